/*
 * Binds the blocked_user_dialog layout, a CardView root containing two AppCompatButton views,
 * btnCancel and btnUnblock. Inflating a new view and binding an existing one both go through bind.
 * It resolves the buttons in order and throws NullPointerException naming the first one it cannot
 * find.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class BlockedUserDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnUnblock;

  private BlockedUserDialogBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnUnblock) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUnblock = btnUnblock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockedUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockedUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout parameters; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.blocked_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockedUserDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run btn_cancel then btn_unblock; if both are absent, id still holds R.id.btn_cancel
    // when the block is left, so only that one is named.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_unblock;
      AppCompatButton btnUnblock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnblock == null) {
        break missingId;
      }

      // The root is cast to CardView; any other root type throws ClassCastException.
      return new BlockedUserDialogBinding((CardView) rootView, btnCancel, btnUnblock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
