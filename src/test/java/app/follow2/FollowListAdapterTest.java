package app.follow2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.follow.FollowDataItem;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The follow list's search box: FollowFilter keeps the users whose first or last name contains the
 * typed text (any case), and an empty text brings the whole list back.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class FollowListAdapterTest {

    private static FollowDataItem user(String first, String last) {
        FollowDataItem item = new FollowDataItem();
        item.firstName = first;
        item.lastName = last;
        return item;
    }

    private static void filter(FollowListAdapter adapter, String text) {
        AtomicBoolean done = new AtomicBoolean();
        adapter.getFilter().filter(text, count -> done.set(true));
        StubSession.waitFor(done::get);
    }

    @Test
    public void theSearchMatchesFirstOrLastNameInAnyCase() {
        List<FollowDataItem> users = new ArrayList<>();
        users.add(user("Anna", "Kamau"));
        users.add(user("Brian", "Otieno"));
        users.add(user("Carol", "Joanna"));
        FollowListAdapter adapter = new FollowListAdapter(RuntimeEnvironment.getApplication(), users);

        filter(adapter, "ANN");
        assertEquals(2, adapter.getItemCount());
        assertEquals("Anna", adapter.filteredUsers.get(0).firstName);
        assertEquals("Carol", adapter.filteredUsers.get(1).firstName);

        filter(adapter, "zz");
        assertEquals(0, adapter.getItemCount());

        filter(adapter, "");
        assertEquals(3, adapter.getItemCount());
    }
}
