// Stand-in for com.google.firebase.auth: anonymous sign-in gives a local user with a random uid, kept for the FirebaseApp's life (the real package is not served).
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    val uid: String?
        get() = currentUser?.uid

    /** Signs in as a new anonymous user, or answers the anonymous user already signed in. */
    fun signInAnonymously(): Task<AuthResult> {
        val user = currentUser ?: FirebaseUser((1..28).map { ID_CHARS.random() }.joinToString("")).also { currentUser = it }
        // Completes at once here. The real SDK's task finishes later, after a network call.
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private var app: FirebaseApp? = null
        private var instance: FirebaseAuth? = null

        /** One instance per default FirebaseApp, as the real SDK keeps one per app. */
        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseAuth = FirebaseApp.getInstance().let {
            if (it !== app) { app = it; instance = FirebaseAuth() }
            instance!!
        }
    }
}

class FirebaseUser internal constructor(val uid: String)

class AuthResult internal constructor(val user: FirebaseUser?)
