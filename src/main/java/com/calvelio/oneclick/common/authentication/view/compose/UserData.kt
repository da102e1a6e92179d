/*
 * Gives composables two user helpers: one loads the session's user with data on the IO dispatcher,
 * returning null until the load ends and reloading when the user id changes; the other builds a
 * display name from its parts.
 */
package com.calvelio.oneclick.common.authentication.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.runtime.user.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
internal fun UserSession?.fetchUserWithData(): AocUserWithData? {
    val session = this
    val userWithData = remember { mutableStateOf<AocUserWithData?>(null) }
    val userId = session?.user?.keys?.userId
    // Keyed on the user id, so a different user restarts the load; a null session stores null.
    LaunchedEffect(userId) {
        userWithData.value =
            withContext(Dispatchers.IO) {
                session?.getUserWithDataOrNull()
            }
    }
    return userWithData.value
}

@Composable
public fun userName(
    firstName: String?,
    lastName: String?,
    nickname: String? = null,
    prefix: String? = null
): String {
    val name = remember(firstName, lastName, nickname, prefix) { mutableStateOf("") }
    name.value =
        "${firstName.orEmpty()} ${lastName.orEmpty()}".trim()
            .ifEmpty {
                if (prefix.isNullOrEmpty()) {
                    nickname.orEmpty()
                } else {
                    "$prefix - ${nickname.orEmpty()}"
                }
            }
    return name.value
}
