/*
 * Builds the Compose login form: an app header, URL, optional access number, user name and
 * password fields, and a login button, with a loading overlay while the view model is busy. Data
 * flows one way: each field reads its text from the view model's state credentials, and on edit
 * hands a copy of EditCredentials with only that field changed to a callback. That callback stores
 * the copy in the view model and recomputes the local AocCredentials that enable the button. Login
 * success and errors arrive as separate flows and become a one-time callback and an error dialog.
 * Focus requesters chain the fields so the keyboard's Next action walks down the form.
 */
package com.calvelio.oneclick.common.authentication.view.compose

import android.content.pm.ActivityInfo
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.calvelio.oneclick.common.authentication.R
import com.calvelio.oneclick.common.authentication.model.EditCredentials
import com.calvelio.oneclick.common.authentication.model.EditCredentialsValidator
import com.calvelio.oneclick.common.authentication.model.LoginErrorMessageFactory
import com.calvelio.oneclick.common.authentication.viewmodel.LoginViewModel
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.MessageData
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialog
import com.calvelio.oneclick.common.ui.compose.dialog.MessageType
import com.calvelio.oneclick.core.datasource.authentication.exceptions.LoginAbortedException
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AocCredentials
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.libraries.architecture.extension.requireActivity
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps
import com.calvelio.oneclick.libraries.ui.compose.LoadingScreen
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars
import com.calvelio.oneclick.libraries.ui.theme.body
import com.calvelio.oneclick.libraries.ui.theme.header1

/**
 * Entry point of the screen; ignoreAccessNumber both hides the access number field and is passed
 * to toAocCredentials on every edit, so the two must agree for the button state to match what is
 * shown.
 */
