/*
 * Binds the activity_data_backup layout, whose root is a ScrollView, to eight typed view fields.
 * inflate builds the view tree and hands its root to bind. bind checks each child id in turn and
 * either returns a binding with all eight non-null or throws a NullPointerException naming the
 * first id not found.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityDataBackupBinding implements ViewBinding {
  /**
   * Root of the inflated layout as passed to bind, cast to ScrollView; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView backupTV;

  @NonNull
  public final Button login;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Button start;

  @NonNull
  public final LinearLayout topLinear;

  @NonNull
  public final TextView tvBackupStatus;

  @NonNull
  public final TextView tvGoogleId;

  private ActivityDataBackupBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
      @NonNull TextView backupTV, @NonNull Button login, @NonNull ProgressBar pbLoading,
      @NonNull Button start, @NonNull LinearLayout topLinear, @NonNull TextView tvBackupStatus,
      @NonNull TextView tvGoogleId) {
    this.rootView = rootView;
    this.back = back;
    this.backupTV = backupTV;
    this.login = login;
    this.pbLoading = pbLoading;
    this.start = start;
    this.topLinear = topLinear;
    this.tvBackupStatus = tvBackupStatus;
    this.tvGoogleId = tvGoogleId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the layout root itself; attaching happens on
    // the next lines when requested, which means parent must not be null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_data_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataBackupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // The labelled block works as an early exit: any break skips the constructor call and falls
    // through to the error path below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backupTV;
      TextView backupTV = ViewBindings.findChildViewById(rootView, id);
      if (backupTV == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // This id is read from com.hbb20.R rather than com.telreno.R, so the lookup uses whatever
      // value that class assigns to start.
      id = com.hbb20.R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.topLinear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      id = R.id.tvBackupStatus;
      TextView tvBackupStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupStatus == null) {
        break missingId;
      }

      id = R.id.tvGoogleId;
      TextView tvGoogleId = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleId == null) {
        break missingId;
      }

      // Only reached when all eight lookups found a view; a root that is not a ScrollView makes
      // this cast throw ClassCastException instead of the NullPointerException below.
      return new ActivityDataBackupBinding((ScrollView) rootView, back, backupTV, login, pbLoading,
          start, topLinear, tvBackupStatus, tvGoogleId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
