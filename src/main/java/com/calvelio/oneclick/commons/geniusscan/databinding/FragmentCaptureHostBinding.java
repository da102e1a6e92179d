/*
 * Binds the fragment_capture_host layout, a FrameLayout root holding one FragmentContainerView, to
 * typed fields. The one-argument inflate delegates with no parent, and the three-argument one
 * inflates and attaches only if asked. Both end in bind, which throws a NullPointerException
 * naming the resource if fragment_host_view is not found under the root.
 */
package com.calvelio.oneclick.commons.geniusscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvelio.oneclick.commons.geniusscan.R;

/**
 * A view binding class for the layout: <code>fragment_capture_host.xml</code>
 */
public final class FragmentCaptureHostBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * the layout element: `FragmentContainerView`
   */
  public final FragmentContainerView fragmentHostView;

  private FragmentCaptureHostBinding(FrameLayout rootView,
      FragmentContainerView fragmentHostView) {
    this.rootView = rootView;
    this.fragmentHostView = fragmentHostView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentCaptureHostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCaptureHostBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, so bind searches the right view;
    // attaching happens next, and only when requested.
    View root = inflater.inflate(R.layout.fragment_capture_host, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCaptureHostBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_host_view;
      FragmentContainerView fragmentHostView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHostView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view passed to bind is not a FrameLayout.
      return new FragmentCaptureHostBinding((FrameLayout) rootView, fragmentHostView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
