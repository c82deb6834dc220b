package com.misarel.activities;

/**
 * Opened from a message notification; routes like {@link StartActivity}. Its injector hands it
 * the API client without token handling.
 */
public class StartupActivity extends StartActivity {
}
