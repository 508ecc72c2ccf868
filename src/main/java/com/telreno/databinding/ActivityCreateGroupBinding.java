/*
 * Holds typed references to the eight child views of the activity_create_group layout, under a
 * RelativeLayout root. The inflate methods build the layout and call bind. bind checks each id in
 * turn and builds the binding only if all eight are found. Otherwise it throws a
 * NullPointerException naming the missing id. The fields are final, so one binding always refers
 * to the same view objects.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityCreateGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIconCreateGroup;

  @NonNull
  public final ImageView closeIconCreateGroup;

  /**
   * Declared as a plain RecyclerView, unlike rvContact in the contacts binding, which uses
   * FastScrollRecyclerView.
   */
  @NonNull
  public final RecyclerView groupRecycler;

  @NonNull
  public final TextView headingCreateGroup;

  /**
   * An ImageView, not a Button, so callers attach click handling to an image view.
   */
  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final EditText searchCreateGroupEdittext;

  @NonNull
  public final ImageView searchIconCreateGroup;

  /**
   * A ConstraintLayout, matching the contacts binding but not the LinearLayout topLinear of the
   * create-event binding.
   */
  @NonNull
  public final ConstraintLayout topLinear;

  private ActivityCreateGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIconCreateGroup, @NonNull ImageView closeIconCreateGroup,
      @NonNull RecyclerView groupRecycler, @NonNull TextView headingCreateGroup,
      @NonNull ImageView nextButton, @NonNull EditText searchCreateGroupEdittext,
      @NonNull ImageView searchIconCreateGroup, @NonNull ConstraintLayout topLinear) {
    this.rootView = rootView;
    this.backIconCreateGroup = backIconCreateGroup;
    this.closeIconCreateGroup = closeIconCreateGroup;
    this.groupRecycler = groupRecycler;
    this.headingCreateGroup = headingCreateGroup;
    this.nextButton = nextButton;
    this.searchCreateGroupEdittext = searchCreateGroupEdittext;
    this.searchIconCreateGroup = searchIconCreateGroup;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching. The caller decides
    // where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself for bind. When
    // attachToParent is true, the addView below attaches it instead, and a null parent then throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateGroupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // id is updated before each lookup, so a break leaves the failing id for the error message
    // after the block.
    missingId: {
      id = R.id.backIconCreateGroup;
      ImageView backIconCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (backIconCreateGroup == null) {
        break missingId;
      }

      id = R.id.closeIconCreateGroup;
      ImageView closeIconCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (closeIconCreateGroup == null) {
        break missingId;
      }

      id = R.id.groupRecycler;
      RecyclerView groupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (groupRecycler == null) {
        break missingId;
      }

      id = R.id.headingCreateGroup;
      TextView headingCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (headingCreateGroup == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.searchCreateGroupEdittext;
      EditText searchCreateGroupEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchCreateGroupEdittext == null) {
        break missingId;
      }

      id = R.id.searchIconCreateGroup;
      ImageView searchIconCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchIconCreateGroup == null) {
        break missingId;
      }

      id = R.id.topLinear;
      ConstraintLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the tree's root is not a RelativeLayout, even though
      // all eight children were found.
      return new ActivityCreateGroupBinding((RelativeLayout) rootView, backIconCreateGroup,
          closeIconCreateGroup, groupRecycler, headingCreateGroup, nextButton,
          searchCreateGroupEdittext, searchIconCreateGroup, topLinear);
    }
    // The resource name has the form package:type/entry, for example com.telreno:id/nextButton
    // when nextButton is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
