package app.network.api;

import app.account.AccountResponse;
import app.activity.ActivityResponse;
import app.activity.ContactInfoResponse;
import app.activity.EmptyBodyResponse;
import app.activity.UserProfileResponse;
import app.airtime.model.AirtimePayResponse;
import app.airtime.model.country.CountryListResponse;
import app.airtime.model.payment.OperatorResponse;
import app.category.CategoryResponse;
import app.channel.ChannelResponse;
import app.contact.api.ContactApiResponse;
import app.contact.api.WakandaContactResponse;
import app.contest.ParticipantVotesResponse;
import app.contest.TokenResponse;
import app.currencies.CurrencyResponse;
import app.data.api.ChatLogoutResponse;
import app.data.api.GenericResponse;
import app.data.api.category.GetCategoryResponse;
import app.data.api.channel.rate.ChannelRateResponse;
import app.data.api.contact.upload.ImageUploadResponse;
import app.faq.FaqResponse;
import app.favourite.FavouriteResponse;
import app.feed.model.PostListResponse;
import app.follow.FollowListResponse;
import app.history.HistoryResponse;
import app.location.model.Location2;
import app.location.model.geo.CountriesResponse;
import app.login.data.LoginResponse;
import app.model.cashpickup.PayerResponse;
import app.notification.model.NotificationResponse;
import app.participants.ParticipantsResponse;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.PostsResponse;
import app.post.model.SubscriptionResponse;
import app.security.OtpResponse;
import app.security.SecurityQuestionDetailResponse;
import app.security.SecurityQuestionsResponse;
import app.transfer.validate.KycResponse;
import app.transfer.move.InitiateMoveResponse;
import app.trust.TrustReferenceResponse;
import app.user.model.UserListResponse;
import app.wallet.TransactionResponse;
import bank.branch.BankBranchResponse;
import msisdn.recharge.MsisdnInfoResponse;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

/**
 * The endpoints of WakandaApi under the names its callers use. Several names share one endpoint
 * (the request and response types pick it, not the name): likePost, postActions, updatePostLike
 * and likeShareSave all go to likeShareSave; blockPost and getPostComments go to hidePost;
 * refreshToken goes to sendMoney/validateTransfer; addComment goes to verifyPassword; checkSession
 * is the POST logout and logout the GET logout.
 */
public interface ApiService {

    // ---- sign-in, sign-up, OTP, security questions (no Authorization unless named)

    @POST("login")
    @Headers({"Content-Type: application/json"})
    Call<LoginResponse> login(@Body JsonObject params);

    @POST("login-ralraVo")
    @Headers({"Content-Type: application/json"})
    Call<TokenResponse> loginVoter(@Body JsonObject params);

    @POST("forgotPassword")
    @Headers({"Content-Type: application/json"})
    Call<OtpResponse> requestOtp(@Body JsonObject params);

    @POST("checkOTP")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> verifyOtp(@Body JsonObject params);

    @POST("resendOTP")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> resendOtp(@Body JsonObject params);

    @POST("resetPassword")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> submitAnswer(@Body JsonObject params);

    @PUT("verifyUser/mobile")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> verifySignUpOtp(@Body JsonObject params);

    @PUT("verifyUser/mobile")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> verifyMobileNumber(@Body JsonObject params);

    @PUT("verifyUser/mobile")
    @Headers({"Content-Type: application/json"})
    Call<TokenResponse> verifyRalravoOtp(@Body JsonObject params);

    @PUT("changeNumber")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> changeMobileNumber(@Body JsonObject params);

    @GET("getSecurityQuestions")
    @Headers({"Content-Type: application/json"})
    Call<SecurityQuestionsResponse> getSecurityQuestions(@Header("Authorization") String authorization);

    @GET("getUserSecurityQuestions")
    @Headers({"Content-Type: application/json"})
    Call<SecurityQuestionDetailResponse> getSecurityQuestion(@Header("Authorization") String authorization);

