/*
 * Builds the app-wide singleton clients that Hilt injects: Firebase services, the analytics SDKs,
 * the notification manager and the local data store. Each provider runs at most once per
 * application component, and every later injection reuses that instance. Some providers feed
 * others: the Firestore provider receives the settings object built here, and the event logger is
 * built from the Mixpanel and Amplitude clients made by their own providers, so events logged
 * through it reach those same shared instances.
 */
package com.lanvilia.podor.di

import android.app.NotificationManager
import android.content.Context

import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.firestoreSettings
import com.google.firebase.firestore.ktx.memoryCacheSettings
import com.google.firebase.firestore.ktx.persistentCacheSettings
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.functions.ktx.functions
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.lanvilia.podor.EventLogger
import com.lanvilia.podor.db.AppDataStore

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun providesFirebaseAuth() = Firebase.auth

    @Provides
    @Singleton
    fun providesFirebaseFunctions() = Firebase.functions

    @Provides
    @Singleton
    fun providesFirestoreSettings(): FirebaseFirestoreSettings {
        return firestoreSettings {
            // The second call replaces the first, so the persistent cache is used.
            setLocalCacheSettings(memoryCacheSettings { })
            setLocalCacheSettings(persistentCacheSettings { })
        }
    }

    @Provides
    @Singleton
    fun providesFirebaseFirestore(firestoreSettings: FirebaseFirestoreSettings): FirebaseFirestore {
        // Settings can only be assigned to the shared Firestore instance before it has served any
        // read, write or listener, so the first use must come through this provider rather than a
        // direct Firebase.firestore call.
        return Firebase.firestore.apply {
            this.firestoreSettings = firestoreSettings
        }
    }

    @Provides
    @Singleton
    fun providesFirebaseRemoteConfig(): FirebaseRemoteConfig {
        return Firebase.remoteConfig.apply {
            val configSettings = remoteConfigSettings {
                // 15 * 60 = 900 seconds; fetches made within that window return the cached config
                // instead of contacting the backend.
                minimumFetchIntervalInSeconds = 15 * 60
            }
            // The returned task is not awaited, so the instance is handed out before the new
            // settings are applied.
            setConfigSettingsAsync(configSettings)
        }
    }


    @Provides
    @Singleton
    fun providesFirebaseInstallation(): FirebaseInstallations = FirebaseInstallations.getInstance()

    @Provides
    @Singleton
    fun providesFirebaseAnalytics(
        @ApplicationContext context: Context
    ): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    @Provides
    @Singleton
    fun providesFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

    @Provides
    @Singleton
    fun providesAppDataStore(
        @ApplicationContext context: Context
    ) = AppDataStore(context)

    @Provides
    @Singleton
    fun providesAmplitude(
        @ApplicationContext context: Context
    ): Amplitude = Amplitude(
        Configuration(
            apiKey = "YOUR_AMPLITUDE_API_KEY",
            context = context,
        )
    )

    @Provides
    @Singleton
    fun providesNotificationManager(
        @ApplicationContext context: Context
    ) = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Provides
    @Singleton
    fun providesMixPanel(
        @ApplicationContext context: Context,
    ) = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN", true)

    @Provides
    @Singleton
    fun providesEventLogger(
        mixpanelAPI: MixpanelAPI,
        amplitude: Amplitude,
    ) = EventLogger(
        mixpanelAPI = mixpanelAPI,
        amplitude = amplitude
    )
}
