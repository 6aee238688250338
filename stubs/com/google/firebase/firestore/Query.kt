// Stand-in for com.google.firebase.firestore: references, queries, snapshots, batches and write options over the in-memory store in FirebaseFirestore.kt (the real package is not served).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.Timestamp

/**
 * Unlike the Firestore SDK, whose tasks and listener callbacks complete later, every Task here is
 * already complete. Every write also reaches the matching listeners before the writing call
 * returns.
 */
private const val AUTO_ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

/** The documents of one collection whose fields equal the given values, ordered by document id. */
open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<Pair<String, Any?>> = emptyList(),
) {
    fun whereEqualTo(field: String, value: Any?): Query =
        Query(firestore, collectionPath, filters + (field to encode(value, Timestamp.now())))

    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    /** Called at once with the current result, then on every write to the collection until removed. */
    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val entry = this to listener
        synchronized(firestore) { firestore.listeners += entry }
        listener.onEvent(snapshot(), null)
        return ListenerRegistration { synchronized(firestore) { firestore.listeners.removeAll { it === entry } } }
    }

    internal fun snapshot() = synchronized(firestore) {
        QuerySnapshot(firestore.documents
            .filter { (path, data) ->
                path.substringBeforeLast('/') == collectionPath &&
                    filters.all { (field, value) -> data.containsKey(field) && data[field] == value }
            }
            .toSortedMap()
            .map { (path, data) -> DocumentSnapshot(DocumentReference(firestore, path), data) })
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, collectionPath: String) :
    Query(firestore, collectionPath) {
    val id: String get() = collectionPath.substringAfterLast('/')
    val path: String get() = collectionPath

    fun document(): DocumentReference = document((1..20).map { AUTO_ID_CHARS.random() }.joinToString(""))

    /** An empty path names no document, and the real SDK rejects it so. */
    fun document(documentPath: String): DocumentReference {
        require(documentPath.isNotEmpty()) { "Invalid document reference: the path is empty" }
        return DocumentReference(firestore, "$collectionPath/$documentPath")
    }

    fun add(data: Any): Task<DocumentReference> = document().let { it.set(data); Tasks.forResult(it) }
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) = CollectionReference(firestore, "$path/$collectionPath")

    fun set(data: Any): Task<Void> = write(Write(path, data))

    fun set(data: Any, options: SetOptions): Task<Void> = write(Write(path, data, options.merge))

    fun delete(): Task<Void> = write(Write(path, null))

    fun get(): Task<DocumentSnapshot> =
        Tasks.forResult(DocumentSnapshot(this, synchronized(firestore) { firestore.documents[path] }))

    private fun write(write: Write): Task<Void> {
        firestore.commit(listOf(write))
        return Tasks.forResult(null)
    }
}

class DocumentSnapshot internal constructor(val reference: DocumentReference, private val fields: Map<String, Any?>?) {
    val id: String get() = reference.id

    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any>? get() = fields as Map<String, Any>?

    fun exists() = fields != null

    fun get(field: String): Any? = fields?.get(field)

    fun <T> toObject(valueType: Class<T>): T? = fields?.let { decode(it, valueType) }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val isEmpty: Boolean get() = documents.isEmpty()
}

/** Writes gathered and applied together by commit(). */
class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = mutableListOf<Write>()

    fun set(documentRef: DocumentReference, data: Any) = apply { writes += Write(documentRef.path, data) }

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions) =
        apply { writes += Write(documentRef.path, data, options.merge) }

    fun delete(documentRef: DocumentReference) = apply { writes += Write(documentRef.path, null) }

    /**
     * A batch here can be committed again. The Firestore SDK throws IllegalStateException on any
     * use of a batch after commit().
     */
    fun commit(): Task<Void> {
        firestore.commit(writes.toList())
        return Tasks.forResult(null)
    }
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge() = SetOptions(true)
    }
}

/** The server-timestamp sentinel: a write stores its own time in its place. */
class FieldValue private constructor() {
    companion object {
        private val SERVER_TIMESTAMP = FieldValue()

        @JvmStatic
        fun serverTimestamp(): FieldValue = SERVER_TIMESTAMP
    }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : FirebaseException(message)
