/*
 * Binds the ringtone screen layout, with a back icon, a loading bar, a list, a submit tick and a
 * top container, to typed fields. inflate builds the tree from R.layout.activity_ringtone and
 * passes its root to bind. bind resolves five ids in order and constructs the binding once all are
 * found. A missing id ends bind with a NullPointerException carrying that id's resource name.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityRingtoneBinding implements ViewBinding {
  /**
   * Set from the view passed to bind and cast there to RelativeLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIconRingtone;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView ringtoneRecycler;

  @NonNull
  public final AppCompatImageView submitTick;

  @NonNull
  public final LinearLayout topLinear;

  private ActivityRingtoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIconRingtone, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView ringtoneRecycler, @NonNull AppCompatImageView submitTick,
      @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.backIconRingtone = backIconRingtone;
    this.pbLoading = pbLoading;
    this.ringtoneRecycler = ringtoneRecycler;
    this.submitTick = submitTick;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root instead of parent. The optional addView below
    // then attaches it, and requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRingtoneBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      id = R.id.back_icon_ringtone;
      ImageView backIconRingtone = ViewBindings.findChildViewById(rootView, id);
      if (backIconRingtone == null) {
        break missingId;
      }

      // findChildViewById is generic, and its result is cast to the declared type on assignment. A
      // view with this id that is not a ProgressBar therefore throws ClassCastException here
      // rather than breaking out.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.ringtone_recycler;
      RecyclerView ringtoneRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneRecycler == null) {
        break missingId;
      }

      // The fourth lookup. Reaching it means the first three ids were found, so a break here
      // reports R.id.submit_tick.
      id = R.id.submit_tick;
      AppCompatImageView submitTick = ViewBindings.findChildViewById(rootView, id);
      if (submitTick == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // Arguments are positional and follow the constructor's parameter order, not the lookup
      // order; both happen to match here.
      return new ActivityRingtoneBinding((RelativeLayout) rootView, backIconRingtone, pbLoading,
          ringtoneRecycler, submitTick, topLinear);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
