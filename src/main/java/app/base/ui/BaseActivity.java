package app.base.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain (non-MVP) activities.
 */
public class BaseActivity extends AppCompatActivity {
}
