/*
 * Handles the reply to the KYC data request that KycUpgradeFragment sends, and drives
 * UpgradeKycView by casting its listener to UpgradeKycPresenterImpl. On success the body goes to
 * loadPage, which opens the returned URL in the web view. Error statuses other than 401 show a
 * short message. A network failure closes the screen.
 */
package app.kyc.upgrade;

import androidx.annotation.NonNull;

import app.data.api.SimpleResponse;
import app.kyc.data.KycDataResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KycResponseCallback implements Callback<KycDataResponse> {

    /**
     * Must be an UpgradeKycPresenterImpl, since both callback methods cast it.
     */
    public final KycSessionHolder.KycListener presenter;

    public KycResponseCallback(KycSessionHolder kycSessionHolder, KycSessionHolder.KycListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(@NonNull Call<KycDataResponse> call, @NonNull Response<KycDataResponse> response) {
        UpgradeKycPresenterImpl upgradekycPresenter
                = (UpgradeKycPresenterImpl) presenter;


        // 401 hands over to the activity's auth handling. Other error codes show the server's
        // responseMessage, or the HTTP status message when the body has none.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401) {
                if (upgradekycPresenter.getView() != null) {
                    upgradekycPresenter.getView().showLoading();
                    upgradekycPresenter.getView().retry();
                }
            } else {
                Gson gson = new Gson();
                String responseMessage = response.message();
                try {
                    if (response.errorBody() != null) {
                        SimpleResponse error = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                        if (error != null) {
                            responseMessage = error.responseMessage;
                        }
                    }
                } catch (JsonParseException e) {
                    // A body that fails to parse leaves the HTTP status message as the text shown.
                    responseMessage = response.message();
                }
                if (upgradekycPresenter.getView() != null) {
                    upgradekycPresenter.getView().showLoading();
                    upgradekycPresenter.getView().showMessage(responseMessage);
                }
            }
        } else {
            // A null body, or one with no responseBody, makes loadPage load nothing.
            KycDataResponse body = response.body();
            if (upgradekycPresenter.getView() != null) {
                upgradekycPresenter.getView().showLoading();
                upgradekycPresenter.getView().loadPage(body);
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<KycDataResponse> call, @NonNull Throwable t) {
        UpgradeKycPresenterImpl upgradekycPresenter
                = (UpgradeKycPresenterImpl) presenter;

        // In KycUpgradeFragment, closeScreen shows the activity's error, sets upgradeRequired and
        // goes back, so a failed request leaves the screen.
        if (upgradekycPresenter.getView() != null) {
            upgradekycPresenter.getView().showLoading();
            upgradekycPresenter.getView().closeScreen();
        }
    }

}
