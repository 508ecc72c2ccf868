/*
 * Gives typed access to the chat_item layout: a RelativeLayout root, a CircleImageView from the
 * circleimageview library and four TextView children. The inflate overloads build the view tree
 * and pass its root to bind, which can also be called directly on an already inflated view. bind
 * resolves the children in a fixed order. It either returns a binding holding all of them or
 * throws naming the first missing id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to both fields.
   */
  @NonNull
  public final RelativeLayout chatListLayout;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView lastMessageTime;

  @NonNull
  public final TextView personName;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView unreadMsgCountTv;

  private ChatItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatListLayout, @NonNull TextView lastMessage,
      @NonNull TextView lastMessageTime, @NonNull TextView personName,
      @NonNull CircleImageView profileImage, @NonNull TextView unreadMsgCountTv) {
    this.rootView = rootView;
    this.chatListLayout = chatListLayout;
    this.lastMessage = lastMessage;
    this.lastMessageTime = lastMessageTime;
    this.personName = personName;
    this.profileImage = profileImage;
    this.unreadMsgCountTv = unreadMsgCountTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching, if asked, is done by hand and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself serves as chatListLayout, so it needs no lookup and cannot be missing; a
      // root that is not a RelativeLayout throws ClassCastException before any id is assigned.
      RelativeLayout chatListLayout = (RelativeLayout) rootView;

      id = R.id.last_message;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.last_message_time;
      TextView lastMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (lastMessageTime == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // Last lookup; if only this view is missing, the four views found above are discarded and
      // the message names unreadMsgCountTv.
      id = R.id.unreadMsgCountTv;
      TextView unreadMsgCountTv = ViewBindings.findChildViewById(rootView, id);
      if (unreadMsgCountTv == null) {
        break missingId;
      }

      return new ChatItemBinding((RelativeLayout) rootView, chatListLayout, lastMessage,
          lastMessageTime, personName, profileImage, unreadMsgCountTv);
    }
    // id holds whichever lookup failed, e.g. R.id.person_name when last_message and
    // last_message_time were found but person_name was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
