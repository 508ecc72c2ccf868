/*
 * Binds the group_chat_dialog layout, whose root is a CardView, to six AppCompatTextView fields.
 * inflate builds the tree and passes it to bind. bind finds each required id below the root, then
 * either builds the binding or throws, naming the first id it could not find. All fields are final
 * and point into the single tree that getRoot returns.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class GroupChatDialogBinding implements ViewBinding {
  /**
   * Typed CardView to match the cast in bind; reachable only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView addAdmin;

  @NonNull
  public final AppCompatTextView dismissAdmin;

  @NonNull
  public final AppCompatTextView messageUser;

  @NonNull
  public final AppCompatTextView removeUser;

  @NonNull
  public final AppCompatTextView scheduleDelete;

  @NonNull
  public final AppCompatTextView userName;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private GroupChatDialogBinding(@NonNull CardView rootView, @NonNull AppCompatTextView addAdmin,
      @NonNull AppCompatTextView dismissAdmin, @NonNull AppCompatTextView messageUser,
      @NonNull AppCompatTextView removeUser, @NonNull AppCompatTextView scheduleDelete,
      @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
    this.addAdmin = addAdmin;
    this.dismissAdmin = dismissAdmin;
    this.messageUser = messageUser;
    this.removeUser = removeUser;
    this.scheduleDelete = scheduleDelete;
    this.userName = userName;
  }

  /**
   * Returns the CardView root without widening it to View, so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so that the layout root, not the parent, reaches bind; when
   * attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static GroupChatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_chat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupChatDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is then reported.
    int id;
    // Ids are checked in field order, and the first one absent is reported.
    missingId: {
      id = R.id.addAdmin;
      AppCompatTextView addAdmin = ViewBindings.findChildViewById(rootView, id);
      if (addAdmin == null) {
        break missingId;
      }

      // The id is dismiss_admin while addAdmin's id is camelCase, so the field names do not show
      // how each id is spelled in the layout.
      id = R.id.dismiss_admin;
      AppCompatTextView dismissAdmin = ViewBindings.findChildViewById(rootView, id);
      if (dismissAdmin == null) {
        break missingId;
      }

      id = R.id.message_user;
      AppCompatTextView messageUser = ViewBindings.findChildViewById(rootView, id);
      if (messageUser == null) {
        break missingId;
      }

      id = R.id.remove_user;
      AppCompatTextView removeUser = ViewBindings.findChildViewById(rootView, id);
      if (removeUser == null) {
        break missingId;
      }

      id = R.id.schedule_delete;
      AppCompatTextView scheduleDelete = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDelete == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CardView.
      return new GroupChatDialogBinding((CardView) rootView, addAdmin, dismissAdmin, messageUser,
          removeUser, scheduleDelete, userName);
    }
    // For example, if addAdmin through removeUser are found but schedule_delete is not, id is
    // R.id.schedule_delete, and the message carries its resource name, of the form
    // package:id/schedule_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
