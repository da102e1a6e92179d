/*
 * Inflates or wraps the fragment_capture_x layout and exposes its focus indicator and fragment
 * container child views as typed final fields. inflate() always inflates detached, attaches by
 * hand only if asked, and then hands the root to bind(). bind() does the child lookups and throws
 * as soon as a required child is absent.
 */
package com.calvelio.oneclick.common.geniusscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geniusscansdk.camera.DefaultFocusIndicator;
import com.calvelio.oneclick.common.geniusscan.R;

/**
 * A view binding class for the layout resource <code>fragment_capture_x.xml</code>.
 */
public final class FragmentCaptureXBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultFocusIndicator focusIndicator;

  @NonNull
  public final FrameLayout fragmentContainerView;

  /**
   * Same object as rootView: bind() casts the root itself into this field, so the layout's root
   * constraint layout is also reachable by this name.
   */
  @NonNull
  public final ConstraintLayout layoutCapture;

  private FragmentCaptureXBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultFocusIndicator focusIndicator,
      @NonNull FrameLayout fragmentContainerView, @NonNull ConstraintLayout layoutCapture) {
    this.rootView = rootView;
    this.focusIndicator = focusIndicator;
    this.fragmentContainerView = fragmentContainerView;
    this.layoutCapture = layoutCapture;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaptureXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaptureXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps a single path into bind();
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_capture_x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptureXBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first missing view for the error message; if both children are missing, only
    // focus_indicator is reported.
    missingId: {
      id = R.id.focus_indicator;
      DefaultFocusIndicator focusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (focusIndicator == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      ConstraintLayout layoutCapture = (ConstraintLayout) rootView;

      return new FragmentCaptureXBinding((ConstraintLayout) rootView, focusIndicator,
          fragmentContainerView, layoutCapture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
