/*
 * Before cue events reach listeners, sets each incoming cue item's index from the registered cue
 * with the same id, then dispatches as the base bridge does. The lookup reads qualityLevels from
 * the registry, which must be a CueTable.
 */
package ads.player.events;

import android.os.Handler;
import android.webkit.WebView;

import app.player.core.data.cue.CueItem;
import app.model.CountedList;
import app.model.Notice;
import app.media.core.player.events.dispatch.EventBus;
import ads.player.events.types.CueEventType;
import app.player2.CueRegistry;
import app.player2.CueTable;

public final class CueMetadataBridge extends PlayerEventBridge {

    public CueRegistry cueRegistry;

    public CueMetadataBridge(Handler handler, WebView startView, String name,
                          final EventFactory<CueEventType> callback,
                          final EventBus<CueEventType>[] listeners) {
        super(handler, startView, name, CueEventType.class, callback, listeners);
    }

    @Override
    public final void notifyListeners(Enum type, Notice notice) {
        CueEventType evt = (CueEventType) type;
        // Index filling runs only when the notice is a CountedList and cueRegistry has been set;
        // otherwise the notice passes through unchanged.
        if(notice instanceof CountedList && cueRegistry != null) {
            CountedList list = (CountedList) notice;
            for(int i = 0; i < list.items.size(); i++) {
                CueItem item = list.items.get(i);
                int id = list.items.get(i).id;
                // This cast throws ClassCastException if cueRegistry holds any other CueRegistry
                // implementation.
                CueTable table = (CueTable) cueRegistry;
                // look up the registered cue with the same id; -1 when none matches
                int index = -1;
                for (int j = 0; j < table.qualityLevels.size(); j++) {
                    CueItem cue = table.qualityLevels.get(j);
                    if (cue.id == id) {
                        index = cue.index;
                        break;
                    }
                }
                // Example: item id 7 against registered cues with ids 3 and 7 (index 2) gets index
                // 2; the first cue with a matching id wins.
                item.index = index;
            }
        }

        super.notifyListeners(evt, notice);
    }
}
