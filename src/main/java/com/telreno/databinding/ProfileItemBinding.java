/*
 * Holds typed references to the root RelativeLayout of the profile_item layout and its seven
 * required children: three CircleImageView images, two LinearLayout containers and two
 * AppCompatTextView labels. inflate builds the view tree and passes its root to bind, which finds
 * each child by id in field order. bind constructs the holder only when every child is present. A
 * child that cannot be found stops bind with a NullPointerException that carries that child's
 * resource name, so a partly matching layout never yields a half-filled holder.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * CircleImageView comes from an external library. The assignments in bind cast to it, so the
   * layout must declare these three children with that class or a subclass.
   */
  @NonNull
  public final CircleImageView ivOnlineDot;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final CircleImageView ivThreeDot;

  @NonNull
  public final LinearLayout llAccountSwitch;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final AppCompatTextView tvUserEmail;

  @NonNull
  public final AppCompatTextView tvUserName;

  private ProfileItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivOnlineDot, @NonNull CircleImageView ivProfile,
      @NonNull CircleImageView ivThreeDot, @NonNull LinearLayout llAccountSwitch,
      @NonNull LinearLayout llTop, @NonNull AppCompatTextView tvUserEmail,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.ivOnlineDot = ivOnlineDot;
    this.ivProfile = ivProfile;
    this.ivThreeDot = ivThreeDot;
    this.llAccountSwitch = llAccountSwitch;
    this.llTop = llTop;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get its layout params and returns the inflated root, which
    // is attached by hand when asked. Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if ivProfile is missing, id still holds R.id.ivProfile when the block is left,
    // even though ivOnlineDot was already found.
    missingId: {
      id = R.id.ivOnlineDot;
      CircleImageView ivOnlineDot = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineDot == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivThreeDot;
      CircleImageView ivThreeDot = ViewBindings.findChildViewById(rootView, id);
      if (ivThreeDot == null) {
        break missingId;
      }

      id = R.id.llAccountSwitch;
      LinearLayout llAccountSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llAccountSwitch == null) {
        break missingId;
      }

      // The id resource is ll_top while the field is llTop. The other ids in this layout match
      // their field names exactly.
      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tvUserEmail;
      AppCompatTextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null. A ClassCastException here means the
      // root given to bind is not a RelativeLayout.
      return new ProfileItemBinding((RelativeLayout) rootView, ivOnlineDot, ivProfile, ivThreeDot,
          llAccountSwitch, llTop, tvUserEmail, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
