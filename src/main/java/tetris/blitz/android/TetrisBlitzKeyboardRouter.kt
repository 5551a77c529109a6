/*
 * Routes Android key and generic-motion events to one gameplay, capture, controller,
 * controller-capture and frame handler at a time. It also drives the frame handler with fixed-rate
 * ticks from the main-thread Choreographer. Every register call returns a positive token, and
 * later unregister or arm calls must match it, so a stale owner cannot remove a newer handler. All
 * shared state is read and changed under one lock. Handler calls and callback removal happen after
 * the lock is released, using data copied out under it. Replacing or clearing a gameplay or
 * controller handler reports each held input to the old handler with phase "cancelled".
 */
package tetris.blitz.android

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import kotlin.math.abs

internal object TetrisBlitzKeyboardRouter {
  /**
   * These are the phase strings passed as the second argument to gameplay and controller handlers:
   * began on the first press, ended on release, and cancelled when the handler is replaced or
   * cleared while the input is held.
   */
  private const val phaseBegan = "began"
  private const val phaseEnded = "ended"
  private const val phaseCancelled = "cancelled"

  /**
   * This prefix is stripped from KeyEvent.keyCodeToString output in normalizedInput, so a key with
   * no character such as KEYCODE_F1 becomes "f1".
   */
  private const val keyCodePrefix = "KEYCODE_"

  /**
   * These names are the input strings controller handlers receive. The four d-pad names are also
   * the keys of activeControllerSources for axis directions.
   */
  private const val controllerInputDpadUp = "dpadUp"
  private const val controllerInputDpadDown = "dpadDown"
  private const val controllerInputDpadLeft = "dpadLeft"
  private const val controllerInputDpadRight = "dpadRight"
  private const val controllerInputLeftShoulder = "leftShoulder"
  private const val controllerInputRightShoulder = "rightShoulder"
  private const val controllerInputLeftTrigger = "leftTrigger"
  private const val controllerInputRightTrigger = "rightTrigger"
  private const val controllerInputButtonA = "buttonA"
  private const val controllerInputButtonB = "buttonB"
  private const val controllerInputButtonX = "buttonX"
  private const val controllerInputButtonY = "buttonY"
  private const val controllerInputMenu = "menu"
  private const val controllerInputOptions = "options"

  // Negative ids keep analog-axis sources apart from real key codes.
  private const val controllerSourceAxisLeft = -1
  private const val controllerSourceAxisRight = -2
  private const val controllerSourceAxisUp = -3
  private const val controllerSourceAxisDown = -4

  /**
   * These form a hysteresis pair used by axisIsPressed. An axis direction needs 0.62 to begin but
   * stays held until it falls below 0.42, so a stick resting near one value does not flicker
   * between began and ended.
   */
  private const val controllerPressThreshold = 0.62f
  private const val controllerReleaseThreshold = 0.42f

  /**
   * Each tick is 1/60 s. A frame gap over 250 ms resets accumulated time instead of replaying it,
   * and at most 4 ticks run per display frame.
   */
  private const val logicalTicksPerSecond = 60L
  private const val nanosPerSecond = 1_000_000_000L
  private const val stallResetNanos = 250_000_000L
  private const val maxCatchUpTicks = 4

  /**
   * Guards every mutable field below, as well as the mutable fields of the registration objects.
   */
  private val lock = Any()
  /**
   * Used to move Choreographer calls onto the main thread when a register or unregister call
   * arrives from another thread.
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * One counter is shared by every registration kind and by sessions; see nextTokenLocked.
   */
  private var nextRegistrationToken = 1
  private var activitySessionToken: Int? = null
  private var gameplayRegistration: GameplayRegistration? = null
  private var captureRegistration: CaptureRegistration? = null
  private var controllerRegistration: ControllerRegistration? = null
  private var controllerCaptureRegistration: ControllerCaptureRegistration? = null
  private var frameRegistration: FrameRegistration? = null
  /**
   * Maps each held gameplay key, by Android key code, to the input string reported on its down, so
   * the matching up reports the same string.
   */
  private val activeGameplayInputs = HashMap<Int, ActiveGameplayInput>()
  /**
   * For each held controller input, holds the set of sources holding it: key codes for buttons and
   * negative axis ids for stick and hat directions. An input is present only while its set is
   * non-empty.
   */
  private val activeControllerSources = HashMap<String, HashSet<Int>>()
  /**
   * Holds key codes whose down was taken by a capture handler; their repeats and up are swallowed
   * until the up arrives.
   */
  private val capturedKeyCodesAwaitingUp = HashSet<Int>()

