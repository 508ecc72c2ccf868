/*
 * Binds the file_upload_dialog layout, a LinearLayout holding two AppCompatButtons, to typed
 * fields. Both inflate methods end in bind, which finds background_button and then cancel_button.
 * It throws, naming whichever is missing first, so a returned binding always holds both buttons.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FileUploadDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton backgroundButton;

  @NonNull
  public final AppCompatButton cancelButton;

  private FileUploadDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton backgroundButton, @NonNull AppCompatButton cancelButton) {
    this.rootView = rootView;
    this.backgroundButton = backgroundButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileUploadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the root is returned detached and
    // without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileUploadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here. addView below does that, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.file_upload_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileUploadDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error.
    int id;
    missingId: {
      id = R.id.background_button;
      AppCompatButton backgroundButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both buttons are found, so a root of the wrong
      // type surfaces as ClassCastException rather than as a missing-view error.
      return new FileUploadDialogBinding((LinearLayout) rootView, backgroundButton, cancelButton);
    }
    // Only the first missing id is reported. If background_button is absent, cancel_button is
    // never searched, so a layout missing both names only background_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
