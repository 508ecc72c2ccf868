/*
 * Holds typed references to the six child views of the upload-media bottom sheet layout, which is
 * rooted at a RelativeLayout. inflate creates the view tree and hands it to bind. bind looks up
 * each id in field order and builds the binding only when every one is found, reporting the first
 * missing id in a NullPointerException. Fields are final and set once by the private constructor.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FragmentUploadMediaBottomSheetBinding implements ViewBinding {
  /**
   * Filled by casting bind's argument, so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeSearch;

  /**
   * An AppCompatTextView, not a button; bound from R.id.createFolder.
   */
  @NonNull
  public final AppCompatTextView createFolder;

  @NonNull
  public final RecyclerView folderRecycler;

  /**
   * Bound from search_my_event_edittext and searchMyEvent_ld, ids that mix separator styles; the
   * layout must keep both spellings for bind to succeed.
   */
  @NonNull
  public final AppCompatEditText searchMyEventEdittext;

  @NonNull
  public final LinearLayout searchMyEventLd;

  @NonNull
  public final AppCompatImageView sendMessageImageview;

  /**
   * Only bind calls this, after all six lookups return views.
   */
  private FragmentUploadMediaBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeSearch, @NonNull AppCompatTextView createFolder,
      @NonNull RecyclerView folderRecycler, @NonNull AppCompatEditText searchMyEventEdittext,
      @NonNull LinearLayout searchMyEventLd, @NonNull AppCompatImageView sendMessageImageview) {
    this.rootView = rootView;
    this.closeSearch = closeSearch;
    this.createFolder = createFolder;
    this.folderRecycler = folderRecycler;
    this.searchMyEventEdittext = searchMyEventEdittext;
    this.searchMyEventLd = searchMyEventLd;
    this.sendMessageImageview = sendMessageImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadMediaBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-dependent layout attributes are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadMediaBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's own root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_upload_media_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadMediaBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // Example: if close_search and createFolder are found but folder_recycler is not, the break
    // leaves id as R.id.folder_recycler and the last three ids are never checked.
    missingId: {
      id = R.id.close_search;
      ImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.createFolder;
      AppCompatTextView createFolder = ViewBindings.findChildViewById(rootView, id);
      if (createFolder == null) {
        break missingId;
      }

      id = R.id.folder_recycler;
      RecyclerView folderRecycler = ViewBindings.findChildViewById(rootView, id);
      if (folderRecycler == null) {
        break missingId;
      }

      id = R.id.search_my_event_edittext;
      AppCompatEditText searchMyEventEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchMyEventEdittext == null) {
        break missingId;
      }

      id = R.id.searchMyEvent_ld;
      LinearLayout searchMyEventLd = ViewBindings.findChildViewById(rootView, id);
      if (searchMyEventLd == null) {
        break missingId;
      }

      id = R.id.sendMessage_imageview;
      AppCompatImageView sendMessageImageview = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageImageview == null) {
        break missingId;
      }

      return new FragmentUploadMediaBottomSheetBinding((RelativeLayout) rootView, closeSearch,
          createFolder, folderRecycler, searchMyEventEdittext, searchMyEventLd, sendMessageImageview);
    }
    // Reached only via a break; the id left from the failed lookup becomes a resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
