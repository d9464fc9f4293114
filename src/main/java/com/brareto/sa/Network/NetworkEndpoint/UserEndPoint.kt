/*
 * Declares the Retrofit calls for the signed-in user's own data: password change, saved places,
 * profile and reviews, support tickets and contact messages, notifications and their settings,
 * locale, coupons and logout. Profile editing and contact creation each come as a form-encoded
 * overload and a multipart overload, chosen by whether a file part is passed. onGetNotification
 * takes a page number and returns a Call, so the caller drives paging and runs each request
 * itself. The other methods return Deferred.
 */
package com.brareto.sa.Network.NetworkEndpoint

import com.brareto.sa.Network.Model.BaseResponse.GeneralResponse
import com.brareto.sa.Network.Model.UtilModel.UtilModel
import com.brareto.sa.data.Model.Addresse.AddresseModel
import com.brareto.sa.data.Model.NotificationModel.NotificationModel
import com.brareto.sa.data.Model.NotificationSetting.NotiSettingModel
import com.brareto.sa.data.Model.ReviewModel.ReviewModel
import com.brareto.sa.data.Model.Tickets.TicketsModel
import com.brareto.sa.data.Model.UserData.UserData
import com.brareto.sa.data.Model.UserData.UserSetting

import kotlinx.coroutines.Deferred

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UserEndPoint {

    @FormUrlEncoded
    @POST("changePassword")
    fun onChangePassword(
        @Field("current_password") old_pass: String,
        @Field("password") new_pass: String
    ): Deferred<GeneralResponse<UserData>>

    @FormUrlEncoded
    @POST("savePlace")
    fun onAddAddresse(
        @Field("lat") lat: Double?,
        @Field("long") lng: Double?,
        @Field("address") address: String?,
        @Field("name") name: String
    ): Deferred<GeneralResponse<List<AddresseModel>>>

    /**
     * Posts to the same savePlace path as onAddAddresse but adds an id field holding place_id.
     * Both methods parse the reply as a list of AddresseModel.
     */
    @FormUrlEncoded
    @POST("savePlace")
    fun onRemoveAddresse(
        @Field("id") place_id: String?,
        @Field("lat") lat: Double?,
        @Field("long") lng: Double?,
        @Field("address") address: String?,
        @Field("name") name: String
    ): Deferred<GeneralResponse<List<AddresseModel>>>

    @POST("profileComments")
    fun onGetReviews(): Deferred<GeneralResponse<List<ReviewModel>>>

    @POST("savedPlaces")
    fun onAllAddresse(): Deferred<GeneralResponse<List<AddresseModel>>>

    /**
     * In this multipart overload, the text fields go as URL query parameters and the image goes as
     * the one body part. Passing a MultipartBody.Part selects this overload.
     */
    @Multipart
    @POST("editProfile")
    fun onUpdateProfile(
        @Query("name") name: String,
        @Query("email") email: String,
        @Query("city_id") city_id: String,
        @Query("gender") gender: String,
        @Part parts: MultipartBody.Part
    ): Deferred<GeneralResponse<UserData>>


    @FormUrlEncoded
    @POST("editProfile")
    fun onUpdateProfile(
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("city_id") city_id: String,
        @Field("gender") gender: String
    ): Deferred<GeneralResponse<UserData>>

    @POST("myProfile")
    fun onGetProfileData(): Deferred<GeneralResponse<UserData>>

    @FormUrlEncoded
    @POST("userTicket")
    fun onGetTicketsDeatils(@Field("ticket_id") ticket_id: Int): Deferred<GeneralResponse<TicketsModel>>


    @POST("userTickets")
    fun onGetUserTickets(): Deferred<GeneralResponse<List<TicketsModel>>>

    @Multipart
    @POST("createContact")
    fun onCreateContact(
        @Query("subject") subject_id: String,
        @Query("message") dr_name: String,
        @Part part: MultipartBody.Part
    ): Deferred<GeneralResponse<UtilModel>>

    @FormUrlEncoded
    @POST("createContact")
    fun onCreateContact(
        @Field("subject") subject_id: String,
        @Field("message") content: String
    ): Deferred<GeneralResponse<UtilModel>>


    @POST("num_notifications")
    fun onNotificationCount(): Deferred<GeneralResponse<UtilModel>>


    /**
     * page is an Int sent as a form field, for example page=2.
     */
    @FormUrlEncoded
    @POST("get_notifications")
    fun onGetNotification(
        @Field("page") page: Int
    ): Call<GeneralResponse<List<NotificationModel>>>

    @FormUrlEncoded
    @POST("deleteNotification")
    fun onDeleteNotification(
        @Field("id") notification_id: Int?
    ): Deferred<GeneralResponse<UtilModel>>

    /**
     * action is a Boolean and goes into the form as true or false.
     */
    @FormUrlEncoded
    @POST("customerSatisfaction")
    fun onCustomerReactionTickets(
        @Field("ticket_id") ticket_id: Int,
        @Field("action") action: Boolean
    ): Deferred<GeneralResponse<UtilModel>>


    /**
     * Field names follow the annotations, not the parameter names: the third argument is sent as
     * near_orders_notify and the fourth as orders_notify. A null device id is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("updateDeviceData")
    fun onEditeNotiSetting(
        @Field("device_id") devise_id: String?,
        @Field("show_ads") show_ads: Boolean,
        @Field("near_orders_notify") orders_notify: Boolean,
        @Field("orders_notify") near_orders_notify: Boolean
    ): Deferred<GeneralResponse<String>>


    @FormUrlEncoded
    @POST("deviceData")
    fun onSetNotificationSetting(
        @Field("device_id") devise_id: String?,
    ): Deferred<GeneralResponse<NotiSettingModel>>

    @POST("updateUserlocale")
    fun onGetUserSetting(): Deferred<GeneralResponse<UserSetting>>

    /**
     * device_ID is non-null here, unlike the nullable device id taken by onEditeNotiSetting, so
     * callers must supply a value when logging out.
     */
    @FormUrlEncoded
    @POST("logout")
    fun onLogOut(
        @Field("device_id") device_ID: String
    ): Deferred<GeneralResponse<String>>

    @FormUrlEncoded
    @POST("addCoupon")
    fun onAddCopoun(
        @Field("coupon") copone: String
    ): Deferred<GeneralResponse<String>>

}
