/*
 * Walks the user through a pager of permission pages and requests one runtime permission group per
 * page through Dexter each time the button is tapped. The pager's current index picks the request:
 * 0 contacts, 1 camera, 2 audio recording, 3 storage read and write, 4 fine location. Page index 3
 * uses a multi-permission request with its own listener and error handler, while the others use a
 * single-permission request whose listener is given the page index. A static helper shows a dialog
 * that can open this app's system settings screen.
 */
package com.dralelix.wakanda.utils.permission_slider;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.karumi.dexter.listener.DexterError;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.dot_indicator.SpringDotsIndicator;
import com.dralelix.wakanda.utils.widgets.CustomViewPager;

import app.base.ui.BaseActivity;
import app.contacts.sync.slider.SliderPagerAdapter;
import app.contacts.sync.slider.SliderPermissionListener;
import app.contacts.sync.slider.SliderPermissionsListener;

public class PermissionActivity extends BaseActivity {

    public static String TAG = PermissionActivity.class.getSimpleName();
    public SpringDotsIndicator dotsIndicator;
    public Button nextButton;
    public CustomViewPager viewPager;
    public SliderPagerAdapter pagerAdapter;
    public ConstraintLayout parentLayout;

    /**
     * Static accessor that returns the appContext field inherited from BaseActivity for the
     * activity passed in.
     */
    public static Context getActivityContext(PermissionActivity permissionActivity) {
        return permissionActivity.appContext;
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    public static void showSettingsDialog(final Context permissionActivity) {
        // The dialog is built on whatever Context the caller passes, so it can be shown from
        // outside this activity, using the AppCompat DayNight theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(permissionActivity, R.style.Theme_AppCompat_DayNight);
        builder.setTitle(permissionActivity.getString(R.string.grant_permission));
        builder.setMessage(permissionActivity.getString(R.string.need_permission_app));
        builder.setPositiveButton(permissionActivity.getString(R.string.goto_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the settings screen is launched, so it is not
                // left open behind it.
                dialog.cancel();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a URI of the form package:<this app's package name>, which points the
                // details-settings action at this app rather than at the general settings list.
                Uri uri = Uri.fromParts("package", permissionActivity.getPackageName(), null);
                intent.setData(uri);
                permissionActivity.startActivity(intent);
            }
        });
        builder.setNegativeButton(permissionActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Maps a page index to a display label in the same order as the permission switch in onCreate.
     * For example, position 2 gives the record_audio string, and any index outside 0 to 4 gives an
     * empty string.
     */
    public String getPermissionName(int position) {
        String name;
        switch (position) {
            case 0:
                name = getString(R.string.contacts);
                break;
            case 1:
                name = getString(R.string.camera);
                break;
            case 2:
                name = getString(R.string.record_audio);
                break;
            case 3:
                name = getString(R.string.read_storage);
                break;
            case 4:
                name = getString(R.string.location);
                break;
            default:
                name = "";
        }

        return name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Let the layout draw behind the system bars
        View decorView = getWindow().getDecorView();
        // Combining LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content extend under the status
        // bar without the layout shifting when system bar visibility changes.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(R.layout.activity_permission);

        viewPager = findViewById(R.id.pagerIntroSlider);
        viewPager.setPagingEnabled(false);
        TabLayout tabLayout = findViewById(R.id.tabs);
        nextButton = findViewById(R.id.button);
        parentLayout = findViewById(R.id.parent_layout);
        dotsIndicator = findViewById(R.id.dots_indicator);

        // One pager feeds both the dots indicator and the tab layout below, so both follow the
        // same current page.
        pagerAdapter = new SliderPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);

        dotsIndicator.setViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionActivity permissionActivity = PermissionActivity.this;
                // The current page decides what is requested. For example, pos 1 selects CAMERA,
                // and pos 3 skips the switch entirely.
                int pos = permissionActivity.viewPager.getCurrentItem();
                String permission = "";
                // Index 3 takes the else branch, which asks for read and write storage together
                // through SliderPermissionsListener. There, Dexter errors go to showError and
                // callbacks run on the calling thread via onSameThread.
                if (pos != 3) {
                    // The builder is started here and completed only after the switch has chosen
                    // the permission string.
                    DexterBuilder.Permission permissionListener = Dexter.withActivity(permissionActivity);

                    switch (pos) {
                        case 0:
                            permission = Manifest.permission.READ_CONTACTS;
                            break;
                        case 1:
                            permission = Manifest.permission.CAMERA;
                            break;
                        case 2:
                            permission = Manifest.permission.RECORD_AUDIO;
                            break;
                        case 3:
                            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                            break;
                        case 4:
                            permission = Manifest.permission.ACCESS_FINE_LOCATION;
                            break;
                        // An index outside 0 to 4 leaves the permission as an empty string, which
                        // is still passed to Dexter.
                        default:
                            permission = "";
                            break;
                    }

                    // SliderPermissionListener receives both the activity and pos, so the request
                    // result can be tied to the page that made it.
                    permissionListener
                            .withPermission(permission)
                            .withListener(new SliderPermissionListener(permissionActivity, pos))
                            .check();
                } else {
                    // The storage page asks for both read and write access
                    Dexter.withActivity(permissionActivity)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new SliderPermissionsListener(permissionActivity))
                            .withErrorListener(error -> showError(error))
                            .onSameThread()
                            .check();
                }
            }
        });

        // All three callbacks are empty, so page changes trigger no extra work in this activity.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }


        });

    }

    /**
     * The DexterError argument is ignored. A fixed short toast is shown with the application
     * context instead.
     */
    public void showError(DexterError error) {
        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    /**
     * The override has an empty body and does not call super, so pressing back neither finishes
     * this activity nor returns to the previous screen.
     */
    @Override
    public void onBackPressed() {
    }
}
