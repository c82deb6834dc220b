/*
 * Parcelable card item with a title, a subtitle, an int position and a label, reporting view type
 * 101. Fields are written and read in one fixed order, and CREATOR builds instances from a Parcel
 * through the Parcel constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.post.ui.CardItem;

/**
 * A {@link CardItem} with a title, a subtitle, a position and a label.
 * Its view type is 101.
 */

public class SimpleItem implements CardItem, Parcelable {

    public String title;
    public String subtitle;
    /**
     * Primitive int, so it is never null and always takes one slot in the parcel.
     */
    public int position;
    public String label;

    public SimpleItem(String title, String subtitle, int position, String label) {
        this.title = title;
        this.subtitle = subtitle;
        this.position = position;
        this.label = label;
    }

    @Override
    public int getViewType() {
        return 101;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeInt(position);
        parcel.writeString(label);
    }

    /**
     * Mirrors writeToParcel field by field (title, subtitle, position, label); a change on one
     * side needs the same change on the other.
     */
    public SimpleItem(Parcel parcel) {
        title = parcel.readString();
        subtitle = parcel.readString();
        position = parcel.readInt();
        label = parcel.readString();
    }

    public static final Creator<SimpleItem> CREATOR = new Parcelable.Creator<SimpleItem>() {
        @Override
        public SimpleItem createFromParcel(Parcel parcel) {
            return new SimpleItem(parcel);
        }

        @Override
        public SimpleItem[] newArray(int i) {
            return new SimpleItem[i];
        }
    };

}
