/*
 * Pairs a group name with its contacts and parcels both as one Gson JSON string. The Creator
 * parses that string back into a new instance.
 */
package f.a.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvotra.models.Contact;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ContactGroup implements Parcelable {

  public String groupName;
  public ArrayList<Contact> contacts;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Gson gson = new Gson();
    // The contact list is turned into JSON along with the name, so Gson must be able to serialize
    // Contact for this to work.
    dest.writeString(gson.toJson(this));
  }

  public static final Parcelable.Creator<ContactGroup> CREATOR = new Parcelable.Creator<ContactGroup>() {
    public ContactGroup createFromParcel(Parcel parcel) {
      Gson gson = new Gson();
      return gson.fromJson(parcel.readString(), ContactGroup.class);

    }

    public ContactGroup[] newArray(int size) {
      return new ContactGroup[size];
    }
  };
}
