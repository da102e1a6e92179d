/*
 * Compose date fields that open the Material Components date picker dialog. Each public DatePicker
 * shows a read-only outlined text field. A press release on the field's interaction source sets a
 * shared Boolean state to true, and ShowDatePicker then builds and shows a MaterialDatePicker
 * through the activity's fragment manager. The positive button reports the chosen day to
 * onDateSelected, and dismissing the dialog resets the flag so a later tap opens it again. The
 * clear button reports null, and the field only changes when the caller passes a new value back
 * in.
 */
package com.calvelio.oneclick.libraries.ui.compose.datetime

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.calvelio.oneclick.libraries.ui.R
import com.calvelio.oneclick.libraries.ui.extensions.utcToSystemDateTime

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

import kotlinx.coroutines.flow.filter

/**
 * Date-only field. When date is null the field shows an empty string, but the dialog still opens
 * on today's date.
 */
@Composable
fun DatePicker(
    modifier: Modifier = Modifier,
    label: String,
    date: LocalDate?,
    enabled: Boolean = true,
    error: String = "",
    isError: Boolean = error.isNotEmpty(),
    withClearButton: Boolean = true,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    validator: LocalDateTimeValidator? = null,
    onDateSelected: (LocalDate?) -> Unit = {}
) {
    // A plain cast, so this throws ClassCastException when the composition's context is not itself
    // an AppCompatActivity. The picker is a fragment and needs the activity's
    // supportFragmentManager.
    val activity = LocalContext.current as AppCompatActivity
    // Uses the default locale's medium style, so the displayed text varies by device language.
    val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    // Keyed on date, so a new value from the caller replaces the remembered state instead of
    // keeping the old selection.
    val selectedDate = remember(date) { mutableStateOf(date ?: ZonedDateTime.now().toLocalDate()) }
    // Empty text for a null date hides the clear button, because DateTextField shows it only for
    // non-empty values.
    val formattedDate = remember(date, selectedDate) {
        mutableStateOf(if (date != null) dateFormatter.format(selectedDate.value) else "")
    }

    val interactionSource = remember { MutableInteractionSource() }

    // The flag becomes true on tap and is reset only by the dialog's dismiss listener in
    // ShowDatePicker.
    val showDatePicker = interactionSource.collectIsClickedAsState()
    ShowDatePicker(
        showDialog = showDatePicker,
        activity = activity,
        date = selectedDate.value,
        label = label,
        validator = validator?.asCalendarConstraints(),
        onSelected = { onDateSelected(it) }
    )

    DateTextField(
        modifier = modifier,
        label = label,
        value = formattedDate.value,
        enabled = enabled,
        error = error,
        isError = isError,
        withClearButton = withClearButton,
        keyboardActions = keyboardActions,
        keyboardOptions = keyboardOptions,
        interactionSource = interactionSource,
        onClearButtonClicked = { onDateSelected(null) }
    )
}

/**
 * Date-time field. It shows only the date part of time after utcToSystemDateTime and falls back to
 * the current time when time is null.
 */
@Composable
fun DatePicker(
    modifier: Modifier = Modifier,
    label: String,
    time: LocalDateTime?,
    enabled: Boolean = true,
    error: String = "",
    isError: Boolean = error.isNotEmpty(),
    withClearButton: Boolean = true,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    validator: LocalDateTimeValidator? = null,
    onDateSelected: (LocalDateTime?) -> Unit = {}
) {
    val activity = LocalContext.current as AppCompatActivity
    val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    val selectedDateTime = remember(time) {
        mutableStateOf(
            time?.utcToSystemDateTime() ?: ZonedDateTime.now()
        )
    }

    // A plain String rather than state. It is recomputed only when time or the state object
    // changes, which is enough because the state is recreated whenever time changes.
    val formattedDate = remember(time, selectedDateTime) {
        if (time != null) dateFormatter.format(selectedDateTime.value) else ""
    }

    val interactionSource = remember { MutableInteractionSource() }

    val showDatePicker = interactionSource.collectIsClickedAsState()
    // The chosen day's midnight is taken in the system default zone and re-expressed as a UTC
    // LocalDateTime. For example, in a zone at UTC+2 the result is 22:00 of the previous day.
    ShowDatePicker(
        showDialog = showDatePicker,
        activity = activity,
        date = selectedDateTime.value.toLocalDate(),
        label = label,
        validator = validator?.asCalendarConstraints(),
        onSelected = {
            onDateSelected(
                it.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()
                    .atOffset(ZoneOffset.UTC).toLocalDateTime()
            )
        }
    )

    DateTextField(
        modifier = modifier,
        label = label,
        value = formattedDate,
        enabled = enabled,
        error = error,
        isError = isError,
        withClearButton = withClearButton,
        keyboardActions = keyboardActions,
        keyboardOptions = keyboardOptions,
        interactionSource = interactionSource,
        onClearButtonClicked = { onDateSelected(null) }
    )
}

