/*
 * Binds the download_lang_dialog layout, a CardView with cancel and OK buttons and a languageName
 * text. Inflation goes through bind, which resolves btnCancel, btnOk and languageName in that
 * order. It returns a binding with all three set, or throws naming the first missing id.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class DownloadLangDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final TextView languageName;

  private DownloadLangDialogBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOk,
      @NonNull TextView languageName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.languageName = languageName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadLangDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are derived for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadLangDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_lang_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadLangDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // A layout that holds both buttons but no languageName passes two checks. It then breaks with
    // id equal to R.id.languageName, which the message below reports by resource name.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.languageName;
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      return new DownloadLangDialogBinding((CardView) rootView, btnCancel, btnOk, languageName);
    }
    // getResourceName throws Resources.NotFoundException if the id has no entry, and in that case
    // that exception replaces the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
