/*
 * Shows the edit screen for a scanned package: it collects the PackageViewModel state and shows
 * either a loading indicator or a scaffold with a toolbar and a pager of the package's pages.
 * Toolbar and content callbacks either call the view model or navigate with the NavController to
 * crop or capture destinations. The package state decides whether an empty package is sent back to
 * capture, and whether the category-assigned screen is shown once the package is saved.
 * PackageContent keeps its own page index and reports changes through onPageSelected, and
 * PageViewer hosts a ViewPager2 whose page transformer lets neighbouring pages peek in. Adding a
 * page first checks a 20-page limit, and shows a one-time hint when the package has exactly one
 * page.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Crop
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.viewpager2.widget.ViewPager2
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.insets.navigationBarsPadding
import com.geniusscansdk.core.FilterType
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.commons.geniusscan.model.ScanPackage
import com.calvelio.oneclick.commons.geniusscan.navigation.ScanDirections
import com.calvelio.oneclick.commons.geniusscan.view.ImageContainerViewPagerAdapter
import com.calvelio.oneclick.commons.geniusscan.view.compose.ChangingProgress
import com.calvelio.oneclick.commons.geniusscan.view.compose.FilterTypeMenuItem
import com.calvelio.oneclick.commons.geniusscan.view.compose.PackageEditTopAppBar
import com.calvelio.oneclick.commons.geniusscan.viewmodel.PackageState
import com.calvelio.oneclick.commons.ui.compose.MessageButton
import com.calvelio.oneclick.commons.ui.compose.MessageDialog
import com.calvelio.oneclick.commons.ui.compose.MessageType
import com.calvelio.oneclick.commons.ui.compose.OneTimeDialogDataStore
import com.calvelio.oneclick.commons.ui.compose.OneTimeMessageDialog
import com.calvelio.oneclick.libraries.ui.compose.LoadingIndicator
import com.calvelio.oneclick.receiptupload.commons.geniusscan.R
import com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.PackageViewModel
import com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.SettingsViewModel
import com.calvelio.oneclick.receiptupload.commons.ui.compose.CategoryAssignedScreen
import com.calvelio.oneclick.receiptupload.commons.ui.compose.CategorySelectDialog
import com.calvelio.oneclick.receiptupload.commons.ui.compose.MenuButtonCategory
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

/**
 * Picks the UI from viewState.state: Loading shows a full-size indicator, Succeed, Changing and
 * Saved share one layout, and Error or any other state renders nothing.
 */
