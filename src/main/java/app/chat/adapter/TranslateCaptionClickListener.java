package app.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.holder.ReceivedImageItemHolder;
import com.talvotra.model.Message;
import com.location.googletranslation.GoogleTranslation;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0005\u00a8\u0006\u0006"}, d2 = {"<anonymous>", "", "it", "Landroid/view/View;", "kotlin.jvm.PlatformType", "onClick", "com/misarel/newchat/adapter/ChatAdapter$bindReceiverImageView$1$2"}, mv = {1, 1, 16})
public final class TranslateCaptionClickListener implements View.OnClickListener {

    public final ChatAdapter adapter;
    public final long doubleClickInterval;
    public final long[] lastClickTimes;
    public final Message message;
    public final int position;
    public final ReceivedImageItemHolder viewHolder;

    public TranslateCaptionClickListener(ReceivedImageItemHolder receivedImageItemHolder, long doubleClickInterval, long[] lastClickTimes, ChatAdapter chatAdapter, int position, Message message) {
        this.viewHolder = receivedImageItemHolder;
        this.doubleClickInterval = doubleClickInterval;
        this.lastClickTimes = lastClickTimes;
        this.adapter = chatAdapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        final long currentTimeMillis = System.currentTimeMillis();
        // A second tap within the interval translates the caption
        if (currentTimeMillis - this.lastClickTimes[0] <= this.doubleClickInterval) {

            GoogleTranslation translation = GoogleTranslation.getInstance();



            Context context = this.adapter.context;
            TextView txtRevChatCaption = this.viewHolder.captionText;
            Intrinsics.checkNotNullExpressionValue(txtRevChatCaption, "txtRevChatCaption");
            translation.getTranslatedText(context, txtRevChatCaption.getText().toString(), this.adapter.sourceLanguage, this.adapter.targetLanguage, new GoogleTranslation.GoogleTranslationListener() {
                @Override
                public void onSuccess(String s) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    View txtTranslatedText = viewHolder.translatedCaptionText;
                    Intrinsics.checkNotNullExpressionValue(txtTranslatedText, "txtTranslatedText");
                    txtTranslatedText.setVisibility(View.VISIBLE);
                    TextView translatedText = viewHolder.translatedCaptionText;
                    Intrinsics.checkNotNullExpressionValue(translatedText, "txtTranslatedText");
                    translatedText.setText(s);
                    ChatAdapter.updateTranslatedText(adapter, s, position, true);
                }

                @Override
                public void onFailed(String s) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    View txtTranslatedText = viewHolder.translatedCaptionText;
                    Intrinsics.checkNotNullExpressionValue(txtTranslatedText, "txtTranslatedText");
                    txtTranslatedText.setVisibility(View.GONE);
                    Toast.makeText(adapter.context, s, Toast.LENGTH_SHORT).show();
                    ChatAdapter.updateTranslatedText(adapter, s, position, false);
                }
            });
        }
        this.lastClickTimes[0] = currentTimeMillis;
    }
}
