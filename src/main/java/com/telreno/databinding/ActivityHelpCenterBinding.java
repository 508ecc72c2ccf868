/*
 * Binds the help center layout, whose root is a ScrollView, to seven typed child-view fields. The
 * inflate overloads create the layout and hand its root to bind. bind looks up each child by id
 * and builds the instance only once all are found, so no field is null on a constructed binding.
 * The first missing id ends binding with an exception naming it.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityHelpCenterBinding implements ViewBinding {
  /**
   * Kept as ScrollView because bind casts the given root to that type; a different root type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout fileUploadHelp;

  @NonNull
  public final TextView imagePathTV;

  @NonNull
  public final EditText message;

  @NonNull
  public final Spinner spinnerReasonHelp;

  @NonNull
  public final Button submit;

  @NonNull
  public final LinearLayout topLinear;

  private ActivityHelpCenterBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
      @NonNull LinearLayout fileUploadHelp, @NonNull TextView imagePathTV, @NonNull EditText message,
      @NonNull Spinner spinnerReasonHelp, @NonNull Button submit, @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.back = back;
    this.fileUploadHelp = fileUploadHelp;
    this.imagePathTV = imagePathTV;
    this.message = message;
    this.spinnerReasonHelp = spinnerReasonHelp;
    this.submit = submit;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is this layout's root rather than the parent;
    // attaching is done by addView below, which needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The order of checks decides the reported id: with back present and fileUploadHelp absent,
    // the error names fileUploadHelp and the remaining five views are not searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fileUploadHelp;
      LinearLayout fileUploadHelp = ViewBindings.findChildViewById(rootView, id);
      if (fileUploadHelp == null) {
        break missingId;
      }

      id = R.id.imagePathTV;
      TextView imagePathTV = ViewBindings.findChildViewById(rootView, id);
      if (imagePathTV == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.spinnerReasonHelp;
      Spinner spinnerReasonHelp = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReasonHelp == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null views.
      return new ActivityHelpCenterBinding((ScrollView) rootView, back, fileUploadHelp, imagePathTV,
          message, spinnerReasonHelp, submit, topLinear);
    }
    // The value left in id is the failing one, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
