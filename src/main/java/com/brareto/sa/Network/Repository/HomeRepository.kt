/*
 * Home-screen data access over HomeEndPoint. Each method awaits the matching Deferred inside
 * safeApiCallData, or inside safeApiCallRequest for the review action, with a short label.
 * Coordinates arrive as lat and lang strings and pass straight through, nulls included.
 */
package com.brareto.sa.Network.Repository

import com.brareto.sa.Network.NetworkEndpoint.HomeEndPoint
import com.brareto.sa.Network.Networking.BaseRepository
import com.brareto.sa.data.Model.HomeAds.HomeModel
import com.brareto.sa.data.Model.HomeData.StoresModel
import com.brareto.sa.data.Model.PlaceGoogleDetails.PlaceSpecialModel
import com.brareto.sa.data.Model.ReviewModel.ReviewModel

class HomeRepository(private val api: HomeEndPoint) : BaseRepository() {

    suspend fun onHomeAds(): HomeModel? =
        safeApiCallData({ api.onHomeAds().await() }, "home ads")

    /**
     * page is the next-page token string and page_number an Int. Both are forwarded as they are,
     * and the repository keeps no paging state of its own.
     */
    suspend fun onGetHomeData(type: String?, lat: String?, lang: String?, page: String, page_number: Int): StoresModel? =
        safeApiCallData({ api.onGetHomeData(type, lat, lang, page, page_number).await() }, "home data")

    suspend fun onGetStoreDetails(store_id: Int?, lat: String?, lang: String?): PlaceSpecialModel? =
        safeApiCallData({ api.onGetStoreDetails(store_id, lat, lang).await() }, "store details")

    suspend fun onGetStoreReviews(id: Int): List<ReviewModel>? =
        safeApiCallData({ api.onGetStoreReviews(id).await() }, "store reviews")

    suspend fun onLikeOrDisLikeStore(id: Int?, action: String): String? =
        safeApiCallRequest({ api.onLikeOrDisLikeStore(id, action).await() }, "review action")

    suspend fun onSearchStores(name: String, lat: String?, lang: String?): StoresModel? =
        safeApiCallData({ api.onSearchStores(name, lat, lang).await() }, "search stores")
}
