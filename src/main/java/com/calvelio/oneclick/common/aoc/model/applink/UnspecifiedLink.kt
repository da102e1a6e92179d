package com.calvelio.oneclick.common.aoc.model.applink

import com.calvelio.oneclick.core.runtime.applinks.model.UnspecifiedUriData

import kotlinx.parcelize.Parcelize

/**
 * Unspecified link.
 *
 * @constructor
 *
 * @param data unspecified uri data
 */
@Parcelize
data class UnspecifiedLink(override val data: UnspecifiedUriData) :
    AocAppLinkData<UnspecifiedUriData>
