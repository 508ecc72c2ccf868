/*
 * Binds the home screen layout's RelativeLayout root and thirteen children, among them a
 * BottomNavigationView, an EditText, a Button, image views, layouts and three plain views, to
 * typed fields. Inflation goes through inflate, which always finishes with bind. bind finds each
 * child by id in declaration order and constructs the binding only when every lookup succeeds.
 * Otherwise it throws, naming the first id that could not be found.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telreno.R;

public final class ActivityHomeScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final LinearLayout bottomLine;

  /**
   * BottomNavigationView comes from the Material Components library, so this binding needs that
   * dependency along with ConstraintLayout for topLinearHome.
   */
  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final Button clear;

  @NonNull
  public final ImageView closeSearch;

  @NonNull
  public final FrameLayout flWrapper;

  @NonNull
  public final EditText searchChatBox;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ConstraintLayout topLinearHome;

  @NonNull
  public final ImageView videoCallIcon;

  /**
   * Typed as plain View, like viewMenu and viewProfile, so any widget with this id passes the
   * lookup and callers must cast it themselves if they need a subclass.
   */
  @NonNull
  public final View viewChat;

  @NonNull
  public final View viewMenu;

  @NonNull
  public final View viewProfile;

  /**
   * Only bind calls this, after checking all thirteen views, so the constructor performs no checks
   * of its own.
   */
  private ActivityHomeScreenBinding(@NonNull RelativeLayout rootView, @NonNull TextView appTitle,
      @NonNull LinearLayout bottomLine, @NonNull BottomNavigationView bottomNav,
      @NonNull Button clear, @NonNull ImageView closeSearch, @NonNull FrameLayout flWrapper,
      @NonNull EditText searchChatBox, @NonNull ImageView searchIcon,
      @NonNull ConstraintLayout topLinearHome, @NonNull ImageView videoCallIcon,
      @NonNull View viewChat, @NonNull View viewMenu, @NonNull View viewProfile) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.bottomLine = bottomLine;
    this.bottomNav = bottomNav;
    this.clear = clear;
    this.closeSearch = closeSearch;
    this.flWrapper = flWrapper;
    this.searchChatBox = searchChatBox;
    this.searchIcon = searchIcon;
    this.topLinearHome = topLinearHome;
    this.videoCallIcon = videoCallIcon;
    this.viewChat = viewChat;
    this.viewMenu = viewMenu;
    this.viewProfile = viewProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without container layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, which bind needs;
    // attaching, when asked, is done by addView afterwards on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.activity_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeScreenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Each break leaves this block with id set to the lookup that failed, skipping the constructor
    // and falling through to the exception.
    missingId: {
      id = R.id.appTitle;
      // findChildViewById returns null rather than throwing when nothing has this id, which is
      // what lets each check route to the error path.
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      LinearLayout bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.closeSearch;
      ImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      // The id is fl_wrapper, while the field holding the view is named flWrapper.
      id = R.id.fl_wrapper;
      FrameLayout flWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flWrapper == null) {
        break missingId;
      }

      id = R.id.searchChatBox;
      EditText searchChatBox = ViewBindings.findChildViewById(rootView, id);
      if (searchChatBox == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.topLinearHome;
      ConstraintLayout topLinearHome = ViewBindings.findChildViewById(rootView, id);
      if (topLinearHome == null) {
        break missingId;
      }

      id = R.id.videoCallIcon;
      ImageView videoCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoCallIcon == null) {
        break missingId;
      }

      id = R.id.viewChat;
      View viewChat = ViewBindings.findChildViewById(rootView, id);
      if (viewChat == null) {
        break missingId;
      }

      id = R.id.viewMenu;
      View viewMenu = ViewBindings.findChildViewById(rootView, id);
      if (viewMenu == null) {
        break missingId;
      }

      id = R.id.viewProfile;
      View viewProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewProfile == null) {
        break missingId;
      }

      // The cast to RelativeLayout matches the rootView field; a layout with another root type
      // fails here rather than at a lookup.
      return new ActivityHomeScreenBinding((RelativeLayout) rootView, appTitle, bottomLine,
          bottomNav, clear, closeSearch, flWrapper, searchChatBox, searchIcon, topLinearHome,
          videoCallIcon, viewChat, viewMenu, viewProfile);
    }
    // For example, if only viewProfile is missing, all twelve earlier lookups succeed, id ends as
    // R.id.viewProfile, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
