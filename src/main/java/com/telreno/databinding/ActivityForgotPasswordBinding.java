/*
 * Wraps the activity_forgot_password layout so callers reach its child views through typed fields
 * instead of repeated lookups. Callers either inflate the layout or pass an existing tree to bind,
 * and both paths end in bind. bind resolves each listed child by ID, fails on the first absent
 * one, and hands all the views to the private constructor.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.telreno.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LinearSignup;

  @NonNull
  public final ImageView backIconForgotPass;

  @NonNull
  public final CountryCodePicker countryCode;

  @NonNull
  public final EditText emailPhone;

  @NonNull
  public final TextView ivEmailPasswordTv;

  @NonNull
  public final Button submit;

  /**
   * Only bind calls this, so every field is set once from a lookup that has already passed its
   * null check.
   */
  private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearSignup, @NonNull ImageView backIconForgotPass,
      @NonNull CountryCodePicker countryCode, @NonNull EditText emailPhone,
      @NonNull TextView ivEmailPasswordTv, @NonNull Button submit) {
    this.rootView = rootView;
    this.LinearSignup = LinearSignup;
    this.backIconForgotPass = backIconForgotPass;
    this.countryCode = countryCode;
    this.emailPhone = emailPhone;
    this.ivEmailPasswordTv = ivEmailPasswordTv;
    this.submit = submit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout parameters and the call
    // returns the layout's own root, which bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, and the
    // code after the block reports it; if emailPhone and submit are both absent, emailPhone is
    // named because it is checked first.
    missingId: {
      id = R.id.LinearSignup;
      LinearLayout LinearSignup = ViewBindings.findChildViewById(rootView, id);
      if (LinearSignup == null) {
        break missingId;
      }

      id = R.id.backIconForgotPass;
      ImageView backIconForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (backIconForgotPass == null) {
        break missingId;
      }

      id = R.id.countryCode;
      CountryCodePicker countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.emailPhone;
      EditText emailPhone = ViewBindings.findChildViewById(rootView, id);
      if (emailPhone == null) {
        break missingId;
      }

      id = R.id.ivEmailPasswordTv;
      TextView ivEmailPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailPasswordTv == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The root is cast here, so a tree whose root is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, LinearSignup,
          backIconForgotPass, countryCode, emailPhone, ivEmailPasswordTv, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
