/*
 * Wraps the ringtone_item layout: a LinearLayout root with one image, two text views and a radio
 * button, all of them required. Both inflate overloads end in bind, which checks the four children
 * in field order. It throws a NullPointerException with the name of the first missing id, and
 * otherwise returns a holder whose fields are never null.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class RingtoneItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageVIewRingtone;

  @NonNull
  public final TextView ringtoneDurationTV;

  @NonNull
  public final TextView ringtoneNameTV;

  /**
   * Typed as RadioButton, so a child with this id but of another class makes the assignment in
   * bind throw a ClassCastException rather than count as missing.
   */
  @NonNull
  public final RadioButton ringtoneRadio;

  private RingtoneItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageVIewRingtone,
      @NonNull TextView ringtoneDurationTV, @NonNull TextView ringtoneNameTV,
      @NonNull RadioButton ringtoneRadio) {
    this.rootView = rootView;
    this.imageVIewRingtone = imageVIewRingtone;
    this.ringtoneDurationTV = ringtoneDurationTV;
    this.ringtoneNameTV = ringtoneNameTV;
    this.ringtoneRadio = ringtoneRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RingtoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params until it is added to a
    // parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RingtoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ringtone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RingtoneItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If, say, ringtoneNameTV and ringtoneRadio are both absent, id is left at R.id.ringtoneNameTV
    // when the block ends, so only that name appears in the message.
    missingId: {
      id = R.id.imageVIewRingtone;
      ImageView imageVIewRingtone = ViewBindings.findChildViewById(rootView, id);
      if (imageVIewRingtone == null) {
        break missingId;
      }

      id = R.id.ringtoneDurationTV;
      TextView ringtoneDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneDurationTV == null) {
        break missingId;
      }

      id = R.id.ringtoneNameTV;
      TextView ringtoneNameTV = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneNameTV == null) {
        break missingId;
      }

      id = R.id.ringtoneRadio;
      RadioButton ringtoneRadio = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneRadio == null) {
        break missingId;
      }

      // The LinearLayout cast on the root is checked last, after all four children were found.
      return new RingtoneItemBinding((LinearLayout) rootView, imageVIewRingtone, ringtoneDurationTV,
          ringtoneNameTV, ringtoneRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
