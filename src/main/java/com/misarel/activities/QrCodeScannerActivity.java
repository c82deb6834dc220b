package com.misarel.activities;

import chat.base.ChatBaseActivity;

/**
 * The web-chat QR scan screen that QrResultActivity's add button opens. Nothing in the app tells
 * what a scanned code is sent to or how it becomes a stored web login, so the screen holds no
 * scanner.
 */
public class QrCodeScannerActivity extends ChatBaseActivity {
}
