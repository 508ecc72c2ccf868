/*
 * Binds the folderview_item1 layout, a ConstraintLayout row with a CheckBox, an
 * AppCompatImageView, two TextViews and an ImageView, to typed fields. Both inflate methods end in
 * bind, which looks up five children in a fixed order. It returns a binding only when all are
 * found, and otherwise throws, naming the first one absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FolderviewItem1Binding implements ViewBinding {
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

  private FolderviewItem1Binding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull AppCompatImageView deleteFile,
      @NonNull TextView fileSize, @NonNull TextView fileTitle, @NonNull ImageView imageView31) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.deleteFile = deleteFile;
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
  public static FolderviewItem1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the row gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderviewItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. addView below attaches it, so attachToParent true with a null
    // parent fails at that call.
    View root = inflater.inflate(R.layout.folderview_item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderviewItem1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error.
    int id;
    missingId: {
      // This id comes from com.hbb20.R rather than the app's own R class, so the layout's checkbox
      // is matched by that id value.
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

      // Cast to ConstraintLayout only after all five lookups succeed; a different root type throws
      // ClassCastException here.
      return new FolderviewItem1Binding((ConstraintLayout) rootView, checkbox, deleteFile, fileSize,
          fileTitle, imageView31);
    }
    // id keeps the value of the failed lookup. For example, if deleteFile is absent, the message
    // names deleteFile, and fileSize, fileTitle and imageView31 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
