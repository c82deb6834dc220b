/*
 * Switches a WebView between software and hardware layers around VPAID ads played through an
 * IMA-backed provider. The constructor registers this object with the event dispatcher for four ad
 * event types and with the ready dispatcher for READY; incoming events reach the matching handle
 * overload. A VAST ProgramBinding or a Label with a VPAID MIME type selects the software layer,
 * while an Identifier with a VPAID MIME type unloads the current item and restores the hardware
 * layer. TimeOffset and ProgramWrapper events are accepted but ignored.
 */
package app.ads;

import android.view.View;
import android.webkit.WebView;

import app.player.sdk.media.ads.AdSourceType;
import app.model.Identifier;
import app.model.Label;
import app.model.ProgramBinding;
import app.model.ProgramWrapper;
import app.model.TimeOffset;
import app.player.core.model.visitors.LabelVisitor;
import app.visitors.MediaEventListener;
import app.player.core.model.visitors.ProgramBindingVisitor;
import app.player.core.model.visitors.ProgramWrapperVisitor;
import app.player.core.model.visitors.TimeOffsetVisitor;
import app.player.PlaybackHost;
import app.player.core.playback.events.dispatch.EventDispatcher;
import app.player.core.playback.events.dispatch.ReadyDispatcher;
import app.player.core.playback.events.type.AdEventType;
import app.player.core.playback.events.type.PlayerEventType;
import ads.player.BasePlayerProvider;
import ads.player.ImaVideoPlayer;

public final class VpaidAdController implements ProgramBindingVisitor, ProgramWrapperVisitor, MediaEventListener, LabelVisitor, TimeOffsetVisitor {
    public final PlaybackHost player;

    public final BasePlayerProvider controller;

    public final WebView webView;
    

    public VpaidAdController(WebView webView,
            PlaybackHost player,
                             EventDispatcher eventDispatcher,
            ReadyDispatcher readyDispatcher,
                             BasePlayerProvider controller) {
        this.player = player;
        this.controller = controller;
        this.webView = webView;

        
        
        eventDispatcher.addListener(AdEventType.AD_BREAK_END,this);
        eventDispatcher.addListener(AdEventType.AD_COMPLETE,this);
        eventDispatcher.addListener(AdEventType.AD_SKIPPED,this);
        eventDispatcher.addListener(AdEventType.AD_PLAY,this);

        readyDispatcher.addListener(PlayerEventType.READY, this);

    }

    @Override
    public final void handle(Identifier event) {
        // The cast requires controller to be an ImaVideoPlayer; any other BasePlayerProvider
        // throws ClassCastException here.
        if (isVpaidMimeType(event.value)) {
            ((ImaVideoPlayer)controller).unloadItem(true);
            setSoftwareLayer(false);
        }
    }

    @Override
    public final void handle(ProgramBinding event) {
        if (event.program == AdSourceType.VAST) {
            setSoftwareLayer(true);
        }
    }

    @Override
    public final void handle(Label label) {
        if (isVpaidMimeType(label.label)) {
            setSoftwareLayer(true);
        }
    }

    @Override
    public final void handle(TimeOffset event) {}

    @Override
    public final void handle(ProgramWrapper event) {}

    /**
     * Switches the web view to a software layer when true, to a hardware layer when false.
     */
    public final void setSoftwareLayer(boolean software) {
        int type = (software) ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_HARDWARE;
        // Passing null as the Paint keeps the view's default layer paint.
        webView.setLayerType(type, null);
    }

    


    public static boolean isVpaidMimeType(String type) {
        // The comparison is exact and case-sensitive, and a null type returns false because equals
        // is called on the literals.
        return "application/javascript".equals(type) || "vpaid-js".equals(type);
    }

}
