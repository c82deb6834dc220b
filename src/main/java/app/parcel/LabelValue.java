/*
 * Parcelable key/value pair with an optional Integer rank, stored as rows in CompositeItem's list.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelValue implements Parcelable {

    public String key;
    public String value;
    public Integer rank;

    public LabelValue(Parcel parcel) {
        key = parcel.readString();
        value = parcel.readString();
        // readValue and writeValue keep a type tag, so a null rank survives the round trip, which
        // writeInt could not do.
        rank = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(key);
        parcel.writeString(value);
        parcel.writeValue(rank);
    }

    public static final Creator<LabelValue> CREATOR = new Parcelable.Creator() {
        @Override
        public LabelValue createFromParcel(Parcel parcel) {
            return new LabelValue(parcel);
        }

        @Override
        public LabelValue[] newArray(int i) {
            return new LabelValue[i];
        }
    };
}
