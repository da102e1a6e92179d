/*
 * Draws a single-line Material search field that keeps its text and a "search started" flag in
 * saveable state across recreation. Text edits go through a debounce, and reach onSearch only
 * while a search is started. The search ends, with onSearch(null), when the clear button is
 * pressed or when the field loses focus while empty. While a search runs, the caller's leading
 * icon is hidden and the clear button replaces the caller's trailing icon. The remaining functions
 * supply default colors, a formatted placeholder and a preview.
 */
package com.calvelio.oneclick.libraries.ui.compose.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.libraries.ui.R
import com.calvelio.oneclick.libraries.ui.compose.useDebounce
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchView(
    modifier: Modifier = Modifier,
    state: SearchViewState = rememberSearchViewState(),
    trailingIcon: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    onSearch: ((query: String?) -> Unit) = {},
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // TextFieldValue.Saver keeps the cursor and selection as well as the text, and a null
    // initialSearch starts the field as "".
    var searchText by rememberSaveable(stateSaver = TextFieldValue.Saver, init = { mutableStateOf(TextFieldValue(state.initialSearch.orEmpty())) })
    // Any non-null initialSearch, even "", starts in searching mode, so the debounced text is
    // forwarded from the start without a tap on the field.
    var searchStarted by rememberSaveable { mutableStateOf(state.initialSearch != null) }
    // Not saved across recreation: it only marks that this composition saw the field gain focus,
    // so the focus-loss branch can tell a real blur from a focus change that never followed a
    // gain.
    var isFocusedByUser by remember { mutableStateOf(false) }

    // searchStarted is read when the debounced block runs, so text that settles after the search
    // ended is dropped. For example, typing "ab" into a focused field ends in a single
    // onSearch("ab") once the debounce settles.
    useDebounce(searchText) {
        if (searchStarted) onSearch(it.text)
    }

    BasicTextField(
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged {
                // Gaining focus starts the search even before any text is typed, which hides the
                // leading icon and shows the clear button.
                when (it.isFocused) {
                    true -> {
                        searchStarted = true
                        isFocusedByUser = true
                    }
                    false -> {
                        // Leaving the field with an empty query ends the search
                        if (isFocusedByUser && searchText.text.isEmpty()) {
                            searchStarted = false
                            onSearch(null)
                        }
                        isFocusedByUser = false
                    }
                }
            },
        value = searchText,
        onValueChange = { searchText = it },
        textStyle = MaterialTheme.typography.subtitle1,
        cursorBrush = SolidColor(state.colors.cursorColor(false).value),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(
            onSearch = {
                keyboard?.hide()
            }
        ),
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = searchText.text,
                visualTransformation = VisualTransformation.None,
                innerTextField = innerTextField,
                singleLine = true,
                enabled = state.enabled,
                interactionSource = remember { MutableInteractionSource() },
                placeholder = {
                    Text(
                        text = state.label,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                },
                leadingIcon = {
                    AnimatedVisibility(visible = searchStarted || leadingIcon == null) {}
                    AnimatedVisibility(visible = !searchStarted && leadingIcon != null) {
                        // Shown only while no search is active, so it animates out as soon as the
                        // field takes focus.
                        leadingIcon?.invoke()
                    }
                },
                trailingIcon = {
                    AnimatedVisibility(visible = searchStarted) {
                        // Resets every piece of state in one place. isFocusedByUser is cleared
                        // before clearFocus, so the blur that clearFocus triggers does not send a
                        // second onSearch(null). The debounce then sees "" with searchStarted
                        // false and stays silent.
                        IconButton(
                            onClick = {
                                searchStarted = false
                                searchText = TextFieldValue("")
                                isFocusedByUser = false
                                focusManager.clearFocus()
                                onSearch(null)
                            },
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Clear,
                                contentDescription = stringResource(R.string.global_contentDescription_clear)
                            )
                        }
                    }
                    AnimatedVisibility(visible = !searchStarted) {
                        // Only visible while no search is active. At those times the clear button
                        // is hidden, so one trailing slot shows one icon at a time.
                        trailingIcon?.invoke()
                    }
                },
                colors = state.colors,
                contentPadding = PaddingValues(top = 0.dp, bottom = 0.dp)
            )
        },
    )
}

/**
 * Gives a translucent primary-tinted background and hides the indicator line when focused,
 * unfocused or disabled.
 */
@Composable
fun searchViewDefaultColors(): TextFieldColors =
    TextFieldDefaults.textFieldColors(
        backgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.12f),
        disabledIndicatorColor = Color.Transparent,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
    )

/**
 * Places the given title into the searchBar_placeholder string resource to build the field's
 * label.
 */
@Composable
fun titleSearchBar(title: String): String = stringResource(R.string.searchBar_placeholder, title)

@Preview(group = "toolbar", name = "lightmode")
@Composable
private fun PreviewSearchViewToolbar() {
    // The preview starts with initialSearch "search", so it renders in searching mode with the
    // clear button visible.
    OneClickTheme {
        SearchView(
            modifier = Modifier.fillMaxWidth(),
            state = rememberSearchViewState(
                initialSearch = "search",
                label = titleSearchBar("test"),
                enabled = true,
                colors = searchViewDefaultColors(),
            ),
            leadingIcon = {},
            trailingIcon = {},
            onSearch = {},
        )
    }
}
