// Stand-in for skip.lib (Skip's Swift standard library layer): Optional.flatMap and String(format:).
package skip.lib

import java.util.Locale

/** null stays null; otherwise the transform's result, which may itself be null. */
fun <T : Any, R> T?.flatMap(transform: (T) -> R?): R? = if (this == null) null else transform(this)

/** A printf-style format filled with args, the same in every locale. */
operator fun String.Companion.invoke(format: String, vararg args: Any?): String = java.lang.String.format(Locale.ROOT, format, *args)
