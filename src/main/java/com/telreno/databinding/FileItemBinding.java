/*
 * Binds the file_item layout, a ConstraintLayout row with a CheckBox, two TextViews and an
 * ImageView, to typed fields. Both inflate methods end in bind, which looks up the four children
 * in a fixed order. It either builds the binding from all of them or throws, naming the first one
 * that is absent, so no partly filled binding is ever returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxFile;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileTitle;

  @NonNull
  public final ImageView imageView31;

  private FileItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBoxFile,
      @NonNull TextView fileSize, @NonNull TextView fileTitle, @NonNull ImageView imageView31) {
    this.rootView = rootView;
    this.checkBoxFile = checkBoxFile;
    this.fileSize = fileSize;
    this.fileTitle = fileTitle;
    this.imageView31 = imageView31;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent layout parameters and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here. addView below does that, so attachToParent true with a
    // null parent fails at that call.
    View root = inflater.inflate(R.layout.file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error.
    int id;
    missingId: {
      id = R.id.checkBoxFile;
      CheckBox checkBoxFile = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFile == null) {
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

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here, after all four lookups have succeeded.
      return new FileItemBinding((ConstraintLayout) rootView, checkBoxFile, fileSize, fileTitle,
          imageView31);
    }
    // id keeps the value set just before the failed lookup. For example, if fileSize is absent, id
    // is R.id.fileSize and the message names fileSize, while the checkBoxFile already found is
    // discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
