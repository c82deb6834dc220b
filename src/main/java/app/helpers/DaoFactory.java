package app.helpers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.talvotra.model.Message;
import com.talvotra.model.Roster;
import com.talvotra.utils.Constants;

import app.contacts.sync.AvatarHelper;
import app.ui.chart.UserRepository;

/**
 * Small static helpers the adapters and screens share (text, images, dialogs, notification lines).
 */
public final class DaoFactory {

    private DaoFactory() {
    }

    /** Length of the field's text without leading and trailing blanks. */
    public static int textLength(EditText editText) {
        return editText.getText().toString().trim().length();
    }

    /** Appends the text and shows the whole of it. */
    public static void appendAndSetText(StringBuilder builder, String text, TextView textView) {
        textView.setText(builder.append(text).toString());
    }

    /** Shows a count with its label, e.g. "5 likes". */
    public static void appendAndSetText(Context context, int labelRes, StringBuilder separator, String count,
                                        TextView textView) {
        textView.setText(new StringBuilder(count).append(separator).append(context.getString(labelRes)).toString());
    }

    /** Shows the message type's icon; true when the message is the user's own. */
    public static boolean showMediaIcon(ImageView imageView, int iconRes, Message message) {
        imageView.setImageResource(iconRes);
        return Boolean.TRUE.equals(message.getIsSender());
    }

    /** Colours a sender's name with the roster's colour. */
    public static void loadRosterImage(Roster roster, TextView nameView) {
        if (roster != null) {
            nameView.setTextColor(roster.getColourCode());
        }
    }

    /** Appends the text to the line and returns the message's time. */
    public static long appendAndGetTime(StringBuilder builder, String text, Message message) {
        builder.append(text);
        return Long.parseLong(message.getMsgTime());
    }

    public static void addMessage(Person.Builder sender, NotificationCompat.MessagingStyle messagingStyle,
                                  StringBuilder line, long time) {
        messagingStyle.addMessage(line.toString(), time, sender.build());
    }

    /** The image load shows an avatar made from the first name until it loads, the given image on failure. */
    public static RequestCreator withPlaceholder(String firstName, RequestCreator request, int errorRes) {
        return request.placeholder(AvatarHelper.createAvatar(firstName)).error(errorRes);
    }

    /** Loads the picture named under the base URL. */
    public static RequestCreator loadImage(String baseUrl, String pictureName, Picasso picasso, int placeholderRes,
                                           int errorRes) {
        return picasso.load(baseUrl.concat(pictureName)).placeholder(placeholderRes).error(errorRes);
    }

    /** Puts the two names under their keys. */
    public static void addProperties(JsonObject item, String firstName, String firstKey, String lastName,
                                     String lastKey) {
        item.addProperty(firstKey, firstName);
        item.addProperty(lastKey, lastName);
    }

    /** The chat jid: the user part (ending in "@") followed by the chat domain. */
    public static String toJid(Context context, String userPart) {
        return userPart + Constants.getDomain(context);
    }

    public static String appendDomain(Context context, StringBuilder builder) {
        return builder.append("@").append(Constants.getDomain(context)).toString();
    }

    /** Bare dialog (window feature, cancelable flag) showing the layout; returns its window. */
    public static Window setDialogLayout(Dialog dialog, int windowFeature, boolean cancelable, int layoutRes) {
        dialog.requestWindowFeature(windowFeature);
        dialog.setCancelable(cancelable);
        dialog.setContentView(layoutRes);
        return dialog.getWindow();
    }

    /** Gives the window the background colour and returns the dialog's view. */
    public static View findDialogView(Window window, int backgroundColour, Dialog dialog, int viewId) {
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(backgroundColour));
        }
        return dialog.findViewById(viewId);
    }

    /** The authorization header: the prefix already in the builder and the stored access token. */
    public static String appendToken(UserRepository userRepository, StringBuilder builder) {
        return builder.append(userRepository.getAccessToken()).toString();
    }
}
