package app.dashboard.chats;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A tap on a search row opens that chat (at the message, for a message row).
 */
public final class SearchItemClickCallback implements Function1<Integer, Unit> {
    public final RecentMsgFragment fragment;

    public SearchItemClickCallback(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer position) {
        fragment.handleOnSearchItemClicked(position);
        return Unit.INSTANCE;
    }
}
