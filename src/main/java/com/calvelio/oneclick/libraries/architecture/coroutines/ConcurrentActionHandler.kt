/*
 * Lets one caller run an action while other callers suspend until it ends. A caller that gets true
 * from start() does the work and then calls resume() or resumeWithException(). Callers that get
 * false call addContinuation() and stay suspended until one of those calls passes them the same
 * outcome.
 */
package com.calvelio.oneclick.libraries.architecture.coroutines

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ConcurrentActionHandler {
    private val lock = Any()
    @Volatile
    private var actionInProgress = false
    private val callbacks =
        CopyOnWriteArrayList<Pair<() -> Unit, (Throwable) -> Unit>>(listOf<Pair<() -> Unit, (Throwable) -> Unit>>())

    /**
     * Returns true only for the caller that changes the flag from false to true. The flag stays
     * set until resume or resumeWithException clears it.
     */
    fun start(): Boolean {
        synchronized(lock) {
            if (actionInProgress)
                return false
            actionInProgress = true
        }
        return true
    }

    suspend fun addContinuation(): Unit = suspendCoroutine { cont ->
        callbacks += {
            cont.resume(Unit)
        } to {
            cont.resumeWithException(it)
        }
    }

    /**
     * Callbacks run, the ones run are removed from the list and the flag is reset, all under the lock, so start()
     * cannot succeed midway through.
     */
    fun resume() {
        synchronized(lock) {
            val current = callbacks.toList()
            current.forEach { (action) ->
                action()
            }
            // Only the snapshot is removed, so a waiter added after the copy was taken stays
            // registered for the next resume call.
            callbacks.removeAll(current)
            actionInProgress = false
        }
    }

    fun resumeWithException(ex: Throwable) {
        synchronized(lock) {
            val current = callbacks.toList()
            current.forEach { (_, exceptionAction) ->
                exceptionAction(ex)
            }
            callbacks.removeAll(current)
            actionInProgress = false
        }
    }
}