@Composable
fun LoginScreen(
    @DrawableRes appIconId: Int,
    forApp: OneClickApps,
    viewModel: LoginViewModel,
    ignoreAccessNumber: Boolean = false,
    onLoggedIn: () -> Unit
) {
    // Keep the login screen in portrait while it is shown
    val activity = LocalContext.current.requireActivity()
    // Keyed on the activity, so the portrait lock is set once on entry and released to UNSPECIFIED
    // when the screen leaves composition or the activity instance changes; without onDispose the
    // rest of the app would stay locked to portrait.
    DisposableEffect(activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        onDispose {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
    TransparentSystemBars()

    // Read once and kept for the life of this composition; a later change of viewModel would not
    // replace it.
    val editCredentialsValidator = remember { viewModel.editCredentialsValidator }

    // loginSucceed and error are collected with explicit initial values (false and null), so
    // nothing fires before the flows emit; state is read without one and must already carry a
    // current value.
    val loginSucceed by viewModel.loginSucceed.collectAsStateWithLifecycle(initialValue = false)
    // Called on every recomposition with the current flag; HandleLoginSucceed makes sure
    // onLoggedIn runs only once per change to true.
    HandleLoginSucceed(loginSucceed = loginSucceed, onLoginSucceed = onLoggedIn)

    val error by viewModel.error.collectAsStateWithLifecycle(initialValue = null)
    // A new Throwable resets the dialog state inside ShowError, so each distinct error opens the
    // dialog again.
    ShowError(e = error)

    val viewState by viewModel.state.collectAsStateWithLifecycle()

    val scaffoldState = rememberScaffoldState()

    // The status and navigation bar paddings are applied here because TransparentSystemBars lets
    // content draw behind those bars.
    Scaffold(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding(),
        scaffoldState = scaffoldState,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The outer column owns the vertical scroll, so on small screens or with the keyboard
            // open the whole form scrolls as one piece.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This is rebuilt whenever the view state's credentials change, e.g. when the stored
                // ones arrive after loading, and replaced by the field callbacks below. While it is
                // null, the login button stays disabled and onClick does nothing.
                var credentials by remember(viewState.credentials) {
                    // May yield null; the remember key means an update of viewState.credentials
                    // from the view model overwrites any value set by the callbacks below.
                    mutableStateOf(viewModel.toAocCredentials(viewState.credentials, ignoreAccessNumber))
                }

                // One requester per focus stop, remembered so the same instance stays attached
                // across recompositions; each field gets its own and the next one, forming the
                // chain URL, access number, user name, password, login button.
                val urlRequester = remember { FocusRequester() }
                val accessNumberRequester = remember { FocusRequester() }
                val userNameRequester = remember { FocusRequester() }
                val passwordRequester = remember { FocusRequester() }
                val loginRequester = remember { FocusRequester() }

                LoginHeader(appIconId)

                Spacer(modifier = Modifier.height(16.dp))

                // Every field gets the same pair of updates: the local credentials for the button,
                // then setCredentials so viewState.credentials, which the fields display, carries
                // the new text back on the next state emission.
                InputUrl(
                    factory = viewModel.urlFactory,
                    credentials = viewState.credentials,
                    requester = urlRequester,
                    nextRequester = accessNumberRequester,
                    onChanged = { editCredentials ->
                        credentials = viewModel.toAocCredentials(editCredentials, ignoreAccessNumber)
                        viewModel.setCredentials(editCredentials)
                    }
                )

                // When hidden, the access number field is not composed at all, so
                // accessNumberRequester is never attached to a node.
                if (!ignoreAccessNumber) {
                    Spacer(modifier = Modifier.height(8.dp))

                    InputAccessNumber(
                        credentials = viewState.credentials,
                        validator = editCredentialsValidator,
                        requester = accessNumberRequester,
                        nextRequester = userNameRequester,
                        onChanged = { editCredentials ->
                            credentials = viewModel.toAocCredentials(editCredentials, ignoreAccessNumber)
                            viewModel.setCredentials(editCredentials)
                        }
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                InputUserName(
                    credentials = viewState.credentials,
                    validator = editCredentialsValidator,
                    requester = userNameRequester,
                    nextRequester = passwordRequester,
                    onChanged = { editCredentials ->
                        credentials = viewModel.toAocCredentials(editCredentials, ignoreAccessNumber)
                        viewModel.setCredentials(editCredentials)
                    }
                )

                // Shown only while the view state holds a lock time; the value is passed as the
                // format argument of the string resource and drawn in the theme's error color
                // under the user name field.
                viewState.lockedAccountTime?.let {
                    Text(
                        text = stringResource(R.string.error_login_accountIsLockedUntil_message, it),
                        style = MaterialTheme.typography.body.copy(color = MaterialTheme.colors.error)
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                InputPassword(
                    credentials = viewState.credentials,
                    validator = editCredentialsValidator,
                    requester = passwordRequester,
                    nextRequester = loginRequester,
                    onChanged = { editCredentials ->
                        credentials = viewModel.toAocCredentials(editCredentials, ignoreAccessNumber)
                        viewModel.setCredentials(editCredentials)
                    }
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The button gets the local credentials, so it is enabled exactly when the last
                // toAocCredentials call returned non-null.
                LoginButton(
                    requester = loginRequester,
                    credentials = credentials,
                    onClick = {
                        credentials?.let { viewModel.login(it, forApp) }
                    }
                )
            }
        }
    }

    // Both Loading and LoginInProgress count as busy; any other state hides the overlay.
    val isLoading = remember(viewState.state) {
        viewState.state == LoginViewModel.ViewState.Loading ||
                viewState.state == LoginViewModel.ViewState.LoginInProgress
    }

    // LoadingScreen is emitted after the Scaffold, so it is drawn on top of the form while busy.
    if (isLoading) {
        LoadingScreen()
    }
}

/**
 * Turns the loginSucceed flag into a single call: the saveable state is created from the flag
 * whenever it changes, so a switch to true yields true once. The branch then calls back and clears
 * the state, so recompositions with the same key, including after state restoration, do not call
 * onLoginSucceed again. The callback runs directly during composition.
 */
@Composable
private fun HandleLoginSucceed(loginSucceed: Boolean, onLoginSucceed: () -> Unit) {
    val shouldStillBeginLogin = rememberSaveable(loginSucceed) { mutableStateOf(loginSucceed) }

    if (shouldStillBeginLogin.value) {
        onLoginSucceed()
        shouldStillBeginLogin.value = false
    }
}

/**
 * The column around the button is itself a focus target registered with the requester, so Next
 * from the password field can move focus here.
 */
@Composable
private fun LoginButton(
    requester: FocusRequester,
    credentials: AocCredentials?,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(requester)
            .focusTarget(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Focus is requested before the click callback, which moves it off the text fields onto
        // the button's focus target before login starts.
        Button(
            onClick = {
                requester.requestFocus()
                onClick()
            },
            enabled = credentials != null
        ) {
            LoginButtonLabel()
        }
    }
}

@Composable
private fun RowScope.LoginButtonLabel() {
    Text(stringResource(R.string.login_loginButton))
    Icon(Icons.Default.ArrowForward, null, Modifier.padding(start = 4.dp))
}

/**
 * Static header of a 90 by 90 dp app icon with a clipped rectangular shadow, then title and
 * subtitle from string resources.
 */
@Composable
private fun LoginHeader(@DrawableRes appIconId: Int) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(appIconId),
            contentDescription = null,
            modifier = Modifier
                .height(90.dp)
                .width(90.dp)
                .shadow(elevation = 8.dp, shape = RectangleShape, clip = true),
            contentScale = ContentScale.Fit
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.login_header_title),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.header1
        )
        Text(text = stringResource(R.string.login_header_subtitle))
    }
}

@Composable
private fun InputUrl(
    factory: AocUrlFactory,
    credentials: EditCredentials,
    requester: FocusRequester,
    nextRequester: FocusRequester? = null,
    onChanged: (EditCredentials) -> Unit
) {
    // Remembers across recompositions and restoration whether the field has ever held text; once
    // true it never resets here. So a field that was never filled shows no error, while a field
    // typed into and then cleared does.
    val triggerValidation = rememberSaveable { mutableStateOf(false) }
    val url = credentials.url.orEmpty()

    if (url.isNotEmpty()) {
        triggerValidation.value = true
    }

    // tryCreate returns null when the input cannot form a URL with the default domain; that null
    // is what marks the field as invalid.
    val isValid = factory.tryCreate(url, credentials.defaultDomain)
    val isError = isValid == null && triggerValidation.value

    val title = stringResource(R.string.login_urlField_title)

    // A sample URL built from the literal placeholder text and the default domain, shown as a hint
    // of the expected format while there is nothing valid to show.
    val default = factory.create("Portaladresse", credentials.defaultDomain)
    // Chooses the line under the field: without an error, the full URL of the parsed input, or the
    // sample one if the input did not parse. With an error, empty input gets the "not set" message
    // and non-empty input the "malformed" message. For example, after typing and then deleting
    // everything, url is "", tryCreate gives null, triggerValidation is true, so the "not set"
    // message shows in error color.
    val description = when {
        !isError -> isValid?.fullUrl ?: default.fullUrl
        triggerValidation.value -> stringResource(
            if (url.isEmpty())
                R.string.error_login_validation_urlNotSet
            else
                R.string.error_login_validation_urlMalformed
        )
        else -> default.fullUrl
    }

    val keyboardOptions = KeyboardOptions(
        autoCorrect = false,
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Next
    )

    // onValueChange is remembered against the credentials snapshot and the callback, so each
    // keystroke copies the latest credentials with only url replaced and never an outdated
    // snapshot.
    LoginTextField(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(requester),
        value = url,
        label = title,
        placeholder = "Portaladresse",
        supportingText = description,
        isError = isError,
        showClearButton = url.isNotEmpty(),
        keyboardOptions = keyboardOptions,
        nextRequester = nextRequester,
        onValueChange = remember(credentials, onChanged) {
            { value: String -> onChanged.invoke(credentials.copy(url = value)) }
        }
    )
}

@Composable
private fun InputAccessNumber(
    credentials: EditCredentials,
    validator: EditCredentialsValidator,
    requester: FocusRequester,
    nextRequester: FocusRequester? = null,
    onChanged: (EditCredentials) -> Unit
) {
    // Same show-error-only-after-first-input rule as the URL field; whether the value is
    // acceptable is left entirely to validateAccessNumber on the whole credentials object.
    val triggerValidation = rememberSaveable { mutableStateOf(false) }
    val accessNumber = credentials.accessNumber.orEmpty()

    if (accessNumber.isNotEmpty()) {
        triggerValidation.value = true
    }

    val title = stringResource(R.string.login_accessnumberField_title)
    val isError = triggerValidation.value && !validator.validateAccessNumber(credentials)
    val description = if (isError) stringResource(R.string.error_login_validation_accessnumberNotSet) else null

    // Number keyboard type only changes the soft keyboard shown; typed text is not filtered here.
    val keyboardOptions = KeyboardOptions(
        autoCorrect = false,
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Next
    )

    LoginTextField(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(requester),
        value = accessNumber,
        label = title,
        supportingText = description,
        isError = isError,
        showClearButton = accessNumber.isNotEmpty(),
        keyboardOptions = keyboardOptions,
        nextRequester = nextRequester,
        onValueChange = remember(credentials, onChanged) {
            { value: String -> onChanged.invoke(credentials.copy(accessNumber = value)) }
        }
    )

}

@Composable
private fun InputUserName(
    credentials: EditCredentials,
    validator: EditCredentialsValidator,
    requester: FocusRequester,
    nextRequester: FocusRequester? = null,
    onChanged: (EditCredentials) -> Unit
) {
    // Same rule as the other fields: validation starts once the user name has been non-empty, then
    // validateUserName decides.
    val triggerValidation = rememberSaveable { mutableStateOf(false) }
    val userName = credentials.username.orEmpty()

    if (userName.isNotEmpty()) {
        triggerValidation.value = true
    }

    val title = stringResource(R.string.login_usernameField_title)
    val isError = triggerValidation.value && !validator.validateUserName(credentials)
    val description = if (isError) stringResource(R.string.error_login_validation_usernameNotSet) else null

    val keyboardOptions = KeyboardOptions(
        autoCorrect = false,
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Next
    )

    LoginTextField(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(requester),
        value = userName,
        label = title,
        supportingText = description,
        isError = isError,
        showClearButton = userName.isNotEmpty(),
        keyboardOptions = keyboardOptions,
        nextRequester = nextRequester,
        onValueChange = remember(credentials, onChanged) {
            { value: String -> onChanged.invoke(credentials.copy(username = value)) }
        }
    )
}

@Composable
private fun InputPassword(
    credentials: EditCredentials,
    validator: EditCredentialsValidator,
    requester: FocusRequester,
    nextRequester: FocusRequester? = null,
    onChanged: (EditCredentials) -> Unit
) {
    // Same rule for the password; the field is drawn through PasswordTextField so it can be
    // masked.
    val triggerValidation = rememberSaveable { mutableStateOf(false) }
    val password = credentials.password.orEmpty()

    if (password.isNotEmpty()) {
        triggerValidation.value = true
    }

    val title = stringResource(R.string.login_passwordField_title)
    val isError = triggerValidation.value && !validator.validatePassword(credentials)
    val description = if (isError) stringResource(R.string.error_login_validation_passwordNotSet) else null

    // ImeAction.Next replaces PasswordTextField's default of None, so Next moves focus from the
    // password to the login button.
    val keyboardOptions = KeyboardOptions(
        autoCorrect = false,
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Next
    )

    PasswordTextField(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(requester),
        value = password,
        label = title,
        supportingText = description,
        isError = isError,
        keyboardOptions = keyboardOptions,
        nextRequester = nextRequester,
        onValueChange = remember(credentials, onChanged) {
            { value: String -> onChanged.invoke(credentials.copy(password = value)) }
        }
    )
}

/**
 * Shared text field with an italic label, an optional placeholder, a clear icon and a caption line
 * under it. The caller's modifier goes to the OutlinedTextField, not to the wrapping column.
 */
@Composable
private fun LoginTextField(
    modifier: Modifier = Modifier,
    value: String,
    label: String? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    showClearButton: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    nextRequester: FocusRequester? = null,
    onValueChange: (String) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Done does nothing; Next moves focus to nextRequester if one was given, otherwise nothing
        // happens.
        val keyboardActions = KeyboardActions(
            onDone = {},
            onNext = { nextRequester?.requestFocus() }
        )

        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            label = {
                if (!label.isNullOrEmpty()) {
                    Text(
                        text = label,
                        fontStyle = FontStyle.Italic
                    )
                }
            },
            placeholder = {
                if (!placeholder.isNullOrEmpty()) {
                    Text(text = placeholder)
                }
            },
            isError = isError,
            trailingIcon = {
                if (showClearButton) {
                    // The trailing icon gets medium content alpha to look secondary next to the
                    // text.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        // The icon receives the same change callback as the field, so any value it
                        // sends goes through the normal update path.
                        LoginTextFieldClearIcon(onValueChange).Content()
                    }
                }
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions
        )

        // The caption uses the error color while isError is set, otherwise onSurface at medium
        // alpha.
        val supportingTextColor = if (isError) MaterialTheme.colors.error else {
            MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
        }

        // Always laid out, with an empty string when there is no text, so the line is present
        // whether or not a message shows.
        Text(
            text = supportingText.orEmpty(),
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.caption.copy(color = supportingTextColor)
        )
    }
}

