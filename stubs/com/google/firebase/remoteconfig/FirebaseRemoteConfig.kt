// Stand-in for com.google.firebase.remoteconfig (not served): only a test's own call sets the server's values (`serverValues`, the console's); fetchAndActivate activates them over the in-app defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseRemoteConfig private constructor() {
    private var configSettings = FirebaseRemoteConfigSettings.Builder().build()
    private val defaults = mutableMapOf<String, String>()
    private val activated = mutableMapOf<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        // Stored but never read in this stub.
        configSettings = settings
        return Tasks.forResult(null)
    }

    /** Values are kept as strings, as the real SDK keeps them, and parsed by the typed getters. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** Activates the server's values; answers whether they differ from the ones active before. */
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = serverValues.mapValues { it.value.toString() }
        val changed = fetched != activated
        activated.clear()
        activated.putAll(fetched)
        return Tasks.forResult(changed)
    }

    /** The activated value, else the in-app default, as the real SDK answers. */
    fun getString(key: String): String = activated[key] ?: defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: 0.0

    companion object {
        /** The server's values; empty unless a test's own call sets them. */
        @JvmStatic val serverValues = mutableMapOf<String, Any>()

        private var app: FirebaseApp? = null
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig = FirebaseApp.getInstance().let {
            if (it !== app) { app = it; instance = FirebaseRemoteConfig() }
            instance!!
        }
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L // 12 hours, the SDK default

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
