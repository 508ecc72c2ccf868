/*
 * Gives typed access to the seven child views of the activity_details layout under a
 * NestedScrollView root. Callers get an instance from inflate, which inflates the layout and
 * passes its root on, or from bind with a view they already have. bind is the only place the
 * private constructor is called. Lookups run in a fixed order, and a missing view stops binding
 * with an exception instead of yielding a partly filled object.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView backDetails;

  @NonNull
  public final TextView emailPhoneTv;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final EditText lastNameEditText;

  /**
   * This field is a RelativeLayout found by the scrollView id; the scrolling container is the
   * NestedScrollView root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout scrollView;

  @NonNull
  public final Button submit;

  @NonNull
  public final EditText usernameEditText;

  private ActivityDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView backDetails, @NonNull TextView emailPhoneTv,
      @NonNull EditText firstNameEditText, @NonNull EditText lastNameEditText,
      @NonNull RelativeLayout scrollView, @NonNull Button submit,
      @NonNull EditText usernameEditText) {
    this.rootView = rootView;
    this.backDetails = backDetails;
    this.emailPhoneTv = emailPhoneTv;
    this.firstNameEditText = firstNameEditText;
    this.lastNameEditText = lastNameEditText;
    this.scrollView = scrollView;
    this.submit = submit;
    this.usernameEditText = usernameEditText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false, so the root is
    // neither attached nor given parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_details, parent, false);
    // The root is added by hand after inflating with attach false; a true flag with a null parent
    // ends in a NullPointerException at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.back_details;
      ImageView backDetails = ViewBindings.findChildViewById(rootView, id);
      if (backDetails == null) {
        break missingId;
      }

      id = R.id.emailPhone_tv;
      TextView emailPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (emailPhoneTv == null) {
        break missingId;
      }

      id = R.id.firstName_editText;
      EditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.lastName_editText;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      // The lookup result is assigned as a RelativeLayout; if the layout gives this id to a view
      // of another type, the generic lookup fails with ClassCastException at this assignment.
      id = R.id.scrollView;
      RelativeLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.username_editText;
      EditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      return new ActivityDetailsBinding((NestedScrollView) rootView, backDetails, emailPhoneTv,
          firstNameEditText, lastNameEditText, scrollView, submit, usernameEditText);
    }
    // Only hit via break, so the message carries the resource name of the first missing id; for
    // example, a layout lacking only username_editText yields that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
