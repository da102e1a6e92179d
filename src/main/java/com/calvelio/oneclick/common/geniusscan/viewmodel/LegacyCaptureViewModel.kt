/*
 * Holds the state of a camera capture screen and turns UI events into one-shot effects. Callers
 * push events through setEvent into a shared flow; a collector started at construction maps each
 * one to an effect, which is sent over a channel exposed as legacyEffect. Scan and package state
 * live in LiveData that only notifies on real changes. Flash mode is kept in the SavedStateHandle
 * and auto-capture in global settings. A package view model must be attached before container
 * calls or onPictureTaken do anything, and detaching resets all state and emits Reset.
 */
package com.calvelio.oneclick.common.geniusscan.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.geniusscansdk.core.Quadrangle
import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.common.geniusscan.model.CaptureViewSettings
import com.calvelio.oneclick.common.geniusscan.model.FlashMode
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import com.calvelio.oneclick.common.geniusscan.model.map
import com.calvelio.oneclick.common.geniusscan.navigation.ScanDirections
import com.calvelio.oneclick.common.geniusscan.settings.ScanReceiptGlobalSettings
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider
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

class LegacyCaptureViewModel
@Inject
constructor(
    private val settingsProvider: SettingsProvider,
    private val navigationManager: NavigationManager,
    application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {
    // Null until attachViewModel runs; while null, getNewImageContainer returns null and
    // onPictureTaken does nothing.
    private var packageViewModel: BasePackageViewModel? = null

    private val autoCaptureDefaultValue = true

    // With replay 0 and one extra buffer slot, tryEmit does not suspend. It fails once that slot
    // is full, and anything emitted with no active collector is lost.
    private val _event: MutableSharedFlow<Event> = MutableSharedFlow(replay = 0, extraBufferCapacity = 1)
    private val event: SharedFlow<Event> = _event.asSharedFlow()

    // Default capacity is rendezvous, so trySend only delivers if a collector is waiting in
    // receive at that moment; otherwise the effect is not kept.
    private val _legacyEffect = Channel<LegacyEffect>()
    val legacyEffect: Flow<LegacyEffect> = _legacyEffect.receiveAsFlow()

    sealed class LegacyEffect : UiEffect {
        object NoEffect : LegacyEffect()

        object ToggleFlash : LegacyEffect()

        data class TakePhoto(
            val imageContainer: ImageContainer,
        ) : LegacyEffect()
    }

    sealed class Event : UiEvent {
        object OnToggleFlash : Event()

        data class OnTakePhoto(
            val detectedQuadrangle: Quadrangle? = null,
            val imageContainer: ImageContainer,
        ) : Event()

        object Reset : Event()
    }

    companion object {
        private const val STORE_KEY_VIEW_SETTINGS = "VIEW_SETTINGS"

        private const val TAG = "LegacyCaptureViewModel"
    }

    // The provider result is cast directly, so a provider returning another type throws
    // ClassCastException here.
    private val settingsManager: ScanReceiptGlobalSettings =
        settingsProvider.getSettings(ScanReceiptGlobalSettings::class) as ScanReceiptGlobalSettings

    // Runs for the life of viewModelScope and handles events one at a time in emission order.
    init {
        viewModelScope.launch {
            event.collect { e -> handleEvent(e) }
        }
    }

    private var _scanLiveData: MutableLiveData<ScanState> = MutableLiveData(ScanState())
    val scanLiveData: LiveData<ScanState>
        get() = _scanLiveData

    private var _packageStateLiveData: MutableLiveData<PackageState> = MutableLiveData(PackageState.Loading)
    val packageStateLiveData: LiveData<PackageState>
        get() = _packageStateLiveData

    val autoCaptureEnabledFlow: Flow<Boolean>
        get() = settingsManager.autoCaptureEnabledFlow(autoCaptureDefaultValue)

    // The SDK quadrangle is mapped to the app model before the package view model builds the
    // container; a null quadrangle stays null.
    fun getNewImageContainer(quadrangle: Quadrangle?): ImageContainer? =
        packageViewModel?.newContainer(
            quadrangle = quadrangle?.map(),
        )

    // A container with a quadrangle is added straight away with the rotation. One without a
    // quadrangle opens the crop screen instead, and launchSingleTop stops a second copy being
    // pushed if crop is already on top.
    fun onPictureTaken(rotationAngle: RotationAngle) {
        val container = packageViewModel?.getContainer()
        if (container != null) {
            if (container.quadrangle != null) {
                packageViewModel?.addContainer(container, rotationAngle, true)
            } else {
                val navigationCommand = ScanDirections.crop.create(container, rotationAngle)
                navigationManager.navigate(navigationCommand) {
                    launchSingleTop = true
                }
            }
        }
    }

    fun attachViewModel(value: BasePackageViewModel) {
        this.packageViewModel = value
    }

    // Resets before clearing the reference. Scan state returns to default, package state to
    // Loading, and Reset produces a NoEffect.
    fun detachViewModel() {
        reset()
        packageViewModel = null
    }

    // Replaces the whole stored settings object, so any other fields go back to their defaults.
    fun setFlashMode(flashMode: FlashMode) {
        savedStateHandle[STORE_KEY_VIEW_SETTINGS] =
            CaptureViewSettings(flashMode)
    }

    // The write is asynchronous, so autoCaptureEnabledFlow shows the new value only once the store
    // has saved it.
    fun setAutoCaptureEnabled(value: Boolean) {
        viewModelScope.launch {
            settingsManager.setAutoCaptureEnabled(value)
        }
    }

    val captureViewSettings: LiveData<CaptureViewSettings>
        get() =
            savedStateHandle.getLiveData(
                STORE_KEY_VIEW_SETTINGS,
                CaptureViewSettings.createDefault(),
            )

    // Stores the default when the key is missing, so captureViewSettings observers and later calls
    // see the same value.
    fun getFlashMode(): FlashMode {
        val settings =
            savedStateHandle.get<CaptureViewSettings>(STORE_KEY_VIEW_SETTINGS)
                ?: CaptureViewSettings.createDefault().also {
                    savedStateHandle[STORE_KEY_VIEW_SETTINGS] = it
                }
        return settings.flashMode
    }

    private fun reset(packageState: PackageState = PackageState.Loading) {
        _scanLiveData.value = ScanState()
        _packageStateLiveData.value = packageState
        setEvent(Event.Reset)
    }

    // Data class equality stops an identical state from re-notifying observers.
    fun setScanState(value: ScanState) {
        if (_scanLiveData.value != value) {
            _scanLiveData.value = value
        }
    }

    fun setPackageState(value: PackageState) {
        if (_packageStateLiveData.value != value) {
            _packageStateLiveData.value = value
        }
    }

    private fun handleEvent(event: Event) {
        when (event) {
            is Event.OnToggleFlash -> setLegacyEffect { LegacyEffect.ToggleFlash }
            is Event.OnTakePhoto -> setLegacyEffect { LegacyEffect.TakePhoto(event.imageContainer) }
            is Event.Reset -> setLegacyEffect { LegacyEffect.NoEffect }
        }
    }

    // The builder runs at once on the caller's thread, before the send is attempted.
    private fun setLegacyEffect(builder: () -> LegacyEffect) {
        _legacyEffect.trySend(builder())
    }

    fun setEvent(newEvent: Event) {
        _event.tryEmit(newEvent)
    }
}
