/*
 * Declares the Retrofit calls used around one order's conversation: loading it, uploading files,
 * billing, complaints, ratings, cash payment, and closing the order by finishing, withdrawing or
 * cancelling it. Form-encoded methods put their arguments in the POST body. Multipart methods put
 * their scalar arguments in the URL query and their files in body parts. Every method returns a
 * Deferred, which is awaited in a coroutine.
 */
package com.brareto.sa.Network.NetworkEndpoint

import com.brareto.sa.Network.Model.BaseResponse.GeneralResponse
import com.brareto.sa.Network.Model.UtilModel.UtilModel
import com.brareto.sa.data.Model.ConversationModel.ConversationModel
import com.brareto.sa.data.Model.UserData.UserData

import kotlinx.coroutines.Deferred

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ConversationEndPoint {

    @FormUrlEncoded
    @POST("conversation")
    fun onGetConversationDetails(
        @Field("conversation_id") conversation_id: String
    ): Deferred<GeneralResponse<ConversationModel>>


    /**
     * order_id is nullable, and a null value is left out of the form.
     */
    @FormUrlEncoded
    @POST("finishOrder")
    fun onFinishOrder(
        @Field("order_id") order_id: Int?
    ): Deferred<GeneralResponse<UtilModel>>


    /**
     * The value passed as place_name is sent as the order_id query parameter. price and
     * delivery_cost travel as strings, and the file goes as the single multipart part.
     */
    @Multipart
    @POST("createInvoice")
    fun onMakeBill(
        @Query("price") price: String,
        @Query("delivery_cost") delivery_cost: String,
        @Query("order_id") place_name: String,
        @Part part: MultipartBody.Part
    ): Deferred<GeneralResponse<UtilModel>>

    @FormUrlEncoded
    @POST("createTicket")
    fun onSendComplains(
        @Field("user_id") user_id: Int,
        @Field("subject") subject_id: String,
        @Field("text") content: String,
        @Field("conversation_id") conversation_id: String,
        @Field("order_id") order_id: String
    ): Deferred<GeneralResponse<UserData>>

    /**
     * Overloads the form-encoded onSendComplains, and Kotlin picks this one when a list of parts
     * is passed. The argument named dr_name travels as the text query parameter. Unlike the form
     * version, the reply is parsed as a String payload instead of UserData.
     */
    @Multipart
    @POST("createTicket")
    fun onSendComplains(
        @Query("user_id") user_id: Int,
        @Query("subject") subject_id: String,
        @Query("text") dr_name: String,
        @Query("conversation_id") conversation_id: String,
        @Query("order_id") order_id: String,
        @Part parts:  List<MultipartBody.Part>
    ): Deferred<GeneralResponse<String>>

    @Multipart
    @POST("uploadFile")
    fun onUploadFile(
        @Part part: MultipartBody.Part
    ): Deferred<GeneralResponse<UtilModel>>

    @FormUrlEncoded
    @POST("withdrawOrder")
    fun onProviderWithdrawOrder(
        @Field("order_id") order_id: Int?,
        @Field("reason_id") close_reason: Int?
    ): Deferred<GeneralResponse<UtilModel>>

    @FormUrlEncoded
    @POST("ratingUser")
    fun onRateUser(
        @Field("user_id") user_id: Int?,
        @Field("rating") rating: String,
        @Field("comment") comment: String
    ): Deferred<GeneralResponse<String>>

    @FormUrlEncoded
    @POST("ratingStore")
    fun onRateStore(
        @Field("store_id") user_id: Int?,
        @Field("rating") rating: String,
        @Field("comment") comment: String
    ): Deferred<GeneralResponse<String>>

    @FormUrlEncoded
    @POST("gotCash")
    fun onPaymentCash(
        @Field("order_id") order_id: Int?
    ): Deferred<GeneralResponse<UtilModel>>

    @FormUrlEncoded
    @POST("cancelOrder")
    fun onClientCancelOrder(
        @Field("order_id") order_id: Int?,
        @Field("reason_id") close_reason: Int?
    ): Deferred<GeneralResponse<String>>




}
