package app.network;

import com.talvotra.models.DeleteRequest;
import com.talvotra.models.MessageDeliveryResponse;
import com.talvotra.network.model.DefaultResponse;
import com.talvotra.network.model.ValidateCallRequest;
import com.talvotra.network.model.ValidateCallResponse;
import com.talvotra.network.model.calllog.CallLogResponse;
import com.talvotra.network.model.calllog.CallLogsPostRequest;
import com.talvotra.network.model.calllogsync.CallLogSyncResponse;
import com.talvotra.network.model.contactsync.ContactSyncRequest;
import com.talvotra.network.model.contactsync.ContactSyncResponse;
import com.talvotra.network.model.forward.ForwardRequestModel;
import com.talvotra.network.model.forward.ForwardResponse;
import com.talvotra.network.model.requestotp.RequestOtpResponse;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import java.util.HashMap;

import kotlinx.coroutines.Deferred;

/**
 * Every call returns a Deferred wrapping a Response of the named body type. requestOtp sends
 * mobileNumber as a query parameter, and getCallLogs sends lastSyncDate as a long. The HashMap
 * bodies take whatever keys callers put in them, strings only for markDelivered and updateDevice.
 * deleteMedia targets "media/" with its trailing slash and, like deleteCallLogs, sends DELETE with
 * a body.
 */
public interface ApiCalls {

    /*
     *Used POST Api to sync contacts with the server
     *
     * @param lastSyncDate [required] the contact sync request
     */
    @POST("contacts/syncContactsNew")
    Deferred<Response<ContactSyncResponse>> syncContacts(@Body ContactSyncRequest lastSyncDate);

    /*
     *Used for notifying server the logged in user has logged out from the chat using APP
     *
     */
    @GET("logout")
    Deferred<Response<DefaultResponse>> logout();

    /*
     *Used to delete media from server
     *
     * @param deleteMediaRequestStr the {@link DeleteRequest} of the media to delete
     */

    @HTTP(path = "media/", method = "DELETE", hasBody = true)
    Deferred<Response<DefaultResponse>> deleteMedia(@Body DeleteRequest deleteMediaRequestStr);

    /**
     * @param mobileNumber String
     * @return Response from the server
     */
    @GET("requestotp")
    Deferred<Response<RequestOtpResponse>> requestOtp(@Query("mobileNumber") String mobileNumber);


    /**
     * @return User Call Logs
     */
    @GET("users/callLogs")
    Deferred<Response<CallLogResponse>> getCallLogs(
            @Query("lastSyncDate") long date
    );

    /**
     * Shares its path with getCallLogs and postCallLogs, so the HTTP method alone picks the
     * operation. hasBody lets this DELETE carry the map.
     */
    @HTTP(path = "users/callLogs", method = "DELETE", hasBody = true)
    Deferred<Response<CallLogSyncResponse>> deleteCallLogs(@Body HashMap<String, Object> body);

    /**
     * @param callLogsPostRequest {@link CallLogsPostRequest}
     * @return the status of post call logs api request
     */
    @POST("users/callLogs")
    Deferred<Response<CallLogSyncResponse>> postCallLogs(@Body CallLogsPostRequest callLogsPostRequest);

    /**
     * Update the delivered status of messages
     *
     * @param jsonObject the request body
     * @return the message delivery response
     */
    @PUT("users/delivered")
    Deferred<Response<MessageDeliveryResponse>> markDelivered(
            @Body HashMap<String, String> jsonObject
    );


    /**
     * @return response for request
     */
    @PUT("users/device")
    Deferred<Response<DefaultResponse>> updateDevice(
            @Body HashMap<String, String> jsonObject
    );


    /**
     * @param validateCallRequest {@link ValidateCallRequest}
     * @return ValidateCallResponse
     */
    @POST("users/calls/validatecall")
    Deferred<Response<ValidateCallResponse>> validateCall(@Body ValidateCallRequest validateCallRequest);


    /**
     * @return the media forward response
     */
    @POST("media/forward")
    Deferred<Response<ForwardResponse>> forwardMedia(@Body ForwardRequestModel forwardRequestModel);

}
