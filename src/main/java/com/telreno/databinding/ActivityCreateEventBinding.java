/*
 * Holds typed references to the twenty child views of the activity_create_event layout, under a
 * CoordinatorLayout root. The inflate methods build the layout and pass it to bind. bind finds
 * each view by id in the order written, then calls the private constructor. If any view is
 * missing, bind throws a NullPointerException naming the first absent id, so a returned binding
 * always has every field set. Fields are final and public, so callers read the views directly.
 * getRoot is the only way to get the root.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityCreateEventBinding implements ViewBinding {
  /**
   * The tree passed to bind, cast to CoordinatorLayout. It is private, and getRoot returns it
   * under that narrower type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView addReminder;

  @NonNull
  public final ImageView backIconCreateEvent;

  /**
   * An AppCompatButton, while startTime and endTime are plain Button fields. The lookup in bind
   * casts to each declared type, so a view of another class under one of these ids fails with a
   * ClassCastException.
   */
  @NonNull
  public final AppCompatButton buttonSaveCreate;

  /**
   * Declared as EditText, so callers get EditText methods on it, not a date picker widget.
   */
  @NonNull
  public final EditText datePickerCreateEvent;

  @NonNull
  public final EditText edDescription;

  @NonNull
  public final EditText edEventTime;

  /**
   * edEventTime and edEventTime1 through edEventTime3 are four separate required fields. Each has
   * its own id and null check in bind, so the layout must contain all four.
   */
  @NonNull
  public final EditText edEventTime1;

  @NonNull
  public final EditText edEventTime2;

  @NonNull
  public final EditText edEventTime3;

  @NonNull
  public final EditText edLocation;

  @NonNull
  public final EditText edTitle;

  @NonNull
  public final Button endTime;

  @NonNull
  public final TextView eventHeading;

  @NonNull
  public final LinearLayout fileUploadCreateEvent;

  @NonNull
  public final ImageView folderImg;

  @NonNull
  public final TextView imagePathTV;

  @NonNull
  public final AppCompatImageView mapImageIcon;

  /**
   * The field name is the camelCase form of the id reminderEditBox_layout. The underscore is
   * dropped and the next letter is capitalised, so renaming the id in the layout changes this
   * name.
   */
  @NonNull
  public final LinearLayout reminderEditBoxLayout;

  @NonNull
  public final Button startTime;

  /**
   * A LinearLayout in this binding, unlike the ConstraintLayout topLinear fields in the contacts
   * and create-group bindings.
   */
  @NonNull
  public final LinearLayout topLinear;

  /**
   * Private, and reached only from bind after all twenty lookups have passed their null checks.
   * The argument order must match the field order used in the return inside bind.
   */
  private ActivityCreateEventBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView addReminder, @NonNull ImageView backIconCreateEvent,
      @NonNull AppCompatButton buttonSaveCreate, @NonNull EditText datePickerCreateEvent,
      @NonNull EditText edDescription, @NonNull EditText edEventTime, @NonNull EditText edEventTime1,
      @NonNull EditText edEventTime2, @NonNull EditText edEventTime3, @NonNull EditText edLocation,
      @NonNull EditText edTitle, @NonNull Button endTime, @NonNull TextView eventHeading,
      @NonNull LinearLayout fileUploadCreateEvent, @NonNull ImageView folderImg,
      @NonNull TextView imagePathTV, @NonNull AppCompatImageView mapImageIcon,
      @NonNull LinearLayout reminderEditBoxLayout, @NonNull Button startTime,
      @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.addReminder = addReminder;
    this.backIconCreateEvent = backIconCreateEvent;
    this.buttonSaveCreate = buttonSaveCreate;
    this.datePickerCreateEvent = datePickerCreateEvent;
    this.edDescription = edDescription;
    this.edEventTime = edEventTime;
    this.edEventTime1 = edEventTime1;
    this.edEventTime2 = edEventTime2;
    this.edEventTime3 = edEventTime3;
    this.edLocation = edLocation;
    this.edTitle = edTitle;
    this.endTime = endTime;
    this.eventHeading = eventHeading;
    this.fileUploadCreateEvent = fileUploadCreateEvent;
    this.folderImg = folderImg;
    this.imagePathTV = imagePathTV;
    this.mapImageIcon = mapImageIcon;
    this.reminderEditBoxLayout = reminderEditBoxLayout;
    this.startTime = startTime;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent. The root therefore gets no layout params derived from a container, and the
    // caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root, which bind
    // requires. A true attachToParent is honoured by the manual addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_create_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateEventBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // Each failed check breaks out of this labeled block with id set to the view that was not
    // found. Only a full pass through all twenty checks reaches the return.
    missingId: {
      id = R.id.addReminder;
      ImageView addReminder = ViewBindings.findChildViewById(rootView, id);
      if (addReminder == null) {
        break missingId;
      }

      id = R.id.backIconCreateEvent;
      ImageView backIconCreateEvent = ViewBindings.findChildViewById(rootView, id);
      if (backIconCreateEvent == null) {
        break missingId;
      }

      id = R.id.buttonSaveCreate;
      AppCompatButton buttonSaveCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveCreate == null) {
        break missingId;
      }

      id = R.id.datePickerCreateEvent;
      EditText datePickerCreateEvent = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCreateEvent == null) {
        break missingId;
      }

      id = R.id.edDescription;
      EditText edDescription = ViewBindings.findChildViewById(rootView, id);
      if (edDescription == null) {
        break missingId;
      }

      id = R.id.edEventTime;
      EditText edEventTime = ViewBindings.findChildViewById(rootView, id);
      if (edEventTime == null) {
        break missingId;
      }

      id = R.id.edEventTime1;
      EditText edEventTime1 = ViewBindings.findChildViewById(rootView, id);
      if (edEventTime1 == null) {
        break missingId;
      }

      id = R.id.edEventTime2;
      EditText edEventTime2 = ViewBindings.findChildViewById(rootView, id);
      if (edEventTime2 == null) {
        break missingId;
      }

      id = R.id.edEventTime3;
      EditText edEventTime3 = ViewBindings.findChildViewById(rootView, id);
      if (edEventTime3 == null) {
        break missingId;
      }

      id = R.id.edLocation;
      EditText edLocation = ViewBindings.findChildViewById(rootView, id);
      if (edLocation == null) {
        break missingId;
      }

      id = R.id.edTitle;
      EditText edTitle = ViewBindings.findChildViewById(rootView, id);
      if (edTitle == null) {
        break missingId;
      }

      id = R.id.endTime;
      Button endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.eventHeading;
      TextView eventHeading = ViewBindings.findChildViewById(rootView, id);
      if (eventHeading == null) {
        break missingId;
      }

      id = R.id.fileUploadCreateEvent;
      LinearLayout fileUploadCreateEvent = ViewBindings.findChildViewById(rootView, id);
      if (fileUploadCreateEvent == null) {
        break missingId;
      }

      id = R.id.folderImg;
      ImageView folderImg = ViewBindings.findChildViewById(rootView, id);
      if (folderImg == null) {
        break missingId;
      }

      id = R.id.imagePathTV;
      TextView imagePathTV = ViewBindings.findChildViewById(rootView, id);
      if (imagePathTV == null) {
        break missingId;
      }

      id = R.id.mapImageIcon;
      AppCompatImageView mapImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapImageIcon == null) {
        break missingId;
      }

      // The id keeps its underscore, reminderEditBox_layout, while the local variable and field
      // use reminderEditBoxLayout. A search by field name will not find the id.
      id = R.id.reminderEditBox_layout;
      LinearLayout reminderEditBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderEditBoxLayout == null) {
        break missingId;
      }

      id = R.id.startTime;
      Button startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // The cast requires the root of the inflated tree to be a CoordinatorLayout. With any other
      // root, a ClassCastException is thrown here after all lookups succeed.
      return new ActivityCreateEventBinding((CoordinatorLayout) rootView, addReminder,
          backIconCreateEvent, buttonSaveCreate, datePickerCreateEvent, edDescription, edEventTime,
          edEventTime1, edEventTime2, edEventTime3, edLocation, edTitle, endTime, eventHeading,
          fileUploadCreateEvent, folderImg, imagePathTV, mapImageIcon, reminderEditBoxLayout,
          startTime, topLinear);
    }
    // Reached only through a break, so id is the first missing view in check order. If addReminder
    // and topLinear are both absent, the message names addReminder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
