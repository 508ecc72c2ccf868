/*
 * Gives typed access to the multiple_account_dialog layout, a CardView root holding a prompt text,
 * a RelativeLayout around a RecyclerView of profiles, and an add-account row. The inflate
 * overloads load the layout and call bind. bind finds the four children by ID in order and builds
 * the instance only when all are present. getRoot returns the card itself.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class MultipleAccountDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llAddAccount;

  @NonNull
  public final RelativeLayout rlRv;

  @NonNull
  public final RecyclerView rvProfile;

  @NonNull
  public final AppCompatTextView tvChoose;

  private MultipleAccountDialogBinding(@NonNull CardView rootView,
      @NonNull LinearLayout llAddAccount, @NonNull RelativeLayout rlRv,
      @NonNull RecyclerView rvProfile, @NonNull AppCompatTextView tvChoose) {
    this.rootView = rootView;
    this.llAddAccount = llAddAccount;
    this.rlRv = rlRv;
    this.rvProfile = rvProfile;
    this.tvChoose = tvChoose;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the layout; when attachToParent is true the root is added
   * afterwards, which requires a non-null parent.
   */
  @NonNull
  public static MultipleAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multiple_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleAccountDialogBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    // Lookups follow ll_add_account, rl_rv, rv_profile, tv_choose, and id holds the ID being
    // searched, so if rv_profile is missing the message names it and tv_choose is not checked.
    missingId: {
      id = R.id.ll_add_account;
      LinearLayout llAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAddAccount == null) {
        break missingId;
      }

      id = R.id.rl_rv;
      RelativeLayout rlRv = ViewBindings.findChildViewById(rootView, id);
      if (rlRv == null) {
        break missingId;
      }

      id = R.id.rv_profile;
      RecyclerView rvProfile = ViewBindings.findChildViewById(rootView, id);
      if (rvProfile == null) {
        break missingId;
      }

      id = R.id.tv_choose;
      AppCompatTextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type throws
      // ClassCastException here.
      return new MultipleAccountDialogBinding((CardView) rootView, llAddAccount, rlRv, rvProfile,
          tvChoose);
    }
    // Reached only through a break, so id is one of the four IDs above and never unset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
