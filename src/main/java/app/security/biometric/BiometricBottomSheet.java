/*
 * Bottom-sheet dialog that shows the biometric prompt. It inflates view_bottom_sheet, keeps
 * references to its title, subtitle, description, status and logo views for other code to fill,
 * and shows the app's own icon as the logo. BiometricHelper.showStatus writes into statusView.
 * Tapping the cancel button dismisses the sheet and then tells the listener.
 */
package app.security.biometric;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dralelix.wakanda.R;

/**
 * Updates the bottom sheet as required.
 */
public class BiometricBottomSheet extends BottomSheetDialog implements View.OnClickListener {

    public TextView titleView;
    public TextView subtitleView;
    public TextView descriptionView;
    public ImageView logoImage;
    public TextView statusView;
    public Button cancelButton;

    public Context context;

    public BiometricListener listener;

    public BiometricBottomSheet(Context context, BiometricListener listener) {
        super(context, R.style.BottomSheetDialogTheme);

        // Only the application context is stored in the field; the dialog itself is built on the
        // context that was passed in.
        this.context = context.getApplicationContext();
        this.listener = listener;

        View contentView = getLayoutInflater().inflate(R.layout.view_bottom_sheet, null);
        setContentView(contentView);

        // These lookups work only because setContentView has already run; before it, findViewById
        // would return null.
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        logoImage = findViewById(R.id.img_logo);
        titleView = findViewById(R.id.item_title);
        statusView = findViewById(R.id.item_status);
        subtitleView = findViewById(R.id.item_subtitle);
        descriptionView = findViewById(R.id.item_description);

        // If the icon cannot be loaded, the error is printed and the layout's own image stays, so
        // construction still succeeds.
        try {
            PackageManager packageManager = getContext().getPackageManager();
            Drawable applicationIcon = packageManager.getApplicationIcon(this.context.getPackageName());
            logoImage.setImageDrawable(applicationIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs before the listener call, so the listener sees the sheet already closed.
        dismiss();
        listener.onCancelClicked();
    }
}
