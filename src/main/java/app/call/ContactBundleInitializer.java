/*
 * Kotlin one-argument lambda that fills a Bundle for a live contact. The contact's trimmed mobile
 * number is turned into a roster JID through Utils.getJidFromUser with the application context,
 * and the JID is stored with a flag marking the contact as live.
 */
package app.call;

import android.os.Bundle;

import com.talvotra.network.model.contactsync.LiveContactsItem;
import com.talvotra.utils.Utils;

import app.base.MisaRelApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ContactBundleInitializer extends Lambda implements Function1 {

    public final LiveContactsItem item;

    public ContactBundleInitializer(LiveContactsItem liveContactsItem) {
        super(1);
        this.item = liveContactsItem;
    }

    @Override
    public Object invoke(Object value) {
        // Generic Function1 entry point; an argument that is not a Bundle makes the cast throw
        // ClassCastException.
        invoke((Bundle) value);
        return Unit.INSTANCE;
    }

    private void invoke(Bundle receiver) {
        String name;
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        String mobileNumber = this.item.getMobileNumber();
        // A missing mobile number throws a NullPointerException before anything is written to the
        // Bundle.
        if (mobileNumber == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        String trim = StringsKt.trim(mobileNumber).toString();
        name = Utils.getJidFromUser(trim, MisaRelApplication.getAppContext());
        receiver.putString("roster_jid", name);
        receiver.putBoolean("is_live_user", true);
    }
}
