/*
 * Holds one scanned page image for a crop screen. On creation it reads the container and an
 * optional rotation from saved state, rotates a copy on the IO dispatcher, then publishes it as
 * Initialized. When the screen submits a cropped container, processAndAddContainer marks the state
 * Changing and processes a copy. It then inserts that copy through the user session's
 * ScanRepository, publishes Succeed and sends a one-shot CropSucceed effect. State is a StateFlow
 * for rendering, while effects go through a Channel.
 */
package com.calvelio.oneclick.common.geniusscan.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import com.calvelio.oneclick.common.geniusscan.model.map
import com.calvelio.oneclick.common.geniusscan.model.processImage
import com.calvelio.oneclick.common.geniusscan.model.rotateImageAsync
import com.calvelio.oneclick.core.datasource.scan.repository.ScanRepository
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.architecture.viewmodel.UiEffect
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class CropViewModel @Inject constructor(
    authenticationManager: AocAuthenticationManager,
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * The "imageContainer" entry is required, so a missing entry throws when the view model is
     * built.
     */
    private val container: ImageContainer = savedStateHandle.get<ImageContainer>("imageContainer")!!
    /**
     * Falls back to no rotation when none was passed.
     */
    private val imageRotation: RotationAngle = savedStateHandle["rotationAngle"] ?: RotationAngle.ROTATION_0


    /**
     * A default Channel has no buffer, so send suspends until a collector receives, and each
     * effect reaches only one collector.
     */
    private val _cropEffect = Channel<CropEffect>()
    val cropEffect = _cropEffect.receiveAsFlow()

    /**
     * Resolved on first use, which happens only when a page is inserted; it throws if no user
     * session exists then.
     */
    private val userSession: UserSession by lazy { authenticationManager.userSession()!! }
    private val scanRepository by lazy {
        userSession.getRepository(ScanRepository::class) as ScanRepository
    }
    /**
     * Stays Loading with the unrotated container until prepareContainer finishes.
     */
    private val _state = MutableStateFlow(CropViewState(ViewState.Loading, container))

    val state: StateFlow<CropViewState>
        get() = _state


    init {
        viewModelScope.launch {
            prepareContainer(container, imageRotation)
        }
    }

    data class CropViewState(val state: ViewState = ViewState.Initialized, val container: ImageContainer)
    private suspend fun prepareContainer(containerToPrepare: ImageContainer, rotationAngle: RotationAngle){
        withContext(Dispatchers.IO) {
            val container = containerToPrepare.copyDeep()

            container.rotateImageAsync(rotationAngle, this@CropViewModel.getApplication(), true)
            _state.value = CropViewState(ViewState.Initialized, container)
        }
    }

    fun processAndAddContainer(containerToProcess: ImageContainer, createContainerIfNecessary: Boolean = false) {
        viewModelScope.launch {
            // The caller's container is shown right away, before processing.
            _state.value = CropViewState(ViewState.Changing, containerToProcess)
            withContext(Dispatchers.IO) {
                val container = containerToProcess.copyDeep()
                container.processImage(this@CropViewModel.getApplication())
                // The insert runs before Succeed and the effect, so if it throws, state stays
                // Changing and no effect is sent.
                scanRepository.insertScanPage(container.map(), createContainerIfNecessary)
                _state.value = CropViewState(ViewState.Succeed, container)
                _cropEffect.send(CropEffect.CropSucceed(container))

            }
        }
    }

    /**
     * The builder runs on the caller's thread; only the send, which may suspend, is launched.
     */
    private fun setCropEffect(builder: () -> CropEffect) {
        val effect = builder()
        viewModelScope.launch { _cropEffect.send(effect) }
    }

    /**
     * NoEffect lets collectors clear a previously handled effect.
     */
    fun resetCropEffect() {
        setCropEffect { CropEffect.NoEffect }
    }

    sealed class CropEffect : UiEffect {
        object NoEffect : CropEffect()
        data class CropSucceed(val imageContainer: ImageContainer): CropEffect()
    }

    enum class ViewState {
        Loading,
        Initialized,
        Succeed,
        Changing

    }
}
