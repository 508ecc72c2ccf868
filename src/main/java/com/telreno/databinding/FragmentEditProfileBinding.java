/*
 * Gives typed, final references to the fragment_edit_profile layout: a RelativeLayout root with
 * image views, cards, edit texts, labels and several plain View fields. Both inflate overloads
 * build the tree and pass it to bind. bind looks up every child by ID in constructor-parameter
 * order and stops at the first one absent. A caller with an existing tree may call bind directly.
 * Either way the binding is created only when every listed view was found, so no field is left
 * null.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FragmentEditProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it by casting the view it was
   * given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIconEditProfile;

  @NonNull
  public final ImageView buttonSubmitEditProfile;

  /**
   * Like every field here, never null once constructed, because bind throws before construction if
   * the matching view is missing.
   */
  @NonNull
  public final CardView cardView5;

  @NonNull
  public final CardView cardView6;

  @NonNull
  public final CardView cardView7;

  @NonNull
  public final CardView cardView8;

  @NonNull
  public final AppCompatImageView defaultImg;

  /**
   * The six edFamily, edFriend and edWork fields are distinct lookups, so one missing ID fails the
   * whole bind even if the other five exist.
   */
  @NonNull
  public final EditText edFamilyFn;

  @NonNull
  public final EditText edFamilyLn;

  @NonNull
  public final EditText edFriendFn;

  @NonNull
  public final EditText edFriendLn;

  @NonNull
  public final EditText edWorkFn;

  @NonNull
  public final EditText edWorkLn;

  @NonNull
  public final EditText emailEditProfile;

  @NonNull
  public final AppCompatImageView familyImg;

  @NonNull
  public final EditText firstNameEditProfile;

  @NonNull
  public final AppCompatImageView friendsImg;

  @NonNull
  public final EditText lastNameEditProfile;

  @NonNull
  public final EditText numberEditProfile;

  /**
   * textView19 through textView23 use field names identical to their layout IDs, unlike the
   * snake_case IDs bound further down.
   */
  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final LinearLayout topLinear;

  @NonNull
  public final TextView tvProfileDetails;

  /**
   * Typed as plain View, so bind accepts any view class under these IDs; callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View viewDefault;

  @NonNull
  public final View viewFamily;

  @NonNull
  public final View viewFriends;

  @NonNull
  public final View viewWork;

  @NonNull
  public final AppCompatImageView workImg;

  private FragmentEditProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIconEditProfile, @NonNull ImageView buttonSubmitEditProfile,
      @NonNull CardView cardView5, @NonNull CardView cardView6, @NonNull CardView cardView7,
      @NonNull CardView cardView8, @NonNull AppCompatImageView defaultImg,
      @NonNull EditText edFamilyFn, @NonNull EditText edFamilyLn, @NonNull EditText edFriendFn,
      @NonNull EditText edFriendLn, @NonNull EditText edWorkFn, @NonNull EditText edWorkLn,
      @NonNull EditText emailEditProfile, @NonNull AppCompatImageView familyImg,
      @NonNull EditText firstNameEditProfile, @NonNull AppCompatImageView friendsImg,
      @NonNull EditText lastNameEditProfile, @NonNull EditText numberEditProfile,
      @NonNull TextView textView19, @NonNull TextView textView20, @NonNull TextView textView21,
      @NonNull TextView textView22, @NonNull TextView textView23, @NonNull LinearLayout topLinear,
      @NonNull TextView tvProfileDetails, @NonNull View viewDefault, @NonNull View viewFamily,
      @NonNull View viewFriends, @NonNull View viewWork, @NonNull AppCompatImageView workImg) {
    this.rootView = rootView;
    this.backIconEditProfile = backIconEditProfile;
    this.buttonSubmitEditProfile = buttonSubmitEditProfile;
    this.cardView5 = cardView5;
    this.cardView6 = cardView6;
    this.cardView7 = cardView7;
    this.cardView8 = cardView8;
    this.defaultImg = defaultImg;
    this.edFamilyFn = edFamilyFn;
    this.edFamilyLn = edFamilyLn;
    this.edFriendFn = edFriendFn;
    this.edFriendLn = edFriendLn;
    this.edWorkFn = edWorkFn;
    this.edWorkLn = edWorkLn;
    this.emailEditProfile = emailEditProfile;
    this.familyImg = familyImg;
    this.firstNameEditProfile = firstNameEditProfile;
    this.friendsImg = friendsImg;
    this.lastNameEditProfile = lastNameEditProfile;
    this.numberEditProfile = numberEditProfile;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.topLinear = topLinear;
    this.tvProfileDetails = tvProfileDetails;
    this.viewDefault = viewDefault;
    this.viewFamily = viewFamily;
    this.viewFriends = viewFriends;
    this.viewWork = viewWork;
    this.workImg = workImg;
  }

  /**
   * Returns the same RelativeLayout passed to the constructor on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root is inflated without parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent, leaving attachment to the check below.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below; reaching
    // the return inside it means every view was found.
    missingId: {
      // Each step sets id before looking up, so on a break id holds the ID of the first view not
      // found, and later views are never searched.
      id = R.id.backIconEditProfile;
      ImageView backIconEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (backIconEditProfile == null) {
        break missingId;
      }

      id = R.id.buttonSubmitEditProfile;
      ImageView buttonSubmitEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitEditProfile == null) {
        break missingId;
      }

      id = R.id.cardView5;
      CardView cardView5 = ViewBindings.findChildViewById(rootView, id);
      if (cardView5 == null) {
        break missingId;
      }

      id = R.id.cardView6;
      CardView cardView6 = ViewBindings.findChildViewById(rootView, id);
      if (cardView6 == null) {
        break missingId;
      }

      id = R.id.cardView7;
      CardView cardView7 = ViewBindings.findChildViewById(rootView, id);
      if (cardView7 == null) {
        break missingId;
      }

      id = R.id.cardView8;
      CardView cardView8 = ViewBindings.findChildViewById(rootView, id);
      if (cardView8 == null) {
        break missingId;
      }

      id = R.id.defaultImg;
      AppCompatImageView defaultImg = ViewBindings.findChildViewById(rootView, id);
      if (defaultImg == null) {
        break missingId;
      }

      id = R.id.edFamilyFn;
      EditText edFamilyFn = ViewBindings.findChildViewById(rootView, id);
      if (edFamilyFn == null) {
        break missingId;
      }

      id = R.id.edFamilyLn;
      EditText edFamilyLn = ViewBindings.findChildViewById(rootView, id);
      if (edFamilyLn == null) {
        break missingId;
      }

      id = R.id.edFriendFn;
      EditText edFriendFn = ViewBindings.findChildViewById(rootView, id);
      if (edFriendFn == null) {
        break missingId;
      }

      id = R.id.edFriendLn;
      EditText edFriendLn = ViewBindings.findChildViewById(rootView, id);
      if (edFriendLn == null) {
        break missingId;
      }

      id = R.id.edWorkFn;
      EditText edWorkFn = ViewBindings.findChildViewById(rootView, id);
      if (edWorkFn == null) {
        break missingId;
      }

      id = R.id.edWorkLn;
      EditText edWorkLn = ViewBindings.findChildViewById(rootView, id);
      if (edWorkLn == null) {
        break missingId;
      }

      id = R.id.emailEditProfile;
      EditText emailEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (emailEditProfile == null) {
        break missingId;
      }

      id = R.id.familyImg;
      AppCompatImageView familyImg = ViewBindings.findChildViewById(rootView, id);
      if (familyImg == null) {
        break missingId;
      }

      id = R.id.firstNameEditProfile;
      EditText firstNameEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditProfile == null) {
        break missingId;
      }

      id = R.id.friendsImg;
      AppCompatImageView friendsImg = ViewBindings.findChildViewById(rootView, id);
      if (friendsImg == null) {
        break missingId;
      }

      id = R.id.lastNameEditProfile;
      EditText lastNameEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditProfile == null) {
        break missingId;
      }

      id = R.id.numberEditProfile;
      EditText numberEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (numberEditProfile == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // The layout ID tv_profile_details is snake_case while the field is tvProfileDetails; search
      // the layout for the ID form when tracing this view.
      id = R.id.tv_profile_details;
      TextView tvProfileDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileDetails == null) {
        break missingId;
      }

      // The four view_ IDs follow the same mapping: view_default becomes viewDefault, and so on
      // through view_work.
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

      id = R.id.workImg;
      AppCompatImageView workImg = ViewBindings.findChildViewById(rootView, id);
      if (workImg == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. Several share a type, such as
      // six EditTexts in a row and four CardViews, so a swap would still compile but bind the
      // wrong views.
      return new FragmentEditProfileBinding((RelativeLayout) rootView, backIconEditProfile,
          buttonSubmitEditProfile, cardView5, cardView6, cardView7, cardView8, defaultImg,
          edFamilyFn, edFamilyLn, edFriendFn, edFriendLn, edWorkFn, edWorkLn, emailEditProfile,
          familyImg, firstNameEditProfile, friendsImg, lastNameEditProfile, numberEditProfile,
          textView19, textView20, textView21, textView22, textView23, topLinear, tvProfileDetails,
          viewDefault, viewFamily, viewFriends, viewWork, workImg);
    }
    // getResourceName turns the numeric id into its full name. For example, if only textView21 is
    // missing, every lookup up to textView20 succeeds, id becomes R.id.textView21, and the message
    // ends with that name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing required view raises the same NullPointerException type, so a caller can tell
    // which view failed only from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
