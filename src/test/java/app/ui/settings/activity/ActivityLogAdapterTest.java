package app.ui.settings.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.PostActivity;

import com.dralelix.wakanda.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Account activity log by date: one row per date, each row listing that date's entries as
 * "content" / "on date", through the screen's own adapters and row layouts.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class ActivityLogAdapterTest {

    private static PostActivity entry(String content, String date) {
        PostActivity activity = new PostActivity();
        activity.content = content;
        activity.date = date;
        return activity;
    }

    @Test
    public void dateRowNestsItsEntries() {
        Application context = RuntimeEnvironment.application;
        List<PostActivity> day = new ArrayList<>();
        day.add(entry("You liked a post", "10:15"));
        day.add(entry("You followed Ama", "11:40"));
        HashMap<String, List<PostActivity>> groups = new HashMap<>();
        groups.put("2020-08-14", day);
        DateGroupAdapter adapter = new DateGroupAdapter(context, groups);
        assertEquals(1, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(context);
        DateGroupAdapter.DateGroupHolder row =
                (DateGroupAdapter.DateGroupHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("2020-08-14", row.dateView.getText().toString());

        RecyclerView.Adapter entries = row.entriesList.getAdapter();
        assertEquals(2, entries.getItemCount());
        RecyclerView.ViewHolder second = entries.onCreateViewHolder(parent, 0);
        entries.onBindViewHolder(second, 1);
        assertEquals("You followed Ama", ((TextView) second.itemView.findViewById(com.dralelix.wakanda.R.id.act_raw_text)).getText().toString());
        assertEquals("on 11:40", ((TextView) second.itemView.findViewById(com.dralelix.wakanda.R.id.act_raw_date)).getText().toString());
    }

    @Test
    public void emptyLogHasNoRows() {
        assertEquals(0, new DateGroupAdapter(RuntimeEnvironment.application,
                new HashMap<String, List<PostActivity>>()).getItemCount());
        assertEquals(0, new ActivityEntryAdapter(RuntimeEnvironment.application,
                Collections.<PostActivity>emptyList()).getItemCount());
    }
}
