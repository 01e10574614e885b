package com.example.lib_ads

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class AdsAppContext {
    companion object {

        private var instance: Application? = null
        /**
         * A single thread runs the init tasks one at a time, in the order they were submitted.
         */
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()

        /**
         * Initialize ads SDK from the Application. Safe to call multiple times.
         */
        @Synchronized
        fun initContext(app: Application): Application {
            if (instance == null) {
                instance = app
                // Initialize SDK pieces on a background thread.
                initAsync()
            }
            // Only the first Application passed is kept; later calls get that first one back.
            return instance ?: app
        }

        private fun initAsync() {
            val app = instance ?: return
            executor.execute {
                try {
                    AdmobManager.initAds(app)
                } catch (e: Exception) {
                    Log.e("AdsAppContext", "Failed to initialize AdMob: ${e.message}", e)
                }
                // This has its own try, so the app open manager is still created when AdMob init
                // throws. It is created on the main thread: the process lifecycle takes observers
                // only there.
                Handler(Looper.getMainLooper()).post {
                    try {
                        // Create app open manager
                        AppOpenManager(app)
                    } catch (e: Exception) {
                        Log.e("AdsAppContext", "Failed to initialize AppOpenManager: ${e.message}", e)
                    }
                }
            }
        }

        /**
         * Throws if read before initContext.
         */
        val adsAppContext: Application
            get() = instance!!
    }
}
