/*
 * Merges LiveData sources into one MediatorLiveData. Whenever any source emits, the combiner
 * receives the current value of every source, and its result becomes the output value. The
 * mediator observes its sources only while it has active observers itself.
 */
package com.calvelio.oneclick.libraries.architecture.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object LiveDataUtils {
    @Suppress("UNCHECKED_CAST")
    fun <T1, T2, R> combineLatest(
        source1: LiveData<T1>,
        source2: LiveData<T2>,
        combiner: Function2<T1, T2, R>
    ): LiveData<R> {
        return MediatorLiveData<R>().also {
            // Each source's value is read at call time rather than taken from the emission. So if
            // source1 emits 5 before source2 has any value, the combiner gets (5, null).
            val emitCombined = {
                val callable = combiner.apply(source1.value as T1, source2.value as T2)
                it.value = callable
            }

            it.addSource(source1) { emitCombined() }
            it.addSource(source2) { emitCombined() }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T1, T2, T3, R> combineLatest(
        source1: LiveData<T1>,
        source2: LiveData<T2>,
        source3: LiveData<T3>,
        combiner: Function3<T1, T2, T3, R>
    ): LiveData<R> {
        return MediatorLiveData<R>().also {
            val emitCombined = {
                it.value = combiner.apply(
                    source1.value as T1,
                    source2.value as T2,
                    source3.value as T3
                )
            }
            it.addSource(source1) { emitCombined() }
            it.addSource(source2) { emitCombined() }
            it.addSource(source3) { emitCombined() }
        }
    }
}
