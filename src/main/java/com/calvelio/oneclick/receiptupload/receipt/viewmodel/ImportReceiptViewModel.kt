package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.core.net.toFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanPage
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.libraries.io.FileUtils
import com.calvelio.oneclick.libraries.io.compressor.Compressor
import com.calvelio.oneclick.libraries.io.compressor.constraint.format
import com.calvelio.oneclick.libraries.io.compressor.constraint.quality
import com.calvelio.oneclick.libraries.io.copyFile
import com.calvelio.oneclick.libraries.io.getFileInfo
import com.calvelio.oneclick.libraries.io.isValid
import com.calvelio.oneclick.libraries.io.mkdirsIfNotExists
import com.calvelio.oneclick.libraries.io.tryDelete
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider
import com.calvelio.oneclick.receiptupload.core.datasource.repository.CategoryRepository
import com.calvelio.oneclick.receiptupload.core.datasource.repository.ReceiptRepository
import com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import timber.log.Timber
import java.io.File
import java.util.UUID
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ImportReceiptViewModel @Inject constructor(
    authenticationManager: AocAuthenticationManager,
    private val fileProvider: ReceiptFileProvider,
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Define the import state
     *
     */
    enum class State {
        Preparing,
        Error,
        Ready,
        Importing,
        Succeed
    }

    /**
     * Record of import state data
     *
     * @property state current state of the state machine
     * @property categoriesSorted list of #Category
     * @property filesForImport list of Uri of capturedReceipts
     * @property importedReceipts list of #Receipt
     * @property error display error
     */
    data class ImportState(
        val state: State = State.Preparing,
        val categoriesSorted: List<Category> = emptyList<Category>(),
        val filesForImport: List<Uri>? = null,
        val importedReceipts: List<Receipt>? = null,
        val error: String? = null
    )

    // current user session
    private val userSession: UserSession by lazy { authenticationManager.userSession()!! }

    // category repository
    private val categoryRepository: CategoryRepository by lazy {
        userSession.getRepository(CategoryRepository::class)!!
    }

    // scan repository
    private val scanRepository: ScanRepository by lazy {
        userSession.getRepository(ScanRepository::class)!!
    }

    // receipt repository
    internal val receiptRepository: ReceiptRepository by lazy {
        userSession.getRepository(ReceiptRepository::class)!!
    }

    // list of categories
    private lateinit var categories: Flow<List<Category>>

    // list of uris
    private val filesForImport = MutableStateFlow<List<Uri>?>( null)

    // internal state
    internal val state = MutableStateFlow(State.Ready)

    // internal imported receipts
    internal val importedReceipts = MutableStateFlow<List<Receipt>?>(null)

    // internal flow of the error
    private val error = MutableStateFlow<String?>(null)

    // internal flow of the import state
    private val _importState = MutableStateFlow(ImportState())

    // current user
    private val user: AocUser by lazy { userSession.user.keys }

    /**
     * Create instance of the view model
     *
     */
    init {
        Timber.tag(TAG).d("INIT")

        viewModelScope.launch {
            // categories is assigned and consumed only inside this coroutine, which is what the
            // lateinit relies on.
            categories = categoryRepository.getCategoriesOrdered(
                user.organizationId,
                user.memberId,
                false
            )
                .filter {
                    // Loading results are dropped so the UI never shows them as an empty list; a
                    // non-loading result without data still maps to an empty list.
                    it !is Resource.Loading
                }
                .map {
                    it.data ?: emptyList<Category>()
                }

            // combined flows update the state
            combine(state, categories, filesForImport, importedReceipts, error) { state, categories, imports, receipts, errors ->
                { ImportState(state, categories, imports, receipts, errors) }
            }
                .collect { b -> _importState.value = b.invoke() }
        }
    }

    /**
     * Retrieve importState flow
     *
     * @value : StateFlow<ImportState>
     */
    val importState:StateFlow<ImportState>
            get() = _importState

    /**
     * Set the files to import
     *
     * @param uris
     */
    fun setImportFiles(uris:List<Uri>) {
        filesForImport.value = uris
    }

    /**
     * Reset state
     *
     */
    fun resetImportFiles() {
        // Returns every source to its starting value so the next import starts from Ready with no
        // files, receipts or error.
        filesForImport.value = null
        state.value = State.Ready
        importedReceipts.value = null
        error.value = null
    }

    /**
     * Save Uri from capturedReceipt in ScanPage.
     *
     * @param uri single Uri recaptured in #capturedReceipts
     * @return ScanPage instance
     */
    suspend fun newScanPage(uri:Uri): ScanPage = withContext(Dispatchers.IO)  {
        val application = getApplication<Application>()
        val fileInfo = uri.getFileInfo(application)
        if (fileInfo == null || !uri.isValid(application)) {
            throw Exception("Invalid file")
        }

        // saves scan page in a new container
        val scanPage = scanRepository.newScanPage(id = UUID.randomUUID().toString(), containerId = UUID.randomUUID().toString())

        // gets the intended final file location
        val scanPageFile = Uri.parse(scanPage.uriOriginal).toFile()

        // creates temp directory for the process
        val tmpFile = File(application.filesDir.absolutePath, UUID.randomUUID().toString())
        tmpFile.mkdirsIfNotExists()

        try {
            // creates temp file in temp directory
            val tmpSourceFile = File(tmpFile, fileNameOf(fileInfo!!.name))

            // copy temp file from uri stream
            uri.copyFile(application, tmpSourceFile)

            // compress the image to the disk (jpeg)
            val compressorFile = Compressor.compress(application, tmpSourceFile) {
                format(Bitmap.CompressFormat.JPEG)
                quality(100)
            }

            // copy to the final file location
            compressorFile.copyTo(scanPageFile, true)

        } finally {
            // clean up temp directories
            tmpFile.tryDelete()
        }

        // return scan page
        scanPage
    }

    /**
     * Asynchronous import receipt method
     *
     * @param uris : List<Uri> of capturedReceipts
     * @param categoryId : String
     */
    fun importFiles(uris: List<Uri>, categoryId: String) {
        // Set before launching, so observers see Importing before any file work starts.
        state.value = State.Importing

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val context = getApplication<Application>()
                val successReceipts = mutableListOf<Receipt>()

                // Each uri is handled on its own; a failure only skips that file and the rest
                // still import.
                uris.forEach { uri ->
                    try {
                        val receipt = createReceiptFromUri(uri, categoryId, context)
                        receiptRepository.insertReceipt(receipt)
                        successReceipts.add(receipt)
                    } catch (e: Throwable) {
                        // files that fail to import are skipped
                    }
                }

                // Left untouched when nothing succeeded, so after a reset it stays null.
                if (successReceipts.size > 0) {
                    importedReceipts.value = successReceipts
                }
                // Succeed is set even when every file failed; importedReceipts tells the two cases
                // apart.
                state.value = State.Succeed

                if (successReceipts.size > 0) {
                    // start receipt sync
                    val workManager = WorkManager.getInstance(getApplication<Application>())

                    // Sync is started once per batch, not once per receipt.
                    SyncReceiptWorker.startSync(workManager)

                    for (successReceipt in successReceipts) {
                        val properties = EventProperties()

                        val type = successReceipt.filename?.let { FileUtils.getMimeTypeFromFilename(it) }
                        if (!type.isNullOrEmpty()) {
                            properties.add("type", type)
                        }
                        // Non-PDF documents and unreadable PDFs have pageCount 0, so their events
                        // carry no page_count.
                        if (successReceipt.pageCount > 0) {
                            properties.add("page_count", successReceipt.pageCount)
                        }

                        TimberUtil.event(TAG, "Receipt_Import", properties)
                    }
                    // The summary count equals the number of receipts inserted, e.g. 3 uris with 1
                    // failure gives count 2.
                    TimberUtil.event(TAG, "Receipts_Import", EventProperties().add("count", successReceipts.size))
                }
            }
        }
    }

    /**
     * Create instance of the receipt from Uri
     *
     * @param uri : Uri of scanned receipt
     * @param categoryId
     * @param context : Context
     */
    private suspend fun  createReceiptFromUri(uri:Uri, categoryId:String, context:Context): Receipt {
        val fi = uri.getFileInfo(context)
        var valid = false
        // A file counts as valid only when it has file info and passes isValid; otherwise the
        // exception makes importFiles skip it.
        if (fi != null) {
            valid = uri.isValid(context)
        }

        if (!valid) {
            throw Exception("Invalid file")
        }

        val uuid = UUID.randomUUID().toString()
        val receipt: Receipt
        val fileName = fileNameOf(fi!!.name)

        // Non-images are stored byte for byte; images are re-encoded as JPEG.
        if (!fi!!.mimeType.startsWith("image/", ignoreCase = true)) {
            // not an image file, so it is copied as is
            val receiptFile = fileProvider.receiptUri(fileName, uuid)
            val tmpFile = receiptFile.toFile()

            // copy file to location
            uri.copyFile(getApplication(), tmpFile)

            // create receipt document info
            val pages = if (fi.mimeType.compareTo("application/pdf", true) == 0) {
                // If the page count cannot be read, the receipt is still created with 0 pages.
                try {
                    // get page count from the pdf file
                    ParcelFileDescriptor.open(tmpFile, ParcelFileDescriptor.MODE_READ_ONLY).use { fileDescriptor ->
                        val renderer = PdfRenderer(fileDescriptor)
                        try {
                            renderer.pageCount
                        } finally {
                            renderer.close()
                        }
                    }
                } catch (_: Throwable) {
                    // page count could not be read
                    0
                }
            } else {
                0
            }
            receipt = Receipt(
                id = uuid,
                name = fi.name,
                filename = fileName,
                fileSize = fi.size,
                categoryId = categoryId,
                fileUri = receiptFile.toString(),
                pageCount = pages
            )
        } else {
            // image file compress and move to receipt segment
            // creates temp directory for the process
            val tmpFile =  File(context.filesDir.absolutePath, UUID.randomUUID().toString())
            // A random directory name keeps concurrent imports from sharing temp files; finally
            // removes it even when the copy or compression throws.
            tmpFile.mkdirsIfNotExists()

            try {
                val tmpSourceFile = File(tmpFile, fileName)

                // copy temp file from uri stream
                uri.copyFile(getApplication(), tmpSourceFile)

                // compress the image to the disk (jpeg)
                val compressorFile = Compressor.compress(getApplication(), tmpSourceFile) {
                    format(Bitmap.CompressFormat.JPEG)
                    quality(100)
                }

                // file into the fileProvider receipt path
                val receiptFile = fileProvider.receiptUri(compressorFile.name, uuid)

                // copy compressed file to the receipt location
                compressorFile.copyTo(receiptFile.toFile(), true)

                // Built inside try so the compressed file is copied out before the temp directory
                // is deleted.
                receipt = Receipt(
                    id = uuid,
                    name = compressorFile.name,
                    filename = compressorFile.name,
                    fileSize = compressorFile.length(),
                    categoryId = categoryId,
                    fileUri = receiptFile.toString(),
                    pageCount = 1
                )
            } finally {
                // clean up temp directories
                tmpFile.tryDelete()
            }
        }
        return receipt
    }

    /**
     * Reduce a provider supplied name to its last path segment
     *
     * @param name display name of the file
     * @return file name without directory components
     */
    private fun fileNameOf(name: String): String {
        // File(name).name keeps only the last path segment, so a provider name such as "a/b/c.pdf"
        // becomes "c.pdf". Empty, "." and ".." are rejected because, joined to a directory, they
        // would name that directory or its parent instead of a new file.
        val fileName = File(name).name
        if (fileName.isEmpty() || fileName == "." || fileName == "..") {
            throw Exception("Invalid file")
        }
        return fileName
    }

    override fun onCleared() {
        super.onCleared()
        Timber.tag(TAG).d("CLEARED")
    }

    companion object {
        private const val TAG = "ImportReceiptViewModel"
    }
}