@Suppress("ComplexMethod")
@Composable
fun PackageEditScreen(
    navController: NavController,
    viewModel: PackageViewModel,
    settingsViewModel: SettingsViewModel,
    onHandleCategoryAssigned: () -> Unit,
    onBack: () -> Unit,
) {
    // Registered before the state branch, so system back calls onBack whichever branch renders
    // below.
    BackHandler(onBack = onBack)

    // Each emission of the view model's state flow recomposes this function with the new value.
    val viewState by viewModel.state.collectAsState()

    when (val state = viewState.state) {
        PackageState.Loading -> {
            LoadingIndicator(modifier = Modifier.fillMaxSize())
        }
        PackageState.Succeed,
        PackageState.Changing,
        PackageState.Saved,
        -> {
            // Changing reuses the normal layout but disables the toolbar and add button and shows
            // a progress indicator.
            val isChanging = state == PackageState.Changing
            val scanPackage = viewState.scanPackage

            // A package without pages goes straight back to the capture screen
            if (isChanging.not() && scanPackage != null && scanPackage.count() == 0) {
                // Keyed on the package id so the navigation runs once per package, not on every
                // recomposition.
                LaunchedEffect(scanPackage.id) {
                    navController.navigate(ScanDirections.capture.create(scanPackage.id).destination) {
                        // Removes this edit screen from the back stack so back from capture does
                        // not return to an empty package; currentDestination must be non-null here
                        // or !! throws.
                        popUpTo(navController.currentDestination!!.id) { inclusive = true }
                        launchSingleTop = true
                    }
                }
                return
            }

            // getOrNull turns an out-of-range index into null instead of throwing; for example,
            // index 3 on a three-page package gives null and disables the toolbar.
            val selectedContainer = scanPackage?.imageContainers?.getOrNull(viewState.selectedContainer)
            // True only when a page is selected and no change is running; it becomes the single
            // enabled flag for every toolbar action.
            val hasMaxContainers = selectedContainer != null && isChanging.not()

            Scaffold(
                topBar = {
                    PackageToolbar(
                        modifier = Modifier.statusBarsPadding(),
                        enabled = hasMaxContainers,
                        onFilterType = { filterType ->
                            selectedContainer?.let { viewModel.changeFilterType(it, filterType) }
                        },
                        onBack = onBack,
                        onRotate = { selectedContainer?.let { viewModel.rotate(it) } },
                        onCrop = {
                            selectedContainer?.let {
                                // Crop is addressed by the container's own id, while capture
                                // further down uses packageId so new pages go into the same
                                // package.
                                navController.navigate(ScanDirections.crop.create(it.id).destination)
                            }
                        },
                        onDelete = { selectedContainer?.let { viewModel.delete(it) } },
                    )
                },
                content = {
                    PackageContent(
                        addPageOneTimeDialogDataStore = settingsViewModel.addPageOneTimeDialogDataStore,
                        isChanging = isChanging,
                        isMenuOpen = viewState.isMenuOpen,
                        scanPackage = viewState.scanPackage,
                        categories = viewState.categories,
                        selectedContainer = viewState.selectedContainer,
                        onPageSelected = { viewModel.selectContainer(it) },
                        onCategorySelected = { viewModel.selectCategory(it) },
                        onCloseMenuCategory = { viewModel.closeMenu() },
                        onOpenMenuCategory = { viewModel.openMenu() },
                        onCapture = {
                            selectedContainer?.let {
                                // Only runs when a page is selected; with none, the add button
                                // does nothing.
                                navController.navigate(ScanDirections.capture.create(it.packageId).destination)
                            }
                        },
                    )
                },
            )

            // Shown after the scaffold once the package is saved; onClose passes control to the
            // caller.
            if (state == PackageState.Saved) {
                // A missing or blank category id gives null; otherwise the id is looked up in the
                // loaded categories, and it is also null when no category matches.
                val category = viewState.scanPackage?.category?.let { categoryId -> categoryId.ifBlank { null }
                    ?.let { viewState.categories.find { it.id == categoryId } }
                }

                // With no package the count falls back to 0, and with no category a Category built
                // from empty fields is passed.
                CategoryAssignedScreen(
                    totalCount = viewState.scanPackage?.count() ?: 0,
                    category = category ?: Category("", "", null, null, null, ""),
                    onClose = onHandleCategoryAssigned,
                )
            }
        }
        // Error renders nothing here; only the BackHandler stays active.
        PackageState.Error -> {}
        else -> {}
    }
}

@Composable
private fun PackageToolbar(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onFilterType: (FilterType) -> Unit,
    onBack: () -> Unit,
    onRotate: () -> Unit,
    onCrop: () -> Unit,
    onDelete: () -> Unit,
) {
    // Every action, including the back icon, uses the same enabled flag, so all of them are
    // disabled together while a change runs or no page is selected.
    PackageEditTopAppBar(
        modifier = modifier,
        backgroundColor = MaterialTheme.colors.background,
        actions = {
            IconButton(
                onClick = onBack,
                enabled = enabled,
                content = { Icon(Icons.Default.ArrowBack, contentDescription = null) },
            )
            IconButton(
                onClick = onCrop,
                enabled = enabled,
                content = { Icon(Icons.Default.Crop, contentDescription = null) },
            )
            IconButton(
                onClick = onRotate,
                enabled = enabled,
                content = { Icon(Icons.Default.RotateRight, contentDescription = null) },
            )
            FilterTypeMenuItem(
                enabled = enabled,
                onFilterType = onFilterType,
            )
            IconButton(
                onClick = onDelete,
                enabled = enabled,
                content = { Icon(Icons.Default.Delete, contentDescription = null) },
            )
        },
    )
}

