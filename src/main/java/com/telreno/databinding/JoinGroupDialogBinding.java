/*
 * Binds the join_group_dialog layout, whose root is a CardView, to a join button, a circular group
 * image and two text views. Both inflate overloads build the tree and delegate to bind. bind finds
 * the four ids below the root in a fixed order and throws with the first missing one's name.
 * getRoot returns the CardView so it can be given to whatever shows the layout.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class JoinGroupDialogBinding implements ViewBinding {
  /**
   * Typed CardView to match the cast in bind, and reachable only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * An AppCompatButton at btn_join; if the layout declares another class there, bind throws
   * ClassCastException at this lookup.
   */
  @NonNull
  public final AppCompatButton btnJoin;

  /**
   * A CircleImageView from the de.hdodenhof library, bound from iv_group_image.
   */
  @NonNull
  public final CircleImageView ivGroupImage;

  @NonNull
  public final AppCompatTextView tvGroupName;

  @NonNull
  public final AppCompatTextView tvMembersCount;

  /**
   * Private so that instances exist only after bind has found all four views.
   */
  private JoinGroupDialogBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnJoin,
      @NonNull CircleImageView ivGroupImage, @NonNull AppCompatTextView tvGroupName,
      @NonNull AppCompatTextView tvMembersCount) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.ivGroupImage = ivGroupImage;
    this.tvGroupName = tvGroupName;
    this.tvMembersCount = tvMembersCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller attaches the root later.
   */
  @NonNull
  public static JoinGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws a NullPointerException at addView, since
   * the null check is left to the caller.
   */
  @NonNull
  public static JoinGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the CardView root instead of the parent, which bind
    // relies on for its cast.
    View root = inflater.inflate(R.layout.join_group_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinGroupDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is then reported.
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the view that was not
    // found.
    missingId: {
      id = R.id.btn_join;
      AppCompatButton btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.iv_group_image;
      CircleImageView ivGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupImage == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      AppCompatTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_members_count;
      AppCompatTextView tvMembersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMembersCount == null) {
        break missingId;
      }

      // ClassCastException here means the layout's root is not a CardView.
      return new JoinGroupDialogBinding((CardView) rootView, btnJoin, ivGroupImage, tvGroupName,
          tvMembersCount);
    }
    // For example, if btn_join and iv_group_image are found but tv_group_name is not, id is
    // R.id.tv_group_name, and the message ends with a name of the form package:id/tv_group_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
