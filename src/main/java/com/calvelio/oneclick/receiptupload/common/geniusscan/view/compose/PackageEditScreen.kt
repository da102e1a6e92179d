/*
 * Renders the editor for one scan package: a top bar of page actions, a page counter, a swipeable
 * pager of the package's images, and buttons for capturing more pages and choosing a category.
 * PackageEditScreen collects the view model's state and one-shot effect, branches on the package
 * state, and turns user actions into view model calls, navigation to capture or crop, or the
 * caller's callbacks. PackageContent owns the local dialog flags that decide between capturing at
 * once and showing an info dialog first. PageViewer hosts a ViewPager2 whose page changes are
 * reported through selectContainer, and the resulting selected index drives both the counter and
 * the container that the toolbar acts on.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.view.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Crop
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.viewpager2.widget.ViewPager2
import com.calvelio.oneclick.receiptupload.common.ui.receipt.ReceiptConstants
import com.geniusscansdk.core.FilterType
import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import com.calvelio.oneclick.common.geniusscan.model.ScanPackage
import com.calvelio.oneclick.common.geniusscan.navigation.ScanDirections
import com.calvelio.oneclick.common.geniusscan.view.ImageContainerViewPagerAdapter
import com.calvelio.oneclick.common.geniusscan.view.compose.ChangingProgress
import com.calvelio.oneclick.common.geniusscan.view.compose.PackageEditTopAppBar
import com.calvelio.oneclick.common.geniusscan.view.compose.FilterTypeMenuItem
import com.calvelio.oneclick.common.geniusscan.viewmodel.BasePackageViewModel
import com.calvelio.oneclick.common.geniusscan.viewmodel.PackageState
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialog
import com.calvelio.oneclick.common.ui.compose.dialog.MessageType
import com.calvelio.oneclick.common.ui.compose.dialog.OneTimeDialogDataStore
import com.calvelio.oneclick.common.ui.compose.dialog.OneTimeMessageDialog
import com.calvelio.oneclick.libraries.ui.compose.LoadingIndicator
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars
import com.calvelio.oneclick.receiptupload.common.geniusscan.R
import com.calvelio.oneclick.receiptupload.common.geniusscan.navigation.navigateToCrop
import com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.PackageViewModel
import com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.SettingsViewModel
import com.calvelio.oneclick.receiptupload.common.ui.compose.CategoryAssignedScreen
import com.calvelio.oneclick.receiptupload.common.ui.compose.CategorySelectDialog
import com.calvelio.oneclick.receiptupload.common.ui.compose.MenuButtonCategory
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

/**
 * The caller supplies the back and category-assigned callbacks. Capture and crop navigation go
 * straight through navController. The system back key and the toolbar's back icon both end in the
 * same onBack.
 */
