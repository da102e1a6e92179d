package com.calvelio.oneclick.features.account.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Backs the legal page screen, which builds the page's AocUrl through urlFactory.
 */
@HiltViewModel
class LegalPageViewModel @Inject constructor(
    val urlFactory: AocUrlFactory,
    application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application)
