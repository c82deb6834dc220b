/*
 * Presenter that starts the name update by sending the given name through the shared ApiClient
 * service. It hands the asynchronous result to a NameCallback that points back at this presenter.
 */
package f.a0.a.g.a.update;

import app.base.ui.WeakViewPresenter;
import app.activity.ContactInfoResponse;
import app.core.main.network.client.ApiClient;

import retrofit2.Call;

public class NamePresenter extends WeakViewPresenter<NameMvpView> implements NameHolder.Contract, NameView {

    public static NamePresenter instance;

    @Override
    public void updateName(String data) {
        // With no view nothing is sent and no callback runs.
        if (getView() != null) {
            getView().hideLoading();
            Call<ContactInfoResponse> call = ApiClient.getInstance().service.updateName(data);
            if (NameHolder.instance == null) {
                NameHolder.instance = new NameHolder();
            }
            call.enqueue(new NameCallback(NameHolder.instance, this));
        }

    }
}
