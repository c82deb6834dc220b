/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no registry here serves. The real SDK renders the
 * conference in a React Native view; this one only keeps the room state (open, join, end) so the app's call code runs.
 */
package org.jitsi.meet.sdk;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.net.URL;

/**
 * Options of one conference: server, room, audio-only, welcome page, feature flags and user. Unset values
 * come from {@link JitsiMeet#getDefaultConferenceOptions()} when the conference joins. The user info does
 * not travel through a Parcel: an activity gets it from the defaults.
 */
public class JitsiMeetConferenceOptions implements Parcelable {
    private URL serverURL;
    private String room;
    private Boolean audioOnly;
    private Boolean welcomePageEnabled;
    private Bundle featureFlags = new Bundle();
    private JitsiMeetUserInfo userInfo;

    private JitsiMeetConferenceOptions() {
    }

    public URL getServerURL() {
        return serverURL;
    }

    public String getRoom() {
        return room;
    }

    public boolean getAudioOnly() {
        return audioOnly != null && audioOnly;
    }

    public Bundle getFeatureFlags() {
        return featureFlags;
    }

    public JitsiMeetUserInfo getUserInfo() {
        return userInfo;
    }

    /** These options with every unset value taken from the defaults (null: these options as they are). */
    JitsiMeetConferenceOptions withDefaults(JitsiMeetConferenceOptions defaults) {
        if (defaults == null) {
            return this;
        }
        JitsiMeetConferenceOptions merged = new JitsiMeetConferenceOptions();
        merged.serverURL = serverURL != null ? serverURL : defaults.serverURL;
        merged.room = room != null ? room : defaults.room;
        merged.audioOnly = audioOnly != null ? audioOnly : defaults.audioOnly;
        merged.welcomePageEnabled = welcomePageEnabled != null ? welcomePageEnabled : defaults.welcomePageEnabled;
        merged.featureFlags = new Bundle(defaults.featureFlags);
        merged.featureFlags.putAll(featureFlags);
        merged.userInfo = userInfo != null ? userInfo : defaults.userInfo;
        return merged;
    }

    /** Builds the options. */
    public static class Builder {
        private final JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder setServerURL(URL serverURL) {
            options.serverURL = serverURL;
            return this;
        }

        public Builder setRoom(String room) {
            options.room = room;
            return this;
        }

        public Builder setAudioOnly(boolean audioOnly) {
            options.audioOnly = audioOnly;
            return this;
        }

        public Builder setWelcomePageEnabled(boolean enabled) {
            options.welcomePageEnabled = enabled;
            return this;
        }

        public Builder setFeatureFlag(String flag, boolean value) {
            options.featureFlags.putBoolean(flag, value);
            return this;
        }

        public Builder setFeatureFlag(String flag, String value) {
            options.featureFlags.putString(flag, value);
            return this;
        }

        public Builder setUserInfo(JitsiMeetUserInfo userInfo) {
            options.userInfo = userInfo;
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            return options;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(serverURL);
        dest.writeString(room);
        dest.writeValue(audioOnly);
        dest.writeValue(welcomePageEnabled);
        dest.writeBundle(featureFlags);
    }

    public static final Creator<JitsiMeetConferenceOptions> CREATOR = new Creator<JitsiMeetConferenceOptions>() {
        @Override
        public JitsiMeetConferenceOptions createFromParcel(Parcel in) {
            JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();
            options.serverURL = (URL) in.readSerializable();
            options.room = in.readString();
            options.audioOnly = (Boolean) in.readValue(Boolean.class.getClassLoader());
            options.welcomePageEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
            options.featureFlags = in.readBundle(JitsiMeetConferenceOptions.class.getClassLoader());
            return options;
        }

        @Override
        public JitsiMeetConferenceOptions[] newArray(int size) {
            return new JitsiMeetConferenceOptions[size];
        }
    };
}
