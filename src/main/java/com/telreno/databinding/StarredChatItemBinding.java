/*
 * Wraps starred_chat_item, whose root RelativeLayout is also exposed as chatListLayout. bind only
 * null-checks and casts the root without any id lookups, so any layout with a RelativeLayout root
 * binds.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telreno.R;

public final class StarredChatItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object that getRoot returns, not a child of it.
   */
  @NonNull
  public final RelativeLayout chatListLayout;

  private StarredChatItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatListLayout) {
    this.rootView = rootView;
    this.chatListLayout = chatListLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarredChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarredChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.starred_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarredChatItemBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, and casting null does not throw, so without this test
    // both fields would silently be null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast checks the root's type; a root that is not a RelativeLayout throws
    // ClassCastException.
    RelativeLayout relativeLayout = (RelativeLayout) rootView;

    return new StarredChatItemBinding((RelativeLayout) rootView, relativeLayout);
  }
}
