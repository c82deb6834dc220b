/*
 * Holds a title and subtitle pair that Android can flatten into a Parcel and rebuild.
 * writeToParcel and the Parcel constructor work as a pair and must agree on field order.
 */
package app.airtime.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AirtimeOption implements Parcelable {

    public String title;

    public String subtitle;

    public AirtimeOption() {
    }

    /**
     * Writes title, then subtitle. The Parcel constructor reads them back at the same positions,
     * so changing this order alone would swap the two strings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
    }

    /**
     * Rebuilds an instance from a Parcel that writeToParcel wrote. A null string written there
     * reads back as null.
     */
    public AirtimeOption(Parcel parcel) {
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls this to recreate single instances and sized arrays when unparcelling.
     */
    public static final Creator<AirtimeOption> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new AirtimeOption(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new AirtimeOption[size];
        }
    };
}
