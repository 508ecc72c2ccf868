/*
 * Gives typed access to the views of the fragment_user_profile layout, whose root is a
 * CoordinatorLayout, so callers do not have to call findViewById themselves. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up all eighteen required ids below
 * the root, then either builds the binding or throws, naming the first id it could not find. Every
 * field is final, is set once by the private constructor and points into the one tree that getRoot
 * returns.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; typed as CoordinatorLayout because bind casts the
   * root to that class before constructing the binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CardView cardView6;

  /**
   * Typed AppCompatEditText, unlike the plain EditText name and number fields, so the layout must
   * declare this class or a subclass at emailUserPorifle or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatEditText emailUserPorifle;

  @NonNull
  public final EditText firstNameUserProfile;

  /**
   * Filled from R.id.guide_line: ids written with underscores show up here in camelCase, so search
   * the layout by the id name, not by the field name.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final AppCompatImageView ivDefault;

  @NonNull
  public final AppCompatImageView ivFamily;

  @NonNull
  public final AppCompatImageView ivFriends;

  @NonNull
  public final AppCompatImageView ivWork;

  @NonNull
  public final EditText lastNameUserProfile;

  @NonNull
  public final EditText numberUserProfile;

  @NonNull
  public final ImageView profilePic;

  @NonNull
  public final ImageView searchIconGroupProfile;

  @NonNull
  public final RelativeLayout topLinear;

  @NonNull
  public final View viewDefault;

  @NonNull
  public final View viewFamily;

  @NonNull
  public final View viewFriends;

  @NonNull
  public final View viewWork;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentUserProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView back,
      @NonNull CardView cardView6, @NonNull AppCompatEditText emailUserPorifle,
      @NonNull EditText firstNameUserProfile, @NonNull Guideline guideLine,
      @NonNull AppCompatImageView ivDefault, @NonNull AppCompatImageView ivFamily,
      @NonNull AppCompatImageView ivFriends, @NonNull AppCompatImageView ivWork,
      @NonNull EditText lastNameUserProfile, @NonNull EditText numberUserProfile,
      @NonNull ImageView profilePic, @NonNull ImageView searchIconGroupProfile,
      @NonNull RelativeLayout topLinear, @NonNull View viewDefault, @NonNull View viewFamily,
      @NonNull View viewFriends, @NonNull View viewWork) {
    this.rootView = rootView;
    this.back = back;
    this.cardView6 = cardView6;
    this.emailUserPorifle = emailUserPorifle;
    this.firstNameUserProfile = firstNameUserProfile;
    this.guideLine = guideLine;
    this.ivDefault = ivDefault;
    this.ivFamily = ivFamily;
    this.ivFriends = ivFriends;
    this.ivWork = ivWork;
    this.lastNameUserProfile = lastNameUserProfile;
    this.numberUserProfile = numberUserProfile;
    this.profilePic = profilePic;
    this.searchIconGroupProfile = searchIconGroupProfile;
    this.topLinear = topLinear;
    this.viewDefault = viewDefault;
    this.viewFamily = viewFamily;
    this.viewFriends = viewFriends;
    this.viewWork = viewWork;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching; with no parent,
   * LayoutInflater cannot turn the root's layout attributes into layout params.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only so the root gets layout params that suit it, then adds the root itself when
   * attachToParent is true; passing true with a null parent throws a NullPointerException at
   * addView.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent, not the layout
    // root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view already inflated from this layout elsewhere. A view found with the wrong
   * class fails with ClassCastException where it is assigned, and a root that is not a
   * CoordinatorLayout fails at the final cast.
   */
  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is then reported.
    int id;
    // Lookups run in field order, and when several ids are missing that order only decides which
    // one is reported.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the children of rootView and their descendants, so an id set on
      // rootView itself would not be found.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cardView6;
      CardView cardView6 = ViewBindings.findChildViewById(rootView, id);
      if (cardView6 == null) {
        break missingId;
      }

      id = R.id.emailUserPorifle;
      AppCompatEditText emailUserPorifle = ViewBindings.findChildViewById(rootView, id);
      if (emailUserPorifle == null) {
        break missingId;
      }

      id = R.id.firstNameUserProfile;
      EditText firstNameUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (firstNameUserProfile == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_default;
      AppCompatImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.iv_family;
      AppCompatImageView ivFamily = ViewBindings.findChildViewById(rootView, id);
      if (ivFamily == null) {
        break missingId;
      }

      id = R.id.iv_friends;
      AppCompatImageView ivFriends = ViewBindings.findChildViewById(rootView, id);
      if (ivFriends == null) {
        break missingId;
      }

      id = R.id.iv_work;
      AppCompatImageView ivWork = ViewBindings.findChildViewById(rootView, id);
      if (ivWork == null) {
        break missingId;
      }

      id = R.id.lastNameUserProfile;
      EditText lastNameUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (lastNameUserProfile == null) {
        break missingId;
      }

      id = R.id.numberUserProfile;
      EditText numberUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (numberUserProfile == null) {
        break missingId;
      }

      id = R.id.profilePic;
      ImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.searchIconGroupProfile;
      ImageView searchIconGroupProfile = ViewBindings.findChildViewById(rootView, id);
      if (searchIconGroupProfile == null) {
        break missingId;
      }

      id = R.id.topLinear;
      RelativeLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      id = R.id.view_default;
      View viewDefault = ViewBindings.findChildViewById(rootView, id);
      if (viewDefault == null) {
        break missingId;
      }

      id = R.id.view_family;
      View viewFamily = ViewBindings.findChildViewById(rootView, id);
      if (viewFamily == null) {
        break missingId;
      }

      id = R.id.view_friends;
      View viewFriends = ViewBindings.findChildViewById(rootView, id);
      if (viewFriends == null) {
        break missingId;
      }

      id = R.id.view_work;
      View viewWork = ViewBindings.findChildViewById(rootView, id);
      if (viewWork == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so no argument passed here is null.
      return new FragmentUserProfileBinding((CoordinatorLayout) rootView, back, cardView6,
          emailUserPorifle, firstNameUserProfile, guideLine, ivDefault, ivFamily, ivFriends, ivWork,
          lastNameUserProfile, numberUserProfile, profilePic, searchIconGroupProfile, topLinear,
          viewDefault, viewFamily, viewFriends, viewWork);
    }
    // Reached only through a break, so id holds the first missing id; for example, if back is
    // found but cardView6 is not, id is R.id.cardView6, and getResourceName turns it into a
    // readable name of the form package:id/cardView6.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and the message gives the layout id to
    // restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
