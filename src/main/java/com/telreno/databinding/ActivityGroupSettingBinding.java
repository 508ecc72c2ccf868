/*
 * Binds the group settings layout's child views to typed fields so screen code can reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up all nineteen child views by resource id in a fixed order and runs the private constructor
 * only after every lookup succeeds, so a constructed instance holds every field non-null. A
 * missing view stops construction with an exception naming the first absent id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityGroupSettingBinding implements ViewBinding {
  /**
   * The inflated layout's top view; bind casts the passed view to RelativeLayout, so a layout with
   * a different root type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView GroupLinkTV;

  @NonNull
  public final ImageView backIconGroupSettings;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ImageView copyIconGroupSettings;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final LinearLayout llPrivateGroup;

  @NonNull
  public final RadioButton openType;

  @NonNull
  public final RadioButton permissionType;

  @NonNull
  public final LinearLayout privateGroup1;

  @NonNull
  public final LinearLayout privateGroup2;

  @NonNull
  public final RadioButton radioType1;

  @NonNull
  public final RadioButton radioType2;

  @NonNull
  public final RadioButton readParticipateType;

  @NonNull
  public final RadioButton readType;

  @NonNull
  public final RadioGroup rgOpen;

  @NonNull
  public final RadioGroup rgRead;

  @NonNull
  public final ImageView shareIconGroupSettings;

  @NonNull
  public final Spinner spinnerType;

  @NonNull
  public final LinearLayout topLinear;

  /**
   * Private so every instance comes from bind, which has already checked each argument against
   * null; the constructor only stores references.
   */
  private ActivityGroupSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView GroupLinkTV, @NonNull ImageView backIconGroupSettings,
      @NonNull AppCompatButton btnSave, @NonNull ImageView copyIconGroupSettings,
      @NonNull ImageView imageView14, @NonNull LinearLayout llPrivateGroup,
      @NonNull RadioButton openType, @NonNull RadioButton permissionType,
      @NonNull LinearLayout privateGroup1, @NonNull LinearLayout privateGroup2,
      @NonNull RadioButton radioType1, @NonNull RadioButton radioType2,
      @NonNull RadioButton readParticipateType, @NonNull RadioButton readType,
      @NonNull RadioGroup rgOpen, @NonNull RadioGroup rgRead,
      @NonNull ImageView shareIconGroupSettings, @NonNull Spinner spinnerType,
      @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.GroupLinkTV = GroupLinkTV;
    this.backIconGroupSettings = backIconGroupSettings;
    this.btnSave = btnSave;
    this.copyIconGroupSettings = copyIconGroupSettings;
    this.imageView14 = imageView14;
    this.llPrivateGroup = llPrivateGroup;
    this.openType = openType;
    this.permissionType = permissionType;
    this.privateGroup1 = privateGroup1;
    this.privateGroup2 = privateGroup2;
    this.radioType1 = radioType1;
    this.radioType2 = radioType2;
    this.readParticipateType = readParticipateType;
    this.readType = readType;
    this.rgOpen = rgOpen;
    this.rgRead = rgRead;
    this.shareIconGroupSettings = shareIconGroupSettings;
    this.spinnerType = spinnerType;
    this.topLinear = topLinear;
  }

  /**
   * Returns the same root held since bind, which satisfies ViewBinding so callers can pass it to
   * setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, because LayoutInflater then
    // returns the layout's own root rather than the parent, and bind needs that root; parent is
    // still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_group_setting, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing view tree without inflating anything new; the returned
   * fields refer to the views already inside rootView.
   */
  @NonNull
  public static ActivityGroupSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below while id
    // still holds the id that failed; only reaching the end of the block returns a binding.
    missingId: {
      // Lookups run in this order, so the reported id is the first missing one: if GroupLinkTV is
      // found but backIconGroupSettings is not, id equals R.id.backIconGroupSettings when the
      // block is left, and the later views are never searched.
      id = R.id.GroupLinkTV;
      TextView GroupLinkTV = ViewBindings.findChildViewById(rootView, id);
      if (GroupLinkTV == null) {
        break missingId;
      }

      id = R.id.backIconGroupSettings;
      ImageView backIconGroupSettings = ViewBindings.findChildViewById(rootView, id);
      if (backIconGroupSettings == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.copyIconGroupSettings;
      ImageView copyIconGroupSettings = ViewBindings.findChildViewById(rootView, id);
      if (copyIconGroupSettings == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      // The id here is ll_privateGroup, while the field is named llPrivateGroup, so searching the
      // layout for the field name will not find this view.
      id = R.id.ll_privateGroup;
      LinearLayout llPrivateGroup = ViewBindings.findChildViewById(rootView, id);
      if (llPrivateGroup == null) {
        break missingId;
      }

      id = R.id.openType;
      RadioButton openType = ViewBindings.findChildViewById(rootView, id);
      if (openType == null) {
        break missingId;
      }

      id = R.id.permissionType;
      RadioButton permissionType = ViewBindings.findChildViewById(rootView, id);
      if (permissionType == null) {
        break missingId;
      }

      id = R.id.privateGroup1;
      LinearLayout privateGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (privateGroup1 == null) {
        break missingId;
      }

      id = R.id.privateGroup2;
      LinearLayout privateGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (privateGroup2 == null) {
        break missingId;
      }

      id = R.id.radioType1;
      RadioButton radioType1 = ViewBindings.findChildViewById(rootView, id);
      if (radioType1 == null) {
        break missingId;
      }

      id = R.id.radioType2;
      RadioButton radioType2 = ViewBindings.findChildViewById(rootView, id);
      if (radioType2 == null) {
        break missingId;
      }

      id = R.id.readParticipateType;
      RadioButton readParticipateType = ViewBindings.findChildViewById(rootView, id);
      if (readParticipateType == null) {
        break missingId;
      }

      id = R.id.readType;
      RadioButton readType = ViewBindings.findChildViewById(rootView, id);
      if (readType == null) {
        break missingId;
      }

      id = R.id.rgOpen;
      RadioGroup rgOpen = ViewBindings.findChildViewById(rootView, id);
      if (rgOpen == null) {
        break missingId;
      }

      id = R.id.rgRead;
      RadioGroup rgRead = ViewBindings.findChildViewById(rootView, id);
      if (rgRead == null) {
        break missingId;
      }

      id = R.id.shareIconGroupSettings;
      ImageView shareIconGroupSettings = ViewBindings.findChildViewById(rootView, id);
      if (shareIconGroupSettings == null) {
        break missingId;
      }

      id = R.id.spinnerType;
      Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast matches the RelativeLayout type
      // of the rootView field.
      return new ActivityGroupSettingBinding((RelativeLayout) rootView, GroupLinkTV,
          backIconGroupSettings, btnSave, copyIconGroupSettings, imageView14, llPrivateGroup,
          openType, permissionType, privateGroup1, privateGroup2, radioType1, radioType2,
          readParticipateType, readType, rgOpen, rgRead, shareIconGroupSettings, spinnerType,
          topLinear);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout that lacks a required view fails at binding time
    // rather than through a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
