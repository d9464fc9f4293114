/*
 * Lazily builds one shared OkHttpClient and two Retrofit instances on top of it, one for the main
 * API and one for the Google Maps API, and caches each after its first build. Initializing the
 * object already calls getClient() for every endpoint proxy, so the first access to ApiClient
 * builds the HTTP client and the main Retrofit.
 */
package com.brareto.sa.Network.Networking

import android.content.pm.ApplicationInfo
import com.brareto.sa.Network.NetworkEndpoint.AuthenticationEndPoint
import com.brareto.sa.Network.NetworkEndpoint.ConversationEndPoint
import com.brareto.sa.Network.NetworkEndpoint.DelegateEndPoint
import com.brareto.sa.Network.NetworkEndpoint.GeneralEndPoint
import com.brareto.sa.Network.NetworkEndpoint.HomeEndPoint
import com.brareto.sa.Network.NetworkEndpoint.OrdersEndPoint
import com.brareto.sa.Network.NetworkEndpoint.UserEndPoint
import com.brareto.sa.Utils.Extentions.getContext
import com.brareto.sa.Utils.Extentions.userSettting
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Api Client to connect to retrofit and get api end point using retrofit
 */

object ApiClient {
    const val PLACESENDPOINT = "https://maps.googleapis.com/maps/api/"
    /**
     * Resolved once when the object initializes, with a system property overriding the default.
     * Retrofit rejects a base URL that does not end in a slash, so any override needs the trailing
     * slash.
     */
    val ENDPOINT: String = System.getProperty("sa.api.endpoint") ?: "https://api.example/api/"

    /**
     * These cache fields stay null until a getter fills them.
     */
    private var retrofit: Retrofit? = null
    private var retrofit_google: Retrofit? = null
    private var okHttpClient: OkHttpClient? = null


    // okhttp to add retrofit
    private fun initOkHttp() {

        // Connect, read and write each time out after 10 seconds.
        val httpClient = OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
        // BODY level logs full request and response bodies, including the Authorization header
        // added below, so only a debuggable build logs at all.
        val interceptor = HttpLoggingInterceptor()
        // Parsed as (flags and FLAG_DEBUGGABLE) != 0. When getContext() or its applicationInfo is
        // null, the flags fall back to 0, which selects NONE.
        interceptor.level = if ((getContext()?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE != 0)
            HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        httpClient.addInterceptor(interceptor)

        // Runs for every request on both Retrofit instances, so calls made through the Google
        // client also carry these headers. The values are read from userSettting at request time,
        // so a changed language or token applies to the next request without rebuilding the
        // client.
        httpClient.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()

                // Request customization: add request headers
                val requestBuilder = original.newBuilder()
                    .addHeader("lang", userSettting.language)
                    .addHeader("Authorization",userSettting.userAuthToken)
                val request = requestBuilder.build()
                return chain.proceed(request)
            }

        })
        // Both getters share this client, its connection pool and its interceptor chain.
        okHttpClient = httpClient.build()


    }

    // Retrofit instance for the main api
    fun getClient(): Retrofit {
        if (okHttpClient == null)
            initOkHttp()
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .client(okHttpClient!!)
                .baseUrl(ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
        }
        return retrofit!!
    }



    fun getGoogleClient(): Retrofit {
        if (okHttpClient == null)
            initOkHttp()
        if (retrofit_google == null) {
            retrofit_google = Retrofit.Builder()
                .client(okHttpClient!!)
                .baseUrl(PLACESENDPOINT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
        }
        return retrofit_google!!
    }

    //Objects from endpoints to make Apis
    val authApi = getClient().create(AuthenticationEndPoint::class.java)!!
    /**
     * Each proxy is created while the object initializes, which runs getClient(). That call needs
     * ENDPOINT and the cache fields to be declared above these vals. If these vals were moved
     * higher, they would see a null ENDPOINT, or the later null initializers would discard the
     * cached Retrofit.
     */
    val generalApi = getClient().create(GeneralEndPoint::class.java)!!
    val userApi = getClient().create(UserEndPoint::class.java)!!
    val homeApi = getClient().create(HomeEndPoint::class.java)!!
    val delegateApi = getClient().create(DelegateEndPoint::class.java)!!
    val order_api=getClient().create(OrdersEndPoint::class.java)!!
    val convApi = getClient().create(ConversationEndPoint::class.java)!!


}
