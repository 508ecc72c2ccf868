/*
 * Binds the folder_item layout, a CardView with three TextViews and two ImageViews, to typed
 * fields. Both inflate methods end in bind, which first casts the root and then looks up five
 * children in a fixed order. It returns a binding only when every child is found, and otherwise
 * throws, naming the first one absent.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind casts the root to CardView before any lookup, so a root of
   * another type throws ClassCastException before any id is checked.
   */
  @NonNull
  public final CardView folder;

  @NonNull
  public final TextView folderFiles;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final TextView folderSize;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  private FolderItemBinding(@NonNull CardView rootView, @NonNull CardView folder,
      @NonNull TextView folderFiles, @NonNull TextView folderName, @NonNull TextView folderSize,
      @NonNull ImageView imageView, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.folder = folder;
    this.folderFiles = folderFiles;
    this.folderName = folderName;
    this.folderSize = folderSize;
    this.imageView = imageView;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the card is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; addView below does, and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error.
    CardView folder = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.folderFiles;
      TextView folderFiles = ViewBindings.findChildViewById(rootView, id);
      if (folderFiles == null) {
        break missingId;
      }

      id = R.id.folderName;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.folderSize;
      TextView folderSize = ViewBindings.findChildViewById(rootView, id);
      if (folderSize == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as folder, so both fields refer to the
      // same CardView.
      return new FolderItemBinding((CardView) rootView, folder, folderFiles, folderName, folderSize,
          imageView, imageView2);
    }
    // id holds the lookup that failed. For example, if only imageView2 is absent, id is
    // R.id.imageView2 and the message names it, while the four views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