@Composable
fun PackageEditScreen(
    navController: NavController,
    viewModel: PackageViewModel,
    settingsViewModel: SettingsViewModel,
    onHandleCategoryAssigned: () -> Unit,
    onBack: () -> Unit,
) {
    // Replaces the default back pop, so system back runs the caller's onBack exactly like the
    // toolbar's back icon.
    BackHandler {
        onBack()
    }

    // The loading indicator and the Scaffold below add status bar and navigation bar padding
    // themselves.
    TransparentSystemBars()

    // NoEffect is the initial value, so the LaunchedEffect below does nothing on the first
    // composition.
    val packageEffect by viewModel.packageEffect.collectAsStateWithLifecycle(BasePackageViewModel.PackageEffect.NoEffect)
    // Keyed on the effect value, the block reruns each time a different effect value is collected.
    LaunchedEffect(packageEffect) {
        if (packageEffect is BasePackageViewModel.PackageEffect.EmptyPackage) {
            // The explicit cast is required because packageEffect is a delegated local, and Kotlin
            // does not smart-cast delegated properties after an is check.
            val emptyPackage = packageEffect as BasePackageViewModel.PackageEffect.EmptyPackage
            // An empty package sends the user back to capture for the same package id.
            navController.navigate(ScanDirections.capture.create(emptyPackage.packageId).destination) {
                // Popping up to and including the current destination takes this editor off the
                // back stack, so back from capture does not return here. launchSingleTop avoids
                // stacking a second capture screen if one is already on top.
                popUpTo(navController.currentDestination!!.id) {
                    inclusive = true
                }
                launchSingleTop = true
            }
            // The effect is reset after navigating, so the handled effect is not acted on again.
            viewModel.resetPackageEffect()
        }
    }
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    when (viewState.state) {
        // In the Error state nothing is drawn for this screen.
        PackageState.Error -> {
        }
        PackageState.Loading -> {
            LoadingIndicator(
                Modifier
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .fillMaxSize(),
            )
        }

        // Saved, Succeed and Changing share one editor layout. Changing disables the controls and
        // shows progress, and Saved also emits the category-assigned screen.
        PackageState.Saved, PackageState.Succeed, PackageState.Changing -> {
            val isChanging = viewState.state == PackageState.Changing
            val scanPackage = viewState.scanPackage
            // getOrNull returns null instead of throwing for an out-of-range index or a missing
            // package. For example, two containers with selectedContainer 2 give null, which
            // disables the toolbar.
            val container = scanPackage?.imageContainers?.getOrNull(viewState.selectedContainer)

            // IconButton ignores clicks while disabled, and that is what keeps the container!!
            // calls in the toolbar lambdas from running when no image is selected.
            Scaffold(
                modifier = Modifier.navigationBarsPadding(),
                topBar = {
                    PackageToolbar(
                        modifier = Modifier.statusBarsPadding(),
                        enabled = isChanging.not() && container != null,
                        onBack = { onBack() },
                        onCrop = {
                            navigateToCrop(navController, container!!)
                        },
                        onRotate = {
                            viewModel.rotateAndProcessContainer(container!!, RotationAngle.ROTATION_90_CW)
                        },
                        onFilterType = { filterType ->
                            viewModel.setFilterType(container!!, filterType)
                        },
                        onDelete = {
                            viewModel.removeContainer(container!!)
                        },
                    )
                },
            ) { paddingValues ->
                PackageContent(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize(),
                    isChanging = isChanging,
                    scanPackage = viewState.scanPackage,
                    categories = viewState.categories,
                    selectedContainer = viewState.selectedContainer,
                    menuOpen = viewState.isMenuOpen,
                    onPageSelected = {
                        viewModel.selectContainer(it)
                    },
                    onCategorySelected = {
                        viewModel.assignCategory(it)
                    },
                    onCapture = {
                        navController.navigate(ScanDirections.capture.create(scanPackage!!.id).destination) {
                            // Same back-stack handling as the empty-package case: capture replaces
                            // this editor for the package's id.
                            popUpTo(navController.currentDestination!!.id) {
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    },
                    onOpenMenuCategory = {
                        viewModel.openMenuCategory()
                    },
                    onCloseMenuCategory = {
                        viewModel.closeMenuCategory()
                    },
                    addPageDialogDataStore = settingsViewModel.addPageOneTimeDialogDataStore,
                )
            }
            // In the Saved state, the confirmation is emitted after the editor, using the page
            // count and the label of the assigned category.
            if (viewState.state == PackageState.Saved) {
                val categoryId = viewState.scanPackage?.category
                // An empty category stands in when the package has no known category
                val assignedCategory = if (!categoryId.isNullOrBlank()) {
                    // The id is looked up in the loaded categories. An id such as "x" that is not
                    // in the list gives null here and falls through to the elvis default, just
                    // like a null or blank id.
                    viewState.categories.firstOrNull { it.id == categoryId }
                } else {
                    null
                } ?: Category("", "", null, null, null, "")
                // The count falls back to 0 when the state holds no package.
                CategoryAssignedScreen(
                    count = viewState.scanPackage?.count() ?: 0,
                    categoryLabel = assignedCategory.label,
                    onClick = { onHandleCategoryAssigned() },
                )
            }
        }
    }
}

/**
 * Lays out back, crop, rotate, filter menu and delete actions, all gated by one enabled flag.
 * While a change is running, even the bar's back icon is disabled, but the BackHandler above still
 * responds.
 */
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
    PackageEditTopAppBar(
        modifier = modifier,
        backgroundColor = MaterialTheme.colors.background,
        actions = {
            IconButton(
                enabled = enabled,
                onClick = onBack,
            ) {
                Icon(Icons.Default.ArrowBack, null)
            }

            IconButton(
                enabled = enabled,
                onClick = onCrop,
            ) {
                Icon(Icons.Default.Crop, null)
            }

            IconButton(
                enabled = enabled,
                onClick = onRotate,
            ) {
                Icon(Icons.Default.RotateRight, null)
            }

            FilterTypeMenuItem(
                enabled = enabled,
                onFilterType = onFilterType,
            )

            IconButton(
                enabled = enabled,
                onClick = onDelete,
            ) {
                Icon(Icons.Default.Delete, null)
            }
        },
    )
}

/**
 * Takes plain state and callbacks from the screen and keeps only the two dialog flags as its own
 * state.
 */
@Composable
private fun PackageContent(
    modifier: Modifier = Modifier,
    addPageDialogDataStore: OneTimeDialogDataStore,
    isChanging: Boolean,
    menuOpen: Boolean,
    scanPackage: ScanPackage?,
    categories: List<Category>,
    selectedContainer: Int,
    onPageSelected: (Int) -> Unit,
    onCategorySelected: (String) -> Unit,
    onCloseMenuCategory: () -> Unit,
    onOpenMenuCategory: () -> Unit,
    onCapture: () -> Unit,
) {
    // Keyed on the package's count, so the value is recomputed only when the number of pages
    // changes. A null package gives 0.
    val pagesCount = remember(scanPackage?.count()) { scanPackage?.count() ?: 0 }
    // Cached per pagesCount, so maxPageCountReceived is re-evaluated only after the page count
    // changes. With no package the flag is false.
    val maxPageCountReceived = remember(pagesCount) { scanPackage?.maxPageCountReceived(ReceiptConstants.MaxPageCount) ?: false }

    // These keyless remembers survive recomposition but reset to false whenever PackageContent
    // leaves the composition, for example during Loading.
    val showMaxPageCountReceivedDialog = remember { mutableStateOf(false) }
    val showAddPageInfoDialog = remember { mutableStateOf(false) }

    // This runs during composition, so if both flags are ever true, the add-page dialog flag is
    // cleared and only the page-limit dialog is shown.
    if (showMaxPageCountReceivedDialog.value) showAddPageInfoDialog.value = false

    Box(
        modifier = modifier
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Vertical))
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The progress indicator is shown only while the state is Changing.
        if (isChanging) {
            ChangingProgress()
        }
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The counter is 1-based: selectedContainer 0 in a three-page package shows "1/3".
            PageText(
                modifier = Modifier.wrapContentSize(),
                index = selectedContainer + 1,
                total = pagesCount,
            )

            // The list passed to the pager is rebuilt from copyDeep on every recomposition of this
            // column. With no package it is empty.
            val containers = scanPackage?.imageContainers?.map { it.copyDeep() } ?: emptyList()

            // weight(1f) gives the pager all the height left between the counter and the button
            // row.
            PageViewer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                containers = containers,
                index = selectedContainer,
                onPageSelected = onPageSelected,
            )

            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                OutlinedButton(
                    onClick = {
                        when {
                            // The order of the checks matters. The page limit is checked first,
                            // then a single page leads to the info dialog, whose OK calls
                            // onCapture. Otherwise, for example with two pages below the limit,
                            // capture starts at once.
                            maxPageCountReceived -> showMaxPageCountReceivedDialog.value = true
                            pagesCount == 1 -> showAddPageInfoDialog.value = true
                            else -> onCapture()
                        }
                    },
                    modifier = Modifier.padding(8.dp),
                    enabled = isChanging.not(),
                ) {
                    Text(stringResource(id = R.string.capture))
                }

                // Opening and closing only notify the view model. Whether the category dialog
                // appears comes back in through menuOpen.
                MenuButtonCategory(
                    Modifier
                        .wrapContentSize()
                        .padding(16.dp),
                    false,
                    onOpen = onOpenMenuCategory,
                    onClose = onCloseMenuCategory,
                )
            }
        }

        // Driven by state, not local flags. A selection passes only the category id, and cancel
        // closes the menu through the view model.
        if (menuOpen) {
            CategorySelectDialog(
                categories = categories,
                onCategorySelected = { category -> onCategorySelected(category.id) },
                onCancel = onCloseMenuCategory,
            )
        }
    }

    // Shown from the capture button once maxPageCountReceived is true. It only informs the user
    // and does not navigate.
    MessageDialog(
        showDialog = showMaxPageCountReceivedDialog,
        messageType = MessageType.Info,
        title = stringResource(R.string.info_scanner_addPageDenied_title),
        message = stringResource(R.string.info_scanner_addPageDenied_message, 20),
        positiveButton = DialogButton.OK,
    )

    // Shown from the capture button when the package has exactly one page. OK continues to
    // onCapture and Cancel stays on the editor. The do-not-show-again label and the settings data
    // store are passed together.
    OneTimeMessageDialog(
        showDialog = showAddPageInfoDialog,
        messageType = MessageType.Info,
        title = stringResource(R.string.info_scanner_addPage_title),
        message = stringResource(R.string.info_scanner_addPage_message),
        oneTimeCheckBoxLabel = stringResource(R.string.dialogue_info_doNotShowAgain),
        positiveButton = DialogButton.OK(onCapture),
        negativeButton = DialogButton.Cancel,
        dialogDataStore = addPageDialogDataStore,
    )
}

