// Stand-in for the device's Android Keystore, which Robolectric does not provide. Test-side only:
// the surefire listener below registers it before the app runs, so androidx.security's MasterKey
// and Tink find an "AndroidKeyStore" that keeps real AES keys in memory for the JVM's lifetime.
package com.calvelio.oneclick.stubs.device

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/** Surefire run listener: installs the key store stand-in once per test JVM. */
class InstallAndroidKeyStore : RunListener() {
    override fun testRunStarted(description: Description?) {
        if (Security.getProvider(AndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(AndroidKeyStoreProvider())
        }
    }
}

class AndroidKeyStoreProvider : Provider(NAME, "1.0", "In-memory stand-in for the Android Keystore") {
    init {
        put("KeyStore.$NAME", KeyStoreStandIn::class.java.name)
        put("KeyGenerator.AES", AesKeyGeneratorStandIn::class.java.name)
    }

    companion object {
        const val NAME = "AndroidKeyStore"
        internal val keys = ConcurrentHashMap<String, Key>()
        internal val created = ConcurrentHashMap<String, Date>()
    }
}

class KeyStoreStandIn : KeyStoreSpi() {
    private val keys get() = AndroidKeyStoreProvider.keys

    override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
    override fun engineGetCertificate(alias: String): Certificate? = null
    override fun engineGetCreationDate(alias: String): Date? = AndroidKeyStoreProvider.created[alias]
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
        keys[alias] = key
        AndroidKeyStoreProvider.created[alias] = Date()
    }
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
        throw UnsupportedOperationException("encoded keys")
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
        throw UnsupportedOperationException("certificates")
    override fun engineDeleteEntry(alias: String) {
        keys.remove(alias)
        AndroidKeyStoreProvider.created.remove(alias)
    }
    override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
    override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
    override fun engineSize(): Int = keys.size
    override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
    override fun engineIsCertificateEntry(alias: String): Boolean = false
    override fun engineGetCertificateAlias(cert: Certificate): String? = null
}

/**
 * Generates a real AES key and keeps it under the alias of the KeyGenParameterSpec it was given
 * (read by reflection: that class lives in the Android sandbox).
 */
class AesKeyGeneratorStandIn : KeyGeneratorSpi() {
    private var alias: String? = null
    private var size = 256

    override fun engineInit(random: SecureRandom?) {}
    override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
        alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        size = (params.javaClass.getMethod("getKeySize").invoke(params) as Int).takeIf { it > 0 } ?: 256
    }
    override fun engineInit(keysize: Int, random: SecureRandom?) {
        size = keysize
    }

    override fun engineGenerateKey(): SecretKey {
        val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(size) }.generateKey()
        alias?.let {
            AndroidKeyStoreProvider.keys[it] = key
            AndroidKeyStoreProvider.created[it] = Date()
        }
        return key
    }
}
