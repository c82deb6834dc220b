package app.chat.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.misarel.R;
import com.misarel.activities.GroupInfoActivity;
import com.talvotra.chat.models.Contact;
import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.base.MisaRelApplication;
import app.chat.store.DataCleaner;

/**
 * Group info (M11 message/group info): opened with a group's jid, the screen shows the group's name
 * and its members, and the close button finishes it.
 */
@RunWith(AppTestRunner.class)
public class GroupInfoScreenTest {

    private static final String GROUP = "group1@mix.chat.example";

    @Test
    public void groupInfoListsTheMembersAndCloses() {
        Roster group = new Roster();
        group.setJid(GROUP);
        group.setRosterType("groupchat");
        group.setIsActiveType("live_contact");
        MisaRelApplication.getDaoSession().rosterDao.insertOrReplace(group);
        Vcard groupCard = new Vcard();
        groupCard.setJid(GROUP);
        groupCard.setNickName("Weekend trip");
        MisaRelApplication.getDaoSession().vcardDao.insertOrReplace(groupCard);
        for (String member : new String[]{"ann@chat.example", "bob@chat.example"}) {
            // Members arrive as contacts: the app stores the vCard and its UserInfo together.
            Contact card = new Contact();
            card.setJid(member);
            card.setNickName(member.substring(0, 3));
            DataCleaner.vcardRepository.insertOrUpdateVcard(card);
            DataCleaner.groupUserManager.saveGroupUser(GROUP, member, "m", "1");
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)
                .putExtra("roster_jid", GROUP);
        GroupInfoActivity activity = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();

        assertEquals("Weekend trip", activity.groupName);
        RecyclerView members = activity.findViewById(R.id.list_group_participants);
        assertEquals(2, members.getAdapter().getItemCount());

        new CloseClickListener(activity).onClick((View) members);
        assertTrue(activity.isFinishing());
    }
}
