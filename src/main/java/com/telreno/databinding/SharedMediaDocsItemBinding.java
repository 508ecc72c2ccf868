/*
 * Turns the shared_media_docs_item layout into a typed holder for its root LinearLayout and five
 * child views: date, icon, name, size and time. Both inflate overloads end in bind. bind looks up
 * each child by id and either builds the holder or throws, naming the first id it did not find.
 * The constructor is private, so bind is the only way to get an instance, and the final fields
 * keep the views they were bound to.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class SharedMediaDocsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView docsDate;

  @NonNull
  public final AppCompatImageView docsIcon;

  @NonNull
  public final AppCompatTextView docsName;

  @NonNull
  public final AppCompatTextView docsSize;

  @NonNull
  public final AppCompatTextView docsTime;

  private SharedMediaDocsItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView docsDate, @NonNull AppCompatImageView docsIcon,
      @NonNull AppCompatTextView docsName, @NonNull AppCompatTextView docsSize,
      @NonNull AppCompatTextView docsTime) {
    this.rootView = rootView;
    this.docsDate = docsDate;
    this.docsIcon = docsIcon;
    this.docsName = docsName;
    this.docsSize = docsSize;
    this.docsTime = docsTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedMediaDocsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach forced to false, so the parent supplies
   * layout params without the view being attached; attaching, if asked for, is done by hand
   * afterwards. A true attachToParent needs a non-null parent, because parent.addView is called
   * directly.
   */
  @NonNull
  public static SharedMediaDocsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shared_media_docs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedMediaDocsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to the same error code below it. The success
    // path returns from inside the block, so the lines after it run only when a view is missing.
    missingId: {
      id = R.id.docs_date;
      AppCompatTextView docsDate = ViewBindings.findChildViewById(rootView, id);
      if (docsDate == null) {
        break missingId;
      }

      id = R.id.docs_icon;
      AppCompatImageView docsIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIcon == null) {
        break missingId;
      }

      id = R.id.docs_name;
      AppCompatTextView docsName = ViewBindings.findChildViewById(rootView, id);
      if (docsName == null) {
        break missingId;
      }

      id = R.id.docs_size;
      AppCompatTextView docsSize = ViewBindings.findChildViewById(rootView, id);
      if (docsSize == null) {
        break missingId;
      }

      id = R.id.docs_time;
      AppCompatTextView docsTime = ViewBindings.findChildViewById(rootView, id);
      if (docsTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after all five lookups have succeeded.
      return new SharedMediaDocsItemBinding((LinearLayout) rootView, docsDate, docsIcon, docsName,
          docsSize, docsTime);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order; for example, with both docs_icon and docs_size absent it names docs_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
