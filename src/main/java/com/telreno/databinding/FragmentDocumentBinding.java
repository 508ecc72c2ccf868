/*
 * Gives typed, final references to the fragment_document layout: a RelativeLayout root and three
 * required children, a RecyclerView, a LinearLayoutCompat and a ProgressBar. Both inflate
 * overloads build the view tree and pass it to bind. bind finds each child by ID and only then
 * calls the private constructor. A caller that already holds an inflated tree can call bind
 * directly.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FragmentDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView documentRecycler;

  @NonNull
  public final LinearLayoutCompat llSelectDoc;

  @NonNull
  public final ProgressBar pbDocs;

  private FragmentDocumentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView documentRecycler, @NonNull LinearLayoutCompat llSelectDoc,
      @NonNull ProgressBar pbDocs) {
    this.rootView = rootView;
    this.documentRecycler = documentRecycler;
    this.llSelectDoc = llSelectDoc;
    this.pbDocs = pbDocs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent but attachToRoot false, so the root gets layout params from the
   * parent without being added yet. When attachToParent is true the parent must be non-null, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the first missing
    // view. For example, if documentRecycler is found but llSelectDoc is not, id stays
    // R.id.llSelectDoc and pbDocs is never searched.
    missingId: {
      id = R.id.documentRecycler;
      RecyclerView documentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (documentRecycler == null) {
        break missingId;
      }

      id = R.id.llSelectDoc;
      LinearLayoutCompat llSelectDoc = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDoc == null) {
        break missingId;
      }

      id = R.id.pbDocs;
      ProgressBar pbDocs = ViewBindings.findChildViewById(rootView, id);
      if (pbDocs == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout, even when all three
      // children were found.
      return new FragmentDocumentBinding((RelativeLayout) rootView, documentRecycler, llSelectDoc,
          pbDocs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
