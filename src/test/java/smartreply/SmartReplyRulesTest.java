package smartreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzcu;
import com.google.android.gms.predictondevice.SmartReply;
import com.google.android.gms.predictondevice.SmartReplyResult;
import com.google.android.gms.predictondevice.zze;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.common.FirebaseMLException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.SuggestionAdapter;
import translate.LanguageCodes;

/** Smart-reply suggestions come from the engine's answer only for English; translation languages map to codes. */
@RunWith(com.dralelix.wakanda.testing.AppTestRunner.class)
@Config(application = Application.class)
public class SmartReplyRulesTest {

    private static Object await(Task task) throws Exception {
        com.dralelix.wakanda.testing.StubSession.waitFor(task::isComplete, "the task");
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return task.getResult();
    }

    private final SmartReplyManager manager = new SmartReplyManager(new zzcu(), new zze(), null);
    private final List<Conversation> conversation = Collections.singletonList(
            new Conversation("See you at noon?", 1_000L, "remote-user", false));

    @Test
    public void suggestionsAreKeptOnlyForAnOkAnswer() throws Exception {
        SmartReplyManager.SuggestionResultHandler handler =
                new SmartReplyManager.SuggestionResultHandler(manager.metricsLogger, SystemClock.elapsedRealtime());
        SmartReply[] replies = {new SmartReply("Sure", 0.9f), new SmartReply("Sounds good", 0.7f)};

        Suggestions ok = (Suggestions) await(handler.then(new SmartReplyResult(0, replies)));
        assertEquals(2, ok.suggestions.size());
        assertEquals("Sure", ok.suggestions.get(0).text);
        assertEquals(0.7f, ok.suggestions.get(1).confidence, 0f);

        Suggestions noGoodAnswer = (Suggestions) await(handler.then(new SmartReplyResult(2, replies)));
        assertTrue(noGoodAnswer.suggestions.isEmpty());

        try {
            await(handler.then(null));
            throw new AssertionError("a missing answer must fail");
        } catch (FirebaseMLException e) {
            assertEquals(13, e.getCode());
        }
    }

    @Test
    public void tappingAShownSuggestionHandsItsTextOn() throws Exception {
        SmartReplyManager.SuggestionResultHandler handler =
                new SmartReplyManager.SuggestionResultHandler(manager.metricsLogger, SystemClock.elapsedRealtime());
        Suggestions result = (Suggestions) await(handler.then(
                new SmartReplyResult(0, new SmartReply[]{new SmartReply("On my way", 0.8f)})));
        List<String> picked = new ArrayList<>();
        SuggestionAdapter adapter = new SuggestionAdapter(RuntimeEnvironment.getApplication(), picked::add);
        adapter.suggestions = result.suggestions;
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        assertEquals(1, list.getChildCount());
        SuggestionAdapter.SuggestionViewHolder row =
                (SuggestionAdapter.SuggestionViewHolder) list.getChildViewHolder(list.getChildAt(0));
        assertEquals("On my way", row.replyText.getText().toString());
        row.itemView.performClick();
        assertEquals(Collections.singletonList("On my way"), picked);
    }

    @Test
    public void onlyEnglishReachesTheEngineAndAFailedLanguageIdFails() throws Exception {
        long start = SystemClock.elapsedRealtime();
        Task<String> french = Tasks.forResult("fr");
        Suggestions none = (Suggestions) await((Task) new LanguageIdContinuation(manager, conversation, start).then(french));
        assertTrue(none.suggestions.isEmpty());

        // English goes to the engine; without its bundled model the engine answers "engine error": no suggestions.
        Suggestions english = (Suggestions) await((Task) new LanguageIdContinuation(manager, conversation, start).then(Tasks.forResult("en-US")));
        assertTrue(english.suggestions.isEmpty());

        Task failed = (Task) new LanguageIdContinuation(manager, conversation, start)
                .then(Tasks.forException(new IllegalStateException("no language")));
        try {
            await(failed);
            throw new AssertionError("a failed language id must fail");
        } catch (FirebaseMLException e) {
            assertEquals("Failed to generate smart reply", e.getMessage());
        }
    }

    @Test
    public void translationLanguageCodes() {
        assertEquals("en", LanguageCodes.getLanguageCode(11));
        assertEquals("he", LanguageCodes.getLanguageCode(21));
        assertEquals("iw", LanguageCodes.getCompatLanguageCode(21));
        assertEquals("zh", LanguageCodes.getCompatLanguageCode(58));
        try {
            LanguageCodes.getLanguageCode(59);
            throw new AssertionError("an unknown key must be refused");
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid language 59", e.getMessage());
        }
    }
}
