package app.data.post.card;

import android.os.Parcel;
import android.os.Parcelable;

import app.post.ui.CardItem;

/**
 * An image card of a discover post, shown in CardAdapter by its {@link ImageCardItem#name}.
 * Its view type is 102.
 */
public class ImageCardItem implements CardItem, Parcelable {

    public String title;
    public String subtitle;
    public String imagePath;
    public int kind;
    public String name;
    public int status;

    public ImageCardItem(String title, String subtitle, String imagePath, int kind, String name, int status) {
        this.title = title;
        this.subtitle = subtitle;
        this.imagePath = imagePath;
        this.kind = kind;
        this.name = name;
        this.status = status;
    }

    @Override
    public int getViewType() {
        return 102;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(imagePath);
        parcel.writeInt(kind);
        parcel.writeString(name);
        parcel.writeInt(status);
    }

    public ImageCardItem(Parcel parcel) {
        title = parcel.readString();
        subtitle = parcel.readString();
        imagePath = parcel.readString();
        kind = parcel.readInt();
        name = parcel.readString();
        status = parcel.readInt();
    }

    public static final Creator<ImageCardItem> CREATOR = new Parcelable.Creator<ImageCardItem>() {
        @Override
        public ImageCardItem createFromParcel(Parcel parcel) {
            return new ImageCardItem(parcel);
        }

        @Override
        public ImageCardItem[] newArray(int i) {
            return new ImageCardItem[i];
        }
    };

}
