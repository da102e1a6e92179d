/*
 * Base view model for a receipt list screen. It keeps the list query in the SavedStateHandle,
 * turns each query into receipts grouped under category or date headers, and publishes them with
 * categories, view state and error as one state flow. Subclasses supply the receipt source through
 * receiptsFlow and may adjust the filter through mapFilter. Repositories are taken lazily from the
 * user session, so they are first resolved inside the init coroutine. Receipt selection is a
 * separate flow of ids, and rename and delete are handed to coroutine objects along with
 * WorkManager.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.calvelio.oneclick.common.ui.extensions.toDateGroup
import com.calvelio.oneclick.common.ui.extensions.uiStringRes
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptGroupBy
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptListHeaderData
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptsViewQuery
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.ReceiptFilter
import com.calvelio.oneclick.receiptupload.core.datasource.repository.CategoryRepository
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The opt-in is needed for flatMapLatest, which the init pipeline uses to switch receipt sources
 * when the query changes.
 */
@OptIn(ExperimentalCoroutinesApi::class)
abstract class ReceiptsViewModel(
    authenticationManager: AocAuthenticationManager,
    application: Application,
    protected val savedStateHandle: SavedStateHandle,
    protected val defaultQuery: ReceiptsViewQuery
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "ReceiptsViewModel"
        /**
         * Both the query property and the getLiveData call in init use this key, so assigning
         * query re-runs the whole list pipeline.
         */
        private const val STORE_KEY_RECEIPT_VIEW_QUERY = "RECEIPT_VIEW_QUERY"
    }

    /**
     * Each of these throws NullPointerException on first access if there is no session or the
     * repository is not registered. The first access happens in the init coroutine.
     */
    protected val userSession: UserSession by lazy { authenticationManager.userSession()!! }
    internal val receiptRepository by lazy { userSession.getRepository(ReceiptRepository::class)!! }
    protected val categoryRepository by lazy { userSession.getRepository(CategoryRepository::class)!! }
    internal val scanRepository by lazy { userSession.getRepository(ScanRepository::class)!! }

    /**
     * Built once at construction from resources, giving every DateGroup its display label for the
     * date headers.
     */
    internal val groupStrings = DateGroup.entries.associateWith { getApplication<Application>().getString(it.uiStringRes()) }
    private val viewState = MutableStateFlow(ViewState.Succeed)
    protected val error = MutableStateFlow<String?>(null)
    internal val _selectedReceipts = MutableStateFlow<List<String>>(emptyList())

    /**
     * Until the combine in init first emits, the state holds this value: Loading, no groups, and
     * the query read from saved state.
     */
    internal val _state = MutableStateFlow(ReceiptsViewState(receiptsViewQuery = query))
    val state: StateFlow<ReceiptsViewState> get() = _state
    val selectedReceipts: StateFlow<List<String>> get() = _selectedReceipts

    /**
     * The getter returns the stored query before mapFilter runs, while state.receiptsViewQuery
     * carries the mapped filter.
     */
    var query: ReceiptsViewQuery
        get() = savedStateHandle.get<ReceiptsViewQuery>(STORE_KEY_RECEIPT_VIEW_QUERY) ?: defaultQuery
        set(value) {
            savedStateHandle[STORE_KEY_RECEIPT_VIEW_QUERY] = value
        }

    /**
     * Applied to every query emitted in init before receiptsFlow sees its filter. The default
     * leaves the filter unchanged.
     */
    protected open fun mapFilter(filter: ReceiptFilter) = filter
    internal abstract fun receiptsFlow(filter: ReceiptFilter): Flow<List<Receipt>>

    protected val user: AocUser by lazy { userSession.user.keys }
    /**
     * Assigned only inside the init coroutine. Reading it before that coroutine runs throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var categories: Flow<List<Category>>
    private lateinit var groupedReceipts: Flow<Map<ReceiptListHeaderData, List<Receipt>>>
    private lateinit var queryFlow: Flow<ReceiptsViewQuery>

    init {
        viewModelScope.launch {
            // Loading and failed resources are dropped, so everything combined with categories
            // waits for the first successful list.
            val categoryListFlow = categoryRepository.getCategoriesOrdered(user.organizationId, user.memberId, true)
            categories = categoryListFlow
                .filter { it is Resource.Success }
                .map { (it as Resource.Success).data }

            // The LiveData emits the stored or default query and then each later write under the
            // key.
            queryFlow = savedStateHandle.getLiveData(STORE_KEY_RECEIPT_VIEW_QUERY, defaultQuery)
                .map { query -> query.copy(filter = mapFilter(query.filter)) }
                .asFlow()

            // flatMapLatest cancels the previous receipt subscription whenever the query changes.
            // combine regroups whenever either receipts or categories emit, and flowOn moves this
            // work onto the IO dispatcher.
            groupedReceipts = queryFlow
                .flatMapLatest { query ->
                    combine(receiptsFlow(query.filter), categories) { receipts, categoriesSorted ->
                        groupList(
                            query.groupBy,
                            query.dateField,
                            receipts = receipts,
                            categoriesSorted = categoriesSorted,
                            groupStrings = groupStrings
                        )
                    }
                }
                .flowOn(Dispatchers.IO)
            // combine emits only after all five flows have each produced a value. Collection lasts
            // as long as viewModelScope, so this launch never completes on its own.
            combine(
                viewState,
                queryFlow,
                groupedReceipts,
                categories,
                error
            ) { viewState, query, groupedReceipts, categoriesSorted, error ->
                ReceiptsViewState(viewState, query, groupedReceipts, categoriesSorted, error)
            }.collect { receiptsViewState -> _state.value = receiptsViewState }
        }
    }

    fun changeName(receipt: Receipt, name: String) {
        // The analytics event records the new name before the rename work is started.
        val properties = EventProperties().add("name_new", name)
        TimberUtil.event(TAG, "Receipt_Rename", properties)
        val workManager = WorkManager.getInstance(getApplication<Application>())
        viewModelScope.launch {
            ChangeNameCoroutine(receipt, name, this@ReceiptsViewModel, workManager)()
        }
    }

    fun deleteReceipts(receipts: List<Receipt>) {
        val workManager = WorkManager.getInstance(getApplication<Application>())
        viewModelScope.launch {
            DeleteReceiptsCoroutine(receipts, this@ReceiptsViewModel, workManager)()
        }
    }

    /**
     * Working on a set drops any duplicate ids. toMutableSet keeps insertion order, so a newly
     * selected id is appended at the end.
     */
    fun toggleReceiptSelection(receiptId: String) {
        val selectedReceipts = _selectedReceipts.value.toMutableSet().apply {
            if (contains(receiptId)) {
                this.remove(receiptId)
            } else {
                this.add(receiptId)
            }
        }

        _selectedReceipts.value = selectedReceipts.toList()
    }

    /**
     * Example: with [a, b] selected, passing [b, c] with select true gives [a, b, c], and passing
     * it with select false gives [a].
     */
    fun setReceiptSelections(receiptIds: List<String>, select: Boolean) {
        val selectedReceipts = _selectedReceipts.value.toMutableSet().apply {
            if (select) {
                addAll(receiptIds)
            } else {
                removeAll(receiptIds)
            }
        }

        _selectedReceipts.value = selectedReceipts.toList()
    }

    /**
     * If nothing is selected, the new empty list equals the old one, so the StateFlow does not
     * emit.
     */
    fun removeReceiptSelections() {
        val selectedReceipts = _selectedReceipts.value.toMutableSet().apply { clear() }
        _selectedReceipts.value = selectedReceipts.toList()
    }

    /**
     * The LinkedHashMap keeps headers in insertion order, which is the sorted group order. In each
     * group, receipts are sorted newest first by the chosen date, and receipts without a date come
     * last.
     */
    internal suspend fun groupList(
        groupBy: ReceiptGroupBy,
        dateField: DateField? = null,
        receipts: List<Receipt>,
        categoriesSorted: List<Category>,
        groupStrings: Map<DateGroup, String>
    ): Map<ReceiptListHeaderData, List<Receipt>> = withContext(Dispatchers.IO) {
        val headerMap = LinkedHashMap<ReceiptListHeaderData, List<Receipt>>()
        if (groupBy == ReceiptGroupBy.Category) {
            // Categories keep their configured order, receipts without a category come last
            receipts.groupBy { it.categoryId }
                .toSortedMap(nullsLast(CategoryIdComparator(categoriesSorted)))
                .forEach { (categoryId, categoryReceipts) ->
                    addCategoryHeaderWithData(
                        headerMap,
                        categoryReceipts,
                        categoriesSorted.find { it.id == categoryId },
                        dateField
                    )
                }
        } else {
            // Date groups sort in DateGroup's natural order, which is enum declaration order. The
            // header id is the enum name, the title is empty if no label exists, and the count is
            // the group size.
            receipts.groupBy { it.getDateGroup(dateField) }
                .toSortedMap()
                .forEach { (dateGroup, dateReceipts) ->
                    val headerData = ReceiptListHeaderData(dateGroup.name, groupStrings[dateGroup].orEmpty(), dateReceipts.size)
                    headerMap[headerData] = dateReceipts.sortedByDescending { it.getDate(dateField) }
                }
        }
        headerMap
    }

    internal fun addCategoryHeaderWithData(
        headerMap: MutableMap<ReceiptListHeaderData, List<Receipt>>,
        receipts: List<Receipt>,
        category: Category?,
        dateField: DateField?
    ) {
        // A missing category covers both a null categoryId and an id absent from categoriesSorted.
        // Each such group gets its own "Unknown" header with a fresh random id on every call.
        val categoryData = category?.let {
            ReceiptListHeaderData(it.id, it.label, receipts.size)
        } ?: ReceiptListHeaderData(UUID.randomUUID().toString(), "Unknown", receipts.size)

        headerMap[categoryData] = receipts.sortedByDescending { it.getDate(dateField) }
    }

    // Orders category ids by the position of their category; unknown ids sort after all known ones
    internal class CategoryIdComparator(categoriesSorted: List<Category>) : Comparator<String> {
        /**
         * Maps each id to its position. Example: categories [x, y] give x=0, y=1, and nullIndex is
         * 2.
         */
        private val orderByCategory: MutableMap<String?, Int> = categoriesSorted
            .map { category -> category.id }.withIndex()
            .associate { (index, id) -> id to index }.toMutableMap()
        private val nullIndex = orderByCategory.size

        init {
            orderByCategory[null] = nullIndex
        }

        override fun compare(categoryId1: String, categoryId2: String): Int {
            val index1 = this.orderByCategory[categoryId1] ?: nullIndex
            val index2 = this.orderByCategory[categoryId2] ?: nullIndex
            // Example: "y" (1) against an unknown "z" (2) returns -1, so y sorts first. Two
            // unknown ids share index 2 and fall back to string order, so they stay separate keys
            // in the sorted map instead of merging.
            return if (index1 != index2) index1 - index2 else categoryId1.compareTo(categoryId2)
        }
    }

    /**
     * The default Loading state appears only in the initial value. Emitted states take the view
     * state from the combined flow.
     */
    data class ReceiptsViewState(
        val state: ViewState = ViewState.Loading,
        val receiptsViewQuery: ReceiptsViewQuery,
        val groupedReceipts: Map<ReceiptListHeaderData, List<Receipt>> = emptyMap(),
        val categoriesSorted: List<Category> = emptyList(),
        val error: String? = null
    ) {
        /**
         * Computed once at construction, in header order, so it matches the order of the displayed
         * list.
         */
        val receipts: List<Receipt> = groupedReceipts.values.flatten()
    }

    enum class ViewState {
        Loading, Error, Succeed
    }
}

/**
 * ProcessAt selects processDate. Any other field, including null, selects createdAt.
 */
private fun Receipt.getDate(dateField: DateField?): LocalDateTime? =
    if (dateField == DateField.ProcessAt) processDate else createdAt

// A receipt without a date, or with one outside every period, falls into the oldest group.
private fun Receipt.getDateGroup(dateField: DateField?): DateGroup =
    getDate(dateField).toDateGroup(DateGroup.createUtcDatePeriodMap()) ?: DateGroup.LongTimeAgo
