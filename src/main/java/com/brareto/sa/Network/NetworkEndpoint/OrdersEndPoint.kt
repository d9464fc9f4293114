/*
 * Declares the Retrofit calls for the ordering side: creating an order with or without images,
 * listing the user's active and finished orders, fetching one order's details, and viewing,
 * inspecting and answering bids. Most methods return Deferred. onGetOrderDetails returns a plain
 * Call instead, so its caller must execute or enqueue it rather than await it.
 */
package com.brareto.sa.Network.NetworkEndpoint

import com.brareto.sa.Network.Model.BaseResponse.GeneralResponse
import com.brareto.sa.Network.Model.UtilModel.UtilModel
import com.brareto.sa.data.Model.OfferModel.Bid
import com.brareto.sa.data.Model.OrderDetailsModel.OrderDetailsModel
import com.brareto.sa.data.Model.OrderDetailsModel.OrderModel

import kotlinx.coroutines.Deferred

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface OrdersEndPoint {


    /**
     * The function name reads placeWaiting, but it posts to nearWaitingOrders and parses the
     * result as OrderModel.
     */
    @FormUrlEncoded
    @POST("nearWaitingOrders")
    fun onGetWaitingPlaceOrders(
        @Field("lat") lat: String,
        @Field("long") lng: String,
        @Field("store_id") store_id: Int?,
        @Field("place_id") place_id: String?,
        @Field("place_ref") place_ref: String?
    ): Deferred<GeneralResponse<List<OrderModel>>>


    /**
     * Every field except the two expected prices is nullable and is left out of the form when
     * null. The prices are non-null Doubles, so both are always sent, formatted by toString; for
     * example, 15.0 is sent as "15.0".
     */
    @FormUrlEncoded
    @POST("createOrder")
    fun onCreateOrder(
        @Field("store_id") store_id: String?,
        @Field("place_id") place_id: String?,
        @Field("place_ref") place_ref: String?,
        @Field("place_name") place_name: String?,
        @Field("icon") icon: String?,
        @Field("receive_address") receive_address: String?,
        @Field("receive_lat") receive_lat: Double?,
        @Field("receive_long") receive_long: Double?,
        @Field("deliver_address") deliver_address: String?,
        @Field("deliver_lat") deliver_lat: Double?,
        @Field("deliver_long") deliver_long: Double?,
        @Field("deliver_time") deliver_time: String?,
        @Field("min_expected_price") min_expected_price: Double,
        @Field("max_expected_price") max_expected_price: Double,
        @Field("description") description: String?
    ): Deferred<GeneralResponse<String>>


    /**
     * Kotlin picks this overload when a parts list is passed. The same order fields move from the
     * body into the URL query, so a long description lengthens the URL.
     */
    @Multipart
    @POST("createOrder")
    fun onCreateOrder(
        @Query("store_id") store_id: String?,
        @Query("place_id") place_id: String?,
        @Query("place_ref") place_ref: String?,
        @Query("place_name") place_name: String?,
        @Query("icon") icon: String?,
        @Query("receive_address") receive_address: String?,
        @Query("receive_lat") receive_lat: Double?,
        @Query("receive_long") receive_long: Double?,
        @Query("deliver_address") deliver_address: String?,
        @Query("deliver_lat") deliver_lat: Double?,
        @Query("deliver_long") deliver_long: Double?,
        @Query("deliver_time") deliver_time: String?,
        @Query("min_expected_price") min_expected_price: Double,
        @Query("max_expected_price") max_expected_price: Double,
        @Query("description") description: String?,
        @Part parts: List<MultipartBody.Part>?
    ): Deferred<GeneralResponse<String>>

    @POST("useractiveOrders")
    fun onGetActiveOrders(): Deferred<GeneralResponse<List<OrderDetailsModel>>>

    @POST("userfinishedOrders")
    fun onGetFinishOrders(): Deferred<GeneralResponse<List<OrderDetailsModel>>>


    /**
     * Sends the caller's lat and long as strings together with the order id. The reply wraps a
     * single OrderDetailsModel.
     */
    @FormUrlEncoded
    @POST("orderDetails")
    fun onGetOrderDetails(
        @Field("order_id") order_id: String,
        @Field("lat") lat: String,
        @Field("long") lng: String
    ): Call<GeneralResponse<OrderDetailsModel>>


    @FormUrlEncoded
    @POST("viewBids")
    fun onGetOffers(@Field("order_id") order_id: String): Deferred<GeneralResponse<List<Bid>>>

    /**
     * The argument named order_id is sent as bid_id, so callers pass a bid's id here. The bid
     * comes back in the same OrderDetailsModel shape used for an order.
     */
    @FormUrlEncoded
    @POST("viewBid")
    fun onGetOfferDetails(@Field("bid_id") order_id: String): Deferred<GeneralResponse<OrderDetailsModel>>


    /**
     * bid_id is dropped from the form when it is null. action is passed through as the given
     * string.
     */
    @FormUrlEncoded
    @POST("agreeBid")
    fun onRespondOffer(
        @Field("bid_id") order_id: String?,
        @Field("action") action: String
    ): Deferred<GeneralResponse<UtilModel>>
}
