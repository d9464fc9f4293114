/*
 * Declares the POST calls behind HomeRepository. Each call returns a Deferred that the repository
 * awaits, and the payload comes wrapped in GeneralResponse with a type specific to that call.
 * homeAds sends no body, and every other call is form-encoded. Coordinates go out under the field
 * names lat and long.
 */
package com.brareto.sa.Network.NetworkEndpoint

import com.brareto.sa.Network.Model.BaseResponse.GeneralResponse
import com.brareto.sa.data.Model.HomeAds.HomeModel
import com.brareto.sa.data.Model.HomeData.StoresModel
import com.brareto.sa.data.Model.PlaceGoogleDetails.PlaceSpecialModel
import com.brareto.sa.data.Model.ReviewModel.ReviewModel

import kotlinx.coroutines.Deferred

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit service for the home screen: ads and categories, places page by page, store details,
 * store reviews and search by name.
 */
interface HomeEndPoint {

    @POST("homeAds")
    fun onHomeAds(): Deferred<GeneralResponse<HomeModel>>

    /**
     * Paging sends both the next_page_token string and page_number. Retrofit leaves a null type,
     * lat or lng field out of the form.
     */
    @FormUrlEncoded
    @POST("homeData")
    fun onGetHomeData(
        @Field("type") type: String?,
        @Field("lat") lat: String?,
        @Field("long") lng: String?,
        @Field("next_page_token") page: String,
        @Field("page_number") page_number: Int
    ): Deferred<GeneralResponse<StoresModel>>

    @FormUrlEncoded
    @POST("storeDetails")
    fun onGetStoreDetails(
        @Field("store_id") store_id: Int?,
        @Field("lat") lat: String?,
        @Field("long") lng: String?
    ): Deferred<GeneralResponse<PlaceSpecialModel>>

    @FormUrlEncoded
    @POST("storeReviews")
    fun onGetStoreReviews(
        @Field("store_id") store_id: Int
    ): Deferred<GeneralResponse<List<ReviewModel>>>

    /**
     * action is sent as given, and the reply payload is a plain String.
     */
    @FormUrlEncoded
    @POST("reviewAction")
    fun onLikeOrDisLikeStore(
        @Field("review_id") review_id: Int?,
        @Field("action") action: String
    ): Deferred<GeneralResponse<String>>

    @FormUrlEncoded
    @POST("searchStores")
    fun onSearchStores(
        @Field("name") name: String,
        @Field("lat") lat: String?,
        @Field("long") lng: String?
    ): Deferred<GeneralResponse<StoresModel>>
}