@Composable
private fun PackageContent(
    addPageOneTimeDialogDataStore: OneTimeDialogDataStore,
    isChanging: Boolean,
    isMenuOpen: Boolean,
    scanPackage: ScanPackage?,
    categories: List<Category>,
    selectedContainer: Int,
    onPageSelected: (Int) -> Unit,
    onCategorySelected: (String) -> Unit,
    onCloseMenuCategory: () -> Unit,
    onOpenMenuCategory: () -> Unit,
    onCapture: () -> Unit,
) {
    // Seeded from selectedContainer only on first composition; later changes come from the pager
    // callback, not from the parameter.
    var selectedIndex by remember { mutableStateOf(selectedContainer) }
    // Keyed on the page count so it is recomputed after pages are added or deleted; a null package
    // counts as 0.
    val totalSize = remember(scanPackage?.count()) { scanPackage?.count() ?: 0 }
    // Re-runs the 20-page check only when totalSize changes, and treats a null package as below
    // the limit.
    val maxContainersReached = remember(totalSize) { scanPackage?.maxPageCountReceived(20) ?: false }
    val openPageDeniedDialog = remember { mutableStateOf(false) }
    val openAddpageDialog = remember { mutableStateOf(false) }

    // If both dialogs are flagged, the denied dialog wins and the add-page hint is closed during
    // composition.
    if (openPageDeniedDialog.value) {
        openAddpageDialog.value = false
    }

    Box(
        modifier = Modifier
            .navigationBarsPadding(start = false, end = false)
            .fillMaxSize(),
    ) {
        // Box draws later children on top, so the column below is drawn over this progress
        // indicator.
        if (isChanging) {
            ChangingProgress()
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The index is zero-based, so index 0 of a three-page package is shown as 1/3.
            PageText(
                modifier = Modifier.wrapContentSize(),
                position = selectedIndex + 1,
                totalSize = totalSize,
            )
            // Each recomposition maps the containers through copyDeep(); a null package gives an
            // empty list.
            PageViewer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                data = scanPackage?.imageContainers?.map { it.copyDeep() } ?: emptyList(),
                selectedContainer = selectedIndex,
                onPageSelected = {
                    selectedIndex = it
                    onPageSelected(it)
                },
            )
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Checks in order: at the limit the denied dialog opens, with exactly one page the
                // one-time hint opens (its OK runs onCapture), and otherwise capture starts at
                // once; for example, two pages go straight to capture.
                OutlinedButton(
                    onClick = {
                        if (maxContainersReached) {
                            openPageDeniedDialog.value = true
                        } else if (totalSize == 1) {
                            openAddpageDialog.value = true
                        } else {
                            onCapture()
                        }
                    },
                    modifier = Modifier.padding(8.dp),
                    enabled = isChanging.not(),
                    border = null,
                    content = { Icon(Icons.Default.Add, contentDescription = null) },
                )

                MenuButtonCategory(
                    Modifier
                        .wrapContentSize()
                        .padding(16.dp),
                    false,
                    onOpenMenuCategory = onOpenMenuCategory,
                    onCloseMenuCategory = onCloseMenuCategory,
                )
            }
        }

        // While the view model reports the menu as open, the category dialog is drawn over the
        // content and passes only the chosen category's id upward.
        if (isMenuOpen) {
            CategorySelectDialog(
                categories,
                onCategorySelected = { onCategorySelected(it.id) },
                onCloseMenuCategory = onCloseMenuCategory,
            )
        }
    }

    // show receives the MutableState itself, not its value; the same 20 used for the limit is
    // formatted into the message.
    MessageDialog(
        show = openPageDeniedDialog,
        type = MessageType.Info,
        title = stringResource(id = R.string.info_scanner_addPageDenied_title),
        message = stringResource(id = R.string.info_scanner_addPageDenied_message, 20),
        button = MessageButton.OK,
    )

    // OK starts capture and Cancel does not; the settings view model's data store and a
    // do-not-show-again checkbox text are passed along with it.
    OneTimeMessageDialog(
        show = openAddpageDialog,
        type = MessageType.Info,
        title = stringResource(id = R.string.info_scanner_addPage_title),
        message = stringResource(id = R.string.info_scanner_addPage_message),
        checkBoxText = stringResource(id = R.string.dialogue_info_doNotShowAgain),
        primaryButton = MessageButton.OK(onCapture),
        secondaryButton = MessageButton.Cancel,
        dataStore = addPageOneTimeDialogDataStore,
    )
}

