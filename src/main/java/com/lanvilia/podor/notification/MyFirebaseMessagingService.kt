/*
 * Stores each refreshed push token in Firestore under the signed-in user's uid; incoming messages
 * get no handling beyond the base class.
 */
package com.lanvilia.podor.notification

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class MyFirebaseMessagingService : Hilt_MyFirebaseMessagingService() {

    @Inject
    lateinit var firebaseFirestore: FirebaseFirestore

    @Inject
    lateinit var firebaseAuth: FirebaseAuth

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // With no signed-in user, the new token is dropped rather than kept for later.
        val uid = firebaseAuth.uid ?: return
        // The token document is keyed by uid, and the merge option overwrites only push_token
        // while leaving any other fields in that document in place.
        firebaseFirestore
            .collection("messaging_tokens")
            .document(uid)
            .set(hashMapOf(
                "push_token" to token
            ), SetOptions.merge())
            .addOnSuccessListener {

            }
    }

}
