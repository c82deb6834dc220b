package app.contacts.sync;

import com.dralelix.wakanda.utils.MyMessagingService;
import com.talvotra.utils.LogMessage;

import app.data.api.GenericResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to the device-token update MyMessagingService sends when the push token changes: the
 * outcome is only logged, nothing waits for it.
 */
public final class MessagingCallback implements Callback<GenericResponse> {

    public final MyMessagingService service;

    public MessagingCallback(MyMessagingService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        LogMessage.d("MessagingCallback", "updateDeviceToken: " + response.code());
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        LogMessage.e("MessagingCallback", t);
    }
}
