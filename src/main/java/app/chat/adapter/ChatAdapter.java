package app.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.call.ChatMessageHelper;
import app.call.ChatTimeFormatter;
import app.chat.DrawableIds;
import app.chat.R;
import app.chat.adapter2.ImageClickHandler;
import app.chat.holder.AudioHolder;
import app.chat.holder.AudioSentHolder;
import app.chat.holder.AudioStatusHolder;
import app.chat.holder.ContactActionHolder;
import app.chat.holder.ContactHolder;
import app.chat.holder.ContactSaveHolder;
import app.chat.holder.DateHeaderHolder;
import app.chat.holder.NotificationHolder;
import app.chat.holder.ReceivedFileHolder;
import app.chat.holder.ReceivedImageHolder;
import app.chat.holder.ReceivedImageItemHolder;
import app.chat.holder.ReceivedLocationHolder;
import app.chat.holder.ReceivedPostTextHolder;
import app.chat.holder.ReceivedTextHolder;
import app.chat.holder.ReceivedPlainTextHolder;
import app.chat.holder.ReceivedVideoHolder;
import app.chat.holder.RequestReceivedHolder;
import app.chat.holder.RequestSentHolder;
import app.chat.holder.SendPaymentHolder;
import app.chat.holder.SendPaymentViewHolder;
import app.chat.holder.SentFileHolder;
import app.chat.holder.SentImageBalloonHolder;
import app.chat.holder.SentImageHolder;
import app.chat.holder.SentLocationHolder;
import app.chat.holder.SentPostTextHolder;
import app.chat.holder.SentTextHolder;
import app.chat.holder.SentVideoHolder;
import app.chat.linkpreview.LinkPreviewHolder;
import app.chat.linkpreview.LinkPreviewSource;
import app.chat.linkpreview.LinkPreviewTask;
import app.chat.linkpreview.NoUnderlineURLSpan;
import com.misarel.linkpreview.LinkPreviewView;
import app.chat.messageaction.MessageActionListener;
import app.chat.reply.ChatMessageBinder;
import app.contacts.MessageHelper;
import chat.filemessage.FileMessageBinder;
import chat.filemessage.MessageItemListener;
import com.talvotra.model.LocationMessage;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.models.MediaDetail;
import com.talvotra.models.TransactionDetail;
import com.talvotra.utils.DecodeImageUtils;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Messages of the chat screen. Each message gets the holder of its type and direction
 * (MessageHelper.getMessageViewType: text 1/10, image 2/20, video 3/30, location 4/40, audio 5/50,
 * contact 6/60, file 7/70, notification 8, chat request 9/11, post request 12/13, payment 80/81,
 * payment request 82/83; a recalled message is drawn as text) and is bound with the chat binders
 * (ChatMessageBinder, ChatMessageHelper, FileMessageBinder). Taps on a message's content go to the
 * click listeners of this package, which report to messageActionListener; a received text or
 * caption is translated on a double tap while translation is on in the chat settings.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MessageItemListener, LinkPreviewSource {

    /**
     * Longest time between the two taps of a double tap that translates.
     */
    private static final long DOUBLE_TAP_INTERVAL = 300L;

    public final Context context;
    public final List<Message> messages;
    public MessageActionListener messageActionListener;

    /**
     * Ids of the messages selected on the screen; their rows are shown activated.
     */
    public List<String> selected = new ArrayList<>();

    /**
     * Language codes the double-tap translation goes from and to.
     */
    public String sourceLanguage = "";
    public String targetLanguage = java.util.Locale.getDefault().getLanguage();

    private final MessageHelper viewTypes;
    private final ChatMessageBinder messageBinder = new ChatMessageBinder();
    private final ChatMessageHelper mediaBinder = new ChatMessageHelper();
    private final FileMessageBinder fileBinder = new FileMessageBinder(this);
    private final ChatTimeFormatter timeFormatter = new ChatTimeFormatter();
    private final DecodeImageUtils imageLoader = new DecodeImageUtils();

    public ChatAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
        this.viewTypes = new ImageClickHandler(LayoutInflater.from(context));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.getMessageViewType(messages.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
            case 9:
                return new SentTextHolder(inflater.inflate(R.layout.row_chat_text_sent, parent, false));
            case 12:
                return new SentPostTextHolder(inflater.inflate(R.layout.row_chat_text_sent, parent, false));
            case 11:
                return new ReceivedTextHolder(inflater.inflate(R.layout.row_chat_text_received, parent, false));
            case 13:
                return new ReceivedPostTextHolder(inflater.inflate(R.layout.row_chat_text_received, parent, false));
            case 2:
                return new SentImageBalloonHolder(inflater.inflate(R.layout.row_chat_image_sent, parent, false));
            case 3:
                return new SentVideoHolder(inflater.inflate(R.layout.row_chat_image_sent, parent, false));
            case 20:
                return new ReceivedImageItemHolder(inflater.inflate(R.layout.row_chat_image_received, parent, false));
            case 30:
                return new ReceivedVideoHolder(inflater.inflate(R.layout.row_chat_image_received, parent, false));
            case 4:
                return new SentLocationHolder(inflater.inflate(R.layout.row_chat_location_sent, parent, false));
            case 40:
                return new ReceivedLocationHolder(inflater.inflate(R.layout.row_chat_location_received, parent, false));
            case 5:
                return new AudioStatusHolder(inflater.inflate(R.layout.row_chat_audio, parent, false));
            case 50:
                return new AudioSentHolder(inflater.inflate(R.layout.row_chat_audio, parent, false));
            case 6:
                return new ContactActionHolder(inflater.inflate(R.layout.row_chat_contact, parent, false));
            case 60:
                return new ContactSaveHolder(inflater.inflate(R.layout.row_chat_contact, parent, false));
            case 7:
                return new SentFileHolder(inflater.inflate(R.layout.row_chat_file_sent, parent, false));
            case 70:
                return new ReceivedFileHolder(inflater.inflate(R.layout.row_chat_file_received, parent, false));
            case 80:
                return new SendPaymentHolder(inflater.inflate(R.layout.row_chat_payment, parent, false));
            case 81:
                return new SendPaymentViewHolder(inflater.inflate(R.layout.row_chat_payment, parent, false));
            case 82:
                return new RequestSentHolder(inflater.inflate(R.layout.row_chat_payment, parent, false));
            case 83:
                return new RequestReceivedHolder(inflater.inflate(R.layout.row_chat_payment, parent, false));
            case 8:
                return new NotificationHolder(inflater.inflate(R.layout.row_chat_notification, parent, false));
            default:
                return new ReceivedPlainTextHolder(inflater.inflate(R.layout.row_chat_text_received, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message message = messages.get(position);
        MessageDetail detail = message.getMsgBody();
        holder.itemView.setActivated(selected.contains(message.getMid()));
        if (holder instanceof DateHeaderHolder) {
            viewTypes.bindDateHeader((DateHeaderHolder) holder, position, messages);
        }
        String time = messageTime(message);
        if (holder instanceof SentTextHolder) {
            bindSentText((SentTextHolder) holder, message, detail, time);
        } else if (holder instanceof SentPostTextHolder) {
            SentPostTextHolder post = (SentPostTextHolder) holder;
            post.messageText.setText(messageText(message, detail));
            post.timeText.setText(time);
            post.statusImage.setImageResource(statusIcon(message.getStatus()));
        } else if (holder instanceof ReceivedTextHolder) {
            bindChatRequest((ReceivedTextHolder) holder, message, detail, time, position);
        } else if (holder instanceof ReceivedPostTextHolder) {
            bindPostRequest((ReceivedPostTextHolder) holder, message, detail, time, position);
        } else if (holder instanceof ReceivedPlainTextHolder) {
            bindReceivedText((ReceivedPlainTextHolder) holder, message, detail, time, position);
        } else if (holder instanceof SentImageHolder) {
            bindSentMedia((SentImageHolder) holder, message, detail, time, position);
        } else if (holder instanceof ReceivedImageHolder) {
            bindReceivedMedia((ReceivedImageHolder) holder, message, detail, time, position);
        } else if (holder instanceof SentLocationHolder) {
            SentLocationHolder location = (SentLocationHolder) holder;
            location.timeText.setText(time);
            location.statusImage.setImageResource(statusIcon(message.getStatus()));
            loadMap(location.locationImage, detail.getLocation());
            location.locationImage.setOnClickListener(new MessageClickHandler(this, message, position));
            location.locationImage.setOnLongClickListener(new MessageLongClickListener(this, message, position));
            messageBinder.bindSentMessageReply(holder, message, context, detail);
        } else if (holder instanceof ReceivedLocationHolder) {
            ReceivedLocationHolder location = (ReceivedLocationHolder) holder;
            location.timeText.setText(time);
            loadMap(location.locationImage, detail.getLocation());
            location.locationImage.setOnClickListener(new MessageClickHandler(this, message, position));
            location.locationImage.setOnLongClickListener(new MessageLongPressListener(this, message, position));
            messageBinder.bindReceivedMessageReply(holder, message, context);
        } else if (holder instanceof AudioHolder) {
            bindAudio((AudioHolder) holder, message, detail, time, position);
        } else if (holder instanceof ContactHolder) {
            bindContact((ContactHolder) holder, message, detail, time, position);
        } else if (holder instanceof SentFileHolder) {
            fileBinder.bindSentFile((SentFileHolder) holder, time, message);
            ((SentFileHolder) holder).fileLayout.setOnClickListener(new MessageClickHandler(this, message, position));
            ((SentFileHolder) holder).fileLayout.setOnLongClickListener(new MessageHoldLongClickListener(this, message, position));
            messageBinder.bindSentMessageReply(holder, message, context, detail);
        } else if (holder instanceof ReceivedFileHolder) {
            fileBinder.bindReceivedFile((ReceivedFileHolder) holder, time, message);
            ((ReceivedFileHolder) holder).fileLayout.setOnClickListener(new MessageClickHandler(this, message, position));
            ((ReceivedFileHolder) holder).fileLayout.setOnLongClickListener(new MessageOptionLongClickListener(this, message, position));
            messageBinder.bindReceivedMessageReply(holder, message, context);
            messageBinder.bindStarIcon(holder, message);
        } else if (holder instanceof NotificationHolder) {
            ((NotificationHolder) holder).notificationText.setText(detail.getMessage());
        } else {
            bindPayment(holder, message, detail, time, position);
        }
    }

    /**
     * The clock time of a message (its time is in microseconds), as the recent chats show today's.
     */
    private String messageTime(Message message) {
        if (TextUtils.isEmpty(message.getMsgTime())) {
            return "";
        }
        return timeFormatter.formatClockTime(context, new Date(Long.parseLong(message.getMsgTime()) / 1000));
    }

    /**
     * The text of a text message, or the recalled note for a recalled message of any type.
     */
    private String messageText(Message message, MessageDetail detail) {
        if (Boolean.TRUE.equals(message.getRecall())) {
            return context.getString(Boolean.TRUE.equals(message.getIsSender())
                    ? R.string.single_chat_sender_recall : R.string.single_chat_receiver_recall);
        }
        return detail != null && detail.getMessage() != null ? detail.getMessage() : "";
    }

    /**
     * Links in a text open on a tap, and the last one is previewed under the text (title,
     * description and picture of its page), as the quick share previews a shared link.
     */
    private void bindLinks(View row, android.widget.TextView textView, String text) {
        LinkPreviewView preview = row.findViewById(R.id.link_preview);
        java.util.regex.Matcher links = android.util.Patterns.WEB_URL.matcher(text);
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        String last = null;
        while (links.find()) {
            last = links.group();
            spannable.setSpan(new NoUnderlineURLSpan(last.startsWith("http") ? last : "http://" + last),
                    links.start(), links.end(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (last == null) {
            preview.setVisibility(View.GONE);
            preview.url = null;
            return;
        }
        textView.setText(spannable);
        textView.setMovementMethod(new app.chat.ClickableLinkMovementMethod(context));
        String url = last.startsWith("http") ? last : last.startsWith("www") ? "http://" + last : "http://www." + last;
        if (url.equals(preview.url)) {
            return;
        }
        preview.setVisibility(View.GONE);
        preview.url = url;
        LinkPreviewTask task = new LinkPreviewTask(new LinkPreviewHolder(preview, this));
        task.url = url;
        task.new FetchTask(null).execute();
    }

    private boolean translationOn() {
        return SharedPreferenceManager.instance.getBooleanFromPreference("TranslateLanguageChecked");
    }

    private void bindSentText(SentTextHolder sent, Message message, MessageDetail detail, String time) {
        boolean recalled = Boolean.TRUE.equals(message.getRecall());
        sent.messageText.setText(messageText(message, detail));
        sent.timeText.setText(time);
        sent.statusImage.setImageResource(statusIcon(message.getStatus()));
        sent.recallImage.setVisibility(recalled ? View.VISIBLE : View.GONE);
        bindLinks(sent.itemView, sent.messageText, recalled ? "" : messageText(message, detail));
        messageBinder.bindSentMessageReply(sent, message, context, detail);
        messageBinder.bindStarIcon(sent, message);
    }

    private void bindReceivedText(ReceivedPlainTextHolder received, Message message, MessageDetail detail, String time, int position) {
        boolean recalled = Boolean.TRUE.equals(message.getRecall());
        received.textMessage.setText(messageText(message, detail));
        received.textTime.setText(time);
        received.recallImage.setVisibility(recalled ? View.VISIBLE : View.GONE);
        bindLinks(received.itemView, received.textMessage, recalled ? "" : messageText(message, detail));
        boolean translated = !recalled && Boolean.TRUE.equals(message.getTranslated());
        received.translatedLayout.setVisibility(translated ? View.VISIBLE : View.GONE);
        received.translatedText.setVisibility(translated ? View.VISIBLE : View.GONE);
        received.translatedText.setText(translated ? message.getTranslatedString() : "");
        received.textMessage.setOnClickListener(!recalled && translationOn()
                ? new TranslateTextViewClickListener(received, DOUBLE_TAP_INTERVAL, new long[1], this, position, message) : null);
        messageBinder.bindReceivedMessageReply(received, message, context);
        messageBinder.bindStarIcon(received, message);
    }

    /**
     * A chat request not answered yet shows its accept and reject buttons.
     */
    private void bindChatRequest(ReceivedTextHolder received, Message message, MessageDetail detail, String time, int position) {
        received.messageText.setText(messageText(message, detail));
        received.timeText.setText(time);
        boolean translated = Boolean.TRUE.equals(message.getTranslated());
        received.translatedLayout.setVisibility(translated ? View.VISIBLE : View.GONE);
        received.translatedText.setVisibility(translated ? View.VISIBLE : View.GONE);
        received.translatedText.setText(translated ? message.getTranslatedString() : "");
        received.messageText.setOnClickListener(translationOn()
                ? new TranslateReceiverTextClickListener(received, DOUBLE_TAP_INTERVAL, new long[1], this, position, message) : null);
        boolean request = !Boolean.TRUE.equals(message.getIsReject());
        received.acknowledgeLayout.setVisibility(request ? View.VISIBLE : View.GONE);
        received.acceptButton.setEnabled(true);
        received.acceptButton.setOnClickListener(new AcceptFriendRequestClickListener(received, this, message));
        received.rejectButton.setOnClickListener(new RejectFriendRequestClickListener(received, this, message));
    }

    private void bindPostRequest(ReceivedPostTextHolder received, Message message, MessageDetail detail, String time, int position) {
        received.messageText.setText(messageText(message, detail));
        received.timeText.setText(time);
        boolean translated = Boolean.TRUE.equals(message.getTranslated());
        received.translatedLayout.setVisibility(translated ? View.VISIBLE : View.GONE);
        received.translatedText.setVisibility(translated ? View.VISIBLE : View.GONE);
        received.translatedText.setText(translated ? message.getTranslatedString() : "");
        received.messageText.setOnClickListener(translationOn()
                ? new TranslatePostReceiverTextClickListener(received, DOUBLE_TAP_INTERVAL, new long[1], this, position, message) : null);
        received.acknowledgeLayout.setVisibility(Boolean.TRUE.equals(message.getIsReject()) ? View.GONE : View.VISIBLE);
        received.acceptButton.setOnClickListener(new AcceptPostFriendRequestClickListener(received, this, message));
        received.rejectButton.setOnClickListener(new RejectPostFriendRequestClickListener(received, this, message));
    }

    /**
     * A sent picture or video: the local file (or its thumbnail), the caption, the upload progress
     * and the tick; a tap on the picture opens it.
     */
    private void bindSentMedia(SentImageHolder sent, Message message, MessageDetail detail, String time, int position) {
        MediaDetail media = detail.getMedia();
        boolean video = sent instanceof SentVideoHolder;
        imageLoader.loadImageInView(sent.imageView, media.getLocalPath(), media.getThumbImage(), video ? "video" : "image",
                context, DrawableIds.ic_image_placeholder);
        String caption = media.getCaption();
        sent.captionView.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
        sent.captionText.setText(caption);
        sent.captionTimeText.setText(time);
        sent.captionStatusImage.setImageResource(statusIcon(message.getStatus()));
        sent.timeText.setText(time);
        sent.statusImage.setImageResource(statusIcon(message.getStatus()));
        sent.sizeText.setText(TextUtils.isEmpty(media.getFileSize()) ? "" : Utils.getFileSizeText(media.getFileSize()));
        boolean uploading = media.getIsUploading() == 1;
        sent.progressBar.setVisibility(uploading ? View.VISIBLE : View.GONE);
        sent.cancelImage.setVisibility(uploading ? View.VISIBLE : View.GONE);
        sent.retryText.setVisibility(media.getIsUploading() == 3 ? View.VISIBLE : View.GONE);
        sent.retryText.setOnClickListener(new MessageRetryClickListener(this, message, position));
        if (uploading) {
            viewTypes.loadThumbnail(message.getMid(), sent.cancelImage);
        }
        if (video) {
            SentVideoHolder sentVideo = (SentVideoHolder) sent;
            sentVideo.playImage.setVisibility(View.VISIBLE);
            sentVideo.durationText.setVisibility(View.VISIBLE);
            sentVideo.durationText.setText(media.getDuration());
        }
        sent.imageView.setOnClickListener(new MessageClickHandler(this, message, position));
        sent.imageView.setOnLongClickListener(new MessageSelectLongClickListener(this, message, position));
        mediaBinder.bindReplyView(sent, message, context, detail);
    }

    /**
     * A received picture or video: the downloaded file or the sender's thumbnail, the caption
     * (translated on a double tap), the download state; a tap opens or downloads it.
     */
    private void bindReceivedMedia(ReceivedImageHolder received, Message message, MessageDetail detail, String time, int position) {
        MediaDetail media = detail.getMedia();
        boolean video = received instanceof ReceivedVideoHolder;
        imageLoader.loadImageInView(received.imageView, media.getIsDownloaded() == 4 ? media.getLocalPath() : "",
                media.getThumbImage(), video ? "video" : "image", context, DrawableIds.ic_image_placeholder);
        String caption = media.getCaption();
        received.captionView.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
        received.captionText.setText(caption);
        received.captionTimeText.setText(time);
        received.timeText.setText(time);
        received.sizeText.setText(TextUtils.isEmpty(media.getFileSize()) ? "" : Utils.getFileSizeText(media.getFileSize()));
        boolean downloading = media.getIsDownloaded() == 1;
        received.progressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
        received.cancelImage.setVisibility(downloading ? View.VISIBLE : View.GONE);
        received.downloadView.setVisibility(media.getIsDownloaded() == 4 ? View.GONE : View.VISIBLE);
        boolean translated = Boolean.TRUE.equals(message.getTranslated());
        received.translatedCaptionText.setVisibility(translated ? View.VISIBLE : View.GONE);
        received.translatedCaptionText.setText(translated ? message.getTranslatedString() : "");
        if (video) {
            ReceivedVideoHolder receivedVideo = (ReceivedVideoHolder) received;
            receivedVideo.playImage.setVisibility(View.VISIBLE);
            receivedVideo.durationText.setVisibility(View.VISIBLE);
            receivedVideo.durationText.setText(media.getDuration());
            received.captionText.setOnClickListener(translationOn() ? new TranslateVideoCaptionClickListener(receivedVideo,
                    this, position, message, DOUBLE_TAP_INTERVAL, new long[1]) : null);
        } else {
            received.captionText.setOnClickListener(translationOn() ? new TranslateCaptionClickListener((ReceivedImageItemHolder) received,
                    DOUBLE_TAP_INTERVAL, new long[1], this, position, message) : null);
            messageBinder.bindReceivedMessageReply(received, message, context);
            messageBinder.bindStarIcon(received, message);
        }
        if (video) {
            mediaBinder.bindQuotedPreview(received, message, context);
            received.starImage.setVisibility(Boolean.TRUE.equals(message.getFavourite()) ? View.VISIBLE : View.GONE);
        }
        received.imageView.setOnClickListener(new MessageClickHandler(this, message, position));
        received.imageView.setOnLongClickListener(new MessagePositionLongClickListener(this, message, position));
    }

    private void bindAudio(AudioHolder audio, Message message, MessageDetail detail, String time, int position) {
        MediaDetail media = detail.getMedia();
        audio.timeText.setText(time);
        audio.durationText.setText(media.getDuration());
        audio.actionImage.setOnClickListener(new MessageClickHandler(this, message, position));
        audio.actionImage.setOnLongClickListener(new MessageMenuLongClickListener(this, message, position));
        if (audio instanceof AudioStatusHolder) {
            audio.audioStatusImage.setImageResource(statusIcon(message.getStatus()));
            boolean uploading = media.getIsUploading() == 1;
            audio.uploadProgress.setVisibility(uploading ? View.VISIBLE : View.GONE);
            messageBinder.bindSentMessageReply(audio, message, context, detail);
        } else {
            audio.itemView.findViewById(R.id.image_audio_status).setVisibility(View.GONE);
            messageBinder.bindReceivedMessageReply(audio, message, context);
        }
    }

    /**
     * A shared contact: its name; a sent one offers a message to it, a received one to save it.
     */
    private void bindContact(ContactHolder contact, Message message, MessageDetail detail, String time, int position) {
        contact.nameText.setText(detail.getContact() != null ? detail.getContact().getName() : "");
        contact.timeText.setText(time);
        contact.favoriteImage.setVisibility(Boolean.TRUE.equals(message.getFavourite()) ? View.VISIBLE : View.GONE);
        if (contact instanceof ContactActionHolder) {
            ContactActionHolder sent = (ContactActionHolder) contact;
            sent.statusImage.setImageResource(statusIcon(message.getStatus()));
            sent.actionText.setOnClickListener(new ContactMessageSendClickListener(this, message, position, "message", detail.getContact()));
            sent.actionText.setOnLongClickListener(new ContactMessageLongClickListener(this, message, position, "message", detail.getContact()));
            messageBinder.bindSentMessageReply(contact, message, context, detail);
        } else {
            ContactSaveHolder received = (ContactSaveHolder) contact;
            received.saveText.setVisibility(View.VISIBLE);
            received.actionText.setOnClickListener(new ContactMessageSendClickListener(this, message, position, "message", detail.getContact()));
            received.saveText.setOnClickListener(new ContactMessageSendClickListener(this, message, position, "save", detail.getContact()));
            received.actionText.setOnLongClickListener(new ContactMessageLongClickListener(this, message, position, "message", detail.getContact()));
            received.saveText.setOnLongClickListener(new ContactMessageLongClickListener2(this, message, position, "save", detail.getContact()));
            messageBinder.bindReceivedMessageReply(contact, message, context);
        }
    }

    /**
     * Money sent or received, or a payment request: the amount, its currency and state; a request
     * not yet answered offers Pay and Reject to the one asked, and Cancel to the one who asked.
     */
    private void bindPayment(RecyclerView.ViewHolder holder, Message message, MessageDetail detail, String time, int position) {
        TransactionDetail payment = detail.getTransactionDetail();
        String amount = payment != null ? payment.getAmount() : "";
        String currency = payment != null ? payment.getCurrency() : "";
        String state = payment != null ? paymentState(payment.getStatus()) : "";
        boolean open = payment != null && "payment_requested".equals(payment.getStatus());
        if (holder instanceof SendPaymentHolder) {
            SendPaymentHolder sent = (SendPaymentHolder) holder;
            fillPayment(sent.sendHeader, sent.paymentTime, sent.paymentAmount, sent.paymentCurrency, state, time, amount, currency);
        } else if (holder instanceof SendPaymentViewHolder) {
            SendPaymentViewHolder received = (SendPaymentViewHolder) holder;
            fillPayment(received.sendHeader, received.paymentTime, received.paymentAmount, received.paymentCurrency, state, time, amount, currency);
        } else if (holder instanceof RequestSentHolder) {
            RequestSentHolder request = (RequestSentHolder) holder;
            fillPayment(request.requestHeader, request.paymentTime, request.paymentAmount, request.paymentCurrency, state, time, amount, currency);
            request.buttonLayout.setVisibility(open ? View.VISIBLE : View.GONE);
            request.cancelButton.setVisibility(open ? View.VISIBLE : View.GONE);
            request.cancelButton.setOnClickListener(new PaymentCancelClickListener(this, message, position));
        } else if (holder instanceof RequestReceivedHolder) {
            RequestReceivedHolder request = (RequestReceivedHolder) holder;
            fillPayment(request.requestHeader, request.paymentTime, request.paymentAmount, request.paymentCurrency, state, time, amount, currency);
            request.buttonLayout.setVisibility(open ? View.VISIBLE : View.GONE);
            request.payButton.setVisibility(View.VISIBLE);
            request.rejectButton.setVisibility(View.VISIBLE);
            request.payButton.setOnClickListener(new PaymentPayClickListener(this, message, position));
            request.rejectButton.setOnClickListener(new PaymentRejectClickListener(this, message, position));
        }
    }

    private static void fillPayment(android.widget.TextView header, android.widget.TextView timeView, android.widget.TextView amountView,
            android.widget.TextView currencyView, String state, String time, String amount, String currency) {
        header.setVisibility(View.VISIBLE);
        header.setText(state);
        timeView.setText(time);
        amountView.setText(amount);
        currencyView.setText(currency);
    }

    private String paymentState(String status) {
        if ("payment_requested".equals(status)) {
            return context.getString(R.string.payment_requested);
        } else if ("payment_request_rejected".equals(status)) {
            return context.getString(R.string.payment_request_rejected);
        } else if ("payment_request_canceled".equals(status)) {
            return context.getString(R.string.payment_request_canceled);
        }
        return context.getString(R.string.payment_success);
    }

    /**
     * The static map of a location (a placeholder until it loads).
     */
    private void loadMap(ImageView view, LocationMessage location) {
        if (location == null) {
            return;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        MediaUtils.loadImageWithGlide(context, "https://maps.googleapis.com/maps/api/staticmap?center=" + latitude + "," + longitude
                + "&zoom=13&size=300x200&markers=color:red|" + latitude + "," + longitude, view, DrawableIds.ic_map_placeholder);
    }

    /**
     * FileMessageBinder's hook for a sent file's tick.
     */
    @Override
    public void setTimeText(Message item, ImageView statusView) {
        statusView.setImageResource(statusIcon(item.getStatus()));
    }

    /**
     * Tick of a sent message: N not yet taken by the server, A taken, D delivered, S seen.
     */
    static int statusIcon(String status) {
        if ("S".equals(status)) {
            return R.drawable.ic_message_seen;
        } else if ("D".equals(status)) {
            return R.drawable.ic_message_delivered;
        } else if ("A".equals(status)) {
            return R.drawable.ic_message_acknowledged;
        }
        return R.drawable.ic_message_unsent;
    }

    /**
     * Redraws the row at index when it still holds the message with that id.
     */
    public void updateMessageAt(int index, String mid) {
        if (index >= 0 && index < messages.size() && mid.equals(messages.get(index).getMid())) {
            notifyItemChanged(index);
        }
    }

    /**
     * Keeps the translation of the received text at position, shown under the text.
     */
    public void updateTranslatedText(String text, int position, boolean translated) {
        Message message = messages.get(position);
        message.setTranslatedString(text);
        message.setTranslated(translated);
        notifyItemChanged(position);
    }

    public static void updateTranslatedText(ChatAdapter adapter, String text, int position, boolean translated) {
        adapter.updateTranslatedText(text, position, translated);
    }

    /**
     * A row click: reported with its position (the screen toggles the selection while one is
     * open).
     */
    public static void onItemClick(ChatAdapter adapter, Message message, int position) {
        if (adapter.messageActionListener != null) {
            adapter.messageActionListener.onMessageOpenAt(message, position);
        }
    }

    /**
     * A tap on the message content: opens the message.
     */
    public static void messageTapped(ChatAdapter adapter, Message message, int position) {
        if (adapter.messageActionListener != null) {
            adapter.messageActionListener.onMessageOpen(message);
        }
    }
}
