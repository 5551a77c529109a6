// Stand-in for AndroidX Core's ActivityCompat.
package androidx.core.app

import android.app.Activity

object ActivityCompat {
    /**
     * Only forwards to Activity.requestPermissions, without AndroidX's delegate hook or its
     * rejection of empty permission names.
     */
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        activity.requestPermissions(permissions, requestCode)
}
