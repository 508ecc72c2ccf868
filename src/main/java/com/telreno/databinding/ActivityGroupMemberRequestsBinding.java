/*
 * Binds the views of the group member requests layout to typed fields. Both inflate overloads end
 * in bind, which looks up three child views by id in a fixed order. It builds the binding only
 * when all three are found; otherwise it throws, naming the first id that was missing. The result
 * holds final references and exposes the layout root through getRoot.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityGroupMemberRequestsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerView rvRequest;

  @NonNull
  public final LinearLayout topLinear;

  private ActivityGroupMemberRequestsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIcon, @NonNull RecyclerView rvRequest,
      @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.rvRequest = rvRequest;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMemberRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMemberRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root rather than parent, so
    // bind always receives the inflated root; parent is still passed so the root gets layout
    // params from it. When attachToParent is true, parent must be non-null, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.activity_group_member_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMemberRequestsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.rvRequest;
      RecyclerView rvRequest = ViewBindings.findChildViewById(rootView, id);
      if (rvRequest == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise bind throws
      // ClassCastException here, after all three lookups have succeeded.
      return new ActivityGroupMemberRequestsBinding((RelativeLayout) rootView, backIcon,
          rvRequest, topLinear);
    }
    // Reached only through a break, with id holding the lookup that failed; getResourceName turns
    // it into the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
