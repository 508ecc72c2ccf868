/*
 * Binds the post-advertisement layout, whose root is a ScrollView, to four typed fields. inflate
 * turns R.layout.activity_post_advertisement into a view tree, and bind looks up each required id
 * beneath its root. bind then builds the binding only when all four are found; otherwise it throws
 * a NullPointerException naming the first id missing.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityPostAdvertisementBinding implements ViewBinding {
  /**
   * The root is cast to ScrollView in bind, so it must be that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backIconPostAdvertisement;

  @NonNull
  public final LinearLayout fileUploadLinear;

  @NonNull
  public final Button saveButtonAdvertisement;

  @NonNull
  public final LinearLayout topLinear;

  private ActivityPostAdvertisementBinding(@NonNull ScrollView rootView,
      @NonNull ImageView backIconPostAdvertisement, @NonNull LinearLayout fileUploadLinear,
      @NonNull Button saveButtonAdvertisement, @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.backIconPostAdvertisement = backIconPostAdvertisement;
    this.fileUploadLinear = fileUploadLinear;
    this.saveButtonAdvertisement = saveButtonAdvertisement;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent with attachToParent false; the returned root is not
   * attached anywhere yet.
   */
  @NonNull
  public static ActivityPostAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view, not the parent, as the return value, which bind needs
    // as its root. attachToParent set to true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_post_advertisement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostAdvertisementBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    // The lookup order fixes which id is reported. If fileUploadLinear and topLinear are both
    // absent, the break happens at fileUploadLinear, and topLinear is never checked.
    missingId: {
      id = R.id.back_icon_post_advertisement;
      ImageView backIconPostAdvertisement = ViewBindings.findChildViewById(rootView, id);
      if (backIconPostAdvertisement == null) {
        break missingId;
      }

      id = R.id.fileUploadLinear;
      LinearLayout fileUploadLinear = ViewBindings.findChildViewById(rootView, id);
      if (fileUploadLinear == null) {
        break missingId;
      }

      id = R.id.save_button_advertisement;
      Button saveButtonAdvertisement = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonAdvertisement == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      return new ActivityPostAdvertisementBinding((ScrollView) rootView,
          backIconPostAdvertisement, fileUploadLinear, saveButtonAdvertisement, topLinear);
    }
    // getResourceName gives the full package:type/entry name, so the message shows the layout id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
