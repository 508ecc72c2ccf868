/*
 * Holds typed references to the views of the activity_create_poll layout so callers can reach them
 * without their own findViewById calls. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated view straight to bind.
 * bind looks up thirteen child views by resource id in a fixed order and builds the object only
 * once every one is found; otherwise it throws, naming the first missing id. All fields are final,
 * so a binding never changes which views it points to after construction.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityCreatePollBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and exposed only through getRoot; bind casts the view it
   * is given to CoordinatorLayout, so this is that same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backIconCreatePoll;

  @NonNull
  public final ImageView btAddOptions;

  @NonNull
  public final Button btPostPoll;

  @NonNull
  public final AppCompatEditText edOptionsFour;

  @NonNull
  public final AppCompatEditText edOptionsOne;

  @NonNull
  public final AppCompatEditText edOptionsThree;

  @NonNull
  public final AppCompatEditText edOptionsTwo;

  @NonNull
  public final AppCompatEditText edQuestions;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final TextView pollHeading;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView timePicker;

  @NonNull
  public final LinearLayout topLinear;

  /**
   * Private so that instances come only from bind, which passes each argument only after checking
   * it is non-null.
   */
  private ActivityCreatePollBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView backIconCreatePoll, @NonNull ImageView btAddOptions,
      @NonNull Button btPostPoll, @NonNull AppCompatEditText edOptionsFour,
      @NonNull AppCompatEditText edOptionsOne, @NonNull AppCompatEditText edOptionsThree,
      @NonNull AppCompatEditText edOptionsTwo, @NonNull AppCompatEditText edQuestions,
      @NonNull LinearLayout layout1, @NonNull TextView pollHeading, @NonNull TextView textView19,
      @NonNull TextView timePicker, @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.backIconCreatePoll = backIconCreatePoll;
    this.btAddOptions = btAddOptions;
    this.btPostPoll = btPostPoll;
    this.edOptionsFour = edOptionsFour;
    this.edOptionsOne = edOptionsOne;
    this.edOptionsThree = edOptionsThree;
    this.edOptionsTwo = edOptionsTwo;
    this.edQuestions = edQuestions;
    this.layout1 = layout1;
    this.pollHeading = pollHeading;
    this.textView19 = textView19;
    this.timePicker = timePicker;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent-derived layout
   * parameters and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityCreatePollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because LayoutInflater would
    // otherwise return parent instead of the layout root, and bind needs the root; parent, when
    // given, still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_create_poll, parent, false);
    // attachToParent true requires a non-null parent, since the root is then added to it with
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePollBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // findChildViewById searches beneath rootView rather than rootView itself. For example, if
    // bt_postPoll and ed_questions are both absent, the exception names bt_postPoll because it is
    // checked first.
    missingId: {
      id = R.id.backIcon_createPoll;
      ImageView backIconCreatePoll = ViewBindings.findChildViewById(rootView, id);
      if (backIconCreatePoll == null) {
        break missingId;
      }

      id = R.id.bt_addOptions;
      ImageView btAddOptions = ViewBindings.findChildViewById(rootView, id);
      if (btAddOptions == null) {
        break missingId;
      }

      id = R.id.bt_postPoll;
      Button btPostPoll = ViewBindings.findChildViewById(rootView, id);
      if (btPostPoll == null) {
        break missingId;
      }

      id = R.id.ed_options_four;
      AppCompatEditText edOptionsFour = ViewBindings.findChildViewById(rootView, id);
      if (edOptionsFour == null) {
        break missingId;
      }

      id = R.id.ed_options_one;
      AppCompatEditText edOptionsOne = ViewBindings.findChildViewById(rootView, id);
      if (edOptionsOne == null) {
        break missingId;
      }

      id = R.id.ed_options_three;
      AppCompatEditText edOptionsThree = ViewBindings.findChildViewById(rootView, id);
      if (edOptionsThree == null) {
        break missingId;
      }

      id = R.id.ed_options_two;
      AppCompatEditText edOptionsTwo = ViewBindings.findChildViewById(rootView, id);
      if (edOptionsTwo == null) {
        break missingId;
      }

      id = R.id.ed_questions;
      AppCompatEditText edQuestions = ViewBindings.findChildViewById(rootView, id);
      if (edQuestions == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.poll_heading;
      TextView pollHeading = ViewBindings.findChildViewById(rootView, id);
      if (pollHeading == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TextView timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a CoordinatorLayout, so callers must pass the root of this layout.
      return new ActivityCreatePollBinding((CoordinatorLayout) rootView, backIconCreatePoll,
          btAddOptions, btPostPoll, edOptionsFour, edOptionsOne, edOptionsThree, edOptionsTwo,
          edQuestions, layout1, pollHeading, textView19, timePicker, topLinear);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
