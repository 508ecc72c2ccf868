/*
 * Gives typed, final references to the fragment_gallery layout: a ScrollView root holding a
 * RecyclerView, a LinearLayout and a ProgressBar. Both inflate overloads build the tree and pass
 * it to bind. bind looks up each child by ID in turn and constructs the binding only when all
 * three are present; otherwise it throws and names the first missing ID.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FragmentGalleryBinding implements ViewBinding {
  /**
   * A ScrollView rather than a RelativeLayout, so getRoot returns ScrollView and bind needs a
   * ScrollView root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView galleryRecycler;

  @NonNull
  public final LinearLayout internalFileLd;

  @NonNull
  public final ProgressBar pbGallery;

  private FragmentGalleryBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView galleryRecycler, @NonNull LinearLayout internalFileLd,
      @NonNull ProgressBar pbGallery) {
    this.rootView = rootView;
    this.galleryRecycler = galleryRecycler;
    this.internalFileLd = internalFileLd;
    this.pbGallery = pbGallery;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The snake_case IDs gallery_recycler and internal_file_ld map to the camelCase fields
      // galleryRecycler and internalFileLd.
      id = R.id.gallery_recycler;
      RecyclerView galleryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecycler == null) {
        break missingId;
      }

      id = R.id.internal_file_ld;
      LinearLayout internalFileLd = ViewBindings.findChildViewById(rootView, id);
      if (internalFileLd == null) {
        break missingId;
      }

      id = R.id.pbGallery;
      ProgressBar pbGallery = ViewBindings.findChildViewById(rootView, id);
      if (pbGallery == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView, even though every child lookup
      // succeeded.
      return new FragmentGalleryBinding((ScrollView) rootView, galleryRecycler, internalFileLd,
          pbGallery);
    }
    // id still holds the first ID whose lookup returned null; for example, a missing pbGallery
    // yields a message ending in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
