/*
 * Reacts to each emitted Unit by opening a details screen for the current chat, with extras filled
 * by GroupInfoIntentInitializer. Nothing opens when the current user's id equals the stored
 * "adminUser" preference. Nothing opens either when the chat is neither a group, a group-available
 * chat, nor a single chat whose partner is not the admin user.
 */
package app.chat2;

import android.content.Context;
import android.content.Intent;

import app.util2.AppUtilsKt;
import com.misarel.activities.GroupInfoActivity;
import com.talvotra.utils.SharedPreferenceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GroupInfoLauncher<T> implements io.reactivex.functions.Consumer {
	public final AttachmentPreviewFragment activity;

	@Override
	public void accept(Object value) {
		Unit unit = (Unit) value;
		// equals is called on the stored preference value, so that value must be non-null.
		if (!SharedPreferenceManager.instance.getStringFromPreference("adminUser").equals(
				activity.getCurrentUserJid())) {
			// Group chats, or chats with a group available, open group info with its extras filled
			// in; a single chat opens the contact's profile (not the admin user's).
			if (AppUtilsKt.getIsGroupChat(activity.getChatTarget()) || AppUtilsKt.getGroupAvailable(
					activity.getChatTarget())) {
				Context context = activity;
				Function1<Intent, Unit> intentInitializer = new GroupInfoIntentInitializer(this);
				Intent intent = new Intent(context, GroupInfoActivity.class);
				intentInitializer.invoke(intent);
				// A null options Bundle starts the activity the same way as the single-argument
				// call in the profile branch.
				context.startActivity(intent, null);
			} else if (AppUtilsKt.isSingleChat(activity.getChatTarget()) && !AppUtilsKt.getAdminUser(activity.getChatTarget())) {
				Intent intent = new Intent(activity, com.misarel.userprofile.UserProfileActivity.class);
				new GroupInfoIntentInitializer(this).invoke(intent);
				activity.startActivity(intent);
			}
		}
	}

	public GroupInfoLauncher(AttachmentPreviewFragment attachmentPreviewFragment) {
		this.activity = attachmentPreviewFragment;
	}
}
