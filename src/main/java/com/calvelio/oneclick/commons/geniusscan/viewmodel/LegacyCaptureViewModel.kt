/*
 * Runs a camera capture screen: UI events are emitted into a shared flow, collected from init and
 * turned one-to-one into effects that the UI receives once each through a channel. Captured images
 * go to an attached BasePackageViewModel, which makes the image containers and either stores a
 * photo directly or, when no quadrangle is known, sends the user to the crop screen. Flash mode
 * lives in the SavedStateHandle, while the auto-capture flag is read from and written to
 * SettingsManager. attachViewModel must be called before the container and capture methods, which
 * do nothing while no package model is attached.
 */
package com.calvelio.oneclick.commons.geniusscan.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.geniusscansdk.core.Quadrangle
import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.commons.geniusscan.model.CaptureViewSettings
import com.calvelio.oneclick.commons.geniusscan.model.FlashMode
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.commons.geniusscan.model.map
import com.calvelio.oneclick.commons.geniusscan.navigation.ScanDirections
import com.calvelio.oneclick.commons.geniusscan.settings.SettingsManager
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager
import com.calvelio.oneclick.libraries.architecture.viewmodel.UiEffect
import com.calvelio.oneclick.libraries.architecture.viewmodel.UiEvent
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class LegacyCaptureViewModel @Inject constructor(
    private val settingsManager: SettingsManager,
    private val navigationManager: NavigationManager,
    application: Application,
    private val savedStateHandle : SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Set by attachViewModel and cleared by detachViewModel; while null, getNewImageContainer
     * returns null and onPictureTaken does nothing.
     */
    private var packageViewModel: BasePackageViewModel? = null
    private val autoCaptureDefaultValue = true

    /**
     * Has no replay and no buffer, so an event emitted while nothing is collecting is lost.
     */
    private val _event: MutableSharedFlow<Event> = MutableSharedFlow()
    private val event: SharedFlow<Event> = _event.asSharedFlow()
    /**
     * A rendezvous channel: send suspends until the UI receives, and each effect goes to exactly
     * one collector.
     */
    private val _legacyEffect: Channel<LegacyEffect> = Channel()
    val legacyEffect: Flow<LegacyEffect> = _legacyEffect.receiveAsFlow()

    private val _scanLiveData = MutableLiveData(ScanState())
    val scanLiveData: LiveData<ScanState> = _scanLiveData

    private val _packageStateLiveData: MutableLiveData<PackageState> =
        MutableLiveData(PackageState.Loading)
    val packageStateLiveData: LiveData<PackageState> = _packageStateLiveData

    init {
        viewModelScope.launch {
            event.collect { handleEvent(it) }
        }
    }

    sealed class Event : UiEvent {
        object Reset : Event()
        object OnToggleFlash : Event()
        data class OnTakePhoto(
            val detectedQuadrangle: Quadrangle? = null,
            val imageContainer: ImageContainer
        ) : Event()
    }

    sealed class LegacyEffect : UiEffect {
        object NoEffect : LegacyEffect()
        object ToggleFlash : LegacyEffect()
        data class TakePhoto(
            val imageContainer: ImageContainer
        ) : LegacyEffect()
    }

    fun getNewImageContainer(quadrangle: Quadrangle?): ImageContainer? =
        packageViewModel?.newContainer(quadrangle = quadrangle?.map())

    /**
     * A container with a quadrangle is stored right away with its rotation; one without it is
     * opened in the crop screen with the same container and rotation.
     */
    fun onPictureTaken(rotationAngle: RotationAngle) {
        packageViewModel?.container?.let {
            if (it.quadrangle != null) {
                packageViewModel?.addContainer(it, rotationAngle)
            } else {
                viewModelScope.launch {
                    val action = ScanDirections.crop.create(it, rotationAngle)
                    navigationManager.navigate(action)
                }
            }
        }
    }

    fun attachViewModel(value: BasePackageViewModel) {
        packageViewModel = value
    }

    /**
     * Resets first so the UI gets Loading, a fresh ScanState and a NoEffect effect before the
     * package model is dropped.
     */
    fun detachViewModel() {
        reset()
        packageViewModel = null
    }

    fun getAutoCaptureEnabledFlow(): Flow<Boolean> =
        settingsManager.autoCaptureEnabledFlow(autoCaptureDefaultValue)

    /**
     * Replaces the stored settings object, which the LiveData from getCaptureViewSettings then
     * emits.
     */
    fun setFlashMode(flashMode: FlashMode) =
        savedStateHandle.set(STORE_KEY_VIEW_SETTINGS, CaptureViewSettings(flashMode))

    fun setAutoCaptureEnabled(value: Boolean) {
        viewModelScope.launch { settingsManager.setAutoCaptureEnabled(value) }
    }

    fun getCaptureViewSettings(): LiveData<CaptureViewSettings> {
        return savedStateHandle.getLiveData(STORE_KEY_VIEW_SETTINGS, CaptureViewSettings.createDefault())
    }

    fun getFlashMode(): FlashMode {
        // When nothing is stored yet, the default is written back so later reads and observers see
        // the same settings.
        val settings = savedStateHandle.get<CaptureViewSettings>(STORE_KEY_VIEW_SETTINGS) ?: let {
            val settings = CaptureViewSettings.createDefault()
            savedStateHandle[STORE_KEY_VIEW_SETTINGS] = settings
            settings
        }
        return settings.flashMode
    }

    private fun reset(packageState: PackageState = PackageState.Loading) {
        _scanLiveData.value = ScanState()
        _packageStateLiveData.value = packageState
        setEvent(Event.Reset)
    }

    fun setScanState(value: ScanState) {
        // Compares with equals, so an equal state does not notify observers again.
        if (_scanLiveData.value != value) {
            _scanLiveData.value = value
        }
    }

    fun setPackageState(value: PackageState) {
        // Compares by reference, unlike setScanState, so an equal but distinct instance still
        // notifies observers.
        if (_packageStateLiveData.value !== value) {
            _packageStateLiveData.value = value
        }
    }

    private fun setLegacyEffect(builder: () -> LegacyEffect) {
        // The builder runs right away on the caller's thread; only the suspending send is moved
        // into a coroutine.
        val effectValue = builder()
        viewModelScope.launch { _legacyEffect.send(effectValue) }
    }

    /**
     * Each event maps to one effect; for OnTakePhoto only the image container is passed on and
     * detectedQuadrangle is dropped.
     */
    private fun handleEvent(event: Event) {
        when (event) {
            is Event.OnToggleFlash -> setLegacyEffect { LegacyEffect.ToggleFlash }
            is Event.OnTakePhoto -> setLegacyEffect { LegacyEffect.TakePhoto(event.imageContainer) }
            is Event.Reset -> setLegacyEffect { LegacyEffect.NoEffect }
        }
    }

    /**
     * Emits from a new coroutine, so the caller returns without waiting for the event to be
     * handled.
     */
    fun setEvent(newEvent: Event) {
        viewModelScope.launch {
            _event.emit(newEvent)
        }
    }

    companion object {
        private const val TAG = "LegacyCaptureViewModel"
        private const val STORE_KEY_VIEW_SETTINGS = "VIEW_SETTINGS"
    }
}
