// Stand-in for com.google.firebase.firestore: an in-memory document store (collections, documents, queries, batches, snapshot listeners) kept for the FirebaseApp's life; writes apply at once and tell listeners synchronously (the real package is not served).
package com.google.firebase.firestore

import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp

class FirebaseFirestore private constructor() {
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    /** Documents by full path ("users/u1/tags/t1"); every write stores a new map, so snapshots never change. */
    internal val documents = HashMap<String, Map<String, Any?>>()
    internal val listeners = mutableListOf<Pair<Query, EventListener<QuerySnapshot>>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    fun batch() = WriteBatch(this)

    /** Applies the writes in order (no data = delete), then gives each listener on a changed collection its new result. */
    @Synchronized
    internal fun commit(writes: List<Write>) {
        val now = Timestamp.now()
        for (write in writes) {
            if (write.data == null) {
                documents.remove(write.path)
            } else {
                @Suppress("UNCHECKED_CAST")
                val data = encode(write.data, now) as Map<String, Any?>
                documents[write.path] = if (write.merge) merge(documents[write.path].orEmpty(), data) else data
            }
        }
        val changed = writes.map { it.path.substringBeforeLast('/') }.toSet()
        // Listeners run synchronously inside the write here. The real SDK delivers snapshots
        // later, on the main thread.
        listeners.filter { it.first.collectionPath in changed }.forEach { (query, listener) -> listener.onEvent(query.snapshot(), null) }
    }

    companion object {
        private var app: FirebaseApp? = null
        private var instance: FirebaseFirestore? = null

        /** One instance per default FirebaseApp, as the real SDK keeps one per app. */
        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseFirestore = FirebaseApp.getInstance().let {
            if (it !== app) { app = it; instance = FirebaseFirestore() }
            instance!!
        }
    }
}

internal class Write(val path: String, val data: Any?, val merge: Boolean = false)

/** SetOptions.merge(): nested maps merge too, other fields are replaced. */
@Suppress("UNCHECKED_CAST")
private fun merge(old: Map<String, Any?>, new: Map<String, Any?>): Map<String, Any?> = old + new.mapValues { (key, value) ->
    val before = old[key]
    if (before is Map<*, *> && value is Map<*, *>) merge(before as Map<String, Any?>, value as Map<String, Any?>) else value
}
