/*
 * Binds the create_event_dialog layout, a CardView with cancel and done buttons, a spinner, a
 * heading text and an editable text field. Both inflate overloads feed the new view to bind, which
 * resolves the five ids in a fixed order. It builds the binding only if every one is found; a
 * missing id ends in a NullPointerException that names it.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class CreateEventDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button CreateEventCancel;

  @NonNull
  public final Button CreateEventDone;

  @NonNull
  public final Spinner createEventSpinner2;

  @NonNull
  public final TextView dialogHeadingTv;

  /**
   * This field is typed as AppCompatEditText, so the ed_createEvent entry must be that class or a
   * subclass. Any other widget type throws ClassCastException when assigned.
   */
  @NonNull
  public final AppCompatEditText edCreateEvent;

  private CreateEventDialogBinding(@NonNull CardView rootView, @NonNull Button CreateEventCancel,
      @NonNull Button CreateEventDone, @NonNull Spinner createEventSpinner2,
      @NonNull TextView dialogHeadingTv, @NonNull AppCompatEditText edCreateEvent) {
    this.rootView = rootView;
    this.CreateEventCancel = CreateEventCancel;
    this.CreateEventDone = CreateEventDone;
    this.createEventSpinner2 = createEventSpinner2;
    this.dialogHeadingTv = dialogHeadingTv;
    this.edCreateEvent = edCreateEvent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEventDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching, which leaves placement of
    // getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateEventDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_event_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEventDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Ids are tried in the order CreateEventCancel, CreateEventDone, createEventSpinner2,
    // dialog_heading_tv, ed_createEvent. For example, a layout without dialog_heading_tv gets
    // through three lookups; the break then leaves id at R.id.dialog_heading_tv, and the message
    // reports it.
    missingId: {
      id = R.id.CreateEventCancel;
      Button CreateEventCancel = ViewBindings.findChildViewById(rootView, id);
      if (CreateEventCancel == null) {
        break missingId;
      }

      id = R.id.CreateEventDone;
      Button CreateEventDone = ViewBindings.findChildViewById(rootView, id);
      if (CreateEventDone == null) {
        break missingId;
      }

      id = R.id.createEventSpinner2;
      Spinner createEventSpinner2 = ViewBindings.findChildViewById(rootView, id);
      if (createEventSpinner2 == null) {
        break missingId;
      }

      id = R.id.dialog_heading_tv;
      TextView dialogHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeadingTv == null) {
        break missingId;
      }

      id = R.id.ed_createEvent;
      AppCompatEditText edCreateEvent = ViewBindings.findChildViewById(rootView, id);
      if (edCreateEvent == null) {
        break missingId;
      }

      // The CardView cast is the final check and runs only after all five children are found.
      return new CreateEventDialogBinding((CardView) rootView, CreateEventCancel, CreateEventDone,
          createEventSpinner2, dialogHeadingTv, edCreateEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
