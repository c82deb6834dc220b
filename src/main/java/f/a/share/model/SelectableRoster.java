/*
 * Wraps a Roster together with a type label used to group and head rows, and parcels the two
 * fields in a fixed order.
 */
package f.a.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvotra.model.Roster;

public class SelectableRoster implements Parcelable {

  public Roster roster;
  public String rosterType;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order written here, type first and then roster, must match the order the Parcel
    // constructor reads in.
    dest.writeString(rosterType);
    dest.writeParcelable(roster, flags);
  }

  public SelectableRoster() {
  }

  public SelectableRoster(Parcel parcel) {
    rosterType = parcel.readString();
    // The Roster class loader is passed so that the parcel can rebuild the Roster type.
    roster = parcel.readParcelable(Roster.class.getClassLoader());
  }

  public static final Parcelable.Creator<SelectableRoster> CREATOR = new Parcelable.Creator<SelectableRoster>() {
    public SelectableRoster createFromParcel(Parcel parcel) {
      return new SelectableRoster(parcel);
    }

    public SelectableRoster[] newArray(int size) {
      return new SelectableRoster[size];
    }
  };
}
