package com.talvotra.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Parcelable member entry. The whole object goes into the parcel as a single string rather than
 * field by field.
 */
public class Participant implements Parcelable {
    /**
     * The participant id.
     */
    public String id;

    /**
     * The user jid.
     */
    public String jid;

    /**
     * The affiliation status.
     */
    public String affiliation;

    /**
     * The subscription status.
     */
    public String subscription;

    /**
     * Returns the affiliation status.
     *
     * @return the affiliation status
     */
    public String getAffiliation() {
        return affiliation;
    }

    /**
     * Returns the id of the participant.
     *
     * @return id of the participant.
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the user jid.
     *
     * @return user jid.
     */
    public String getJid() {
        return jid;
    }

    /**
     * Returns the subscription status.
     *
     * @return subscription status.
     */
    public String getSubscription() {
        return subscription;
    }

    /**
     * Set affiliation status for the user.
     *
     * @param status affiliation status.
     */
    public void setAffiliation(final String status) {
        affiliation = status;
    }

    /**
     * Set the participant id.
     *
     * @param id id of the participant.
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * Set the user jid.
     *
     * @param jid user jid.
     */
    public void setJid(final String jid) {
        this.jid = jid;
    }

    /**
     * Set the subscription status.
     *
     * @param status subscription status.
     */
    public void setSubscription(final String status) {
        subscription = status;
    }


    /**
     * Reads back the one string that writeToParcel wrote and rebuilds a Participant from it. This
     * side and writeToParcel have to stay paired.
     */
    public static final Creator<Participant> CREATOR = new Creator<Participant>() {
        public Participant createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Participant.class);
        }

        public Participant[] newArray(int size) {
            return new Participant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only one string is written. createFromParcel depends on that, so writing anything before
        // or after it would break unparceling.
        dest.writeString(new Gson().toJson(this));

    }
}
