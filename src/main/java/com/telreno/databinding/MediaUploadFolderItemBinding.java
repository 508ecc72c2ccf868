/*
 * Wraps the media_upload_folder_item layout: a LinearLayout root with three text views for a
 * folder's name, size and file count. inflate loads the layout and delegates to bind, which finds
 * each text view by ID. An instance is built only when all three exist; otherwise bind throws
 * before any object is created.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class MediaUploadFolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final TextView folderSize;

  @NonNull
  public final TextView totalFiles;

  private MediaUploadFolderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView folderName, @NonNull TextView folderSize, @NonNull TextView totalFiles) {
    this.rootView = rootView;
    this.folderName = folderName;
    this.folderSize = folderSize;
    this.totalFiles = totalFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root gets no layout parameters from a container and is not
   * attached.
   */
  @NonNull
  public static MediaUploadFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaUploadFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_upload_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaUploadFolderItemBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    // The three lookups run in the order folderName, folderSize, totalFiles, and id is updated
    // before each, so a break leaves it on the view that failed; for example it holds totalFiles
    // when the first two resolve.
    missingId: {
      id = R.id.folderName;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.folderSize;
      TextView folderSize = ViewBindings.findChildViewById(rootView, id);
      if (folderSize == null) {
        break missingId;
      }

      id = R.id.totalFiles;
      TextView totalFiles = ViewBindings.findChildViewById(rootView, id);
      if (totalFiles == null) {
        break missingId;
      }

      return new MediaUploadFolderItemBinding((LinearLayout) rootView, folderName, folderSize,
          totalFiles);
    }
    // Turns the numeric ID into its resource name so the NullPointerException message reads as a
    // layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
