/*
 * Binds the activity_plans layout, whose root is a LinearLayout. It has six required children: two
 * ImageViews, two TextViews (plan_name, plan_price), a Button and a nested LinearLayout. The
 * inflate overloads inflate the layout and call bind. bind requires all six children and otherwise
 * throws NullPointerException with the resource name of the first missing id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityPlansBinding implements ViewBinding {
  /**
   * This is the private root, which getRoot returns typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIconPayment;

  @NonNull
  public final Button buttonSubmitBuyPlan;

  @NonNull
  public final ImageView planIcon;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView planPrice;

  @NonNull
  public final LinearLayout topLinear;

  private ActivityPlansBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIconPayment, @NonNull Button buttonSubmitBuyPlan,
      @NonNull ImageView planIcon, @NonNull TextView planName, @NonNull TextView planPrice,
      @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.backIconPayment = backIconPayment;
    this.buttonSubmitBuyPlan = buttonSubmitBuyPlan;
    this.planIcon = planIcon;
    this.planName = planName;
    this.planPrice = planPrice;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The attach step below is separate, so bind always
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_plans, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlansBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.back_icon_payment;
      ImageView backIconPayment = ViewBindings.findChildViewById(rootView, id);
      if (backIconPayment == null) {
        break missingId;
      }

      // If back_icon_payment is found but button_submit_buy_plan is not, the block is left here
      // with id set to button_submit_buy_plan, and the remaining four lookups never run.
      id = R.id.button_submit_buy_plan;
      Button buttonSubmitBuyPlan = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitBuyPlan == null) {
        break missingId;
      }

      id = R.id.plan_icon;
      ImageView planIcon = ViewBindings.findChildViewById(rootView, id);
      if (planIcon == null) {
        break missingId;
      }

      id = R.id.plan_name;
      TextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.plan_price;
      TextView planPrice = ViewBindings.findChildViewById(rootView, id);
      if (planPrice == null) {
        break missingId;
      }

      id = R.id.topLinear;
      // In this layout topLinear must be a LinearLayout, unlike the ConstraintLayout with the same
      // id in the folder layout. A view of the wrong class throws ClassCastException at this
      // assignment.
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException, and only after all six children are found.
      return new ActivityPlansBinding((LinearLayout) rootView, backIconPayment, buttonSubmitBuyPlan,
          planIcon, planName, planPrice, topLinear);
    }
    // If plan_price is absent, the message ends with "com.telreno:id/plan_price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
