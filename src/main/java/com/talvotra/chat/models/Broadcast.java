/*
 * Holds a broadcast list's jid, name and participant list and parcels itself as one Gson JSON
 * string.
 */
package com.talvotra.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * <p>
 * This POJO class of broadcast.
 * </p>
 *
 */
public class Broadcast implements Parcelable {

    public String jid;

    public String name;

    public List<String> participants;

    public String getJid() {
        return jid;
    }

    public String getName() {
        return name;
    }

    public List<String> getParticipants() {
        return participants;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticipants(List<String> participants) {
        this.participants = participants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes every non-transient field by reflection, so a new field travels with no
        // change here; writer and reader must both keep this single-string form.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android needs this public static CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<Broadcast> CREATOR = new Creator<Broadcast>() {
        @Override
        public Broadcast createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Broadcast.class);
        }

        @Override
        public Broadcast[] newArray(int size) {
            return new Broadcast[size];
        }
    };
}
