/*
 * Builds a Compose login screen where the user enters a tenant URL, validates it and then signs in
 * through an activity started for a result. State, URL hint, URL format error, login success and
 * errors all come from the view model as flows, which are collected while the lifecycle is
 * started. The button only asks the view model to validate the URL. When the view model then puts
 * a login intent into its state, an effect launches it. The activity result goes back to the view
 * model, whose success flow finally calls onLoggedIn. Errors appear in a dialog, and a loading
 * overlay is shown while the state is Loading or LoginInProgress.
 */
package com.calvelio.oneclick.common.authentication.view.compose

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calvelio.oneclick.common.authentication.R
import com.calvelio.oneclick.common.authentication.model.TenantIdentityLoginErrorMessageFactory
import com.calvelio.oneclick.common.authentication.viewmodel.TenantIdentityLoginViewModel
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.MessageData
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialog
import com.calvelio.oneclick.common.ui.compose.dialog.MessageType
import com.calvelio.oneclick.core.datasource.authentication.exceptions.LoginAbortedException
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
import com.calvelio.oneclick.libraries.ui.compose.LoadingScreen

@Composable
fun TenantIdentityLoginScreen(
    modifier: Modifier = Modifier,
    @DrawableRes appIconId: Int,
    authManager: AocIdentityAuthManager,
    viewModel: TenantIdentityLoginViewModel,
    onLoggedIn: () -> Unit
) {
    // The state flow is collected without an initial value, while loginSucceed and error supply
    // one, because the Flow overload of collectAsStateWithLifecycle needs a starting value.
    val viewState = viewModel.state.collectAsStateWithLifecycle()
    val urlHint = viewModel.urlHint.collectAsStateWithLifecycle()
    val urlFormatError = viewModel.urlFormatError.collectAsStateWithLifecycle()
    val onLoginResult = viewModel.loginSucceed.collectAsStateWithLifecycle(initialValue = false)

    // This is recomputed only when the state value changes, so it is not re-evaluated on unrelated
    // recompositions. For example, Loading gives true, and any state other than Loading or
    // LoginInProgress gives false.
    val isLoading = remember(viewState.value.state) {
        viewState.value.state == TenantIdentityLoginViewModel.ViewState.Loading ||
                viewState.value.state == TenantIdentityLoginViewModel.ViewState.LoginInProgress
    }
    val errors = viewModel.error.collectAsStateWithLifecycle(initialValue = null)
    // ShowError runs on every composition, but its saved state is keyed on the Throwable, so the
    // dialog only resets when a different error arrives.
    ShowError(errors.value)

    val scaffoldState = rememberScaffoldState()
    // The launcher is registered during composition. RESULT_OK goes to the OK handler, and every
    // other result code, cancellation included, goes to the cancel handler. Both handlers receive
    // the returned Intent, which may be null.
    val authResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.handleLoginResultOk(it.data)
        } else {
            viewModel.handleLoginResultCancel(it.data)
        }
    }

    // Launching from an effect keyed on the login intent runs once per intent, after composition.
    // setLoginRequested is called straight after the launch so the view
    // model can move past the request.
    LaunchedEffect(viewState.value.loginIntent) {
        // A null intent launches nothing. The effect still restarts when the key changes back to
        // null.
        viewState.value.loginIntent?.let { intent ->
            authResultLauncher.launch(intent)
            viewModel.setLoginRequested()
        }
    }

    // The lambda is invoked during composition, each time HandleLoginSucceed sees a fresh true
    // value.
    HandleLoginSucceed(loginSucceed = onLoginResult.value, onLoginSucceed = { onLoggedIn() })

    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            Column(
                modifier = Modifier.padding(16.dp).fillMaxSize(),
                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
            ) {
                // These requesters are remembered so the same instances live across
                // recompositions. The text field's Next key moves focus to the button row through
                // buttonFocusRequester.
                val textFocusRequester = remember { FocusRequester() }
                val buttonFocusRequester = remember { FocusRequester() }
                LoginHeader(
                    appIconId = appIconId
                )
                Spacer(modifier = Modifier.height(16.dp))
                InputUrl(
                    url = viewState.value.url,
                    urlHint = urlHint.value,
                    urlError = urlFormatError.value,
                    focusRequester = textFocusRequester,
                    nextFocusRequester = buttonFocusRequester,
                    onUrlChanged = viewModel::setUrl
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The click passes the URL currently held in state to validation. Whatever
                // follows, such as a login intent, arrives through the view model's state and the
                // effect above.
                LoginButton(buttonFocusRequester) {
                    viewModel.validateUrl(viewState.value.url)
                }
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(id = R.string.login_urlField_helpUrlOrigin),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(id = R.string.login_urlField_helpUrlUnknown),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2,
                )
            }
        }
    }

    // show loading animation
    if (isLoading)
        // The overlay is emitted after the Scaffold instead of replacing it, so the form and its
        // remembered state stay composed while loading.
        LoadingScreen()
}


/**
 * A new state is created whenever loginSucceed changes. When it is true, the callback runs once
 * and the flag is cleared, so later recompositions with the same key do nothing. For example,
 * false then true creates the state true, calls onLoginSucceed and sets it to false. A further
 * recomposition with true keeps that false state and does not call again.
 */
