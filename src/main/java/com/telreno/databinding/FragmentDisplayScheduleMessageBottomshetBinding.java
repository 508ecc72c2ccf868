/*
 * Gives typed access to the fragment_display_schedule_message_bottomshet layout, whose root is a
 * RelativeLayout. inflate builds the tree, and bind finds its three required children,
 * newSchedule, scheduleMessageRecycler and topLayout, in that order. The first one missing stops
 * binding with an exception naming its ID, and success passes all three with the root to the
 * private constructor.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

public final class FragmentDisplayScheduleMessageBottomshetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView newSchedule;

    @NonNull
    public final RecyclerView scheduleMessageRecycler;

    @NonNull
    public final LinearLayout topLayout;

    /**
     * Reached only from bind, so all three fields are non-null. The three parameters differ in
     * type, so a misordered call would not compile.
     */
    private FragmentDisplayScheduleMessageBottomshetBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView newSchedule, @NonNull RecyclerView scheduleMessageRecycler,
            @NonNull LinearLayout topLayout) {
        this.rootView = rootView;
        this.newSchedule = newSchedule;
        this.scheduleMessageRecycler = scheduleMessageRecycler;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDisplayScheduleMessageBottomshetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDisplayScheduleMessageBottomshetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so root is the inflated RelativeLayout, not the parent; attaching
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_display_schedule_message_bottomshet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDisplayScheduleMessageBottomshetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If scheduleMessageRecycler is absent, id is left on R.id.scheduleMessageRecycler and
        // topLayout is not searched. The message then names that ID in the form
        // package:id/scheduleMessageRecycler.
        missingId: {
            id = R.id.newSchedule;
            AppCompatImageView newSchedule = ViewBindings.findChildViewById(rootView, id);
            if (newSchedule == null) {
                break missingId;
            }

            id = R.id.scheduleMessageRecycler;
            RecyclerView scheduleMessageRecycler = ViewBindings.findChildViewById(rootView, id);
            if (scheduleMessageRecycler == null) {
                break missingId;
            }

            id = R.id.topLayout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new FragmentDisplayScheduleMessageBottomshetBinding((RelativeLayout) rootView, newSchedule,
                    scheduleMessageRecycler, topLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
