package com.calvelio.oneclick.features.account.viewmodel

import com.calvelio.oneclick.common.ui.customtab.CustomTabManager
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.features.account.model.SyncUiData
import kotlinx.coroutines.flow.StateFlow

/**
 * What the account dialog needs from the app's view model: the signed-in session, the user's data,
 * the sync state with its trigger, and the helpers to open the account manager and legal pages.
 */
interface AccountViewModel {
    val customTabManager: CustomTabManager
    val urlFactory: AocUrlFactory
    val userSession: UserSession
    val userStateFlow: StateFlow<Resource<AocUserWithData>>
    val syncUiData: SyncUiData
}
