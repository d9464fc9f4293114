package com.brareto.sa.Network.Networking

import com.brareto.sa.Network.Model.BaseResponse.ErrorResponse
import retrofit2.Response
import java.io.IOException

/**
 * Custom Class to handle error when exist
 * Converter to convert response body to class that contain error data
 *
 */

object ErrorUtils {

    fun parseError(response: Response<*>): ErrorResponse {
        // Reuses the main Retrofit so error bodies are parsed by the same Gson converter as normal
        // responses.
        val converter = ApiClient.getClient()
            .responseBodyConverter<ErrorResponse>(ErrorResponse::class.java, arrayOfNulls<Annotation>(0))

        var error: ErrorResponse? = null

        try {
            error = converter.convert(response.errorBody())
        } catch (e: IOException) {
            // An unreadable error body yields an empty ErrorResponse instead of propagating the
            // IOException.
            return ErrorResponse()
        }

        return error!!
    }
}
