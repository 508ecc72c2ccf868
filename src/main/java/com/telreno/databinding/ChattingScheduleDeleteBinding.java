/*
 * Binds the chatting_schedule_delete layout, a ConstraintLayout root with two buttons, four
 * spinners, two text views and one plain view. Inflation routes through bind, which resolves the
 * nine ids one after another. It constructs the binding only when all of them resolve; otherwise
 * it throws with the resource name of the first id that failed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ChattingScheduleDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button button2;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final Spinner spinner6;

  @NonNull
  public final Spinner spinner7;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  /**
   * This field is typed only as View, so whatever widget carries R.id.view in the layout is
   * accepted without a narrower cast.
   */
  @NonNull
  public final View view;

  private ChattingScheduleDeleteBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull Button button2, @NonNull Spinner spinner, @NonNull Spinner spinner2,
      @NonNull Spinner spinner6, @NonNull Spinner spinner7, @NonNull TextView textView10,
      @NonNull TextView textView9, @NonNull View view) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.spinner = spinner;
    this.spinner2 = spinner2;
    this.spinner6 = spinner6;
    this.spinner7 = spinner7;
    this.textView10 = textView10;
    this.textView9 = textView9;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingScheduleDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingScheduleDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This follows the same inflate pattern: parent supplies the layout params, and attaching is
    // left to the check below. A null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.chatting_schedule_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingScheduleDeleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Each findChildViewById result is assigned to a variable of the declared widget type. An id
    // found on a view of another class therefore throws ClassCastException at that assignment
    // instead of breaking out.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner2;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.spinner6;
      Spinner spinner6 = ViewBindings.findChildViewById(rootView, id);
      if (spinner6 == null) {
        break missingId;
      }

      id = R.id.spinner7;
      Spinner spinner7 = ViewBindings.findChildViewById(rootView, id);
      if (spinner7 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      // If textView9 is absent, id equals R.id.textView9 at the break, R.id.view is never looked
      // up, and the exception message ends with that resource's name.
      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ChattingScheduleDeleteBinding((ConstraintLayout) rootView, button, button2,
          spinner, spinner2, spinner6, spinner7, textView10, textView9, view);
    }
    // getResourceName returns the full package:type/entry form of the id, and that form is what
    // the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
