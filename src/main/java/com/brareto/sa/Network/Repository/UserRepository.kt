/*
 * Account-level calls of UserEndPoint: profile and password, saved addresses, logout, coupons,
 * support tickets and the user's reviews. A method awaits its Deferred inside safeApiCallData when
 * a model comes back and inside safeApiCallRequest when a String message does, each with its own
 * label. Adding and removing an address both return List<AddresseModel>?, the same type as
 * onAllAddresse.
 */
package com.ezzak.sa.Network.Repository

import com.brareto.sa.Network.NetworkEndpoint.UserEndPoint
import com.brareto.sa.Network.Networking.BaseRepository
import com.brareto.sa.data.Model.Addresse.AddresseModel
import com.brareto.sa.data.Model.ReviewModel.ReviewModel
import com.brareto.sa.data.Model.Tickets.TicketsModel
import com.brareto.sa.data.Model.UserData.UserData
import okhttp3.MultipartBody

class UserRepository(private val api: UserEndPoint) : BaseRepository() {

    /**
     * Sends the multipart form when a picture was picked, the plain form otherwise.
     */
    suspend fun onUpdateProfile(name: String, email: String, city: String, gender: String, part: MultipartBody.Part?): UserData? =
        safeApiCallData({
            (if (part == null) api.onUpdateProfile(name, email, city, gender)
            else api.onUpdateProfile(name, email, city, gender, part)).await()
        }, "update profile")

    /**
     * Both passwords are sent as plain form values, and only a message comes back.
     */
    suspend fun onChangePassword(old_pass: String, new_pass: String): String? =
        safeApiCallRequest({ api.onChangePassword(old_pass, new_pass).await() }, "change password")

    suspend fun onAddAddresse(lat: Double?, lng: Double?, address: String?, name: String): List<AddresseModel>? =
        safeApiCallData({ api.onAddAddresse(lat, lng, address, name).await() }, "save place")

    /**
     * Sends the id with null for the next three fields and an empty string for the last one.
     */
    suspend fun onRemoveAddresse(id: String): List<AddresseModel>? =
        safeApiCallData({ api.onRemoveAddresse(id, null, null, null, "").await() }, "remove place")

    suspend fun onAllAddresse(): List<AddresseModel>? =
        safeApiCallData({ api.onAllAddresse().await() }, "saved places")

    /**
     * Unlike login, the device id here is a non-null String.
     */
    suspend fun onLogOut(device_id: String): String? =
        safeApiCallRequest({ api.onLogOut(device_id).await() }, "log out")

    suspend fun onAddCopoun(coupon: String): String? =
        safeApiCallRequest({ api.onAddCopoun(coupon).await() }, "add coupon")

    suspend fun getAllteckets(): List<TicketsModel>? =
        safeApiCallData({ api.onGetUserTickets().await() }, "tickets")

    suspend fun onGetTicketsDetails(ticket_id: Int): TicketsModel? =
        safeApiCallData({ api.onGetTicketsDeatils(ticket_id).await() }, "ticket details")

    /**
     * action goes to the endpoint as a Boolean, and the answer is only a message.
     */
    suspend fun onCustomerReactionTickets(ticket_id: Int, action: Boolean): String? =
        safeApiCallRequest({ api.onCustomerReactionTickets(ticket_id, action).await() }, "customer satisfaction")

    /**
     * Returns the signed-in user's reviews, not a store's reviews.
     */
    suspend fun onGetReviews(): List<ReviewModel>? =
        safeApiCallData({ api.onGetReviews().await() }, "profile comments")
}
