/*
 * Fills a request bundle with one message's id under "messageId" and the chat partner's id under
 * "username". The message id is fixed at construction, while the partner id is read from the
 * owner's enclosing screen on each call.
 */
package app.chat2;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MessageIdBundleInitializer extends Lambda<Unit> implements Function1<Bundle, Unit> {

  public final AttachmentPreviewFragment.MessageOwner owner;
  public final String messageId;

  public MessageIdBundleInitializer(AttachmentPreviewFragment.MessageOwner messageOwner, String messageId) {
	super(1);
	this.owner = messageOwner;
	this.messageId = messageId;
  }

  @Override
  public Unit invoke(Bundle bundle) {
	Intrinsics.checkParameterIsNotNull(bundle, "$receiver");
	bundle.putString("messageId", messageId);
	bundle.putString("username", owner.outer.getChatTarget().toUser);
	return Unit.INSTANCE;
  }
}
