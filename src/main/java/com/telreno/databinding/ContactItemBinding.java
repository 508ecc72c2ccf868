/*
 * Binds the contact_item layout, whose LinearLayout root holds contactName and lastMessage texts,
 * a round profileImage and an unseenMessage text. bind casts the root and finds the four children
 * in turn. It then either returns the binding or throws with the resource name of the first
 * missing child.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field refers to the root itself, so it is the same object getRoot returns rather than a
   * separate child.
   */
  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView lastMessage;

  /**
   * CircleImageView comes from the hdodenhof circleimageview library. The profileImage entry in
   * the layout must be that class, or the assignment after the lookup throws ClassCastException.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView unseenMessage;

  private ContactItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contactLayout,
      @NonNull TextView contactName, @NonNull TextView lastMessage,
      @NonNull CircleImageView profileImage, @NonNull TextView unseenMessage) {
    this.rootView = rootView;
    this.contactLayout = contactLayout;
    this.contactName = contactName;
    this.lastMessage = lastMessage;
    this.profileImage = profileImage;
    this.unseenMessage = unseenMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    LinearLayout contactLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.lastMessage;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.profileImage;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // This id is checked last. For example, if only unseenMessage is absent, contactName,
      // lastMessage and profileImage are found and discarded, and the exception names
      // unseenMessage.
      id = R.id.unseenMessage;
      TextView unseenMessage = ViewBindings.findChildViewById(rootView, id);
      if (unseenMessage == null) {
        break missingId;
      }

      return new ContactItemBinding((LinearLayout) rootView, contactLayout, contactName,
          lastMessage, profileImage, unseenMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
