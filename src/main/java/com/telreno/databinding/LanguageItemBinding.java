/*
 * Holds typed references to the views of the language_item layout: a circular flag image, a name
 * label and a radio button under a ConstraintLayout root. Both inflate overloads load the layout
 * and hand its root to bind, which finds each child by ID and builds the instance. bind also
 * accepts a view that was inflated elsewhere.
 */
package com.telreno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LanguageItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView flagIcon;

    @NonNull
    public final TextView languageName;

    @NonNull
    public final RadioButton radioLanguage;

    /**
     * Same object as rootView; bind fills both fields from one cast of the root.
     */
    @NonNull
    public final ConstraintLayout rootLang;

    private LanguageItemBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView flagIcon,
            @NonNull TextView languageName, @NonNull RadioButton radioLanguage,
            @NonNull ConstraintLayout rootLang) {
        this.rootView = rootView;
        this.flagIcon = flagIcon;
        this.languageName = languageName;
        this.radioLanguage = radioLanguage;
        this.rootLang = rootLang;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false so parent only supplies layout parameters, then adds the root
     * itself when asked; attachToParent true with a null parent throws at addView.
     */
    @NonNull
    public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.language_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguageItemBinding bind(@NonNull View rootView) {
        // Breaks out on the first missing view so its ID can be reported.
        int id;
        // id is set before each search, so after a break it names the first missing view; if
        // flagIcon is found but languageName is not, radioLanguage is never searched and the
        // message names languageName.
        missingId: {
            id = R.id.flagIcon;
            CircleImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
            if (flagIcon == null) {
                break missingId;
            }

            id = R.id.languageName;
            TextView languageName = ViewBindings.findChildViewById(rootView, id);
            if (languageName == null) {
                break missingId;
            }

            id = R.id.radioLanguage;
            RadioButton radioLanguage = ViewBindings.findChildViewById(rootView, id);
            if (radioLanguage == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root of another type throws ClassCastException
            // instead of the missing-view error.
            ConstraintLayout rootLang = (ConstraintLayout) rootView;

            return new LanguageItemBinding((ConstraintLayout) rootView, flagIcon, languageName,
                    radioLanguage, rootLang);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
