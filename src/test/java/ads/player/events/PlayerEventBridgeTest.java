package ads.player.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import ads.player.events.types.ControlBarEventType;
import ads.player.events.types.ErrorCodeEvent;
import ads.player.events.types.PlayEvent;
import ads.player.events.types.SeekEvent;
import app.media.core.player.events.dispatch.EventBus;
import app.model.Selection;
import app.model.ErrorInfo;
import app.model.Notice;
import app.visitors.Visitor;

import com.dralelix.wakanda.testing.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The web player's events reach the player's Java listeners.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class PlayerEventBridgeTest {

    /** Records what a bridge delivers. */
    private static final class RecordingBus<T extends Enum<T>> implements EventBus<T> {
        final List<String> seen = new ArrayList<>();
        final List<Notice> notices = new ArrayList<>();
        final String name;

        RecordingBus(String name) { this.name = name; }

        @Override public void subscribe(T type, Visitor listener) { }

        @Override public void onEvent(T type, Notice notice) {
            seen.add(name + ":" + type);
            notices.add(notice);
        }
    }

    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Test
    public void scriptSubscribesByEventNameAndOrdinalButNeverToTime() {
        @SuppressWarnings("unchecked")
        PlayerEventBridge<SeekEvent> bridge = new PlayerEventBridge<>(handler, webView, "seekBridge",
                SeekEvent.class, (type, json) -> null, new EventBus[0]);

        assertEquals("playerInstance.on('seek', function(params) { seekBridge.onEvent(0, JSON.stringify(params)); });",
                bridge.buildScript());
    }

    @Test
    public void controlBarEventIsParsedAndDeliveredToEveryBusInOrder() {
        RecordingBus<ControlBarEventType> first = new RecordingBus<>("first");
        RecordingBus<ControlBarEventType> second = new RecordingBus<>("second");
        List<String> order = first.seen;
        @SuppressWarnings("unchecked")
        EventBus<ControlBarEventType>[] buses = new EventBus[]{first, second};
        ControlBarBridge bridge = new ControlBarBridge(handler, webView, "controlBar",
                (type, json) -> new Selection(json.getInt("index"), null), buses);

        bridge.onControlBarVisibilityChanged("{\"index\":3}");
        bridge.onControlBarVisibilityChanged("not json");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, order.size());
        assertEquals("first:CONTROLBAR_VISIBILITY", order.get(0));
        assertEquals("second:CONTROLBAR_VISIBILITY", second.seen.get(0));
        assertSame(first.notices.get(0), second.notices.get(0));
        assertEquals(3, ((Selection) first.notices.get(0)).index);
    }

    @Test
    public void errorCodeTakesItsRecordedExceptionOnceAndReportedErrorsArriveAtOnce() {
        RecordingBus<PlayEvent> bus = new RecordingBus<>("bus");
        ErrorTracker tracker = new ErrorTracker();
        tracker.exceptions.put(7, new IllegalStateException("decoder"));
        @SuppressWarnings("unchecked")
        EventBus<PlayEvent>[] buses = new EventBus[]{bus};
        ErrorEventBridge bridge = new ErrorEventBridge(handler, webView, "errors",
                (type, json) -> new ErrorCodeEvent(json.getInt("code"), json.getString("message")), buses, tracker);

        bridge.reportError("no network");
        assertEquals("no network", ((ErrorInfo) bus.notices.get(0)).message);

        bridge.onEvent(PlayEvent.ERROR.ordinal(), "{\"code\":7,\"message\":\"cannot play\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("bus:ERROR", bus.seen.get(1));
        assertEquals("cannot play", ((ErrorInfo) bus.notices.get(1)).message);
        assertFalse(tracker.exceptions.containsKey(7));
    }
}
