/*
 * Binds the chatting_dialog1 layout, a CardView holding four TextViews, into final fields. Callers
 * either inflate a fresh copy or bind an existing view. bind checks the four ids in a fixed order
 * and builds the object only once all of them are found, so every public field is non-null after
 * construction.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ChattingDialog1Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView deleteForAll;

  @NonNull
  public final TextView deleteForMe;

  @NonNull
  public final TextView scheduleDelete1;

  private ChattingDialog1Binding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView deleteForAll, @NonNull TextView deleteForMe,
      @NonNull TextView scheduleDelete1) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.deleteForAll = deleteForAll;
    this.deleteForMe = deleteForMe;
    this.scheduleDelete1 = scheduleDelete1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingDialog1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout params from, so the root's layout_
    // attributes are not applied until a caller adds it to a container with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingDialog1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatting_dialog1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingDialog1Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in the order cancel, deleteForAll, deleteForMe, scheduleDelete1. For example, if
    // cancel exists but deleteForAll does not, id holds R.id.deleteForAll at the break, the
    // message names that entry, and the later ids are never checked.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.deleteForAll;
      TextView deleteForAll = ViewBindings.findChildViewById(rootView, id);
      if (deleteForAll == null) {
        break missingId;
      }

      id = R.id.deleteForMe;
      TextView deleteForMe = ViewBindings.findChildViewById(rootView, id);
      if (deleteForMe == null) {
        break missingId;
      }

      id = R.id.scheduleDelete1;
      TextView scheduleDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDelete1 == null) {
        break missingId;
      }

      // The CardView cast runs only after all four children are found, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view error.
      return new ChattingDialog1Binding((CardView) rootView, cancel, deleteForAll, deleteForMe,
          scheduleDelete1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
