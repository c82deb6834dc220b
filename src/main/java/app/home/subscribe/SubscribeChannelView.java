/*
 * Operations the subscribe callbacks call on the screen: rate results and errors, channel results
 * and errors, pay failure, login required and unauthorized.
 */
package app.home.subscribe;

import app.data.api.GenericResponse;
import app.data.api.channel.rate.ChannelRateResponse;
import app.base.mvp.BaseView;

public interface SubscribeChannelView extends BaseView {

    void showLoginRequired();

    void onUnauthorized();

    void showPayResult(ChannelRateResponse response);

    void showPayError(String error);

    void showChannels(GenericResponse response);

    void showChannelError(String error);

    void showPayFailure();

}
