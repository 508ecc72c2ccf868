/*
 * Holds typed references to the fourteen child views of the group rights layout and to its
 * RelativeLayout root. Either inflate overload inflates the layout and passes its root to bind.
 * Bind looks the children up by id one after another and throws at the first one it cannot find.
 * Otherwise it builds the binding through the private constructor, whose parameter order matches
 * bind's argument list.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityGroupRightsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addAdminBtn;

  /**
   * One of four SwitchCompat fields; because these sit next to each other in the constructor, a
   * reordered argument in bind would still compile and bind the wrong switch to a field.
   */
  @NonNull
  public final SwitchCompat addAdminSwitch;

  @NonNull
  public final TextView adminName;

  @NonNull
  public final ImageView backIconGroupRight;

  @NonNull
  public final ImageView closeIconGroupRight;

  @NonNull
  public final SwitchCompat deleteChatSwitch;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView headingGroupRight;

  @NonNull
  public final SwitchCompat infoSwitch;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final SwitchCompat removeUserSwitch;

  @NonNull
  public final EditText searchGroupRightEdittext;

  @NonNull
  public final ImageView searchIconGroupRight;

  /**
   * Typed RelativeLayout here, unlike the LinearLayout field of the same name in the member
   * requests binding, because each binding follows its own layout.
   */
  @NonNull
  public final RelativeLayout topLinear;

  private ActivityGroupRightsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addAdminBtn, @NonNull SwitchCompat addAdminSwitch,
      @NonNull TextView adminName, @NonNull ImageView backIconGroupRight,
      @NonNull ImageView closeIconGroupRight, @NonNull SwitchCompat deleteChatSwitch,
      @NonNull Guideline guideLine, @NonNull TextView headingGroupRight,
      @NonNull SwitchCompat infoSwitch, @NonNull ImageView profileImage,
      @NonNull SwitchCompat removeUserSwitch, @NonNull EditText searchGroupRightEdittext,
      @NonNull ImageView searchIconGroupRight, @NonNull RelativeLayout topLinear) {
    this.rootView = rootView;
    this.addAdminBtn = addAdminBtn;
    this.addAdminSwitch = addAdminSwitch;
    this.adminName = adminName;
    this.backIconGroupRight = backIconGroupRight;
    this.closeIconGroupRight = closeIconGroupRight;
    this.deleteChatSwitch = deleteChatSwitch;
    this.guideLine = guideLine;
    this.headingGroupRight = headingGroupRight;
    this.infoSwitch = infoSwitch;
    this.profileImage = profileImage;
    this.removeUserSwitch = removeUserSwitch;
    this.searchGroupRightEdittext = searchGroupRightEdittext;
    this.searchIconGroupRight = searchIconGroupRight;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout root rather than parent; parent only
    // supplies layout params. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_group_rights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupRightsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById returns null for every id, and this
      // first lookup is the one named in the error.
      id = R.id.addAdminBtn;
      Button addAdminBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAdminBtn == null) {
        break missingId;
      }

      id = R.id.addAdminSwitch;
      SwitchCompat addAdminSwitch = ViewBindings.findChildViewById(rootView, id);
      if (addAdminSwitch == null) {
        break missingId;
      }

      id = R.id.adminName;
      TextView adminName = ViewBindings.findChildViewById(rootView, id);
      if (adminName == null) {
        break missingId;
      }

      id = R.id.backIconGroupRight;
      ImageView backIconGroupRight = ViewBindings.findChildViewById(rootView, id);
      if (backIconGroupRight == null) {
        break missingId;
      }

      id = R.id.closeIconGroupRight;
      ImageView closeIconGroupRight = ViewBindings.findChildViewById(rootView, id);
      if (closeIconGroupRight == null) {
        break missingId;
      }

      id = R.id.deleteChatSwitch;
      SwitchCompat deleteChatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deleteChatSwitch == null) {
        break missingId;
      }

      // Looked up as guide_line, so a failure here is reported under that resource name rather
      // than the field name guideLine.
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.headingGroupRight;
      TextView headingGroupRight = ViewBindings.findChildViewById(rootView, id);
      if (headingGroupRight == null) {
        break missingId;
      }

      id = R.id.infoSwitch;
      SwitchCompat infoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (infoSwitch == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.removeUserSwitch;
      SwitchCompat removeUserSwitch = ViewBindings.findChildViewById(rootView, id);
      if (removeUserSwitch == null) {
        break missingId;
      }

      id = R.id.searchGroupRightEdittext;
      EditText searchGroupRightEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchGroupRightEdittext == null) {
        break missingId;
      }

      id = R.id.searchIconGroupRight;
      ImageView searchIconGroupRight = ViewBindings.findChildViewById(rootView, id);
      if (searchIconGroupRight == null) {
        break missingId;
      }

      // Last lookup; a view of another class under this id throws ClassCastException on assignment
      // instead of taking the missing-view path.
      id = R.id.topLinear;
      RelativeLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // Succeeds only when rootView is a RelativeLayout; the cast is evaluated after all fourteen
      // lookups have passed.
      return new ActivityGroupRightsBinding((RelativeLayout) rootView, addAdminBtn, addAdminSwitch,
          adminName, backIconGroupRight, closeIconGroupRight, deleteChatSwitch, guideLine,
          headingGroupRight, infoSwitch, profileImage, removeUserSwitch, searchGroupRightEdittext,
          searchIconGroupRight, topLinear);
    }
    // Reached only by a break. A missing switch would be named like com.telreno:id/infoSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the full resource name. inflate passes this exception
    // on to its caller, with the root already added to parent when attachToParent was true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
