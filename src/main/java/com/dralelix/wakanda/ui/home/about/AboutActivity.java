package com.dralelix.wakanda.ui.home.about;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the drawer's About entry. Nothing in the app gives it content.
 */
public class AboutActivity extends AppCompatActivity {
}
