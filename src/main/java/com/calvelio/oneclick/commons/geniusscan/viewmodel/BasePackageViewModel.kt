/*
 * Shared base for screens that edit the pages of one scan package, built on the scan repository
 * taken from the current user session. Each edit follows the same path: set packageState to
 * Changing, run in viewModelScope on the IO dispatcher, write the page back through the
 * repository, then set packageState to Succeed. Every edit except removal works on the result of
 * copyDeep rather than on the argument. The container being built is stored in SavedStateHandle
 * under one key, so the container getter returns it only after newContainer has run. Subclasses
 * react to inserted pages through onContainerAdded.
 */
package com.calvelio.oneclick.commons.geniusscan.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.geniusscansdk.core.FilterType
import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.commons.geniusscan.model.map
import com.calvelio.oneclick.commons.geniusscan.model.processImage
import com.calvelio.oneclick.commons.geniusscan.model.rotateImage
import com.calvelio.oneclick.commons.geniusscan.model.rotateImageAsync
import com.calvelio.oneclick.core.datasource.scan.domain.model.Quadrangle
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.user.UserSession
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BasePackageViewModel(
    authenticationManager: AocAuthenticationManager,
    application: Application,
    private val savedStateHandle: SavedStateHandle,
): AndroidViewModel(application) {

    companion object{
        private const val STORE_KEY_IMAGE_CONTAINER = "IMAGE_CONTAINER"
    }

    /**
     * Both non-null assertions throw during construction when there is no session or no
     * ScanRepository, so the view model cannot be created in that state.
     */
    protected val userSession: UserSession = authenticationManager.userSession()!!
    val scanRepository = userSession.getRepository(ScanRepository::class)!!

    val packageState = MutableStateFlow<PackageState>(PackageState.Succeed)

    private val packageIdFromArgs = savedStateHandle.get<String?>("packageId") ?: ""

    /**
     * Starts as the "packageId" navigation argument but can be changed, and newContainer reads it
     * at call time, so set it before creating pages for another package.
     */
    var packageId = packageIdFromArgs

    protected val user: AocUser by lazy { userSession.user.keys }

    /**
     * Creates a repository page for the current packageId, attaches the optional crop quadrangle,
     * and maps the page to an ImageContainer. That container is stored in SavedStateHandle,
     * replacing any earlier one, so the getter below can read it back.
     */
    fun newContainer(containerId: String = UUID.randomUUID().toString(), quadrangle:Quadrangle? = null): ImageContainer {
        val page = scanRepository.newScanPage(containerId, packageId)

        page.quadrangle = quadrangle

        val container = page.map()

        savedStateHandle[STORE_KEY_IMAGE_CONTAINER] = container

        return container
    }

    /**
     * Null until newContainer has stored a container.
     */
    val container: ImageContainer?
        get() = savedStateHandle.get<ImageContainer>(STORE_KEY_IMAGE_CONTAINER)

    fun removeContainer(container: ImageContainer){
        packageState.value = PackageState.Changing

        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val page = container.map()
                scanRepository.removeScanPage(page)

                // packageState is a StateFlow, so its value can be set from the IO thread.
                packageState.value = PackageState.Succeed
            }
        }
    }

    fun addContainer(container: ImageContainer, rotationAngle: RotationAngle){
        packageState.value = PackageState.Changing

        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val newContainer = container.copyDeep()
                // Unlike rotateContainer, this uses the synchronous rotateImage, and the page is
                // inserted rather than updated.
                newContainer.rotateImage(rotationAngle, getApplication<Application>(), true)
                val page = newContainer.map()
                scanRepository.insertScanPage(page)

                packageState.value = PackageState.Succeed
                // Runs after Succeed is published and still on the IO dispatcher, so subclass code
                // here is not on the main thread.
                onContainerAdded(newContainer)
            }
        }
    }

    protected abstract suspend fun onContainerAdded(container: ImageContainer)

    fun rotateContainer(container: ImageContainer, rotationAngle: RotationAngle){
        packageState.value = PackageState.Changing

        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val newContainer = container.copyDeep()
                newContainer.rotateImageAsync(rotationAngle, getApplication<Application>())
                val page = newContainer.map()
                scanRepository.updateScanPage(page)

                packageState.value = PackageState.Succeed
            }
        }
    }

    fun processContainer(container: ImageContainer){
        packageState.value = PackageState.Changing

        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val newContainer = container.copyDeep()
                newContainer.processImage(getApplication<Application>())
                val page = newContainer.map()
                scanRepository.updateScanPage(page)

                packageState.value = PackageState.Succeed
            }
        }
    }

    fun setFilterType(container: ImageContainer, filterType: FilterType){
        packageState.value = PackageState.Changing

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val newContainer = container.copyDeep()

                // The filter is set before processImage so that the reprocessed image uses it;
                // processContainer follows the same path without changing the filter.
                newContainer.filterType = filterType

                newContainer.processImage(getApplication<Application>())
                val page = newContainer.map()
                scanRepository.updateScanPage(page)

                packageState.value = PackageState.Succeed
            }
        }
    }
}
