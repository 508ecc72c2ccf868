/*
 * Binds the folderview_item layout, a ConstraintLayout row with the same five children as
 * folderview_item1 plus an AppCompatTextView textViewOptions, to typed fields. Both inflate
 * methods end in bind, which looks up the six children in a fixed order. It builds the binding
 * only when all six exist, and otherwise throws, naming the first absent one.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FolderviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final AppCompatImageView deleteFile;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileTitle;

  @NonNull
  public final ImageView imageView31;

  /**
   * Required like the other children: a layout without textViewOptions makes bind throw even when
   * the other five views are present.
   */
  @NonNull
  public final AppCompatTextView textViewOptions;

  private FolderviewItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull AppCompatImageView deleteFile, @NonNull TextView fileSize,
      @NonNull TextView fileTitle, @NonNull ImageView imageView31,
      @NonNull AppCompatTextView textViewOptions) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.deleteFile = deleteFile;
    this.fileSize = fileSize;
    this.fileTitle = fileTitle;
    this.imageView31 = imageView31;
    this.textViewOptions = textViewOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, returning a detached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. addView below does that, and it requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.folderview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderviewItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error.
    int id;
    missingId: {
      // This id is taken from com.hbb20.R rather than the app's R class, so the checkbox is found
      // by that id value.
      id = com.hbb20.R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.deleteFile;
      AppCompatImageView deleteFile = ViewBindings.findChildViewById(rootView, id);
      if (deleteFile == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.fileTitle;
      TextView fileTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileTitle == null) {
        break missingId;
      }

      id = R.id.imageView31;
      ImageView imageView31 = ViewBindings.findChildViewById(rootView, id);
      if (imageView31 == null) {
        break missingId;
      }

      id = R.id.textViewOptions;
      AppCompatTextView textViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (textViewOptions == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes after all six lookups, so a root of another type
      // throws ClassCastException rather than a missing-view error.
      return new FolderviewItemBinding((ConstraintLayout) rootView, checkbox, deleteFile, fileSize,
          fileTitle, imageView31, textViewOptions);
    }
    // id holds the lookup that failed. For example, if textViewOptions is the only view absent,
    // all five earlier lookups succeed, id is R.id.textViewOptions, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
