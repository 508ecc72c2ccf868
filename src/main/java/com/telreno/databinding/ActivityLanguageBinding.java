/*
 * Holds typed references to the views of the activity_language layout: a LinearLayout root holding
 * two RecyclerViews, a search EditText with its icon, a heading, and back and close icons. The
 * inflate methods build the view tree and pass it to bind. bind resolves eight ids in order and
 * either builds the binding or throws, naming the first id it could not find.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ActivityLanguageBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, which must be a LinearLayout or the final cast in bind
   * fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIconLanguage;

  @NonNull
  public final ImageView closeIconLanguage;

  @NonNull
  public final TextView headingLanguage;

  @NonNull
  public final RecyclerView languageRecyclerView;

  /**
   * A second list beside languageRecyclerView; bind finds each one under its own id, and both must
   * be present.
   */
  @NonNull
  public final RecyclerView recentLanguageRecycler;

  @NonNull
  public final ImageView searchIconLanguage;

  @NonNull
  public final EditText searchLanguageEdittext;

  @NonNull
  public final ConstraintLayout topLinear;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIconLanguage, @NonNull ImageView closeIconLanguage,
      @NonNull TextView headingLanguage, @NonNull RecyclerView languageRecyclerView,
      @NonNull RecyclerView recentLanguageRecycler, @NonNull ImageView searchIconLanguage,
      @NonNull EditText searchLanguageEdittext, @NonNull ConstraintLayout topLinear) {
    this.rootView = rootView;
    this.backIconLanguage = backIconLanguage;
    this.closeIconLanguage = closeIconLanguage;
    this.headingLanguage = headingLanguage;
    this.languageRecyclerView = languageRecyclerView;
    this.recentLanguageRecycler = recentLanguageRecycler;
    this.searchIconLanguage = searchIconLanguage;
    this.searchLanguageEdittext = searchLanguageEdittext;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes produce no layout params, and the root stays
   * detached.
   */
  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout root itself; when
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight ids in field order and stops at the first one with no matching descendant. A
   * view found under an id but of another class fails at assignment with ClassCastException.
   */
  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.backIconLanguage;
      ImageView backIconLanguage = ViewBindings.findChildViewById(rootView, id);
      if (backIconLanguage == null) {
        break missingId;
      }

      id = R.id.closeIconLanguage;
      ImageView closeIconLanguage = ViewBindings.findChildViewById(rootView, id);
      if (closeIconLanguage == null) {
        break missingId;
      }

      id = R.id.headingLanguage;
      TextView headingLanguage = ViewBindings.findChildViewById(rootView, id);
      if (headingLanguage == null) {
        break missingId;
      }

      id = R.id.languageRecyclerView;
      RecyclerView languageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (languageRecyclerView == null) {
        break missingId;
      }

      id = R.id.recentLanguageRecycler;
      RecyclerView recentLanguageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recentLanguageRecycler == null) {
        break missingId;
      }

      id = R.id.searchIconLanguage;
      ImageView searchIconLanguage = ViewBindings.findChildViewById(rootView, id);
      if (searchIconLanguage == null) {
        break missingId;
      }

      id = R.id.searchLanguageEdittext;
      EditText searchLanguageEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchLanguageEdittext == null) {
        break missingId;
      }

      id = R.id.topLinear;
      ConstraintLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups, so a root of another type causes
      // ClassCastException only when every child was found.
      return new ActivityLanguageBinding((LinearLayout) rootView, backIconLanguage,
          closeIconLanguage, headingLanguage, languageRecyclerView, recentLanguageRecycler,
          searchIconLanguage, searchLanguageEdittext, topLinear);
    }
    // Example: if searchLanguageEdittext is absent, id still holds R.id.searchLanguageEdittext,
    // and the message names it even if topLinear is missing too, since topLinear was never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
