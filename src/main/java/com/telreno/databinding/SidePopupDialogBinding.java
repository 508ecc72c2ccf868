/*
 * Binds side_popup_dialog into a typed holder for its root LinearLayout, one CardView and nine
 * ImageViews. inflate builds the view tree and passes it to bind, which resolves the ten children
 * in a fixed order. bind returns the holder only when all ten are present; otherwise it throws a
 * NullPointerException naming the first id that was not found. Callers reach the widgets through
 * public final fields that the private constructor sets once.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class SidePopupDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cTranslate is looked up as a CardView, while cardTranslate is a separate id typed as an
   * ImageView; the layout must contain both for bind to succeed.
   */
  @NonNull
  public final CardView cTranslate;

  @NonNull
  public final ImageView cardCopy;

  @NonNull
  public final ImageView cardDelete;

  @NonNull
  public final ImageView cardFolder;

  @NonNull
  public final ImageView cardInfo;

  @NonNull
  public final ImageView cardShare;

  @NonNull
  public final ImageView cardSpeaker;

  @NonNull
  public final ImageView cardStar;

  @NonNull
  public final ImageView cardTranslate;

  @NonNull
  public final ImageView cardUpload;

  /**
   * The argument order must match the call in bind: nine parameters share the ImageView type, so a
   * swap would still compile but wire fields to the wrong views.
   */
  private SidePopupDialogBinding(@NonNull LinearLayout rootView, @NonNull CardView cTranslate,
      @NonNull ImageView cardCopy, @NonNull ImageView cardDelete, @NonNull ImageView cardFolder,
      @NonNull ImageView cardInfo, @NonNull ImageView cardShare, @NonNull ImageView cardSpeaker,
      @NonNull ImageView cardStar, @NonNull ImageView cardTranslate, @NonNull ImageView cardUpload) {
    this.rootView = rootView;
    this.cTranslate = cTranslate;
    this.cardCopy = cardCopy;
    this.cardDelete = cardDelete;
    this.cardFolder = cardFolder;
    this.cardInfo = cardInfo;
    this.cardShare = cardShare;
    this.cardSpeaker = cardSpeaker;
    this.cardStar = cardStar;
    this.cardTranslate = cardTranslate;
    this.cardUpload = cardUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SidePopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent only for layout params, then adds the view by hand when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static SidePopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.side_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidePopupDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field declaration order. Each null result jumps out of the block and skips
    // the remaining lookups.
    missingId: {
      id = R.id.c_translate;
      CardView cTranslate = ViewBindings.findChildViewById(rootView, id);
      if (cTranslate == null) {
        break missingId;
      }

      id = R.id.card_copy;
      ImageView cardCopy = ViewBindings.findChildViewById(rootView, id);
      if (cardCopy == null) {
        break missingId;
      }

      id = R.id.card_delete;
      ImageView cardDelete = ViewBindings.findChildViewById(rootView, id);
      if (cardDelete == null) {
        break missingId;
      }

      id = R.id.card_folder;
      ImageView cardFolder = ViewBindings.findChildViewById(rootView, id);
      if (cardFolder == null) {
        break missingId;
      }

      id = R.id.card_info;
      ImageView cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.card_share;
      ImageView cardShare = ViewBindings.findChildViewById(rootView, id);
      if (cardShare == null) {
        break missingId;
      }

      id = R.id.card_speaker;
      ImageView cardSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (cardSpeaker == null) {
        break missingId;
      }

      id = R.id.card_star;
      ImageView cardStar = ViewBindings.findChildViewById(rootView, id);
      if (cardStar == null) {
        break missingId;
      }

      id = R.id.card_translate;
      ImageView cardTranslate = ViewBindings.findChildViewById(rootView, id);
      if (cardTranslate == null) {
        break missingId;
      }

      id = R.id.card_upload;
      ImageView cardUpload = ViewBindings.findChildViewById(rootView, id);
      if (cardUpload == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast requires the layout's top
      // element to be a LinearLayout.
      return new SidePopupDialogBinding((LinearLayout) rootView, cTranslate, cardCopy, cardDelete,
          cardFolder, cardInfo, cardShare, cardSpeaker, cardStar, cardTranslate, cardUpload);
    }
    // getResourceName turns the numeric id into its resource name. For example, a layout lacking
    // both card_star and card_upload gives a message naming card_star, because card_star is tried
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
