/*
 * Holds typed references to the thirteen child views of the my_event_item layout under its
 * RelativeLayout root. These are two cards, title, description, date and time labels, an event
 * image, icons for delete, update, share and a bell, plus imageView6 and imageView7. inflate loads
 * the layout and passes the root to bind. bind finds every child by ID in a fixed order, then
 * either builds the instance with all thirteen or throws, naming the first one missing.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class MyEventItemBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the inflated view itself, cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardItem;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ImageView deleteEventIcon;

  @NonNull
  public final TextView eventDate;

  @NonNull
  public final TextView eventDescription;

  /**
   * Typed as AppCompatImageView, unlike the other images, so a view of another class under this ID
   * throws ClassCastException in bind rather than the missing-view error.
   */
  @NonNull
  public final AppCompatImageView eventImage;

  @NonNull
  public final ImageView eventShareIcon;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView ivBellIcon;

  @NonNull
  public final ImageView updateEventIcon;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null as
   * annotated.
   */
  private MyEventItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardItem,
      @NonNull CardView cardView2, @NonNull ImageView deleteEventIcon, @NonNull TextView eventDate,
      @NonNull TextView eventDescription, @NonNull AppCompatImageView eventImage,
      @NonNull ImageView eventShareIcon, @NonNull TextView eventTime,
      @NonNull TextView eventTitle, @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull ImageView ivBellIcon, @NonNull ImageView updateEventIcon) {
    this.rootView = rootView;
    this.cardItem = cardItem;
    this.cardView2 = cardView2;
    this.deleteEventIcon = deleteEventIcon;
    this.eventDate = eventDate;
    this.eventDescription = eventDescription;
    this.eventImage = eventImage;
    this.eventShareIcon = eventShareIcon;
    this.eventTime = eventTime;
    this.eventTitle = eventTitle;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.ivBellIcon = ivBellIcon;
    this.updateEventIcon = updateEventIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false whatever the flag, then adds the root to parent itself; parent may
   * be null only when attachToParent is false.
   */
  @NonNull
  public static MyEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyEventItemBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    // Every lookup writes its ID into id first, then breaks out on null. With thirteen checks in
    // sequence, if cardItem and cardView2 are found but deleteEventIcon is absent, id is
    // R.id.deleteEventIcon and the ten later lookups are skipped.
    missingId: {
      id = R.id.cardItem;
      CardView cardItem = ViewBindings.findChildViewById(rootView, id);
      if (cardItem == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.deleteEventIcon;
      ImageView deleteEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteEventIcon == null) {
        break missingId;
      }

      id = R.id.eventDate;
      TextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.eventDescription;
      TextView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.eventImage;
      AppCompatImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.eventShareIcon;
      ImageView eventShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventShareIcon == null) {
        break missingId;
      }

      id = R.id.eventTime;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.ivBellIcon;
      ImageView ivBellIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBellIcon == null) {
        break missingId;
      }

      id = R.id.updateEventIcon;
      ImageView updateEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateEventIcon == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several neighbours share a
      // type, such as the ImageView icons, so swapped arguments would still compile but bind the
      // wrong views to the fields.
      return new MyEventItemBinding((RelativeLayout) rootView, cardItem, cardView2, deleteEventIcon,
          eventDate, eventDescription, eventImage, eventShareIcon, eventTime, eventTitle, imageView6,
          imageView7, ivBellIcon, updateEventIcon);
    }
    // Reached only through a break; the resource name of the failing ID is appended to the fixed
    // message before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
