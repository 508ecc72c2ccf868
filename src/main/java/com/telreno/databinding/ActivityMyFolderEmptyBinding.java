/*
 * Gives typed access to the three required children of the activity_my_folder_empty layout, whose
 * root is a CoordinatorLayout. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up the children in order and returns a binding only if it finds all of them.
 * Otherwise it throws, naming the first missing id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityMyFolderEmptyBinding implements ViewBinding {
  /**
   * This is the private root, which getRoot returns typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button createFolder;

  @NonNull
  public final ImageView emptyFolderBack;

  @NonNull
  public final LinearLayout topLinear;

  private ActivityMyFolderEmptyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button createFolder, @NonNull ImageView emptyFolderBack,
      @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.createFolder = createFolder;
    this.emptyFolderBack = emptyFolderBack;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFolderEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFolderEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_folder_empty, parent, false);
    // A null parent together with attachToParent set to true makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFolderEmptyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.createFolder;
      Button createFolder = ViewBindings.findChildViewById(rootView, id);
      if (createFolder == null) {
        break missingId;
      }

      id = R.id.emptyFolderBack;
      ImageView emptyFolderBack = ViewBindings.findChildViewById(rootView, id);
      if (emptyFolderBack == null) {
        break missingId;
      }

      // The folder layout uses the same id name as a ConstraintLayout, but here it must be a
      // LinearLayout. Each lookup is scoped to this root, so the two layouts do not collide.
      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // This throws ClassCastException if the inflated root is not a CoordinatorLayout.
      return new ActivityMyFolderEmptyBinding((CoordinatorLayout) rootView, createFolder,
          emptyFolderBack, topLinear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