@Composable
private fun HandleLoginSucceed(loginSucceed: Boolean, onLoginSucceed: () -> Unit) {
    val loggedState = rememberSaveable(loginSucceed) {
        mutableStateOf(loginSucceed)
    }
    if (loggedState.value) {
        onLoginSucceed()
        loggedState.value = false
    }
}

/**
 * The dialog is shown for any non-null error except LoginAbortedException, so a login the user
 * aborted shows nothing. Each new Throwable instance is a new key and re-arms the dialog, and the
 * MutableState itself is handed to MessageDialog.
 */
@Composable
private fun ShowError(e: Throwable?) {
    val context = LocalContext.current
    val showMessage = rememberSaveable(e) {
        mutableStateOf(e != null && e !is LoginAbortedException)
    }
    // show error message to the user in popup dialog
    MessageDialog(
        showDialog = showMessage,
        messageType = MessageType.Error,
        messageData = rememberSaveable(e) {
            // For null or aborted errors the factory is not called. Empty message data is built
            // instead and is not shown, because showMessage starts false for these cases.
            if (e == null || e is LoginAbortedException) MessageData("", "")
            else TenantIdentityLoginErrorMessageFactory.create(context, e)
        },
        positiveButton = DialogButton.OK
    )
}

@Composable
private fun LoginButton(
    focusRequester: FocusRequester,
    onClick: () -> Unit
) {
    // The Row, not the Button, holds the focus requester and is the focus target, so the text
    // field's Next action lands here. The button takes the full width through weight 1f.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .focusTarget(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Focus is moved to the row before onClick runs, so the text field no longer holds focus
        // while validation happens.
        Button(
            onClick = {
                focusRequester.requestFocus()
                onClick()
            },
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(5.dp),
            content = {
                Text(text = "1-Validate, 2-Login")
            },
        )
    }
}

@Composable
private fun LoginHeader(@DrawableRes appIconId: Int) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is decorative, with no content description. It is drawn at a fixed 90dp square,
        // and the shadow is clipped to a rectangle.
        Image(
            painter = painterResource(id = appIconId),
            contentDescription = null,
            modifier = Modifier
                .height(90.dp)
                .width(90.dp)
                .shadow(elevation = 8.dp, clip = true, shape = RectangleShape),
            contentScale = ContentScale.Fit,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.login_urlField_helpEdit),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2,
        )
    }
}

@Composable
private fun InputUrl(
    url: String?,
    urlHint: String?,
    urlError: String?,
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester? = null,
    onUrlChanged: (String) -> Unit
) {
    // The same title string serves as both label and placeholder.
    val urlTitle = stringResource(id = R.string.login_urlField_title)
    // Error text takes precedence over the hint. An empty error string counts as no error, so for
    // example urlError "" with urlHint set shows the hint in the normal colour.
    val isErrorMsg = !urlError.isNullOrEmpty()
    LoginTextField(
        modifier = Modifier.fillMaxWidth(),
        value = url ?: "",
        label = urlTitle,
        placeholder = urlTitle,
        supportingText = if (isErrorMsg) urlError else urlHint,
        isError = isErrorMsg,
        showClearButton = !url.isNullOrEmpty(),
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Uri,
            imeAction = ImeAction.Next
        ),
        focusRequester = focusRequester,
        nextFocusRequester = nextFocusRequester,
        onValueChange = { onUrlChanged(it) }
    )
}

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
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester? = null,
    onValueChange: (String) -> Unit
) {
    // The supporting text is placed below the OutlinedTextField in a Column, and its colour
    // follows isError.
    Column {
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = modifier
                .focusRequester(focusRequester),
            label = {
                if (!label.isNullOrEmpty())
                    Text(
                        text = label,
                        fontStyle = FontStyle.Italic
                    )
            },
            placeholder = {
                if (!placeholder.isNullOrEmpty())
                    Text(text = placeholder)
            },
            trailingIcon = {
                if (showClearButton) {
                    Icon(
                        imageVector = Icons.Default.Clear,
                        contentDescription = null,
                        modifier = Modifier
                            .clickable {
                                // Clearing goes through the normal change callback and then
                                // refocuses the field so the user can type straight away. Once the
                                // value is empty, the caller stops showing the clear button.
                                onValueChange("")
                                focusRequester.requestFocus()
                            },
                        tint = MaterialTheme.colors.onSurface
                            .copy(alpha = ContentAlpha.medium)
                    )
                }
            },
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(
                onNext = { nextFocusRequester?.requestFocus() },
                onDone = {},
            )
        )
        // Errors use the theme error colour. Otherwise the text uses onSurface at medium alpha,
        // the same as the clear icon.
        val supportingTextColor = if (isError) {
            MaterialTheme.colors.error
        } else {
            MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
        }
        // This Text is always emitted, even when empty, so the field keeps room for one caption
        // line and does not shift when a hint or error appears.
        Text(
            text = supportingText ?: "",
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.caption.copy(color = supportingTextColor)
        )
    }
}
