/*
 * Runs the receipt scan screen: it loads the member's ordered categories, turns a list of scanned
 * image URIs into a stored scan container, and, once the user picks a category, creates a receipt,
 * a preview and a sync job. All methods write their progress into scannerStateFlow, and the init
 * coroutine combines that flow with the category resource to publish the exposed state. The
 * combine step itself writes back into scannerStateFlow while it is Loading, so the first category
 * result moves the screen to LoadSucceed or LoadError. A typical order is saveScan, then
 * setCategory with the container from SelectCategory, which ends in SaveSucceed.
 */
package com.calvelio.oneclick.receiptupload.scanner.viewmodel

import android.app.Application
import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanContainer
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanPage
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.libraries.io.copyFile
import com.calvelio.oneclick.libraries.io.getFileInfo
import com.calvelio.oneclick.libraries.io.isValid
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.repository.CategoryRepository
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository
import com.calvelio.oneclick.receiptupload.core.runtime.worker.PreviewGenerator
import com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@Suppress("UNCHECKED_CAST")
class ScannerViewModel @Inject constructor(
    authenticationManager: AocAuthenticationManager,
    application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    companion object {
        /**
         * Tag for Timber error logs and for the analytics event sent by saveAsPdf.
         */
        const val TAG = "ScannerViewModel"
    }

    /**
     * Screen states, kept in scannerStateFlow and republished through state after the category
     * list is merged in.
     */
    sealed interface ScannerState {
        object Scanning : ScannerState
        object Loading : ScannerState
        /**
         * saveScan creates this with an empty list; the combine step fills in the loaded
         * categories.
         */
        data class SelectCategory(
            val categories: List<Category>,
            val container: ScanContainer,
        ) : ScannerState

        /**
         * Keeps the container and chosen category id, so the same save can be tried again with
         * setCategory.
         */
        data class SaveError(
            val throwable: Throwable,
            val container: ScanContainer,
            val categoryId: String,
        ) : ScannerState

        data class LoadError(val throwable: Throwable) : ScannerState
        data class SaveScanError(val throwable: Throwable) : ScannerState
        /**
         * saveAsPdf sets an empty label; the combine step looks up the real label by the
         * container's category id.
         */
        data class SaveSucceed(
            val container: ScanContainer,
            val categoryLabel: String,
        ) : ScannerState

        data class LoadSucceed(val categories: List<Category>) : ScannerState
    }

    /**
     * The first access throws if there is no user session or the repository is missing, because of
     * the non-null assertions; this first happens inside the init coroutine.
     */
    private val userSession: UserSession by lazy {
        authenticationManager.userSession()!!
    }

    private val categoryRepository: CategoryRepository by lazy {
        userSession.getRepository(CategoryRepository::class)!!
    }

    internal val scanRepository: ScanRepository by lazy {
        userSession.getRepository(ScanRepository::class)!!
    }

    private val receiptRepository: ReceiptRepository by lazy {
        userSession.getRepository(ReceiptRepository::class)!!
    }

    /**
     * Assigned only in the init coroutine and read only there.
     */
    private lateinit var categoriesFlow: Flow<Resource<List<Category>>>

    private val user: AocUser by lazy { userSession.user.keys }

    /**
     * Local state that the methods write. It starts as Loading, which makes the first category
     * result decide between LoadSucceed and LoadError.
     */
    internal val scannerStateFlow = MutableStateFlow<ScannerState>(ScannerState.Loading)

    /**
     * The [ScannerState] derived from [scannerStateFlow] and the loaded categories.
     */
    internal val _state = MutableStateFlow<ScannerState>(ScannerState.Loading)

    // exposed screen UI state
    val state: StateFlow<ScannerState>
        get() = _state

    /**
     * Collects for the whole life of viewModelScope and recomputes the exposed state whenever
     * either the local state or the category resource emits.
     */
    init {
        viewModelScope.launch {
            categoriesFlow = categoryRepository.getCategoriesOrdered(
                organizationId = user.organizationId,
                memberId = user.memberId,
                false,
            )
            // the combined state is computed lazily when collected
            combine(scannerStateFlow, categoriesFlow) { localState, categories ->
                {
                    // A resource without data counts as an empty list, so the empty-list checks
                    // below still apply.
                    val data = categories.data ?: listOf<Category>()
                    when (localState) {
                        is ScannerState.LoadError, is ScannerState.LoadSucceed,
                        -> localState

                        is ScannerState.Scanning,
                        -> localState

                        is ScannerState.Loading -> {
                            // Writing scannerStateFlow here emits again and re-runs this block,
                            // while this emission still publishes Loading. For example, Success
                            // with three categories gives LoadSucceed with those three. Any other
                            // resource type keeps the state at Loading until the next emission.
                            if ((categories is Resource.Success)) {
                                scannerStateFlow.value =
                                    if (data.isNotEmpty()) {
                                        ScannerState.LoadSucceed(data)
                                    } else {
                                        ScannerState.LoadError(Exception("Scan is not possible. No categories are defined."))
                                    }
                            } else if (categories is Resource.Error) {
                                // An error that still carries earlier data is treated as a
                                // successful load, so the user can scan with those categories.
                                scannerStateFlow.value = if (data.isNotEmpty()) {
                                    ScannerState.LoadSucceed(data)
                                } else {
                                    ScannerState.LoadError(Exception("Scan is not possible at the moment. Error on loading categories"))
                                }
                            }
                            localState
                        }

                        is ScannerState.SaveSucceed -> {
                            // resolve the label of the category the scan was saved in
                            val container = localState.container
                            // If no category matches, or the container's category id is null, the
                            // label becomes an empty string.
                            val category = data.firstOrNull { it.id == container.categoryId }
                            ScannerState.SaveSucceed(
                                container = container,
                                categoryLabel = category?.label ?: "",
                            )
                        }

                        is ScannerState.SelectCategory -> {
                            // Rebuilt on every category emission, so the picker shows the current
                            // list even if the categories change while it is open.
                            ScannerState.SelectCategory(
                                categories = data,
                                container = localState.container,
                            )
                        }

                        else -> {
                            // SaveError and SaveScanError pass through unchanged.
                            localState
                        }
                    }
                }
            }
                .distinctUntilChanged()
                .collect { _state.value = it.invoke() }
        }
    }


    /**
     * Copies the scanned pages into a new scan container and stores it.
     */
    fun saveScan(uris: List<Uri>) {
        viewModelScope.launch {
            // File checks, copying and repository writes run on the IO dispatcher; state changes
            // are switched to Main.
            withContext(Dispatchers.IO) {
                try {
                    val context = getApplication<Application>()

                    // One random id per call, shared by the container and all of its pages.
                    val containerId = UUID.randomUUID().toString()
                    // Copy the images into container
                    val pages = ArrayList<ScanPage>()
                    for (uri in uris) {
                        // A single bad URI aborts the whole save with SaveScanError, including
                        // pages copied earlier in the loop.
                        if (uri.getFileInfo(context) == null || !uri.isValid(context)) {
                            throw Exception("Invalid uri $uri")
                        }

                        val scanPage = scanRepository.newScanPage(
                            containerId = containerId,
                        )
                        val sourceUri = uri
                        // The page's enhanced-image URI is the copy target; toFile accepts only
                        // file-scheme URIs and throws for any other scheme.
                        val destinationUri = Uri.parse(scanPage.uriEnhanced)
                        sourceUri.copyFile(context, destinationFile = destinationUri.toFile())
                        pages.add(scanPage)
                    }

                    // The category stays null until setCategory stores one.
                    val scanContainer = ScanContainer(
                        id = containerId,
                        categoryId = null,
                        createdAt = DateTimeUtils.timestamp,
                        pages = pages,
                    )
                    scanRepository.insertScan(scanContainer)

                    // Let the user pick a category for the new scan
                    withContext(Dispatchers.Main) {
                        // The empty list is replaced with the loaded categories by the combine
                        // step in init.
                        scannerStateFlow.value =
                            ScannerState.SelectCategory(emptyList(), scanContainer)
                    }
                } catch (throwable: Throwable) {
                    withContext(Dispatchers.Main) {
                        Timber.tag(TAG).e(throwable)
                        scannerStateFlow.value = ScannerState.SaveScanError(throwable)
                    }
                }
            }
        }
    }

    fun setScannerState(value: ScannerState) {
        scannerStateFlow.value = value
    }

    /**
     * Called with the container from SelectCategory or SaveError; any failure, including a missing
     * category, ends in SaveError.
     */
    fun setCategory(container: ScanContainer, categoryId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val scanId = container.id
                    // Must come before saveAsPdf, which reloads the container and asserts that its
                    // category id is set.
                    scanRepository.setCategory(scanId, categoryId)
                    saveAsPdf(scanId)
                } catch (error: Throwable) {
                    withContext(Dispatchers.Main) {
                        Timber.tag(TAG).e(error)
                        scannerStateFlow.value =
                            ScannerState.SaveError(error, container, categoryId)
                    }
                }
            }
        }
    }

    /**
     * Suspends on the caller's dispatcher, which is IO when called from setCategory.
     */
    internal suspend fun saveAsPdf(containerId: String) {

        // If the container cannot be found, it returns without changing the state, so the screen
        // stays in its current state.
        val container = scanRepository.getScanContainer(containerId) ?: return

        // The receipt records the container id, its page count and its category; a failure here
        // goes up to the caller's catch block.
        val receipt = receiptRepository.createAndInsertReceipt(
            container.id,
            container.pages.size,
            container.categoryId!!,
        )

        // Track the event
        val param = EventProperties()
            .add("page_count", container.pages.size)
            .add("category_id", container.categoryId)
        // The event is logged before the preview is built, so it is sent even if the preview or
        // sync fails.
        TimberUtil.event(TAG, "Scan_Saved", param)

        // If preview generation fails, the inner try block is skipped, so no sync is scheduled for
        // this save.
        try {
            val context = getApplication<Application>()
            val workManager = WorkManager.getInstance(context)

            // Create the preview
            PreviewGenerator.generate(
                context,
                receipt.id,
                receiptRepository,
                scanRepository,
            )

            // A failure to schedule the sync is only logged and does not stop the save.
            try {
                SyncReceiptWorker.startSync(workManager)
            } catch (t: Throwable) {
                Timber.tag(TAG).e(t)
                // Error on scheduling the sync should not block rest of the execution
            }
        } catch (t: Throwable) {
            Timber.tag(TAG).e(t)
            // Error on generating the preview image should not block rest of the execution
        }

        // Reached after a receipt exists, even when preview generation or sync scheduling failed.
        scannerStateFlow.value = ScannerState.SaveSucceed(container, "")
    }
}
