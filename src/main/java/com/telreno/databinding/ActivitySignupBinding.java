/*
 * Binds the activity_signup layout to nine typed child views under a CoordinatorLayout root.
 * inflate always delegates to bind, which fails fast with a NullPointerException naming the first
 * missing id. Several ids match those used by the sign-in binding, but each lookup is scoped to
 * the given root, so views are always taken from this layout's own tree.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.telreno.R;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView TVSignup;

  @NonNull
  public final TextView TVSignup1;

  @NonNull
  public final CountryCodePicker countryCode;

  @NonNull
  public final Button emailBtn;

  @NonNull
  public final EditText emailPhone;

  @NonNull
  public final LinearLayout linearSignup;

  @NonNull
  public final TextView otpInstruction;

  @NonNull
  public final Button phoneBtn;

  @NonNull
  public final Button sentOTP;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that every
   * reference is non-null.
   */
  private ActivitySignupBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView TVSignup,
      @NonNull TextView TVSignup1, @NonNull CountryCodePicker countryCode, @NonNull Button emailBtn,
      @NonNull EditText emailPhone, @NonNull LinearLayout linearSignup,
      @NonNull TextView otpInstruction, @NonNull Button phoneBtn, @NonNull Button sentOTP) {
    this.rootView = rootView;
    this.TVSignup = TVSignup;
    this.TVSignup1 = TVSignup1;
    this.countryCode = countryCode;
    this.emailBtn = emailBtn;
    this.emailPhone = emailPhone;
    this.linearSignup = linearSignup;
    this.otpInstruction = otpInstruction;
    this.phoneBtn = phoneBtn;
    this.sentOTP = sentOTP;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the root view, not the parent, is what gets bound; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    // The labelled block routes any null lookup to the error path below with id still set to the
    // missing view.
    missingId: {
      id = R.id.TVSignup;
      TextView TVSignup = ViewBindings.findChildViewById(rootView, id);
      if (TVSignup == null) {
        break missingId;
      }

      id = R.id.TVSignup1;
      TextView TVSignup1 = ViewBindings.findChildViewById(rootView, id);
      if (TVSignup1 == null) {
        break missingId;
      }

      id = R.id.countryCode;
      CountryCodePicker countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.email_btn;
      Button emailBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailBtn == null) {
        break missingId;
      }

      id = R.id.emailPhone;
      EditText emailPhone = ViewBindings.findChildViewById(rootView, id);
      if (emailPhone == null) {
        break missingId;
      }

      // This layout uses the id linear_signup, while the sign-in layout uses LinearSignup; these
      // are different R.id constants, so a lookup with the wrong one returns null and reports it
      // as missing.
      id = R.id.linear_signup;
      LinearLayout linearSignup = ViewBindings.findChildViewById(rootView, id);
      if (linearSignup == null) {
        break missingId;
      }

      id = R.id.otp_instruction;
      TextView otpInstruction = ViewBindings.findChildViewById(rootView, id);
      if (otpInstruction == null) {
        break missingId;
      }

      id = R.id.phone_btn;
      Button phoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (phoneBtn == null) {
        break missingId;
      }

      id = R.id.sentOTP;
      Button sentOTP = ViewBindings.findChildViewById(rootView, id);
      if (sentOTP == null) {
        break missingId;
      }

      // Runs only after all nine lookups pass; the root is cast to CoordinatorLayout here, so a
      // root of another type throws ClassCastException.
      return new ActivitySignupBinding((CoordinatorLayout) rootView, TVSignup, TVSignup1,
          countryCode, emailBtn, emailPhone, linearSignup, otpInstruction, phoneBtn, sentOTP);
    }
    // id holds the first missing view, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
