/*
 * Presenter that uploads an address proof body to sendKycAddress and lets ProofCallback report the
 * result.
 */
package app.ui.proof;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.core.main.network.client.ApiClient;

import retrofit2.Call;

import okhttp3.RequestBody;

public class ProofPresenter extends WeakViewPresenter<ProofView>
        implements ProofHolder.Callback, ProofUploadContract {

    public static ProofPresenter _instance;

    /**
     * Uses the token the caller passes rather than a stored one, prefixed with "Bearer ". Nothing
     * is sent when no view is attached. hideLoading runs before the request is enqueued, and
     * ProofCallback later calls showLoading.
     */
    @Override
    public void uploadProof(String token, RequestBody verifyBody) {
        if (getView() != null) {
            getView().hideLoading();
            ProofHolder holder;
            String accessToken = "Bearer ".concat(token);
            Call<GenericResponse> call =
                    ApiClient.getInstance().service.sendKycAddress(accessToken, verifyBody);

            // Creates the shared holder on the first upload; later uploads reuse it.
            if (ProofHolder._instance == null) {
                ProofHolder._instance = new ProofHolder();
            }
            holder = ProofHolder._instance;

            call.enqueue(new ProofCallback(holder, this));
        }
    }


}