  @JvmStatic
  fun beginActivitySession(): Int {
    val cleanup: HandlerCleanup
    val token: Int
    synchronized(lock) {
      cleanup = clearHandlersLocked()
      token = nextTokenLocked()
      activitySessionToken = token
    }
    finishCleanup(cleanup)
    return token
  }

  @JvmStatic
  fun clearAllHandlers() {
    val cleanup = synchronized(lock) {
      clearHandlersLocked()
    }
    finishCleanup(cleanup)
  }

  @JvmStatic
  fun cancelActiveInputs() {
    val previousGameplay: GameplayRegistration?
    val cancelledInputs: List<String>
    val previousController: ControllerRegistration?
    val cancelledControllerInputs: List<String>
    synchronized(lock) {
      previousGameplay = gameplayRegistration
      cancelledInputs = activeGameplayInputs.values.map { it.input }
      activeGameplayInputs.clear()
      previousController = controllerRegistration
      cancelledControllerInputs = activeControllerSources.keys.toList()
      activeControllerSources.clear()
      capturedKeyCodesAwaitingUp.clear()
    }
    notifyCancelled(previousGameplay, cancelledInputs)
    notifyControllerCancelled(previousController, cancelledControllerInputs)
  }

  @JvmStatic
  fun endActivitySession(token: Int) {
    val cleanup = synchronized(lock) {
      if (activitySessionToken != token) return
      activitySessionToken = null
      clearHandlersLocked()
    }
    finishCleanup(cleanup)
  }

  @JvmStatic
  fun registerGameplayHandler(handler: (String, String) -> Unit): Int {
    val previous: GameplayRegistration?
    val cancelled: List<String>
    val token: Int
    synchronized(lock) {
      previous = gameplayRegistration
      cancelled = activeGameplayInputs.values.map { it.input }
      activeGameplayInputs.clear()
      token = nextTokenLocked()
      gameplayRegistration = GameplayRegistration(token, handler)
    }
    notifyCancelled(previous, cancelled)
    return token
  }

  @JvmStatic
  fun unregisterGameplayHandler(token: Int) {
    val previous: GameplayRegistration
    val cancelled: List<String>
    synchronized(lock) {
      val current = gameplayRegistration ?: return
      if (current.token != token) return
      cancelled = activeGameplayInputs.values.map { it.input }
      activeGameplayInputs.clear()
      gameplayRegistration = null
      previous = current
    }
    notifyCancelled(previous, cancelled)
  }

  @JvmStatic
  fun registerCaptureHandler(handler: (String) -> Unit): Int {
    return synchronized(lock) {
      val token = nextTokenLocked()
      captureRegistration = CaptureRegistration(token, handler)
      token
    }
  }

  @JvmStatic
  fun unregisterCaptureHandler(token: Int) {
    synchronized(lock) {
      val current = captureRegistration ?: return
      if (current.token != token) return
      captureRegistration = null
    }
  }

  @JvmStatic
  fun registerControllerHandler(handler: (String, String) -> Boolean): Int {
    val previous: ControllerRegistration?
    val cancelled: List<String>
    val token: Int
    synchronized(lock) {
      previous = controllerRegistration
      cancelled = activeControllerSources.keys.toList()
      activeControllerSources.clear()
      token = nextTokenLocked()
      controllerRegistration = ControllerRegistration(token, handler)
    }
    notifyControllerCancelled(previous, cancelled)
    return token
  }

  @JvmStatic
  fun unregisterControllerHandler(token: Int) {
    val previous: ControllerRegistration
    val cancelled: List<String>
    synchronized(lock) {
      val current = controllerRegistration ?: return
      if (current.token != token) return
      cancelled = activeControllerSources.keys.toList()
      activeControllerSources.clear()
      controllerRegistration = null
      previous = current
    }
    notifyControllerCancelled(previous, cancelled)
  }

  @JvmStatic
  fun registerFrameHandler(handler: () -> Unit): Int {
    var replaced: FrameRegistration? = null
    val token = synchronized(lock) {
      val token = nextTokenLocked()
      val callback = Choreographer.FrameCallback { frameTimeNanos ->
        handleDisplayFrame(token, frameTimeNanos)
      }
      replaced = frameRegistration
      frameRegistration = FrameRegistration(token, handler, callback)
      token
    }
    replaced?.let { stopFrameCallback(it) }
    scheduleFrameCallback(token)
    return token
  }

  @JvmStatic
  fun unregisterFrameHandler(token: Int) {
    val previous = synchronized(lock) {
      val current = frameRegistration ?: return
      if (current.token != token) return
      frameRegistration = null
      current
    }
    stopFrameCallback(previous)
  }

