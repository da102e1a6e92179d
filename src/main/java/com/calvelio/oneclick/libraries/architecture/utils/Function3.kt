package com.calvelio.oneclick.libraries.architecture.utils

/**
 * Three-argument combiner passed to LiveDataUtils.combineLatest; a source without a value yet comes in as null.
 */
interface Function3<T1, T2, T3, R> {
    fun apply(t1: T1?, t2: T2?, t3: T3?): R
}
