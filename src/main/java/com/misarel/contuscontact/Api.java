/*
 * Declares the Retrofit endpoints, which resolve against the base URL set in RetrofitClient. They
 * cover a multipart media upload, a feedback post that sends every field as a query parameter, and
 * the contact sync post that sends the last sync time as a JSON body.
 */
package com.misarel.contuscontact;

import app.chat.models.ApiResponse;
import app.chat.models.FeedbackResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import okhttp3.MultipartBody;

public interface Api {

    @Multipart
    @POST("media/")
    Call<ApiResponse> uploadMedia(@Part MultipartBody.Part file);


    @POST("users/feedback")
    Call<FeedbackResponse> sendFeedBack(
            @Query("deviceType") String deviceType,
            @Query("deviceOs") String deviceOs,
            @Query("deviceModel") String deviceModel,
            @Query("appVersion") String appVersion,
            @Query("description") String description,
            @Query("fileToken") String fileToken);

    @POST("contacts/mail")
    Call<ContusContactResponseData> getContusContacts(@Body ContusContactSyncTime timestamp);
}
