/*
 * Gives typed, final references to the fragment_home_default layout: a LinearLayout root with a
 * title TextView, a search EditText, three ImageViews, a Button and a ConstraintLayout. Both
 * inflate overloads build the tree and pass it to bind. bind finds every child by ID in
 * constructor order and calls the private constructor only when all are found. A missing view ends
 * in a NullPointerException naming the first absent ID.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FragmentHomeDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final ImageView closeSearch;

  /**
   * Bound from the snake_case ID search_chat_box; the other IDs in this layout match their field
   * names as written.
   */
  @NonNull
  public final EditText searchChatBox;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final Button startChat;

  /**
   * A ConstraintLayout found inside the LinearLayout root; it is a separate child lookup, not the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout topLinearHome;

  @NonNull
  public final ImageView videoCallIcon;

  private FragmentHomeDefaultBinding(@NonNull LinearLayout rootView, @NonNull TextView appTitle,
      @NonNull ImageView closeSearch, @NonNull EditText searchChatBox,
      @NonNull ImageView searchIcon, @NonNull Button startChat,
      @NonNull ConstraintLayout topLinearHome, @NonNull ImageView videoCallIcon) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.closeSearch = closeSearch;
    this.searchChatBox = searchChatBox;
    this.searchIcon = searchIcon;
    this.startChat = startChat;
    this.topLinearHome = topLinearHome;
    this.videoCallIcon = videoCallIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params without
    // adding it. Attachment is left to the next check, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDefaultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID first, so a break reports the first view missing. For example, if
    // appTitle is found but closeSearch is not, id is R.id.closeSearch and the remaining five
    // views are never searched.
    missingId: {
      id = R.id.appTitle;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.closeSearch;
      ImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.search_chat_box;
      EditText searchChatBox = ViewBindings.findChildViewById(rootView, id);
      if (searchChatBox == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.startChat;
      Button startChat = ViewBindings.findChildViewById(rootView, id);
      if (startChat == null) {
        break missingId;
      }

      id = R.id.topLinearHome;
      ConstraintLayout topLinearHome = ViewBindings.findChildViewById(rootView, id);
      if (topLinearHome == null) {
        break missingId;
      }

      id = R.id.videoCallIcon;
      ImageView videoCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoCallIcon == null) {
        break missingId;
      }

      // closeSearch, searchIcon and videoCallIcon are all ImageViews, so swapping them here would
      // still compile but bind the wrong views. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentHomeDefaultBinding((LinearLayout) rootView, appTitle, closeSearch,
          searchChatBox, searchIcon, startChat, topLinearHome, videoCallIcon);
    }
    // getResourceName turns the stored numeric id into its readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
