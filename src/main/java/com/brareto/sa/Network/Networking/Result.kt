/*
 * Network call outcome: wrapped data, a caught exception, or a message with a success flag.
 */
package com.brareto.sa.Network.Networking

sealed class Result<out T : Any> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    data class alert(val msg : String,val succes : Boolean): Result<Nothing>()
}
