package app.dashboard2;

import com.talvotra.model.Message;
import com.talvotra.utils.LogMessage;

import app.chat2.ChatServiceDispatcher;

import app.util2.AppUtilsKt;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class MessageSeenObserver implements Observer<Message> {
    public final ChatStorageHolder presenter;

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable th) {
        LogMessage.e(th);
    }

    public MessageSeenObserver(ChatStorageHolder chatStorageHolder) {
        this.presenter = chatStorageHolder;
    }

    @Override
    public void onNext(Message message) {
        String senderJid = AppUtilsKt.getSenderJid(message);
        this.presenter.getOfflineReceiptDatabaseManager().saveSeenReceiptForMessage(message);
        ChatServiceDispatcher.dispatchRequest("com.contus.sendseen", new SendSeenBundleSetter(message, senderJid));
        this.presenter.getMessageDatabaseManager().updateMessageStatus(message.getMid(), "S");
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.presenter.getDisposables().add(d);
    }
}
