/*
 * Gives typed access to the views of the poll list layout. Both inflate methods build the tree
 * from R.layout.activity_poll_list and pass its root to bind. bind looks up eight child ids in a
 * fixed order and hands them, with the root, to the private constructor. All fields are final and
 * set once, so a binding always matches the tree it came from. If any id is absent, bind throws
 * instead of returning a partial binding.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityPollListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so a layout with another root type
   * fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView addPoll;

  @NonNull
  public final ImageView backIconPoll;

  @NonNull
  public final ImageView closeIconContact;

  @NonNull
  public final TextView headingContact;

  @NonNull
  public final RecyclerView pollRecyclerView;

  @NonNull
  public final ImageView searchIconPoll;

  @NonNull
  public final EditText searchPollEdittext;

  /**
   * The same R.id.topLinear is bound as a LinearLayout by other bindings in this package, but here
   * it must be a ConstraintLayout because each binding follows its own layout.
   */
  @NonNull
  public final ConstraintLayout topLinear;

  private ActivityPollListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView addPoll, @NonNull ImageView backIconPoll,
      @NonNull ImageView closeIconContact, @NonNull TextView headingContact,
      @NonNull RecyclerView pollRecyclerView, @NonNull ImageView searchIconPoll,
      @NonNull EditText searchPollEdittext, @NonNull ConstraintLayout topLinear) {
    this.rootView = rootView;
    this.addPoll = addPoll;
    this.backIconPoll = backIconPoll;
    this.closeIconContact = closeIconContact;
    this.headingContact = headingContact;
    this.pollRecyclerView = pollRecyclerView;
    this.searchIconPoll = searchIconPoll;
    this.searchPollEdittext = searchPollEdittext;
    this.topLinear = topLinear;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attaching, the root gets no layout params from a parent, and the caller
   * must still place getRoot() on screen itself.
   */
  @NonNull
  public static ActivityPollListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPollListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than the parent; the
    // parent only supplies layout params. Attaching is done by hand below, which needs a non-null
    // parent when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_poll_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPollListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    // id is set before each lookup, so a break leaves it holding the view that was not found. For
    // example, with add_poll present and back_icon_poll absent, the second check breaks with id
    // equal to R.id.back_icon_poll.
    missingId: {
      id = R.id.add_poll;
      AppCompatImageView addPoll = ViewBindings.findChildViewById(rootView, id);
      if (addPoll == null) {
        break missingId;
      }

      id = R.id.back_icon_poll;
      ImageView backIconPoll = ViewBindings.findChildViewById(rootView, id);
      if (backIconPoll == null) {
        break missingId;
      }

      id = R.id.close_icon_contact;
      ImageView closeIconContact = ViewBindings.findChildViewById(rootView, id);
      if (closeIconContact == null) {
        break missingId;
      }

      id = R.id.headingContact;
      TextView headingContact = ViewBindings.findChildViewById(rootView, id);
      if (headingContact == null) {
        break missingId;
      }

      id = R.id.poll_recycler_view;
      RecyclerView pollRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pollRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_icon_poll;
      ImageView searchIconPoll = ViewBindings.findChildViewById(rootView, id);
      if (searchIconPoll == null) {
        break missingId;
      }

      id = R.id.search_poll_edittext;
      EditText searchPollEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchPollEdittext == null) {
        break missingId;
      }

      id = R.id.topLinear;
      ConstraintLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      return new ActivityPollListBinding((RelativeLayout) rootView, addPoll, backIconPoll,
          closeIconContact, headingContact, pollRecyclerView, searchIconPoll, searchPollEdittext,
          topLinear);
    }
    // The label and this String share a name without clashing, because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
