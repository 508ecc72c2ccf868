/*
 * Binds the fragment_audio layout, a RelativeLayout holding a RecyclerView and a ProgressBar, to
 * typed fields. Both inflate methods end in bind, which finds audioRecycler and then pbAudio. It
 * returns a binding only when both exist, and otherwise throws, naming the first one absent.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView audioRecycler;

  @NonNull
  public final ProgressBar pbAudio;

  private FragmentAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView audioRecycler, @NonNull ProgressBar pbAudio) {
    this.rootView = rootView;
    this.audioRecycler = audioRecycler;
    this.pbAudio = pbAudio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated without parent layout parameters and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here, so parent only supplies layout parameters. addView below
    // attaches, and fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error.
    int id;
    missingId: {
      id = R.id.audioRecycler;
      RecyclerView audioRecycler = ViewBindings.findChildViewById(rootView, id);
      if (audioRecycler == null) {
        break missingId;
      }

      id = R.id.pbAudio;
      ProgressBar pbAudio = ViewBindings.findChildViewById(rootView, id);
      if (pbAudio == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both lookups succeed; a different root type
      // throws ClassCastException here.
      return new FragmentAudioBinding((RelativeLayout) rootView, audioRecycler, pbAudio);
    }
    // id holds the failed lookup. If audioRecycler is absent, pbAudio is never searched and the
    // message names only audioRecycler; if only pbAudio is absent, the message names pbAudio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
