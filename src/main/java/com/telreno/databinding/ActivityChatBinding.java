/*
 * Wraps the activity_chat layout, whose ConstraintLayout root must contain a heading, a search
 * field with its icons, a chat RecyclerView and a nested top ConstraintLayout. inflate builds the
 * views and passes the root to bind. bind checks seven IDs in order, and the constructor stores
 * each found view in a public final field, so a returned holder never has a missing reference.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIconMyEvent;

  @NonNull
  public final RecyclerView chatRecycler;

  @NonNull
  public final ImageView closeIconMyEvent;

  @NonNull
  public final TextView headingMyEvent;

  @NonNull
  public final ImageView searchIconMyEvent;

  @NonNull
  public final EditText searchMyEventEdittext;

  /**
   * A second ConstraintLayout inside the root, distinct from rootView even though both share the
   * type.
   */
  @NonNull
  public final ConstraintLayout topLinearMyEvent;

  /**
   * Arguments are positional and several share a type (three ImageViews), so swapping two in the
   * bind call would compile and mislabel the fields.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIconMyEvent, @NonNull RecyclerView chatRecycler,
      @NonNull ImageView closeIconMyEvent, @NonNull TextView headingMyEvent,
      @NonNull ImageView searchIconMyEvent, @NonNull EditText searchMyEventEdittext,
      @NonNull ConstraintLayout topLinearMyEvent) {
    this.rootView = rootView;
    this.backIconMyEvent = backIconMyEvent;
    this.chatRecycler = chatRecycler;
    this.closeIconMyEvent = closeIconMyEvent;
    this.headingMyEvent = headingMyEvent;
    this.searchIconMyEvent = searchIconMyEvent;
    this.searchMyEventEdittext = searchMyEventEdittext;
    this.topLinearMyEvent = topLinearMyEvent;
  }

  /**
   * Returns the same ConstraintLayout that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root receive that container's layout
    // params while still returning the root itself.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order here decides which view is reported. If both chat_recycler and headingMyEvent are
    // absent, only chat_recycler is named, because the break happens at the first miss.
    missingId: {
      id = R.id.back_icon_my_event;
      ImageView backIconMyEvent = ViewBindings.findChildViewById(rootView, id);
      if (backIconMyEvent == null) {
        break missingId;
      }

      id = R.id.chat_recycler;
      RecyclerView chatRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatRecycler == null) {
        break missingId;
      }

      id = R.id.close_Icon_my_event;
      ImageView closeIconMyEvent = ViewBindings.findChildViewById(rootView, id);
      if (closeIconMyEvent == null) {
        break missingId;
      }

      id = R.id.headingMyEvent;
      TextView headingMyEvent = ViewBindings.findChildViewById(rootView, id);
      if (headingMyEvent == null) {
        break missingId;
      }

      // These IDs mix cases and separators (searchIcon_my_event, close_Icon_my_event). They must
      // match the layout exactly, since each one is its own R.id field.
      id = R.id.searchIcon_my_event;
      ImageView searchIconMyEvent = ViewBindings.findChildViewById(rootView, id);
      if (searchIconMyEvent == null) {
        break missingId;
      }

      id = R.id.search_my_event_edittext;
      EditText searchMyEventEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchMyEventEdittext == null) {
        break missingId;
      }

      id = R.id.topLinearMyEvent;
      ConstraintLayout topLinearMyEvent = ViewBindings.findChildViewById(rootView, id);
      if (topLinearMyEvent == null) {
        break missingId;
      }

      // The cast of rootView happens only after all seven lookups pass, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view error.
      return new ActivityChatBinding((ConstraintLayout) rootView, backIconMyEvent, chatRecycler,
          closeIconMyEvent, headingMyEvent, searchIconMyEvent, searchMyEventEdittext,
          topLinearMyEvent);
    }
    // getResourceName yields the full name, e.g. "com.telreno:id/back_icon_my_event" when that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
