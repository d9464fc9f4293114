/*
 * Holds the details of one order, filled from JSON whose snake_case keys are mapped to properties
 * by Gson's @SerializedName; store_icon and store_name also accept place_icon and place_name when
 * those keys are sent instead. Prices arrive as strings, except totalPrice, which is a Double.
 * onGetPrice parses the order and delivery price strings and adds them into one display string.
 * The class implements Serializable, so an instance can go through Java serialization as one
 * object with its nested details and bid.
 */
package com.brareto.sa.data.Model.OrderDetailsModel

import com.brareto.sa.data.Model.OfferModel.Bid
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and any key absent from the JSON keeps its default, such as "", 0 or an empty details list. The
 * discount property is filled from the app_percentage key.
 */
class OrderDetailsModel(

    @SerializedName("currency")
    var currency: String = "",

    @SerializedName("payment_status")
    var payment_status: Int = 0,

    @SerializedName("num_bids")
    var num_bids: Int = 0,

    @SerializedName("price")
    var price: String = "",

    @SerializedName("provider_avatar")
    var providerAvatar: String = "",

    @SerializedName("provider_id")
    var providerId: String = "",

    @SerializedName("provider_name")
    var providerName: String = "",

    @SerializedName("provider_rate")
    var providerRate: Float = 0.0f,

    @SerializedName("total_price")
    var totalPrice: Double = 0.0,

    @SerializedName("user_id")
    var userId: Int = 0,

    @SerializedName("avatar")
    var avatar: String = "",

    @SerializedName("conversation_id")
    var conversationId: Int = 0,

    @SerializedName("deliver_address")
    var deliverAddress: String = "",

    @SerializedName("deliver_lat")
    var deliver_lat: Double = 0.0,

    @SerializedName("deliver_long")
    var deliver_long: Double = 0.0,

    @SerializedName("deliver_time")
    var deliverTime: String = "",

    @SerializedName("delivery_price")
    var deliveryPrice: String = "",

    @SerializedName("details")
    var details: List<Details> = emptyList(),

    @SerializedName("distance_to_client")
    var distanceToClient: Double? = 0.0,

    @SerializedName("app_percentage")
    var discount: String = "",

    @SerializedName("distance_to_store")
    var distanceToStore: Double? = 0.0,

    @SerializedName("expected_price_msg")
    var expectedPriceMsg: String = "",

    @SerializedName("have_invoice")
    var haveInvoice: String = "",

    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("max_expected_price")
    var maxExpectedPrice: Int = 0,

    @SerializedName("min_expected_price")
    var minExpectedPrice: Int = 0,

    @SerializedName("order_price")
    var orderPrice: String = "",

    @SerializedName("payment_type")
    var paymentType: String = "",

    @SerializedName("rating")
    var rating: Float = 0.0f,

    @SerializedName("receive_address")
    var receiveAddress: String = "",

    @SerializedName("receive_lat")
    var receive_lat: Double = 0.0,

    @SerializedName("receive_long")
    var receive_long: Double = 0.0,

    @SerializedName("status")
    var status: String = "",

    @SerializedName(value = "store_icon", alternate = ["place_icon"])
    var storeIcon: String = "",

    @SerializedName("store_id")
    var storeId: Int = 0,

    @SerializedName(value = "store_name", alternate = ["place_name"])
    var storeName: String = "",

    @SerializedName("store_type")
    var storeType: String = "",

    @SerializedName("bid")
    var bid: Bid? = null,

    @SerializedName("username")
    var username: String = ""
) : Serializable {

    // The sum uses only orderPrice and deliveryPrice; totalPrice, price and the app_percentage
    // value play no part. Text that is not a plain number, such as "12,5", also parses as 0, so
    // "12,5" with "3" gives "3.0".
    fun onGetPrice(): String {
        // For example, "12.5" and "3" give "15.5". Whole sums keep Double formatting, so "10" and
        // "5" give "15.0", not "15". A missing or empty price counts as 0.
        return ((orderPrice.toDoubleOrNull() ?: 0.0) + (deliveryPrice.toDoubleOrNull() ?: 0.0)).toString()
    }
}
