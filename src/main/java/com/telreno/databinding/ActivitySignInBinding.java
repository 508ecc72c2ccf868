/*
 * Gives typed access to the ten named child views of the activity_sign_in layout, whose root must
 * be a CoordinatorLayout. Both inflate overloads end in bind, which looks up each child by id in
 * order. The first missing child stops binding with a NullPointerException that names its
 * resource; otherwise the binding is constructed.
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

public final class ActivitySignInBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout LinearSignup;

  @NonNull
  public final TextView TVSignup1;

  /**
   * Declared as CountryCodePicker, so the layout must use that widget class under this id, or the
   * typed lookup fails with ClassCastException.
   */
  @NonNull
  public final CountryCodePicker countryCode;

  @NonNull
  public final Button emailBtn;

  @NonNull
  public final EditText emailPhone;

  @NonNull
  public final TextView otpInstruction;

  @NonNull
  public final Button phoneBtn;

  @NonNull
  public final Button sentOTP;

  @NonNull
  public final TextView signinTv;

  @NonNull
  public final TextView signinWithTv;

  /**
   * Private, so instances come only from bind after every lookup has produced a non-null view.
   */
  private ActivitySignInBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout LinearSignup, @NonNull TextView TVSignup1,
      @NonNull CountryCodePicker countryCode, @NonNull Button emailBtn,
      @NonNull EditText emailPhone, @NonNull TextView otpInstruction, @NonNull Button phoneBtn,
      @NonNull Button sentOTP, @NonNull TextView signinTv, @NonNull TextView signinWithTv) {
    this.rootView = rootView;
    this.LinearSignup = LinearSignup;
    this.TVSignup1 = TVSignup1;
    this.countryCode = countryCode;
    this.emailBtn = emailBtn;
    this.emailPhone = emailPhone;
    this.otpInstruction = otpInstruction;
    this.phoneBtn = phoneBtn;
    this.sentOTP = sentOTP;
    this.signinTv = signinTv;
    this.signinWithTv = signinWithTv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the call returns the layout root; the parent is used
    // only for layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    // Callers passing true must also supply a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree already inflated from this layout; the root must be a CoordinatorLayout for
   * the cast at the end.
   */
  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    // Each null lookup breaks out with id left at the failing constant. Example: if the phone_btn
    // lookup returns null, the error names phone_btn, and the sentOTP, signinTv and signinWithTv
    // lookups never run.
    missingId: {
      id = R.id.LinearSignup;
      LinearLayout LinearSignup = ViewBindings.findChildViewById(rootView, id);
      if (LinearSignup == null) {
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

      id = R.id.signinTv;
      TextView signinTv = ViewBindings.findChildViewById(rootView, id);
      if (signinTv == null) {
        break missingId;
      }

      id = R.id.signinWithTv;
      TextView signinWithTv = ViewBindings.findChildViewById(rootView, id);
      if (signinWithTv == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups succeed, so a wrong root type surfaces
      // as ClassCastException rather than as a missing-view error.
      return new ActivitySignInBinding((CoordinatorLayout) rootView, LinearSignup, TVSignup1,
          countryCode, emailBtn, emailPhone, otpInstruction, phoneBtn, sentOTP, signinTv,
          signinWithTv);
    }
    // Only reached through a break; id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
