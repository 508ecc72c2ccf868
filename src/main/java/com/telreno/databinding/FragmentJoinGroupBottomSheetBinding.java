/*
 * Holds typed references to the views of the join-group bottom sheet layout so callers skip
 * repeated id lookups. Callers either inflate the layout, which builds the view tree and passes it
 * to bind, or call bind on a tree they already have. bind looks up eight ids in a fixed order and
 * builds an instance only when all of them are found. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentJoinGroupBottomSheetBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts its argument to it, so a tree with a different root
   * type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnJoin;

  @NonNull
  public final CardView cardView7;

  @NonNull
  public final CardView cvMain;

  @NonNull
  public final AppCompatImageView ivGroupImage;

  /**
   * A CircleImageView, unlike ivGroupImage, which is an AppCompatImageView; bind requires both.
   */
  @NonNull
  public final CircleImageView ivGroupImage1;

  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvGroupName;

  @NonNull
  public final AppCompatTextView tvMembersCount;

  /**
   * Private, so bind is the only way in; it stores the views without checks and relies on bind to
   * have found them all.
   */
  private FragmentJoinGroupBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnJoin, @NonNull CardView cardView7, @NonNull CardView cvMain,
      @NonNull AppCompatImageView ivGroupImage, @NonNull CircleImageView ivGroupImage1,
      @NonNull AppCompatTextView tvClose, @NonNull AppCompatTextView tvGroupName,
      @NonNull AppCompatTextView tvMembersCount) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.cardView7 = cardView7;
    this.cvMain = cvMain;
    this.ivGroupImage = ivGroupImage;
    this.ivGroupImage1 = ivGroupImage1;
    this.tvClose = tvClose;
    this.tvGroupName = tvGroupName;
    this.tvMembersCount = tvMembersCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinGroupBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinGroupBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the parent build the root's layout params,
    // while attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_join_group_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinGroupBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // Example: if btn_join is found but cardView7 and cv_main are both missing, id still holds
    // R.id.cardView7 at the break, so the message names cardView7 and cv_main is never looked up.
    missingId: {
      id = R.id.btn_join;
      AppCompatButton btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.cardView7;
      CardView cardView7 = ViewBindings.findChildViewById(rootView, id);
      if (cardView7 == null) {
        break missingId;
      }

      id = R.id.cv_main;
      CardView cvMain = ViewBindings.findChildViewById(rootView, id);
      if (cvMain == null) {
        break missingId;
      }

      id = R.id.iv_group_image;
      AppCompatImageView ivGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupImage == null) {
        break missingId;
      }

      id = R.id.iv_group_image1;
      CircleImageView ivGroupImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupImage1 == null) {
        break missingId;
      }

      id = R.id.tv_close;
      AppCompatTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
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

      return new FragmentJoinGroupBottomSheetBinding((RelativeLayout) rootView, btnJoin, cardView7,
          cvMain, ivGroupImage, ivGroupImage1, tvClose, tvGroupName, tvMembersCount);
    }
    // Reached only through a break; turns the id of the failed lookup into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
