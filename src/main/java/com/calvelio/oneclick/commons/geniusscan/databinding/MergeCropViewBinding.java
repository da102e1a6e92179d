/*
 * Binds the merge_crop_view layout, whose views are merged straight into a caller's container
 * instead of sitting under a root of their own. inflate therefore requires a parent, inflates into
 * it and binds the parent itself, so getRoot returns that container. bind looks up the
 * BorderDetectionImageView and the MagnifierView under the given view and throws a
 * NullPointerException naming the first id it does not find.
 */
package com.calvelio.oneclick.commons.geniusscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geniusscansdk.ui.BorderDetectionImageView;
import com.geniusscansdk.ui.MagnifierView;
import com.calvelio.oneclick.commons.geniusscan.R;

import java.util.Objects;

/**
 * A view binding class for the layout: <code>merge_crop_view.xml</code>
 */
public final class MergeCropViewBinding implements ViewBinding {
  private final View rootView;

  /**
   * the layout element: `BorderDetectionImageView`
   */
  public final BorderDetectionImageView borderDetectionView;

  /**
   * the layout element: `MagnifierView`
   */
  public final MagnifierView magnifierView;

  private MergeCropViewBinding(View rootView,
      BorderDetectionImageView borderDetectionView,
      MagnifierView magnifierView) {
    this.rootView = rootView;
    this.borderDetectionView = borderDetectionView;
    this.magnifierView = magnifierView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MergeCropViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A merge layout cannot be inflated without a container, so a null parent fails here with a
    // message naming the argument.
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches to parent, so the merged views become parent's children
    // and parent is the view bind searches.
    inflater.inflate(R.layout.merge_crop_view, parent);
    return bind(parent);
  }

  public static MergeCropViewBinding bind(View rootView) {
    int id;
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

      // No cast here: the root is kept as a plain View, so any container type works.
      return new MergeCropViewBinding(rootView, borderDetectionView, magnifierView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
