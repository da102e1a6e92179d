/*
 * The AOC form of LoginData. It pairs the signed-in AocUser with the AocUrl used, plus an optional
 * SdnUrl that defaults to null so callers can omit it.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc.model

import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.runtime.authentication.identity.LoginData
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.authentication.model.SdnUrl

data class AocLoginData(
    val user: AocUser,
    val url: AocUrl,
    val sdnUrl: SdnUrl? = null,
) : LoginData
