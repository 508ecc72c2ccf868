/*
 * Binds the e_progress layout, a RelativeLayout holding a GifView with id pb, to typed fields.
 * Both inflate methods end in bind, and bind can also take a root that was inflated elsewhere. A
 * binding is returned only once the one required child has been found.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cunoraz.gifview.library.GifView;
import com.telreno.R;

public final class EProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root to RelativeLayout and passes it as
   * both arguments, so a root of any other type throws ClassCastException before the pb lookup.
   */
  @NonNull
  public final RelativeLayout bgLayout;

  @NonNull
  public final GifView pb;

  private EProgressBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bgLayout,
      @NonNull GifView pb) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.pb = pb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here, so parent only supplies layout parameters. Attaching is
    // left to addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.e_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error.
    RelativeLayout bgLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.pb;
      GifView pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      return new EProgressBinding((RelativeLayout) rootView, bgLayout, pb);
    }
    // id still holds the lookup that failed, which here can only be R.id.pb, so the exception
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
