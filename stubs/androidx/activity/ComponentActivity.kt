// Stand-in for AndroidX Activity's ComponentActivity: back dispatch and activity results on android.app.Activity.
package androidx.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

/** ComponentActivity, under the name `q` that the Java dispatchers use. */
open class q : Activity() {
    val onBackPressedDispatcher = OnBackPressedDispatcher { super.onBackPressed() }
    private val resultCallbacks = mutableMapOf<Int, (Int, Intent?) -> Unit>()

    /** Registers a launcher; its results come back through onActivityResult under its own request code. */
    fun <I, O> registerForActivityResult(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): ActivityResultLauncher<I> {
        val requestCode = firstResultRequestCode + resultCallbacks.size
        resultCallbacks[requestCode] = { resultCode, data -> callback.onActivityResult(contract.parseResult(resultCode, data)) }
        return ActivityResultLauncher { input -> startActivityForResult(contract.createIntent(this, input), requestCode) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = resultCallbacks[requestCode] ?: return super.onActivityResult(requestCode, resultCode, data)
        callback(resultCode, data)
    }

    @Deprecated("Back presses go through onBackPressedDispatcher")
    override fun onBackPressed() = onBackPressedDispatcher.onBackPressed()

    override fun onDestroy() {
        onBackPressedDispatcher.removeCallbacksOf(this)
        super.onDestroy()
    }

    private companion object {
        const val firstResultRequestCode = 0x1000
    }
}

typealias ComponentActivity = q
