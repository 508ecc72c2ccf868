/*
 * Holds typed references to the eight child views of the activity_create_password layout, under a
 * CoordinatorLayout root. Both inflate methods build the layout and hand the tree to bind. bind
 * looks up every id and calls the private constructor only once all are present. A missing view
 * raises a NullPointerException with that view's resource name. The public final fields give
 * callers direct access to the two password fields, their eye icons, the checkbox and the submit
 * button.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityCreatePasswordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backIconCreatePassword;

  @NonNull
  public final Button buttonSubmitCreatePass;

  /**
   * confirmPassword and password are separate EditText fields. Each has its own required id,
   * password and confirmPassword.
   */
  @NonNull
  public final EditText confirmPassword;

  /**
   * Paired by name with passEye, but bound from the id createPass_eye. The two icons are
   * independent required views.
   */
  @NonNull
  public final ImageView createPassEye;

  @NonNull
  public final TextView emailPhoneTv;

  @NonNull
  public final ImageView passEye;

  @NonNull
  public final EditText password;

  /**
   * Declared as AppCompatCheckBox. A view with id terms_checkbox of a different class fails with a
   * ClassCastException in bind.
   */
  @NonNull
  public final AppCompatCheckBox termsCheckbox;

  private ActivityCreatePasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView backIconCreatePassword, @NonNull Button buttonSubmitCreatePass,
      @NonNull EditText confirmPassword, @NonNull ImageView createPassEye,
      @NonNull TextView emailPhoneTv, @NonNull ImageView passEye, @NonNull EditText password,
      @NonNull AppCompatCheckBox termsCheckbox) {
    this.rootView = rootView;
    this.backIconCreatePassword = backIconCreatePassword;
    this.buttonSubmitCreatePass = buttonSubmitCreatePass;
    this.confirmPassword = confirmPassword;
    this.createPassEye = createPassEye;
    this.emailPhoneTv = emailPhoneTv;
    this.passEye = passEye;
    this.password = password;
    this.termsCheckbox = termsCheckbox;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params from the XML root are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so bind receives its real root. Attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.backIconCreatePassword;
      ImageView backIconCreatePassword = ViewBindings.findChildViewById(rootView, id);
      if (backIconCreatePassword == null) {
        break missingId;
      }

      // Several ids here use underscores: button_submit_create_pass, createPass_eye, pass_eye,
      // terms_checkbox. Their fields drop each underscore and capitalise the next letter, so
      // button_submit_create_pass becomes buttonSubmitCreatePass.
      id = R.id.button_submit_create_pass;
      Button buttonSubmitCreatePass = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitCreatePass == null) {
        break missingId;
      }

      id = R.id.confirmPassword;
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.createPass_eye;
      ImageView createPassEye = ViewBindings.findChildViewById(rootView, id);
      if (createPassEye == null) {
        break missingId;
      }

      id = R.id.emailPhoneTv;
      TextView emailPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (emailPhoneTv == null) {
        break missingId;
      }

      id = R.id.pass_eye;
      ImageView passEye = ViewBindings.findChildViewById(rootView, id);
      if (passEye == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.terms_checkbox;
      AppCompatCheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      // The root of the tree must be a CoordinatorLayout for this cast to succeed.
      return new ActivityCreatePasswordBinding((CoordinatorLayout) rootView, backIconCreatePassword,
          buttonSubmitCreatePass, confirmPassword, createPassEye, emailPhoneTv, passEye, password,
          termsCheckbox);
    }
    // id still holds the first failed lookup. If both password and terms_checkbox are missing,
    // password is checked first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
