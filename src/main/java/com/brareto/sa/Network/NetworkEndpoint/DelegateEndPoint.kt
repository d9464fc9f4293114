/*
 * Declares the Retrofit calls for the delivering side of orders: bidding on an order with a price
 * and the bidder's position, and listing active, finished and nearby waiting orders. Positions go
 * as the form fields lat and long.
 */
package com.brareto.sa.Network.NetworkEndpoint

import com.brareto.sa.Network.Model.BaseResponse.GeneralResponse
import com.brareto.sa.data.Model.OrderDetailsModel.OrderModel

import kotlinx.coroutines.Deferred

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DelegateEndPoint {
    @FormUrlEncoded
    @POST("applyBid")
    fun onCreateOffer(
        @Field("order_id") order_id: String,
        @Field("price") price: String,
        @Field("lat") lat: Double,
        @Field("long") lng: Double
    ): Deferred<GeneralResponse<String>>


    @POST("activeOrders")
    fun onGetActiveOrders(): Deferred<GeneralResponse<List<OrderModel>>>

    @POST("finishedOrders")
    fun onGetFinishOrders(): Deferred<GeneralResponse<List<OrderModel>>>

    @FormUrlEncoded
    @POST("nearWaitingOrders")
    fun onGetNearPlaces(
        @Field("lat") lat: Double,
        @Field("long") lng: Double
    ): Deferred<GeneralResponse<List<OrderModel>>>


    /**
     * Unlike onGetNearPlaces, this method takes lat and long as strings, so callers format the
     * coordinates themselves. The nullable store and place fields are dropped from the form when
     * they are null.
     */
    @FormUrlEncoded
    @POST("placeWaitingOrders")
    fun onGetWaitingPlaceOrders(
        @Field("lat") lat: String,
        @Field("long") lng: String,
        @Field("store_id") store_id: Int?,
        @Field("place_id") place_id: String?,
        @Field("place_ref") place_ref: String?
    ): Deferred<GeneralResponse<List<OrderModel>>>
}
