/*
 * Routes the reply to a security-answer request into SecurityAnswerTarget calls: the parsed body
 * to showAnswerResult, error text to showAnswerError. Error text is the error body's
 * responseMessage when that parses, else the HTTP status text.
 */
package app.presenter.security;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnswerResultCallback implements Callback<GenericResponse> {

    public final SecurityPresenterHolder.SecurityAnswerTarget target;

    public AnswerResultCallback(
            SecurityPresenterHolder holder,
            SecurityPresenterHolder.SecurityAnswerTarget target
    ) {
        this.target = target;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // Every 2xx, with or without a body, takes the else branch, so showAnswerResult may get
        // null.
        if (!response.isSuccessful() && response.code() != 200) {
            Gson gson = new Gson();
            String raw = response.message();
            try {
                SimpleResponse simpleResponse = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    raw = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            target.showAnswerError(raw);
        } else {
            GenericResponse raw = response.body();
            target.showAnswerResult(raw);
        }
    }

    /**
     * The target must be a SecurityPresenter: network failures reach its onNetworkError through a
     * cast, since SecurityAnswerTarget declares no such method.
     */
    @Override
    public void onFailure(Call<GenericResponse> call, Throwable throwable) {
        ((SecurityPresenter) target).onNetworkError();
    }
}
