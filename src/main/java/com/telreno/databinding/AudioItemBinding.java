/*
 * Wraps an inflated audio_item layout in an object that exposes each of its views as a final
 * field: a ConstraintLayout root holding three text views, a check box and an image view. Both
 * inflate overloads funnel into bind, which looks up all five children in a fixed order. It builds
 * the binding only if every one is found, and otherwise throws naming the first missing id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class AudioItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioSize;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final TextView audioduration;

  @NonNull
  public final CheckBox checkBoxAudio;

  @NonNull
  public final ImageView imageView31;

  private AudioItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView audioSize,
      @NonNull TextView audioTitle, @NonNull TextView audioduration,
      @NonNull CheckBox checkBoxAudio, @NonNull ImageView imageView31) {
    this.rootView = rootView;
    this.audioSize = audioSize;
    this.audioTitle = audioTitle;
    this.audioduration = audioduration;
    this.checkBoxAudio = checkBoxAudio;
    this.imageView31 = imageView31;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root's layout parameters come from parent without
    // adding it; attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still set to that view's id, so
    // the first absent view in lookup order is reported; for example, if audioSize is found but
    // audioTitle is not, id is R.id.audioTitle at the break.
    missingId: {
      id = R.id.audioSize;
      TextView audioSize = ViewBindings.findChildViewById(rootView, id);
      if (audioSize == null) {
        break missingId;
      }

      id = R.id.audioTitle;
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.audioduration;
      TextView audioduration = ViewBindings.findChildViewById(rootView, id);
      if (audioduration == null) {
        break missingId;
      }

      id = R.id.checkBoxAudio;
      CheckBox checkBoxAudio = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAudio == null) {
        break missingId;
      }

      id = R.id.imageView31;
      ImageView imageView31 = ViewBindings.findChildViewById(rootView, id);
      if (imageView31 == null) {
        break missingId;
      }

      return new AudioItemBinding((ConstraintLayout) rootView, audioSize, audioTitle, audioduration,
          checkBoxAudio, imageView31);
    }
    // Reached only through a break; getResourceName turns the integer id into a readable name of
    // the form package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
