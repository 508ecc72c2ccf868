/*
 * Holds typed references to the nineteen child views of the side bar fragment layout, whose root
 * is a LinearLayout. inflate builds the view tree from that layout and passes it to bind, and bind
 * also serves trees inflated elsewhere. bind looks up each id in the order the fields are
 * declared. It stops at the first id not found and throws a NullPointerException with that id's
 * resource name, so a binding exists only when all nineteen views are present. The private
 * constructor just stores them in final fields.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentSideBarBinding implements ViewBinding {
  /**
   * bind fills this by casting its argument to LinearLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Starts with a capital letter because its id, NewGroup_sidebar, does; it is still an instance
   * field, not a type.
   */
  @NonNull
  public final TextView NewGroupSidebar;

  @NonNull
  public final TextView adsSidebar;

  @NonNull
  public final TextView eventSidebar;

  /**
   * flWrapperHome and flWrapperHome1 are two separate FrameLayouts, and bind requires each of
   * them.
   */
  @NonNull
  public final FrameLayout flWrapperHome;

  @NonNull
  public final FrameLayout flWrapperHome1;

  @NonNull
  public final TextView folderSideBar;

  /**
   * frame1 and frame2 are typed as plain View, so any view class under those ids satisfies bind,
   * but callers get only View methods.
   */
  @NonNull
  public final View frame1;

  @NonNull
  public final View frame2;

  /**
   * homeLayout1 and homeLayout2 are FrameLayouts like the flWrapperHome pair; all four are looked
   * up separately.
   */
  @NonNull
  public final FrameLayout homeLayout1;

  @NonNull
  public final FrameLayout homeLayout2;

  @NonNull
  public final TextView logoutSidebar;

  @NonNull
  public final TextView notificationSidebar;

  @NonNull
  public final TextView pollSidebar;

  /**
   * A CircleImageView from the circleimageview library, the only image view in this binding.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView settingsSidebar;

  @NonNull
  public final TextView shareSidebar;

  @NonNull
  public final TextView starredSidebar;

  /**
   * Fields and lookups follow the character order of their names, which is why textView14 comes
   * before textView2 and NewGroupSidebar comes first.
   */
  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView2;

  /**
   * Private and called only from bind once all nineteen views are found; the argument order must
   * match the field list.
   */
  private FragmentSideBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView NewGroupSidebar, @NonNull TextView adsSidebar,
      @NonNull TextView eventSidebar, @NonNull FrameLayout flWrapperHome,
      @NonNull FrameLayout flWrapperHome1, @NonNull TextView folderSideBar, @NonNull View frame1,
      @NonNull View frame2, @NonNull FrameLayout homeLayout1, @NonNull FrameLayout homeLayout2,
      @NonNull TextView logoutSidebar, @NonNull TextView notificationSidebar,
      @NonNull TextView pollSidebar, @NonNull CircleImageView profileImage,
      @NonNull TextView settingsSidebar, @NonNull TextView shareSidebar,
      @NonNull TextView starredSidebar, @NonNull TextView textView14, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.NewGroupSidebar = NewGroupSidebar;
    this.adsSidebar = adsSidebar;
    this.eventSidebar = eventSidebar;
    this.flWrapperHome = flWrapperHome;
    this.flWrapperHome1 = flWrapperHome1;
    this.folderSideBar = folderSideBar;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.homeLayout1 = homeLayout1;
    this.homeLayout2 = homeLayout2;
    this.logoutSidebar = logoutSidebar;
    this.notificationSidebar = notificationSidebar;
    this.pollSidebar = pollSidebar;
    this.profileImage = profileImage;
    this.settingsSidebar = settingsSidebar;
    this.shareSidebar = shareSidebar;
    this.starredSidebar = starredSidebar;
    this.textView14 = textView14;
    this.textView2 = textView2;
  }

  /**
   * Returns the LinearLayout that bind received, the view the caller shows; all fields sit under
   * it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root-level layout attributes that need a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind casts; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_side_bar, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSideBarBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // Example: with the first three text views found and fl_wrapperHome missing, id holds
    // R.id.fl_wrapperHome at the break and the other fifteen lookups are skipped.
    missingId: {
      id = R.id.NewGroup_sidebar;
      TextView NewGroupSidebar = ViewBindings.findChildViewById(rootView, id);
      if (NewGroupSidebar == null) {
        break missingId;
      }

      id = R.id.ads_sidebar;
      TextView adsSidebar = ViewBindings.findChildViewById(rootView, id);
      if (adsSidebar == null) {
        break missingId;
      }

      id = R.id.event_sidebar;
      TextView eventSidebar = ViewBindings.findChildViewById(rootView, id);
      if (eventSidebar == null) {
        break missingId;
      }

      id = R.id.fl_wrapperHome;
      FrameLayout flWrapperHome = ViewBindings.findChildViewById(rootView, id);
      if (flWrapperHome == null) {
        break missingId;
      }

      id = R.id.fl_wrapperHome1;
      FrameLayout flWrapperHome1 = ViewBindings.findChildViewById(rootView, id);
      if (flWrapperHome1 == null) {
        break missingId;
      }

      id = R.id.folder_sideBar;
      TextView folderSideBar = ViewBindings.findChildViewById(rootView, id);
      if (folderSideBar == null) {
        break missingId;
      }

      id = R.id.frame1;
      View frame1 = ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }

      id = R.id.frame2;
      View frame2 = ViewBindings.findChildViewById(rootView, id);
      if (frame2 == null) {
        break missingId;
      }

      id = R.id.homeLayout1;
      FrameLayout homeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout1 == null) {
        break missingId;
      }

      id = R.id.homeLayout2;
      FrameLayout homeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout2 == null) {
        break missingId;
      }

      id = R.id.logout_sidebar;
      TextView logoutSidebar = ViewBindings.findChildViewById(rootView, id);
      if (logoutSidebar == null) {
        break missingId;
      }

      id = R.id.notificationSidebar;
      TextView notificationSidebar = ViewBindings.findChildViewById(rootView, id);
      if (notificationSidebar == null) {
        break missingId;
      }

      id = R.id.poll_sidebar;
      TextView pollSidebar = ViewBindings.findChildViewById(rootView, id);
      if (pollSidebar == null) {
        break missingId;
      }

      id = R.id.profileImage;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.settings_sidebar;
      TextView settingsSidebar = ViewBindings.findChildViewById(rootView, id);
      if (settingsSidebar == null) {
        break missingId;
      }

      id = R.id.share_sidebar;
      TextView shareSidebar = ViewBindings.findChildViewById(rootView, id);
      if (shareSidebar == null) {
        break missingId;
      }

      id = R.id.starred_sidebar;
      TextView starredSidebar = ViewBindings.findChildViewById(rootView, id);
      if (starredSidebar == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new FragmentSideBarBinding((LinearLayout) rootView, NewGroupSidebar, adsSidebar,
          eventSidebar, flWrapperHome, flWrapperHome1, folderSideBar, frame1, frame2, homeLayout1,
          homeLayout2, logoutSidebar, notificationSidebar, pollSidebar, profileImage,
          settingsSidebar, shareSidebar, starredSidebar, textView14, textView2);
    }
    // Only reached by a break; getResourceName turns the failing numeric id into a readable name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
