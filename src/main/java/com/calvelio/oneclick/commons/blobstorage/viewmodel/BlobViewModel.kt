/*
 * Caches one StateFlow of large preview bytes per blob id, filling it from the blob repository in
 * viewModelScope; repeat requests for an id get the same flow. The session and repository are
 * resolved at construction.
 */
package com.calvelio.oneclick.commons.blobstorage.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.calvelio.oneclick.core.datasource.blobstorage.repository.BlobRepository
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.user.UserSession
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class BlobViewModel @Inject constructor(
    authenticationManager: AocAuthenticationManager,
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    /**
     * Throws at construction if there is no session or the session has no BlobRepository.
     */
    private val userSession: UserSession = authenticationManager.userSession()!!
    private val blobRepository: BlobRepository = userSession.getRepository(BlobRepository::class)!!

    /**
     * Entries are never removed, so each blob id is fetched at most once per view model.
     */
    private val previews = mutableMapOf<String, MutableStateFlow<List<Byte>?>>()

    private val user: AocUser by lazy { userSession.user.keys }

    /**
     * Get preview for a blob id.
     */
    fun getPreview(blobId: String): StateFlow<List<Byte>?> {
        if (previews.containsKey(blobId)) {
            return previews[blobId]!!
        }

        // Registered before the fetch starts, so a second call for this id reuses it; stays null
        // until a non-loading result arrives.
        val preview = MutableStateFlow<List<Byte>?>(null)
        previews[blobId] = preview

        viewModelScope.launch {
            blobRepository.getBlobInfoAsFlow(user.blobOrganizationId, blobId)
                .filter { it.status != Resource.Status.Loading }
                .map { it.data?.blobInfo?.previewContentLarge }
                .collect { preview.value = it }
        }

        return preview
    }
}
