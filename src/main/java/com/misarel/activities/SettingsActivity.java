/*
 * Hosts the settings screens as fragments swapped into one container, with each page pushed onto
 * the back stack and the toolbar title reset by type when going back. Overridden callbacks for
 * message status, media, block list and profile changes are forwarded to whichever matching
 * fragment is attached, found by tag on every call. onActivityResult runs two image flows that
 * share tempPhotoFile: with sourceTag "chatsfrag" a captured or picked image is cropped,
 * previewed, then saved as the wallpaper and its path recorded in preferences; otherwise the
 * cropped image is handed to the profile screen for upload. Permission results start the gallery,
 * the camera or a log export. The options menu builds a search over starred text messages only
 * while that page is attached.
 */
package com.misarel.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.misarel.mediagallery.WallPaperPreviewActivity;
import com.misarel.views.CustomTextView;
import com.talvotra.chat.models.Profile;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.ChatUtils;
import com.talvotra.utils.CommonUtils;
import com.talvotra.utils.ImagePopUpUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.RequestCode;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;
import com.talvotra.utils.VideoRecUtils;

import app.settings.MyProfileFragment;
import app.settings.NotificationSettingsFragment;
import app.settings.AboutHelpFragment;
import app.settings.BlockedContactsFragment;
import app.settings.SettingsFragment;
import app.settings.StarredMessagesFragment;
import app.settings.ChatSettingsFragment;
import app.settings.BusyStatusFragment;
import app.settings.DataUsageFragment;
import app.chat2.NoMediaFileCreator;
import app.chat.MainApplication;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ColorRes;
import app.chat.MenuResourceIds;
import app.chat.ResourceIds;
import app.chat.Style;
import app.chat.selection.SelectionActionHandler;
import app.call.ImageUtils;
import app.chat.store.DataCleaner;
import app.contact.media.MediaFileUtils;
import app.base.StringResourceIds;
import chat.base.ChatBaseActivity;
import app.util2.AppUtilsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * <h1>{@link SettingsActivity}</h1>
 * Uses {@link ChatBaseActivity} as a parent.
 * Provides the class and methods for the settings screen.
 */

public class SettingsActivity extends ChatBaseActivity{

    public String mobileNumber;

    /**
     * Selects the result flow in onActivityResult: "chatsfrag" means the wallpaper flow, any other
     * value the profile photo flow. It starts empty, so the profile photo flow applies until
     * something sets it.
     */
    public String sourceTag = "";

    /** "gallery" or "camera": where the wallpaper image was last asked from. */
    public String imageSource;

    /**
     * COMPOSITE VARIABLES
     */
    public FragmentManager fragmentManager;

    /**
     * SCREEN VIEWS
     */
    public CustomTextView titleView;
    /**
     * Reassigned by a tag lookup in every starred-message callback and in onCreateOptionsMenu; the
     * search listeners read it as it stands when they run.
     */
    public StarredMessagesFragment contentFragment;
    /**
     * Passed to NoMediaFileCreator when a wallpaper is saved.
     */
    public MainApplication helper = new MainApplication();

    /**
     * {@inheritDoc}
     */
    @Override
    public void profileCallback(Profile profile) {
        // getProfileFragment looks the fragment up again on each call; when the profile page is
        // not attached the callback is dropped.
        if (getProfileFragment() != null)
            getProfileFragment().setProfileData();
    }

    /**
     * Does nothing before onCreate has set titleView; otherwise it re-applies the toolbar title
     * style before setting the text.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setTextAppearance(Style.ToolbarTitleStyle);
            titleView.setText(title);
        }
    }

    /**
     * Replaces the shown {@link Fragment} with the incoming {@link Fragment}
     *
     * @param fragment represents a instance of the current fragment.
     */
    public void showFragment(Fragment fragment) {
        // Every page, the first SettingsFragment included, is added to the back stack and tagged
        // with its class name, which is the tag getProfileFragment and the log export lookup
        // search for.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(IdRes.view_container, fragment, fragment.getClass().getName());
        ft.addToBackStack((String) null);
        // Commit the transaction
        ft.commit();
    }

    /**
     * Joins external storage, the app name with spaces removed, folderName and "WallPaper". For
     * example, an app name "Chat App" and folderName "Image" give <external
     * storage>/ChatApp/Image/WallPaper.
     */
    public String getStoragePath(final Context context, String folderName)
    {
        return Environment.getExternalStorageDirectory() + File.separator +
                context.getResources().getString(StringResourceIds.title_app_name).replace(" ", "") + File.separator +
                folderName + File.separator + "WallPaper";
    }

