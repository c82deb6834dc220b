/*
 * Builds on-device smart reply suggestions from the latest message list. Only the last message is
 * considered, and only one not sent by this user, not recalled, of text type and from the chat
 * named by the view model's recipientJid. Every other case yields a failed task. A qualifying
 * message becomes a one-entry conversation, which is turned into reply context elements and a
 * joined text. The text goes to language identification, whose continuation produces suggestions
 * that ResultExtractor unwraps and SmartReplyResultListener posts into the view model.
 */
package app.chat2;

import android.os.SystemClock;
import android.util.Pair;

import app.base.MisaRelApplication;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzam;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzo;
import com.google.android.gms.predictondevice.ReplyContextElement;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.common.FirebaseMLException;
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage;
import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import smartreply.Conversation;
import smartreply.LanguageIdContinuation;
import smartreply.SmartReplyManager;

public final class SmartReplyObserver<T> implements androidx.lifecycle.Observer {
    /**
     * Supplies recipientJid and sessionId for the conversation and receives the suggestions.
     */
    public final SmartReplyViewModel viewModel;

    public SmartReplyObserver(SmartReplyViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object value) {
        List list = (List) value;
        // An empty list does nothing: no task is built and the suggestions keep their current
        // value.
        if (!list.isEmpty()) {
            SmartReplyViewModel model = this.viewModel;
            Task task;
            taskReady: {
                noMatchingUser: {
                    if (!list.isEmpty()) {
                        LogMessage.d("TAG", String.valueOf(list.size()));
                        // Only the newest message, the last element, is used; earlier elements
                        // never feed the conversation.
                        Message message = (Message) list.get(list.size() - 1);
                        // Attaches the DAO session to the entity so its lazily loaded relations,
                        // such as the body, can be read.
                        message.__setDaoSession(MisaRelApplication.Companion.getDaoSession());
                        // A message without a body takes the failed-task path further down, which
                        // does not log.
                        if (message.getMsgBody() != null) {
                            MessageDetail lastMessageDetails = message.getMsgBody();
                            notEligible: {
                                // Only received, not recalled text messages get suggestions
                                if (message.getIsSender() != null) {
                                    Boolean isSender = message.getIsSender();
                                    if (isSender) {
                                        break notEligible;
                                    }
                                }
                                // The body's type is checked only for null. When it is set, the
                                // message's own msgType must equal text; a null body type lets the
                                // message pass.
                                if (lastMessageDetails.getMessageType() != null) {
                                    if (!"text".equals(message.getMsgType())) {
                                        break notEligible;
                                    }
                                }
                                if (message.getRecall() != null) {
                                    Boolean recall = message.getRecall();
                                    if (recall) {
                                        break notEligible;
                                    }
                                }
                                // Suggestions are made only for the chat set by addMessage. A null
                                // or different chat user leads to the unlogged failed task at the
                                // end.
                                if (message.getChatUser() != null
                                        && message.getChatUser().equals(model.recipientJid)) {
                                    ArrayList conversation = new ArrayList<>();
                                    MessageDetail messageDetail = message.getMsgBody();
                                    messageAdded: {
                                        // A message whose chat user is the stored own jid and that
                                        // was sent by this user becomes a local entry (last
                                        // argument true) under Conversation.sessionId.
                                        if (message.getChatUser().equals(
                                                SharedPreferenceManager.instance.getStringFromPreference("sender_user_jid"))) {
                                            Boolean isSender = message.getIsSender();
                                            if (isSender) {
                                                String text = messageDetail.getMessage();
                                                long currentTimeMillis = System.currentTimeMillis();
                                                conversation.add(new Conversation(text, currentTimeMillis,
                                                        Conversation.sessionId, true));
                                                break messageAdded;
                                            }
                                        }
                                        // Every other message becomes a remote entry under the
                                        // view model's session id. Both branches stamp the current
                                        // time instead of the message time, and exactly one entry
                                        // is added, so the walk below handles a single element.
                                        String text = messageDetail.getMessage();
                                        long currentTimeMillis = System.currentTimeMillis();
                                        String remoteUserId = model.sessionId;
                                        conversation.add(new Conversation(text, currentTimeMillis, remoteUserId, false));
                                    }
                                    FirebaseApp firebaseApp = FirebaseApp.getInstance();
                                    Preconditions.checkNotNull(firebaseApp, "MlKitContext can not be null");
                                    SmartReplyManager smartReply = FirebaseNaturalLanguage.getInstance(firebaseApp).getSmartReply();
                                    Task suggestionTask;
                                    // Without a loaded engine, the result is a failed task with
                                    // code 14 rather than an exception thrown here.
                                    if (smartReply.engine != null) {
                                        // Start time that LanguageIdContinuation receives, taken
                                        // before the context is built.
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        Preconditions.checkNotNull(conversation);
                                        Preconditions.checkArgument(conversation.iterator().hasNext(),
                                                "Please provide a non-empty list of text message inputs");
                                        zzo.checkNotNull(conversation);
                                        ArrayList messages = new ArrayList<>(conversation);
                                        // Starting the iterator past the last element makes
                                        // previous() return the newest entry first.
                                        ListIterator iterator = messages.listIterator(messages.size());
                                        HashMap userIndices = new HashMap<>();
                                        StringBuilder builder = new StringBuilder();
                                        ArrayList contextElements = new ArrayList<>();
                                        // Remote users get indices from 1 upward in the order they
                                        // first appear while walking back, and local entries get
                                        // 0. For example, in time order remote A, local, remote A,
                                        // remote B: walking back, B gets 1, A gets 2, local gets 0
                                        // and A again gets 2, so after the reverse the indices
                                        // read 2, 0, 2, 1.
                                        int userIndex = 1;
                                        Long previousTimestamp = null;
                                        // Walks back from the newest message, keeping at most 10
                                        while (true) {
                                            boolean hasPrevious = iterator.hasPrevious();
                                            int assignedIndex = 0;
                                            // At most 10 elements are kept, so anything older than
                                            // the tenth newest entry is ignored.
                                            if (!hasPrevious || contextElements.size() >= 10) {
                                                break;
                                            }
                                            Conversation textMessage = (Conversation) iterator.previous();
                                            // Walking back, each timestamp must not exceed the one
                                            // after it. Equal stamps pass, and out-of-order input
                                            // throws IllegalArgumentException.
                                            if (previousTimestamp != null) {
                                                Preconditions.checkArgument(textMessage.timestampMs <= previousTimestamp.longValue(),
                                                        "Please sort text messages in chronological order");
                                            }
                                            previousTimestamp = textMessage.timestampMs;
                                            int nextIndex;
                                            // enabled is true only for entries built by the local
                                            // branch above, so this path handles remote entries.
                                            if (!textMessage.enabled) {
                                                if (!userIndices.containsKey(textMessage.userId)) {
                                                    nextIndex = userIndex + 1;
                                                    userIndices.put(textMessage.userId, userIndex);
                                                } else {
                                                    // A repeated user reuses its stored index for this
                                                    // element, while nextIndex keeps the counter's value
                                                    // for the next step.
                                                    assignedIndex = (Integer) userIndices.get(textMessage.userId);
                                                    nextIndex = userIndex;
                                                    userIndex = assignedIndex;
                                                }
                                            } else {
                                                // Local entries take index 0 from assignedIndex, and
                                                // the counter carries over unchanged.
                                                nextIndex = userIndex;
                                                userIndex = assignedIndex;
                                            }
                                            // Each element holds the text, its age in milliseconds
                                            // when built, and the user index.
                                            contextElements.add(new ReplyContextElement.zza().zza(textMessage.label)
                                                    .zza(DefaultClock.getInstance().currentTimeMillis() - textMessage.timestampMs)
                                                    .zza(userIndex)
                                                    .zza());
                                            if (builder.length() > 0) {
                                                builder.append(" ");
                                            }
                                            // The joined text lists labels newest first, separated
                                            // by single spaces, and only language identification
                                            // reads it.
                                            builder.append(textMessage.label);
                                            // Restores the counter, which the branches above may
                                            // have overwritten with this element's index.
                                            userIndex = nextIndex;
                                        }
                                        // Reversed so the context runs from oldest to newest.
                                        Collections.reverse(contextElements);
                                        Pair pair = new Pair<>(contextElements, builder.toString());
                                        List replyContext = (List) pair.first;
                                        String conversationText = (String) pair.second;
                                        FirebaseLanguageIdentification languageIdentifier = smartReply.languageIdentifier;
                                        Preconditions.checkNotNull(conversationText, "Text can not be null");
                                        // Language identification runs first. Its continuation,
                                        // run on zzam.zzy(), receives the context and start time
                                        // and returns the suggestions task.
                                        suggestionTask = languageIdentifier.identifyLanguage(conversationText)
                                                .continueWithTask(zzam.zzy(),
                                                        new LanguageIdContinuation(smartReply, replyContext, elapsedRealtime));
                                    } else {
                                        suggestionTask = Tasks.forException(new FirebaseMLException("No Smart Reply model is bundled. Please check your app setup to include firebase-ml-natural-language-smart-reply-model dependency.",
                                                14));
                                    }
                                    // ResultExtractor turns the result into the plain suggestions
                                    // list, and a failed task stays failed.
                                    task = suggestionTask.continueWith(ResultExtractor.instance);
                                    break taskReady;
                                }
                                break noMatchingUser;
                            }
                            // Messages sent by this user, of a non-text type or recalled end here
                            // with a log line.
                            LogMessage.d("smartReply", "Not running smart reply!");
                            task = Tasks.forException(new Exception("Not running smart reply!"));
                            break taskReady;
                        }
                        task = Tasks.forException(new Exception("Not running smart reply!"));
                        break taskReady;
                    }
                }
                // Reached when the chat user is missing or differs from recipientJid.
                task = Tasks.forException(new Exception("Not running smart reply!"));
            }
            // Only success is handled, so every failed path ends quietly. addMessage has already
            // posted an empty suggestion list before the message list arrives.
            task.addOnSuccessListener(new SmartReplyResultListener(this));
        }
    }
}
