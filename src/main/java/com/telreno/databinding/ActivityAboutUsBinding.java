/*
 * Wraps the activity_about_us layout so callers reach its RelativeLayout root and four required
 * child views through typed fields instead of separate lookups. Both inflate overloads end in
 * bind, which also works on a view inflated elsewhere. bind either returns a holder with every
 * field set or throws, so no field is ever null.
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

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutTV;

  @NonNull
  public final TextView authTV;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout topLinear;

  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutTV,
      @NonNull TextView authTV, @NonNull ImageView back, @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.aboutTV = aboutTV;
    this.authTV = authTV;
    this.back = back;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root rather than the parent. Attaching
    // happens by hand below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if about_TV is found but authTV is not, id still holds R.id.authTV at the break.
    // The exception then names authTV, and back and topLinear are never searched.
    missingId: {
      id = R.id.about_TV;
      TextView aboutTV = ViewBindings.findChildViewById(rootView, id);
      if (aboutTV == null) {
        break missingId;
      }

      id = R.id.authTV;
      TextView authTV = ViewBindings.findChildViewById(rootView, id);
      if (authTV == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // Throws ClassCastException when the given view is not a RelativeLayout.
      return new ActivityAboutUsBinding((RelativeLayout) rootView, aboutTV, authTV, back,
          topLinear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
