/*
 * Binds the merge_crop_view layout, whose views are merged straight into a caller-supplied parent
 * rather than having a root of their own. inflate() adds the border detection image view and the
 * magnifier view into parent. bind() then looks both up under that parent, so the binding's root
 * is the parent itself.
 */
package com.calvelio.oneclick.common.geniusscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geniusscansdk.ui.BorderDetectionImageView;
import com.geniusscansdk.ui.MagnifierView;
import com.calvelio.oneclick.common.geniusscan.R;

/**
 * A view binding class for the layout resource <code>merge_crop_view.xml</code>.
 */
public final class MergeCropViewBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind(); after inflate() this is the parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BorderDetectionImageView borderDetectionView;

  @NonNull
  public final MagnifierView magnifierView;

  private MergeCropViewBinding(@NonNull View rootView,
      @NonNull BorderDetectionImageView borderDetectionView,
      @NonNull MagnifierView magnifierView) {
    this.rootView = rootView;
    this.borderDetectionView = borderDetectionView;
    this.magnifierView = magnifierView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCropViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the merged views have no root of their own to return; there is
    // no attachToParent choice, and the views are always added to parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.merge_crop_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MergeCropViewBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in order, border detection first, so if both views are missing the error
    // names only border_detection_view.
    missingId: {
      id = R.id.border_detection_view;
      BorderDetectionImageView borderDetectionView = ViewBindings.findChildViewById(rootView, id);
      if (borderDetectionView == null) {
        break missingId;
      }

      id = R.id.magnifier_view;
      MagnifierView magnifierView = ViewBindings.findChildViewById(rootView, id);
      if (magnifierView == null) {
        break missingId;
      }

      return new MergeCropViewBinding(rootView, borderDetectionView, magnifierView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
