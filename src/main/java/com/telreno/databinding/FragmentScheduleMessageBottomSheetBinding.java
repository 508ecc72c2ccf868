/*
 * Holds typed references to the thirteen child views of the schedule-message bottom sheet layout,
 * which is rooted at a LinearLayout. The two inflate methods create the view tree from that layout
 * and hand it to bind, and bind can also be called on an existing tree. bind resolves each id in
 * declaration order and builds an instance only if every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id not found. Every field is final and is set once by the
 * private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FragmentScheduleMessageBottomSheetBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout to fill this, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as an EditText despite its name, so callers get text-field methods, not spinner ones.
   */
  @NonNull
  public final EditText dateSpinner;

  @NonNull
  public final TextView hourTV;

  /**
   * imageView11 and imageView13 through imageView17 are six separate required views; this binding
   * has no imageView12.
   */
  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final TextView minutesTV;

  /**
   * Bound from R.id.scheduleMessageSend_bottomSheet; the field name drops the underscore and
   * capitalises the letter after it.
   */
  @NonNull
  public final Button scheduleMessageSendBottomSheet;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * Private; its only caller is bind, after all thirteen lookups have returned non-null.
   */
  private FragmentScheduleMessageBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dateSpinner, @NonNull TextView hourTV, @NonNull ImageView imageView11,
      @NonNull ImageView imageView13, @NonNull ImageView imageView14,
      @NonNull ImageView imageView15, @NonNull ImageView imageView16,
      @NonNull ImageView imageView17, @NonNull TextView minutesTV,
      @NonNull Button scheduleMessageSendBottomSheet, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.dateSpinner = dateSpinner;
    this.hourTV = hourTV;
    this.imageView11 = imageView11;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.minutesTV = minutesTV;
    this.scheduleMessageSendBottomSheet = scheduleMessageSendBottomSheet;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleMessageBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, root-level layout attributes that depend on a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleMessageBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than parent;
    // attaching, if asked for, happens in the addView below.
    View root = inflater.inflate(R.layout.fragment_schedule_message_bottom_sheet, parent, false);
    // Needs a non-null parent; the one-argument inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleMessageBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // Example: with dateSpinner and hourTV found but imageView11 missing, the block breaks with id
    // set to R.id.imageView11, and the remaining ten ids are not checked.
    missingId: {
      id = R.id.dateSpinner;
      EditText dateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dateSpinner == null) {
        break missingId;
      }

      id = R.id.hourTV;
      TextView hourTV = ViewBindings.findChildViewById(rootView, id);
      if (hourTV == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.minutesTV;
      TextView minutesTV = ViewBindings.findChildViewById(rootView, id);
      if (minutesTV == null) {
        break missingId;
      }

      id = R.id.scheduleMessageSend_bottomSheet;
      Button scheduleMessageSendBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMessageSendBottomSheet == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      return new FragmentScheduleMessageBottomSheetBinding((LinearLayout) rootView, dateSpinner,
          hourTV, imageView11, imageView13, imageView14, imageView15, imageView16, imageView17,
          minutesTV, scheduleMessageSendBottomSheet, textView6, textView7, textView8);
    }
    // Reached only by a break; getResourceName renders the failing id as its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
