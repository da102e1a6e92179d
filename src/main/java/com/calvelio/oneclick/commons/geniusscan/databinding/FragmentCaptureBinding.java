/*
 * Gives typed access to the views of the fragment_capture layout: a FrameLayout root holding a
 * DefaultFocusIndicator and a FragmentContainerView. Both inflate methods end in bind, which looks
 * up each child by id and builds the binding only when both are found. When a view is absent, bind
 * turns the failing id into its resource name and throws a NullPointerException that names it.
 */
package com.calvelio.oneclick.commons.geniusscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.geniusscansdk.camera.DefaultFocusIndicator;
import com.calvelio.oneclick.commons.geniusscan.R;

/**
 * A view binding class for the layout: <code>fragment_capture.xml</code>
 */
public final class FragmentCaptureBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * the layout element: `DefaultFocusIndicator`
   */
  public final DefaultFocusIndicator focusIndicator;

  /**
   * the layout element: `FragmentContainerView`
   */
  public final FragmentContainerView fragmentContainerView;

  private FragmentCaptureBinding(FrameLayout rootView,
      DefaultFocusIndicator focusIndicator,
      FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.focusIndicator = focusIndicator;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentCaptureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCaptureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself rather than the parent, so bind
    // gets the right view; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_capture, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCaptureBinding bind(View rootView) {
    int id;
    // Each lookup sets id before its check, so after a break id holds the first missing view; for
    // example, it is focus_indicator when both views are absent.
    missingId: {
      id = R.id.focus_indicator;
      DefaultFocusIndicator focusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (focusIndicator == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type throws ClassCastException.
      return new FragmentCaptureBinding((FrameLayout) rootView, focusIndicator,
          fragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
