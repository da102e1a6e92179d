/*
 * Supplies blob preview bitmaps and starts blob file downloads for the signed-in user's blob
 * organization. A preview is first looked up by blob id in Coil's in-memory image cache. On a
 * miss, the blob info is fetched with a preview requested, decoded, and written back into that
 * cache under the same key, so later lookups hit it. A download asks the repository for a URL,
 * hands it with any returned headers to the system DownloadManager, and shows a toast on the main
 * thread if any step fails.
 */
package com.calvelio.oneclick.common.blobstorage.viewmodel

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import coil.Coil
import coil.memory.MemoryCache
import com.calvelio.oneclick.core.datasource.blobstorage.network.model.download.DownloadUrlRequest
import com.calvelio.oneclick.core.datasource.blobstorage.repository.BlobRepository
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.common.ResourceResult
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.user.UserSession
import java.io.ByteArrayInputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlobViewModel @Inject constructor(
    authenticationManager: AocAuthenticationManager,
    private val application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    /**
     * Lazy, so the authentication manager is asked for a session only on first use; it throws if
     * no session exists at that point, and every repository call below depends on it.
     */
    private val userSession: UserSession by lazy { authenticationManager.userSession()!! }

    private val blobRepository: BlobRepository by lazy {
        // Forced non-null, so it throws on first access if the session provides no BlobRepository.
        userSession.getRepository(BlobRepository::class)!!
    }

    /**
     * Supplies the blobOrganizationId sent with every preview and download request.
     */
    private val user by lazy {
        userSession.user.keys
    }

    /**
     * Get preview from Coil image loader cache.
     *
     * @param blobId The blob id
     * @return The preview as bitmap or null if it's not cached
     */
    private fun getPreviewFromCacheAsFlow(blobId: String) = flow {
        val imageLoader = Coil.imageLoader(application)
        // Reads only the memory cache; it emits null when the loader has no memory cache or the
        // key is absent.
        val result = imageLoader.memoryCache?.get(MemoryCache.Key(blobId))?.bitmap
        emit(result)
    }.flowOn(Dispatchers.IO)

    /**
     * Fetch preview from Blob service.
     *
     * @param blobId The blob id
     * @return The preview as byte array
     */
    private fun fetchPreviewAsFlow(blobId: String): Flow<ByteArray?> =
        blobRepository
            .getBlobInfoAsFlow(organizationId = user.blobOrganizationId, blobId = blobId, ensurePreview = true)
            .filter { it !is Resource.Loading }
            .map { it.data?.blobInfo?.previewContentLarge }

    /**
     * Get blob preview.
     *
     * Try to get it from Coil image loader cache. If bitmap is not null, return it otherwise fetch preview from blob
     * service. If preview was returned from the blob service try to cache it using the Coil image loader cache.
     *
     * @param blobId The blob id
     * @return The preview Bitmap
     */
    fun getPreviewAsFlow(blobId: String): Flow<Bitmap?> = getPreviewFromCacheAsFlow(blobId)
        .flatMapConcat { bitmap ->
            if (bitmap != null) {
                // Cache hit: a single emission and no network request.
                flowOf(bitmap)
            } else {
                // Loading states are filtered out upstream, so each value here is final; a result
                // without data maps to null bytes and therefore a null bitmap.
                fetchPreviewAsFlow(blobId)
                    .map { previewBytes ->
                        previewBytes?.let {
                            val imageLoader = Coil.imageLoader(application)
                            // decodeStream returns null for bytes it cannot decode; nothing is
                            // cached then and null is emitted.
                            val bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(previewBytes))
                            val key = MemoryCache.Key(blobId)
                            // Keyed by the raw blobId, matching the lookup in
                            // getPreviewFromCacheAsFlow, so a second call for the same id is
                            // served from the cache.
                            bitmap?.let { imageLoader.memoryCache?.set(key, MemoryCache.Value(it)) }
                            bitmap
                        }
                    }
            }
        }

    /**
     * Fire-and-forget: nothing is returned to the caller, and failures surface only as a toast.
     */
    fun downloadWithDownloadManager(blobId: String, filename: String, contentDisposition: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // Collects a failure from either branch so the toast is shown once, after the when.
            var error: Throwable? = null

            when (
                val result = blobRepository.getBlobDownloadUrl(
                    DownloadUrlRequest(
                        organizationId = user.blobOrganizationId,
                        blobId = blobId,
                        filename = filename,
                        contentDisposition = contentDisposition
                    )
                )
            ) {
                is ResourceResult.Success -> {
                    try {
                        // Inside the try, so a success without data throws here and is reported
                        // like any other failure.
                        val response = result.data!!
                        val uri = Uri.parse(response.url)
                        val request = DownloadManager.Request(uri)

                        // Copies the headers returned with the URL so DownloadManager sends them
                        // with the request.
                        response.requestHeaders?.forEach {
                            request.addRequestHeader(it.key, it.value)
                        }

                        request.apply {
                            setTitle(filename)
                            setDescription(filename)
                            // The file is saved under the public Downloads directory with the
                            // given filename.
                            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                allowScanningByMediaScanner()
                            }
                        }
                        val downloadManager = application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        // The returned download id is discarded; progress and completion are
                        // visible only through the system notification.
                        downloadManager.enqueue(request)
                    } catch (t: Throwable) {
                        error = t
                    }
                }
                is ResourceResult.Error -> {
                    error = result.throwable
                }
            }
            // Showing a Toast needs the main thread, while this coroutine runs on IO.
            withContext(Dispatchers.Main) {
                error?.let {
                    Toast.makeText(
                        application,
                        application.getString(com.calvelio.oneclick.common.blobstorage.R.string.notification_download_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
