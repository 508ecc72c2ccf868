/*
 * Holds typed references to the children of the activity_my_folder layout, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes its root to
 * bind, or a caller can call bind on a view that is already inflated. bind searches for ten
 * required children and builds the binding only when all of them are present. Otherwise it throws
 * with the resource name of the first absent id. The fields are set once, in the private
 * constructor.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityMyFolderBinding implements ViewBinding {
  /**
   * This is the layout's top view. It stays private and is exposed through getRoot, which narrows
   * the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addFolderButtonMyFolder;

  @NonNull
  public final LinearLayout anbs;

  @NonNull
  public final ImageView backIconFolder;

  @NonNull
  public final ImageView closeIconFolder;

  @NonNull
  public final RecyclerView folderRecyclerView;

  @NonNull
  public final TextView headingFolder;

  @NonNull
  public final RecyclerView recentRecyclerView;

  @NonNull
  public final EditText searchFolderEdittext;

  @NonNull
  public final ImageView searchIconFolder;

  @NonNull
  public final ConstraintLayout topLinear;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityMyFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addFolderButtonMyFolder, @NonNull LinearLayout anbs,
      @NonNull ImageView backIconFolder, @NonNull ImageView closeIconFolder,
      @NonNull RecyclerView folderRecyclerView, @NonNull TextView headingFolder,
      @NonNull RecyclerView recentRecyclerView, @NonNull EditText searchFolderEdittext,
      @NonNull ImageView searchIconFolder, @NonNull ConstraintLayout topLinear) {
    this.rootView = rootView;
    this.addFolderButtonMyFolder = addFolderButtonMyFolder;
    this.anbs = anbs;
    this.backIconFolder = backIconFolder;
    this.closeIconFolder = closeIconFolder;
    this.folderRecyclerView = folderRecyclerView;
    this.headingFolder = headingFolder;
    this.recentRecyclerView = recentRecyclerView;
    this.searchFolderEdittext = searchFolderEdittext;
    this.searchIconFolder = searchIconFolder;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root gets no layout params from a container and is
    // attached nowhere. The caller must add getRoot() to a hierarchy or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false here and is done by hand below, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_my_folder, parent, false);
    // Passing true needs a non-null parent, because with null the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // A break jumps past the return to the throw after the block. The only other way out of the
    // block is the return, so the throw runs only on a failed lookup.
    missingId: {
      id = R.id.add_folder_button_MyFolder;
      // findChildViewById takes its result type from the assignment. A view that has this id but a
      // different type fails here with ClassCastException instead of returning null.
      ImageView addFolderButtonMyFolder = ViewBindings.findChildViewById(rootView, id);
      if (addFolderButtonMyFolder == null) {
        break missingId;
      }

      id = R.id.anbs;
      LinearLayout anbs = ViewBindings.findChildViewById(rootView, id);
      if (anbs == null) {
        break missingId;
      }

      id = R.id.back_icon_folder;
      ImageView backIconFolder = ViewBindings.findChildViewById(rootView, id);
      if (backIconFolder == null) {
        break missingId;
      }

      id = R.id.close_icon_folder;
      ImageView closeIconFolder = ViewBindings.findChildViewById(rootView, id);
      if (closeIconFolder == null) {
        break missingId;
      }

      id = R.id.folderRecyclerView;
      RecyclerView folderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (folderRecyclerView == null) {
        break missingId;
      }

      id = R.id.headingFolder;
      TextView headingFolder = ViewBindings.findChildViewById(rootView, id);
      if (headingFolder == null) {
        break missingId;
      }

      id = R.id.recentRecyclerView;
      RecyclerView recentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_folder_edittext;
      EditText searchFolderEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchFolderEdittext == null) {
        break missingId;
      }

      id = R.id.search_icon_folder;
      ImageView searchIconFolder = ViewBindings.findChildViewById(rootView, id);
      if (searchIconFolder == null) {
        break missingId;
      }

      id = R.id.topLinear;
      ConstraintLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout. It runs only after all ten
      // lookups succeed, so a missing child is reported before a wrong root type.
      return new ActivityMyFolderBinding((RelativeLayout) rootView, addFolderButtonMyFolder, anbs,
          backIconFolder, closeIconFolder, folderRecyclerView, headingFolder, recentRecyclerView,
          searchFolderEdittext, searchIconFolder, topLinear);
    }
    // id still holds the lookup that failed. If search_icon_folder is absent, the message ends
    // with "com.telreno:id/search_icon_folder".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers of the @NonNull bind never get a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
