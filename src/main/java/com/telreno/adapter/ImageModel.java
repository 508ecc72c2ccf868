package com.telreno.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image picked for sending: its file path and whether it is ticked in the gallery grid. A Java
 * bean, since callers use both the accessors (setImage, isSelected()) and the Kotlin property
 * forms (image, isSelected). Parcelable, since the picked list travels in an Intent.
 */
public class ImageModel implements Parcelable {
    private String image;
    private boolean selected;
    // Filled while sending: the picked uri, its name and caption, the compressed copy, the uploaded url
    public String imageUri, imageName, imageCaption, compressedUri, imageUrl;

    public ImageModel() {
    }

    protected ImageModel(Parcel in) {
        image = in.readString();
        selected = in.readByte() != 0;
        imageUri = in.readString(); imageName = in.readString(); imageCaption = in.readString();
        compressedUri = in.readString(); imageUrl = in.readString();
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
        imageUri = android.net.Uri.fromFile(new java.io.File(image)).toString(); // the sender uploads from imageUri
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(imageUri); dest.writeString(imageName); dest.writeString(imageCaption);
        dest.writeString(compressedUri); dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
