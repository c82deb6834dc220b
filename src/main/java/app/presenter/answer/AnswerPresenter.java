/*
 * Sends an answer payload to the server and relays the outcome to the AnswerView. submit enqueues
 * the request with an AnswerCallback that calls back into this presenter, which forwards each
 * outcome to the view only while one is present.
 */
package app.presenter.answer;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.network.api2.MediaApi;
import com.google.gson.JsonObject;
import retrofit2.Call;

public class AnswerPresenter extends WeakViewPresenter<AnswerView> implements
        AnswerHolder.AnswerTarget,
        AnswerPresenterContract
{
    public static AnswerPresenter instance;

    public void submit(JsonObject params) {

        // With no view attached nothing is sent, so no callback will fire.
        if (isViewAttached()) {

            // The view's hideLoading runs before the request, and each of the three outcome
            // methods calls showLoading before showing its result.
            getView().hideLoading();

            Call<GenericResponse> call = MediaApi.getInstance().service.submitAnswer(params);
            if (AnswerHolder.instance == null) {
                AnswerHolder.instance = new AnswerHolder();
            }
            AnswerHolder holder = AnswerHolder.instance;
            call.enqueue(new AnswerCallback(holder, this));
        }
    }

    public void showResult(GenericResponse response) {
        if (getView() != null) {
            getView().showLoading();
            getView().showResult(response);
        }
    }

    public void showErrorMessage(String message) {
        if (isViewAttached()) {
            getView().showLoading();
            getView().showErrorMessage(message);
        }
    }

    public void showNetworkError() {
        if (isViewAttached()) {
            getView().showLoading();
            getView().showNetworkError();
        }
    }
}
