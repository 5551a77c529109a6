/*
 * Collects stateless static helpers that view code calls in place of repeating small steps inline.
 * Decoding comes in three families, for single-value, keyed and unkeyed containers, with one
 * helper per primitive type. Every decoding helper turns a Java class into a Kotlin class through
 * the given reflection factory and passes it to the container's decode. The other helpers append
 * to a StringBuilder, seed a string interpolation, build a Text after a composer call, apply line
 * and scale limits, compare window counts and wrap a Button with an imported extension. The object
 * has no fields, so nothing carries over between calls.
 */
package skip.ui

import kotlin.reflect.KClass

import skip.foundation.LocalizedStringResource
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.lib.SingleValueDecodingContainer
import skip.lib.UnkeyedDecodingContainer
import skip.lib.max
import skip.lib.sref

import tetris.blitz.android.originalBlitzFocuslessButtonCompat

/**
 * Shared helpers for decoding primitive values and building texts and buttons.
 */
object n0 {
    /**
     * Builds an f from value and passes it to sref with the chosen callback. With options 1 the
     * callback is dropped even when one is given; with options 2 it is passed through.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun copyStructFloat(value: Float, onChange: ((Any?) -> Unit)?, options: Int, storedValue: Any?): Any? {
        // Bit 0 of the default-argument mask means no update callback is passed
        return androidx.compose.ui.unit.f(value).sref(if ((options and 1) != 0) null else onChange)
    }

    /**
     * Appends the three parts in order with no separator; for example, prefix "at ", 60.0 and
     * suffix " wpm" give "at 60.0 wpm", because a Double is written in its default decimal form.
     */
    @JvmStatic
    fun appendParts(builder: java.lang.StringBuilder, prefix: String, targetWPM: Double, suffix: String) {
        builder.append(prefix)
        builder.append(targetWPM)
        builder.append(suffix)
    }

    /**
     * The two sizes go straight to the constructor, and the literal is appended once; callers can
     * keep appending to the returned interpolation.
     */
    @JvmStatic
    fun interpolatedString(
        literalCapacity: Int,
        interpolationCount: Int,
        literal: String
    ): LocalizedStringKey.StringInterpolation {
        val interpolation = LocalizedStringKey.StringInterpolation(
            literalCapacity,
            interpolationCount
        )
        interpolation.appendLiteral(literal)
        return interpolation
    }

    @JvmStatic
    fun textWithString(composer: androidx.compose.runtime.h0, index: Int, contentParam: String): Text {
        // h0 is called with index before the Text is built, so the composer call comes first.
        composer.h0(index)
        return Text(contentParam)
    }


    /**
     * Follows the same order as textWithString, but builds the Text from a localized resource.
     */
    @JvmStatic
    fun textWithResource(composer: androidx.compose.runtime.h0, index: Int, resource: LocalizedStringResource): Text {
        composer.h0(index)
        return Text(resource)
    }


    @JvmStatic
    fun checkNotNullArgs(closure1: Function0<Any?>, closure2: (Any?) -> Any?, view: View) {
        // Reading javaClass on each argument makes a null reference, which Java callers can pass,
        // throw here, checked in the order closure1, closure2, view.
        closure1.javaClass
        closure2.javaClass
        view.javaClass
    }

