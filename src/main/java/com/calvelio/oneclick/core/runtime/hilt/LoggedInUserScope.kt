/*
 * Runtime-retained scope annotation for bindings that live once per logged-in user component.
 */
package com.calvelio.oneclick.core.runtime.hilt

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class LoggedInUserScope
