/*
 * Single-argument Kotlin function that takes an Intent and stores the captured list in it as a
 * string array-list extra.
 */
package app.chat2;

import android.content.Intent;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatMessagesIntentExtra extends Lambda implements Function1 {

    public final ArrayList chatMessages;

    public ChatMessagesIntentExtra(ArrayList arrayList) {
        super(1);
        this.chatMessages = arrayList;
    }

    @Override
    public Object invoke(Object value) {
        Intent intent = (Intent) value;
        Intrinsics.checkNotNullParameter(intent, "$receiver");
        // The list goes under the key chatmessage, so the receiving side must read it with
        // getStringArrayListExtra and that same key.
        intent.putStringArrayListExtra("chatmessage", this.chatMessages);
        // Function1 must return a value, so Unit stands for no result.
        return Unit.INSTANCE;
    }
}
