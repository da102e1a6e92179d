/*
 * Base view model for one scan package's pages, where each page is an ImageContainer backed by a
 * scan page in ScanRepository. Each editing method sets packageState to Changing, then works on a
 * copyDeep of the container on Dispatchers.IO. It saves the result through the repository and then
 * sets packageState back to Succeed. One-off events go through a channel as PackageEffect values.
 * removeContainer sends EmptyPackage once the package has no pages left. Subclasses react to newly
 * added pages through onContainerAdded.
 */
package com.calvelio.oneclick.common.geniusscan.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.geniusscansdk.core.DocumentDetector
import com.geniusscansdk.core.FilterType
import com.geniusscansdk.core.LicenseException
import com.geniusscansdk.core.ProcessingException
import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import com.calvelio.oneclick.common.geniusscan.model.map
import com.calvelio.oneclick.common.geniusscan.model.processImage
import com.calvelio.oneclick.common.geniusscan.model.rotateAndProcessImage
import com.calvelio.oneclick.common.geniusscan.model.rotateAndProcessImageAsync
import com.calvelio.oneclick.core.datasource.scan.domain.model.Quadrangle
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.architecture.viewmodel.UiEffect
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber

/**
 * Subclasses must implement onContainerAdded, which addContainer calls after each insert.
 */
