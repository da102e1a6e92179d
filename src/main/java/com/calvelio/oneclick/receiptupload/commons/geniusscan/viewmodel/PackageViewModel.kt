/*
 * Drives the scan package screen by merging six flows (package state, menu flag, scan package,
 * categories, selected page and error) into one PackageManagerViewState. A second coroutine
 * mirrors the outbox count into counterState. Assigning a category stores it, creates a receipt
 * and schedules preview and PDF workers, then marks the package saved. The lateinit flows are
 * assigned inside the first init coroutine before combine reads them, so that order must be kept.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel

import android.app.Application
import androidx.annotation.WorkerThread
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.commons.geniusscan.model.ScanPackage
import com.calvelio.oneclick.commons.geniusscan.model.map
import com.calvelio.oneclick.commons.geniusscan.navigation.ScanDirections
import com.calvelio.oneclick.commons.geniusscan.viewmodel.BasePackageViewModel
import com.calvelio.oneclick.commons.geniusscan.viewmodel.PackageState
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.repository.CategoryRepository
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository
import com.calvelio.oneclick.receiptupload.core.runtime.worker.CreatePdfWorker
import com.calvelio.oneclick.receiptupload.core.runtime.worker.CreatePreviewWorker
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class PackageViewModel @Inject constructor(
    private val navigationManager: NavigationManager,
    authenticationManager: AocAuthenticationManager,
    application: Application,
    savedStateHandle: SavedStateHandle,
) :
    BasePackageViewModel(
        authenticationManager, application, savedStateHandle
    ) {

    /** region "Private fields" */
    private val categoryRepository: CategoryRepository =
        userSession.getRepository<CategoryRepository>()!!
    /**
     * The `!!` throws at construction if the session has no ReceiptRepository, so the view model
     * cannot exist without one.
     */
    private val receiptRepository = userSession.getRepository<ReceiptRepository>()!!
    /**
     * A value of -1 means no page has been chosen yet. The combine block then picks a default page
     * on each emission until selectContainer stores a real index.
     */
    private val selectedContainer = MutableStateFlow(-1)
    private val isMenuOpen = MutableStateFlow(false)
    private val error = MutableStateFlow<String?>(null)
    /**
     * Assigned in init before use. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var scanPackage: Flow<ScanPackage>
    private lateinit var categories: Flow<List<Category>>
    private lateinit var counterFlow: Flow<Int>
    /**
     * A blank value makes the combine block fall back to the last container instead of searching
     * by id.
     */
    private val selectedContainerIdFromArgs = savedStateHandle.get<String>("containerId") ?: ""
    private val _state = MutableStateFlow(PackageManagerViewState())
    /** endregion */

    /** region "Public properties" */
    val counterState = MutableStateFlow(0)
    val state: StateFlow<PackageManagerViewState>
        get() = _state
    /** endregion */

    /** region "Public classes" */
    data class PackageManagerViewState(
        val state: PackageState = PackageState.Loading,
        val isMenuOpen: Boolean = false,
        val scanPackage: ScanPackage? = null,
        val categories: List<Category> = emptyList(),
        val selectedContainer: Int = -1,
        val error: String? = null,
    )
    /** endregion */

    init {
        viewModelScope.launch {
            // With a blank packageId, the latest container is used and packageId is overwritten
            // with its id. This lets assignCategory and saveAsPdf act on the same package later.
            scanPackage = if (packageId.isNotBlank()) {
                scanRepository.getOrCreateScanContainer(packageId).map { it.map() }
            } else {
                scanRepository.getOrCreateLatestScanContainer(receiptRepository)
                    .flatMapLatest { container ->
                        packageId = container.id
                        scanRepository.getOrCreateScanContainer(packageId)
                            .map { it.map() }
                    }
            }
            // Loading emissions are dropped, so the screen never sees a half-loaded list, and a
            // null data payload becomes an empty list.
            categories = categoryRepository.getCategoriesOrdered(
                user.organizationId, user.memberId, false,
            )
                .filter { it.status != Resource.Status.Loading }
                .map { it.data.orEmpty() }

            // This is the array overload of combine, so args indices follow the argument order: 0
            // state, 1 menu, 2 package, 3 categories, 4 selection, 5 error. The block returns a
            // lambda that collect invokes to build the state.
            combine(
                packageState, isMenuOpen, scanPackage, categories, selectedContainer, error
            ) { args ->
                {
                    val scanPackage = args[2] as ScanPackage
                    var selectedContainer = args[4] as Int
                    // For example, with selection -1, three containers and no id argument, the
                    // index becomes 2. If the id argument matches no container, indexOfFirst
                    // yields -1 and nothing is selected. The chosen index is not written back to
                    // selectedContainer.
                    if (selectedContainer < 0 && scanPackage.count() > 0) {
                        // If a container id is passed, move to that container
                        selectedContainer = if (selectedContainerIdFromArgs.isNotBlank()) {
                            scanPackage.imageContainers.indexOfFirst { it.id == selectedContainerIdFromArgs }
                        } else { // otherwise, move to last container
                            scanPackage.imageContainers.lastIndex
                        }
                    }
                    @Suppress("UNCHECKED_CAST")
                    PackageManagerViewState(
                        args[0] as PackageState, args[1] as Boolean, scanPackage,
                        args[3] as List<Category>, selectedContainer, args[5] as String?,
                    )
                }
            }.collect {
                _state.value = it()
            }
        }
        /**
         * Runs apart from the package coroutine, so the outbox count updates even while
         * scanPackage or categories are still empty.
         */
        viewModelScope.launch {
            counterFlow = receiptRepository.getOutboxCount()
            counterFlow.collect {
                counterState.value = it
            }
        }
    }

    /** region "Internal methods" */
    override suspend fun onContainerAdded(container: ImageContainer) {
        // Each newly added container opens the edit screen for that container within its package.
        navigationManager.navigate(
            ScanDirections.edit.create(
                container.packageId,
                container.id,
            ),
        )
    }

    // endregion

    /** region "Public methods" */
    fun selectContainer(pageIndex: Int) {
        // The index is not range-checked here. It flows straight into the view state on the next
        // combine emission.
        selectedContainer.value = pageIndex
    }

    fun closeMenuCategory() {
        isMenuOpen.value = false
    }

    fun openMenuCategory() {
        isMenuOpen.value = true
    }

    fun assignCategory(id: String) {
        // Set before launching, so the UI shows Changing at once, even before the IO work starts.
        packageState.value = PackageState.Changing
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The category must be stored before saveAsPdf, which reads categoryId with `!!`
                // and would throw if it were still null.
                scanRepository.setCategory(packageId, id)

                saveAsPdf()
                // This is reached even when saveAsPdf found no container and did nothing.
                packageState.value = PackageState.Saved
                closeMenuCategory()
            }
        }

    }
    /** endregion */

    /** region "Private methods" */
    @WorkerThread
    private suspend fun saveAsPdf() {
        // If there is no container for packageId, no receipt is created and no workers are
        // scheduled.
        scanRepository.getScanContainer(packageId)?.let { container ->
            val receipt = receiptRepository.createAndInsertReceipt(
                container.id,
                container.pages.size,
                container.categoryId!!,
            )
            val workManager = WorkManager.getInstance(getApplication())
            // The preview worker is keyed by the new receipt's id, while the PDF worker below is
            // keyed by packageId.
            CreatePreviewWorker.startCreatePreview(receipt.id, workManager)
            CreatePdfWorker.startCreatePdf(packageId, true, workManager)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
    /** endregion */

}
