/*
 * Lists the two platforms by raw string. current always returns android, and init maps a raw
 * string back to its case. init returns null for any other string, including a different letter
 * case such as "IOS".
 */
package tetris.blitz.android

import skip.lib.RawRepresentable

enum class BlitzPlatform(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): RawRepresentable<String> {

    iOS("iOS"),
    android("android");

    companion object {

        val current: BlitzPlatform
            get() = android

        fun init(rawValue: String): BlitzPlatform? {
            return when (rawValue) {
                "iOS" -> iOS
                "android" -> android
                else -> null
            }
        }
    }
}
