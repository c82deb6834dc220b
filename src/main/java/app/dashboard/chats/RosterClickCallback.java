package app.dashboard.chats;

import android.content.Intent;

import com.misarel.activities.ImageViewActivity;
import com.talvotra.model.Recent;
import com.talvotra.model.Roster;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A tap on a row's picture shows that chat's picture full screen.
 */
public final class RosterClickCallback implements Function1<Integer, Unit> {
    public final RecentMsgFragment fragment;

    public RosterClickCallback(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer position) {
        Recent recent = fragment.getViewModel().getRecentList().get(position);
        Roster roster = recent.getRoster();
        if (roster != null && roster.getVcard() != null) {
            fragment.startActivity(new Intent(fragment.getContext(), ImageViewActivity.class)
                    .putExtra("url", roster.getVcard().getImage())
                    .putExtra("GROUP_OR_USER_NAME", roster.getVcard().getNickName()));
        }
        return Unit.INSTANCE;
    }
}
