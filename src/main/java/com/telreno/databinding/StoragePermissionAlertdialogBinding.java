/*
 * Binds storage_permission_alertdialog into a holder for its root LinearLayout and one
 * AppCompatTextView. inflate builds the tree and hands it to bind. bind resolves the text view by
 * id and, if it is absent, throws a NullPointerException carrying the resource name. The private
 * constructor makes bind the only source of instances.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class StoragePermissionAlertdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView permissionInstructionTv;

  private StoragePermissionAlertdialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView permissionInstructionTv) {
    this.rootView = rootView;
    this.permissionInstructionTv = permissionInstructionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoragePermissionAlertdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. Attaching happens via addView when
   * attachToParent is true, so a null parent is allowed only when that flag is false.
   */
  @NonNull
  public static StoragePermissionAlertdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storage_permission_alertdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoragePermissionAlertdialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Even with a single lookup, the labeled block routes the failure to the shared error code
    // below, and success returns from within the block.
    missingId: {
      id = R.id.permission_instruction_tv;
      AppCompatTextView permissionInstructionTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionInstructionTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new StoragePermissionAlertdialogBinding((LinearLayout) rootView,
          permissionInstructionTv);
    }
    // Because permission_instruction_tv is the only lookup, id always holds it here and the
    // message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
