/*
 * Binds the activity_folder_view layout to nine typed fields under a RelativeLayout root, among
 * them a RecyclerView, an EditText and a CircleImageView from the de.hdodenhof library. inflate
 * builds the tree and passes its root to bind. bind resolves the children one id at a time and
 * constructs the binding only when all are present, otherwise throwing with the first missing id.
 * The fields are final and public, so callers read them directly but cannot repoint them.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityFolderViewBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, which overrides ViewBinding's method with the narrower
   * RelativeLayout return type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIconFolder;

  @NonNull
  public final ImageView closeIconFolder;

  @NonNull
  public final RecyclerView filesRecycler;

  @NonNull
  public final TextView headingFolder;

  @NonNull
  public final EditText searchFolderEdittext;

  @NonNull
  public final ImageView searchIconFolder;

  /**
   * Typed ConstraintLayout here, unlike the LinearLayout fields of the same name in other bindings
   * of this package; bind assigns the topLinear lookup to this type.
   */
  @NonNull
  public final ConstraintLayout topLinear;

  @NonNull
  public final TextView tvNoFiles;

  @NonNull
  public final CircleImageView uploadFile;

  private ActivityFolderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIconFolder, @NonNull ImageView closeIconFolder,
      @NonNull RecyclerView filesRecycler, @NonNull TextView headingFolder,
      @NonNull EditText searchFolderEdittext, @NonNull ImageView searchIconFolder,
      @NonNull ConstraintLayout topLinear, @NonNull TextView tvNoFiles,
      @NonNull CircleImageView uploadFile) {
    this.rootView = rootView;
    this.backIconFolder = backIconFolder;
    this.closeIconFolder = closeIconFolder;
    this.filesRecycler = filesRecycler;
    this.headingFolder = headingFolder;
    this.searchFolderEdittext = searchFolderEdittext;
    this.searchIconFolder = searchIconFolder;
    this.topLinear = topLinear;
    this.tvNoFiles = tvNoFiles;
    this.uploadFile = uploadFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the returned view the layout root;
    // parent is still used for the root's layout parameters when non-null.
    View root = inflater.inflate(R.layout.activity_folder_view, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFolderViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // If, for example, files_recycler is absent, the block breaks after the third lookup, the two
    // views already found are discarded, and the error names files_recycler.
    missingId: {
      id = R.id.backIcon_folder;
      ImageView backIconFolder = ViewBindings.findChildViewById(rootView, id);
      if (backIconFolder == null) {
        break missingId;
      }

      id = R.id.closeIcon_folder;
      ImageView closeIconFolder = ViewBindings.findChildViewById(rootView, id);
      if (closeIconFolder == null) {
        break missingId;
      }

      id = R.id.files_recycler;
      RecyclerView filesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filesRecycler == null) {
        break missingId;
      }

      id = R.id.heading_folder;
      TextView headingFolder = ViewBindings.findChildViewById(rootView, id);
      if (headingFolder == null) {
        break missingId;
      }

      id = R.id.searchFolder_edittext;
      EditText searchFolderEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchFolderEdittext == null) {
        break missingId;
      }

      id = R.id.searchIcon_folder;
      ImageView searchIconFolder = ViewBindings.findChildViewById(rootView, id);
      if (searchIconFolder == null) {
        break missingId;
      }

      id = R.id.topLinear;
      ConstraintLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      id = R.id.tv_no_files;
      TextView tvNoFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFiles == null) {
        break missingId;
      }

      id = R.id.upload_file;
      CircleImageView uploadFile = ViewBindings.findChildViewById(rootView, id);
      if (uploadFile == null) {
        break missingId;
      }

      // Reached only with all nine views found; the cast fails with ClassCastException if rootView
      // is not a RelativeLayout.
      return new ActivityFolderViewBinding((RelativeLayout) rootView, backIconFolder,
          closeIconFolder, filesRecycler, headingFolder, searchFolderEdittext, searchIconFolder,
          topLinear, tvNoFiles, uploadFile);
    }
    // Runs only after a break, so id is always one of the nine ids set above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
