/*
 * Builds the multi-select toolbar title from a plural resource and passes it, with the close
 * callback and the caller's action row, to SelectToolbar.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import com.calvelio.oneclick.libraries.ui.compose.SelectToolbar
import com.calvelio.oneclick.receiptupload.commons.ui.R

@Composable
fun ReceiptSelectToolbar(
    selectCount: Int,
    onClose: () -> Unit,
    actions: @Composable RowScope.() -> Unit
) {
	val context = LocalContext.current
	// This is keyed on selectCount, so the string is looked up again only when the count changes.
	// The count is passed twice: once to pick the plural form and once to fill in the number.
	val title by remember(selectCount) {
		mutableStateOf(
			context.resources.getQuantityString(
				R.plurals.multiSelect_receipt_selectedItems,
				selectCount,
				selectCount
			)
		)
	}

	SelectToolbar(title, onClose) {
		actions()
	}
}
