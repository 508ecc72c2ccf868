/*
 * Binds the privacy policy layout to typed fields: a back icon, two text views, a top container
 * and a button. Both inflate methods create the tree from R.layout.activity_privacy_policy and
 * delegate to bind. bind finds each id under the root in the order shown, builds the binding only
 * once all five are found, and otherwise throws with the first missing id's resource name.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout before the constructor runs, so a different root type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView privacyPolicyTV1;

  @NonNull
  public final TextView privacyPolicyTV2;

  @NonNull
  public final LinearLayout topLinear;

  @NonNull
  public final Button understoodBtn;

  private ActivityPrivacyPolicyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView privacyPolicyTV1, @NonNull TextView privacyPolicyTV2,
      @NonNull LinearLayout topLinear, @NonNull Button understoodBtn) {
    this.rootView = rootView;
    this.back = back;
    this.privacyPolicyTV1 = privacyPolicyTV1;
    this.privacyPolicyTV2 = privacyPolicyTV2;
    this.topLinear = topLinear;
    this.understoodBtn = understoodBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached tree; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching keeps root as the returned view for bind.
    // attachToParent needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    // With five required ids, the binding is created only if all five lookups succeed. For
    // example, if back and privacy_policy_t_v1 are found but privacy_policy_t_v2 is not, the third
    // check breaks with id set to R.id.privacy_policy_t_v2.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.privacy_policy_t_v1;
      TextView privacyPolicyTV1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTV1 == null) {
        break missingId;
      }

      id = R.id.privacy_policy_t_v2;
      TextView privacyPolicyTV2 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTV2 == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      id = R.id.understoodBtn;
      Button understoodBtn = ViewBindings.findChildViewById(rootView, id);
      if (understoodBtn == null) {
        break missingId;
      }

      return new ActivityPrivacyPolicyBinding((RelativeLayout) rootView, back, privacyPolicyTV1,
          privacyPolicyTV2, topLinear, understoodBtn);
    }
    // Reached only through a break, so id always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