@Composable
private fun PageText(
    modifier: Modifier,
    index: Int,
    total: Int,
) {
    // Only a 16dp top inset is applied, separating the counter from the toolbar.
    Box(
        modifier = modifier.padding(0.dp, 16.dp, 0.dp, 0.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text("$index/$total")
    }
}

/**
 * The factory runs once, so the initial index is applied only there. Later recompositions only
 * resubmit the containers through update, and the pager itself reports page changes upward.
 */
@Composable
private fun PageViewer(
    modifier: Modifier,
    containers: List<ImageContainer>,
    index: Int,
    onPageSelected: (Int) -> Unit,
) {
    // Disabled clipping, an offscreenPageLimit of 3 and the page transformer let neighbouring
    // pages stay laid out and draw beside the current one.
    AndroidView(
        modifier = modifier.padding(16.dp),
        factory = { context ->
            val viewPager = ViewPager2(context)
            val adapter = ImageContainerViewPagerAdapter()
            viewPager.adapter = adapter
            viewPager.clipChildren = false
            viewPager.clipToPadding = false
            viewPager.offscreenPageLimit = 3

            setPageViewerMarginAndOffset(viewPager)

            adapter.submitList(containers)
            viewPager.setCurrentItem(index, false)
            viewPager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // The user's swipe is reported through this callback, and it re-applies
                        // the same position with smooth scrolling before notifying anyone.
                        viewPager.setCurrentItem(position, true)
                        // Asks ViewPager2 to run the page transformer again for the attached
                        // pages, so their offsets match the new current page.
                        viewPager.requestTransform()
                        // This is the only path from the pager back to state. It feeds
                        // selectContainer, which makes the toolbar act on the visible page.
                        onPageSelected(position)
                    }
                },
            )
            viewPager
        },
        update = {
            (it.adapter as ImageContainerViewPagerAdapter).submitList(containers)
        },
    )
}

