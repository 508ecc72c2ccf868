/*
 * Gives typed access to the schedule_messages_item layout: a LinearLayout root plus one
 * AppCompatImageView and four AppCompatTextView children. Callers either inflate the layout
 * through one of the two inflate overloads or hand an existing root to bind. Both paths end in
 * bind, which resolves the five ids in order and builds the holder only after every lookup
 * succeeds. The first absent id aborts with a NullPointerException naming it.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ScheduleMessagesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AppCompatImageView, a narrower type than ImageView. The layout child with this id
   * must be an AppCompatImageView or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final AppCompatImageView deleteScheduleMessage;

  @NonNull
  public final AppCompatTextView receiverName;

  @NonNull
  public final AppCompatTextView scheduleMessage;

  @NonNull
  public final AppCompatTextView scheduleMessageDate;

  @NonNull
  public final AppCompatTextView scheduleMessageTime;

  private ScheduleMessagesItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView deleteScheduleMessage, @NonNull AppCompatTextView receiverName,
      @NonNull AppCompatTextView scheduleMessage, @NonNull AppCompatTextView scheduleMessageDate,
      @NonNull AppCompatTextView scheduleMessageTime) {
    this.rootView = rootView;
    this.deleteScheduleMessage = deleteScheduleMessage;
    this.receiverName = receiverName;
    this.scheduleMessage = scheduleMessage;
    this.scheduleMessageDate = scheduleMessageDate;
    this.scheduleMessageTime = scheduleMessageTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the returned root is detached and the caller decides where to add it.
   */
  @NonNull
  public static ScheduleMessagesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleMessagesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can create matching layout params. attachToRoot
    // stays false so the return value is the inflated root, not parent.
    View root = inflater.inflate(R.layout.schedule_messages_item, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleMessagesItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup writes id before searching, so a failed lookup leaves id equal to that view's
      // resource. For example, a missing receiverName leaves id at R.id.receiverName even though
      // deleteScheduleMessage was found.
      id = R.id.deleteScheduleMessage;
      AppCompatImageView deleteScheduleMessage = ViewBindings.findChildViewById(rootView, id);
      if (deleteScheduleMessage == null) {
        break missingId;
      }

      id = R.id.receiverName;
      AppCompatTextView receiverName = ViewBindings.findChildViewById(rootView, id);
      if (receiverName == null) {
        break missingId;
      }

      id = R.id.scheduleMessage;
      AppCompatTextView scheduleMessage = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMessage == null) {
        break missingId;
      }

      id = R.id.scheduleMessageDate;
      AppCompatTextView scheduleMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMessageDate == null) {
        break missingId;
      }

      id = R.id.scheduleMessageTime;
      AppCompatTextView scheduleMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMessageTime == null) {
        break missingId;
      }

      // Reached only after all five children were found. The cast of the root to LinearLayout is
      // the last check made.
      return new ScheduleMessagesItemBinding((LinearLayout) rootView, deleteScheduleMessage,
          receiverName, scheduleMessage, scheduleMessageDate, scheduleMessageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
