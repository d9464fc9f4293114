/*
 * Application class that installs multidex support when its base context attaches and publishes
 * itself as instance once onCreate runs.
 */
package com.brareto.sa.App

import android.content.Context

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

class AppController : MultiDexApplication() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        val TAG: String = AppController::class.java.simpleName

        /**
         * Null until onCreate; only that method assigns it.
         */
        var instance: AppController? = null
            @Synchronized get
            private set
    }
}
