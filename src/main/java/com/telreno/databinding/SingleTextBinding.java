/*
 * Wraps the single_text layout, whose root is itself a TextView, so the binding holds that one
 * view under two names, getRoot and tvText.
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

public final class SingleTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  /**
   * bind passes the same object as both rootView and tvText, so a change made through either field
   * affects the same widget.
   */
  private SingleTextBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, and casting null succeeds in Java, so
    // without this test the binding would be built with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made. The cast both checks that the root is a TextView and supplies
    // tvText; a root of another type throws ClassCastException.
    TextView tvText = (TextView) rootView;

    return new SingleTextBinding((TextView) rootView, tvText);
  }
}
