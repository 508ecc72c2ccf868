/*
 * Binds plan_item, a LinearLayout whose children include a CheckBox, a CardView and text views for
 * plan name, duration and price plus textView28. inflate delegates to bind. bind looks up each
 * child by id, uses the root itself as planTopLd, and throws a NullPointerException naming the
 * first absent id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class PlanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxPlan;

  @NonNull
  public final CardView planCard;

  @NonNull
  public final TextView planDuration;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView planPrice;

  /**
   * Refers to the same object as rootView, so planTopLd and getRoot() return the same view.
   */
  @NonNull
  public final LinearLayout planTopLd;

  @NonNull
  public final TextView textView28;

  private PlanItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkboxPlan,
      @NonNull CardView planCard, @NonNull TextView planDuration, @NonNull TextView planName,
      @NonNull TextView planPrice, @NonNull LinearLayout planTopLd, @NonNull TextView textView28) {
    this.rootView = rootView;
    this.checkboxPlan = checkboxPlan;
    this.planCard = planCard;
    this.planDuration = planDuration;
    this.planName = planName;
    this.planPrice = planPrice;
    this.planTopLd = planTopLd;
    this.textView28 = textView28;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is the explicit addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order; the first null leaves the block with id still holding that
    // view's id.
    missingId: {
      id = R.id.checkbox_plan;
      CheckBox checkboxPlan = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPlan == null) {
        break missingId;
      }

      id = R.id.plan_card;
      CardView planCard = ViewBindings.findChildViewById(rootView, id);
      if (planCard == null) {
        break missingId;
      }

      id = R.id.plan_duration;
      TextView planDuration = ViewBindings.findChildViewById(rootView, id);
      if (planDuration == null) {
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

      // planTopLd is not looked up, since it is the root, so no id is set before this step. A root
      // that is not a LinearLayout throws ClassCastException here, before the textView28 lookup
      // runs.
      LinearLayout planTopLd = (LinearLayout) rootView;

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      // rootView goes in twice, once as the root and once as planTopLd, both after the same cast.
      return new PlanItemBinding((LinearLayout) rootView, checkboxPlan, planCard, planDuration,
          planName, planPrice, planTopLd, textView28);
    }
    // For example, a missing plan_price leaves id at R.id.plan_price, and its
    // package:id/plan_price name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
