package com.brareto.sa.Network.Networking

/**
 * Custom Interface to take response
 *
 */
interface NetworkResponseListener<T >{
    // Func on Response
    fun onResponseReceived(response: T?)
    // Func on Error
    fun onError()
}
