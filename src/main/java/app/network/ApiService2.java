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

import g0.Response;
import g0.k0.Body;
import g0.k0.GET;
import g0.k0.HTTP;
import g0.k0.POST;
import g0.k0.PUT;
import g0.k0.Query;

import java.util.HashMap;

import p.a.f0_2;

/**
 * Every call returns an f0_2 wrapping a Response of the named body type. requestOtp sends
 * mobileNumber as a query parameter, and getCallLogs sends lastSyncDate as a long. The HashMap
 * bodies take whatever keys callers put in them, strings only for markDelivered and updateDevice.
 * deleteMedia targets "media/" with its trailing slash and, like deleteCallLogs, sends DELETE with
 * a body.
 */
public interface ApiService2 {

    /*
     *Used POST Api to sync contacts with the server
     *
     * @param lastSyncDate [required] the contact sync request
     */
    @POST("contacts/syncContactsNew")
    f0_2<Response<ContactSyncResponse>> syncContacts(@Body ContactSyncRequest lastSyncDate);

    /*
     *Used for notifying server the logged in user has logged out from the chat using APP
     *
     */
    @GET("logout")
    f0_2<Response<DefaultResponse>> logout();

    /*
     *Used to delete media from server
     *
     * @param deleteMediaRequestStr the {@link DeleteRequest} of the media to delete
     */

    @HTTP(path = "media/", method = "DELETE", hasBody = true)
    f0_2<Response<DefaultResponse>> deleteMedia(@Body DeleteRequest deleteMediaRequestStr);

    /**
     * @param mobileNumber String
     * @return Response from the server
     */
    @GET("requestotp")
    f0_2<Response<RequestOtpResponse>> requestOtp(@Query("mobileNumber") String mobileNumber);


    /**
     * @return User Call Logs
     */
    @GET("users/callLogs")
    f0_2<Response<CallLogResponse>> getCallLogs(
            @Query("lastSyncDate") long date
    );

    /**
     * Shares its path with getCallLogs and postCallLogs, so the HTTP method alone picks the
     * operation. hasBody lets this DELETE carry the map.
     */
    @HTTP(path = "users/callLogs", method = "DELETE", hasBody = true)
    f0_2<Response<CallLogSyncResponse>> deleteCallLogs(@Body HashMap<String, Object> body);

    /**
     * @param callLogsPostRequest {@link CallLogsPostRequest}
     * @return the status of post call logs api request
     */
    @POST("users/callLogs")
    f0_2<Response<CallLogSyncResponse>> postCallLogs(@Body CallLogsPostRequest callLogsPostRequest);

    /**
     * Update the delivered status of messages
     *
     * @param jsonObject the request body
     * @return the message delivery response
     */
    @PUT("users/delivered")
    f0_2<Response<MessageDeliveryResponse>> markDelivered(
            @Body HashMap<String, String> jsonObject
    );


    /**
     * @return response for request
     */
    @PUT("users/device")
    f0_2<Response<DefaultResponse>> updateDevice(
            @Body HashMap<String, String> jsonObject
    );


    /**
     * @param validateCallRequest {@link ValidateCallRequest}
     * @return ValidateCallResponse
     */
    @POST("users/calls/validatecall")
    f0_2<Response<ValidateCallResponse>> validateCall(@Body ValidateCallRequest validateCallRequest);


    /**
     * @return the media forward response
     */
    @POST("media/forward")
    f0_2<Response<ForwardResponse>> forwardMedia(@Body ForwardRequestModel forwardRequestModel);

}
