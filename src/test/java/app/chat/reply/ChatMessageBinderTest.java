package app.chat.reply;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.misarel.views.CustomTextView;
import com.misarel.views.MessageTextView;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.models.MediaDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.R;
import app.base.MisaRelApplication;
import app.chat.ResourceIds;
import app.chat.holder.ReceivedTextHolder2;
import app.chat.store.DataCleaner;

/** M7 quotes: how a received message shows the message it replies to. */
@RunWith(AppTestRunner.class)
@Config(application = MisaRelApplication.class)
public class ChatMessageBinderTest {

    private static final String FRIEND = "ben@chat.example";

    private final Context context = RuntimeEnvironment.getApplication();

    private static Message save(String mid, String type, String text, boolean sent, String caption) {
        if (caption != null) {
            MediaDetail media = new MediaDetail(mid);
            media.setCaption(caption);
            MisaRelApplication.getDaoSession().mediaDetailDao.insertOrReplace(media);
        }
        MessageDetail detail = new MessageDetail();
        detail.setMid(mid);
        detail.setMessageType(type);
        detail.setMessage(text);
        MisaRelApplication.getDaoSession().messageDetailDao.insertOrReplace(detail);
        Message message = new Message(mid);
        message.setChatUser(FRIEND);
        message.setChatType("chat");
        message.setMsgType(type);
        message.setIsSender(sent);
        message.setIsDeleted(false);
        message.setRecall(false);
        message.setMsgTime("1000");
        MisaRelApplication.getDaoSession().messageDao.insertOrReplace(message);
        return DataCleaner.messageStore.findMessage(mid);
    }

    /** A received text row with the quote strip's views. */
    private ReceivedTextHolder2 row() {
        FrameLayout row = new FrameLayout(context);
        LinearLayout strip = new LinearLayout(context);
        strip.setId(R.id.view_text_received_reply);
        strip.setVisibility(View.GONE);
        row.addView(strip);
        MessageTextView text = new MessageTextView(context, null);
        text.setId(R.id.text_reply_received_chat);
        strip.addView(text);
        CustomTextView name = new CustomTextView(context, null);
        name.setId(R.id.text_received_reply_user_name);
        strip.addView(name);
        int[] images = {R.id.msg_received_item_icon, R.id.msg_received_image_video, R.id.close_received_reply, R.id.ic_star_received};
        for (int id : images) {
            ImageView image = new ImageView(context);
            image.setId(id);
            strip.addView(image);
        }
        return new ReceivedTextHolder2(row);
    }

    private Message replyTo(String quoted) {
        Message reply = save("r-" + quoted, "text", "Sure", false, null);
        reply.setReplyTo(quoted);
        return reply;
    }

    @Test
    public void quotedOwnTextShowsAsYouWithItsText() {
        save("q1", "text", "Meet at six", true, null);
        ReceivedTextHolder2 holder = row();
        new ChatMessageBinder().bindReceivedMessageReply(holder, replyTo("q1"), context);
        assertEquals(View.VISIBLE, holder.receivedReplyView.getVisibility());
        assertEquals("You", holder.receivedReplyUserName.getText().toString());
        assertEquals("Meet at six", holder.receivedReplyText.getText().toString());
        assertEquals(View.GONE, holder.receivedItemIcon.getVisibility());
    }

    @Test
    public void quotedPictureShowsItsCaptionElseItsTitle() {
        save("p1", "image", null, false, "Beach");
        save("p2", "image", null, false, "");
        ReceivedTextHolder2 holder = row();
        new ChatMessageBinder().bindReceivedMessageReply(holder, replyTo("p1"), context);
        assertEquals("Beach", holder.receivedReplyText.getText().toString());
        assertEquals(View.VISIBLE, holder.receivedItemIcon.getVisibility());
        assertEquals(View.VISIBLE, holder.receivedImageVideo.getVisibility());

        new ChatMessageBinder().bindReceivedMessageReply(holder, replyTo("p2"), context);
        assertEquals(context.getString(ResourceIds.title_image), holder.receivedReplyText.getText().toString());
    }

    @Test
    public void quoteOfAMessageNoLongerStoredIsNotShown() {
        ReceivedTextHolder2 holder = row();
        new ChatMessageBinder().bindReceivedMessageReply(holder, replyTo("gone"), context);
        assertEquals(View.GONE, holder.receivedReplyView.getVisibility());
    }
}
