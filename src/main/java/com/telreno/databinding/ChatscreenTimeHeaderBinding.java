/*
 * Holds typed references into the chat screen's time header layout, whose root is a LinearLayout
 * with one required TextView under it. Both inflate overloads end in bind, which looks the text
 * view up by id and then either returns a binding or throws with the resource name of the absent
 * id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ChatscreenTimeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView headerDateTextview;

  private ChatscreenTimeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull TextView headerDateTextview) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.headerDateTextview = headerDateTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatscreenTimeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatscreenTimeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. The false argument keeps the
    // inflater from attaching, so attaching happens only when requested below. If attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.chatscreen_time_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatscreenTimeHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    LinearLayout headerContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.header_date_textview;
      TextView headerDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (headerDateTextview == null) {
        break missingId;
      }

      return new ChatscreenTimeHeaderBinding((LinearLayout) rootView, headerContainer,
          headerDateTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
