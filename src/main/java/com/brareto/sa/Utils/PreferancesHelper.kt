package com.brareto.sa.Utils

import android.content.Context
import android.content.SharedPreferences

import com.brareto.sa.data.Model.UserData.UserData
import com.google.gson.Gson

import java.util.UUID

/**
 * Each value is stored once; the getX()/setX() functions and the property of the same name read
 * and write that one entry. language stays "" until a language is chosen at first start.
 */
class PreferancesHelper(context: Context) {
    /**
     * A single private file holds every value below.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("sa_preferences", Context.MODE_PRIVATE)

    /**
     * A missing key and a stored null both read as "".
     */
    private fun read(key: String) = prefs.getString(key, null) ?: ""
    /**
     * apply() writes in the background; the new value is readable at once.
     */
    private fun write(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    var language: String
        /**
         * JvmName keeps the accessors apart from getLanguage()/setLanguage(), which have the same
         * JVM names.
         */
        @JvmName("language") get() = read("language")
        @JvmName("language") set(value) = write("language", value)

    fun getLanguage() = language
    fun setLanguage(language: String) {
        this.language = language
    }

    var loginStatus: Boolean
        @JvmName("loginStatus") get() = prefs.getBoolean("login_status", false)
        @JvmName("loginStatus") set(value) = prefs.edit().putBoolean("login_status", value).apply()

    fun getLoginStatus() = loginStatus
    fun setLoginStatus(status: Boolean) {
        loginStatus = status
    }

    var userAuthToken: String
        get() = read("auth_token")
        /**
         * Only the setter is renamed, because setUserAuthToken exists and no getter function does.
         */
        @JvmName("userAuthToken") set(value) = write("auth_token", value)

    fun setUserAuthToken(token: String) {
        userAuthToken = token
    }

    var userData: UserData?
        @JvmName("userData") get() = Gson().fromJson(prefs.getString("user_data", null), UserData::class.java)
        /**
         * Writing null removes the entry, as putString with null does.
         */
        @JvmName("userData") set(value) = write("user_data", value?.let { Gson().toJson(it) })

    fun getUserData() = userData
    fun setUserData(data: UserData?) {
        userData = data
    }

    var googleKey: String
        get() = read("google_key")
        @JvmName("googleKey") set(value) = write("google_key", value)

    fun setGoogleKey(key: String) {
        googleKey = key
    }

    var timeZone: String
        get() = read("time_zone")
        @JvmName("timeZone") set(value) = write("time_zone", value)

    fun setTimeZone(zone: String) {
        timeZone = zone
    }

    /**
     * Made once on first use and kept, so every sign-in sends the same id.
     */
    val device_Id: String
        get() = prefs.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { write("device_id", it) }

    /**
     * The device's last known position, as text; "" until it is set.
     */
    var lat: String
        get() = read("lat")
        set(value) = write("lat", value)

    /**
     * A key of its own, separate from language.
     */
    var lang: String
        get() = read("lang")
        set(value) = write("lang", value)
}
