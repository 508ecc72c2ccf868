/*
 * Binds the activity_new_group layout, whose children include a CircleImageView and an
 * EmojiconEditText from outside libraries. The inflate overloads inflate the layout and delegate
 * to bind. bind makes fourteen id lookups in a fixed order and returns a binding only when all of
 * them succeed; otherwise it throws with the name of the first absent id. One field, rlRootView,
 * is not looked up at all. It is the root itself, so it and getRoot() are the same object.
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

import de.hdodenhof.circleimageview.CircleImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public final class ActivityNewGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout Constrain1;

  @NonNull
  public final CircleImageView NewGroupIcon;

  /**
   * This field is found under the id new_group_title, not under a name matching the field.
   * Searching the layout for the field name will not find the view.
   */
  @NonNull
  public final EmojiconEditText NewGroupTitle;

  @NonNull
  public final ImageView backIconNewGroup;

  @NonNull
  public final ImageView closeIconNewGroup;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final TextView headingNewGroup;

  @NonNull
  public final RecyclerView newGroupRecycler;

  @NonNull
  public final TextView participantsTV;

  @NonNull
  public final TextView participantsTV1;

  /**
   * This holds the same object as rootView. bind fills it by casting the root, not by a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final ImageView searchIconNewGroup;

  @NonNull
  public final EditText searchNewGroupEdittext;

  @NonNull
  public final ImageView submitTick;

  @NonNull
  public final ConstraintLayout topLinear;

  private ActivityNewGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout Constrain1, @NonNull CircleImageView NewGroupIcon,
      @NonNull EmojiconEditText NewGroupTitle, @NonNull ImageView backIconNewGroup,
      @NonNull ImageView closeIconNewGroup, @NonNull ImageView emojiIcon,
      @NonNull TextView headingNewGroup, @NonNull RecyclerView newGroupRecycler,
      @NonNull TextView participantsTV, @NonNull TextView participantsTV1,
      @NonNull RelativeLayout rlRootView, @NonNull ImageView searchIconNewGroup,
      @NonNull EditText searchNewGroupEdittext, @NonNull ImageView submitTick,
      @NonNull ConstraintLayout topLinear) {
    this.rootView = rootView;
    this.Constrain1 = Constrain1;
    this.NewGroupIcon = NewGroupIcon;
    this.NewGroupTitle = NewGroupTitle;
    this.backIconNewGroup = backIconNewGroup;
    this.closeIconNewGroup = closeIconNewGroup;
    this.emojiIcon = emojiIcon;
    this.headingNewGroup = headingNewGroup;
    this.newGroupRecycler = newGroupRecycler;
    this.participantsTV = participantsTV;
    this.participantsTV1 = participantsTV1;
    this.rlRootView = rlRootView;
    this.searchIconNewGroup = searchIconNewGroup;
    this.searchNewGroupEdittext = searchNewGroupEdittext;
    this.submitTick = submitTick;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout params come from the parent here. Attaching happens separately below, so
    // bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_new_group, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewGroupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.Constrain1;
      // The result type comes from the assignment. A view with this id but a different class
      // throws ClassCastException rather than yielding null.
      ConstraintLayout Constrain1 = ViewBindings.findChildViewById(rootView, id);
      if (Constrain1 == null) {
        break missingId;
      }

      id = R.id.NewGroupIcon;
      CircleImageView NewGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (NewGroupIcon == null) {
        break missingId;
      }

      // On failure, the message names new_group_title, the id, rather than the field
      // NewGroupTitle.
      id = R.id.new_group_title;
      EmojiconEditText NewGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (NewGroupTitle == null) {
        break missingId;
      }

      id = R.id.back_icon_new_group;
      ImageView backIconNewGroup = ViewBindings.findChildViewById(rootView, id);
      if (backIconNewGroup == null) {
        break missingId;
      }

      id = R.id.close_icon_new_group;
      ImageView closeIconNewGroup = ViewBindings.findChildViewById(rootView, id);
      if (closeIconNewGroup == null) {
        break missingId;
      }

      id = R.id.emoji_icon;
      ImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emojiIcon == null) {
        break missingId;
      }

      id = R.id.heading_new_group;
      TextView headingNewGroup = ViewBindings.findChildViewById(rootView, id);
      if (headingNewGroup == null) {
        break missingId;
      }

      id = R.id.newGroup_recycler;
      RecyclerView newGroupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (newGroupRecycler == null) {
        break missingId;
      }

      id = R.id.participantsTV;
      TextView participantsTV = ViewBindings.findChildViewById(rootView, id);
      if (participantsTV == null) {
        break missingId;
      }

      id = R.id.participantsTV1;
      TextView participantsTV1 = ViewBindings.findChildViewById(rootView, id);
      if (participantsTV1 == null) {
        break missingId;
      }

      // The cast sits between the lookups. If the root is not a RelativeLayout, ClassCastException
      // is thrown here, after the first ten children are found and before search_icon_new_group is
      // checked.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.search_icon_new_group;
      ImageView searchIconNewGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchIconNewGroup == null) {
        break missingId;
      }

      id = R.id.search_new_group_edittext;
      EditText searchNewGroupEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchNewGroupEdittext == null) {
        break missingId;
      }

      id = R.id.submit_tick;
      ImageView submitTick = ViewBindings.findChildViewById(rootView, id);
      if (submitTick == null) {
        break missingId;
      }

      id = R.id.topLinear;
      ConstraintLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // The root is cast a second time here. This cannot fail once the earlier cast succeeded, and
      // both RelativeLayout arguments refer to the same object.
      return new ActivityNewGroupBinding((RelativeLayout) rootView, Constrain1, NewGroupIcon,
          NewGroupTitle, backIconNewGroup, closeIconNewGroup, emojiIcon, headingNewGroup,
          newGroupRecycler, participantsTV, participantsTV1, rlRootView, searchIconNewGroup,
          searchNewGroupEdittext, submitTick, topLinear);
    }
    // If submit_tick is absent, the message ends with "com.telreno:id/submit_tick".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
