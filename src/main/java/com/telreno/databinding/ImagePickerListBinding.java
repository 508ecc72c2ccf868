/*
 * Binds the image_picker_list layout: a LinearLayout root with a CheckBox at id circle and an
 * ImageView at id image. Either inflate overload creates the tree and passes it to bind. bind
 * finds both children, or throws a NullPointerException naming the first missing id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ImagePickerListBinding implements ViewBinding {
  /**
   * Must be a LinearLayout; ImageListBinding uses the same child ids under a RelativeLayout root,
   * and passing a root from that layout here fails at the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox circle;

  @NonNull
  public final ImageView image;

  /**
   * Private, so a binding exists only after bind has found both views.
   */
  private ImagePickerListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox circle,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.circle = circle;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout attributes are not turned into layout
    // params until a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static ImagePickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.image_picker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is then reported.
    int id;
    // The order of the lookups decides which id is named when both are absent: circle first.
    missingId: {
      id = R.id.circle;
      CheckBox circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ImagePickerListBinding((LinearLayout) rootView, circle, image);
    }
    // For example, with circle present and image absent, id is R.id.image, and getResourceName
    // gives a name of the form package:id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
