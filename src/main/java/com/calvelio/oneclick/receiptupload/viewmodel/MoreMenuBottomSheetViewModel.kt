/*
 * Turns the signed-in user's data stream into launch-app menu items for a bottom sheet. On
 * creation, a coroutine resolves the session and repository lazily, subscribes to the
 * user-with-data flow, and republishes each emission through itemsState with the same Loading,
 * Success or Error state. Observers see Loading with an empty list until the first emission.
 */
package com.calvelio.oneclick.receiptupload.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.calvelio.oneclick.common.ui.compose.menu.MenuItemData
import com.calvelio.oneclick.common.ui.extensions.createLaunchAppMenuItemData
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.datasource.user.repository.UserRepository
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MoreMenuBottomSheetViewModel @Inject constructor(
    authenticationManager: AocAuthenticationManager,
    private val application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    companion object {
        /**
         * Passed as the group identifier for every generated menu item.
         */
        const val ID_GROUP_MORE_APPS = "id_group_more_apps"
    }

    /**
     * The first read happens inside the init coroutine, and the non-null assertion requires a
     * session to exist by then.
     */
    private val userSession: UserSession by lazy {
        authenticationManager.userSession()!!
    }

    private val userRepository: UserRepository by lazy {
        userSession.getRepository(UserRepository::class)!!
    }

    private val _itemsState = MutableStateFlow<Resource<List<MenuItemData>>>(
        Resource.Loading(emptyList())
    )

    private lateinit var userFlow: Flow<Resource<AocUserWithData>>

    /**
     * Only the user ID from these keys is used, to pick which user's data flow to follow.
     */
    private val user: AocUser by lazy {
        userSession.user.keys
    }

    val itemsState: StateFlow<Resource<List<MenuItemData>>>
        get() = _itemsState

    init {
        // Mirror the user's data state into menu items for the other apps, excluding Scan
        viewModelScope.launch {
            userFlow = userRepository.getUserWithDataAsFlow(user.userId)
            // Collection lasts until viewModelScope is cancelled, so the menu keeps updating
            // whenever the user's data changes.
            userFlow.collect { userResource ->
                val items = userResource.data?.createLaunchAppMenuItemData(
                    application,
                    OneClickApps.Scan,
                    ID_GROUP_MORE_APPS,
                )
                // Loading and Error carry items through even when data is null. Success expects
                // data to be present, since it asserts items is non-null.
                _itemsState.value = when (userResource) {
                    is Resource.Loading -> Resource.Loading(items)
                    is Resource.Success -> Resource.Success(items!!)
                    is Resource.Error -> Resource.Error(userResource.throwable, items)
                }
            }
        }
    }
}
