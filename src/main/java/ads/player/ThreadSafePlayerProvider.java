/*
 * Wraps another PlayerProviderApi so that calls from JavaScript run on the thread of a given
 * Android Handler. Commands that change state, including load and setFullscreen, are posted to the
 * handler and return at once, so they run later and in posting order. The getters and supports
 * call the delegate directly on the caller's thread. The one exception is getWebTickData, which
 * posts and then blocks until the handler has run it, returning a value computed on the handler's
 * thread.
 */
package ads.player;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import java.util.concurrent.CountDownLatch;

/**
 * Provides thread safety for the executing code on a different thread from the native.
 */
public final class ThreadSafePlayerProvider implements PlayerProviderApi {

    public final Handler handler;
    public final PlayerProviderApi delegate;

    public ThreadSafePlayerProvider(Handler handler, PlayerProviderApi delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @JavascriptInterface
    @Override
    public final void play() {
        // Posting keeps the order of commands: a play posted after a load runs after that load.
        handler.post(delegate::play);
    }

    @JavascriptInterface
    @Override
    public final void stop() {
        handler.post(delegate::stop);
    }

    @JavascriptInterface
    @Override
    public final void pause() {
        handler.post(delegate::pause);
    }

    @JavascriptInterface
    @Override
    public final void seek(float time) {
        handler.post(() -> delegate.seek(time));
    }

    @JavascriptInterface
    @Override
    public final void mute(boolean mute) {
        handler.post(() -> delegate.mute(mute));
    }

    @JavascriptInterface
    @Override
    public final boolean setFullscreen(boolean fullscreen) {
        handler.post(() -> delegate.setFullscreen(fullscreen));
        // Returns true without waiting for the delegate's result, which the posted task discards.
        return true;
    }

    private void loadInternal(String providerId, String url, String type, String mimeType, String headers, boolean live, float startOffset, boolean autoplay, float volume) {
        delegate.load(providerId, url, type, mimeType, headers, live, startOffset, autoplay, volume);
    }

    @JavascriptInterface
    @Override
    public final boolean supports(String drmData) {
        // Runs on the caller's thread, not through the handler.
        return delegate.supports(drmData);
    }

    @JavascriptInterface
    @Override
    public final void load(String providerId, String url, String type, String mimeType, String headers, boolean live, float startOffset, boolean autoplay, float volume) {
        // The lambda captures the arguments and passes them unchanged to loadInternal when the
        // handler runs it.
        handler.post(() -> loadInternal(providerId, url, type, mimeType, headers, live, startOffset, autoplay, volume));
    }

    @JavascriptInterface
    @Override
    public final void setPlaybackRate(float rate) {
        handler.post(() -> delegate.setPlaybackRate(rate));
    }

    @JavascriptInterface
    @Override
    public final float getDurationJS() {
        // Read directly on the calling thread, so it may run while a posted command is still
        // pending.
        return delegate.getDurationJS();
    }

    @JavascriptInterface
    @Override
    public final float getCurrentPositionJS() {
        return delegate.getCurrentPositionJS();
    }

    @JavascriptInterface
    @Override
    public final float getPositionJS() {
        return delegate.getPositionJS();
    }

    @JavascriptInterface
    @Override
    public final void setProviderId(String providerId) {
        handler.post(() -> delegate.setProviderId(providerId));
    }

    @JavascriptInterface
    @Override
    public final String getProviderId() {
        return delegate.getProviderId();
    }

    /**
     * Lets getWebTickData hold the delegate call as a value to run inside the posted task.
     */
    public interface StringSupplier {
        String execute();
    }

    @JavascriptInterface
    @Override
    public final String getWebTickData() {
        StringSupplier stringSupplier = delegate::getWebTickData;
        // A one-slot array, because the lambda can only write to effectively final locals; the
        // latch's countDown and await order the write before the read.
        final String[] result = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);

        handler.post(() -> {
            result[0] = stringSupplier.execute();
            latch.countDown();
        });

        try {
            // Must not be called on the handler's own thread: the posted task could not run while
            // this waits, so await would never return.
            latch.await();
        } catch (InterruptedException e) {
            // If the thread is interrupted before the task runs, the method goes on and returns
            // null from the empty slot.
            e.printStackTrace();
        }
        return result[0];
    }

    @JavascriptInterface
    @Override
    public final int getTickInterval() {
        return delegate.getTickInterval();
    }

    @JavascriptInterface
    @Override
    public final boolean isAudioFile() {
        return delegate.isAudioFile();
    }

    @JavascriptInterface
    @Override
    public final String getAudioTracks() {
        return delegate.getAudioTracks();
    }

    @JavascriptInterface
    @Override
    public final int getCurrentAudioTrack() {
        return delegate.getCurrentAudioTrack();
    }

    @JavascriptInterface
    @Override
    public final void setCurrentAudioTrack(int index) {
        handler.post(() -> delegate.setCurrentAudioTrack(index));
    }

    @JavascriptInterface
    @Override
    public final void setSubtitlesTrack(int index) {
        handler.post(() -> delegate.setSubtitlesTrack(index));
    }

    @JavascriptInterface
    @Override
    public final String getQualityLevels() {
        return delegate.getQualityLevels();
    }

    @JavascriptInterface
    @Override
    public final void setCurrentQuality(int index) {
        handler.post(() -> delegate.setCurrentQuality(index));
    }

    @JavascriptInterface
    @Override
    public final int getBufferPercentage() {
        return delegate.getBufferPercentage();
    }
}
