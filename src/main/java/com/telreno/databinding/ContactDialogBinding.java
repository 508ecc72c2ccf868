/*
 * Binds the contact_dialog layout, a CardView with four TextViews for block, delete, edit and
 * share. inflate hands the new view to bind, which checks each id in declaration order. It returns
 * a binding with all four fields set, or throws naming the first id it could not find.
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

public final class ContactDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView blockUser;

  @NonNull
  public final TextView deleteContact;

  @NonNull
  public final TextView editContact;

  @NonNull
  public final TextView shareContact;

  private ContactDialogBinding(@NonNull CardView rootView, @NonNull TextView blockUser,
      @NonNull TextView deleteContact, @NonNull TextView editContact,
      @NonNull TextView shareContact) {
    this.rootView = rootView;
    this.blockUser = blockUser;
    this.deleteContact = deleteContact;
    this.editContact = editContact;
    this.shareContact = shareContact;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching, yet parent is still passed so that
    // layout params for it are built. Attaching happens separately, and only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.contact_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups stop at the first failure. A layout missing both edit_contact and share_contact
    // reports edit_contact, since the break comes before share_contact is searched.
    missingId: {
      id = R.id.block_user;
      TextView blockUser = ViewBindings.findChildViewById(rootView, id);
      if (blockUser == null) {
        break missingId;
      }

      id = R.id.delete_contact;
      TextView deleteContact = ViewBindings.findChildViewById(rootView, id);
      if (deleteContact == null) {
        break missingId;
      }

      id = R.id.edit_contact;
      TextView editContact = ViewBindings.findChildViewById(rootView, id);
      if (editContact == null) {
        break missingId;
      }

      id = R.id.share_contact;
      TextView shareContact = ViewBindings.findChildViewById(rootView, id);
      if (shareContact == null) {
        break missingId;
      }

      return new ContactDialogBinding((CardView) rootView, blockUser, deleteContact, editContact,
          shareContact);
    }
    // Resources.getResourceName turns the integer id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
