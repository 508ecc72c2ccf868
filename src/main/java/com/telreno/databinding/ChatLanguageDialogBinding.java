/*
 * Binds the chat_language_dialog layout, a CardView root wrapping one RecyclerView named rvLang.
 * inflate creates the view tree, optionally adds it to a parent by hand, and passes it to bind.
 * bind resolves rvLang and either returns the binding or throws naming the missing id. Nothing
 * here sets an adapter or layout manager on the list.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class ChatLanguageDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvLang;

  private ChatLanguageDialogBinding(@NonNull CardView rootView, @NonNull RecyclerView rvLang) {
    this.rootView = rootView;
    this.rvLang = rvLang;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; with attachToParent true and parent null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_language_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLanguageDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rvLang;
      RecyclerView rvLang = ViewBindings.findChildViewById(rootView, id);
      if (rvLang == null) {
        break missingId;
      }

      // The root must be a CardView or the cast throws ClassCastException.
      return new ChatLanguageDialogBinding((CardView) rootView, rvLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
