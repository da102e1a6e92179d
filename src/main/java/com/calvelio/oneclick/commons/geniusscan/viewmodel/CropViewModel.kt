/*
 * Holds the crop screen's state for one image container, read from the saved state together with
 * an optional rotation. Construction starts preparation on the IO dispatcher, which rotates a
 * working copy and moves the state from Loading to Initialized. processAndAddContainer later
 * processes an edited container, stores it through the scan repository as a page, and publishes
 * Changing and then Succeed. Every change replaces the whole CropViewState in _state, and
 * observers read it through the read-only state.
 */
package com.calvelio.oneclick.commons.geniusscan.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.commons.geniusscan.model.map
import com.calvelio.oneclick.commons.geniusscan.model.processImage
import com.calvelio.oneclick.commons.geniusscan.model.rotateImageAsync
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.user.UserSession

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CropViewModel @Inject constructor(
    authenticationManager: AocAuthenticationManager,
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    data class CropViewState(
        val state: ViewState = ViewState.Initialized,
        val container: ImageContainer
    )

    enum class ViewState {
        Loading, Initialized, Succeed, Changing
    }

    /**
     * Throws if the "imageContainer" entry is absent, so the screen must be opened with that
     * argument.
     */
    private val container: ImageContainer = savedStateHandle.get<ImageContainer>("imageContainer")!!
    /**
     * A missing rotation falls back to ROTATION_0, so preparation still runs with no rotation.
     */
    private val imageRotation = savedStateHandle.get<RotationAngle>("rotationAngle") ?: RotationAngle.ROTATION_0

    /**
     * Both lookups throw if there is no user session or no registered ScanRepository, so
     * construction needs a signed-in session.
     */
    private val userSession: UserSession = authenticationManager.userSession()!!
    private val scanRepository: ScanRepository = userSession.getRepository(ScanRepository::class)!!

    /**
     * Starts as Loading with the unprepared container until prepareContainer publishes its result.
     */
    private val _state: MutableStateFlow<CropViewState> = MutableStateFlow(CropViewState(ViewState.Loading, container))
    val state: StateFlow<CropViewState> = _state

    init {
        viewModelScope.launch { prepareContainer(container, imageRotation) }
    }

    private suspend fun prepareContainer(containerToPrepare: ImageContainer, rotationAngle: RotationAngle) {
        withContext(Dispatchers.IO) {
            val container = containerToPrepare.copyDeep()
            // The rotation is applied before the state is published, so Initialized already
            // carries the rotated image.
            container.rotateImageAsync(rotationAngle, getApplication(), true)
            _state.value = CropViewState(ViewState.Initialized, container)
        }
    }

    fun processAndAddContainer(containerToProcess: ImageContainer, createContainerIfNecessary: Boolean = false) {
        viewModelScope.launch {
            // Changing carries the caller's container before the IO work, while Succeed carries
            // the processed copy only after the insert returns. If processing or the insert
            // throws, the state stays Changing.
            _state.value = CropViewState(ViewState.Changing, containerToProcess)
            withContext(Dispatchers.IO) {
                val container = containerToProcess.copyDeep()
                container.processImage(getApplication())
                val page = container.map()
                // createContainerIfNecessary is passed through unchanged and defaults to false.
                scanRepository.insertScanPage(page, createContainerIfNecessary)

                _state.value = CropViewState(ViewState.Succeed, container)
            }
        }
    }
}