    @POST("saveSecurityAuthentication")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> answerSecurityQuestion(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("getUserSecurityAuthentication")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> checkSecurityAnswer(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("verifyPassword")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> addComment(@Header("Authorization") String authorization, @Body JsonObject params);

    @PUT("changePassword")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> changePassword(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("logout")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> checkSession(@Header("Authorization") String authorization);

    @GET("logout")
    @Headers({"Content-Type: application/json"})
    Call<ChatLogoutResponse> logout(@Header("Authorization") String authorization);

    @POST("deactivateAccount")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> deactivateAccount(@Header("Authorization") String authorization, @Body JsonObject params);

    // ---- profile, categories, activity, settings

    @GET("profile")
    @Headers({"Content-Type: application/json"})
    Call<UserProfileResponse> fetchProfile(@Header("Authorization") String authorization);

    @GET("profile")
    @Headers({"Content-Type: application/json"})
    Call<UserProfileResponse> getUserProfile(@Header("Authorization") String authorization);

    /** The KYC details on file (birthday, country, residence...): the wallet's pay screen copies them to the stored user. */
    @GET("kyc/userDetails")
    @Headers({"Content-Type: application/json"})
    Call<app.kyc.UserProfileResponse> getKycUserProfile(@Header("Authorization") String authorization);

    @GET("userProfile/{slug}")
    @Headers({"Content-Type: application/json"})
    Call<UserProfileResponse> getUserProfileDetails(@Header("Authorization") String authorization, @Path("slug") String slug);

    @GET("getPrivacySettings")
    @Headers({"Content-Type: application/json"})
    Call<ContactInfoResponse> updateName(@Header("Authorization") String authorization);

    @GET("getUserActivity")
    @Headers({"Content-Type: application/json"})
    Call<JsonObject> getActivities(@Header("Authorization") String authorization);

    @GET("listCategories")
    @Headers({"Content-Type: application/json"})
    Call<GetCategoryResponse> fetchCategories(@Header("Authorization") String authorization);

    @GET("listCategories?hide=1")
    @Headers({"Content-Type: application/json"})
    Call<GetCategoryResponse> fetchCategoriesFresh(@Header("Authorization") String authorization);

    @GET("listProfileCategories")
    @Headers({"Content-Type: application/json"})
    Call<CategoryResponse> getCategories(@Header("Authorization") String authorization);

    @Multipart
    @POST("addProfileVerificationDetails")
    Call<GenericResponse> verifyAccount(@Header("Authorization") String authorization,
                                        @Part("category_id") RequestBody categoryId,
                                        @Part MultipartBody.Part image);

    @GET("kyc/status")
    @Headers({"Content-Type: application/json"})
    Call<AccountResponse> fetchAccountDetails(@Header("Authorization") String authorization);

    /** The KYC web form's data (user hash...), the same GET kyc/baseCheck as WakandaApi.getKycBaseCheck. */
    @GET("kyc/baseCheck")
    @Headers({"Content-Type: application/json"})
    Call<app.kyc.data.KycDataResponse> fetchKycData(@Header("Authorization") String authorization);

    @POST("kyc/sendVideo")
    Call<GenericResponse> uploadVideo(@Header("Authorization") String authorization, @Body RequestBody body);

    @POST("kyc/sendAddress")
    Call<GenericResponse> sendKycAddress(@Header("Authorization") String authorization, @Body RequestBody body);

    @POST("kyc/pay")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> upgradeAccount(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("requestVibranium")
    Call<GenericResponse> requestVibranium(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("feedback")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> sendFeedback(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("requestHelp")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> sendHelpRequest(@Header("Authorization") String authorization, @Body JsonObject params);

    @GET("listFAQ")
    @Headers({"Content-Type: application/json"})
    Call<FaqResponse> getFaq(@Header("Authorization") String authorization, @Query("language") String language);

    @GET("getUserNotifications")
    @Headers({"Content-Type: application/json"})
    Call<NotificationResponse> getNotifications(@Header("Authorization") String authorization);

    @DELETE("clearNotifications")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> clearNotifications(@Header("Authorization") String authorization);

    // ---- users, follow, block, contacts

    @POST("followUser")
    @Headers({"Content-Type: application/json"})
    Call<SubscriptionResponse> followUser(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("followUser")
    @Headers({"Content-Type: application/json"})
    Call<SubscriptionResponse> follow(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("unFollowUser")
    @Headers({"Content-Type: application/json"})
    Call<SubscriptionResponse> unfollowUser(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("unFollowUser")
    @Headers({"Content-Type: application/json"})
    Call<SubscriptionResponse> unfollow(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("unFollowUser")
    @Headers({"Content-Type: application/json"})
    Call<SubscriptionResponse> unFollowUser(@Header("Authorization") String authorization, @Body JsonObject params);

    @GET("getUserFollowers")
    @Headers({"Content-Type: application/json"})
    Call<FollowListResponse> getFollowers(@Header("Authorization") String authorization, @Query("slug") String slug);

    @GET("getFollowingUsers")
    @Headers({"Content-Type: application/json"})
    Call<FollowListResponse> getFollowing(@Header("Authorization") String authorization, @Query("slug") String slug);

    @POST("blockUsers/block")
    @Headers({"Content-Type: application/json"})
    Call<BlockedResponse> blockUsers(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("blockUsers/block")
    @Headers({"Content-Type: application/json"})
    Call<BlockedResponse> blockUser(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("blockUsers/unblock")
    @Headers({"Content-Type: application/json"})
    Call<EmptyBodyResponse> unblockAccount(@Header("Authorization") String authorization, @Body JsonObject params);

    @GET("getUserBlockedAccounts")
    @Headers({"Content-Type: application/json"})
    Call<ActivityResponse> getBlockedAccounts(@Header("Authorization") String authorization);

    @GET("getUsers/{search_string}")
    @Headers({"Content-Type: application/json"})
    Call<UserListResponse> searchUsers(@Header("Authorization") String authorization, @Path("search_string") String search);

    @GET("userDetails/{slug}")
    @Headers({"Content-Type: application/json"})
    Call<WakandaContactResponse> getWakandaContact(@Header("Authorization") String authorization, @Path("slug") String slug);

    @GET("contacts")
    @Headers({"Content-Type: application/json"})
    Call<ContactApiResponse> searchContacts(@Header("Authorization") String authorization, @Query("search") String search);

    @POST("contactSync")
    @Headers({"Content-Type: application/json"})
    Call<ContactApiResponse> syncContacts(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("contactSync")
    @Headers({"Content-Type: application/json"})
    Call<ContactApiResponse> uploadContacts(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("contactSync")
    @Headers({"Content-Type: application/json"})
    Call<ContactApiResponse> addContacts(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("contactSync")
    @Headers({"Content-Type: application/json"})
    Call<ContactApiResponse> contactSync(@Header("Authorization") String authorization, @Body JsonObject params);

    @PUT("updateDeviceToken")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> updateDeviceToken(@Header("Authorization") String authorization, @Body JsonObject params);

    // ---- feed, posts, channels

    @GET("todayStories")
    @Headers({"Content-Type: application/json"})
    Call<PostsResponse> getPosts(@Header("Authorization") String authorization,
                                 @Query("page") int page, @Query("perPage") int perPage);

    @GET("channelPosts/{channel_slug}")
    @Headers({"Content-Type: application/json"})
    Call<app.data.api.channel.ChannelResponse> getPosts(@Header("Authorization") String authorization,
                                                        @Path("channel_slug") String channelSlug,
                                                        @Query("page") int page, @Query("perPage") int perPage);

    @GET("channelPosts/{channel_slug}")
    @Headers({"Content-Type: application/json"})
    Call<app.data.api.channel.ChannelResponse> getChannels(@Header("Authorization") String authorization,
                                                           @Path("channel_slug") String channelSlug,
                                                           @Query("page") int page, @Query("perPage") int perPage);

    @GET("listChannels")
    @Headers({"Content-Type: application/json"})
    Call<ChannelResponse> getChannels(@Header("Authorization") String authorization);

    @GET("userChannels/{user_slug}")
    @Headers({"Content-Type: application/json"})
    Call<ChannelResponse> getChannels(@Header("Authorization") String authorization, @Path("user_slug") String userSlug);

    @POST("listDiscover")
    @Headers({"Content-Type: application/json"})
    Call<FavouriteResponse> getPlaces(@Header("Authorization") String authorization,
                                      @Query("page") int page, @Query("perPage") int perPage);

    @POST("listDiscover")
    @Headers({"Content-Type: application/json"})
    Call<FavouriteResponse> searchPlaces(@Header("Authorization") String authorization, @Body JsonObject params,
                                         @Query("page") int page, @Query("perPage") int perPage);

    @GET("userPosts/{user_slug}")
    @Headers({"Content-Type: application/json"})
    Call<PostListResponse> getUserPosts(@Header("Authorization") String authorization,
                                        @Path("user_slug") String userSlug, @Query("page") int page);

    @GET("myPosts")
    @Headers({"Content-Type: application/json"})
    Call<PostListResponse> getMyPosts(@Header("Authorization") String authorization,
                                      @Query("page") int page, @Query("perPage") int perPage);

    @POST("posts")
    Call<GenericResponse> createPost(@Header("Authorization") String authorization, @Body RequestBody body);

    @POST("editPost/{post_id}")
    Call<GenericResponse> updatePost(@Header("Authorization") String authorization, @Body RequestBody body,
                                     @Path("post_id") int postId);

    @POST("uploadPostImage")
    Call<ImageUploadResponse> uploadPostImage(@Header("Authorization") String authorization, @Body RequestBody body);

    @DELETE("deletePost/{id}")
    Call<PostResponse> deletePost(@Header("Authorization") String authorization, @Path("id") int id);

    @POST("hidePost")
    @Headers({"Content-Type: application/json"})
    Call<PostIdResponse> hidePost(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("hidePost")
    @Headers({"Content-Type: application/json"})
    Call<PostIdResponse> blockPost(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("hidePost")
    @Headers({"Content-Type: application/json"})
    Call<PostIdResponse> getPostComments(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("reportPost")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> reportPost(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("likeShareSave")
    @Headers({"Content-Type: application/json"})
    Call<LikeResponse> likeShareSave(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("likeShareSave")
    @Headers({"Content-Type: application/json"})
    Call<LikeResponse> likePost(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("likeShareSave")
    @Headers({"Content-Type: application/json"})
    Call<LikeResponse> postActions(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("likeShareSave")
    @Headers({"Content-Type: application/json"})
    Call<LikeResponse> updatePostLike(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("subscribeChannel")
    @Headers({"Content-Type: application/json"})
    Call<SubscriptionResponse> updateChannelSubscription(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("channelPrice")
    @Headers({"Content-Type: application/json"})
    Call<ChannelRateResponse> getChannelRate(@Header("Authorization") String authorization, @Body JsonObject params);

    @Multipart
    @POST("addChannel")
    Call<ChannelResponse> addChannel(@Header("Authorization") String authorization,
                                     @Part("title") RequestBody title,
                                     @Part("category") RequestBody category,
                                     @Part("description") RequestBody description,
                                     @Part MultipartBody.Part image,
                                     @Part("is_paid") RequestBody isPaid,
                                     @Part("currency") RequestBody currency,
                                     @Part("price") RequestBody price);

    @Multipart
    @POST("channel/{channel_slug}")
    Call<GenericResponse> updateChannel(@Header("Authorization") String authorization,
                                        @Part("title") RequestBody title,
                                        @Part("description") RequestBody description,
                                        @Part MultipartBody.Part image,
                                        @Path("channel_slug") String channelSlug,
                                        @Part("is_paid") RequestBody isPaid,
                                        @Part("currency") RequestBody currency,
                                        @Part("price") RequestBody price);

    @DELETE("channel/{channel_slug}")
    Call<GenericResponse> deleteChannel(@Header("Authorization") String authorization,
                                        @Path("channel_slug") String channelSlug);

    @GET("listAnnouncements")
    Call<app.announcement.AnnouncementResponse> listAnnouncements(@Header("Authorization") String authorization);

    // ---- contest

    @GET("listVideos")
    @Headers({"Content-Type: application/json"})
    Call<app.contest.VideoListResponse> getVideos(@Header("Authorization") String authorization);

    @GET("todayParticipants")
    @Headers({"Content-Type: application/json"})
    Call<app.contest.ContestResponse> getContest(@Header("Authorization") String authorization);

    @GET("listParticipants")
    @Headers({"Content-Type: application/json"})
    Call<app.contest.ParticipantsResponse> getParticipants(@Header("Authorization") String authorization);

    @POST("addVote")
    @Headers({"Content-Type: application/json"})
    Call<ParticipantVotesResponse> vote(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("registerParticipant")
    Call<GenericResponse> uploadCandidateResponse(@Header("Authorization") String authorization, @Body RequestBody body);

    @POST("updateProfile")
    Call<ParticipantsResponse> uploadPhoto(@Header("Authorization") String authorization, @Body RequestBody body);

    // ---- wallet, currencies, payments

    @GET("wallet")
    @Headers({"Content-Type: application/json"})
    Call<TransactionResponse> getTransactions(@Header("Authorization") String authorization);

    @GET("transactions")
    @Headers({"Content-Type: application/json"})
    Call<HistoryResponse> getWalletHistory(@Header("Authorization") String authorization);

    @GET("currencies")
    @Headers({"Content-Type: application/json"})
    Call<CurrencyResponse> getCurrencies(@Header("Authorization") String authorization);

    @POST("currencies")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> addCurrency(@Header("Authorization") String authorization, @Body JsonObject params);

    @DELETE("currencies/{currency_id}")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> removeCurrency(@Header("Authorization") String authorization, @Path("currency_id") int id);

    @POST("currencies/setPrimary")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> makePrimaryCurrency(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("moveFund/initiate")
    @Headers({"Content-Type: application/json"})
    Call<InitiateMoveResponse> getTransferCost(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("moveFund/confirm")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> moveFund(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("pay")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> sendMoney(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("loadMoney/transfer")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> transferMoney(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("generateOrderReference")
    @Headers({"Content-Type: application/json"})
    Call<TrustReferenceResponse> loadWallet(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("generateOrderReference")
    @Headers({"Content-Type: application/json"})
    Call<TrustReferenceResponse> getTrustReference(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("contribute")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> contribute(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("contribute")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> contributeToPost(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("sendMoney/validateTransfer")
    @Headers({"Content-Type: application/json"})
    Call<KycResponse> refreshToken(@Header("Authorization") String authorization, @Body JsonObject params);

    @GET("sendMoney/countries")
    @Headers({"Content-Type: application/json"})
    Call<CountriesResponse> getCountries(@Header("Authorization") String authorization, @Query("service") String service);

    @GET("sendMoney/payers")
    @Headers({"Content-Type: application/json"})
    Call<PayerResponse> getPayers(@Header("Authorization") String authorization, @Query("service") String service,
                                  @Query("country_code") String countryCode);

    @GET("sendMoney/payers/{branch_id}/branches")
    @Headers({"Content-Type: application/json"})
    Call<BankBranchResponse> getBankBranches(@Header("Authorization") String authorization, @Path("branch_id") int branchId);

    @POST("sendMoney/createTransfer")
    @Headers({"Content-Type: application/json"})
    Call<transfer.amount.TransactionResponse> createCashPickupTransaction(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("sendMoney/createTransfer")
    @Headers({"Content-Type: application/json"})
    Call<transfer.amount.TransactionResponse> initiateTransfer(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("sendMoney/createTransfer")
    @Headers({"Content-Type: application/json"})
    Call<transfer.amount.TransactionResponse> sendBankTransfer(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("sendMoney/confirmTransfer")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> submitCashPickup(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("sendMoney/confirmTransfer")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> sendTransfer(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("transfer/checkCountry")
    @Headers({"Content-Type: application/json"})
    Call<GenericResponse> checkTransferCountry(@Header("Authorization") String authorization, @Body Location2 location);

    @GET("airtime/countries")
    @Headers({"Content-Type: application/json"})
    Call<CountryListResponse> getAirtimeCountries(@Header("Authorization") String authorization);

    @GET("airtime/operators/{country_id}")
    @Headers({"Content-Type: application/json"})
    Call<OperatorResponse> getAirtimeOperators(@Header("Authorization") String authorization, @Path("country_id") String countryId);

    @POST("airtime/msisdnInfo")
    @Headers({"Content-Type: application/json"})
    Call<MsisdnInfoResponse> getMsisdnInfo(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("airtime/msisdnInfo")
    @Headers({"Content-Type: application/json"})
    Call<MsisdnInfoResponse> getOperatorPlans(@Header("Authorization") String authorization, @Body JsonObject params);

    @POST("airtime/topup")
    @Headers({"Content-Type: application/json"})
    Call<AirtimePayResponse> rechargeAirtime(@Header("Authorization") String authorization, @Body JsonObject params);
}
