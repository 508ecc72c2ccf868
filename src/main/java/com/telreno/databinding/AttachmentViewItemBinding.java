/*
 * Holds typed references to the views of the attachment_view_item layout: a LinearLayout root,
 * which also serves as attachmentContainer, and one AppCompatImageView. Callers either inflate the
 * layout through one of the inflate overloads or wrap an existing view with bind. Both paths end
 * in bind, which resolves the image view and fails fast if it is absent.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class AttachmentViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final AppCompatImageView attachmentImage;

  private AttachmentViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachmentContainer, @NonNull AppCompatImageView attachmentImage) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.attachmentImage = attachmentImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters, and attaching is done
    // by hand below, so when attachToParent is true parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.attachment_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentViewItemBinding bind(@NonNull View rootView) {
    // The root doubles as the container, so both fields point to the same view; a root that is not
    // a LinearLayout throws ClassCastException here.
    LinearLayout attachmentContainer = (LinearLayout) rootView;

    AppCompatImageView attachmentImage = ViewBindings.findChildViewById(rootView, R.id.attachmentImage);
    if (attachmentImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.attachmentImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AttachmentViewItemBinding((LinearLayout) rootView, attachmentContainer,
        attachmentImage);
  }
}
