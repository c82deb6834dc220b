package app.chat2;

import android.content.Intent;
import android.os.Bundle;

import app.base.MisaRelApplication;
import app.base.MediaMessageHelper;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;

public final class ChatServiceDispatcher {
    public static final ChatServiceDispatcher empty = null;

    /**
     * Each request gets its own intent, so a request still waiting for the service keeps its
     * action and extras. When sending is not allowed, the request is dropped.
     */
    public static final void dispatchRequest(String action, kotlin.jvm.functions.Function1<? super Bundle, kotlin.Unit> extras) {
        Intent intent = new Intent(MisaRelApplication.getAppContext(), ChatService.class);
        Bundle bundle = new Bundle();
        extras.invoke(bundle);
        intent.putExtras(bundle);
        intent.setAction(action);
        if (MediaMessageHelper.isNetworkConnected(MisaRelApplication.getAppContext())) {
            ChatOperationRequestHandler.sendChatServiceRequest(MisaRelApplication.getAppContext(), intent);
        }
    }
}
