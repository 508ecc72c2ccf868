// Stands in for FilePicker's com.jaiselrahman.filepicker.config.Configurations: what FilePickerActivity offers
// (files with the given suffixes, images, videos), how many may be picked, whether to ask for the storage
// permission and whether empty files are left out. Parcelable, so it travels as an intent extra.
package com.jaiselrahman.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

public class Configurations implements Parcelable {
    private boolean checkPermission;
    private boolean showFiles;
    private boolean showImages = true;
    private boolean showVideos = true;
    private int maxSelection = -1;
    private String[] suffixes = new String[0];
    private boolean skipZeroSizeFiles;

    private Configurations() {
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public boolean isShowFiles() {
        return showFiles;
    }

    public boolean isShowImages() {
        return showImages;
    }

    public boolean isShowVideos() {
        return showVideos;
    }

    /** -1 means no limit. */
    public int getMaxSelection() {
        return maxSelection;
    }

    public String[] getSuffixes() {
        return suffixes;
    }

    public boolean isSkipZeroSizeFiles() {
        return skipZeroSizeFiles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{checkPermission, showFiles, showImages, showVideos, skipZeroSizeFiles});
        dest.writeInt(maxSelection);
        dest.writeStringArray(suffixes);
    }

    public static final Creator<Configurations> CREATOR = new Creator<Configurations>() {
        @Override
        public Configurations createFromParcel(Parcel in) {
            Configurations c = new Configurations();
            boolean[] flags = new boolean[5];
            in.readBooleanArray(flags);
            c.checkPermission = flags[0];
            c.showFiles = flags[1];
            c.showImages = flags[2];
            c.showVideos = flags[3];
            c.skipZeroSizeFiles = flags[4];
            c.maxSelection = in.readInt();
            c.suffixes = in.createStringArray();
            return c;
        }

        @Override
        public Configurations[] newArray(int size) {
            return new Configurations[size];
        }
    };

    public static class Builder {
        private final Configurations c = new Configurations();

        public Builder setCheckPermission(boolean checkPermission) {
            c.checkPermission = checkPermission;
            return this;
        }

        public Builder setShowFiles(boolean showFiles) {
            c.showFiles = showFiles;
            return this;
        }

        public Builder setShowImages(boolean showImages) {
            c.showImages = showImages;
            return this;
        }

        public Builder setShowVideos(boolean showVideos) {
            c.showVideos = showVideos;
            return this;
        }

        public Builder setMaxSelection(int maxSelection) {
            c.maxSelection = maxSelection;
            return this;
        }

        public Builder setSuffixes(String... suffixes) {
            c.suffixes = suffixes;
            return this;
        }

        public Builder setSkipZeroSizeFiles(boolean skipZeroSizeFiles) {
            c.skipZeroSizeFiles = skipZeroSizeFiles;
            return this;
        }

        public Configurations build() {
            return c;
        }
    }
}