  // The captured controller input handed to the capture handler, as the dispatcher names the two paths.
  @JvmStatic
  fun invokeControllerCaptureKeyHandler(registration: ControllerCaptureRegistration, input: String): Unit? {
    registration.handler(input)
    return Unit
  }

  @JvmStatic
  fun invokeControllerCaptureMotionHandler(registration: ControllerCaptureRegistration, input: String): Unit? {
    registration.handler(input)
    return Unit
  }

  @JvmStatic
  fun registerControllerCaptureHandler(handler: (String) -> Unit): Int {
    return synchronized(lock) {
      val token = nextTokenLocked()
      controllerCaptureRegistration = ControllerCaptureRegistration(token, handler)
      token
    }
  }

  @JvmStatic
  fun unregisterControllerCaptureHandler(token: Int) {
    synchronized(lock) {
      val current = controllerCaptureRegistration ?: return
      if (current.token != token) return
      controllerCaptureRegistration = null
    }
  }

  @JvmStatic
  fun setControllerCaptureArmed(token: Int, isArmed: Boolean) {
    synchronized(lock) {
      val current = controllerCaptureRegistration ?: return
      if (current.token != token) return
      current.isArmed = isArmed
    }
  }

  @JvmStatic
  fun dispatchKeyEvent(event: KeyEvent): Boolean {
    if (event.isControllerEvent()) {
      controllerCaptureKeyDispatch(event)?.let { captureDispatch ->
        captureDispatch()
        return true
      }
      return controllerKeyDispatch(event)
    }
    captureDispatch(event)?.let { captureDispatch ->
      captureDispatch()
      return true
    }
    return gameplayDispatch(event)
  }

  @JvmStatic
  fun interfaceFallbackKeyEvent(event: KeyEvent): KeyEvent {
    if (!event.isControllerEvent()) return event

    val mappedKeyCode = when (event.keyCode) {
      KeyEvent.KEYCODE_BUTTON_A -> KeyEvent.KEYCODE_DPAD_CENTER
      else -> event.keyCode
    }
    if (mappedKeyCode == event.keyCode) return event

    return KeyEvent(
      event.downTime,
      event.eventTime,
      event.action,
      mappedKeyCode,
      event.repeatCount,
      event.metaState,
      event.deviceId,
      event.scanCode,
      event.flags,
      event.source
    )
  }

  @JvmStatic
  fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
    if (!event.isControllerEvent() || event.action != MotionEvent.ACTION_MOVE) return false
    controllerCaptureMotionDispatch(event)?.let { captureDispatch ->
      captureDispatch()
      return true
    }
    val registration = synchronized(lock) { controllerRegistration } ?: return false

    // On each axis the stronger of hat and stick wins: hat X 0.1 with stick X -0.8 gives -0.8,
    // which presses left only.
    val horizontal = dominantAxisValue(
      event.getAxisValue(MotionEvent.AXIS_HAT_X),
      event.getAxisValue(MotionEvent.AXIS_X)
    )
    val vertical = dominantAxisValue(
      event.getAxisValue(MotionEvent.AXIS_HAT_Y),
      event.getAxisValue(MotionEvent.AXIS_Y)
    )

    // The update call is written first in each ||, so all four directions are always updated, even
    // after one has already dispatched.
    var didDispatch = false
    didDispatch = updateControllerSource(
      registration = registration,
      input = controllerInputDpadLeft,
      source = controllerSourceAxisLeft,
      isPressed = axisIsPressed(-horizontal, controllerInputDpadLeft)
    ) || didDispatch
    didDispatch = updateControllerSource(
      registration = registration,
      input = controllerInputDpadRight,
      source = controllerSourceAxisRight,
      isPressed = axisIsPressed(horizontal, controllerInputDpadRight)
    ) || didDispatch
    didDispatch = updateControllerSource(
      registration = registration,
      input = controllerInputDpadUp,
      source = controllerSourceAxisUp,
      isPressed = axisIsPressed(-vertical, controllerInputDpadUp)
    ) || didDispatch
    didDispatch = updateControllerSource(
      registration = registration,
      input = controllerInputDpadDown,
      source = controllerSourceAxisDown,
      isPressed = axisIsPressed(vertical, controllerInputDpadDown)
    ) || didDispatch

