/*
 * On each EmptyResult event, fetches the provider for the current source's provider type from the
 * PlayerController and registers it for size updates if it implements SizeListener; player must
 * already hold a PlayerController.
 */
package app.player;

import ads.player.ProviderType;
import ads.player.BasePlayerProvider;
import app.model.EmptyResult;
import app.visitors.EmptyResultListener;

public final class PlayerStateHandler implements EmptyResultListener {

    public PlaybackHost player;

    @Override
    public void onEvent(EmptyResult event) {
        ProviderType type = ((PlayerController) player).sourceInfo.providerType;
        BasePlayerProvider provider = ((PlayerController) player).getProvider(type);
        if (provider instanceof SizeListener) {
            ((PlayerController) player).addSizeListener((SizeListener) provider);
        }
    }

}
