/*
 * Binds the payment layout, a ScrollView root holding a CardView, a RecyclerView, a Button, an
 * image, a text view and a RelativeLayout, to six typed fields. inflate builds the layout and
 * passes its root to bind. bind checks each child id in turn and constructs the binding only when
 * all are present, otherwise it throws with the first missing id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityHomeScreenPaymentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backIconPayment;

  @NonNull
  public final CardView card;

  @NonNull
  public final Button continuePlan;

  @NonNull
  public final RecyclerView planRecycler;

  @NonNull
  public final TextView textView19;

  /**
   * Typed RelativeLayout in this layout, unlike the LinearLayout topLinear fields of the group
   * settings and help center bindings, so code shared across those screens cannot treat them as
   * one type.
   */
  @NonNull
  public final RelativeLayout topLinear;

  private ActivityHomeScreenPaymentBinding(@NonNull ScrollView rootView,
      @NonNull ImageView backIconPayment, @NonNull CardView card, @NonNull Button continuePlan,
      @NonNull RecyclerView planRecycler, @NonNull TextView textView19,
      @NonNull RelativeLayout topLinear) {
    this.rootView = rootView;
    this.backIconPayment = backIconPayment;
    this.card = card;
    this.continuePlan = continuePlan;
    this.planRecycler = planRecycler;
    this.textView19 = textView19;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeScreenPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeScreenPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root; when attachToParent is true the root is
    // then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_home_screen_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeScreenPaymentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // A failed lookup breaks out with id still naming that view, so for a layout lacking
    // planRecycler the error names planRecycler, and textView19 and topLinear are never checked.
    missingId: {
      id = R.id.backIconPayment;
      ImageView backIconPayment = ViewBindings.findChildViewById(rootView, id);
      if (backIconPayment == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.continuePlan;
      Button continuePlan = ViewBindings.findChildViewById(rootView, id);
      if (continuePlan == null) {
        break missingId;
      }

      id = R.id.planRecycler;
      RecyclerView planRecycler = ViewBindings.findChildViewById(rootView, id);
      if (planRecycler == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.topLinear;
      RelativeLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // Only reached with all six views found; the cast requires the layout root to be a
      // ScrollView.
      return new ActivityHomeScreenPaymentBinding((ScrollView) rootView, backIconPayment, card,
          continuePlan, planRecycler, textView19, topLinear);
    }
    // Resource name of the failing id, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
