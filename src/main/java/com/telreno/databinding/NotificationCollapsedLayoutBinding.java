/*
 * Binds the notification_collapsed_layout layout: a RelativeLayout root holding a profile
 * ImageView, a LinearLayout llUsername, and message and username text views. inflate reads the
 * layout and passes the root to bind. bind looks up the four ids in order and either builds the
 * binding or throws a NullPointerException carrying the resource name of the first missing id.
 * NotificationExpandedLayoutBinding looks up the same four ids with the same types, so code
 * filling either binding can set the same fields.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

/**
 * Built only by bind; every field is fixed once construction ends.
 */
public final class NotificationCollapsedLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout llUsername;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvUsername;

  private NotificationCollapsedLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivProfile, @NonNull LinearLayout llUsername,
      @NonNull TextView tvMessage, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.llUsername = llUsername;
    this.tvMessage = tvMessage;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCollapsedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCollapsedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned view is this layout's own root,
    // which is what bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.notification_collapsed_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; calling with attachToParent true and no parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCollapsedLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: iv_profile is
      // checked first and tv_username last.
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ll_username;
      LinearLayout llUsername = ViewBindings.findChildViewById(rootView, id);
      if (llUsername == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new NotificationCollapsedLayoutBinding((RelativeLayout) rootView, ivProfile,
          llUsername, tvMessage, tvUsername);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
