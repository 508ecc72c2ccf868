/*
 * Binds toast_layout into a holder for its root RelativeLayout and the AppCompatTextView with id
 * tvToast. Either inflate overload builds the view tree and passes it to bind. bind finds tvToast
 * among the views under the root and builds the holder, or throws a NullPointerException naming
 * tvToast when the layout lacks it.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ToastLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvToast;

  private ToastLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvToast) {
    this.rootView = rootView;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with the parent but with attach set to false gives the root layout params from the
   * parent without attaching it. With attachToParent true the view is added by addView, so the
   * parent must then be non-null.
   */
  @NonNull
  public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup searches the views under rootView; a null result jumps to the error code after
    // the block.
    missingId: {
      id = R.id.tvToast;
      AppCompatTextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ToastLayoutBinding((RelativeLayout) rootView, tvToast);
    }
    // Reached only when tvToast is missing. getResourceName turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
