/*
 * Binds the poll_time_dialog layout, whose root must be a RelativeLayout, to a holder with a
 * single required Spinner child. inflate builds the view tree and passes its root to bind, which
 * looks up the spinner and either returns the holder or throws a NullPointerException naming the
 * missing id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class PollTimeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner pollTimeSpinner;

  private PollTimeDialogBinding(@NonNull RelativeLayout rootView, @NonNull Spinner pollTimeSpinner) {
    this.rootView = rootView;
    this.pollTimeSpinner = pollTimeSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the inflated root is returned and is attached
    // separately below.
    View root = inflater.inflate(R.layout.poll_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollTimeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view that is missing.
    int id;
    missingId: {
      // With only one required view, a break can come only from this lookup, so the error message
      // always names pollTimeSpinner.
      id = R.id.pollTimeSpinner;
      Spinner pollTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pollTimeSpinner == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root passed to bind is any layout other than a
      // RelativeLayout.
      return new PollTimeDialogBinding((RelativeLayout) rootView, pollTimeSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
