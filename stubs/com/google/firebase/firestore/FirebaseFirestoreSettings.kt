// Stand-in for com.google.firebase.firestore: settings and cache-settings types with their builders; the stand-in store is in memory whichever cache is chosen (the real package is not served).
package com.google.firebase.firestore

class FirebaseFirestoreSettings private constructor(val cacheSettings: LocalCacheSettings?) {
    class Builder {
        private var cacheSettings: LocalCacheSettings? = null

        fun setLocalCacheSettings(settings: LocalCacheSettings) = apply { cacheSettings = settings }

        fun build() = FirebaseFirestoreSettings(cacheSettings)
    }
}

interface LocalCacheSettings

class MemoryCacheSettings private constructor() : LocalCacheSettings {
    class Builder {
        fun build() = MemoryCacheSettings()
    }
}

class PersistentCacheSettings private constructor() : LocalCacheSettings {
    class Builder {
        fun build() = PersistentCacheSettings()
    }
}

fun firestoreSettings(init: FirebaseFirestoreSettings.Builder.() -> Unit): FirebaseFirestoreSettings =
    FirebaseFirestoreSettings.Builder().apply(init).build()
