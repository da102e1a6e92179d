package com.calvelio.oneclick.libraries.architecture.utils

/**
 * Two-argument combiner passed to LiveDataUtils.combineLatest; a source without a value yet comes in as null.
 */
fun interface Function2<T1, T2, R> {
    fun apply(t1: T1?, t2: T2?): R
}
