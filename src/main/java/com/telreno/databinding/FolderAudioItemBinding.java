/*
 * Binds the folder_audio_item layout, a LinearLayout row with an ImageView and two TextViews, to
 * typed fields. Both inflate methods end in bind, which looks up imageVIewRingtone, textView12 and
 * textView13 in that order. It returns a binding only when all three are found, and otherwise
 * throws, naming the first one absent.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FolderAudioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageVIewRingtone;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  private FolderAudioItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageVIewRingtone, @NonNull TextView textView12,
      @NonNull TextView textView13) {
    this.rootView = rootView;
    this.imageVIewRingtone = imageVIewRingtone;
    this.textView12 = textView12;
    this.textView13 = textView13;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderAudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the row is inflated without parent layout parameters and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attaching happens only through addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.folder_audio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderAudioItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error.
    int id;
    missingId: {
      id = R.id.imageVIewRingtone;
      ImageView imageVIewRingtone = ViewBindings.findChildViewById(rootView, id);
      if (imageVIewRingtone == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after the lookups, so a wrong root type shows up as
      // ClassCastException and not as a missing-view error.
      return new FolderAudioItemBinding((LinearLayout) rootView, imageVIewRingtone, textView12,
          textView13);
    }
    // id holds the failed lookup. For example, if textView12 is absent, id is R.id.textView12, the
    // message names textView12, and textView13 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
