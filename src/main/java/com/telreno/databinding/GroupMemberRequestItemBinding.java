/*
 * Binds the group_member_request_item layout, rooted in a RelativeLayout, to seven views: three
 * AppCompatImageView or CircleImageView images, a LinearLayout and three AppCompatTextView labels.
 * Either inflate overload builds the tree and calls bind. bind looks up each id below the root in
 * field order and throws a NullPointerException with the first missing id's name. The resulting
 * fields are final and stay tied to the tree that getRoot returns.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class GroupMemberRequestItemBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the inflated root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivApprove;

  /**
   * A CircleImageView from the de.hdodenhof library; if the layout declares another class at
   * iv_profile, bind fails with ClassCastException at this assignment.
   */
  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final AppCompatImageView ivReject;

  /**
   * A LinearLayout bound from ll_top; holding it as a field gives callers direct access to that
   * container without a lookup.
   */
  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final AppCompatTextView tvApprove;

  @NonNull
  public final AppCompatTextView tvReject;

  @NonNull
  public final AppCompatTextView tvUsername;

  /**
   * Private, so only bind creates instances, once all seven lookups have succeeded.
   */
  private GroupMemberRequestItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivApprove, @NonNull CircleImageView ivProfile,
      @NonNull AppCompatImageView ivReject, @NonNull LinearLayout llTop,
      @NonNull AppCompatTextView tvApprove, @NonNull AppCompatTextView tvReject,
      @NonNull AppCompatTextView tvUsername) {
    this.rootView = rootView;
    this.ivApprove = ivApprove;
    this.ivProfile = ivProfile;
    this.ivReject = ivReject;
    this.llTop = llTop;
    this.tvApprove = tvApprove;
    this.tvReject = tvReject;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static GroupMemberRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build the root's layout params; the root is added to it by hand,
   * and only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static GroupMemberRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.group_member_request_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere from this layout, as long as its views keep these ids
   * and classes.
   */
  @NonNull
  public static GroupMemberRequestItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is then reported.
    int id;
    // The first id not found below rootView breaks out of the block, leaving id set to it.
    missingId: {
      id = R.id.iv_approve;
      AppCompatImageView ivApprove = ViewBindings.findChildViewById(rootView, id);
      if (ivApprove == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_reject;
      AppCompatImageView ivReject = ViewBindings.findChildViewById(rootView, id);
      if (ivReject == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      AppCompatTextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      AppCompatTextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tv_username;
      AppCompatTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new GroupMemberRequestItemBinding((RelativeLayout) rootView, ivApprove, ivProfile,
          ivReject, llTop, tvApprove, tvReject, tvUsername);
    }
    // For example, if iv_approve is found but iv_profile is not, id is R.id.iv_profile, and the
    // message names it in the form package:id/iv_profile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