    @JvmStatic
    fun decodeBooleanSingle(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: SingleValueDecodingContainer
    ): Boolean? {
        // The factory maps the Java class to its KClass, which is then cast to KClass of Boolean.
        // Erasure leaves this cast unchecked, so type alone decides what the container is asked to
        // decode. The result, null included, is returned unchanged.
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Boolean>)
    }

    @JvmStatic
    fun decodeByteSingle(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: SingleValueDecodingContainer
    ): Byte? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Byte>)
    }

    @JvmStatic
    fun decodeDoubleSingle(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: SingleValueDecodingContainer
    ): Double? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Double>)
    }

    @JvmStatic
    fun decodeFloatSingle(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: SingleValueDecodingContainer
    ): Float? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Float>)
    }

    @JvmStatic
    fun decodeIntegerSingle(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: SingleValueDecodingContainer
    ): Int? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Int>)
    }

    @JvmStatic
    fun decodeLongSingle(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: SingleValueDecodingContainer
    ): Long? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Long>)
    }

    @JvmStatic
    fun decodeShortSingle(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: SingleValueDecodingContainer
    ): Short? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Short>)
    }


    /**
     * The keyed variants follow the single-value pattern but also hand key to decode along with
     * the class.
     */
    @JvmStatic
    fun decodeBooleanKeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: KeyedDecodingContainer,
        key: CodingKey
    ): Boolean? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Boolean>, key)
    }

    @JvmStatic
    fun decodeByteKeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: KeyedDecodingContainer,
        key: CodingKey
    ): Byte? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Byte>, key)
    }

    @JvmStatic
    fun decodeDoubleKeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: KeyedDecodingContainer,
        key: CodingKey
    ): Double? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Double>, key)
    }

    @JvmStatic
    fun decodeFloatKeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: KeyedDecodingContainer,
        key: CodingKey
    ): Float? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Float>, key)
    }

    @JvmStatic
    fun decodeIntegerKeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: KeyedDecodingContainer,
        key: CodingKey
    ): Int? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Int>, key)
    }

    @JvmStatic
    fun decodeLongKeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: KeyedDecodingContainer,
        key: CodingKey
    ): Long? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Long>, key)
    }

    @JvmStatic
    fun decodeShortKeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: KeyedDecodingContainer,
        key: CodingKey
    ): Short? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Short>, key)
    }
    /**
     * The unkeyed variants use the same class lookup and take no key.
     */
    @JvmStatic
    fun decodeBooleanUnkeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: UnkeyedDecodingContainer
    ): Boolean? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Boolean>)
    }

    @JvmStatic
    fun decodeByteUnkeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: UnkeyedDecodingContainer
    ): Byte? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Byte>)
    }

    @JvmStatic
    fun decodeDoubleUnkeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: UnkeyedDecodingContainer
    ): Double? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Double>)
    }

    @JvmStatic
    fun decodeFloatUnkeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: UnkeyedDecodingContainer
    ): Float? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Float>)
    }

    @JvmStatic
    fun decodeIntegerUnkeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: UnkeyedDecodingContainer
    ): Int? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Int>)
    }

    @JvmStatic
    fun decodeLongUnkeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: UnkeyedDecodingContainer
    ): Long? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Long>)
    }

    @JvmStatic
    fun decodeShortUnkeyed(
        factory: kotlin.jvm.internal.ReflectionFactory,
        type: Class<*>,
        container: UnkeyedDecodingContainer
    ): Short? {
        return container.decode(factory.getOrCreateKotlinClass(type) as KClass<Short>)
    }

    /**
     * lineLimit is applied first and minimumScaleFactor to its result; the parameter named
     * modifier is the Text being changed.
     */
    @JvmStatic
    fun limitedScaledText(lineLimit: Int, modifier: Text, scaleFactor: Double): View {
        return modifier.lineLimit(lineLimit).minimumScaleFactor(scaleFactor)
    }

    @JvmStatic
    fun maxValue(
        totalWindowCount: Int,
        lockedTabWindowCount: Int,
        secondaryTabWindowCount: Int?
    ): Comparable<*> {
        // The difference can go negative: total 2 and locked 5 give -3. With total 7, locked 3 and
        // secondary 6, max receives 6 and 4.
        val value = totalWindowCount - lockedTabWindowCount
        // The declared return type is Comparable<*>, so callers must cast the result back to the
        // number type they need.
        return max(secondaryTabWindowCount, value)
    }

    @JvmStatic
    fun focuslessButton(action: Function0<Any?>, label: Function0<Any?>): View {
        val buttonB: Button = Button(action, label)

        // The Button is built first and then passed through the imported compatibility extension,
        // and that extension's View result is returned instead of the Button.
        val buttonV: View = buttonB.originalBlitzFocuslessButtonCompat()

        return buttonV
    }
}
