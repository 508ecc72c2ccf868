/*
 * Holds typed references to the six child views of the share-message bottom sheet layout, which is
 * rooted at a RelativeLayout. inflate creates the view tree and passes it to bind. bind looks up
 * each id in turn and either builds the binding or throws a NullPointerException naming the first
 * id it could not find. The fields are final and set only by the private constructor, so a binding
 * always holds every view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FragmentShareMessageBottomSheetBinding implements ViewBinding {
  /**
   * Filled by casting bind's argument, so the layout's root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView chatsRecycler;

  @NonNull
  public final ImageView closeSearch;

  @NonNull
  public final AppCompatImageView scheduleIcon;

  /**
   * searchMyEventEdittext and searchMyEventLd come from ids spelled with different separators,
   * search_my_event_edittext and searchMyEvent_ld; changing either id in the layout makes bind
   * fail.
   */
  @NonNull
  public final AppCompatEditText searchMyEventEdittext;

  @NonNull
  public final LinearLayout searchMyEventLd;

  @NonNull
  public final AppCompatImageView sendMessageImageview;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private FragmentShareMessageBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView chatsRecycler, @NonNull ImageView closeSearch,
      @NonNull AppCompatImageView scheduleIcon, @NonNull AppCompatEditText searchMyEventEdittext,
      @NonNull LinearLayout searchMyEventLd, @NonNull AppCompatImageView sendMessageImageview) {
    this.rootView = rootView;
    this.chatsRecycler = chatsRecycler;
    this.closeSearch = closeSearch;
    this.scheduleIcon = scheduleIcon;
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
  public static FragmentShareMessageBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller places getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareMessageBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; with
    // true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_share_message_bottom_sheet, parent, false);
    // parent must be non-null here because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareMessageBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // Example: if chats_recycler is found but close_search is not, id is R.id.close_search at the
    // break and the later four ids are skipped.
    missingId: {
      id = R.id.chats_recycler;
      RecyclerView chatsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatsRecycler == null) {
        break missingId;
      }

      id = R.id.close_search;
      ImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.scheduleIcon;
      AppCompatImageView scheduleIcon = ViewBindings.findChildViewById(rootView, id);
      if (scheduleIcon == null) {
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

      return new FragmentShareMessageBottomSheetBinding((RelativeLayout) rootView, chatsRecycler,
          closeSearch, scheduleIcon, searchMyEventEdittext, searchMyEventLd, sendMessageImageview);
    }
    // Reached only via a break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