    /**
     * Scratch image shared by capture, gallery copy, crop, preview and saveWallpaper; it is
     * created in onCreate and reused for every pick.
     */
    public File tempPhotoFile;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMediaLoad(final String mediaItemMessageId) {
        // Refreshes at most once per 2000 ms of elapsed time since lastSelectTime. With
        // lastSelectTime 10000, a call at 11500 is skipped (1500 is not over 2000) and one at
        // 12500 reloads and restamps.
        contentFragment = (StarredMessagesFragment) getSupportFragmentManager()
                .findFragmentByTag(StarredMessagesFragment.className);
        long currTime = SystemClock.elapsedRealtime();
        if (contentFragment != null && currTime - contentFragment.lastSelectTime > 2000) {
            // Replaces the fragment's list with the store's favourites before telling the adapter
            // the data changed.
            contentFragment.starredMessages = DataCleaner.messageStore.getFavouriteMessages();
            contentFragment.adapter.notifyDataSetChanged();
            contentFragment.lastSelectTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMsgStatusUpdated(final String message) {
        contentFragment = (StarredMessagesFragment) getSupportFragmentManager()
                .findFragmentByTag(StarredMessagesFragment.className);

        if (contentFragment != null) {
            contentFragment.reloadStarredMessages();
        }
    }
    @Override
    public void onMediaDownloaded(final Intent notifyIntent) {
        // Returns before the intent is read, so the message extra is only parsed when the starred
        // page is attached.
        contentFragment = (StarredMessagesFragment) getSupportFragmentManager()
                .findFragmentByTag(StarredMessagesFragment.className);
        if (contentFragment == null) {
            return;
        }
        // The "message" extra holds the message as JSON; its id lets the presenter refresh that
        // one item before the whole list is reloaded.
        Message message = Utils.getGSONInstance().fromJson(notifyIntent.getStringExtra("message"), Message.class);
        ((SelectionActionHandler)contentFragment.presenter).refreshMessage(message.getMid());
        contentFragment.reloadStarredMessages();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMessagesClearedOrDeleted() {
        contentFragment = (StarredMessagesFragment) getSupportFragmentManager()
                .findFragmentByTag(StarredMessagesFragment.className);
        if (contentFragment != null) {
            contentFragment.reloadStarredMessages();
        }
    }

    /**
     * Obtains the instance of {@link MyProfileFragment}
     *
     * @return {@link MyProfileFragment} instance.
     */
    public final MyProfileFragment getProfileFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return (MyProfileFragment) fragmentManager.findFragmentByTag(new MyProfileFragment().getClass().getName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBlockListChanged(final Intent intent) {
        // Dismisses the fragment's progress dialog if it is still showing, shows a toast only when
        // the "error" extra is true (default false), and reloads the list in both cases.
        BlockedContactsFragment fragment = ((BlockedContactsFragment)getSupportFragmentManager().findFragmentByTag(BlockedContactsFragment.TAG));
        if (fragment != null) {
            boolean isError = intent.getBooleanExtra("error", false);
            if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
            if(isError)
                AppUtilsKt.showToast(this, "Server error, kindly try again later");
            fragment.loadBlockedContacts();
        }
    }

    /**
     * onProfileUpdated method
     * Used to update the profile details shown in the profile screen
     */
    @Override
    public void onProfileUpdated(boolean isProfileUpdated) {
        if (getProfileFragment() != null) {
            getProfileFragment().updateProfileData(isProfileUpdated);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // The root SettingsFragment is itself one back stack entry, so at one entry popping would
        // empty the container; the activity finishes instead.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            // The immediate pop makes getFragments reflect the new top page before the title is
            // chosen.
            fragmentManager.popBackStackImmediate();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (!fragments.isEmpty()) {
                // The title follows the type of the first attached fragment; any other type leaves
                // the title as it was. The done button is hidden again when returning to chat
                // settings or busy status.
                if (fragments.get(0) instanceof SettingsFragment) {
                    titleView.setText(getResources().getString(ResourceIds.settings));
                } else if (fragments.get(0) instanceof ChatSettingsFragment){
                    titleView.setText(getResources().getString(ResourceIds.chats));
                    findViewById(IdRes.text_done).setVisibility(View.GONE);
                } else if (fragments.get(0) instanceof DataUsageFragment){
                    titleView.setText(getResources().getString(ResourceIds.data_usage_settings));
                } else if (fragments.get(0) instanceof NotificationSettingsFragment){
                    titleView.setText(getResources().getString(ResourceIds.notifications));
                } else if (fragments.get(0) instanceof AboutHelpFragment){
                    titleView.setText(getResources().getString(ResourceIds.about_help));
                } else if (fragments.get(0) instanceof BusyStatusFragment){
                    titleView.setText("Chats");
                    findViewById(IdRes.text_done).setVisibility(View.GONE);
                }
            }
        } else {
            finish();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_settings);
        fragmentManager = getSupportFragmentManager();
        // The menu follows the page shown (the starred messages' search).
        fragmentManager.addOnBackStackChangedListener(this::invalidateOptionsMenu);

        Toolbar toolbar = findViewById(IdRes.toolbar);
        titleView = toolbar.findViewById(IdRes.text_title);
        titleView.setTextColor(getResources().getColor(ColorRes.text_color_black));

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        // Up is enabled just above, which gives the toolbar a navigation icon to tint black.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, android.R.color.black), PorterDuff.Mode.SRC_IN);
        getIntent().getStringExtra("settingsFragments");

        // First page; because showFragment pushes it too, onBackPressed counts it as the root
        // entry.
        showFragment(new SettingsFragment());

        // The scratch file goes to external storage when it is mounted, else to the app's internal
        // files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Any exception is logged and the method still returns true, so the menu is shown with
        // whatever was built.
        try {
            Menu mMenu = menu;

            // The search filters the starred messages: it is built while their page is shown.
            contentFragment = (StarredMessagesFragment) getSupportFragmentManager()
                    .findFragmentByTag(StarredMessagesFragment.className);
            if (contentFragment == null) {
                // No items are added when the starred page is not attached; the back stack
                // listener invalidates the menu, so this runs again after each page change.
                return true;
            }
            // The fragment keeps this menu so it can work with the search item itself.
            contentFragment.menu = mMenu;
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(MenuResourceIds.menu_search, menu);
            final MenuItem searchItem = menu.findItem(IdRes.action_search);
            // Get the SearchView
            final SearchView searchView = (SearchView) menu.findItem(IdRes.action_search).getActionView();

            // Both handlers return true, which lets the search item expand and collapse without
            // extra work.
            MenuItemCompat.OnActionExpandListener expandListener = new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {

                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    return true;
                }
            };
            MenuItemCompat.setOnActionExpandListener(searchItem, expandListener);
            /*
             * Filters the starred text messages as the query changes
             */
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Returning false leaves submit to SearchView's default handling; filtering
                    // already happens on each change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    StarredMessagesFragment fragment = contentFragment;
                    // An empty query restores the full starred list instead of filtering.
                    if (TextUtils.isEmpty(newText)) {
                        fragment.reloadStarredMessages();
                    } else {
                        // Rebuilds allMessages from starredMessages by a case-insensitive
                        // substring match on "text" and "auto_text" messages only, so other
                        // message types never match. For example, the query "Hi" matches "oh hi
                        // there".
                        fragment.allMessages.clear();
                        for (Message message : fragment.starredMessages) {
                            MessageDetail messageDetail = message.getMsgBody();
                            if (messageDetail != null && ("text".equals(messageDetail.getMessageType())
                                    || "auto_text".equals(messageDetail.getMessageType()))
                                    && messageDetail.getMessage().toLowerCase().contains(newText.toLowerCase())) {
                                fragment.allMessages.add(message);
                            }
                        }
                        // The adapter's own list is refilled with the matches on every keystroke.
                        fragment.adapter.messages.clear();
                        fragment.adapter.messages.addAll(fragment.allMessages);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    return true;
                }
            });

            /*
             * Reloads the starred messages when the search view is closed
             */
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Returning true tells SearchView the close was handled, so its default
                    // clearing and collapsing is skipped.
                    contentFragment.reloadStarredMessages();
                    return true;
                }
            });
        }
        catch (Exception e) {
            LogMessage.e(e);
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up button is handled, by the same back logic; other items return false.
        boolean isHandled = false;
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            isHandled = true;
        }
        return isHandled;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        activity = this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives each result before the flows below run, whatever the
        // result code.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
        // Clears the flag set when the gallery is launched; this happens for cancelled results
        // too.
        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", false);
        // Cancelled or failed results stop here and leave tempPhotoFile unchanged.
        if (resultCode == RESULT_OK) {
            try {
                // A "chatsfrag" source runs the wallpaper flow: pick or capture, crop, preview
                // (WALLPAPER_PREVIEW_IMAGE), then save. Any other source runs the profile photo flow,
                // which ends in an upload.
                if (sourceTag.equals("chatsfrag")) {
                    switch (requestCode) {
                        case RequestCode.TAKE_PHOTO:
                            // The wallpaper flow passes 5 and 10 to cropImage; the profile flow
                            // uses the two-argument form.
                            CommonUtils.cropImage(this, tempPhotoFile, 5, 10);
                            break;
                        case RequestCode.FROM_GALLERY:
                            try {
                                // Copies the picked content into tempPhotoFile; try-with-resources
                                // closes both streams before the crop reads the file. A copy
                                // failure is logged and the crop is skipped.
                                try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                     FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile)) {
                                    ImagePopUpUtils.copyStream(inputStream, fileOutputStream);
                                }
                                CommonUtils.cropImage(this, tempPhotoFile, 5, 10);
                            } catch (Exception e) {
                                LogMessage.e(e);
                            }

                            break;
                        case RequestCode.CROP_IMAGE:
                            // The preview gets the cropped file's path; an OK result from it comes
                            // back here as WALLPAPER_PREVIEW_IMAGE.
                            Intent intent = new Intent(this, WallPaperPreviewActivity.class);
                            intent.putExtra("image", tempPhotoFile.getAbsolutePath());
                            // WALLPAPER_PREVIEW_IMAGE comes back to this method and triggers
                            // saveWallpaper.
                            startActivityForResult(intent, RequestCode.WALLPAPER_PREVIEW_IMAGE);
                            break;
                        case RequestCode.WALLPAPER_PREVIEW_IMAGE:
                            // The toast follows saveWallpaper; an exception thrown while saving
                            // goes to the outer catch and skips it.
                            saveWallpaper();
                            AppUtilsKt.showToast(appContext, "Wallpaper is set successfully");
                            break;
                    }
                }
                else {
                    switch (requestCode) {
                        case RequestCode.TAKE_PHOTO:
                            CommonUtils.cropImage(this, tempPhotoFile);
                            break;
                        case RequestCode.FROM_GALLERY:
                            try {
                                try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                                     FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile)) {
                                    ImagePopUpUtils.copyStream(inputStream, fileOutputStream);
                                }
                                CommonUtils.cropImage(this, tempPhotoFile);
                            } catch (Exception e) {
                                LogMessage.e(e);
                            }

                            break;
                        case RequestCode.CROP_IMAGE:
                            // Pass the cropped photo to the profile screen.
                            if (getProfileFragment() != null) {
                                // With no profile page attached the cropped image is not uploaded.
                                getProfileFragment().uploadImage(tempPhotoFile);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }catch (Exception e){
                LogMessage.e(e);
            }
        }
    }

    /**
     * {@inheritDoc}*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean canOpenCamera = false;
        boolean canOpenGallery = false;
        boolean hasStoragePermission = false;
        switch (requestCode) {
            case 233:
                // Request 233 opens the gallery; it needs at least one result, and the first must
                // be a grant.
                canOpenGallery = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (canOpenGallery) {
                    try {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(photoPickerIntent, RequestCode.FROM_GALLERY);
                        // Set after launching the picker and cleared in onActivityResult when any
                        // result arrives.
                        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", true);
                    } catch (Exception e) {
                        LogMessage.e(e);
                    }
                } else {
                    AppUtilsKt.showToast(this, "Write permissions required to perform this action");
                }
                break;
            case 236:
                // Request 236 needs two results: index 0 is read as the camera grant and index 1
                // as the storage grant. With fewer than two, both count as denied.
                canOpenCamera = grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                hasStoragePermission = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (canOpenCamera && hasStoragePermission) {
                    VideoRecUtils recordUtils = new VideoRecUtils();
                    // The camera writes into the profile photos path built by VideoRecUtils.
                    String path = recordUtils.getPath(this, getString(ResourceIds.title_profile_photos));
                    ImageUtils.openCamera(this, path, true);
                } else if (hasStoragePermission) {
                    // Each toast names what is still missing: only camera, only storage, or both.
                    AppUtilsKt.showToast(this, "Camera permissions required to perform this action");
                } else if (canOpenCamera) {
                    AppUtilsKt.showToast(this, "Write permissions required to perform this action");
                } else {
                    AppUtilsKt.showToast(this, "Camera and write permissions are required to perform this action");
                }
                break;
            case 3197:
                // Request 3197 reads index 0 as write and index 1 as read; both are needed before
                // exporting logs.
                boolean writePermission = grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean readPermission = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (writePermission && readPermission){
                    // Found by the class name tag that showFragment gives it.
                    SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
                    fragment.exportLogs();

                } else {
                    AppUtilsKt.showToast(this, "Read and write permissions are required to perform this action");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the no-media marker into the wallpaper folder, creates the destination file there,
     * then copies the scratch image into it. The folder is the same path used in both calls.
     */
    public void saveWallpaper() {
        new NoMediaFileCreator(helper).createNoMediaFile(getStoragePath(SettingsActivity.this, "Image"));
        File destFile = MediaFileUtils.createFile(getStoragePath(SettingsActivity.this, "Image"));

        ChatUtils chatUtils = new ChatUtils();
        // Copies from a new File built from the scratch file's path, leaving tempPhotoFile in
        // place for the next pick.
        File sourceFile = new File(tempPhotoFile.getAbsolutePath());
        chatUtils.copy(sourceFile, destFile);
        // The stored value is the path of the copy in destFile.
        SharedPreferenceManager.instance.storeStringInPreference("WallPaper", destFile.getAbsolutePath());
    }
}
