@file:JvmName("ArrayElementBoxes")

package app.core

/**
 * Boxes one element of an unsigned array's storage as the Kotlin unsigned value it stands for
 * (UByte, UInt, ULong, UShort), for Java code that iterates such storage.
 */
fun boxUByte(value: Byte): Any = value.toUByte()

fun boxUInt(value: Int): Any = value.toUInt()

fun boxULong(value: Long): Any = value.toULong()

fun boxUShort(value: Short): Any = value.toUShort()
