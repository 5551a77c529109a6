/*
 * Lets the player pick which soundtracks the shuffle may choose for one music slot, and audition a
 * random pick. Which tracks are offered and which are chosen are read live from the settings and
 * the soundtrack type each time they are needed, and every tap writes straight back to the
 * settings. The only state the view holds is the track being previewed, kept in a saveable state
 * so it survives recomposition. The companion owns one preview player for the whole process, which
 * silences menu music while it plays and restarts it when stopped. Starting a preview always ends
 * the previous one first, and closing the view stops any preview before the dismiss callback runs.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Bundle
import skip.foundation.URL
import skip.lib.arrayOf
import skip.lib.infinity
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.LazyVStack
import skip.ui.LinearGradient
import skip.ui.Renderable
import skip.ui.RoundedRectangle
import skip.ui.ScrollView
import skip.ui.ShapeStyle
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.View

/**
 * Chooses which soundtracks a music slot's shuffle picks from. A row's tap includes or leaves
 * out its track; PREVIEW plays a track the shuffle could pick. An empty choice shuffles over all.
 */
internal class ShuffleMusicSelectionView(internal val settings: GameSettings, internal val slot: GameMusicSlot, internal val onDismiss: () -> Unit): View {
    /**
     * Null when nothing is previewing; the controls show PREVIEW or STOP by this, and the
     * previewed row is painted gold.
     */
    private var _previewing: State<GameplaySoundtrack?> = State(null)
    private var previewing: GameplaySoundtrack?
        get() = _previewing.wrappedValue
        set(newValue) {
            _previewing.wrappedValue = newValue
        }

    /**
     * Computed on every read, so the header count, the list and ALL always reflect the current
     * candidate set for the slot.
     */
    private val candidates get() = GameplaySoundtrack.randomCandidates(for_ = slot)
    /**
     * Also re-read on every access, so a row's toggle shows up on the next composition without any
     * local copy.
     */
    private val selection get() = settings.shuffleSoundtracks(for_ = slot)
    /**
     * Only the normal slot reads the main soundtrack; every other slot reads the frenzy
     * soundtrack, and toggleShuffle writes the same pair.
     */
    private val slotSoundtrack: GameplaySoundtrack
        get() = if (slot == GameMusicSlot.normal) settings.soundtrack else settings.frenzySoundtrack

    override fun body(): View {
        // Closing the alert and pressing DONE use the same thunk index, so both run the same
        // dismissal.
        return BlitzAlert("SHUFFLE: " + slot.title.uppercase(), maxWidth = 560.0, onClose = { ShuffleMusicSelectionViewThunk(this, 7).invoke() }) { ->
            ComposeBuilder(ShuffleMusicSelectionComposeFunction(this, 0))
        }
            .onAppear { ShuffleMusicSelectionViewThunk(this, 0).invoke() }
            .onDisappear { ShuffleMusicSelectionViewThunk(this, 1).invoke() }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The state object itself is remembered and saved with the context's saver, then swapped
        // into the backing field before super.Evaluate runs, so reads and writes of previewing
        // reach the state that outlives this view instance.
        val rememberedPreviewing by rememberSaveable(stateSaver = context.stateSaver as Saver<State<GameplaySoundtrack?>, Any>) { mutableStateOf(_previewing) }
        _previewing = rememberedPreviewing
        return super.Evaluate(context, options)
    }

