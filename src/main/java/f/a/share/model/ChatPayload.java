/*
 * Holds content to send into a chat and parcels it as a single JSON string. The Creator reads that
 * string back into a new instance.
 */
package f.a.share.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.HashMap;

// View model holding content to share with chat
public class ChatPayload implements Parcelable {

  public ChatPayload() {
  }

  public HashMap<String, Boolean> recipients;
  public String mimeType;
  public String body;
  public String caption;
  public String sender;
  public long startTime;
  public long endTime;
  public String chatType;
  public String messageId;
  public String fileName;

  /**
   * Because the field is transient, Gson skips it, so the URI is lost after the payload goes
   * through a Parcel.
   */
  public transient Uri mediaUri;


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Gson gson = new Gson();
    // The whole object is written as one string, which keeps writing and reading in step whatever
    // fields are added, since createFromParcel reads that one string back.
    dest.writeString(gson.toJson(this));
  }

  public static final Creator<ChatPayload> CREATOR = new Parcelable.Creator<ChatPayload>() {
    public ChatPayload createFromParcel(Parcel parcel) {
      Gson gson = new Gson();
      return gson.fromJson(parcel.readString(), ChatPayload.class);

    }

    public ChatPayload[] newArray(int size) {
      return new ChatPayload[size];
    }
  };
}
