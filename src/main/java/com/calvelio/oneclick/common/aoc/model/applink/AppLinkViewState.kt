package com.calvelio.oneclick.common.aoc.model.applink

/**
 * App link state.
 *
 * @constructor
 *
 * @param appLinkData data associated with the app link
 * @param isInvalidMemberId whether the member id of the link is invalid
 * @param isInvitationOnLoggedIn whether an invitation was received while logged in
 * @param isMemberSwitched whether the member selection was switched
 */
open class AppLinkViewState(
    val appLinkData: AocAppLinkData<*>?,
    val isInvalidMemberId: Boolean = false,
    val isInvitationOnLoggedIn: Boolean = false,
    val isMemberSwitched: Boolean = false
)
