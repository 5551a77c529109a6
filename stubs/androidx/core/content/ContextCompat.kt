// Stand-in for AndroidX Core's ContextCompat.
package androidx.core.content

import android.content.Context

object ContextCompat {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String) = context.checkSelfPermission(permission)
}
