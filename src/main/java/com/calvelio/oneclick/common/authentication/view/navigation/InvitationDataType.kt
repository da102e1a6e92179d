/*
 * Lets navigation carry an InvitationData argument by writing it as JSON text with toJson and
 * reading it back with InvitationData.fromJson.
 */
package com.calvelio.oneclick.common.authentication.view.navigation

import com.calvelio.oneclick.core.runtime.authentication.identity.InvitationData
import com.calvelio.oneclick.libraries.architecture.navigation.JsonNavType

class InvitationDataType : JsonNavType<InvitationData>() {

    override fun fromJsonParse(value: String): InvitationData = InvitationData.fromJson(value)

    override fun InvitationData.getJsonParse(): String = toJson()
}
