/*
 * Turns the reply to an answer submission into one call on an AnswerTarget: a parsed result, an
 * error message, or a network error. Error text is the error body's responseMessage when that
 * parses, else the HTTP status text.
 */
package app.presenter.answer;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnswerCallback implements Callback<GenericResponse> {

    public final AnswerHolder.AnswerTarget target;

    public AnswerCallback(
            AnswerHolder holder,
            AnswerHolder.AnswerTarget target
    ) {
        this.target = target;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // Any non-2xx code takes this branch; every 2xx reply, even one with no body, goes to
        // showResult, which may then receive null.
        if (!response.isSuccessful() && response.code() != 200) {
            Gson gson = new Gson();
            String raw = response.message();
            try {
                // A JSON null body yields null here, so the status text stays.
                SimpleResponse simpleResponse = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    raw = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            target.showErrorMessage(raw);
        } else {
            GenericResponse raw = response.body();
            target.showResult(raw);
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable throwable) {
        target.showNetworkError();
    }
}
