/*
 * Binds the activity_on_boarding layout, which has a CoordinatorLayout root and four children: two
 * buttons and two text views. bind must find all four before it returns. Both inflate overloads
 * inflate that layout and pass its root to bind. If a view is missing, bind throws
 * NullPointerException naming the first missing id instead of returning a partial binding.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityOnBoardingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button signin;

  @NonNull
  public final Button signup;

  @NonNull
  public final TextView welcome;

  @NonNull
  public final TextView welcomeApp;

  private ActivityOnBoardingBinding(@NonNull CoordinatorLayout rootView, @NonNull Button signin,
      @NonNull Button signup, @NonNull TextView welcome, @NonNull TextView welcomeApp) {
    this.rootView = rootView;
    this.signin = signin;
    this.signup = signup;
    this.welcome = welcome;
    this.welcomeApp = welcomeApp;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    // Passing true needs a parent, because a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The lookups run signin, signup, welcome, welcomeApp, and only the first absent id in that
      // order is reported. For example, with signup and welcome both missing, the message names
      // signup.
      id = R.id.signin;
      Button signin = ViewBindings.findChildViewById(rootView, id);
      if (signin == null) {
        break missingId;
      }

      id = R.id.signup;
      Button signup = ViewBindings.findChildViewById(rootView, id);
      if (signup == null) {
        break missingId;
      }

      id = R.id.welcome;
      TextView welcome = ViewBindings.findChildViewById(rootView, id);
      if (welcome == null) {
        break missingId;
      }

      id = R.id.welcomeApp;
      TextView welcomeApp = ViewBindings.findChildViewById(rootView, id);
      if (welcomeApp == null) {
        break missingId;
      }

      return new ActivityOnBoardingBinding((CoordinatorLayout) rootView, signin, signup, welcome,
          welcomeApp);
    }
    // getResourceName turns the numeric id back into a package:type/entry string. It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
