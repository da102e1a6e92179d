/*
 * Renders the app settings page, which reads two values from the view model (whether smart login
 * is used, and the identity base URL) and shows them in a scaffold with a close button. Each flow
 * value is copied into local state keyed on it, so a new emission resets the local copy and local
 * edits show at once between emissions. The base URL row opens a dialog that edits a separate text
 * buffer; Save writes the result to local state and then to the view model in a coroutine, while
 * Cancel restores the buffer from the last saved text. Back presses and the close icon both end in
 * the caller's onBack.
 */
package com.calvelio.oneclick.receiptupload.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.libraries.ui.compose.settings.SettingsGroup
import com.calvelio.oneclick.libraries.ui.compose.settings.SettingsMenuLink
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme
import kotlinx.coroutines.launch

/**
 * Draws the settings screen and handles its user input; leaving the screen is left to the caller
 * through onBack.
 */
@Suppress("LongMethod")
@Composable
fun AppSettingsScreen(
    viewModelSettings: AppSettingsViewModel,
    @Suppress("UNUSED_PARAMETER") authenticationManager: AocAuthenticationManager,
    onBack: () -> Unit,
) {
    // While this screen is in composition, the system back gesture is intercepted and sent to
    // onBack instead of the default back handling, so it behaves like the close icon.
    BackHandler {
        onBack()
    }

    // The view-model setters are launched in this scope, which is tied to the composition, so
    // pending work is cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()

    /*-----------------------------------------*
     * Settings Values
     *-----------------------------------------*/
    val useIdentityLoginState by viewModelSettings.useIdentityLoginFlow.collectAsStateWithLifecycle(initialValue = false)
    // Until the flow emits, the URL is null, which the row subtitle shows as an empty string.
    val identityBaseUrlState by viewModelSettings.identityBaseUrlFlow.collectAsStateWithLifecycle(initialValue = null)
    // Keyed on the flow value, so each new emission replaces whatever the local switch state held;
    // between emissions, local writes win.
    var switchUseIdentityLogin by remember(useIdentityLoginState) { mutableStateOf(useIdentityLoginState) }
    // Same keying as the switch: a new URL from the flow overwrites the local copy, and null
    // stands for "no URL set".
    var textIdentityBaseUrl by remember(identityBaseUrlState) { mutableStateOf(identityBaseUrlState) }
    // Rebuilt whenever the saved text changes, whether it comes from the flow or from Save, with
    // the cursor at the end; for example, saved text "abc" gives text "abc" with selection 3..3,
    // and null gives empty text with the cursor at 0.
    var editIdentityBaseUrl by remember(textIdentityBaseUrl) {
        mutableStateOf(
            TextFieldValue(
                text = textIdentityBaseUrl ?: "",
                selection = TextRange(textIdentityBaseUrl?.length ?: 0, textIdentityBaseUrl?.length ?: 0)
            )
        )
    }
    // Kept only across recompositions with plain remember, so the dialog starts closed again if
    // the composition is recreated.
    var openIdentityUrlDialog by remember { mutableStateOf(false) }

    // The app theme wraps the whole scaffold, so the MaterialTheme colors used below come from it.
    OneClickTheme {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = "App Settings",
                            color = MaterialTheme.colors.onBackground,
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = { onBack() }) {
                            // The close icon calls the same onBack as the back handler.
                            Icon(
                                imageVector = Icons.Default.Close,
                                tint = MaterialTheme.colors.onBackground,
                                contentDescription = "Return",
                            )
                        }
                    },
                    backgroundColor = MaterialTheme.colors.background
                )
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .scrollable(rememberScrollState(), orientation = Orientation.Vertical)
            ) {
                /*-----------------------------------------*
                 * Identity (Smart Login Settings)
                 *-----------------------------------------*/
                SettingsGroup(
                    title = {
                        Text(
                            text = "Smart Login",
                            fontWeight = FontWeight.SemiBold
                        )
                    },
                ) {
                    // The smart login toggle is currently turned off
                    @Suppress("ConstantConditionIf")
                    if (false) {
                        SettingsMenuLink(
                            title = {
                                Text(text = "Use Smart Login")
                            }, trailing = {
                                androidx.compose.material.Switch(
                                    checked = switchUseIdentityLogin, onCheckedChange = { changed ->
                                        scope.launch {
                                            switchUseIdentityLogin = changed
                                            viewModelSettings.setUseIdentityLogin(changed)
                                        }
                                    }
                                )
                            }, modifier = Modifier
                                .padding(end = 16.dp)
                        ) {
                            // intentionally left blank since switch above has logic on the enabled flag
                        }
                    }
                    // Shown in place of a working switch: the row is disabled with the subtitle
                    // "Not available", and its click lambda is empty. The first two positional
                    // arguments are the modifier and the title.
                    SettingsMenuLink(
                        Modifier
                            .padding(end = 16.dp),
                        {
                            Text(text = "Use Smart Login")
                        },
                        subtitle = {
                            Text(text = "Not available")
                        },
                        enabled = false,
                    ) {
                    }
                    // The subtitle mirrors the local URL, not the edit buffer, so unsaved typing
                    // in the dialog does not show here.
                    SettingsMenuLink(
                        title = {
                            Text(text = "Identity Base Url")
                        }, subtitle = {
                            Text(text = textIdentityBaseUrl ?: "")
                        }, modifier = Modifier
                            .padding(end = 16.dp)
                    ) {
                        // Opening the dialog reuses the current edit buffer, which keeps any text
                        // left by a dismissal outside the buttons.
                        openIdentityUrlDialog = true
                    }
                }
                // The dialog is composed only while the flag is true. Tapping outside or pressing
                // back clears the flag without resetting the buffer, whereas Cancel resets it to
                // the saved text with the cursor at the end.
                if (openIdentityUrlDialog) {
                    AlertDialog(
                        onDismissRequest = { openIdentityUrlDialog = false },
                        confirmButton = {
                            TextButton(onClick = {
                                openIdentityUrlDialog = false
                                scope.launch {
                                    // A blank entry becomes null, so clearing the field, or
                                    // leaving only spaces such as "   ", removes the URL instead
                                    // of storing whitespace.
                                    textIdentityBaseUrl = if (editIdentityBaseUrl.text.isBlank()) {
                                        null
                                    } else {
                                        // Non-blank text is stored exactly as typed, with no
                                        // trimming, so " abc " keeps its surrounding spaces.
                                        editIdentityBaseUrl.text
                                    }
                                    // The local value is set first so the subtitle updates at
                                    // once, and because the edit buffer is keyed on it, the buffer
                                    // is rebuilt from the saved text; the view model then receives
                                    // the same value, including null.
                                    viewModelSettings.setIdentityBaseUrl(textIdentityBaseUrl)
                                }
                            }, content = {
                                Text(text = "Save")
                            })
                        },
                        dismissButton = {
                            TextButton(onClick = {
                                openIdentityUrlDialog = false
                                editIdentityBaseUrl = TextFieldValue(
                                    text = textIdentityBaseUrl ?: "",
                                    selection = TextRange(
                                        textIdentityBaseUrl?.length ?: 0,
                                        textIdentityBaseUrl?.length ?: 0
                                    ),
                                )
                            }, content = {
                                Text(text = "Cancel")
                            })
                        },
                        title = {
                            Text(text = "Set Identity Base URL")
                        },
                        text = {
                            val focusRequester = remember { FocusRequester() }
                            val controller = LocalSoftwareKeyboardController.current
                            OutlinedTextField(value = editIdentityBaseUrl, onValueChange = { value ->
                                editIdentityBaseUrl = value
                            }, modifier = Modifier
                                .focusRequester(focusRequester)
                                .onFocusEvent {
                                    // Each time the field gains focus the software keyboard is
                                    // asked to show; if no keyboard controller is available,
                                    // nothing happens.
                                    if (it.isFocused) {
                                        // Needed because focus requested from code, unlike a tap,
                                        // does not by itself guarantee the keyboard opens.
                                        controller?.show()
                                    }
                                },
                                readOnly = false,
                                label = { Text("Identity Base Url") },
                                keyboardOptions = KeyboardOptions(autoCorrect = false),
                                singleLine = false)
                            LaunchedEffect(Unit) {
                                // Keyed on Unit, so this runs once each time the dialog content
                                // enters composition, which focuses the field on every opening
                                // and, through the focus listener, raises the keyboard.
                                focusRequester.requestFocus()
                            }
                        }
                    )
                }
            }
        }
    }
}
