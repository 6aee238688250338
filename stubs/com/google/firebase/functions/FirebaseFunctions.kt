// Stand-in for com.google.firebase.functions: the FirebaseFunctions type the app injects; it calls no function (the real package is not served).
package com.google.firebase.functions

import com.google.firebase.FirebaseApp

/**
 * This stub has no callable methods; the real FirebaseFunctions offers getHttpsCallable.
 */
class FirebaseFunctions private constructor() {
    companion object {
        private var app: FirebaseApp? = null
        private var instance: FirebaseFunctions? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseFunctions = FirebaseApp.getInstance().let {
            if (it !== app) { app = it; instance = FirebaseFunctions() }
            instance!!
        }
    }
}
