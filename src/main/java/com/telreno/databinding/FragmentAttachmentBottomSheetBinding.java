/*
 * Binds the fragment_attachment_bottom_sheet layout, whose LinearLayout root has no named
 * children, so the binding holds only the root. Both inflate methods end in bind, which checks the
 * root for null and casts it.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telreno.R;

public final class FragmentAttachmentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentAttachmentBottomSheetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_attachment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentBottomSheetBinding bind(@NonNull View rootView) {
    // No child lookup runs here that would fail on a null root, so this check is the only guard
    // and throws a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new FragmentAttachmentBottomSheetBinding((LinearLayout) rootView);
  }
}
