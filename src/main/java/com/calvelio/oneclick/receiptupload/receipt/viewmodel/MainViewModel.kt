/*
 * Feeds the main screen's account UI with the signed-in user's data and the receipt sync state,
 * and starts receipt syncs. The session and its user and sync repositories are resolved lazily,
 * then init starts two coroutines that copy the repositories' flows into state flows exposed
 * through AccountViewModel. A connectivity observer checks the last receipt sync attempt whenever
 * the network is available and queues a sync if it was never made or failed. The same startSync is
 * handed to the UI through syncUiData for manual requests. The observer is registered in init and
 * only removed in onCleared.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.calvelio.oneclick.common.ui.customtab.CustomTabManager
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.common.domain.model.ServerSync
import com.calvelio.oneclick.core.datasource.common.repository.SyncRepository
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.datasource.user.repository.UserRepository
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.core.runtime.network.InternetConnectionProvider
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.features.account.model.SyncUiData
import com.calvelio.oneclick.features.account.viewmodel.AccountViewModel
import com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * This is view model for Main screen
 *
 */

@HiltViewModel
class MainViewModel @Inject constructor(
    authenticationManager: AocAuthenticationManager,
    override val customTabManager: CustomTabManager,
    override val urlFactory: AocUrlFactory,
    internetConnectionProvider: InternetConnectionProvider,
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application), AccountViewModel {

    /** current user's session. */
    override val userSession: UserSession by lazy {
        // A null session throws on first access, and the init coroutines read user and the
        // repositories, so this view model assumes a signed-in user.
        authenticationManager.userSession()!!
    }

    /** user repository. */
    private val userRepository: UserRepository by lazy { userSession.getRepository(UserRepository::class)!! }

    /** sync repository to get sync data */
    private val syncRepository: SyncRepository by lazy { userSession.getRepository(SyncRepository::class)!! }

    /**
     * Assigned only inside the first init coroutine and not read anywhere else.
     */
    private lateinit var receiptsServerSync: Flow<ServerSync>

    /** receipts sync state flow */
    internal val receiptsSyncState: MutableStateFlow<ServerSync> = MutableStateFlow(ServerSync())

    /** user's data flow. */
    private lateinit var userFlow: Flow<Resource<AocUserWithData>>

    /** user's state flow. */
    internal val userState = MutableStateFlow<Resource<AocUserWithData>>(Resource.Loading())

    /**
     * Observed with observeForever because a ViewModel has no LifecycleOwner of its own.
     */
    private val internetConnectionLiveData: LiveData<Boolean> =
        internetConnectionProvider.isConnectedAsLiveData()

    /**
     * A false value does nothing. For a true value, a last attempt of NOT_SPECIFIED or FAILED
     * starts a sync, and any other status leaves the sync alone.
     */
    private val internetConnectionObserver = Observer<Boolean> { isNetworkAvailable ->
        if (isNetworkAvailable) {
            viewModelScope.launch {
                // Errors from the repository lookup or from starting the work are logged rather
                // than rethrown, so a failing check does not crash the observer's coroutine.
                try {
                    val lastSyncAttempt =
                        syncRepository.getReceiptServerSync(user.memberId).lastSyncAttemptStatus
                    if (lastSyncAttempt == SyncStatus.NOT_SPECIFIED) {
                        startSync()
                    } else if (lastSyncAttempt == SyncStatus.FAILED) {
                        startSync()
                    }
                } catch (t: Throwable) {
                    Timber.tag(TAG).e(t)
                }
            }
        }
    }

    /** current user. */
    internal val user: AocUser by lazy { userSession.user.keys }

    /**
     * Both coroutines run independently, and each collect suspends until viewModelScope is
     * cancelled.
     */
    init {
        viewModelScope.launch {
            receiptsServerSync = syncRepository.getReceiptServerSyncAsFlow(user.memberId)
            receiptsServerSync.collect { receiptServerSyncStatus ->
                receiptsSyncState.value = receiptServerSyncStatus
            }
        }

        viewModelScope.launch {
            userFlow = userRepository.getUserWithDataAsFlow(user.userId)
            userFlow.collect { user ->
                userState.value = user
            }
        }

        // If the LiveData already holds a value, it is delivered at once, so being connected at
        // creation triggers the sync check immediately.
        internetConnectionLiveData.observeForever(internetConnectionObserver)
    }

    /**
     * Each read builds a new SyncUiData. All of them share the same receiptsSyncState flow and a
     * callback into startSync.
     */
    override val syncUiData: SyncUiData
        get() = SyncUiData(receiptsSyncState, { startSync() })

    override val userStateFlow: StateFlow<Resource<AocUserWithData>>
        get() = userState

    override fun onCleared() {
        super.onCleared()
        // Without this, the LiveData would keep calling into this view model after it is cleared.
        internetConnectionLiveData.removeObserver(internetConnectionObserver)
    }

    //region Helpers

    private fun startSync() {
        val workManager = WorkManager.getInstance(getApplication())
        // Both automatic and manual sync requests go through here, always forcing the user and
        // category sync.
        SyncReceiptWorker.startSync(
            workManager = workManager,
            forceSyncUser = true,
            forceSyncCategories = true
        )
    }

    //endregion

    companion object {
        /** Log tag. */
        private const val TAG = "MainViewModel"
    }
}
