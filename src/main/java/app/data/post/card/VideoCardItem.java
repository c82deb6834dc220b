package app.data.post.card;

import android.os.Parcel;
import android.os.Parcelable;

import app.post.ui.CardItem;

/**
 * A video card of a discover post, shown in CardAdapter by its {@link VideoCardItem#name}.
 * Its view type is 104.
 */
public class VideoCardItem implements CardItem, Parcelable {

    public String title;
    public String subtitle;
    public String videoPath;
    public int kind;
    public String name;
    public String thumbnail;

    public VideoCardItem(String title, String subtitle, String videoPath, int kind, String name, String thumbnail) {
        this.title = title;
        this.subtitle = subtitle;
        this.videoPath = videoPath;
        this.kind = kind;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    @Override
    public int getViewType() {
        return 104;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(videoPath);
        parcel.writeInt(kind);
        parcel.writeString(name);
        parcel.writeString(thumbnail);
    }

    public VideoCardItem(Parcel parcel) {
        title = parcel.readString();
        subtitle = parcel.readString();
        videoPath = parcel.readString();
        kind = parcel.readInt();
        name = parcel.readString();
        thumbnail = parcel.readString();
    }

    public static final Creator<VideoCardItem> CREATOR = new Parcelable.Creator<VideoCardItem>() {
        @Override
        public VideoCardItem createFromParcel(Parcel parcel) {
            return new VideoCardItem(parcel);
        }

        @Override
        public VideoCardItem[] newArray(int i) {
            return new VideoCardItem[i];
        }
    };

}
