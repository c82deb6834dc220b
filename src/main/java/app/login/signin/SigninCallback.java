/*
 * Retrofit callback for the sign-in request queued by SigninPresenterImpl.login. It splits the
 * result three ways: 200 passes the LoginResponse to the view, 428 reads a mobile status from the
 * error body, and every other code reads a server message from it. Unreadable error bodies and
 * transport failures end in presenter.onNetworkError, which shows the generic error. View calls
 * are guarded by isViewAttached, so late responses after the view detaches change nothing.
 */
package app.login.signin;

import app.data.api.ErrorResponse;
import app.data.api.MobileStatusBody;
import app.data.api.SimpleResponse;
import app.login.data.LoginResponse;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback class for handling sign-in response
 */
public class SigninCallback implements Callback<LoginResponse> {

    public final SigninPresenterImpl presenter;

    public SigninCallback(SigninDependencies injector, SigninPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

        int responseCode = response.code();

        if (responseCode == 200) {
            if (presenter.isViewAttached()) {
                presenter.getView().onSigninSuccess(response.body());

            }
        } else if (responseCode == 428) { //mobile verification required

            // A 428 body is parsed as ErrorResponse to read the mobile status; an unreadable one is
            // reported as a network error.
            Gson gson = new Gson();
            // Stays null when the body parses to null or has no nested body; in that case the 428
            // branch ends without touching the view.
            MobileStatusBody errorResponseBody = null;
            try {
                ErrorResponse errorResponse =
                        gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                if (errorResponse != null) {
                    errorResponseBody = errorResponse.errorResponseBody;
                }
            } catch (JsonSyntaxException | JsonIOException e) {
                e.printStackTrace();
                presenter.onNetworkError();
                return;
            }


            // Only an explicit false mobileStatus changes the view: showLoading is called and the
            // sign-in button is disabled. A true status or a missing body leaves the screen as it
            // is.
            if (errorResponseBody != null && !errorResponseBody.mobileStatus) {
                if (presenter.isViewAttached()) {
                    presenter.getView().showLoading();
                    presenter.getView().setButtonEnabled(false);
                }
            }
        } else {
            try {
                Gson gson = new Gson();
                SimpleResponse errorResponse =
                        gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                // Gson yields null for an empty body, and that case is reported as a network error
                // rather than as an empty message.
                if (errorResponse == null) {
                    presenter.onNetworkError();
                    return;
                }

                String message = errorResponse.responseMessage;
                if (presenter.isViewAttached()) {
                    // The view receives showLoading first, then the server's message.
                    presenter.getView().showLoading();
                    presenter.getView().showErrorMessage(message);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                presenter.onNetworkError();
            } catch (JsonIOException e) {
                e.printStackTrace();
                presenter.onNetworkError();
            }
        }
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        // Transport failures such as no connection or a timeout take the same error path as
        // unreadable bodies.
        presenter.onNetworkError();
    }


}