@Composable
private fun PageText(
    modifier: Modifier,
    position: Int,
    totalSize: Int,
) {
    Box(
        modifier = modifier
            .padding(top = 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Plain position/total text, such as 2/5.
        Text(text = "$position/$totalSize")
    }
}

@Composable
private fun PageViewer(
    modifier: Modifier,
    data: List<ImageContainer>,
    selectedContainer: Int,
    onPageSelected: (Int) -> Unit,
) {
    // Keyed on selectedContainer, so a new value from the parent resets the index, while swipes
    // change it without a key change.
    var selectedIndex by remember(selectedContainer) { mutableStateOf(selectedContainer) }

    // factory builds and configures the pager once; update then runs on each recomposition to
    // submit the list, jump to selectedIndex without animation and re-apply the page transformer.
    AndroidView(
        modifier = modifier
            .padding(16.dp),
        factory = { context ->
            ViewPager2(context).apply {
                adapter = ImageContainerViewPagerAdapter()
                // Turning off clipping lets neighbouring pages draw outside the pager's bounds, so
                // their shifted edges stay visible.
                clipChildren = false
                clipToPadding = false
                // Keeps three pages on each side laid out, so neighbours exist to peek in and to
                // be transformed.
                offscreenPageLimit = 3
                setPageViewerMarginAndOffset()
                // Jumps to the initial page without smooth scrolling.
                setCurrentItem(selectedIndex, false)
                registerOnPageChangeCallback(
                    object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            // Writes through the remembered delegate so update uses this index,
                            // then forwards the position to the parent.
                            selectedIndex = position
                            onPageSelected(position)
                        }
                    },
                )
            }
        },
        update = {
            (it.adapter as ImageContainerViewPagerAdapter).submitList(data)
            it.setCurrentItem(selectedIndex, false)
            it.requestTransform()
        },
    )
}

/**
 * Reads both dimensions as pixel offsets once, and the transformer closure captures them for every
 * page and scroll position.
 */
private fun ViewPager2.setPageViewerMarginAndOffset() {
    val pageMarginPx = context.resources.getDimensionPixelOffset(R.dimen.pageMargin)
    val offsetPx = context.resources.getDimensionPixelOffset(R.dimen.offset)
    setPageTransformer { page: View, position: Float ->
        applyPageTransform(offsetPx, pageMarginPx, page, position)
    }
}

// Shifts neighbouring pages so that they peek in from the sides (or top and bottom)
private fun applyPageTransform(offsetPx: Int, pageMarginPx: Int, page: View, position: Float) {
    // A page's parent is the pager's internal RecyclerView, whose parent is the ViewPager2 itself;
    // the cast throws if that layout differs.
    val viewPager = page.parent.parent as ViewPager2
    // The shift grows with distance from the current page: with offsetPx 20 and pageMarginPx 10
    // the factor is 50, so position 1 moves by -50, position -1 by +50 and the current page at 0
    // stays put.
    val offset = position * -(2 * offsetPx + pageMarginPx)
    if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
        // Right-to-left layout reverses the horizontal order of pages, so the sign is flipped to
        // keep neighbours moving toward the centre.
        if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            page.translationX = -offset
        } else {
            page.translationX = offset
        }
    } else {
        // Vertical pagers shift along Y with no layout-direction check.
        page.translationY = offset
    }
}
