package com.talvotra.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Image path with a caption selectable by the user, parcelled as JSON.
 */
public class MultipleImages implements Parcelable {
    public String imageCaption;
    public String imagePath;

    /**
     * Constructor with parameter.
     *
     * @param imagePath    image path
     * @param imageCaption image caption
     */
    public MultipleImages(final String imagePath, final String imageCaption) {
        // Arguments come path first and caption second, the reverse of the field order. Both are
        // Strings, so swapping them compiles without error.
        this.imagePath = imagePath;
        this.imageCaption = imageCaption;
    }


    /**
     * api for getImageCaption of the image
     *
     * @return String getImageCaption
     */
    public String getImageCaption() {
        return imageCaption;
    }

    /**
     * api for setImageCaption of the image
     *
     * @param imageCaption image caption set
     */
    public void setImageCaption(final String imageCaption) {
        this.imageCaption = imageCaption;
    }

    /**
     * api for image path of the image
     *
     * @return string image path
     */
    public String getImagePath() {

        return imagePath;
    }

    /**
     * api for set the image path of the image
     *
     * @param imagePath the image path parameter
     */
    public void setImagePath(final String imagePath) {

        this.imagePath = imagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        final Gson gson = new Gson();
        // The whole object goes out as one JSON string. createFromParcel must read it with the
        // same Gson mapping, and any field added later travels without touching this method.
        parcel.writeString(gson.toJson(this));
    }

    public static final Creator<MultipleImages> CREATOR = new Creator<MultipleImages>() {
        @Override
        public MultipleImages createFromParcel(final Parcel in) {
            // Reads the single string written by writeToParcel. A null string gives null rather
            // than an object.
            return new Gson().fromJson(in.readString(), MultipleImages.class);
        }

        @Override
        public MultipleImages[] newArray(final int size) {
            return new MultipleImages[size];
        }
    };
}