/**
 * Read-only field, so onValueChange is ignored and text changes only through value. Taps still
 * reach the shared interaction source, which is what opens the dialog.
 */
@Composable
private fun DateTextField(
    modifier: Modifier,
    label: String,
    value: String,
    enabled: Boolean = true,
    error: String = "",
    isError: Boolean = error.isNotEmpty(),
    withClearButton: Boolean = true,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClearButtonClicked: () -> Unit
) {
    Column(modifier = modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = true,
            label = { Text(text = label) },
            trailingIcon = {
                val showClearButton = withClearButton && value.isNotEmpty()

                AnimatedVisibility(visible = showClearButton) {
                    // The clear button follows enabled, so a disabled field cannot be cleared.
                    IconButton(onClick = onClearButtonClicked, enabled = enabled) {
                        Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                    }
                }

                AnimatedVisibility(visible = isError && !showClearButton) {
                    // The warning icon appears only when the clear button is hidden, so the two
                    // trailing icons never show together.
                    Icon(
                        imageVector = Icons.Filled.Warning,
                        contentDescription = null,
                        tint = MaterialTheme.colors.error
                    )
                }
            },
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            interactionSource = interactionSource,
            colors = TextFieldDefaults.outlinedTextFieldColors()
        )

        // The error text sits below the field with a 16dp start inset and is driven by isError,
        // not by whether error is empty.
        AnimatedVisibility(visible = isError) {
            Text(
                text = error,
                modifier = Modifier.padding(start = 16.dp),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption
            )
        }
    }
}

/**
 * The dialog exists only while showDialog is true. When the flag turns false this effect leaves
 * composition and onDispose dismisses the fragment. Keying on the fragment manager builds the
 * picker once per opening rather than on every recomposition.
 */
@Composable
@Suppress("LongParameterList")
private fun ShowDatePicker(
    showDialog: MutableState<Boolean>,
    activity: AppCompatActivity,
    date: LocalDate? = null,
    label: String? = null,
    validator: CalendarConstraints? = null,
    onSelected: (LocalDate) -> Unit
) {
    if (showDialog.value) {
        val fragmentManager = activity.supportFragmentManager
        DisposableEffect(key1 = fragmentManager) {
            val datePicker = MaterialDatePicker
                .Builder
                .datePicker()
                .apply {
                    setTheme(R.style.MaterialCalendarTheme)
                    if (!label.isNullOrEmpty()) setTitleText(label)
                    // MaterialDatePicker selections are UTC epoch milliseconds, so the day is
                    // encoded as UTC midnight to avoid a shift to a neighbouring day.
                    if (date != null) setSelection(date.atStartOfDay().atZone(ZoneOffset.UTC)?.toInstant()?.toEpochMilli())
                    if (validator != null) setCalendarConstraints(validator)
                }
                .build()
                .apply {
                    // Decodes the selection in UTC, mirroring the encoding above, so the day
                    // picked is the day reported.
                    val listener: (Long) -> Unit = { selection ->
                        onSelected(
                            LocalDateTime.ofInstant(
                                Instant.ofEpochMilli(selection),
                                ZoneOffset.UTC
                            ).toLocalDate()
                        )
                    }

                    addOnPositiveButtonClickListener(listener)
                    // Resetting the flag removes the effect. This lets the next press release show
                    // a fresh dialog.
                    addOnDismissListener { showDialog.value = false }
                    show(fragmentManager, null)
                }

            // Also covers the field leaving composition while the dialog is open, which would
            // otherwise leave the dialog showing.
            onDispose { datePicker.dismiss() }
        }
    }
}

/**
 * Only PressInteraction.Release counts as a click, so a press that ends in Cancel does not open
 * the dialog. The collector only ever sets true, and LaunchedEffect restarts collection if the
 * receiver changes.
 */
@Composable
private fun InteractionSource.collectIsClickedAsState(): MutableState<Boolean> {
    val isClicked = remember { mutableStateOf(false) }
    LaunchedEffect(this) {
        interactions.filter { it is PressInteraction.Release }
            .collect {
                isClicked.value = true
            }
    }

    return isClicked
}
