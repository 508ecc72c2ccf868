/*
 * Wraps the activity_advertisement layout: a RelativeLayout root holding two ImageViews, a
 * RecyclerView and a LinearLayout, each required. Either inflate overload inflates the layout and
 * hands its root to bind. bind looks the four children up by ID in a fixed order and builds the
 * holder only when all are found; otherwise it throws, naming the first missing ID.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityAdvertisementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addFolderButton;

  @NonNull
  public final RecyclerView advertisementRecycler;

  @NonNull
  public final ImageView backIconAdvertisement;

  @NonNull
  public final LinearLayout topLinear;

  /**
   * Private, so an instance can only come from bind or inflate, which guarantees all five views
   * were found.
   */
  private ActivityAdvertisementBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addFolderButton, @NonNull RecyclerView advertisementRecycler,
      @NonNull ImageView backIconAdvertisement, @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.addFolderButton = addFolderButton;
    this.advertisementRecycler = advertisementRecycler;
    this.backIconAdvertisement = backIconAdvertisement;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params for the root here. addView below does
    // the attaching, so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_advertisement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvertisementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.addFolderButton;
      // Assigning the result to ImageView checks its type, so a view with this ID but another
      // class throws ClassCastException instead of breaking out.
      ImageView addFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (addFolderButton == null) {
        break missingId;
      }

      id = R.id.advertisementRecycler;
      RecyclerView advertisementRecycler = ViewBindings.findChildViewById(rootView, id);
      if (advertisementRecycler == null) {
        break missingId;
      }

      // The field backIconAdvertisement corresponds to the layout ID back_icon_advertisement, and
      // the exception text uses the ID form.
      id = R.id.back_icon_advertisement;
      ImageView backIconAdvertisement = ViewBindings.findChildViewById(rootView, id);
      if (backIconAdvertisement == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // rootView itself is only cast, never searched, so a root that is not a RelativeLayout
      // throws ClassCastException here, after all four lookups have succeeded.
      return new ActivityAdvertisementBinding((RelativeLayout) rootView, addFolderButton,
          advertisementRecycler, backIconAdvertisement, topLinear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
