/*
 * Shows a read-only outlined text field that opens a menu of DropDownItem entries and reports the
 * chosen entry to the caller. DropDownTextField holds the remembered state: whether the menu is
 * open and which entry is shown. It passes that state to ExposedDropDownTextField, which draws the
 * field, and to a DropdownMenu, which lists the entries. The private field composable only draws,
 * and every state change happens in DropDownTextField.
 */
package com.calvelio.oneclick.libraries.ui.compose.dropdown

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme
import java.util.LinkedHashSet

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DropDownTextField(
    modifier: Modifier = Modifier,
    label: String,
    enabled: Boolean = true,
    item: DropDownItem? = null,
    items: LinkedHashSet<DropDownItem>,
    onItemSelected: (item: DropDownItem) -> Unit
) {
    // Keyed on items, so a different set passed later is picked up.
    val list = remember(items) {
        // An empty set is replaced by a one-entry set holding DropDownItem.empty(), so
        // list.first() below has something to return instead of throwing NoSuchElementException.
        if (items.isEmpty()) {
            linkedSetOf(DropDownItem.empty())
        } else {
            items
        }
    }

    // This state has no key, so the open or closed state survives recomposition and changes to
    // items or item.
    var expanded by remember { mutableStateOf(false) }
    // Keyed on item: a later change of item moves the selection, and with no item
    // the first entry is shown.
    var selectedItem by remember(item) { mutableStateOf(item ?: list.first()) }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = {
            if (enabled) {
                // Toggling happens only while enabled, so a disabled field never opens, but
                // dismissal below can still close an open menu.
                expanded = !expanded
            }
        },
        modifier = modifier
    ) {
        ExposedDropDownTextField(
            label = label,
            value = selectedItem.label,
            expanded = expanded,
            enabled = enabled
        )

        // exposedDropdownSize sizes the menu to the anchoring field, and onDismissRequest closes
        // it when the user taps outside or presses back.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = {
                expanded = false
            },
            modifier = Modifier.exposedDropdownSize(),
        ) {
            // Inside this loop, item is the entry being drawn and shadows the parameter. A click
            // updates the shown entry, closes the menu and only then calls onItemSelected.
            list.forEach { item ->
                DropdownMenuItem(
                    onClick = {
                        selectedItem = item
                        expanded = false
                        onItemSelected(item)
                    },
                ) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        Text(
                            item.label,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // A second line appears only for a non-null, non-empty description, drawn
                        // at medium alpha in body2, so entries without one stay a single line.
                        if (!item.description.isNullOrEmpty()) {
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                ProvideTextStyle(value = MaterialTheme.typography.body2) {
                                    Text(
                                        item.description,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ExposedDropDownTextField(
    label: String,
    value: String,
    expanded: Boolean,
    enabled: Boolean = true
) {
    // While the menu is open, the bottom corners drop from 8dp to 0dp so the field meets the menu
    // below with a square edge.
    val shape =
        if (expanded) {
            RoundedCornerShape(8.dp).copy(
                bottomEnd = CornerSize(0.dp),
                bottomStart = CornerSize(0.dp)
            )
        } else {
            RoundedCornerShape(8.dp)
        }

    // Being read-only with an ignored onValueChange, the text changes only through value, which is
    // the selected entry's label.
    OutlinedTextField(
        value = value,
        onValueChange = { },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        readOnly = true,
        label = { Text(label) },
        trailingIcon = {
            if (enabled) {
                // The arrow is drawn only when enabled, in line with the expand guard above.
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
            }
        },
        singleLine = true,

        colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors()
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewDropDownTextField() {
    // Because LinkedHashSet keeps insertion order, the menu lists the four entries in the order
    // added, and firstOrNull picks the first added as the preselection.
    val items = LinkedHashSet<DropDownItem>()
    items.add(DropDownItem("1", "Eins"))
    items.add(DropDownItem("2", "Zwei"))
    items.add(DropDownItem("3", "Drei"))
    items.add(DropDownItem("4", "Vier"))
    OneClickTheme {
        // The empty trailing lambda ignores selections, so the preview only shows the field's own
        // state changes.
        DropDownTextField(
            label = "Nummer",
            item = items.firstOrNull(),
            items = items,
        ){}
    }
}
