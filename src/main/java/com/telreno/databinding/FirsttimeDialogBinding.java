/*
 * Binds the firsttime_dialog layout, a LinearLayout with two AppCompatTextViews and a ProgressBar,
 * to typed fields. Both inflate methods end in bind, which finds contentTV, dismiss and
 * progressBar in that order. It returns a binding only when all three exist, and otherwise throws,
 * naming the first one absent.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FirsttimeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView contentTV;

  @NonNull
  public final AppCompatTextView dismiss;

  @NonNull
  public final ProgressBar progressBar;

  private FirsttimeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView contentTV, @NonNull AppCompatTextView dismiss,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentTV = contentTV;
    this.dismiss = dismiss;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirsttimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the dialog content comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirsttimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout parameters. The addView below
    // attaches it, and would fail on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.firsttime_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirsttimeDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error.
    int id;
    missingId: {
      id = R.id.contentTV;
      AppCompatTextView contentTV = ViewBindings.findChildViewById(rootView, id);
      if (contentTV == null) {
        break missingId;
      }

      id = R.id.dismiss;
      AppCompatTextView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the layout's root type; any other root throws
      // ClassCastException once all three lookups have passed.
      return new FirsttimeDialogBinding((LinearLayout) rootView, contentTV, dismiss, progressBar);
    }
    // Lookups stop at the first null. For example, with both contentTV and progressBar absent, id
    // is R.id.contentTV here and the message names only contentTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
