package app.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.chat.IdRes;
import f.a.share.model.ChatPayload;

/** Documents: the picked files are listed; a swipe sends one at once, confirm sends the rest. */
@RunWith(com.dralelix.wakanda.testing.AppTestRunner.class)
@Config(application = Application.class)
public class FileListDialogTest {

    public static class Host extends AppCompatActivity implements FileListDialog.OnFileActionListener {
        final List<String> confirmed = new ArrayList<>();
        int cancels;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.dralelix.wakanda.R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onFileConfirmed(ChatPayload payload) {
            confirmed.add(payload.fileName);
        }

        @Override
        public void onCancel() {
            cancels++;
        }
    }

    private static ChatPayload file(String name) {
        ChatPayload payload = new ChatPayload();
        // As the picker fills a payload for the list: name in chatType, size in mimeType, category in caption.
        payload.chatType = name;
        payload.fileName = name;
        payload.mimeType = "12 KB";
        payload.caption = "application";
        // The picker's checks (size, duration, type), all passed.
        payload.recipients = new java.util.HashMap<>();
        payload.recipients.put("size", true);
        payload.recipients.put("duration", true);
        payload.recipients.put("type", true);
        payload.mediaUri = Uri.parse("file:///sdcard/Download/" + name);
        return payload;
    }

    @Test
    public void swipeSendsOneFileAndConfirmSendsTheRest() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ArrayList<ChatPayload> files = new ArrayList<>();
        files.add(file("invoice.pdf"));
        files.add(file("contract.pdf"));
        Bundle args = new Bundle();
        args.putParcelableArrayList("filelist", files);
        FileListDialog dialog = new FileListDialog();
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "files");
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        assertEquals(2, list.getAdapter().getItemCount());

        new FileSwipeCallback(dialog, host).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(1, dialog.files.size());
        assertEquals("invoice.pdf", host.confirmed.get(0));

        dialog.getView().findViewById(IdRes.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, host.confirmed.size());
        assertEquals("contract.pdf", host.confirmed.get(1));
        assertFalse(dialog.isAdded());
        assertTrue(host.cancels == 0);
    }
}
