/*
 * Wraps the activity_audio_file_selecter layout, whose RelativeLayout root must contain one
 * RecyclerView with ID audioRecycler. inflate creates the views and passes the root to bind, which
 * either returns the holder or throws when that RecyclerView is absent.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityAudioFileSelecterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView audioRecycler;

  private ActivityAudioFileSelecterBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView audioRecycler) {
    this.rootView = rootView;
    this.audioRecycler = audioRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioFileSelecterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioFileSelecterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_audio_file_selecter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioFileSelecterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, id can only hold R.id.audioRecycler when the exception is thrown.
    missingId: {
      id = R.id.audioRecycler;
      RecyclerView audioRecycler = ViewBindings.findChildViewById(rootView, id);
      if (audioRecycler == null) {
        break missingId;
      }

      return new ActivityAudioFileSelecterBinding((RelativeLayout) rootView, audioRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
