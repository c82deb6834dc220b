/*
 * Holds one location as latitude, longitude and country code strings. Gson can read it from JSON,
 * and Android can pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the three fields in the same order.
 */
package app.location.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class Location2  implements Parcelable {

    /**
     * Kept as a String, so no numeric range or format is checked on this coordinate or on
     * longitude.
     */
    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("country_code")
    public String countryCode;


    public Location2() {
    }

    /**
     * Writes latitude, longitude and countryCode in that order. A new field must be appended here
     * and read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.latitude);
        parcel.writeString(this.longitude);
        parcel.writeString(this.countryCode);
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them. Reading in another order
     * would, for example, put the latitude into longitude.
     */
    public Location2(Parcel parcel) {
        this.latitude = parcel.readString();
        this.longitude = parcel.readString();
        this.countryCode = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls this to rebuild a Location2 or an array of a given size from a Parcel.
     */
    public static final Creator<Location2> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new Location2(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new Location2[i];
        }
    };
}
