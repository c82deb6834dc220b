/*
 * Bundles two strings with a flag that may be true, false or null, and moves them through an
 * Android Parcel by packing the flag into a single byte.
 */
package app.history;

import android.os.Parcel;
import android.os.Parcelable;

public class NullableBoolPair implements Parcelable {

    /**
     * The third argument becomes flag and may be null.
     */
    public NullableBoolPair(String firstValue, String secondValue, Boolean isExpested){
        this.flag = isExpested;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public String firstValue;
    public String secondValue;
    public Boolean flag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstValue);
        dest.writeString(this.secondValue);

        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (this.flag == null ? 0 : this.flag ? 1 : 2));
    }

    public NullableBoolPair(Parcel in) {
        firstValue = in.readString();
        secondValue = in.readString();
        byte flagInByte = in.readByte();
        // Any byte other than 0 or 1 decodes as false: byte 0 gives null, byte 1 gives true, byte
        // 2 gives false.
        flag = flagInByte == 0 ? null : flagInByte == 1;
    }

    public static final Parcelable.Creator<NullableBoolPair> CREATOR = new Parcelable.Creator<NullableBoolPair>() {
        @Override
        public NullableBoolPair createFromParcel(Parcel source) {
            return new NullableBoolPair(source);
        }

        @Override
        public NullableBoolPair[] newArray(int size) {
            return new NullableBoolPair[size];
        }
    };
}
