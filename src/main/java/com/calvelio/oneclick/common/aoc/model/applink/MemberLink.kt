package com.calvelio.oneclick.common.aoc.model.applink

import com.calvelio.oneclick.core.runtime.applinks.model.MemberLinkData

import kotlinx.parcelize.Parcelize

/**
 * Link received for member selection.
 *
 * @constructor
 *
 * @param data member data
 */
@Parcelize
data class MemberLink<T : MemberLinkData<*>>(override val data: T) : AocAppLinkData<T>
