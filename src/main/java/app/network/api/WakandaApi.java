/*
 * Declares the backend's REST endpoints as Retrofit service methods, each mapping an HTTP verb and
 * a relative path to a typed reply model. Most methods take the full Authorization header value as
 * their first argument, and the caller builds it, as TokenRefreshInterceptor does with
 * BEARER_PREFIX plus the token. Request data travels as JsonObject bodies, prebuilt RequestBody
 * objects, multipart parts, path segments or query parameters. Instances come from ServiceFactory,
 * which resolves each relative path against the base URL it is given, so a base ending in /api/
 * turns currencies into /api/currencies. Most methods return Call, while editPostRaw and
 * createPostRaw return an RxJava Observable of the raw body.
 */
package app.network.api;

import app.data.api.ChatLogoutResponse;
import app.data.api.GenericResponse;
import app.activity.ActivityResponse;
import app.activity.ContactInfoResponse;
import app.activity.EmptyBodyResponse;
import app.activity.UserProfileResponse;
import app.account.AccountResponse;
import app.category.CategoryResponse;
import app.data.api.category.GetCategoryResponse;
import app.data.api.channel.rate.ChannelRateResponse;
import app.data.api.contact.ContactResponse;
import app.data.api.contact.upload.ImageUploadResponse;
import app.contact.api.ContactApiResponse;
import app.contact.api.WakandaContactResponse;
import app.contest.ContestResponse;
import app.contest.ParticipantVotesResponse;
import app.contest.ParticipantsResponse;
import app.contest.TokenResponse;
import app.contest.VideoListResponse;
import app.feed.model.PostListResponse;
import app.follow.FollowListResponse;
import app.announcement.AnnouncementResponse;
import app.channel.ChannelResponse;
import app.faq.FaqResponse;
import app.favourite.FavouriteResponse;
import app.location.model.Location2;
import app.airtime.model.AirtimePayResponse;
import app.airtime.model.country.CountryListResponse;
import msisdn.recharge.MsisdnInfoResponse;
import app.airtime.model.payment.OperatorResponse;
import app.currencies.CurrencyResponse;
import app.history.HistoryResponse;
import app.transfer.move.InitiateMoveResponse;
import app.location.model.geo.CountriesResponse;
import bank.branch.BankBranchResponse;
import app.model.cashpickup.PayerResponse;
import transfer.amount.TransactionResponse;
import app.trust.TrustReferenceResponse;
import app.transfer.validate.KycResponse;
import app.notification.model.NotificationResponse;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.PostsResponse;
import app.post.model.SubscriptionResponse;
import app.user.model.UserListResponse;
import app.data.api.kyc.KycUserDetailsResponse;
import app.kyc.data.KycDataResponse;
import app.login.data.LoginResponse;
import app.data.api.profile.UpdateProfileResponse;
import app.refresh.RefreshTokenResponse;
import app.security.OtpResponse;
import app.security.SecurityQuestionDetailResponse;
import app.security.SecurityQuestionsResponse;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

/**
 * Each invocation yields a fresh Call that can be executed or enqueued only once, so a retry needs
 * clone or a new invocation.
 */
public interface WakandaApi {

    /**
     * With no body to describe, Retrofit sends the declared Content-Type as an ordinary request
     * header on this GET.
     */
    @GET("currencies")
    @Headers({"Content-Type: application/json"})
    Call<CurrencyResponse> getCurrencies(
            @Header("Authorization") String authorization
    );

