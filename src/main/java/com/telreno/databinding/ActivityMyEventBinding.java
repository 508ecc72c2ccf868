/*
 * Gives typed access to the views of the activity_my_event layout: a ConstraintLayout root with a
 * search bar, a heading, add, back and close icons, a RecyclerView, a Guideline, three CardViews
 * and three TextViews. The inflate methods create the tree and pass it to bind. bind resolves
 * fifteen ids in a fixed order and builds the binding only when all are present, otherwise it
 * throws and names the first id that was missing.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityMyEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The capitalized names Ongoing and Overdue match the ids R.id.Ongoing and R.id.Overdue exactly,
   * while upcoming matches its lower-case id.
   */
  @NonNull
  public final CardView Ongoing;

  @NonNull
  public final CardView Overdue;

  @NonNull
  public final ImageView addButtonEvent;

  @NonNull
  public final ImageView backIconMyEvent;

  @NonNull
  public final ImageView closeIconMyEvent;

  /**
   * Found under the id guide_line; a Guideline is looked up like any other view, so the layout
   * must contain one under that id.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView headingMyEvent;

  @NonNull
  public final RecyclerView myEventRecycler;

  @NonNull
  public final ImageView searchIconMyEvent;

  @NonNull
  public final EditText searchMyEventEdittext;

  @NonNull
  public final ConstraintLayout topLinearMyEvent;

  @NonNull
  public final TextView tvOngoing;

  @NonNull
  public final TextView tvOverdue;

  @NonNull
  public final TextView tvUpcoming;

  @NonNull
  public final CardView upcoming;

  /**
   * Private, so only bind can create an instance, and only after it has found all fifteen views.
   */
  private ActivityMyEventBinding(@NonNull ConstraintLayout rootView, @NonNull CardView Ongoing,
      @NonNull CardView Overdue, @NonNull ImageView addButtonEvent,
      @NonNull ImageView backIconMyEvent, @NonNull ImageView closeIconMyEvent,
      @NonNull Guideline guideLine, @NonNull TextView headingMyEvent,
      @NonNull RecyclerView myEventRecycler, @NonNull ImageView searchIconMyEvent,
      @NonNull EditText searchMyEventEdittext, @NonNull ConstraintLayout topLinearMyEvent,
      @NonNull TextView tvOngoing, @NonNull TextView tvOverdue, @NonNull TextView tvUpcoming,
      @NonNull CardView upcoming) {
    this.rootView = rootView;
    this.Ongoing = Ongoing;
    this.Overdue = Overdue;
    this.addButtonEvent = addButtonEvent;
    this.backIconMyEvent = backIconMyEvent;
    this.closeIconMyEvent = closeIconMyEvent;
    this.guideLine = guideLine;
    this.headingMyEvent = headingMyEvent;
    this.myEventRecycler = myEventRecycler;
    this.searchIconMyEvent = searchIconMyEvent;
    this.searchMyEventEdittext = searchMyEventEdittext;
    this.topLinearMyEvent = topLinearMyEvent;
    this.tvOngoing = tvOngoing;
    this.tvOverdue = tvOverdue;
    this.tvUpcoming = tvUpcoming;
    this.upcoming = upcoming;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes produce no layout params, and the root is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityMyEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; when attachToParent is true it must be
   * non-null, because the root is added to it with addView afterwards.
   */
  @NonNull
  public static ActivityMyEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up fifteen children in field order. Each result is cast to its variable's type on
   * assignment, so a view of the wrong class under an id throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static ActivityMyEventBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // Any failed lookup breaks out of this block with id still set to the id that failed; the
    // return inside is the only other way out.
    missingId: {
      id = R.id.Ongoing;
      // CardView is the androidx class, so the view under R.id.Ongoing must be that class or a
      // subclass of it.
      CardView Ongoing = ViewBindings.findChildViewById(rootView, id);
      if (Ongoing == null) {
        break missingId;
      }

      id = R.id.Overdue;
      CardView Overdue = ViewBindings.findChildViewById(rootView, id);
      if (Overdue == null) {
        break missingId;
      }

      id = R.id.addButtonEvent;
      ImageView addButtonEvent = ViewBindings.findChildViewById(rootView, id);
      if (addButtonEvent == null) {
        break missingId;
      }

      id = R.id.backIconMyEvent;
      ImageView backIconMyEvent = ViewBindings.findChildViewById(rootView, id);
      if (backIconMyEvent == null) {
        break missingId;
      }

      id = R.id.closeIconMyEvent;
      ImageView closeIconMyEvent = ViewBindings.findChildViewById(rootView, id);
      if (closeIconMyEvent == null) {
        break missingId;
      }

      // The id is guide_line, not a camel-case id.
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.headingMyEvent;
      TextView headingMyEvent = ViewBindings.findChildViewById(rootView, id);
      if (headingMyEvent == null) {
        break missingId;
      }

      id = R.id.myEventRecycler;
      RecyclerView myEventRecycler = ViewBindings.findChildViewById(rootView, id);
      if (myEventRecycler == null) {
        break missingId;
      }

      id = R.id.searchIconMyEvent;
      ImageView searchIconMyEvent = ViewBindings.findChildViewById(rootView, id);
      if (searchIconMyEvent == null) {
        break missingId;
      }

      id = R.id.searchMyEventEdittext;
      EditText searchMyEventEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchMyEventEdittext == null) {
        break missingId;
      }

      id = R.id.topLinearMyEvent;
      ConstraintLayout topLinearMyEvent = ViewBindings.findChildViewById(rootView, id);
      if (topLinearMyEvent == null) {
        break missingId;
      }

      id = R.id.tvOngoing;
      TextView tvOngoing = ViewBindings.findChildViewById(rootView, id);
      if (tvOngoing == null) {
        break missingId;
      }

      id = R.id.tvOverdue;
      TextView tvOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdue == null) {
        break missingId;
      }

      id = R.id.tvUpcoming;
      TextView tvUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (tvUpcoming == null) {
        break missingId;
      }

      id = R.id.upcoming;
      CardView upcoming = ViewBindings.findChildViewById(rootView, id);
      if (upcoming == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all fifteen lookups have succeeded.
      return new ActivityMyEventBinding((ConstraintLayout) rootView, Ongoing, Overdue,
          addButtonEvent, backIconMyEvent, closeIconMyEvent, guideLine, headingMyEvent,
          myEventRecycler, searchIconMyEvent, searchMyEventEdittext, topLinearMyEvent, tvOngoing,
          tvOverdue, tvUpcoming, upcoming);
    }
    // Example: if Ongoing is found but Overdue is not, id holds R.id.Overdue and the message names
    // that id; the thirteen lookups after it are skipped, so other missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; every failed lookup ends in this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
