/*
 * Gives typed access to the views of R.layout.activity_tutorial. inflate builds the layout and
 * hands it to bind, which looks up the four required children by id and fails on the first absent
 * one. The resulting binding holds the views as final fields, so each view is looked up once per
 * binding.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telreno.R;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Binds R.layout.activity_tutorial: a ViewPager2 of tutorial pages, its CircleIndicator3 and the
 * forward and backward arrows, under a ConstraintLayout root.
 */
public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backward;

  @NonNull
  public final ImageView forward;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backward,
      @NonNull ImageView forward, @NonNull CircleIndicator3 indicator,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.backward = backward;
    this.forward = forward;
    this.indicator = indicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the returned root is the layout itself; with
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Checked in the order backward, forward, indicator, viewpager, so if forward and viewpager
      // are both absent the error names forward.
      id = R.id.backward;
      ImageView backward = ViewBindings.findChildViewById(rootView, id);
      if (backward == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageView forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast assumes the root is the layout's ConstraintLayout; any other view type throws
      // ClassCastException.
      return new ActivityTutorialBinding((ConstraintLayout) rootView, backward, forward, indicator,
          viewpager);
    }
    // Reached only through a break; the id becomes its full resource name, such as
    // com.telreno:id/forward, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
