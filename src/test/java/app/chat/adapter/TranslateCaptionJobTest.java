package app.chat.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.location.googletranslation.GoogleTranslation;
import com.misarel.views.CustomTextView;
import com.talvotra.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.chat.R;
import app.chat.holder.ReceivedImageItemHolder;

/**
 * A double tap on a received picture's caption asks for its translation; a single tap does
 * not. The translation service is not reachable here, so the answer is its failure: the translated
 * line stays hidden, the reason is shown and kept on the message as "not translated".
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class TranslateCaptionJobTest {

    @Test
    public void onlyADoubleTapAsksForTheCaptionTranslation() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout row = new FrameLayout(context);
        FrameLayout captionView = new FrameLayout(context);
        captionView.setId(R.id.view_rev_image_caption);
        TextView caption = new TextView(context);
        caption.setId(R.id.txt_caption_rev_chat);
        caption.setText("Bonjour tout le monde");
        captionView.addView(caption);
        CustomTextView translated = new CustomTextView(context);
        translated.setId(R.id.txt_caption_rev_chat_translated);
        translated.setVisibility(View.VISIBLE);
        row.addView(captionView);
        row.addView(translated);
        ReceivedImageItemHolder holder = new ReceivedImageItemHolder(row);

        List<Message> messages = new ArrayList<>();
        Message message = new Message("img1");
        messages.add(message);
        ChatAdapter adapter = new ChatAdapter(context, messages);
        long[] lastClick = {0L};
        TranslateCaptionClickListener listener =
                new TranslateCaptionClickListener(holder, 10_000L, lastClick, adapter, 0, message);

        listener.onClick(caption);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(message.getTranslated());

        listener.onClick(caption);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, translated.getVisibility());
        assertEquals(GoogleTranslation.SERVICE_UNAVAILABLE, ShadowToast.getTextOfLatestToast());
        assertFalse(message.getTranslated());
        assertEquals(GoogleTranslation.SERVICE_UNAVAILABLE, message.getTranslatedString());
    }
}
