/*
 * Callbacks a stream consumer implements: subscription handoff, each item, an error, completion.
 */
package app.stream;

public interface Subscriber<T> {
    void onComplete();

    void onError(Throwable throwable);

    void onNext(T t);

    void onSubscribe(Subscription subscription);
}
