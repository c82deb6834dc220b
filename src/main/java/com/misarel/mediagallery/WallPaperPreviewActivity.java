package com.misarel.mediagallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.misarel.views.CustomTextView;
import app.call.ChatTimeFormatter;
import com.talvotra.utils.Utils;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;

import kotlin.Lazy;
import kotlin.Metadata;

import app.util2.AppUtilsKt;

/**
 * <p>Preview the Wallpaper</p>
 */
@Metadata(d1 = {"\u0000,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u0006\u001a\u00020\u0007H\u0002J\u0012\u0010\b\u001a\u00020\u00072\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016J\u0012\u0010\u000b\u001a\u00020\u00072\b\u0010\f\u001a\u0004\u0018\u00010\rH\u0014R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082.\u00a2\u0006\u0002\n\u0000\u00a8\u0006\u000e"}, d2 = {"Lcom/misarel/mediagallery/WallPaperPreviewActivity;", "Landroidx/appcompat/app/AppCompatActivity;", "Landroid/view/View$OnClickListener;", "()V", "chatMsgTime", "Lcom/talvotra/utils/ChatMsgTime;", "initViews", "", "onClick", "v", "Landroid/view/View;", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "appchat_release"}, mv = {1, 1, 16})
public final class WallPaperPreviewActivity extends AppCompatActivity implements android.view.View.OnClickListener {
    public ChatTimeFormatter chatMsgTime;
    
    public WallPaperPreviewActivity() {
        super();
    }
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_wall_paper_preview);
        this.chatMsgTime = new ChatTimeFormatter();
        Lazy setButton = AppUtilsKt.bindView(this, IdRes.set);
        Lazy discardButton = AppUtilsKt.bindView(this, IdRes.discard);
        Lazy receiverTimeText = AppUtilsKt.bindView(this, IdRes.text_message_receiver_time);
        Lazy sentTimeText = AppUtilsKt.bindView(this, IdRes.text_message_sent_time);
        Lazy previewImage = AppUtilsKt.bindView(this, IdRes.preview_image);
        Toolbar toolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        AppUtilsKt.setupToolbar(this, toolbar, getSupportActionBar(), "");
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("image"));
        ((ImageView) previewImage.getValue()).setImageBitmap(bitmap);
        // Both sample bubbles show the current time
        TextView receiverTime = (CustomTextView) receiverTimeText.getValue();
        String receiverCurrentTime = Utils.getCurrentTime();
        receiverTime.setText(this.chatMsgTime.formatChatTime(this, Long.parseLong(receiverCurrentTime)));
        TextView sentTime = (CustomTextView) sentTimeText.getValue();
        String sentCurrentTime = Utils.getCurrentTime();
        sentTime.setText(this.chatMsgTime.formatChatTime(this, Long.parseLong(sentCurrentTime)));
        toolbar.setTitle(getString(ResourceIds.wallpaper_preivew));
        ((Button) setButton.getValue()).setOnClickListener(this);
        ((Button) discardButton.getValue()).setOnClickListener(this);
    }
    
    @java.lang.Override()
    public void onClick(@org.jetbrains.annotations.Nullable()
    android.view.View v) {
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == IdRes.set) {
            setResult(RESULT_OK);
            finish();
        } else if (id != null && id == IdRes.discard) {
            finish();
        }
    }
}
