/*
 * Gives typed, final references to the fragment_file layout: a RelativeLayout root holding a
 * RecyclerView, a LinearLayoutCompat and a ProgressBar. Both inflate overloads build the tree and
 * pass it to bind. bind resolves each child by ID and constructs the binding only if all three
 * exist.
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

public final class FragmentFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView fileRecycler;

  @NonNull
  public final LinearLayoutCompat llSelectDoc;

  @NonNull
  public final ProgressBar pbFile;

  private FragmentFileBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView fileRecycler, @NonNull LinearLayoutCompat llSelectDoc,
      @NonNull ProgressBar pbFile) {
    this.rootView = rootView;
    this.fileRecycler = fileRecycler;
    this.llSelectDoc = llSelectDoc;
    this.pbFile = pbFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but attaches only via the check below;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id first means a failed lookup reports this exact view. If fileRecycler is absent,
      // the message names fileRecycler, and llSelectDoc and pbFile are not searched.
      id = R.id.fileRecycler;
      RecyclerView fileRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fileRecycler == null) {
        break missingId;
      }

      // llSelectDoc is also bound by the document layout's binding; each lookup searches only
      // under its own root, so the shared ID does not mix the two.
      id = R.id.llSelectDoc;
      LinearLayoutCompat llSelectDoc = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDoc == null) {
        break missingId;
      }

      id = R.id.pbFile;
      ProgressBar pbFile = ViewBindings.findChildViewById(rootView, id);
      if (pbFile == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentFileBinding((RelativeLayout) rootView, fileRecycler, llSelectDoc, pbFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
