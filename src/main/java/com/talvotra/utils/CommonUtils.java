package com.talvotra.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.base.StringResourceIds;
import app.chat.MenuResourceIds;

import java.io.File;
import java.util.List;

/**
 * Photo helpers of the profile, group and wallpaper screens: the crop step and the
 * gallery / camera / remove options sheet.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Crops the image at imageFile with a square frame; see {@link #cropImage(Context, File, int, int)}.
     */
    public static void cropImage(Context context, File imageFile) {
        cropImage(context, imageFile, 1, 1);
    }

    /**
     * Starts the crop activity for imageFile with an aspectX : aspectY frame. The cropped image is
     * written over imageFile and the result comes back to the activity with CROP_IMAGE.
     */
    public static void cropImage(Context context, File imageFile, int aspectX, int aspectY) {
        Activity activity = (Activity) context;
        Uri imageUri = FileProvider.getUriForFile(activity,
                activity.getResources().getString(StringResourceIds.app_provider), imageFile);
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(imageUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", aspectX);
        cropIntent.putExtra("aspectY", aspectY);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The crop app reads and writes the same file, so it gets both grants.
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(cropIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            activity.grantUriPermission(resolveInfo.activityInfo.packageName, imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(cropIntent, RequestCode.CROP_IMAGE);
    }

    /**
     * Shows the photo options sheet under title: gallery and camera, plus remove when hasImage is
     * set. A tap dismisses the sheet and passes the option's id (action_gallery, action_take,
     * action_remove) to listener as the "which" argument.
     */
    public static void showBottomSheetView(Activity activity, boolean hasImage,
                                           android.content.DialogInterface.OnClickListener listener, String title) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.getMenuInflater().inflate(hasImage ? MenuResourceIds.menu_img : MenuResourceIds.menu_no_img, menu);
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setPadding(padding, padding, padding, padding);
        sheet.addView(titleView);
        for (int i = 0; i < menu.size(); i++) {
            final int itemId = menu.getItem(i).getItemId();
            TextView option = new TextView(activity);
            option.setId(itemId);
            option.setText(menu.getItem(i).getTitle());
            option.setPadding(padding, padding, padding, padding);
            option.setOnClickListener((View v) -> {
                dialog.dismiss();
                listener.onClick(dialog, itemId);
            });
            sheet.addView(option);
        }
        dialog.setContentView(sheet);
        dialog.show();
    }
}
