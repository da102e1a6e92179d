/*
 * Wraps the item_image_page layout, a ConstraintLayout root with a single ImageView, so callers
 * can reach the image without searching by id. Inflation runs through inflate and then bind. bind
 * finds the ImageView among the root's children and, if it is absent, throws a
 * NullPointerException carrying the resource name of imageView.
 */
package com.calvelio.oneclick.commons.geniusscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvelio.oneclick.commons.geniusscan.R;

/**
 * A view binding class for the layout: <code>item_image_page.xml</code>
 */
public final class ItemImagePageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * the layout element: `ImageView`
   */
  public final ImageView imageView;

  private ItemImagePageBinding(ConstraintLayout rootView, ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemImagePageBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  public static ItemImagePageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemImagePageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws.
      return new ItemImagePageBinding((ConstraintLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