    companion object {
        /**
         * One player is shared by every instance in the process, so at most one preview plays at a
         * time and a later opening can still stop it.
         */
        private var previewPlayer: BlitzAudioPlayer? = null

        /** A slot's track for a soundtrack, as the game names its file. */
        internal fun trackName(soundtrack: GameplaySoundtrack, slot: GameMusicSlot, useAltTheme: Boolean): String = if (slot == GameMusicSlot.normal) soundtrack.mainTrackName(useAltTheme) else soundtrack.frenzyTrackName

        /** Plays a track once from its start, in place of the menu music; false when it has no file. */
        internal fun startPreview(trackName: String): Boolean {
            // Clears any earlier preview first without restarting menu music, which is about to be
            // silenced anyway, so two previews never overlap.
            stopPreview(resumeMenuMusic = false)
            // An empty name fails at once; by then any earlier preview is already stopped, and
            // menu music is not restarted.
            if (trackName.isEmpty()) return false
            // Looks for the mp3 at the bundle's root first, then in its sounds subdirectory; if it
            // is missing from both, the call returns false.
            val url: URL = Bundle.module.url(forResource = trackName, withExtension = "mp3")
                ?: Bundle.module.url(forResource = trackName, withExtension = "mp3", subdirectory = "sounds") ?: return false
            // A file the player cannot open also returns false, before menu music is touched, so a
            // failed preview does not stop the menu music.
            val player = try {
                BlitzAudioPlayer(contentsOf = url)
            } catch (_: Throwable) {
                return false
            }
            // Menu music stops only once a player exists, and without a fade, so it does not play
            // under the preview.
            MenuMusicManager.shared.stopMenuMusic(fadeOut = false)
            // Volume comes from the shared volume settings' scaling of 0.5, so the music-volume
            // setting still governs the preview.
            player.volume = AudioVolumeSettings.shared.scaledMusicVolume(0.5f)
            player.play()
            // The player is stored only after play starts, so stopPreview never finds a player
            // that was not started.
            previewPlayer = player
            return true
        }

        internal fun stopPreview(resumeMenuMusic: Boolean = true, menuSoundtrack: GameplaySoundtrack = GameplaySoundtrack.original) {
            // With no player this is a no-op and menu music is left alone, even when
            // resumeMenuMusic is true.
            val player = previewPlayer ?: return
            player.stop()
            previewPlayer = null
            // The menu track defaults to the original soundtrack unless the caller passes one;
            // stopTrackPreview passes the saved normal-slot soundtrack.
            if (resumeMenuMusic) MenuMusicManager.shared.startMenuMusic(menuSoundtrack)
        }

        @JvmStatic
        fun S4(): View = Text("SHUFFLE PLAYS ONE OF THE CHOSEN TRACKS EACH GAME. WITH NONE CHOSEN, IT PLAYS ANY OF THEM.")
            .font(Font.agencyReg(16.0)).foregroundStyle(Color.white.opacity(0.72)).fixedSize(horizontal = false, vertical = true)

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (S4() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMusicBody(view: ShuffleMusicSelectionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(ShuffleMusicSelectionComposeFunction(view, 1)).Compose(composectx)
                    ComposeBuilder(ShuffleMusicSelectionComposeFunction(view, 4)).Compose(composectx)
                    ComposeBuilder(ShuffleMusicSelectionComposeFunction(view, 2)).Compose(composectx)
                    ComposeBuilder(ShuffleMusicSelectionComposeFunction(view, 5)).Compose(composectx)
                    ComposeBuilder(ShuffleMusicSelectionComposeFunction(view, 3)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMusicHeader(view: ShuffleMusicSelectionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Counts only the candidates that are in the selection, so chosen entries that are not
            // candidates for this slot are left out; for example, 3 of 8 candidates chosen reads
            // "3 OF 8 TRACKS".
            val chosen = view.candidates.count { view.selection.contains(it) }
            Text("$chosen OF ${view.candidates.count} TRACKS").font(Font.agencyBold(18.0)).foregroundStyle(Color.orange).Compose(composectx)
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(composectx, composer, changed) }.Compose(composectx)
            return ComposeResult.ok
        }

        /** Whether the slot plays the shuffle at all. */
        @JvmStatic
        fun composeMusicRow(view: ShuffleMusicSelectionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The switch reads on only when the slot's soundtrack is exactly shuffle.
            val isOn = view.slotSoundtrack == GameplaySoundtrack.shuffle
            Button(action = { ShuffleMusicSelectionViewThunk(view, 2).invoke() }, label = {
                OptionsView.blitzToggleView("USE SHUFFLE", isOn)
            }).buttonStyle(ButtonStyle.plain).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMusicList(view: ShuffleMusicSelectionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The list scrolls once it passes 300 points, and rows are keyed by soundtrack id so
            // toggling one keeps the others' identity.
            ScrollView { ->
                LazyVStack(spacing = 6.0) { ->
                    ForEach(view.candidates, id = { it.id }) { soundtrack -> rowForSoundtrack(view, soundtrack) }
                }
            }.frame(maxHeight = 300.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun rowForSoundtrack(view: ShuffleMusicSelectionView, soundtrack: GameplaySoundtrack): View = ComposeBuilder(TripleArgRouter(24, view, soundtrack))

        @JvmStatic
        fun composeSoundtrackRow(view: ShuffleMusicSelectionView, soundtrack: GameplaySoundtrack, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Read at composition; the tap writes the opposite of this captured value, so a row
            // flips between chosen and left out, and the label, fill, border and spoken label all
            // take the same flag.
            val enabled = view.selection.contains(soundtrack)
            Button(action = {
                MenuSoundManager.shared.playButtonTap()
                view.settings.setShuffleSoundtrack(soundtrack, isIncluded = !enabled, for_ = view.slot)
            }, label = { ShuffleMusicSelectionThunk(enabled, soundtrack, 0).invoke() as View })
                .buttonStyle(ButtonStyle.plain)
                .background(ShuffleMusicSelectionViewThunk2(view, soundtrack, enabled, 0).invoke() as View)
                .overlay(ShuffleMusicSelectionViewThunk2(view, soundtrack, enabled, 1).invoke() as View)
                .accessibilityLabel(ShuffleMusicSelectionThunk(enabled, soundtrack, 1).invoke() as String).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun selectSoundtrackAction(enabled: Boolean, soundtrack: GameplaySoundtrack): View = ComposeBuilder(ShuffleMusicSelectionDispatchFunction(enabled, soundtrack, 0))

        /**
         * Builds the row's spoken label from the flag; for example, a chosen track reads as its
         * display name followed by ", chosen".
         */
        @JvmStatic
        fun deselectSoundtrackAction(enabled: Boolean, soundtrack: GameplaySoundtrack): String = soundtrack.displayName + if (enabled) ", chosen" else ", not chosen"

        @JvmStatic
        fun composeSoundtrackContent(enabled: Boolean, soundtrack: GameplaySoundtrack, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzStandardRadioButtonIcon(isSelected = enabled).frame(width = 26.0, height = 26.0).Compose(composectx)
                    ComposeBuilder(ShuffleMusicSelectionDispatchFunction(enabled, soundtrack, 1)).Compose(composectx)
                    Spacer(minLength = 0.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 12.0).frame(height = 44.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSoundtrackBody(enabled: Boolean, soundtrack: GameplaySoundtrack, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Left-out tracks are dimmed to 55% white, and the name is kept to one line.
            Text(soundtrack.displayName.uppercase()).font(Font.agencyBold(19.0)).foregroundStyle(Color.white.opacity(if (enabled) 1.0 else 0.55)).lineLimit(1).Compose(composectx)
            return ComposeResult.ok
        }

        /** The row's fill: blue for a chosen track, dark for one left out, gold while it previews. */
        @JvmStatic
        fun soundtrackBackgroundGradient(view: ShuffleMusicSelectionView, soundtrack: GameplaySoundtrack, enabled: Boolean): View {
            // The preview case is tested first, so a previewing row is gold whether or not it is
            // chosen.
            val colors = when {
                view.previewing == soundtrack -> arrayOf(Color.orange.opacity(0.5), Color.yellow.opacity(0.3))
                enabled -> arrayOf(Color.blue.opacity(0.45), Color.purple.opacity(0.4))
                else -> arrayOf(Color.black.opacity(0.4), Color.black.opacity(0.25))
            }
            return RoundedRectangle(cornerRadius = 8.0).fill(LinearGradient(colors = colors, startPoint = UnitPoint.leading, endPoint = UnitPoint.trailing))
        }

        @JvmStatic
        fun soundtrackBorderGradient(view: ShuffleMusicSelectionView, soundtrack: GameplaySoundtrack, enabled: Boolean): View {
            // The border follows only the chosen flag, not the preview: cyan for a chosen track,
            // faint white otherwise.
            return RoundedRectangle(cornerRadius = 8.0).stroke(if (enabled) Color.cyan.opacity(0.7) else Color.white.opacity(0.2), lineWidth = 1.0)
        }

        @JvmStatic
        fun composeMusicControls(view: ShuffleMusicSelectionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OptionsView.smallButton("ALL") { ShuffleMusicSelectionViewThunk(view, 3).invoke() }.Compose(composectx)
                    OptionsView.smallButton("NONE") { ShuffleMusicSelectionViewThunk(view, 4).invoke() }.Compose(composectx)
                    // PREVIEW and STOP share one place, switching on whether a preview is
                    // recorded.
                    if (view.previewing == null) {
                        OptionsView.smallButton("PREVIEW") { ShuffleMusicSelectionViewThunk(view, 5).invoke() }.Compose(composectx)
                    } else {
                        OptionsView.smallButton("STOP") { ShuffleMusicSelectionViewThunk(view, 6).invoke() }.Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMusicFooter(view: ShuffleMusicSelectionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Button(action = { ShuffleMusicSelectionViewThunk(view, 7).invoke() }, label = {
                Text("DONE").font(Font.agencyBold(22.0)).originalBlitzStandardButtonLabelInsetCompat().frame(width = 150.0, height = 48.0)
            }).originalBlitzOrangeButtonCompat().Compose(composectx)
            return ComposeResult.ok
        }

        /** A preview left from an earlier opening is forgotten. */
        @JvmStatic
        fun onMusicListAppear(view: ShuffleMusicSelectionView): Unit? {
            // Only the flag is cleared; the shared player is not stopped here.
            view.previewing = null
            return Unit
        }

        @JvmStatic
        fun onMusicListDisappear(view: ShuffleMusicSelectionView): Unit? = stopTrackPreview(view)

        /** Turns the slot's shuffle on, or back to the modern soundtrack. */
        @JvmStatic
        fun toggleShuffle(view: ShuffleMusicSelectionView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            // Turning shuffle off always lands on modern, not on whatever the slot held before
            // shuffle.
            val next = if (view.slotSoundtrack == GameplaySoundtrack.shuffle) GameplaySoundtrack.modern else GameplaySoundtrack.shuffle
            if (view.slot == GameMusicSlot.normal) view.settings.soundtrack = next else view.settings.frenzySoundtrack = next
            // Settings are saved right after the toggle so the choice persists.
            view.settings.save()
            return Unit
        }

        @JvmStatic
        fun selectAllTracks(view: ShuffleMusicSelectionView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            // ALL stores exactly the current candidates for the slot.
            view.settings.setShuffleSoundtracks(skip.lib.Set(view.candidates), for_ = view.slot)
            return Unit
        }

        @JvmStatic
        fun deselectAllTracks(view: ShuffleMusicSelectionView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            // NONE stores an empty set, which the header then shows as 0 of the candidate count.
            view.settings.setShuffleSoundtracks(skip.lib.setOf(), for_ = view.slot)
            return Unit
        }

        /** Plays a track the shuffle could pick now. */
        @JvmStatic
        fun playTrackPreview(view: ShuffleMusicSelectionView): Unit? {
            // Resolves shuffle randomly for this slot against the current selection, so pressing
            // PREVIEW twice may play different tracks.
            val soundtrack = GameplaySoundtrack.shuffle.resolvedRandomly(for_ = view.slot, shuffleSelection = view.selection)
            // previewing is set only when playback actually started, so a missing or unreadable
            // file leaves the controls on PREVIEW.
            if (startPreview(trackName(soundtrack, view.slot, view.settings.useOriginalAltTheme))) view.previewing = soundtrack
            return Unit
        }

        @JvmStatic
        fun stopTrackPreview(view: ShuffleMusicSelectionView): Unit? {
            // Without a recorded preview nothing is stopped and menu music is not restarted, so
            // closing the view without previewing leaves menu music as it is.
            if (view.previewing == null) return Unit
            view.previewing = null
            // Menu music resumes with the normal slot's saved soundtrack.
            stopPreview(menuSoundtrack = view.settings.soundtrack)
            return Unit
        }

        @JvmStatic
        fun dismissMusicSelection(view: ShuffleMusicSelectionView): Unit? {
            // The preview is stopped before the back sound and onDismiss, so no preview keeps
            // playing once the view closes.
            stopTrackPreview(view)
            MenuSoundManager.shared.playBackButton()
            view.onDismiss()
            return Unit
        }
    }
}
