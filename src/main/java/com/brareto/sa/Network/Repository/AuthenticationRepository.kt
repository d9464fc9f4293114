/*
 * Wraps each authentication call of AuthenticationEndPoint. The Deferred is awaited inside a
 * lambda that goes to BaseRepository's safeApiCallData or safeApiCallRequest, together with a
 * short label naming the step. Five methods return UserData?, and resend code and reset password
 * return String?, so every caller must handle a null result.
 */
package com.brareto.sa.Network.Repository

import com.brareto.sa.Network.NetworkEndpoint.AuthenticationEndPoint
import com.brareto.sa.Network.Networking.BaseRepository
import com.brareto.sa.data.Model.UserData.UserData

class AuthenticationRepository(private val api: AuthenticationEndPoint) : BaseRepository() {

    /**
     * Unlike register and onMobilePhone, login passes the device id on as it is, possibly null,
     * and it also sends the fixed string "android".
     */
    suspend fun login(phone: String, password: String, device_id: String?): UserData? =
        safeApiCallData({ api.onLogin(phone, password, device_id, "android").await() }, "login")

    suspend fun register(
        name: String,
        phone: String,
        email: String,
        password: String,
        country_iso: String,
        city_id: String,
        device_id: String?
    ): UserData? = safeApiCallData({
        // A null device id becomes an empty string before the form is built.
        api.onRegester(name, phone, email, password, country_iso, city_id, device_id.orEmpty(), "android").await()
    }, "register")

    suspend fun onMobilePhone(phone: String, country_iso: String, device_id: String?): UserData? =
        safeApiCallData({ api.onMobilePhone(phone, country_iso, device_id.orEmpty(), "android").await() }, "mobile login")

    suspend fun onActiveAcount(code: String): UserData? =
        safeApiCallData({ api.onActiveAcount(code).await() }, "activation")

    suspend fun onResendCode(): String? =
        safeApiCallRequest({ api.onResendCode().await() }, "resend code")

    suspend fun onForgetPassword(phone: String): UserData? =
        safeApiCallData({ api.onForgetPassword(phone).await() }, "forget password")

    suspend fun onResetePassword(code: String, password: String): String? =
        safeApiCallRequest({ api.onResetePassword(code, password).await() }, "reset password")
}
