/*
 * Decides, for each chat message, whether its row shows a date header, which numeric view type the
 * row uses, and how the media progress views appear. Times come from getMsgTime as strings parsed
 * with Long.parseLong, so a time that is not a number throws NumberFormatException. bindDateHeader
 * and isSameDayAsPrevious compare each message with the one before it in the list, so list order
 * decides where headers appear. Subclasses supply loadThumbnail, which updateMediaProgress calls
 * when MediaService holds an entry for the message id.
 */
package app.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talvotra.model.Message;
import com.talvotra.service.MediaService;
import com.talvotra.utils.ChatTimeUtils;
import com.talvotra.utils.Utils;

import app.base.MisaRelApplication;
import app.chat.holder.DateHeaderHolder;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

public abstract class MessageHelper {

    public void bindDateHeader(DateHeaderHolder dateHeaderHolder, int pos, List<Message> mlist) {
        // Position 0 has no earlier message, so it always goes on to the header logic. Any other
        // position hides the header when the previous message has the same getDateInMilli value.
        if (pos != 0) {
            Message msg = mlist.get(pos);
            long currrentmsgdate = new ChatTimeUtils().getDateInMilli(Long.parseLong(msg.getMsgTime()));

            Message saidmlist = mlist.get(pos - 1);
            long previousdate = new ChatTimeUtils().getDateInMilli(Long.parseLong(saidmlist.getMsgTime()));
            boolean isSameDay = currrentmsgdate == previousdate;
            if (isSameDay) {
                // Only the first message of a day shows the date header
                if (dateHeaderHolder.dateText != null) {
                    dateHeaderHolder.dateText.setVisibility(View.GONE);
                }
                return;
            }
        }

        Message message = mlist.get(pos);
        String messageDate = new ChatTimeUtils().getDateFromTimestamp(Long.parseLong(message.getMsgTime()));
        // Builds today's label as month name, space, formatTwoDigits of the day, comma and year,
        // using the default-locale month names. The labels are compared as strings with
        // getDateFromTimestamp's output, so a match depends on that method producing the same
        // layout and month names.
        Calendar calendar = Calendar.getInstance();
        int monthIndex = calendar.get(Calendar.MONTH);
        String[] months = new DateFormatSymbols().getMonths();
        // Calendar.MONTH is 0 to 11 for the Gregorian calendar. The guard keeps months[monthIndex]
        // in range and falls back to an empty name otherwise.
        String month = monthIndex >= 0 && monthIndex <= 11 ? months[monthIndex] : "";
        String today = month + " " + dateHeaderHolder.formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH))
                + ", " + calendar.get(Calendar.YEAR);
        Calendar yesterdayCalendar = Calendar.getInstance();
        // Subtracting one day rolls back across month and year ends, so on the first day of a
        // month the yesterday label names the last day of the previous month.
        yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1);
        int yesterdayMonthIndex = yesterdayCalendar.get(Calendar.MONTH);
        String yesterdayMonth = yesterdayMonthIndex >= 0 && yesterdayMonthIndex <= 11 ? months[yesterdayMonthIndex] : "";
        String yesterday = yesterdayMonth + " " + dateHeaderHolder.formatTwoDigits(yesterdayCalendar.get(Calendar.DAY_OF_MONTH))
                + ", " + yesterdayCalendar.get(Calendar.YEAR);
        // compareTo returning 0 means the two strings are equal. An exact match with today's label
        // gives "Today" and a match with yesterday's gives "Yesterday".
        if (messageDate.compareTo(today) == 0) {
            dateHeaderHolder.showDate("Today");
        } else if (messageDate.compareTo(yesterday) == 0) {
            dateHeaderHolder.showDate("Yesterday");
        } else if (!messageDate.contains("1970")) {
            dateHeaderHolder.showDate(messageDate);
        }
    }

    /**
     * Returns false at position 0, since there is no previous message. Otherwise both times go
     * through getDateInMilli and are compared as instants.
     */
    public boolean isSameDayAsPrevious(List<Message> messageList, int position) {
        final Message message = messageList.get(position);
        final Message prevMessage = position > 0 ? messageList.get(position - 1) : null;
        if (prevMessage == null) {
            return false;
        }
        ChatTimeUtils timeOperations = new ChatTimeUtils();
        long timeMessage = timeOperations.getDateInMilli(Long.parseLong(message.getMsgTime()));
        long timePrevMessage = timeOperations.getDateInMilli(Long.parseLong(prevMessage.getMsgTime()));

        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTimeInMillis(timeMessage);
        calendar2.setTimeInMillis(timePrevMessage);
        // Calendar.compareTo compares the two millisecond values, so this returns true only when
        // getDateInMilli gave exactly the same number for both messages.
        return calendar1.compareTo(calendar2) == 0;
    }

    /**
     * Returns -1 for a null message. Otherwise it maps the message type and direction to a view
     * type, with the sent value chosen when getIsSender is true.
     */
    public int getMessageViewType(Message message) {
        if (message != null) {
            final Message daoMessage = message;
            // daoMessage is the same object as message, so the caller's message also keeps the
            // session set here.
            daoMessage.__setDaoSession(MisaRelApplication.getDaoSession());
            String messageType = Utils.returnEmptyStringIfNull(daoMessage.getMsgBody().getMessageType());

            // The explicit null check keeps a null Recall from being unboxed. A recalled message
            // is drawn with the text view types whatever its real type.
            if (daoMessage.getRecall() != null && daoMessage.getRecall() ) {
                messageType = "auto_text";
            }

            // Notification messages keep this view type
            int viewType = 8;
            // Each case passes the sent type first and the received type second. For example, a
            // received location gives 40 and a sent contact gives 6. "notification" keeps 8 for
            // both directions.
            switch (messageType) {
                case "text":
                case "auto_text":
                    viewType = pickByDirection(daoMessage, 1, 10);
                    break;
                case "location":
                    viewType = pickByDirection(daoMessage, 4, 40);
                    break;
                case "contact":
                    viewType = pickByDirection(daoMessage, 6, 60);
                    break;
                case "payment_send":
                    viewType = pickByDirection(daoMessage, 80, 81);
                    break;
                case "payment_request":
                    viewType = pickByDirection(daoMessage, 82, 83);
                    break;
                case "notification":
                    break;
                case "chat_request":
                    viewType = pickByDirection(daoMessage, 9, 11);
                    break;
                case "post_chat_request":
                    viewType = pickByDirection(daoMessage, 12, 13);
                    break;
                // File, audio, image and video choose a pair here, and any other type string gives
                // 0 in both directions. For example, a received image gives 20 and a sent video
                // gives 3.
                default: {
                    int sentType;
                    int receivedType;
                    switch (messageType) {
                        case "file":
                            sentType = 7;
                            receivedType = 70;
                            break;
                        case "audio":
                            sentType = 5;
                            receivedType = 50;
                            break;
                        case "image":
                            sentType = 2;
                            receivedType = 20;
                            break;
                        case "video":
                            sentType = 3;
                            receivedType = 30;
                            break;
                        default:
                            sentType = 0;
                            receivedType = 0;
                            break;
                    }
                    viewType = pickByDirection(daoMessage, sentType, receivedType);
                    break;
                }
            }
            return viewType;
        }
        return -1;
    }

    /**
     * true from getIsSender selects sent and anything else selects received. The method is final,
     * so subclasses cannot change the mapping.
     */
    public final int pickByDirection(Message message, int sent, int received) {
        return message.getIsSender() ? sent : received;
    }

    /**
     * When id is a key of MediaService.getMediaOperations(), null image views are skipped. Otherwise type 3 needs
     * imgReceived non-null, type 1 needs imgFailed non-null, and other types change nothing.
     */
    public void updateMediaProgress(ImageView imgReceived, ImageView imgFailed, ProgressBar progressBar, int messageType,
                                    ImageView iconDownload, String id) {
        // A key for this id means a media operation is tracked for the message. The progress bar
        // and download icon are shown, both status images are hidden, and the subclass loads a
        // thumbnail into the download icon. progressBar and iconDownload must be non-null on this
        // branch and for types 1 and 3 below.
        if (MediaService.getMediaOperations().containsKey(id)) {
            progressBar.setVisibility(View.VISIBLE);
            iconDownload.setVisibility(View.VISIBLE);
            if (imgReceived != null) {
                imgReceived.setVisibility(View.GONE);
            }
            if (imgFailed != null) {
                imgFailed.setVisibility(View.GONE);
            }
            loadThumbnail(id, iconDownload);
        } else {
            // With no tracked operation, types 3 and 1 still show the progress bar and icon. Type
            // 3 hides only the received image and type 1 hides only the failed image.
            if (messageType == 3) {
                progressBar.setVisibility(View.VISIBLE);
                iconDownload.setVisibility(View.VISIBLE);
                imgReceived.setVisibility(View.GONE);
            } else if (messageType == 1) {
                progressBar.setVisibility(View.VISIBLE);
                iconDownload.setVisibility(View.VISIBLE);
                imgFailed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called only from updateMediaProgress's tracked branch, with the message id and the download
     * icon as the target view.
     */
    public abstract void loadThumbnail(String msgId, ImageView downloadingImageView);
}
