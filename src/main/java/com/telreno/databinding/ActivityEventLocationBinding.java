/*
 * Wraps the activity_event_location layout, which has a CoordinatorLayout root and a single
 * required child, search_box_map. inflate produces the root and passes it to bind, which either
 * returns a binding holding both views or throws naming the missing id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityEventLocationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatEditText searchBoxMap;

  /**
   * Called only from bind, after searchBoxMap has been checked for null.
   */
  private ActivityEventLocationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatEditText searchBoxMap) {
    this.rootView = rootView;
    this.searchBoxMap = searchBoxMap;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_event_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventLocationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // With a single lookup the labelled block has one break, so id always equals search_box_map
    // when the error path below runs.
    missingId: {
      id = R.id.search_box_map;
      AppCompatEditText searchBoxMap = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxMap == null) {
        break missingId;
      }

      // The cast requires rootView to be a CoordinatorLayout, matching the root of this layout.
      return new ActivityEventLocationBinding((CoordinatorLayout) rootView, searchBoxMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