    // A move is also consumed while any controller input is held, including a held d-pad key or
    // button.
    return didDispatch || synchronized(lock) { activeControllerSources.isNotEmpty() }
  }

  /**
   * Returns whether the key belongs to gameplay. The first down of an unheld key records it and
   * reports "began", while repeats and duplicate downs are consumed silently. An up reports
   * "ended" with the string stored at down, so a meta-state change between down and up does not
   * change the reported input.
   */
  private fun gameplayDispatch(event: KeyEvent): Boolean {
    val didConsume: Boolean
    val handler: ((String, String) -> Unit)?
    val input: String?
    val phase: String?
    synchronized(lock) {
      val registration = gameplayRegistration ?: return false
      when (event.action) {
        KeyEvent.ACTION_DOWN -> {
          val normalized = event.normalizedInput(allowSystemKeyFallback = false) ?: return false
          // A key code already in the table means its down was seen, so another down without an up
          // is not reported again.
          if (
            event.repeatCount == 0 &&
            !activeGameplayInputs.containsKey(event.keyCode)
          ) {
            activeGameplayInputs[event.keyCode] = ActiveGameplayInput(normalized, registration.token)
            handler = registration.handler
            input = normalized
            phase = phaseBegan
          } else {
            handler = null
            input = null
            phase = null
          }
          didConsume = true
        }
        KeyEvent.ACTION_UP -> {
          val activeInput = activeGameplayInputs.remove(event.keyCode)
          // A missing or differently tokened entry means this registration did not see the down,
          // for example after a cancel. Such an up is still consumed when the key maps to an
          // input, but it is not reported.
          if (activeInput != null && activeInput.registrationToken == registration.token) {
            didConsume = true
            handler = registration.handler
            input = activeInput.input
            phase = phaseEnded
          } else {
            didConsume = event.normalizedInput(allowSystemKeyFallback = false) != null
            handler = null
            input = null
            phase = null
          }
        }
        else -> return false
      }
    }
    if (handler != null && input != null && phase != null) {
      handler(input, phase)
    }
    return didConsume
  }

  /**
   * Returns null only when the key is not awaiting an up and no capture is registered. Otherwise
   * it returns an action for the caller to run outside the lock. After the first delivery, every
   * later key event is swallowed while the registration stays.
   */
  private fun captureDispatch(event: KeyEvent): (() -> Unit)? {
    return synchronized(lock) {
      if (capturedKeyCodesAwaitingUp.contains(event.keyCode)) {
        // Swallow the rest of a key press whose down event was captured.
        if (event.action == KeyEvent.ACTION_UP) {
          capturedKeyCodesAwaitingUp.remove(event.keyCode)
        }
        return@synchronized { moveLeftAction() }
      }

      val registration = captureRegistration ?: return null
      // Only a fresh down can be captured; ups, repeats and anything after the one delivery are
      // swallowed.
      if (event.action != KeyEvent.ACTION_DOWN || event.repeatCount != 0 || registration.didDeliverInput) {
        return@synchronized { moveRightAction() }
      }

      // A key with no input string is swallowed rather than passed on to gameplay.
      val input = event.normalizedInput(allowSystemKeyFallback = false) ?: return@synchronized { softDropAction() }
      // The flag is set under the lock, so two events cannot both be delivered. The key code is
      // remembered so its repeats and up are swallowed.
      registration.didDeliverInput = true
      capturedKeyCodesAwaitingUp.add(event.keyCode)
      return@synchronized { invoke(registration, input) }
    }
  }

  /**
   * Follows the same rules as captureDispatch for controller keys, with two additions: an unarmed
   * registration swallows every key, and only key codes known to controllerInputForAndroidKeyCode
   * can be captured. It shares capturedKeyCodesAwaitingUp with the keyboard capture path.
   */
  private fun controllerCaptureKeyDispatch(event: KeyEvent): (() -> Unit)? {
    return synchronized(lock) {
      if (capturedKeyCodesAwaitingUp.contains(event.keyCode)) {
        if (event.action == KeyEvent.ACTION_UP) {
          capturedKeyCodesAwaitingUp.remove(event.keyCode)
        }
        return@synchronized { hardDropAction() }
      }

      val registration = controllerCaptureRegistration ?: return null
      if (
        !registration.isArmed ||
        event.action != KeyEvent.ACTION_DOWN ||
        event.repeatCount != 0 ||
        registration.didDeliverInput
      ) {
        return@synchronized { rotateClockwiseAction() }
      }

      val input = controllerInputForAndroidKeyCode(event.keyCode) ?: return@synchronized { rotateCounterClockwiseAction() }
      registration.didDeliverInput = true
      capturedKeyCodesAwaitingUp.add(event.keyCode)
      return@synchronized TetrisBlitzKeyboardRouterThunk(registration, input, 1) as () -> Unit
    }
  }

  /**
   * While a controller capture exists every move is swallowed. An armed registration that has not
   * yet delivered delivers the first direction past the press threshold.
   */
  private fun controllerCaptureMotionDispatch(event: MotionEvent): (() -> Unit)? {
    return synchronized(lock) {
      val registration = controllerCaptureRegistration ?: return null
      if (!registration.isArmed || registration.didDeliverInput) return@synchronized { holdAction() }

      val input = controllerCaptureInputForAxes(
        event.getAxisValue(MotionEvent.AXIS_HAT_X),
        event.getAxisValue(MotionEvent.AXIS_HAT_Y),
        event.getAxisValue(MotionEvent.AXIS_X),
        event.getAxisValue(MotionEvent.AXIS_Y),
        controllerPressThreshold
      ) ?: return@synchronized { pauseAction() }

      registration.didDeliverInput = true
      return@synchronized TetrisBlitzKeyboardRouterThunk(registration, input, 0) as () -> Unit
    }
  }

  /**
   * Unmapped key codes return false. A repeat is consumed only while that key code still holds its
   * input. Downs and ups go through updateControllerSource with the key code as the source.
   */
  private fun controllerKeyDispatch(event: KeyEvent): Boolean {
    val input = controllerInputForAndroidKeyCode(event.keyCode) ?: return false

    val registration = synchronized(lock) { controllerRegistration } ?: return false
    return when (event.action) {
      KeyEvent.ACTION_DOWN -> {
        if (event.repeatCount != 0) {
          return synchronized(lock) {
            activeControllerSources[input]?.contains(event.keyCode) == true
          }
        }
        updateControllerSource(
          registration = registration,
          input = input,
          source = event.keyCode,
          isPressed = true
        )
      }
      KeyEvent.ACTION_UP -> updateControllerSource(
        registration = registration,
        input = input,
        source = event.keyCode,
        isPressed = false
      )
      else -> false
    }
  }

  /**
   * Applies one source's press or release, reporting "began" only when the input's first source
   * arrives and "ended" only when its last one leaves. For example, with the left d-pad key held,
   * tilting the stick left adds source -1 and sends nothing. Releasing the key then also sends
   * nothing, and releasing the stick sends "ended". The result is the handler's return value on a
   * change; otherwise it is whether this source still holds the input.
   */
  private fun updateControllerSource(
    registration: ControllerRegistration,
    input: String,
    source: Int,
    isPressed: Boolean
  ): Boolean {
    val event: String? = synchronized(lock) {
      // The registration was read before this lock was taken. If it has since been replaced or
      // removed, the event is dropped and nothing is recorded.
      val current = controllerRegistration ?: return false
      if (current.token != registration.token) return false

      // getOrPut may add an empty set, which is removed below. This keeps every key of the map
      // naming an input that is really held, which cancellation lists and axisIsPressed rely on.
      val sources = activeControllerSources.getOrPut(input) { HashSet() }
      val wasPressed = sources.isNotEmpty()
      if (isPressed) {
        sources.add(source)
      } else {
        sources.remove(source)
      }
      val isNowPressed = sources.isNotEmpty()

      if (sources.isEmpty()) {
        activeControllerSources.remove(input)
      } else {
        activeControllerSources[input] = sources
      }

      when {
        wasPressed == isNowPressed -> null
        isNowPressed -> phaseBegan
        else -> phaseEnded
      }
    }

    if (event == null) {
      return synchronized(lock) {
        activeControllerSources[input]?.contains(source) == true
      }
    }

    // Called outside the lock; its Boolean becomes the dispatch result.
    return registration.handler(input, event)
  }

  /**
   * Returns the next positive token not used by the session or any current registration, wrapping
   * from Int.MAX_VALUE to 1. For example, with the counter at 5 and the gameplay handler holding
   * 5, it returns 6 and sets the counter to 7. At most six tokens are in use, so the loop always
   * ends.
   */
  private fun nextTokenLocked(): Int {
    var token = nextRegistrationToken
    while (
      token == activitySessionToken ||
      token == gameplayRegistration?.token ||
      token == captureRegistration?.token ||
      token == controllerRegistration?.token ||
      token == controllerCaptureRegistration?.token ||
      token == frameRegistration?.token
    ) {
      token = if (token == Int.MAX_VALUE) 1 else token + 1
    }
    nextRegistrationToken = if (token == Int.MAX_VALUE) 1 else token + 1
    return token
  }

  /**
   * Snapshots what finishCleanup must notify or stop, then empties every registration and
   * held-input table. It must be called with the lock held.
   */
  private fun clearHandlersLocked(): HandlerCleanup {
    val cleanup = HandlerCleanup(
      gameplayRegistration = gameplayRegistration,
      cancelledInputs = activeGameplayInputs.values.map { it.input },
      controllerRegistration = controllerRegistration,
      cancelledControllerInputs = activeControllerSources.keys.toList(),
      frameRegistration = frameRegistration
    )
    gameplayRegistration = null
    activeGameplayInputs.clear()
    captureRegistration = null
    controllerRegistration = null
    controllerCaptureRegistration = null
    activeControllerSources.clear()
    frameRegistration = null
    capturedKeyCodesAwaitingUp.clear()
    return cleanup
  }

  /**
   * Runs after the lock is released: removes the old frame callback and sends "cancelled" for each
   * input that was held.
   */
  private fun finishCleanup(cleanup: HandlerCleanup) {
    cleanup.frameRegistration?.let { stopFrameCallback(it) }
    notifyCancelled(cleanup.gameplayRegistration, cleanup.cancelledInputs)
    notifyControllerCancelled(cleanup.controllerRegistration, cleanup.cancelledControllerInputs)
  }

  /**
   * Choreographer.getInstance returns a per-thread instance, so removal requested from another
   * thread is posted to the main looper, where the callback was posted.
   */
  private fun stopFrameCallback(registration: FrameRegistration?) {
    val callback = registration?.callback ?: return
    if (Looper.myLooper() == Looper.getMainLooper()) {
      Choreographer.getInstance().removeFrameCallback(callback)
      return
    }
    mainHandler.post { removeFrameCallback2(callback) }
  }

  /** Removes a frame callback, on the main thread (posted there by stopFrameCallback). */
  @JvmStatic
  fun removeFrameCallback2(callback: Choreographer.FrameCallback) {
    Choreographer.getInstance().removeFrameCallback(callback)
  }

  /** A capture's one delivery: its handler gets the captured input. */
  @JvmStatic
  fun invoke(registration: CaptureRegistration, input: String): Unit? {
    registration.handler(input)
    return Unit
  }

  // The dispatch actions that swallow a key without calling a handler: the rest of a captured
  // press, a key after the capture's delivery, and keys that name no input.
  @JvmStatic fun moveLeftAction(): Unit? = Unit
  @JvmStatic fun moveRightAction(): Unit? = Unit
  @JvmStatic fun softDropAction(): Unit? = Unit
  @JvmStatic fun hardDropAction(): Unit? = Unit
  @JvmStatic fun rotateClockwiseAction(): Unit? = Unit
  @JvmStatic fun rotateCounterClockwiseAction(): Unit? = Unit
  @JvmStatic fun holdAction(): Unit? = Unit
  @JvmStatic fun pauseAction(): Unit? = Unit

  /**
   * The callback must be posted on the main thread's Choreographer, so calls from other threads
   * are posted there.
   */
  private fun scheduleFrameCallback(token: Int) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      scheduleFrameCallbackOnMain(token)
    } else {
      mainHandler.post { scheduleFrameCallbackOnMain(token) }
    }
  }

  /**
   * isCallbackPosted keeps at most one callback queued per registration. The token check stops a
   * late post for a replaced or removed registration.
   */
  private fun scheduleFrameCallbackOnMain(token: Int) {
    val callback = synchronized(lock) {
      val current = frameRegistration ?: return
      if (current.token != token || current.isCallbackPosted) return
      current.isCallbackPosted = true
      current.callback
    }
    Choreographer.getInstance().postFrameCallback(callback)
  }

  // Converts display frames into fixed 60 Hz logical ticks, capping catch-up after slow frames.
  private fun handleDisplayFrame(token: Int, frameTimeNanos: Long) {
    val dispatch = synchronized(lock) {
      val current = frameRegistration ?: return
      if (current.token != token) return
      current.isCallbackPosted = false

      val previousTimeNanos = current.lastFrameTimeNanos
      current.lastFrameTimeNanos = frameTimeNanos
      // The first frame after registering only records its time and runs no tick.
      val tickCount = if (previousTimeNanos == null) {
        0
      } else {
        val deltaNanos = frameTimeNanos - previousTimeNanos
        if (deltaNanos <= 0L || deltaNanos > stallResetNanos) {
          current.accumulatedTickUnits = 0L
          0
        } else {
          // Time is kept in nanoseconds times ticks per second, so one tick is 1e9 units and no
          // fraction is lost. A 16,666,667 ns frame adds 1,000,000,020 units, giving one tick with
          // 20 units carried over.
          current.accumulatedTickUnits += deltaNanos * logicalTicksPerSecond
          val requestedTicks = current.accumulatedTickUnits / nanosPerSecond
          val cappedTicks = minOf(requestedTicks, maxCatchUpTicks.toLong()).toInt()
          // Over the cap, whole missing ticks are dropped and only the part below one tick is
          // kept. A 100 ms frame adds 6e9 units and asks for 6 ticks; 4 run and the 20 leftover
          // units from earlier remain.
          if (requestedTicks > maxCatchUpTicks) {
            current.accumulatedTickUnits %= nanosPerSecond
          } else {
            current.accumulatedTickUnits -= cappedTicks.toLong() * nanosPerSecond
          }
          cappedTicks
        }
      }

      FrameDispatch(
        token = current.token,
        handler = current.handler,
        tickCount = tickCount
      )
    }

    // The handler runs outside the lock. The token is checked before each tick, so a handler that
    // unregisters or replaces itself stops the remaining ticks.
    for (tick in 0 until dispatch.tickCount) {
      val stillCurrent = synchronized(lock) {
        frameRegistration?.token == dispatch.token
      }
      if (!stillCurrent) break
      dispatch.handler()
    }
    // Reschedules only if this registration is still current, because scheduleFrameCallbackOnMain
    // checks the token.
    scheduleFrameCallback(dispatch.token)
  }

  /**
   * Named keys map to fixed strings; otherwise the key's character is used, lowercased, so shift+A
   * gives "a". Keys with no character fall back to the key-code name without its prefix. Unknown
   * keys give null, and so do system keys when fallback is off.
   */
  private fun KeyEvent.normalizedInput(allowSystemKeyFallback: Boolean): String? = when (keyCode) {
    KeyEvent.KEYCODE_DPAD_LEFT -> "left"
    KeyEvent.KEYCODE_DPAD_RIGHT -> "right"
    KeyEvent.KEYCODE_DPAD_UP -> "up"
    KeyEvent.KEYCODE_DPAD_DOWN -> "down"
    KeyEvent.KEYCODE_SPACE -> " "
    KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT -> "\$option"
    KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT -> "\$control"
    KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SHIFT_RIGHT -> "\$shift"
    KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_META_RIGHT -> "\$cmd"
    KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK -> "escape"
    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> "\r"
    else -> unicodeChar.takeIf { it != 0 && Character.isValidCodePoint(it) }?.let {
      String(Character.toChars(it)).lowercase()
    } ?: run {
      if (keyCode == KeyEvent.KEYCODE_UNKNOWN || (isSystem && !allowSystemKeyFallback)) {
        null
      } else {
        KeyEvent.keyCodeToString(keyCode)
          .removePrefix(keyCodePrefix)
          .lowercase()
          .takeUnless { it.isBlank() || it == "unknown" }
      }
    }
  }

  private fun MotionEvent.isControllerEvent(): Boolean {
    return isFromSource(InputDevice.SOURCE_GAMEPAD) ||
      isFromSource(InputDevice.SOURCE_JOYSTICK)
  }

  /**
   * A key event also tagged with the keyboard source is treated as a keyboard key, and an event
   * with no source is never a controller event.
   */
  private fun KeyEvent.isControllerEvent(): Boolean {
    return source != 0 &&
      (isFromSource(InputDevice.SOURCE_GAMEPAD) || isFromSource(InputDevice.SOURCE_JOYSTICK)) &&
      !isFromSource(InputDevice.SOURCE_KEYBOARD)
  }

  /**
   * Ties go to the primary, hat value.
   */
  private fun dominantAxisValue(primary: Float, fallback: Float): Float {
    return if (abs(primary) >= abs(fallback)) primary else fallback
  }

  // A held direction releases at a lower threshold than it takes to press it.
  private fun axisIsPressed(value: Float, input: String): Boolean {
    // Any source counts toward holding the input. With the d-pad key held, a stick at 0.5 adds its
    // axis source, which then keeps the input held after the key is released.
    val threshold = synchronized(lock) {
      if (activeControllerSources[input].orEmpty().isNotEmpty()) {
        controllerReleaseThreshold
      } else {
        controllerPressThreshold
      }
    }
    return value >= threshold
  }

  data class ControllerRegistration(
    val token: Int,
    val handler: (String, String) -> Boolean
  )

  /**
   * isArmed gates delivery. didDeliverInput is set once and never cleared, so each registration
   * delivers at most one input.
   */
  data class ControllerCaptureRegistration(
    val token: Int,
    val handler: (String) -> Unit,
    var isArmed: Boolean = false,
    var didDeliverInput: Boolean = false
  )

  /**
   * didDeliverInput, never cleared, limits each registration to one captured key.
   */
  data class CaptureRegistration(
    val token: Int,
    val handler: (String) -> Unit,
    var didDeliverInput: Boolean = false
  )

  data class GameplayRegistration(
    val token: Int,
    val handler: (String, String) -> Unit
  )

  /**
   * callback is the Choreographer object tied to this token. lastFrameTimeNanos stays null until
   * the first frame, and accumulatedTickUnits holds leftover time below one tick.
   */
  data class FrameRegistration(
    val token: Int,
    val handler: () -> Unit,
    val callback: Choreographer.FrameCallback,
    var isCallbackPosted: Boolean = false,
    var lastFrameTimeNanos: Long? = null,
    var accumulatedTickUnits: Long = 0L
  )

  /**
   * Copied out under the lock so the handler runs after the lock is released.
   */
  data class FrameDispatch(
    val token: Int,
    val handler: () -> Unit,
    val tickCount: Int
  )

  /**
   * registrationToken ties the held key to the handler that saw its down.
   */
  data class ActiveGameplayInput(
    val input: String,
    val registrationToken: Int
  )

  data class HandlerCleanup(
    val gameplayRegistration: GameplayRegistration?,
    val cancelledInputs: List<String>,
    val controllerRegistration: ControllerRegistration?,
    val cancelledControllerInputs: List<String>,
    val frameRegistration: FrameRegistration?
  )

  /**
   * Calls the handler once per input with "cancelled". A null registration or an empty list sends
   * nothing.
   */
  private fun notifyCancelled(registration: GameplayRegistration?, inputs: List<String>) {
    registration?.let {
      inputs.forEach { input ->
        it.handler(input, phaseCancelled)
      }
    }
  }

  private fun notifyControllerCancelled(registration: ControllerRegistration?, inputs: List<String>) {
    registration?.let {
      inputs.forEach { input ->
        it.handler(input, phaseCancelled)
      }
    }
  }
}

