/*
 * Binds the custom_message_dialog1 layout, a CardView with two AppCompatButtons and one
 * AppCompatEditText. inflate creates the view and passes it to bind, which finds btnCancel,
 * btn_message and et_mobile in that order. It returns the binding or throws with the resource name
 * of the first absent id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class CustomMessageDialog1Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnMessage;

  @NonNull
  public final AppCompatEditText etMobile;

  private CustomMessageDialog1Binding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnMessage,
      @NonNull AppCompatEditText etMobile) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnMessage = btnMessage;
    this.etMobile = etMobile;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMessageDialog1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMessageDialog1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_message_dialog1, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. Inflating against parent but attaching here keeps the layout params
    // the inflater derived from it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMessageDialog1Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // If btn_message is missing, the break happens with id set to R.id.btn_message, and et_mobile
    // is never searched. getResourceName below then turns that id into the text of the message.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_message;
      AppCompatButton btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      AppCompatEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      // This line is reached only with all three children non-null; the cast of the root to
      // CardView comes last.
      return new CustomMessageDialog1Binding((CardView) rootView, btnCancel, btnMessage, etMobile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
