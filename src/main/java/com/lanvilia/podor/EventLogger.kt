/*
 * Sends each analytics call to the injected Mixpanel and Amplitude clients. Events go to both
 * services, user IDs go to both, user properties go only to Amplitude, and super properties go
 * only to Mixpanel.
 */
package com.lanvilia.podor

import com.amplitude.android.Amplitude
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

class EventLogger(
    private val mixpanelAPI: MixpanelAPI,
    private val amplitude: Amplitude
) {
    /**
     * Mixpanel receives the properties copied into a JSONObject, while Amplitude receives the
     * original map. If properties is null, Mixpanel gets an empty object and Amplitude gets null.
     */
    fun logEvent(eventName: String, properties: Map<String, Any?>? = null) {
        val propertiesJson = JSONObject()
        properties?.forEach { property ->
            propertiesJson.put(property.key, property.value)
        }
        mixpanelAPI.track(eventName, propertiesJson)
        amplitude.track(eventName, properties)
    }

    fun identify(properties: Map<String, Any?>? = null) {
        amplitude.identify(properties)
    }

    fun setUserId(userID: String) {
        amplitude.setUserId(userID)
        mixpanelAPI.identify(userID)
    }

    fun setSuperProperty(propertyName: String, value: Any?) {
        mixpanelAPI.registerSuperProperties(JSONObject().apply {
            put(propertyName, value)
        })
    }
}
