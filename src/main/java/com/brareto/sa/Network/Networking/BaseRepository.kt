/*
 * Turns a suspend call returning GeneralResponse into a Result, then into a plain nullable value
 * for callers. safeApiResult feeds safeApiCallData, which yields the response data.
 * safeApiRequestResult feeds safeApiCallRequest, which yields the server message. Any exception
 * from the call is caught and reported as Result.Error carrying errorMessage.
 */
package com.brareto.sa.Network.Networking

import android.util.Log
import com.brareto.sa.Network.Model.BaseResponse.GeneralResponse
import com.brareto.sa.Utils.Extentions.onPrintLog
import com.brareto.sa.Utils.Extentions.showErrorToast
import com.brareto.sa.Utils.Extentions.showSuccesToast
import java.io.IOException

/**
 * Base Repository to be extended by other repositories that give support to other rep with most needed tasks like make safeApiCall
 */
open class BaseRepository {
    val msg = "mvdsk"

    /**
     * make api call and return its result
     */
    suspend fun <T : Any> safeApiRequestResult(call: suspend () -> GeneralResponse<T>, errorMessage: String): Result<T> {
        // Never returns Result.Success. Every server answer becomes an alert holding the message
        // and the success flag, and the data is ignored. A null message throws inside the try and
        // comes back as Result.Error.
        try {

            val response = call.invoke()
            if (response.isRequestSuccess) {
                return if (response.data != null) {
                    Result.alert(response.message!!,response.isRequestSuccess)
                } else {
                    Result.alert(response.message!!,response.isRequestSuccess)
                }
            }
            return Result.alert(response.message!!,response.isRequestSuccess)
        } catch (e: Exception) {
            Log.e("error >>",""+e.message)
            Log.e("error >>",""+e.localizedMessage)
            // Only errorMessage reaches the caller; the original exception appears only in the
            // log.
            return Result.Error(IOException("Error Occurred during getting safe Api result, Custom ERROR - $errorMessage"))
        }
    }

    /**
     * Gives Success only when isRequestSuccess is true and data is non-null. A success with null
     * data, or a failure, becomes an alert, and a null message ends in Result.Error.
     */
    suspend fun <T : Any> safeApiResult(call: suspend () -> GeneralResponse<T>, errorMessage: String): Result<T> {

        try {

            val response = call.invoke()
            if (response.isRequestSuccess) {
                return if (response.data != null) {
                     Result.Success(response.data!!)
                } else {
                    Result.alert(response.message!!,response.isRequestSuccess)
                }
            }
            return Result.alert(response.message!!,response.isRequestSuccess)
        } catch (e: Exception) {
            Log.e("error >>",""+e.message)
            Log.e("error >>",""+e.localizedMessage)
            return Result.Error(IOException("Error Occurred during getting safe Api result, Custom ERROR - $errorMessage"))
        }
    }

    /**
     * Returns the data only for Result.Success. Alerts and errors both return null, so the return
     * value alone cannot tell them apart.
     */
    suspend fun <T : Any> safeApiCallData(call: suspend () -> GeneralResponse<T>, errorMessage: String): T? {
        val res = safeApiResult(call, errorMessage)
        var strings: T? = null
        when (res) {
            is Result.Success<T> -> {
                strings = res.data
            }
            is Result.Error-> {
                Log.e("1.DataRepository", "$errorMessage & Exception - ${res.exception}")
                Log.e("Error >>> ", "${res.exception}")
            }
            is Result.alert->{
                res.msg.onPrintLog()
                // For example, a response with isRequestSuccess true and null data shows a success
                // toast and still returns null.
                if(res.succes){
                    Log.e(",vmksm","lvmdlsm")
                    res.msg.showSuccesToast()
                }else{
                    res.msg.showErrorToast()
                    Log.e("noooo","lvmdlsm")
                }

            }
        }
        return strings
    }

    /**
     * Returns the server message when the request succeeded and null otherwise. The empty Success
     * branch is never reached, because safeApiRequestResult produces only alerts and errors.
     */
    suspend fun <T : Any> safeApiCallRequest(call: suspend () -> GeneralResponse<T>, errorMessage: String): String? {
        val res = safeApiRequestResult(call, errorMessage)
        var strings: String? = null
        when (res) {

            is Result.Error -> {
                Log.e("1.DataRepository", "$errorMessage & Exception - ${res.exception}")
                Log.e("Error >>> ", "${res.exception}")
            }
            is Result.alert->{
                res.msg.onPrintLog()
                if(res.succes){
                    // Unlike safeApiCallData, a successful alert shows no toast here.
                    strings = res.msg!!
                }else{
                    res.msg.showErrorToast()
                }

            }
            is Result.Success -> {}

        }


        return strings
    }


}
