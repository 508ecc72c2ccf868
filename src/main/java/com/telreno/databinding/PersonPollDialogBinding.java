/*
 * Binds person_poll_dialog through a class that holds only its LinearLayout root and no child view
 * fields. bind performs no id lookups, so it never reports a missing view; it only rejects null
 * and casts.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telreno.R;

public final class PersonPollDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PersonPollDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonPollDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonPollDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_poll_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonPollDialogBinding bind(@NonNull View rootView) {
    // rootView is annotated NonNull, but this check still turns a null argument into a
    // NullPointerException with the message rootView, instead of a binding whose getRoot returns
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new PersonPollDialogBinding((LinearLayout) rootView);
  }
}
