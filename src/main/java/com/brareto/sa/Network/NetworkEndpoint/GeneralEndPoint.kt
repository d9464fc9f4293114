/*
 * Declares parameterless Retrofit POST calls that load app-wide reference data: countries, the
 * share title, settings, and the terms, about and privacy texts. The last three all parse their
 * payload as TermsModel, so the same model type holds each text.
 */
package com.brareto.sa.Network.NetworkEndpoint

import com.brareto.sa.Network.Model.TermsModel.TermsModel
import com.brareto.sa.Network.Model.BaseResponse.GeneralResponse
import com.brareto.sa.Network.Model.UtilModel.UtilModel
import com.brareto.sa.data.Model.CountryModel.CountryModel
import com.brareto.sa.data.Model.Setting.SettingModel

import kotlinx.coroutines.Deferred

import retrofit2.http.POST

interface GeneralEndPoint {

    @POST("countries")
    fun onGetCountries(
    ): Deferred<GeneralResponse<CountryModel>>

    @POST("share_title")
    fun onGetShareTitle(
    ): Deferred<GeneralResponse<UtilModel>>

    @POST("user/condition")
    fun getSetting()
            : Deferred<GeneralResponse<SettingModel>>


    @POST("terms")
    fun geTerms()
            : Deferred<GeneralResponse<TermsModel>>

    @POST("about_app")
    fun getAbout()
            : Deferred<GeneralResponse<TermsModel>>

    @POST("privacy")
    fun getPrivacy()
            : Deferred<GeneralResponse<TermsModel>>

}
