/*
 * Hosts the app's activity. It launches the UI, sends key and motion events through the keyboard
 * router first, and passes lifecycle callbacks on to the shared app delegate. The Play Games
 * identity is resolved in two asynchronous steps: an authentication check, then a current-player
 * lookup. An optional avatar load follows, whose result is cropped to a square, scaled to 128
 * pixels and handed over as Base64 PNG. A generation counter rises on each refresh, and every
 * callback compares against it so that results from an older refresh are dropped. Replay-file and
 * notification intents are handled in onCreate and onNewIntent, then stripped so the same Intent
 * object is not acted on twice.
 */
package tetris.blitz.android

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.common.images.ImageManager
import com.google.android.gms.games.AuthenticationResult
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.Player
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import skip.ui.UIApplication
import java.io.ByteArrayOutputStream

class MainActivity: AppCompatActivity() {
    
    companion object {
        /**
         * Preference flag set just before the notification permission is first requested; once it
         * is true, requestTournamentNotificationPermissionIfNeeded never asks again, whatever the
         * user answered.
         */
        private const val notificationPermissionPromptedKey = "tournament_notification_permission_prompted_v1"
        private const val notificationPermissionRequestCode = 4207
        /**
         * Edge length in pixels of the square avatar produced by normalizedAvatarPNGBase64.
         */
        private const val normalizedAvatarSide = 128
        
        @JvmStatic
        fun obtainPlayGamesImageManager(activity: MainActivity): ImageManager =
            ImageManager.create(activity.applicationContext)
        
        /**
         * First stage of an identity refresh. A stale generation or a failed task returns with no
         * change, so the previous identity stays in place. If the player is not authenticated, the
         * pending avatar listener is dropped, so a late avatar load is ignored, and the delegate
         * falls back to the installation identity. Otherwise the current player is requested, and
         * the same generation is passed along so the second stage can check it again.
         */
        @JvmStatic
        fun handlePlayGamesAuthResult(
            generation: Int,
            activity: MainActivity,
            task: Task<AuthenticationResult>,
        ) {
            // Results from an outdated refresh are ignored.
            if (
                generation != activity.playGamesIdentityRefreshGeneration ||
                    !task.isSuccessful
            ) {
                return
            }

            val signInEvent = task.result
            if (!signInEvent.isAuthenticated) {
                activity.pendingPlayGamesAvatarListener = null
                TetrisBlitzAndroidAppDelegate.shared.useTournamentInstallationIdentity()
                return
            }

            PlayGames.getPlayersClient(activity)
                .currentPlayer
                .addOnCompleteListener(activity, MainActivityTaskListener(generation, activity, 0) as OnCompleteListener<Player>)
        }

        /**
         * Second stage. A playerId that is blank after trimming falls back to the installation
         * identity. Otherwise the identity is published at once with a null avatar, and it is
         * published again with an avatar only if the image load below finishes for this same
         * generation.
         */
        @JvmStatic
        fun handlePlayGamesIdentityResult(
            generation: Int,
            activity: MainActivity,
            task: Task<Player>,
        ) {
            if (
                generation != activity.playGamesIdentityRefreshGeneration ||
                    !task.isSuccessful
            ) {
                return
            }

            val currentPlayer = task.result
            val playerID = currentPlayer.playerId.trim()
            val displayName = currentPlayer.displayName.trim()
            if (playerID.isEmpty()) {
                activity.pendingPlayGamesAvatarListener = null
                TetrisBlitzAndroidAppDelegate.shared
                    .useTournamentInstallationIdentity()
                return
            }

            TetrisBlitzAndroidAppDelegate.shared
                .updateTournamentPlayGamesIdentity(
                    playerID,
                    displayName,
                    null
                )

            // The high-resolution image is preferred, and the icon is used only when it is null.
            // With neither, nothing is loaded and any earlier pending listener is cleared so its
            // result is discarded.
            val avatarUri =
                currentPlayer.hiResImageUri ?: currentPlayer.iconImageUri
            if (avatarUri == null) {
                activity.pendingPlayGamesAvatarListener = null
                return
            }
            activity.loadAndCachePlayGamesAvatar(
                avatarUri,
                playerID,
                displayName,
                generation
            )
        }

        @JvmStatic
        fun `importLauncher$lambda$10`(activity: MainActivity, result: ActivityResult) {
            // Passes the import picker's result code and data to the replay file handler; both
            // arrive unchecked, so cancelled or empty results are the handler's to judge.
            TetrisBlitzReplayFiles.handleDocumentResult(
                activity,
                result.resultCode,
                result.data
            )
        }

        @JvmStatic
        fun `exportLauncher$lambda$1`(activity: MainActivity, result: ActivityResult) {
            TetrisBlitzReplayFiles.handleSaveDocumentResult(
                activity,
                result.resultCode,
                result.data
            )
        }

        @JvmStatic
        fun launchReplayImport(activity: MainActivity): Unit? {
            // Starts the open-document picker built by the replay file handler; the result arrives
            // through replayImportLauncher. Always returns Unit.
            activity.replayImportLauncher.launch(
                TetrisBlitzReplayFiles.makeOpenDocumentIntent()
            )
            return Unit
        }

        @JvmStatic
        fun launchReplayExport(activity: MainActivity, intent: Intent): Unit? {
            // Starts the caller-built save intent; the result arrives through
            // replayExportLauncher.
            activity.replayExportLauncher.launch(intent)
            return Unit
        }
    }
    
