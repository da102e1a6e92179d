/*
 * Produces a receipt preview bitmap as a Flow by checking Coil's in-memory image cache first, then
 * the receipt repository's stored preview bytes, then the blob store's large preview. Bitmaps
 * decoded from fetched bytes are written back into the memory cache under the receipt id, so later
 * calls for the same receipt take the cache path. Repositories and the user come lazily from the
 * current user session, which must exist when they are first used.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import coil.imageLoader
import coil.memory.MemoryCache
import com.calvelio.oneclick.core.datasource.blobstorage.repository.BlobRepository
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository
import java.io.ByteArrayInputStream
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber

@HiltViewModel
class ReceiptPreviewViewModel @Inject constructor(
    authenticationManager: AocAuthenticationManager,
    private val application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {
    /**
     * authenticationManager.userSession() must return non-null on first access or the !! throws,
     * and the three lazy fields below all depend on this one.
     */
    private val userSession: UserSession by lazy { authenticationManager.userSession()!! }
    private val blobRepository: BlobRepository by lazy { userSession.getRepository(BlobRepository::class)!! }
    private val receiptRepository: ReceiptRepository by lazy { userSession.getRepository(ReceiptRepository::class)!! }
    private val user: AocUser by lazy { userSession.user.keys }

    fun getPreviewAsFlow(receiptId: String, blobId: String?): Flow<Bitmap?> {
        // The cache flow emits exactly one value, so only one of the two branches below runs per
        // collection.
        return getPreviewFromCacheAsFlow(receiptId).flatMapConcat {
            if (it != null) {
                Timber.d("preview from cache: $receiptId, blobId: $blobId")
                flowOf(it)
            } else {
                // Null bytes, empty bytes, or bytes BitmapFactory cannot decode all yield a null
                // emission rather than an error, and nothing is cached in those cases.
                fetchPreviewAsFlow(receiptId, blobId).map {
                    var bitmap: Bitmap? = null
                    if (it != null && it.isNotEmpty()) {
                        val imageLoader = application.imageLoader
                        bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(it))
                        bitmap?.let { decoded ->
                            imageLoader.memoryCache?.set(MemoryCache.Key(receiptId), MemoryCache.Value(decoded))
                        }
                    }
                    bitmap
                }

            }
        }
    }

    private fun getPreviewFromCacheAsFlow(receiptId: String): Flow<Bitmap?> {
        return flow<Bitmap?> {
            // If Coil has no memory cache, this emits null and the caller falls through to
            // fetching.
            emit(application.imageLoader.memoryCache?.get(MemoryCache.Key(receiptId))?.bitmap)
        }.flowOn(Dispatchers.IO)
    }

    // Falls back to the blob store when no local preview exists
    private fun fetchPreviewAsFlow(receiptId: String, blobId: String?): Flow<ByteArray?> {
        return receiptRepository.getPreviewImageAsFlow(receiptId)
            .flatMapConcat {
                // The blob store is queried only when the repository has no preview and blobId is
                // non-empty. An empty array from the repository still goes through the local
                // branch and later decodes to null.
                if (it == null && !blobId.isNullOrEmpty()) {
                    blobRepository.getBlobInfoAsFlow(organizationId = user.blobOrganizationId, blobId = blobId, ensurePreview = true)
                        .filter { it !is Resource.Loading }
                        .map {
                            Timber.d("preview from blob: $receiptId, blobId: $blobId")
                            it.data?.blobInfo?.previewContentLarge
                        }
                } else {
                    Timber.d("preview from local: $receiptId, blobId: $blobId")
                    flowOf(it)
                }
            }
    }
}
