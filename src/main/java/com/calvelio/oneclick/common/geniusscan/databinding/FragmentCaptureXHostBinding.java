/*
 * Wraps the fragment_capture_x_host layout, whose root is itself a FragmentContainerView, so no
 * child lookups happen and the root doubles as the host view field.
 */
package com.calvelio.oneclick.common.geniusscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.calvelio.oneclick.common.geniusscan.R;

/**
 * A view binding class for the layout resource <code>fragment_capture_x_host.xml</code>.
 */
public final class FragmentCaptureXHostBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Same reference as rootView, assigned from the cast root in bind().
   */
  @NonNull
  public final FragmentContainerView fragmentHostView;

  private FragmentCaptureXHostBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentHostView) {
    this.rootView = rootView;
    this.fragmentHostView = fragmentHostView;
  }

  @NonNull
  @Override
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaptureXHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaptureXHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds to parent only when attachToParent is true; passing true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_capture_x_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptureXHostBinding bind(@NonNull View rootView) {
    // The explicit null check keeps a null root from reaching the cast; the cast still throws
    // ClassCastException if the root is any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView fragmentHostView = (FragmentContainerView) rootView;

    return new FragmentCaptureXHostBinding((FragmentContainerView) rootView, fragmentHostView);
  }
}
