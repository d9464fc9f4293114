/*
 * Declares the Retrofit calls for account access: sign-up, password login, phone login, password
 * reset and account activation. Each method posts a form-encoded body, except onResendCode, which
 * sends no fields. Each returns a Deferred holding the server's GeneralResponse around UserData,
 * so callers await it from a coroutine.
 */
package com.brareto.sa.Network.NetworkEndpoint

import com.brareto.sa.Network.Model.BaseResponse.GeneralResponse
import com.brareto.sa.data.Model.UserData.UserData

import kotlinx.coroutines.Deferred

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthenticationEndPoint {

    @FormUrlEncoded
    @POST("forgetPassword")
    fun onForgetPassword(
        @Field("phone") phone: String
    ): Deferred<GeneralResponse<UserData>>


    @FormUrlEncoded
    @POST("resetPassword")
    fun onResetePassword(
        @Field("activitionCode") code: String,
        @Field("password") pass: String
    ): Deferred<GeneralResponse<UserData>>


    /**
     * The argument country_id is sent under the field name country_iso, so callers pass the ISO
     * code there and not a numeric id.
     */
    @FormUrlEncoded
    @POST("signUp")
    fun onRegester(
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("country_iso") country_id: String,
        @Field("city_id") city_id: String,
        @Field("device_id") device_id: String,
        @Field("device_type") device_type: String
    ): Deferred<GeneralResponse<UserData>>


    @FormUrlEncoded
    @POST("mobileLogin")
    fun onMobilePhone(
        @Field("phone") phone: String,
        @Field("country_iso") country_id: String,
        @Field("device_id") device_id: String,
        @Field("device_type") device_type: String
    ): Deferred<GeneralResponse<UserData>>


    @FormUrlEncoded
    @POST("signIn")
    fun onLogin(

        @Field("phone") phone: String,
        @Field("password") password: String,
        @Field("device_id") device_id: String?,
        @Field("device_type") device: String
    ): Deferred<GeneralResponse<UserData>>


    @POST("sendActivation")
    fun onResendCode(): Deferred<GeneralResponse<UserData>>


    @FormUrlEncoded
    @POST("accountActivation")
    fun onActiveAcount(
        @Field("code") code: String
    ): Deferred<GeneralResponse<UserData>>

}
