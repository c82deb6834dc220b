package com.misarel.meeting;

import org.jitsi.meet.sdk.JitsiMeetActivity;

/** The meeting screen MeetingActivity opens for a meeting link (a room anyone with the id joins). */
public class CustomMeetingActivity extends JitsiMeetActivity {
}
