/*
 * Binds the layout_for_add_folder layout, whose CoordinatorLayout root holds a folder-name text
 * field and a submit button, to typed fields. The inflate overloads load the layout and pass its
 * root to bind, which finds both children by ID and fails with the ID of the first one that is
 * absent.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class LayoutForAddFolderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button addFolderSubmit;

  @NonNull
  public final EditText edGetFolderName;

  private LayoutForAddFolderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button addFolderSubmit, @NonNull EditText edGetFolderName) {
    this.rootView = rootView;
    this.addFolderSubmit = addFolderSubmit;
    this.edGetFolderName = edGetFolderName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForAddFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForAddFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // parameters, while the add stays under this method's control.
    View root = inflater.inflate(R.layout.layout_for_add_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForAddFolderBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    // addFolderSubmit is checked before edGetFolderName, so if both are missing only the button's
    // ID is reported.
    missingId: {
      id = R.id.addFolderSubmit;
      Button addFolderSubmit = ViewBindings.findChildViewById(rootView, id);
      if (addFolderSubmit == null) {
        break missingId;
      }

      id = R.id.edGetFolderName;
      EditText edGetFolderName = ViewBindings.findChildViewById(rootView, id);
      if (edGetFolderName == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with ClassCastException, after both
      // children were found.
      return new LayoutForAddFolderBinding((CoordinatorLayout) rootView, addFolderSubmit,
          edGetFolderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
