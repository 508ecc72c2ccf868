/*
 * Binds the chat_item_dialog layout, a LinearLayout root with a single TextView exposed as
 * seheduleMsgTV. Both inflate overloads end in bind, which looks up that one view. If the view is
 * absent, bind throws NullPointerException carrying its resource name, so a returned binding
 * always holds a non-null text view.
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

public final class ChatItemDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView seheduleMsgTV;

  private ChatItemDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView seheduleMsgTV) {
    this.rootView = rootView;
    this.seheduleMsgTV = seheduleMsgTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only shapes layout parameters; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.chat_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.seheduleMsgTV;
      TextView seheduleMsgTV = ViewBindings.findChildViewById(rootView, id);
      if (seheduleMsgTV == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new ChatItemDialogBinding((LinearLayout) rootView, seheduleMsgTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
