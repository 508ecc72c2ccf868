/*
 * Binds the image_list layout: a RelativeLayout root holding a CheckBox with id circle and an
 * ImageView with id image. inflate builds the tree and hands it to bind. bind checks both ids
 * before constructing the binding and throws with the missing id's name otherwise.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ImageListBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout: ImagePickerListBinding uses the same two ids with a LinearLayout
   * root, so binding a view from that layout here fails at the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox circle;

  @NonNull
  public final ImageView image;

  /**
   * Private; bind is the only caller, and it passes views it has already found.
   */
  private ImageListBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox circle,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.circle = circle;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root; attachToParent true
   * with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is then reported.
    int id;
    // circle is checked before image, so if both are missing the error names circle.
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

      // ClassCastException here means the layout's root is not a RelativeLayout.
      return new ImageListBinding((RelativeLayout) rootView, circle, image);
    }
    // id is whichever lookup failed; for example, if image is missing, the message ends with a
    // name of the form package:id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
