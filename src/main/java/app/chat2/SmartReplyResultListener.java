/*
 * Success listener that posts a finished smart reply task's suggestion list into the observer's
 * view model. postValue lets it run on any thread, and the value reaches observers on the main
 * thread.
 */
package app.chat2;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class SmartReplyResultListener<TResult> implements OnSuccessListener {
    public final SmartReplyObserver observer;

    public SmartReplyResultListener(SmartReplyObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess(Object result) {
        List list = (List) result;
        this.observer.viewModel.suggestions.postValue(list);
    }
}
