/*
 * Binds the document_item layout, a ConstraintLayout root with a checkbox, an icon, and title,
 * size and audioduration texts. bind finds the five children in declaration order and constructs
 * the binding only when all of them exist. Otherwise it throws naming the first id it could not
 * find, so every public field of a built binding is non-null.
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

public final class DocumentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is final and set once in the private constructor, so instances come only from
   * inflate or bind.
   */
  @NonNull
  public final TextView audioduration;

  @NonNull
  public final CheckBox checkBoxDoc;

  @NonNull
  public final ImageView docIcon;

  @NonNull
  public final TextView docSize;

  @NonNull
  public final TextView docTitle;

  private DocumentItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView audioduration,
      @NonNull CheckBox checkBoxDoc, @NonNull ImageView docIcon, @NonNull TextView docSize,
      @NonNull TextView docTitle) {
    this.rootView = rootView;
    this.audioduration = audioduration;
    this.checkBoxDoc = checkBoxDoc;
    this.docIcon = docIcon;
    this.docSize = docSize;
    this.docTitle = docTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for its layout params but is not attached by the
    // inflater. Attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Each lookup searches rootView's descendants by id. For example, with docIcon absent,
    // audioduration and checkBoxDoc resolve, the break fires with id at R.id.docIcon, and docSize
    // and docTitle are skipped.
    missingId: {
      id = R.id.audioduration;
      TextView audioduration = ViewBindings.findChildViewById(rootView, id);
      if (audioduration == null) {
        break missingId;
      }

      id = R.id.checkBoxDoc;
      CheckBox checkBoxDoc = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDoc == null) {
        break missingId;
      }

      id = R.id.docIcon;
      ImageView docIcon = ViewBindings.findChildViewById(rootView, id);
      if (docIcon == null) {
        break missingId;
      }

      id = R.id.docSize;
      TextView docSize = ViewBindings.findChildViewById(rootView, id);
      if (docSize == null) {
        break missingId;
      }

      id = R.id.docTitle;
      TextView docTitle = ViewBindings.findChildViewById(rootView, id);
      if (docTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after the lookups, so a wrong root type surfaces here as
      // ClassCastException.
      return new DocumentItemBinding((ConstraintLayout) rootView, audioduration, checkBoxDoc,
          docIcon, docSize, docTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
