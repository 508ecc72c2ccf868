/*
 * Wraps spinner_custom_item, whose whole layout is one TextView, and exposes it only through
 * getRoot. No child views are looked up, so bind can fail only on a null root or one that is not a
 * TextView, never on a missing id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telreno.R;

public final class SpinnerCustomItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerCustomItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerCustomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent only for layout params. When attachToParent is true the view is
   * added by hand, which requires the parent to be non-null.
   */
  @NonNull
  public static SpinnerCustomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_custom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerCustomItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the layout's type; a root that is not a TextView throws
    // ClassCastException here.
    return new SpinnerCustomItemBinding((TextView) rootView);
  }
}
