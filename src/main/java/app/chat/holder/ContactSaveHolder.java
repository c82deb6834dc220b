package app.chat.holder;

import android.view.View;

import com.misarel.views.CustomTextView;

import app.chat.R;

/**
 * Holder for Contact Save in chat screen.
 *
 */
public class ContactSaveHolder extends ContactHolder {

    /**
     * Action text to be done on the contact in chat.
     */
    public CustomTextView actionText;

    /**
     * Save the contact text in chat.
     */
    public final CustomTextView saveText;

    /**
     * View separate options on the contact in chat.
     */
    public View separatorView;

    /**
     * Action view of the contact in chat.
     */
    public View actionSeparatorView;

    /**
     * Constructor of the contact save option in chat.
     *
     * @param itemView view.
     */
    public ContactSaveHolder(View itemView) {
        // ContactHolder lookups run first. text_contact_action is also read by
        // ContactActionHolder, so both row layouts use that one id for the action text.
        super(itemView);
        actionText = itemView.findViewById(R.id.text_contact_action);
        saveText = itemView.findViewById(R.id.text_contact_save);
        separatorView = itemView.findViewById(R.id.view_contact_separator);
        actionSeparatorView = itemView.findViewById(R.id.view_action_separator);
    }
}
