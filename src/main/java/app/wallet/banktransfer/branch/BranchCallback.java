/*
 * Retrofit callback for the bank branch list that hands each outcome to the branch view through
 * the host presenter. A 200 reply passes the parsed body to showBranches and a 401 goes to
 * showUnauthorized. Any other status shows a message taken from the error body when it parses, or
 * the HTTP status text otherwise. Each path leaves the view untouched when getView() returns null.
 */
package app.wallet.banktransfer.branch;

import app.data.api.SimpleResponse;

import bank.branch.BankBranchResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BranchCallback implements Callback<BankBranchResponse> {

    public final BranchHelper.BranchHost host;

    public BranchCallback(BranchHelper helper, BranchHelper.BranchHost host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<BankBranchResponse> call, Response<BankBranchResponse> response) {

        // A 2xx status other than 200 fails this check and is reported through showErrorMessage.
        if(response.isSuccessful() && response.code() == 200) {
            BankBranchResponse data = response.body();

            // The host must be a BranchPresenterImpl, or this cast throws ClassCastException.
            BranchPresenterImpl presenter = (BranchPresenterImpl) host;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showBranches(data);
            }

        } else if(response.code() == 401) {
            BranchPresenterImpl presenter = (BranchPresenterImpl) host;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showUnauthorized();
            }
        }else {
            Gson gson = new Gson();
            String responseMessage = response.message();
            try {
                // A missing error body, or one that Gson reads as null, leaves the status text in
                // place; malformed JSON is caught below with the same result.
                SimpleResponse errorResponse = response.errorBody() == null ? null
                        : gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    responseMessage = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }

            BranchPresenterImpl presenter = (BranchPresenterImpl) host;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showErrorMessage(responseMessage);
            }
        }

    }

    /**
     * Transport or parse failure with no HTTP status, so the no-connection error is shown.
     */
    @Override
    public void onFailure(Call<BankBranchResponse> call, Throwable t) {
        BranchPresenterImpl presenter = (BranchPresenterImpl) host;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showNoConnection();
        }
    }
}
