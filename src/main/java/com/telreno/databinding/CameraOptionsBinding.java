/*
 * Exposes the camera_options layout, a LinearLayout root with two AppCompatTextView children,
 * captureImage and recordVideo, as typed fields. The one-argument inflate delegates with no
 * parent, while the three-argument form inflates and optionally attaches. Both hand the root to
 * bind, which checks that each child exists before constructing the immutable binding.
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

public final class CameraOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView captureImage;

  @NonNull
  public final AppCompatTextView recordVideo;

  private CameraOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView captureImage, @NonNull AppCompatTextView recordVideo) {
    this.rootView = rootView;
    this.captureImage = captureImage;
    this.recordVideo = recordVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each found view stays in scope only inside this block, which is why the constructor call
    // sits inside it and the error path sits after it.
    missingId: {
      id = R.id.captureImage;
      AppCompatTextView captureImage = ViewBindings.findChildViewById(rootView, id);
      if (captureImage == null) {
        break missingId;
      }

      id = R.id.recordVideo;
      AppCompatTextView recordVideo = ViewBindings.findChildViewById(rootView, id);
      if (recordVideo == null) {
        break missingId;
      }

      return new CameraOptionsBinding((LinearLayout) rootView, captureImage, recordVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
