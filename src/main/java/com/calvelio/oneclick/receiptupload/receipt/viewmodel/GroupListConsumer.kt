/*
 * Adapts a Kotlin two-argument function to Java's BiConsumer, and accept passes both arguments on
 * unchanged.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import kotlin.jvm.functions.Function2
import java.util.function.BiConsumer

class GroupListConsumer(val function: Function2<Any?, Any?, Unit>) : BiConsumer<Any?, Any?> {
    override fun accept(t: Any?, u: Any?) {
        function(t, u)
    }
}
