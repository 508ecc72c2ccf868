/*
 * Binds the widgets of the activity_join_group layout to typed final fields, so callers reach each
 * view without looking it up again. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated view straight to bind. bind
 * resolves every id in a fixed order and builds the object only when all of them are found;
 * otherwise it throws and names the first id it could not find. Once built, the object keeps no
 * other state, and every field stays fixed to the view found at bind time.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The constructor is private, so instances come only from bind, and any instance a caller holds
 * has every field set to a view that was found under its root.
 */
public final class ActivityJoinGroupBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it receives; callers reach it through
   * getRoot rather than as a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView attachmentIcon;

  @NonNull
  public final LinearLayout attachmentLayout;

  @NonNull
  public final LinearLayout audio;

  @NonNull
  public final ImageView backIconJoinGroup;

  @NonNull
  public final View bottomLine1;

  @NonNull
  public final ConstraintLayout chatBottom;

  @NonNull
  public final CoordinatorLayout chatCoordinator;

  @NonNull
  public final RecyclerView chattingRecycler;

  @NonNull
  public final ImageView closeJoinGroup;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout document;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout file;

  /**
   * Looked up under the id fl_wrapper, not a camel-case id.
   */
  @NonNull
  public final LinearLayout flWrapper;

  @NonNull
  public final LinearLayout gallery;

  @NonNull
  public final CircleImageView groupIconJoinGroup;

  @NonNull
  public final TextView groupNameJoinGroup;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView9;

  /**
   * Bound to the id join_group, while joinGroup1 is bound to join_group1; they are two distinct
   * buttons and each must exist.
   */
  @NonNull
  public final Button joinGroup;

  @NonNull
  public final Button joinGroup1;

  @NonNull
  public final LinearLayout map;

  @NonNull
  public final TextView participantsJoinGroup;

  /**
   * Holds the same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView searchIconJoinGroup;

  @NonNull
  public final EditText searchJoinGroupEdittext;

  @NonNull
  public final ConstraintLayout topLinear;

  /**
   * Only stores the views it is given; all checking happens in bind before this is called.
   */
  private ActivityJoinGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView attachmentIcon, @NonNull LinearLayout attachmentLayout,
      @NonNull LinearLayout audio, @NonNull ImageView backIconJoinGroup,
      @NonNull View bottomLine1, @NonNull ConstraintLayout chatBottom,
      @NonNull CoordinatorLayout chatCoordinator, @NonNull RecyclerView chattingRecycler,
      @NonNull ImageView closeJoinGroup, @NonNull FrameLayout container,
      @NonNull LinearLayout document, @NonNull EditText editText, @NonNull LinearLayout file,
      @NonNull LinearLayout flWrapper, @NonNull LinearLayout gallery,
      @NonNull CircleImageView groupIconJoinGroup, @NonNull TextView groupNameJoinGroup,
      @NonNull ImageView imageView10, @NonNull ImageView imageView12, @NonNull ImageView imageView9,
      @NonNull Button joinGroup, @NonNull Button joinGroup1, @NonNull LinearLayout map,
      @NonNull TextView participantsJoinGroup, @NonNull RelativeLayout relativeLayout,
      @NonNull ImageView searchIconJoinGroup, @NonNull EditText searchJoinGroupEdittext,
      @NonNull ConstraintLayout topLinear) {
    this.rootView = rootView;
    this.attachmentIcon = attachmentIcon;
    this.attachmentLayout = attachmentLayout;
    this.audio = audio;
    this.backIconJoinGroup = backIconJoinGroup;
    this.bottomLine1 = bottomLine1;
    this.chatBottom = chatBottom;
    this.chatCoordinator = chatCoordinator;
    this.chattingRecycler = chattingRecycler;
    this.closeJoinGroup = closeJoinGroup;
    this.container = container;
    this.document = document;
    this.editText = editText;
    this.file = file;
    this.flWrapper = flWrapper;
    this.gallery = gallery;
    this.groupIconJoinGroup = groupIconJoinGroup;
    this.groupNameJoinGroup = groupNameJoinGroup;
    this.imageView10 = imageView10;
    this.imageView12 = imageView12;
    this.imageView9 = imageView9;
    this.joinGroup = joinGroup;
    this.joinGroup1 = joinGroup1;
    this.map = map;
    this.participantsJoinGroup = participantsJoinGroup;
    this.relativeLayout = relativeLayout;
    this.searchIconJoinGroup = searchIconJoinGroup;
    this.searchJoinGroupEdittext = searchJoinGroupEdittext;
    this.topLinear = topLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the outermost view of the layout, the one a caller attaches to a window or a parent.
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's own
   * layout attributes produce none and the root is attached nowhere.
   */
  @NonNull
  public static ActivityJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation; attaching happens
   * afterwards. parent must be non-null whenever attachToParent is true, because addView is then
   * called on it.
   */
  @NonNull
  public static ActivityJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, and bind gets the view it expects.
    View root = inflater.inflate(R.layout.activity_join_group, parent, false);
    if (attachToParent) {
      // Attaching only after inflation means the root is already in the parent when bind runs, but
      // bind searches from root, so the parent's other children are never matched.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up 27 children by id in the same order as the fields and takes the root itself as the
   * 28th view. A caller that passes a view not built from this layout gets the missing-view error,
   * or a ClassCastException if a view under an id has another type.
   */
  @NonNull
  public static ActivityJoinGroupBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set;
    // the only normal way out is the return inside it.
    missingId: {
      id = R.id.attachmentIcon;
      // findChildViewById searches the root's descendants and returns null when nothing has this
      // id. The result is cast to the variable's type on assignment, so a view of another class
      // under this id throws ClassCastException, not the missing-view error.
      ImageView attachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachmentIcon == null) {
        break missingId;
      }

      id = R.id.attachmentLayout;
      LinearLayout attachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayout == null) {
        break missingId;
      }

      id = R.id.audio;
      LinearLayout audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.backIconJoinGroup;
      ImageView backIconJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (backIconJoinGroup == null) {
        break missingId;
      }

      id = R.id.bottomLine1;
      // Typed as plain View, so any view class under bottomLine1 is accepted.
      View bottomLine1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine1 == null) {
        break missingId;
      }

      id = R.id.chatBottom;
      ConstraintLayout chatBottom = ViewBindings.findChildViewById(rootView, id);
      if (chatBottom == null) {
        break missingId;
      }

      id = R.id.chatCoordinator;
      CoordinatorLayout chatCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (chatCoordinator == null) {
        break missingId;
      }

      id = R.id.chattingRecycler;
      RecyclerView chattingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chattingRecycler == null) {
        break missingId;
      }

      id = R.id.closeJoinGroup;
      ImageView closeJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (closeJoinGroup == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.document;
      LinearLayout document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.file;
      LinearLayout file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      id = R.id.fl_wrapper;
      LinearLayout flWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flWrapper == null) {
        break missingId;
      }

      id = R.id.gallery;
      LinearLayout gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.groupIconJoinGroup;
      // The view under this id must be a CircleImageView from the hdodenhof library, or the
      // assignment fails with ClassCastException.
      CircleImageView groupIconJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupIconJoinGroup == null) {
        break missingId;
      }

      id = R.id.groupNameJoinGroup;
      TextView groupNameJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupNameJoinGroup == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.join_group;
      Button joinGroup = ViewBindings.findChildViewById(rootView, id);
      if (joinGroup == null) {
        break missingId;
      }

      id = R.id.join_group1;
      Button joinGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (joinGroup1 == null) {
        break missingId;
      }

      id = R.id.map;
      LinearLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.participantsJoinGroup;
      TextView participantsJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (participantsJoinGroup == null) {
        break missingId;
      }

      // No lookup is done here. The cast runs before the last three lookups, so a root that is not
      // a RelativeLayout throws ClassCastException even if searchIconJoinGroup,
      // searchJoinGroupEdittext or topLinear are also absent.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.searchIconJoinGroup;
      ImageView searchIconJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchIconJoinGroup == null) {
        break missingId;
      }

      id = R.id.searchJoinGroupEdittext;
      EditText searchJoinGroupEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchJoinGroupEdittext == null) {
        break missingId;
      }

      id = R.id.topLinear;
      ConstraintLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for rootView, so rootView
      // and relativeLayout refer to the same object.
      return new ActivityJoinGroupBinding((RelativeLayout) rootView, attachmentIcon,
          attachmentLayout, audio, backIconJoinGroup, bottomLine1, chatBottom, chatCoordinator,
          chattingRecycler, closeJoinGroup, container, document, editText, file, flWrapper, gallery,
          groupIconJoinGroup, groupNameJoinGroup, imageView10, imageView12, imageView9, joinGroup,
          joinGroup1, map, participantsJoinGroup, relativeLayout, searchIconJoinGroup,
          searchJoinGroupEdittext, topLinear);
    }
    // Example: if attachmentIcon is found but attachmentLayout is not, id still holds
    // R.id.attachmentLayout, and getResourceName turns it into its full
    // package:id/attachmentLayout name for the message. Only that first missing view is reported,
    // even when later ones are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: every failed lookup ends in this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