    /**
     * Holds the one avatar listener whose result is still wanted. Each listener compares itself to
     * this field, so replacing or nulling it makes any earlier load's callback a no-op.
     */
    private var pendingPlayGamesAvatarListener:
        ImageManager.OnImageLoadedListener? = null
    /**
     * Incremented by each refresh. For example, onCreate sets it to 1 and the first onResume sets
     * it to 2, so callbacks carrying 1 return early.
     */
    private var playGamesIdentityRefreshGeneration = 0
    /**
     * Created on first use, which is the first avatar load.
     */
    private val playGamesImageManager: ImageManager by lazy(MainActivityThunk(this, 1) as () -> ImageManager)
    /**
     * Token from beginActivitySession, returned to the router in onDestroy; null before onCreate
     * and after destroy.
     */
    private var keyboardActivitySessionToken: Int? = null
    /**
     * Both launchers are registered during field initialisation, because registerForActivityResult
     * must be called before the activity reaches STARTED.
     */
    private val replayImportLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            MainActivityResultCallback(this, 1) as ActivityResultCallback<ActivityResult>
        )
    private val replayExportLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            MainActivityResultCallback(this, 0) as ActivityResultCallback<ActivityResult>
        )

    private fun loadAndCachePlayGamesAvatar(
        avatarUri: Uri,
        providerID: String,
        displayName: String,
        generation: Int,
    ) {
        // The listener captures avatarUri and generation, so each load checks the request that
        // made it rather than the current one.
        val listener = object : ImageManager.OnImageLoadedListener {
            override fun onImageLoaded(
                imageUri: Uri,
                drawable: Drawable?,
                isRequestedDrawable: Boolean,
            ) {
                // A listener that has been superseded or cancelled ignores its result, and it must
                // not clear the newer listener.
                if (pendingPlayGamesAvatarListener !== this) {
                    return
                }
                // Cleared before the remaining checks, so a rejected result still ends the pending
                // state.
                pendingPlayGamesAvatarListener = null
                // Rejects results when a newer refresh has started, when the callback carries a
                // placeholder rather than the requested image, or when it is for another URI.
                if (generation != playGamesIdentityRefreshGeneration ||
                    !isRequestedDrawable ||
                    imageUri != avatarUri
                ) {
                    return
                }

                // A null drawable or a failed conversion gives a null avatar, and the identity is
                // still republished with it.
                val avatar =
                    drawable?.let { sourceDrawable ->
                        normalizedAvatarPNGBase64(sourceDrawable)
                    }
                TetrisBlitzAndroidAppDelegate.shared
                    .updateTournamentPlayGamesIdentity(providerID, displayName, avatar)
            }
        }
        pendingPlayGamesAvatarListener = listener
        playGamesImageManager.loadImage(listener, avatarUri)
    }

    /**
     * Centre-crops to a square, then scales. For example, 200×120 gives side 120, cropX 40 and
     * cropY 0, so a 120×120 middle is cut out and then scaled up to 128×128 with filtering. A
     * source already 128×128 is returned unchanged.
     */
    private fun normalizedAvatarPNGBase64(drawable: Drawable): String? {
        val source = drawableBitmap(drawable) ?: return null
        if (source.width <= 0 || source.height <= 0) {
            return null
        }

        val side = minOf(source.width, source.height)
        val cropX = (source.width - side) / 2
        val cropY = (source.height - side) / 2
        val square =
            if (source.width == side && source.height == side) {
                source
            } else {
                Bitmap.createBitmap(source, cropX, cropY, side, side)
            }
        val normalized =
            if (square.width == normalizedAvatarSide && square.height == normalizedAvatarSide) {
                square
            } else {
                Bitmap.createScaledBitmap(
                    square,
                    normalizedAvatarSide,
                    normalizedAvatarSide,
                    true
                )
            }

        // PNG is lossless, so the quality value of 100 has no effect. NO_WRAP keeps the Base64 on
        // one line. A failed compress returns null from the whole function, and use still closes
        // the stream.
        return ByteArrayOutputStream().use { output ->
            if (!normalized.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                return null
            }
            Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
        }
    }

    /**
     * A BitmapDrawable gives back its own bitmap. Any other drawable is drawn at its intrinsic
     * size, so drawables with no intrinsic size, such as plain colour drawables that report -1,
     * yield null.
     */
    private fun drawableBitmap(drawable: Drawable): Bitmap? {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        if (width <= 0 || height <= 0) {
            return null
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The bounds are saved and restored because drawing needs temporary bounds, and the
        // drawable may be in use elsewhere.
        val originalBounds = Rect(drawable.bounds)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        drawable.bounds = originalBounds
        return bitmap
    }
    
    private fun refreshTournamentPlayGamesIdentity() {
        // The pre-increment means this refresh's callbacks carry the new value, and every earlier
        // refresh becomes stale at once.
        val generation = ++playGamesIdentityRefreshGeneration

        val task = PlayGames.getGamesSignInClient(this).isAuthenticated
        task.addOnCompleteListener(this, MainActivityTaskListener(generation, this, 1) as OnCompleteListener<AuthenticationResult>)
    }

    private fun requestTournamentNotificationPermissionIfNeeded() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices are never
        // prompted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        if (
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        val defaults = getSharedPreferences(
            "tournament_notification_polling_v1",
            android.content.Context.MODE_PRIVATE
        )
        if (defaults.getBoolean(notificationPermissionPromptedKey, false)) {
            return
        }

        // commit writes the flag synchronously before the request, so the prompt is not repeated
        // even if the process ends while the dialog is showing.
        defaults.edit().putBoolean(notificationPermissionPromptedKey, true).commit()
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            notificationPermissionRequestCode
        )
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard session starts before any UI exists and is ended in onDestroy with this
        // token.
        keyboardActivitySessionToken = TetrisBlitzKeyboardRouter.beginActivitySession()
        TetrisBlitzReplayFiles.attachActivity(this, MainActivityThunk(this, 0) as () -> Unit) { exportIntent ->
            launchReplayExport(this, exportIntent)
        }
        // The catalog settings, as the app's delegate is handed them: the CloudKit token and the tournament relay
        // (system properties tournament.cloudkit.apiToken and tournament.relay.url; no token by default).
        TetrisBlitzAndroidAppDelegate.shared.configureTournamentCatalog(
            System.getProperty("tournament.cloudkit.apiToken", ""),
            "development",
            System.getProperty("tournament.relay.url", "https://checkpoint-relay.example/v1/checkpoints")
        )
        logger.info("starting activity")
        // The intents are handled only after the UI is launched, the delegate's onLaunch has run
        // and identity refresh has begun, so the delegate can act on them.
        UIApplication.launch(this)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                android.graphics.Color.TRANSPARENT,
                android.graphics.Color.TRANSPARENT
            ),
        )
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.BLACK))

        // The callback is enabled and does nothing, so the system back gesture never finishes the
        // activity.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses are consumed here.
                }
            }
        )
        setContent {
            App()
        }

        TetrisBlitzAndroidAppDelegate.shared.onLaunch()
        refreshTournamentPlayGamesIdentity()
        TournamentNotificationPolling.configure(this)
        requestTournamentNotificationPermissionIfNeeded()
        handleExternalReplayIntent(intent)
        handleTournamentNotificationIntent(intent)
        handleBattleNotificationIntent(intent)
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new intent instead of the launch one.
        setIntent(intent)
        handleExternalReplayIntent(intent)
        handleTournamentNotificationIntent(intent)
        handleBattleNotificationIntent(intent)
    }

    private fun handleExternalReplayIntent(intent: Intent?) {
        // After a handled open, the action, data and type are cleared so the same Intent object is
        // not imported again.
        if (TetrisBlitzReplayFiles.handleExternalOpenIntent(this, intent)) {
            intent?.action = null
            intent?.setDataAndType(null, null)
        }
    }

    private fun handleTournamentNotificationIntent(intent: Intent?) {
        // A wrong action or a missing or blank ID returns without touching the intent. Only a
        // handled intent loses its action and extra.
        if (intent?.action != "com.example.blitzarcade.action.OPEN_TOURNAMENT_NOTIFICATION") {
            return
        }
        val tournamentID =
            intent
                .getStringExtra("tournament_record_id")
                ?.takeIf(String::isNotBlank)
                ?: return
        TetrisBlitzAndroidAppDelegate.shared.openTournamentsFromNotification(tournamentID)
        intent.action = null
        intent.removeExtra("tournament_record_id")
    }

    private fun handleBattleNotificationIntent(intent: Intent?) {
        // Same rules as the tournament intent, using the battle action and extra.
        if (intent?.action != "com.example.blitzarcade.action.OPEN_BATTLE_NOTIFICATION") {
            return
        }
        val battleID =
            intent
                .getStringExtra("battle_record_id")
                ?.takeIf(String::isNotBlank)
                ?: return
        TetrisBlitzAndroidAppDelegate.shared.openBattlesFromNotification(battleID)
        intent.action = null
        intent.removeExtra("battle_record_id")
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The router sees every key event first. Unhandled events go to super in the form returned
        // by interfaceFallbackKeyEvent, which may differ from the original.
        if (TetrisBlitzKeyboardRouter.dispatchKeyEvent(event)) {
            return true
        }
        return super.dispatchKeyEvent(
            TetrisBlitzKeyboardRouter.interfaceFallbackKeyEvent(event)
        )
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (TetrisBlitzKeyboardRouter.dispatchGenericMotionEvent(event)) {
            return true
        }
        return super.dispatchGenericMotionEvent(event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        logger.info("onRequestPermissionsResult: $requestCode")
    }

    override fun onPause() {
        // Active inputs are cancelled before super.onPause, so no held input survives the pause.
        TetrisBlitzKeyboardRouter.cancelActiveInputs()
        super.onPause()
        TetrisBlitzAndroidAppDelegate.shared.onPause()
    }

    override fun onDestroy() {
        // Replay files and the keyboard session are released before super.onDestroy. The token is
        // nulled so the session cannot be ended twice.
        TetrisBlitzReplayFiles.detachActivity(this)
        keyboardActivitySessionToken?.let(TetrisBlitzKeyboardRouter::endActivitySession)
        keyboardActivitySessionToken = null
        super.onDestroy()
        TetrisBlitzAndroidAppDelegate.shared.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        TetrisBlitzAndroidAppDelegate.shared.onLowMemory()

    }

    override fun onRestart() {
        logger.info("onRestart")
        super.onRestart()
    }

    override fun onRestoreInstanceState(bundle: Bundle) {
        logger.info("onRestoreInstanceState")
        super.onRestoreInstanceState(bundle)
    }

    override fun onResume() {
        super.onResume()
        TetrisBlitzAndroidAppDelegate.shared.onResume()
        // Identity refresh and a notification poll run on every resume. At launch this follows
        // onCreate's refresh and supersedes it.
        refreshTournamentPlayGamesIdentity()
        TournamentNotificationPolling.pollNow(applicationContext)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        logger.info("onStart")
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        TetrisBlitzAndroidAppDelegate.shared.onStop()
    }
}
