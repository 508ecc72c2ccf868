/*
 * Binds the share_poll_dialog layout without any child lookups. The holder stores only its
 * LinearLayout root, and bind reduces to a null check and a cast, so no missing-view error can
 * come from it.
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

public final class SharePollDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SharePollDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePollDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePollDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_poll_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePollDialogBinding bind(@NonNull View rootView) {
    // With no child ids to look up, a null root is the only case reported as a
    // NullPointerException, and its message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with a ClassCastException.
    return new SharePollDialogBinding((LinearLayout) rootView);
  }
}