/**
 * Like LoginTextField but with a masking transformation that the trailing icon can switch off;
 * there is no clear button.
 */
@Composable
private fun PasswordTextField(
    modifier: Modifier = Modifier,
    value: String,
    label: String? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    showToggleVisibilityButton: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        autoCorrect = false,
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.None
    ),
    nextRequester: FocusRequester? = null,
    onValueChange: (String) -> Unit
) {
    // Visibility is saveable, so the masked or plain choice survives configuration changes; it
    // starts masked.
    val isPasswordVisible = rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // PasswordVisualTransformation only changes how the text is drawn; value and onValueChange
        // still carry the plain text.
        val visualTransformation = if (isPasswordVisible.value) {
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        }
        val keyboardActions = KeyboardActions(
            onDone = {},
            onNext = { nextRequester?.requestFocus() }
        )

        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            label = {
                if (!label.isNullOrEmpty()) {
                    Text(
                        text = label,
                        fontStyle = FontStyle.Italic
                    )
                }
            },
            placeholder = {
                if (!placeholder.isNullOrEmpty()) {
                    Text(text = placeholder)
                }
            },
            isError = isError,
            trailingIcon = {
                if (showToggleVisibilityButton) {
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        // The icon gets the mutable state itself, not its value, so it can read
                        // and change visibility, and the next recomposition picks the
                        // transformation.
                        LoginPasswordVisibilityIcon(isPasswordVisible).Content()
                    }
                }
            },
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions
        )

        val supportingTextColor = if (isError) MaterialTheme.colors.error else {
            MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
        }

        Text(
            text = supportingText.orEmpty(),
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.caption.copy(color = supportingTextColor)
        )
    }
}

/**
 * Shows an error dialog for each new error except LoginAbortedException, which is treated as a
 * silent cancel. Both remembered values are keyed on the throwable, so a new error rebuilds them.
 */
@Composable
private fun ShowError(e: Throwable?) {
    val context = LocalContext.current

    // The flag is saveable and passed to MessageDialog as the state object itself, so the dialog
    // can change it without a new error arriving.
    val showMessageDialog = rememberSaveable(e) { mutableStateOf(e != null && e !is LoginAbortedException) }
    val messageDialogData = rememberSaveable(e) {
        if (e != null && e !is LoginAbortedException) {
            LoginErrorMessageFactory.create(context, e)
        } else {
            // Placeholder message data for the no-dialog case, so MessageDialog always gets a
            // non-null value.
            MessageData("", "")
        }
    }

    MessageDialog(
        showDialog = showMessageDialog,
        messageType = MessageType.Error,
        messageData = messageDialogData,
        positiveButton = DialogButton.OK
    )
}
