package com.calvelio.oneclick.common.aoc.model.applink

import com.calvelio.oneclick.core.runtime.authentication.identity.InvitationData

import kotlinx.parcelize.Parcelize

/**
 * Link received for AOC invitations.
 *
 * @constructor
 *
 * @param data invitation information
 */
@Parcelize
data class InvitationLink(override val data: InvitationData) : AocAppLinkData<InvitationData>
