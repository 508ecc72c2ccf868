/*
 * Binds the single shareLocation ImageView of the activity_location_share layout, whose root must
 * be a RelativeLayout. Both inflate methods hand the inflated root to bind, which either returns
 * the binding or throws a NullPointerException naming shareLocation.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityLocationShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView shareLocation;

  private ActivityLocationShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView shareLocation) {
    this.rootView = rootView;
    this.shareLocation = shareLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is inflated unattached
   * and then added with addView.
   */
  @NonNull
  public static ActivityLocationShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationShareBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.shareLocation;
      // The result is cast on assignment, so a non-ImageView under this id throws
      // ClassCastException, not the missing-view error.
      ImageView shareLocation = ViewBindings.findChildViewById(rootView, id);
      if (shareLocation == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root of the wrong type fails only once
      // shareLocation has been found.
      return new ActivityLocationShareBinding((RelativeLayout) rootView, shareLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
