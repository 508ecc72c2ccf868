/*
 * Binds the settings layout, whose root is a ScrollView, to twenty-two typed child views, covering
 * rows for profile, language, ringtone, storage, folders, help and legal pages plus their labels
 * and icons. Both inflate methods create the tree from R.layout.activity_setting and pass its root
 * to bind. bind looks up every id in a fixed sequence and stores each in a local variable, then
 * passes all of them with the cast root to the private constructor. The first lookup that returns
 * null stops the sequence, and bind throws a NullPointerException naming that id, so no binding is
 * ever created with a null field.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so the layout's root must be that type or bind fails with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout aboutUsLayout;

  @NonNull
  public final ImageView backIconSettings;

  @NonNull
  public final ConstraintLayout dataStorageLayout;

  @NonNull
  public final TextView folderCount;

  @NonNull
  public final ConstraintLayout folderLayout;

  @NonNull
  public final TextView fullnameTV;

  @NonNull
  public final ConstraintLayout helpCenterLayout;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final ImageView imageView28;

  @NonNull
  public final ImageView imageView29;

  @NonNull
  public final ImageView imageView30;

  @NonNull
  public final AppCompatImageView ivProfileArrow;

  @NonNull
  public final ConstraintLayout languageLayout;

  /**
   * A RelativeLayout found by id somewhere under the ScrollView root, bound like any other child.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView phoneEmailTv;

  @NonNull
  public final ConstraintLayout privacyPolicyLayout;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library, so bind's lookup needs
   * the layout to use that class for R.id.profileImage.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final ConstraintLayout ringtoneLayout;

  @NonNull
  public final ConstraintLayout termsAndCondition;

  @NonNull
  public final LinearLayout topLinear;

  @NonNull
  public final TextView tvRingtone;

  /**
   * Takes twenty-three arguments in a fixed order. A caller that swaps two of the same type, such
   * as two ConstraintLayout rows, would compile but bind the wrong views, which is why only bind
   * calls it.
   */
  private ActivitySettingBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout aboutUsLayout, @NonNull ImageView backIconSettings,
      @NonNull ConstraintLayout dataStorageLayout, @NonNull TextView folderCount,
      @NonNull ConstraintLayout folderLayout, @NonNull TextView fullnameTV,
      @NonNull ConstraintLayout helpCenterLayout, @NonNull ImageView imageView27,
      @NonNull ImageView imageView28, @NonNull ImageView imageView29, @NonNull ImageView imageView30,
      @NonNull AppCompatImageView ivProfileArrow, @NonNull ConstraintLayout languageLayout,
      @NonNull RelativeLayout mainContainer, @NonNull TextView phoneEmailTv,
      @NonNull ConstraintLayout privacyPolicyLayout, @NonNull CircleImageView profileImage,
      @NonNull ConstraintLayout profileLayout, @NonNull ConstraintLayout ringtoneLayout,
      @NonNull ConstraintLayout termsAndCondition, @NonNull LinearLayout topLinear,
      @NonNull TextView tvRingtone) {
    this.rootView = rootView;
    this.aboutUsLayout = aboutUsLayout;
    this.backIconSettings = backIconSettings;
    this.dataStorageLayout = dataStorageLayout;
    this.folderCount = folderCount;
    this.folderLayout = folderLayout;
    this.fullnameTV = fullnameTV;
    this.helpCenterLayout = helpCenterLayout;
    this.imageView27 = imageView27;
    this.imageView28 = imageView28;
    this.imageView29 = imageView29;
    this.imageView30 = imageView30;
    this.ivProfileArrow = ivProfileArrow;
    this.languageLayout = languageLayout;
    this.mainContainer = mainContainer;
    this.phoneEmailTv = phoneEmailTv;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.profileImage = profileImage;
    this.profileLayout = profileLayout;
    this.ringtoneLayout = ringtoneLayout;
    this.termsAndCondition = termsAndCondition;
    this.topLinear = topLinear;
    this.tvRingtone = tvRingtone;
  }

  /**
   * Narrows ViewBinding.getRoot to ScrollView, so callers can use scroll methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached tree with no parent layout params. The caller must put getRoot() on
   * screen itself.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view as the return value that bind needs. If attachToParent
    // is true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    // Twenty-two lookups run in this order. For example, if the first twelve ids, aboutUsLayout
    // through ivProfileArrow, are all found but languageLayout is not, the thirteenth check breaks
    // with id equal to R.id.languageLayout. None of the later ids are checked.
    missingId: {
      id = R.id.aboutUsLayout;
      ConstraintLayout aboutUsLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsLayout == null) {
        break missingId;
      }

      id = R.id.back_icon_settings;
      ImageView backIconSettings = ViewBindings.findChildViewById(rootView, id);
      if (backIconSettings == null) {
        break missingId;
      }

      id = R.id.dataStorageLayout;
      ConstraintLayout dataStorageLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataStorageLayout == null) {
        break missingId;
      }

      id = R.id.folderCount;
      TextView folderCount = ViewBindings.findChildViewById(rootView, id);
      if (folderCount == null) {
        break missingId;
      }

      id = R.id.folderLayout;
      ConstraintLayout folderLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderLayout == null) {
        break missingId;
      }

      id = R.id.fullnameTV;
      TextView fullnameTV = ViewBindings.findChildViewById(rootView, id);
      if (fullnameTV == null) {
        break missingId;
      }

      id = R.id.helpCenterLayout;
      ConstraintLayout helpCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterLayout == null) {
        break missingId;
      }

      // The four ImageView lookups for imageView27 through imageView30 follow the same pattern.
      // Each is required, so a layout that drops any one of them makes bind throw.
      id = R.id.imageView27;
      ImageView imageView27 = ViewBindings.findChildViewById(rootView, id);
      if (imageView27 == null) {
        break missingId;
      }

      id = R.id.imageView28;
      ImageView imageView28 = ViewBindings.findChildViewById(rootView, id);
      if (imageView28 == null) {
        break missingId;
      }

      id = R.id.imageView29;
      ImageView imageView29 = ViewBindings.findChildViewById(rootView, id);
      if (imageView29 == null) {
        break missingId;
      }

      id = R.id.imageView30;
      ImageView imageView30 = ViewBindings.findChildViewById(rootView, id);
      if (imageView30 == null) {
        break missingId;
      }

      id = R.id.ivProfileArrow;
      AppCompatImageView ivProfileArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileArrow == null) {
        break missingId;
      }

      id = R.id.languageLayout;
      ConstraintLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.phone_email_tv;
      TextView phoneEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneEmailTv == null) {
        break missingId;
      }

      id = R.id.privacyPolicyLayout;
      ConstraintLayout privacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      // The generic lookup is cast to CircleImageView on assignment. A plain ImageView under this
      // id throws ClassCastException instead of breaking to the missing-view path.
      id = R.id.profileImage;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.ringtoneLayout;
      ConstraintLayout ringtoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneLayout == null) {
        break missingId;
      }

      id = R.id.termsAndCondition;
      ConstraintLayout termsAndCondition = ViewBindings.findChildViewById(rootView, id);
      if (termsAndCondition == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      id = R.id.tvRingtone;
      TextView tvRingtone = ViewBindings.findChildViewById(rootView, id);
      if (tvRingtone == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null, so every final field is set to
      // a real view.
      return new ActivitySettingBinding((ScrollView) rootView, aboutUsLayout, backIconSettings,
          dataStorageLayout, folderCount, folderLayout, fullnameTV, helpCenterLayout, imageView27,
          imageView28, imageView29, imageView30, ivProfileArrow, languageLayout, mainContainer,
          phoneEmailTv, privacyPolicyLayout, profileImage, profileLayout, ringtoneLayout,
          termsAndCondition, topLinear, tvRingtone);
    }
    // getResourceName yields the full package:type/entry name of the id left by the break. The
    // String reuses the label's name without conflict, since labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
