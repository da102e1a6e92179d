package com.calvelio.oneclick.common.aoc.model.applink

import com.calvelio.oneclick.core.runtime.applinks.model.GoToAppData

import kotlinx.parcelize.Parcelize

/**
 * Link to a different One Click application.
 *
 * @constructor
 *
 * @param data go-to app data
 */
@Parcelize
data class GoToAppLink(override val data: GoToAppData) : AocAppLinkData<GoToAppData>
