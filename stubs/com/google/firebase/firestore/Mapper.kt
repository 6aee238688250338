// Stand-in for com.google.firebase.firestore (its object mapper): turns maps and the app's data objects into stored field maps and back, by field name (the real package is not served).
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Date

private fun fields(type: Class<*>): List<Field> =
    generateSequence(type) { it.superclass }.takeWhile { it != Any::class.java }
        .flatMap { it.declaredFields.asSequence() }
        .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
        .onEach { it.isAccessible = true }
        .toList()

/** Stored form: whole numbers as Long, Date as Timestamp, FieldValue.serverTimestamp() as [now], objects as maps. */
internal fun encode(value: Any?, now: Timestamp): Any? = when (value) {
    null, is String, is Boolean, is Timestamp, is DocumentReference -> value
    is Double, is Float -> (value as Number).toDouble()
    is Number -> value.toLong()
    is Date -> Timestamp(value)
    is FieldValue -> now
    is Map<*, *> -> value.entries.associate { (key, item) -> key.toString() to encode(item, now) }
    is Iterable<*> -> value.map { encode(it, now) }
    is Array<*> -> value.map { encode(it, now) }
    is Enum<*> -> value.name
    else -> fields(value.javaClass).associate { it.name to encode(it.get(value), now) }
}

/** Builds [type] with its no-argument constructor and sets each field named in [data]. */
internal fun <T> decode(data: Map<*, *>, type: Class<T>): T {
    val result = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    for (field in fields(type)) {
        if (!data.containsKey(field.name)) continue
        val value = convert(data[field.name], field.type)
        if (value != null || !field.type.isPrimitive) field.set(result, value)
    }
    return result
}

private fun convert(value: Any?, type: Class<*>): Any? = when (value) {
    is Number -> when (type) {
        // Narrows silently here. The real mapper throws when a Long is outside the Int range.
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> value.toInt()
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> value.toLong()
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> value.toDouble()
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> value.toFloat()
        else -> value
    }
    is Timestamp -> if (type == Date::class.java) value.toDate() else value
    is Map<*, *> -> if (type.isInstance(value)) value else decode(value, type)
    else -> value
}
