/*
 * Gives activities a Bundle that is kept in the saved instance state, plus a back-press hook. The
 * bundle is refilled from saved state before super.onCreate and written back on save, and
 * instanceState providers read and write through it. Every back press passes through
 * handleBackPress, whose result decides whether the default back action runs.
 */
package com.calvelio.oneclick.libraries.architecture.view

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calvelio.oneclick.libraries.architecture.InstanceStateProvider

open class BaseActivity : AppCompatActivity() {

    private val savable: Bundle = Bundle()

    private var listener: (() -> Boolean)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            savable.putAll(savedInstanceState.getBundle(ARG_STATE))
        }

        super.onCreate(savedInstanceState)
        setOnBackPressListener { handleBackPress() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(ARG_STATE, savable)

        super.onSaveInstanceState(outState)
    }

    protected fun <T> instanceState(): InstanceStateProvider.Nullable<T> {
        return InstanceStateProvider.Nullable(savable)
    }

    protected fun <T> instanceState(defaultValue: T & Any): InstanceStateProvider.NotNull<T> {
        return InstanceStateProvider.NotNull(savable, defaultValue)
    }

    protected fun dispatchBackPress() {
        onBackPressedDispatcher.onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    final override fun onBackPressed() {
        // From Android 13 on, back presses go through the callback registered in
        // setOnBackPressListener, so this path checks the listener only on older versions. A false
        // result swallows the press.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listener?.let {
                if (!it()) return
            }
        }
        super.onBackPressed()
    }

    private fun setOnBackPressListener(block: () -> Boolean) {
        listener = block
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                1000
            ) {
                if (block()) {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * Return false to consume the back press. The default true lets normal back handling proceed.
     */
    protected open fun handleBackPress(): Boolean = true

    private companion object {
        const val ARG_STATE = "_state"
    }
}