/**
 * Maps controller key codes to the input names used by controller handlers and the controller
 * capture path. SELECT and MODE both give "options", and any other code gives null.
 */
internal fun controllerInputForAndroidKeyCode(keyCode: Int): String? =
    when (keyCode) {
        android.view.KeyEvent.KEYCODE_DPAD_LEFT -> "dpadLeft"
        android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> "dpadRight"
        android.view.KeyEvent.KEYCODE_DPAD_UP -> "dpadUp"
        android.view.KeyEvent.KEYCODE_DPAD_DOWN -> "dpadDown"
        android.view.KeyEvent.KEYCODE_BUTTON_A -> "buttonA"
        android.view.KeyEvent.KEYCODE_BUTTON_B -> "buttonB"
        android.view.KeyEvent.KEYCODE_BUTTON_X -> "buttonX"
        android.view.KeyEvent.KEYCODE_BUTTON_Y -> "buttonY"
        android.view.KeyEvent.KEYCODE_BUTTON_SELECT,
        android.view.KeyEvent.KEYCODE_BUTTON_MODE -> "options"
        android.view.KeyEvent.KEYCODE_BUTTON_START -> "menu"
        android.view.KeyEvent.KEYCODE_BUTTON_L1 -> "leftShoulder"
        android.view.KeyEvent.KEYCODE_BUTTON_R1 -> "rightShoulder"
        android.view.KeyEvent.KEYCODE_BUTTON_L2 -> "leftTrigger"
        android.view.KeyEvent.KEYCODE_BUTTON_R2 -> "rightTrigger"
        else -> null
    }

/**
 * Picks the stronger of hat and stick on each axis, then the stronger axis, with ties going
 * horizontal; a negative value gives left or up. For example, stick X -0.7 with hat Y 0.65 gives
 * "dpadLeft". If both axes are below the threshold, the result is null.
 */
internal fun controllerCaptureInputForAxes(
    hatX: Float,
    hatY: Float,
    stickX: Float,
    stickY: Float,
    threshold: Float = 0.62f
): String? {
    val dominantX = if (abs(hatX) >= abs(stickX)) hatX else stickX
    val dominantY = if (abs(hatY) >= abs(stickY)) hatY else stickY
    val horizontalStrength = abs(dominantX)
    val verticalStrength = abs(dominantY)
    if (horizontalStrength < threshold && verticalStrength < threshold) {
        return null
    }
    return if (horizontalStrength >= verticalStrength) {
        if (dominantX < 0) "dpadLeft" else "dpadRight"
    } else {
        if (dominantY < 0) "dpadUp" else "dpadDown"
    }
}
