/*
 * Holds typed references to the views of the activity_contacts layout, so callers can reach them
 * without looking each one up by id. Callers either use an inflate method, which builds the layout
 * and passes it to bind, or pass a view tree they already have straight to bind. bind looks up all
 * thirteen child views before it calls the private constructor, so no instance exists with a
 * missing view. The first id not found stops binding with a NullPointerException. getRoot returns
 * the RelativeLayout at the top of the tree.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;
import com.telreno.recyclerView.FastScrollRecyclerView;

public final class ActivityContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIconContact;

  @NonNull
  public final ImageView closeIconContact;

  @NonNull
  public final TextView headingContact;

  @NonNull
  public final TextView nonStoredTextView;

  @NonNull
  public final View nonStoredView;

  @NonNull
  public final ProgressBar pbContact;

  /**
   * Declared as FastScrollRecyclerView, not a plain RecyclerView. The generic lookup in bind is
   * cast to this type, so a view with this id but a different class fails with a
   * ClassCastException.
   */
  @NonNull
  public final FastScrollRecyclerView rvContact;

  @NonNull
  public final EditText searchContactEdittext;

  @NonNull
  public final ImageView searchIconContact;

  @NonNull
  public final LinearLayout startGroupLinear;

  @NonNull
  public final TextView storedTextView;

  @NonNull
  public final View storedView;

  /**
   * A ConstraintLayout here, while ActivityCreateEventBinding declares its own topLinear as a
   * LinearLayout. Code shared between screens cannot assume one type for this name.
   */
  @NonNull
  public final ConstraintLayout topLinear;

  private ActivityContactsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIconContact,
      @NonNull ImageView closeIconContact, @NonNull TextView headingContact,
      @NonNull TextView nonStoredTextView, @NonNull View nonStoredView,
      @NonNull ProgressBar pbContact, @NonNull FastScrollRecyclerView rvContact,
      @NonNull EditText searchContactEdittext, @NonNull ImageView searchIconContact,
      @NonNull LinearLayout startGroupLinear, @NonNull TextView storedTextView,
      @NonNull View storedView, @NonNull ConstraintLayout topLinear) {
    this.rootView = rootView;
    this.backIconContact = backIconContact;
    this.closeIconContact = closeIconContact;
    this.headingContact = headingContact;
    this.nonStoredTextView = nonStoredTextView;
    this.nonStoredView = nonStoredView;
    this.pbContact = pbContact;
    this.rvContact = rvContact;
    this.searchContactEdittext = searchContactEdittext;
    this.searchIconContact = searchIconContact;
    this.startGroupLinear = startGroupLinear;
    this.storedTextView = storedTextView;
    this.storedView = storedView;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to build layout params from, so the layout
    // attributes on the XML root are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent.
    // Passing parent still gives the root matching layout params. Attaching happens by hand below,
    // so parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // A successful lookup falls through to the return at the end of the block. A break skips that
    // return while id still holds the id that failed. For example, if both pbContact and
    // storedView are absent, pbContact is checked first, so its name is the one reported.
    missingId: {
      id = R.id.backIconContact;
      ImageView backIconContact = ViewBindings.findChildViewById(rootView, id);
      if (backIconContact == null) {
        break missingId;
      }

      id = R.id.closeIconContact;
      ImageView closeIconContact = ViewBindings.findChildViewById(rootView, id);
      if (closeIconContact == null) {
        break missingId;
      }

      id = R.id.headingContact;
      TextView headingContact = ViewBindings.findChildViewById(rootView, id);
      if (headingContact == null) {
        break missingId;
      }

      id = R.id.nonStoredTextView;
      TextView nonStoredTextView = ViewBindings.findChildViewById(rootView, id);
      if (nonStoredTextView == null) {
        break missingId;
      }

      id = R.id.nonStoredView;
      View nonStoredView = ViewBindings.findChildViewById(rootView, id);
      if (nonStoredView == null) {
        break missingId;
      }

      id = R.id.pbContact;
      ProgressBar pbContact = ViewBindings.findChildViewById(rootView, id);
      if (pbContact == null) {
        break missingId;
      }

      id = R.id.rvContact;
      FastScrollRecyclerView rvContact = ViewBindings.findChildViewById(rootView, id);
      if (rvContact == null) {
        break missingId;
      }

      id = R.id.searchContactEdittext;
      EditText searchContactEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchContactEdittext == null) {
        break missingId;
      }

      id = R.id.searchIconContact;
      ImageView searchIconContact = ViewBindings.findChildViewById(rootView, id);
      if (searchIconContact == null) {
        break missingId;
      }

      id = R.id.startGroupLinear;
      LinearLayout startGroupLinear = ViewBindings.findChildViewById(rootView, id);
      if (startGroupLinear == null) {
        break missingId;
      }

      id = R.id.storedTextView;
      TextView storedTextView = ViewBindings.findChildViewById(rootView, id);
      if (storedTextView == null) {
        break missingId;
      }

      id = R.id.storedView;
      View storedView = ViewBindings.findChildViewById(rootView, id);
      if (storedView == null) {
        break missingId;
      }

      id = R.id.topLinear;
      ConstraintLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // The top of the tree must be a RelativeLayout. Any other root type throws a
      // ClassCastException here, even after every child was found.
      return new ActivityContactsBinding((RelativeLayout) rootView, backIconContact,
          closeIconContact, headingContact, nonStoredTextView, nonStoredView, pbContact,
          rvContact, searchContactEdittext, searchIconContact, startGroupLinear, storedTextView,
          storedView, topLinear);
    }
    // getResourceName returns the full package:type/entry form, so the message reads, for example,
    // "Missing required view with ID: com.telreno:id/pbContact".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