    /**
     * Each JsonObject body is serialized by the converter configured on the client that built this
     * service.
     */
    @POST("contribute")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> contribute(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    /**
     * Parsed into ActivityResponse, not the BlockedResponse that blockUsers returns.
     */
    @GET("getUserBlockedAccounts")
    @Headers({"Content-Type: application/json"})
    Call<ActivityResponse> getBlockedAccounts(
            @Header("Authorization") String authorization
    );

    /**
     * Posts to the same path as subscribeChannelAlt and differs only in parsing the reply into
     * SubscriptionResponse rather than GenericResponse.
     */
    @POST("subscribeChannel")
    @Headers({"Content-Type: application/json"})
    Call<SubscriptionResponse> subscribeChannel(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );


    /**
     * One of four airtime endpoints, with getAirtimeOperators, getMsisdnInfo and airtimeTopup, and
     * its model CountryListResponse is distinct from the CountriesResponse used for send-money
     * countries.
     */
    @GET("airtime/countries")
    @Headers({"Content-Type: application/json"})
    Call<CountryListResponse> getAirtimeCountries(
            @Header("Authorization") String authorization
    );

    /**
     * The path is the same for every call, so anything that varies between calls travels in the
     * JsonObject body.
     */
    @POST("likeShareSave")
    @Headers({"Content-Type: application/json"})
    Call<LikeResponse> likeShareSave(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    @GET("getUserNotifications")
    @Headers({"Content-Type: application/json"})
    Call<NotificationResponse> getNotifications(
            @Header("Authorization") String authorization
    );

    /**
     * For a non-2xx status Retrofit leaves body() null and puts the payload in errorBody(), so
     * callers check isSuccessful first, as TokenRefreshInterceptor does.
     */
    @POST("pay")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> pay(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    /**
     * The hide=1 query is fixed in the path string and is sent on every call, while listCategories
     * hits the same path without it.
     */
    @GET("listCategories?hide=1")
    @Headers({"Content-Type: application/json"})
    Call<GetCategoryResponse> listCategoriesHidden(
            @Header("Authorization") String authorization
    );

    @POST("addVote")
    @Headers({"Content-Type: application/json"})
    Call<ParticipantVotesResponse> addVote(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    /**
     * Lookup data goes in the JSON body of a POST rather than in the URL.
     */
    @POST("airtime/msisdnInfo")
    @Headers({"Content-Type: application/json"})
    Call<MsisdnInfoResponse> getMsisdnInfo(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    /**
     * A successful reply is parsed into KycResponse from the transfer validation package.
     */
    @POST("sendMoney/validateTransfer")
    @Headers({"Content-Type: application/json"})
    Call<KycResponse> validateTransfer(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    /**
     * The interface keeps no state between calls, so whatever this step needs from
     * initiateMoveFund's reply must be copied into its body by the caller.
     */
    @POST("moveFund/confirm")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> confirmMoveFund(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    @POST("moveFund/initiate")
    @Headers({"Content-Type: application/json"})
    Call<InitiateMoveResponse> initiateMoveFund(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    @POST("requestVibranium")
    Call<GenericResponse> requestVibranium(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    /**
     * Takes no Authorization parameter, so it can be called with no stored token. The same goes
     * for changeNumber, verifyUser/mobile, forgotPassword, checkOTP, resetPassword, resendOTP and
     * login-ralraVo.
     */
    @POST("login")
    @Headers({"Content-Type: application/json"})
    Call<LoginResponse> login(
            @Body JsonObject params
    );

    @GET("profile")
    @Headers("Content-Type: application/json")
    Call<UserProfileResponse> getProfile(
            @Header("Authorization") String authorization
    );


    /**
     * The int is written into the path as decimal text, so 42 gives deletePost/42, and no
     * Content-Type is declared because DELETE carries no body here.
     */
    @DELETE("deletePost/{id}")
    Call<PostResponse> deletePost(
            @Header("Authorization") String authorization,
            @Path("id") int id);



    /**
     * maxCount is sent under the query name perPage, so page 2 with maxCount 20 gives
     * todayStories?page=2&perPage=20.
     */
    @GET("todayStories")
    @Headers({"Content-Type: application/json"})
    Call<PostsResponse> getTodayStories(
            @Header("Authorization") String authorization,
            @Query("page") int page,
            @Query("perPage") int maxCount);


    /**
     * Takes a Location2 body instead of JsonObject; its fields are serialized by the converter.
     */
    @POST("transfer/checkCountry")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> checkTransferCountry(
            @Header("Authorization") String authorization,
            @Body Location2 requestParams
    );


    /**
     * Called by TokenRefreshInterceptor with the current access token as bearer and the refresh
     * token under refresh_token in the body.
     */
    @POST("accessToken")
    @Headers({"Content-Type: application/json"})
    Call<RefreshTokenResponse>
    getAccessToken(@Header("Authorization") String authorization, @Body JsonObject params);


    /**
     * Mixes a JSON body with query parameters, so page and perPage go in the URL while params goes
     * in the body.
     */
    @POST("listDiscover")
    @Headers({"Content-Type: application/json"})
    Call<FavouriteResponse> listDiscoverPage(
            @Header("Authorization") String authorization,
            @Body JsonObject params,
            @Query("page") int page, @Query("perPage") int maxCount);



    /**
     * Boxed Integer parameters let a null value drop that query, so a null page with perPage 10
     * gives getUsers?perPage=10.
     */
    @GET("getUsers")
    @Headers("Content-Type: application/json")
    Call<ContactResponse> getUsers(
            @Header("Authorization") String authorization,
            @Query("page") Integer page,
            @Query("perPage") Integer perPage);




    /**
     * The argument named sendMoney is sent under the query name service, as it also is in
     * getSendMoneyPayers.
     */
    @GET("sendMoney/countries")
    @Headers("Content-Type: application/json")
    Call<CountriesResponse> getSendMoneyCountries(
            @Header("Authorization") String authorization,
            @Query("service") String sendMoney);


    /**
     * The page number arrives in the parameter named id, and unlike getMyPosts there is no
     * perPage.
     */
    @GET("userPosts/{user_slug}")
    @Headers("Content-Type: application/json")
    Call<PostListResponse> getUserPosts(
            @Header("Authorization") String authorization,
            @Path("user_slug") String user_slug,
            @Query("page") int id);


    /**
     * Fully qualified because the imported ChannelResponse from app.channel is a different class,
     * used by addChannel, getUserChannels and listChannels.
     */
    @GET("channelPosts/{channel_slug}")
    @Headers("Content-Type: application/json")
    Call<app.data.api.channel.ChannelResponse> getChannelPosts(
            @Header("Authorization") String authorization,
            @Path("channel_slug") String channel_slug,
            @Query("page") int page,
            @Query("perPage") int perPage);


    /**
     * Both values go in the query, so service S and code C give
     * sendMoney/payers?service=S&country_code=C.
     */
    @GET("sendMoney/payers")
    @Headers("Content-Type: application/json")
    Call<PayerResponse> getSendMoneyPayers(
            @Header("Authorization") String authorization,
            @Query("service") String sendMoney,
            @Query("country_code") String code);


    /**
     * A prebuilt RequestBody carries its own Content-Type, so the caller chooses the encoding.
     */
    @POST("updateProfile")
    Call<UpdateProfileResponse> updateProfile(
            @Header("Authorization") String authorization,
            @Body RequestBody body
    );

    /**
     * Retrofit binds parameters by annotation, not position, so the path value may follow the
     * body, and editPostRaw uses the same template with the placeholder named id.
     */
    @POST("editPost/{post_id}")
    Call<GenericResponse> editPost(
            @Header("Authorization") String authorization,
            @Body RequestBody multipartTypedOutput,
            @Path("post_id") int postID);



    @Multipart
    @POST("addProfileVerificationDetails")
    Call<GenericResponse> addProfileVerificationDetails(
            @Header("Authorization") String authorization,
            @Part("category_id") RequestBody category_id,
            @Part MultipartBody.Part image
    );


    @Multipart
    @POST("channel/{channel_slug}")
    Call<GenericResponse> updateChannel(
            @Header("Authorization") String authorization,
            @Part("title") RequestBody title,
            @Part("description") RequestBody description,
            @Part MultipartBody.Part image,
            @Path("channel_slug") String channel_slug,
            @Part("is_paid") RequestBody is_paid,
            @Part("currency") RequestBody currency,
            @Part("price") RequestBody price
    );


    /**
     * Shares the field layout of updateChannel but adds a category part, takes no slug and parses
     * into app.channel.ChannelResponse.
     */
    @Multipart
    @POST("addChannel")
    Call<ChannelResponse> addChannel(
            @Header("Authorization") String authorization,
            @Part("title") RequestBody title,
            @Part("category") RequestBody category,
            @Part("description") RequestBody description,
            @Part MultipartBody.Part image,
            @Part("is_paid") RequestBody is_paid,
            @Part("currency") RequestBody currency,
            @Part("price") RequestBody price
    );


    @Headers({"Content-Type: application/json"})
    @PUT("changeNumber")
    Call<GenericResponse> changeNumber(@Body JsonObject params);

    /**
     * The int fills the segment between payers and branches, so 7 gives
     * sendMoney/payers/7/branches.
     */
    @GET("sendMoney/payers/{branch_id}/branches")
    @Headers("Content-Type: application/json")
    Call<BankBranchResponse> getSendMoneyBranches(
            @Header("Authorization") String authorization,
            @Path("branch_id") int branch_id
    );


    /**
     * Uses the same POST path as listDiscoverPage with no body, and Retrofit then sends an empty
     * request body.
     */
    @POST("listDiscover")
    @Headers({"Content-Type: application/json"})
    Call<FavouriteResponse> listDiscoverAll(
            @Header("Authorization") String authorization,
            @Query("page") int page,
            @Query("perPage") int maxCount);


    @POST("feedback")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> feedback(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );


    /**
     * The slug goes as a query parameter here, while getUserPosts and getUserDetails put a slug in
     * the path.
     */
    @GET("getUserFollowers")
    @Headers({"Content-Type: application/json"})
    Call<FollowListResponse> getUserFollowers(
            @Header("Authorization") String authorization,
            @Query("slug") String slug);




    /**
     * Shares the posts path with createPostRaw, but this one parses the reply into
     * GenericResponse.
     */
    @POST("posts")
    Call<GenericResponse> createPost(
            @Header("Authorization") String authorization,
            @Body RequestBody body);


    /**
     * Returning Observable needs an RxJava call adapter registered on the building client, and the
     * subscriber must close or fully read the streamed ResponseBody.
     */
    @POST("editPost/{id}")
    Observable<ResponseBody> editPostRaw(
            @Header("Authorization") String authorization,
            @Body RequestBody body,
            @Path("id") int id);


    /**
     * Shares the PUT path with verifyUserMobileUpdate and differs only in parsing into
     * GenericResponse instead of TokenResponse.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("verifyUser/mobile")
    Call<GenericResponse> verifyUserMobile( @Body JsonObject params);


    /**
     * Identifies the currency by numeric id in the path, while setPrimaryCurrency and
     * createCurrency send their data in a JSON body.
     */
    @DELETE("currencies/{currency_id}")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> deleteCurrency(
            @Header("Authorization") String authorization,
            @Path("currency_id") int id);


    /**
     * Takes no slug, so the only input that identifies the user is the Authorization value.
     */
    @GET("myPosts")
    @Headers("Content-Type: application/json")
    Call<PostListResponse> getMyPosts(
            @Header("Authorization") String authorization,
            @Query("page") int page, @Query("perPage") int maxCount);


    @POST("currencies/setPrimary")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> setPrimaryCurrency(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams);




    /**
     * Path values are URL-encoded, so a slug containing a slash is sent as %2F and stays one
     * segment.
     */
    @GET("userDetails/{slug}")
    @Headers({"Content-Type: application/json"})
    Call<WakandaContactResponse> getUserDetails(
            @Header("Authorization") String authorization,
            @Path("slug") String slug);


    /**
     * The caller builds the whole upload body, and its own Content-Type is sent.
     */
    @POST("uploadPostImage")
    Call<ImageUploadResponse> uploadPostImage(
            @Header("Authorization") String authorization,
            @Body RequestBody requestBody);


    /**
     * Parsed into OtpResponse, while checkOtp and resendOtp both yield GenericResponse.
     */
    @POST("forgotPassword")
    @Headers({"Content-Type: application/json"})
    Call<OtpResponse> forgotPassword(
            @Body JsonObject requestParams);


    /**
     * Shares the SubscriptionResponse model with followUser and subscribeChannel.
     */
    @POST("unFollowUser")
    @Headers({"Content-Type: application/json"})
    Call<SubscriptionResponse> unfollowUser(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams);


    /**
     * The search text becomes an encoded path segment, so a space is sent as %20.
     */
    @GET("getUsers/{search_string}")
    @Headers({"Content-Type: application/json"})
    Call<UserListResponse> searchUsers(
            @Header("Authorization") String authorization,
            @Path("search_string") String search);


    @POST("kyc/sendVideo")
    Call<GenericResponse> sendKycVideo(
            @Header("Authorization") String authorization,
            @Body RequestBody multipartTypedOutput
    );


    @POST("checkOTP")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> checkOtp(
            @Body JsonObject requestParams);


    /**
     * Parsed into AirtimePayResponse rather than the GenericResponse returned by pay.
     */
    @POST("airtime/topup")
    @Headers({"Content-Type: application/json"})
    Call<AirtimePayResponse> airtimeTopup(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );


    /**
     * Uses the same UserProfileResponse model as getProfile but names the user by slug.
     */
    @GET("userProfile/{slug}")
    @Headers("Content-Type: application/json")
    Call<UserProfileResponse> getUserProfile(
            @Header("Authorization") String authorization,
            @Path("slug") String slug);


    /**
     * The caller supplies the complete body, so its encoding and Content-Type come from that
     * RequestBody.
     */
    @POST("registerParticipant")
    Call<GenericResponse> registerParticipant(
            @Header("Authorization") String authorization,
            @Body RequestBody body);


    /**
     * Shares the PUT path with verifyUserMobile but parses the reply into TokenResponse.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("verifyUser/mobile")
    Call<TokenResponse> verifyUserMobileUpdate(
            @Body JsonObject params);


    /**
     * The parameter named token is still sent as the Authorization header value.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("updateDeviceToken")
    Call<GenericResponse> updateDeviceToken(
            @Header("Authorization") String token, @Body JsonObject requestParams);


    /**
     * Parsed into app.channel.ChannelResponse, the same model listChannels and addChannel use.
     */
    @GET("userChannels/{user_slug}")
    @Headers({"Content-Type: application/json"})
    Call<ChannelResponse> getUserChannels(
            @Header("Authorization") String authorization,
            @Path("user_slug") String user_slug);


    /**
     * The Observable variant of createPost, yielding the raw body instead of a GenericResponse.
     */
    @POST("posts")
    Observable<ResponseBody> createPostRaw(
            @Header("Authorization") String authorization,
            @Body RequestBody body);


    @POST("resetPassword")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> resetPassword(
            @Body JsonObject requestParams);


    /**
     * Requires Authorization as well as a JSON body, unlike the login and password-recovery calls.
     */
    @POST("deactivateAccount")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> deactivateAccount(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );


    @GET("getFollowingUsers")
    @Headers({"Content-Type: application/json"})
    Call<FollowListResponse> getFollowingUsers(
            @Header("Authorization") String authorization,
            @Query("slug") String slug);


    @POST("kyc/sendAddress")
    Call<GenericResponse> sendKycAddress(
            @Header("Authorization") String authorization,
            @Body RequestBody multipartTypedOutput
    );


    @POST("resendOTP")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> resendOtp(
            @Body JsonObject requestParams);


    /**
     * The reply is parsed into ContactInfoResponse.
     */
    @GET("getPrivacySettings")
    @Headers("Content-Type: application/json")
    Call<ContactInfoResponse> getPrivacySettings(
            @Header("Authorization") String authorization
    );


    @POST("verifyPassword")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> verifyPassword(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    /**
     * Shares the channel/{channel_slug} path with updateChannel, and the verb alone selects
     * deletion instead of the multipart update.
     */
    @DELETE("channel/{channel_slug}")
    Call<GenericResponse> deleteChannel(
            @Header("Authorization") String authorization,
            @Path("channel_slug") String channel_slug);


    /**
     * Unlike login, the reply is parsed into TokenResponse.
     */
    @POST("login-ralraVo")
    @Headers({"Content-Type: application/json"})
    Call<TokenResponse> loginRalraVo(@Body JsonObject params);


    @GET("listCategories")
    @Headers("Content-Type: application/json")
    Call<GetCategoryResponse> listCategories(@Header("Authorization") String authorization);

    @POST("channelPrice")
    @Headers({"Content-Type: application/json"})
    Call<ChannelRateResponse> getChannelPrice(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );


    /**
     * The placeholder named country_id is filled from a String, so the value is sent exactly as
     * given after URL encoding.
     */
    @GET("airtime/operators/{country_id}")
    @Headers({"Content-Type: application/json"})
    Call<OperatorResponse> getAirtimeOperators(
            @Header("Authorization") String authorization,
            @Path("country_id") String countryCodeText
    );


    /**
     * Parsed into ContestResponse, while listParticipants uses ParticipantsResponse.
     */
    @GET("todayParticipants")
    @Headers({"Content-Type: application/json"})
    Call<ContestResponse> getTodayParticipants(
            @Header("Authorization") String authorization);


    @POST("hidePost")
    @Headers({"Content-Type: application/json"})
    Call<PostIdResponse> hidePost(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );


    /**
     * A null search drops the query, giving a plain contacts request.
     */
    @GET("contacts")
    @Headers({"Content-Type: application/json"})
    Call<ContactApiResponse> getContacts(
            @Header("Authorization") String authorization,
            @Query("search") String search
    );


    /**
     * Parsed into HistoryResponse, a different model from the wallet's
     * app.wallet.TransactionResponse.
     */
    @GET("transactions")
    @Headers({"Content-Type: application/json"})
    Call<HistoryResponse> getTransactions(
            @Header("Authorization") String authorization);


    /**
     * The reply type is the imported TransactionResponse from transfer.amount, not the wallet
     * class of the same simple name.
     */
    @POST("sendMoney/createTransfer")
    @Headers({"Content-Type: application/json"})
    Call<TransactionResponse> createSendMoneyTransfer(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );


    /**
     * The language value is sent as a query parameter, and a null value drops it.
     */
    @GET("listFAQ")
    @Headers({"Content-Type: application/json"})
    Call<FaqResponse> listFaq(
            @Header("Authorization") String authorization, @Query("language") String language);


    /**
     * The path getUserSecurityQuestions is reached through getSecurityQuestions, while the path
     * getSecurityQuestions is reached through getSecurityQuestionsList.
     */
    @GET("getUserSecurityQuestions")
    @Headers({"Content-Type: application/json"})
    Call<SecurityQuestionDetailResponse> getSecurityQuestions(
            @Header("Authorization") String authorization);

    @POST("generateOrderReference")
    @Headers({"Content-Type: application/json"})
    Call<TrustReferenceResponse> generateOrderReference(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );


    /**
     * DELETE with neither body nor id, so the Authorization value is the only input.
     */
    @DELETE("clearNotifications")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse>
    clearNotifications(@Header("Authorization") String authorization);


    /**
     * Despite its name, this is a POST with a JSON body.
     */
    @POST("getUserSecurityAuthentication")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> getSecurityAuthentication(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    @GET("listVideos")
    @Headers({"Content-Type: application/json"})
    Call<VideoListResponse> listVideos(@Header("Authorization") String authorization);

    /**
     * The transfer details travel in the JSON body, and the reply is the shared GenericResponse.
     */
    @POST("loadMoney/transfer")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> loadMoneyTransfer(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    @GET("listChannels")
    @Headers({"Content-Type: application/json"})
    Call<ChannelResponse> listChannels(
            @Header("Authorization") String authorization);


    /**
     * Parsed into BlockedResponse, while unblockUsers parses into EmptyBodyResponse.
     */
    @POST("blockUsers/block")
    @Headers({"Content-Type: application/json"})
    Call<BlockedResponse> blockUsers(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    /**
     * Fully qualified because the imported TransactionResponse belongs to transfer.amount.
     */
    @GET("wallet")
    @Headers({"Content-Type: application/json"})
    Call<app.wallet.TransactionResponse> getWallet(
            @Header("Authorization") String authorization);


    @POST("followUser")
    @Headers({"Content-Type: application/json"})
    Call<SubscriptionResponse> followUser(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );


    /**
     * Parsed into CategoryResponse, unlike listCategories and listCategoriesHidden, which use
     * GetCategoryResponse.
     */
    @GET("listProfileCategories")
    @Headers("Content-Type: application/json")
    Call<CategoryResponse> listProfileCategories(@Header("Authorization") String authorization);


    @POST("saveSecurityAuthentication")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> saveSecurityAuthentication(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );


    /**
     * One of three KYC reads, along with getKycUserDetails and getKycStatus, and each is parsed
     * into its own model.
     */
    @GET("kyc/baseCheck")
    @Headers({"Content-Type: application/json"})
    Call<KycDataResponse> getKycBaseCheck(@Header("Authorization") String authorization);


    @POST("reportPost")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> reportPost(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );


    @GET("kyc/userDetails")
    @Headers({"Content-Type: application/json"})
    Call<KycUserDetailsResponse> getKycUserDetails(@Header("Authorization") String authorization);


    /**
     * Unlike the PUTs changeNumber and verifyUser/mobile, this one also sends Authorization.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("changePassword")
    Call<GenericResponse> changePassword(@Header("Authorization") String authorization, @Body JsonObject params);


    @GET("listAnnouncements")
    @Headers({"Content-Type: application/json"})
    Call<AnnouncementResponse> listAnnouncements(@Header("Authorization") String authorization);


    /**
     * Parsed into the same ContactApiResponse that getContacts returns.
     */
    @POST("contactSync")
    @Headers({"Content-Type: application/json"})
    Call<ContactApiResponse> contactSync(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    /**
     * getLogout calls the same path with GET and parses ChatLogoutResponse, and the blank line
     * before the signature has no effect on the annotations.
     */
    @POST("logout")
    @Headers({"Content-Type: application/json"})

    Call<GenericResponse> logout(@Header("Authorization") String authorization);

    @POST("blockUsers/unblock")
    @Headers({"Content-Type: application/json"})
    Call<EmptyBodyResponse> unblockUsers(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    /**
     * The KYC status is parsed into AccountResponse.
     */
    @GET("kyc/status")
    @Headers({"Content-Type: application/json"})
    Call<AccountResponse> getKycStatus(@Header("Authorization") String authorization);


    @POST("requestHelp")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> requestHelp(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );


    @GET("getSecurityQuestions")
    @Headers({"Content-Type: application/json"})
    Call<SecurityQuestionsResponse> getSecurityQuestionsList(@Header("Authorization") String authorization);


    /**
     * Carries its payment data in the JSON body with the shared GenericResponse reply, like pay.
     */
    @POST("kyc/pay")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> payKyc(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams);

    /**
     * The reply is parsed into JsonObject, the same type used for request bodies elsewhere in this
     * interface.
     */
    @GET("getUserActivity")
    @Headers({"Content-Type: application/json"})
    Call<JsonObject> getUserActivity(@Header("Authorization") String authorization);


    /**
     * Same request as subscribeChannel, but parsed into GenericResponse.
     */
    @POST("subscribeChannel")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> subscribeChannelAlt(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );

    /**
     * Parsed into ParticipantsResponse, while getTodayParticipants uses ContestResponse.
     */
    @GET("listParticipants")
    @Headers({"Content-Type: application/json"})
    Call<ParticipantsResponse> listParticipants(@Header("Authorization") String authorization);


    /**
     * Any data this step needs from createSendMoneyTransfer's reply must be copied into the body
     * by the caller.
     */
    @POST("sendMoney/confirmTransfer")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> confirmSendMoneyTransfer(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams);

    @GET("logout")
    @Headers({"Content-Type: application/json"})
    Call<ChatLogoutResponse> getLogout(@Header("Authorization") String authorization);

    /**
     * Shares the currencies path with getCurrencies, and the verb alone decides between listing
     * and creating.
     */
    @POST("currencies")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> createCurrency(
            @Header("Authorization") String authorization,
            @Body JsonObject requestParams
    );
}
