/*
 * Keeps a subclass's listener registered only while the listener is enabled and the given
 * lifecycle is at least STARTED. Setting enabled connects at once if the lifecycle has already
 * started, and otherwise onStart connects it later. onStop or disabling disconnects it. The
 * connected flag makes setListener and removeListener run once per connection, so repeated starts
 * or enables add no duplicate listener. The observer removes itself on destroy.
 */
package com.calvelio.oneclick.libraries.architecture.events

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

abstract class EventListener(lifecycle: Lifecycle) {
    protected val lifecycle = lifecycle
    private var _enabled = false
    private var _connected = false
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            if (_enabled) {
                connect()
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            // Runs even while enabled is true, so the listener is dropped on stop and added again
            // on the next start.
            disconnect()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            this@EventListener.lifecycle.removeObserver(this)
        }
    }

    private fun enable() {
        if (!_enabled) {
            _enabled = true
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                connect()
            }
        }
    }

    private fun disable() {
        if (_enabled) {
            _enabled = false
            disconnect()
        }
    }

    init {
        lifecycle.addObserver(lifecycleObserver)
    }

    protected abstract fun setListener()
    protected abstract fun removeListener()

    private fun connect() {
        if (!_connected) {
            _connected = true
            setListener()
        }
    }

    private fun disconnect() {
        if (_connected) {
            _connected = false
            removeListener()
        }
    }

    var enabled: Boolean
        get() = _enabled
        set(value) {
            if (value)
                enable()
            else
                disable()
        }

    val connected: Boolean
        get() = _connected
}
