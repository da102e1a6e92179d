package com.calvelio.oneclick.common.aoc.model.applink

import com.calvelio.oneclick.core.runtime.applinks.model.FragmentData

import kotlinx.parcelize.Parcelize

/**
 * Link to fragment of One Click application.
 *
 * @constructor
 *
 * @param data fragment data
 */
@Parcelize
data class FragmentLink(override val data: FragmentData) : AocAppLinkData<FragmentData>
