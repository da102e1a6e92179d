/*
 * Drives the scan package screen. Its init resolves the package to show (the latest one when no
 * package id was given), loads the ordered categories, and merges six flows into one
 * PackageManagerViewState, picking a default selected container along the way. A second coroutine
 * mirrors the outbox count into counterState. Assigning a category stores it, creates a receipt
 * for the package, generates its preview and starts the sync worker, then marks the package saved
 * and closes the category menu.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import com.calvelio.oneclick.common.geniusscan.model.ScanPackage
import com.calvelio.oneclick.common.geniusscan.model.map
import com.calvelio.oneclick.common.geniusscan.navigation.ScanDirections
import com.calvelio.oneclick.common.geniusscan.viewmodel.BasePackageViewModel
import com.calvelio.oneclick.common.geniusscan.viewmodel.PackageState
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.repository.CategoryRepository
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository
import com.calvelio.oneclick.receiptupload.core.runtime.worker.PreviewGenerator
import com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import timber.log.Timber

class PackageViewModel @Inject constructor(
    private val navigationManager: NavigationManager,
    authenticationManager: AocAuthenticationManager,
    application: Application,
    savedStateHandle: SavedStateHandle
) : BasePackageViewModel(authenticationManager, application, savedStateHandle) {

    /**
     * Resolved from the user session on first access, so the session must be ready by the time
     * init runs.
     */
    private val categoryRepository: CategoryRepository by lazy {
        userSession.getRepository(CategoryRepository::class) as CategoryRepository
    }

    private val receiptRepository: ReceiptRepository by lazy {
        userSession.getRepository(ReceiptRepository::class) as ReceiptRepository
    }

    /**
     * Assigned only inside the second init coroutine; reading it before that coroutine runs
     * throws.
     */
    private lateinit var counterFlow: Flow<Int>
    val counterState = MutableStateFlow(0)

    /**
     * -1 means no explicit choice yet, which makes the combine block compute a default index.
     */
    private val selectedContainer = MutableStateFlow(-1)
    /**
     * Empty when the navigation args carry no container id, and a blank value makes the default
     * fall back to the last container.
     */
    private val selectedContainerIdFromArgs = savedStateHandle.get<String>("containerId") ?: ""
    private val isMenuOpen = MutableStateFlow(false)
    private val error = MutableStateFlow<String?>(null)
    /**
     * Assigned inside the init coroutine before combine reads it; accessing it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scanPackage: Flow<ScanPackage>
    private lateinit var categories: Flow<List<Category>>

    private val _state = MutableStateFlow(PackageManagerViewState())
    val state: StateFlow<PackageManagerViewState> get() = _state

    data class PackageManagerViewState(
        val state: PackageState = PackageState.Loading,
        val isMenuOpen: Boolean = false,
        val scanPackage: ScanPackage? = null,
        val categories: List<Category> = emptyList(),
        val selectedContainer: Int = -1,
        val error: String? = null,
    )

    companion object {
        private const val TAG = "PackageViewModel"
    }

    init {
        Timber.tag(TAG).d("INIT")
        viewModelScope.launch {
            // With a blank packageId the latest container is fetched or created and packageId is
            // overwritten with its id. Later calls such as assignCategory and saveAsPdf therefore
            // target that package.
            scanPackage = if (packageId.isBlank()) {
                scanRepository.getOrCreateLatestScanContainer(receiptRepository).flatMapConcat {
                    packageId = it.id
                    scanRepository.getOrCreateScanContainer(packageId).map { scanContainer ->
                        scanContainer.map()
                    }
                }
            } else {
                scanRepository.getOrCreateScanContainer(packageId).map {
                    it.map()
                }
            }

            // Loading emissions are dropped so the screen never sees a transient empty list, and
            // null data from other results becomes an empty list.
            categories = categoryRepository.getCategoriesOrdered(user.organizationId, user.memberId, false)
                .filter { it !is Resource.Loading }.map { t -> t.data ?: emptyList() }

            // This six-flow combine receives its values as an array whose indices follow the
            // argument order: 0 package state, 1 menu flag, 2 package, 3 categories, 4 selected
            // index, 5 error. The block returns a function that collect then invokes.
            combine(
                packageState,
                isMenuOpen,
                scanPackage,
                categories,
                selectedContainer,
                error
            ) { array ->
                {
                    val vScanPackage = array[2] as ScanPackage
                    var vSelectedContainer = array[4] as Int
                    // The default is recomputed on every emission and never written back to
                    // selectedContainer. For example, with no container id in the args and three
                    // containers, index 2 is chosen each time until selectContainer is called. If
                    // the id from the args is not found, indexOfFirst yields -1 and nothing is
                    // selected.
                    if (vSelectedContainer < 0 && vScanPackage.count() > 0) {
                        //If the default index is not set yet, we calculate it:
                        // if we have a container id received in the navigation args, we use it
                        // otherwise, we select the last one created.
                        vSelectedContainer = if (selectedContainerIdFromArgs.isNotBlank()) {
                            vScanPackage.imageContainers.indexOfFirst { it.id == selectedContainerIdFromArgs }
                        } else {
                            vScanPackage.imageContainers.lastIndex
                        }
                    }

                    PackageManagerViewState(
                        array[0] as PackageState,
                        array[1] as Boolean,
                        vScanPackage,
                        array[3] as List<Category>,
                        vSelectedContainer,
                        array[5] as String?
                    )
                }
            }.collect {
                // Invoking the returned function builds the state value.
                _state.value = it()
            }
        }

        viewModelScope.launch {
            counterFlow = receiptRepository.getOutboxCount()
            counterFlow.collect { counterState.value = it }
        }
    }

    /**
     * Opens the edit screen for the container just added.
     */
    override suspend fun onContainerAdded(container: ImageContainer) {
        navigationManager.navigate(
            ScanDirections.edit.create(
                container.packageId,
                container.id
            )
        )
    }

    fun selectContainer(index: Int) {
        selectedContainer.value = index
    }

    fun closeMenuCategory() {
        isMenuOpen.value = false
    }

    fun openMenuCategory() {
        isMenuOpen.value = true
    }

    fun assignCategory(id: String) {
        // Set synchronously, so the UI shows the change before the IO work starts.
        packageState.value = PackageState.Changing
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                scanRepository.setCategory(packageId, id)
                // Runs after setCategory because saveAsPdf reads the container's categoryId.
                saveAsPdf()
                // Reached even when saveAsPdf found no container and created nothing.
                packageState.value = PackageState.Saved
                closeMenuCategory()
            }
        }
    }

    /**
     * Does nothing if getScanContainer returns null.
     */
    private suspend fun saveAsPdf() {
        scanRepository.getScanContainer(packageId)?.let { container ->
            val createInvoice = receiptRepository.createAndInsertReceipt(container.id, container.pages.size, container.categoryId!!)

            TimberUtil.event(TAG, "Scan_Saved",
                EventProperties()
                    .add("page_count", container.pages.size)
                    .add("category_id", container.categoryId))

            val workManager = WorkManager.getInstance(getApplication<Application>())
            // The preview is generated for the new receipt's id before sync is scheduled.
            PreviewGenerator.generate(getApplication<Application>(), createInvoice.id, receiptRepository, scanRepository)
            SyncReceiptWorker.startSync(workManager)
        }
    }

    /**
     * Only adds a debug log after the base cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        Timber.tag(TAG).d("CLEARED")
    }
}
