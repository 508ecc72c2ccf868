/*
 * Binds the activity_password layout, which has a CoordinatorLayout root and eight required
 * children: two EditText fields, three ImageViews, two TextViews and a Button. inflate builds the
 * view tree and hands its root to bind. bind checks the eight ids in a fixed order and constructs
 * the binding only when all are present. A missing view ends in a NullPointerException naming that
 * id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityPasswordBinding implements ViewBinding {
  /**
   * This is the private root, returned by getRoot typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final TextView emailPhoneTv;

  @NonNull
  public final TextView forgetPasswordTV;

  @NonNull
  public final ImageView ivback;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView passwordEye;

  @NonNull
  public final ImageView passwordEyePass;

  @NonNull
  public final Button submitBtn;

  /**
   * The constructor is private, so the only way in is through bind, which has already rejected any
   * null child.
   */
  private ActivityPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText confirmPassword, @NonNull TextView emailPhoneTv,
      @NonNull TextView forgetPasswordTV, @NonNull ImageView ivback, @NonNull EditText password,
      @NonNull ImageView passwordEye, @NonNull ImageView passwordEyePass,
      @NonNull Button submitBtn) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.emailPhoneTv = emailPhoneTv;
    this.forgetPasswordTV = forgetPasswordTV;
    this.ivback = ivback;
    this.password = password;
    this.passwordEye = passwordEye;
    this.passwordEyePass = passwordEyePass;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by hand below, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    // Setting attachToParent to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Field names do not always match ids. For example, confirmPassword is found under
      // confirm_password and passwordEyePass under password_eye_pass, and the message reports the
      // id.
      id = R.id.confirm_password;
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.emailPhoneTv;
      TextView emailPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (emailPhoneTv == null) {
        break missingId;
      }

      id = R.id.forgetPasswordTV;
      TextView forgetPasswordTV = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordTV == null) {
        break missingId;
      }

      id = R.id.ivback;
      ImageView ivback = ViewBindings.findChildViewById(rootView, id);
      if (ivback == null) {
        break missingId;
      }

      id = R.id.password;
      // password and confirm_password are both looked up as EditText. If their ids were swapped in
      // the layout, bind would still succeed, with the two fields holding each other's views.
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_eye;
      ImageView passwordEye = ViewBindings.findChildViewById(rootView, id);
      if (passwordEye == null) {
        break missingId;
      }

      id = R.id.password_eye_pass;
      ImageView passwordEyePass = ViewBindings.findChildViewById(rootView, id);
      if (passwordEyePass == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a CoordinatorLayout. That check
      // happens only after all eight lookups pass.
      return new ActivityPasswordBinding((CoordinatorLayout) rootView, confirmPassword, emailPhoneTv,
          forgetPasswordTV, ivback, password, passwordEye, passwordEyePass, submitBtn);
    }
    // If submitBtn is absent, the message ends with "com.telreno:id/submitBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
