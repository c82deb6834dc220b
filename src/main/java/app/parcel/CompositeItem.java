/*
 * Parcelable card item holding a header, a subtitle, a list of LabelValue rows, an int kind and a
 * tag. Parcel reads fields back by position, so writeToParcel and the Parcel constructor must keep
 * the same field order. CREATOR builds instances through that constructor, and the list is rebuilt
 * through LabelValue.CREATOR.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.post.ui.CardItem;

import java.util.List;

/**
 * A {@link CardItem} with a {@link CompositeItem#header}, a {@link CompositeItem#subtitle}
 * and a list of {@link LabelValue} items.
 * Its view type is 103.
 */

public class CompositeItem implements CardItem, Parcelable {

    public String header;
    public String subtitle;
    public List<LabelValue> items;
    public int kind;
    public String tag;

    public CompositeItem(String header, String subtitle, List<LabelValue> items, int kind, String tag) {
        this.header = header;
        this.subtitle = subtitle;
        this.items = items;
        this.kind = kind;
        this.tag = tag;
    }

    @Override
    public int getViewType() {
        return 103;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(header);
        parcel.writeString(subtitle);
        // writeTypedList writes the list size first so createTypedArrayList can rebuild the list;
        // a null list is written as a marker and read back as null.
        parcel.writeTypedList(items);
        parcel.writeInt(kind);
        parcel.writeString(tag);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later field.
     */
    public CompositeItem(Parcel parcel) {
        header = parcel.readString();
        subtitle = parcel.readString();
        items = parcel.createTypedArrayList(LabelValue.CREATOR);
        kind = parcel.readInt();
        tag = parcel.readString();
    }

    public static final Creator<CompositeItem> CREATOR = new Parcelable.Creator<CompositeItem>() {
        @Override
        public CompositeItem createFromParcel(Parcel parcel) {
            return new CompositeItem(parcel);
        }

        @Override
        public CompositeItem[] newArray(int i) {
            return new CompositeItem[i];
        }
    };

}
