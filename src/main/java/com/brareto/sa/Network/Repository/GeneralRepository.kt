/*
 * Fetches the country list and the terms and about texts through safeApiCallData. geTerms and
 * getAbout use separate endpoint calls but share TermsModel, which carries both a terms and an
 * about field.
 */
package com.ezzak.sa.Network.Repository

import com.brareto.sa.Network.Model.TermsModel.TermsModel
import com.brareto.sa.Network.NetworkEndpoint.GeneralEndPoint
import com.brareto.sa.Network.Networking.BaseRepository
import com.brareto.sa.data.Model.CountryModel.CountryModel

class GeneralRepository(private val api: GeneralEndPoint) : BaseRepository() {

    suspend fun getCountries(): CountryModel? =
        safeApiCallData({ api.onGetCountries().await() }, "countries")

    suspend fun geTerms(): TermsModel? =
        safeApiCallData({ api.geTerms().await() }, "terms")

    suspend fun getAbout(): TermsModel? =
        safeApiCallData({ api.getAbout().await() }, "about")
}