/**
 * Shifts every page toward the current one by an amount that grows with its distance from it, so
 * neighbouring pages peek in at the sides.
 */
private fun setPageViewerMarginAndOffset(viewPager2: ViewPager2) {
    // Both sizes are read in pixels from dimension resources and captured once when the
    // transformer is installed.
    val pageMarginPx =
        viewPager2.context.resources.getDimensionPixelOffset(R.dimen.pageMargin)
    val offsetPx =
        viewPager2.context.resources.getDimensionPixelOffset(R.dimen.offset)
    viewPager2.setPageTransformer { page, position ->
        val viewPager = page.parent.parent as ViewPager2
        // position is relative to the current page. With pageMargin 16px and offset 24px, each
        // unit shifts a page by -(48+16) = -64px: the next page (1) moves 64px toward the centre,
        // the previous page (-1) moves 64px the other way, and the current page (0) stays put.
        val offset = position * -(2 * offsetPx + pageMarginPx)
        if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            // Right-to-left layouts place the next page on the left, so the sign is flipped to
            // still pull pages toward the centre.
            if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                page.translationX = -offset
            } else {
                page.translationX = offset
            }
        } else {
            // For vertical orientation, the same offset is applied on the Y axis without any
            // direction check.
            page.translationY = offset
        }
    }
}
