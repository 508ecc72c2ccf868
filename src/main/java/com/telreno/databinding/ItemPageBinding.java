/*
 * Binds the item_page layout: a LinearLayout root with two TextView headings and a
 * CircleIndicator3 from the me.relex circleindicator library. inflate builds the view tree and
 * calls bind, which looks up the three ids in order and constructs the binding only if all are
 * found. On a missing id it throws a NullPointerException carrying that id's resource name.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

import me.relex.circleindicator.CircleIndicator3;

public final class ItemPageBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the inflated root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView heading1;

  @NonNull
  public final TextView heading2;

  /**
   * A CircleIndicator3 from the me.relex library; if the layout holds another class at indicator,
   * bind fails with ClassCastException when it assigns this view.
   */
  @NonNull
  public final CircleIndicator3 indicator;

  /**
   * Private; bind calls it only after heading1, heading2 and indicator have all been found.
   */
  private ItemPageBinding(@NonNull LinearLayout rootView, @NonNull TextView heading1,
      @NonNull TextView heading2, @NonNull CircleIndicator3 indicator) {
    this.rootView = rootView;
    this.heading1 = heading1;
    this.heading2 = heading2;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given layout params from a parent.
   */
  @NonNull
  public static ItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params; the root is added by hand when attachToParent
   * is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is returned and handed to
    // bind.
    View root = inflater.inflate(R.layout.item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is then reported.
    int id;
    // Lookups follow field order, so when several ids are missing the one named is the earliest:
    // heading1, then heading2, then indicator.
    missingId: {
      id = R.id.heading1;
      TextView heading1 = ViewBindings.findChildViewById(rootView, id);
      if (heading1 == null) {
        break missingId;
      }

      id = R.id.heading2;
      TextView heading2 = ViewBindings.findChildViewById(rootView, id);
      if (heading2 == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemPageBinding((LinearLayout) rootView, heading1, heading2, indicator);
    }
    // For example, if both headings are found but indicator is not, id is R.id.indicator, and the
    // message ends with a name of the form package:id/indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