abstract class BasePackageViewModel(
    authenticationManager: AocAuthenticationManager,
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Resolved on first use; the !! throws if the authentication manager has no session at that
     * point.
     */
    protected val userSession: UserSession by lazy { authenticationManager.userSession()!! }

    /**
     * Resolved lazily from the same session, so any repository call before a session exists throws
     * here.
     */
    val scanRepository: ScanRepository by lazy {
        userSession.getRepository(ScanRepository::class)!!
    }

    /**
     * Delivered through packageEffect; NoEffect is what resetPackageEffect sends.
     */
    sealed class PackageEffect : UiEffect {
        object NoEffect : PackageEffect()
        data class EmptyPackage(val packageId: String?) : PackageEffect()
    }

    /**
     * Starts as Succeed, so collectors see an idle package until the first edit switches it to
     * Changing.
     */
    val packageState = MutableStateFlow<PackageState>(PackageState.Succeed)
    /**
     * Read once at construction; packageId below starts from this value but can be reassigned
     * later.
     */
    private val packageIdFromArgs = savedStateHandle.get<String>("packageId") ?: ""

    /**
     * Initialised from the "packageId" saved state argument
     */
    var packageId: String = packageIdFromArgs

    /**
     * A default Channel is a rendezvous channel, so send suspends until a collector of
     * packageEffect takes the value, and each value reaches one collector only.
     */
    private val _packageEffect = Channel<PackageEffect>()
    val packageEffect: Flow<PackageEffect> = _packageEffect.receiveAsFlow()

    protected val user: AocUser by lazy {
        userSession.user.keys
    }

    /**
     * Creates the page in the repository under the current packageId with a random id unless one
     * is given. It also stores the mapped container in the saved state so getContainer can return
     * it later.
     */
    fun newContainer(
        containerId: String = UUID.randomUUID().toString(),
        quadrangle: Quadrangle? = null
    ): ImageContainer =
        scanRepository.newScanPage(containerId, packageId).apply {
            // Set on the repository page before map() so the returned container already carries
            // the quadrangle.
            this.quadrangle = quadrangle
        }.map().also {
            // keep the new container in the saved state handle
            savedStateHandle.set(STORE_KEY_IMAGE_CONTAINER, it)
        }

    /**
     * Returns the container last stored by newContainer, or null if none was stored in this saved
     * state.
     */
    fun getContainer() = savedStateHandle.get<ImageContainer>(STORE_KEY_IMAGE_CONTAINER)

    /**
     * Runs inside the IO context of addContainer, after the page is inserted and packageState is
     * Succeed.
     */
    protected abstract suspend fun onContainerAdded(container: ImageContainer)

    fun removeContainer(container: ImageContainer) {
        packageState.value = PackageState.Changing
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                scanRepository.removeScanPage(container.map())
                val scanContainer = scanRepository.getScanContainer(container.packageId)
                // True when the package is missing or its page list is null or empty, so the
                // effect may carry a null id.
                if (scanContainer?.pages.isNullOrEmpty()) {
                    // Because send suspends until the effect is collected, packageState stays
                    // Changing until a collector receives it.
                    _packageEffect.send(PackageEffect.EmptyPackage(scanContainer?.id))
                }
                packageState.value = PackageState.Succeed
            }
        }
    }

    /**
     * The builder runs right away on the caller's thread; only the send is deferred into a
     * coroutine.
     */
    private fun setPackageEffect(builder: () -> PackageEffect) {
        val effectValue = builder()
        viewModelScope.launch {
            _packageEffect.send(effectValue)
        }
    }

    fun resetPackageEffect() {
        setPackageEffect { PackageEffect.NoEffect }
    }

    fun addContainer(container: ImageContainer, rotationAngle: RotationAngle, refreshDetection: Boolean = false) {
        packageState.value = PackageState.Changing
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // All edits go to the result of copyDeep, not to the argument.
                val newContainer = container.copyDeep()
                if (refreshDetection) {
                    val application = getApplication<Application>()
                    // A new detector is created on every call that asks to refresh detection.
                    val documentDetector = DocumentDetector.create(application)
                    val originalImage = File(newContainer.originalImage.getAbsolutePath(application))
                    try {
                        val detectedQuad: com.geniusscansdk.core.Quadrangle =
                            documentDetector.detectDocument(originalImage)
                        // An empty detection leaves the quadrangle the container already had.
                        if (!detectedQuad.isEmpty) {
                            newContainer.quadrangle = detectedQuad
                        }
                    } catch (ex: IOException) {
                        Timber.tag(TAG).e(ex)
                    } catch (ex: ProcessingException) {
                        Timber.tag(TAG).e(ex)
                    } catch (ex: LicenseException) {
                        Timber.tag(TAG).e(ex)
                    }
                }
                newContainer.rotateAndProcessImage(rotationAngle, getApplication<Application>(), true)
                scanRepository.insertScanPage(newContainer.map())
                packageState.value = PackageState.Succeed
                // Called after packageState is Succeed, so subclass work here is not covered by
                // the Changing state.
                onContainerAdded(newContainer)
            }
        }
    }

    /**
     * Updates the existing page instead of inserting a new one, using the async rotate variant.
     */
    fun rotateAndProcessContainer(container: ImageContainer, rotationAngle: RotationAngle) {
        packageState.value = PackageState.Changing
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val newContainer = container.copyDeep()
                newContainer.rotateAndProcessImageAsync(rotationAngle, getApplication<Application>())
                scanRepository.updateScanPage(newContainer.map())
                packageState.value = PackageState.Succeed
            }
        }
    }

    fun processContainer(container: ImageContainer) {
        packageState.value = PackageState.Changing
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val newContainer = container.copyDeep()
                newContainer.processImage(getApplication<Application>())
                scanRepository.updateScanPage(newContainer.map())
                packageState.value = PackageState.Succeed
            }
        }
    }

    /**
     * The new filter is set before processImage so the stored image reflects it.
     */
    fun setFilterType(container: ImageContainer, filterType: FilterType) {
        packageState.value = PackageState.Changing
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val newContainer = container.copyDeep()
                newContainer.filterType = filterType
                newContainer.processImage(getApplication<Application>())
                scanRepository.updateScanPage(newContainer.map())
                packageState.value = PackageState.Succeed
            }
        }
    }

    companion object {
        private const val STORE_KEY_IMAGE_CONTAINER = "IMAGE_CONTAINER"
        internal const val TAG = "BasePackageViewModel"
    }
}
