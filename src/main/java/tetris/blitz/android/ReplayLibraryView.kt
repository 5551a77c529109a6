package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Date
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.URL
import skip.lib.Array
import skip.lib.aserror
import skip.lib.arrayOf
import skip.model.publisher
import skip.ui.Binding
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Renderable
import skip.ui.RoundedRectangle
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * The saved replays, newest first: each can be watched when this build can still play it, saved
 * to a file, shared or deleted; replay files are imported from the device's documents.
 */
internal class ReplayLibraryView(internal val onBack: () -> Unit): View {
    private var entries: Array<MatchReplayLibraryEntry>
        get() = _entries.wrappedValue
        set(newValue) {
            _entries.wrappedValue = newValue
        }
    private var _entries: State<Array<MatchReplayLibraryEntry>> = State(arrayOf())
    internal var compatibilityManifest: MatchReplayCompatibilityManifest
        get() = _compatibilityManifest.wrappedValue
        set(newValue) {
            _compatibilityManifest.wrappedValue = newValue
        }
    private var _compatibilityManifest: State<MatchReplayCompatibilityManifest> = State(MatchReplayCompatibilityManifest.builtIn)
    private var playingReplay: MatchReplay?
        get() = _playingReplay.wrappedValue
        set(newValue) {
            _playingReplay.wrappedValue = newValue
        }
    private var _playingReplay: State<MatchReplay?> = State(null)
    private var pendingDeletion: MatchReplayLibraryEntry?
        get() = _pendingDeletion.wrappedValue
        set(newValue) {
            _pendingDeletion.wrappedValue = newValue
        }
    private var _pendingDeletion: State<MatchReplayLibraryEntry?> = State(null)
    private var message: String?
        get() = _message.wrappedValue
        set(newValue) {
            _message.wrappedValue = newValue
        }
    private var _message: State<String?> = State(null)

    private val store: MatchReplayLibraryStore
        get() = MatchReplayLibraryStore.shared

    /** Opens the document picker; the file arrives later through the import notification. */
    internal fun beginImport() {
        if (!TetrisBlitzReplayFiles.beginImport()) {
            message = "THE REPLAY COULD NOT BE IMPORTED (${TetrisBlitzReplayFiles.consumeLastImportErrorCode() ?: "import_unavailable"})."
        }
    }

    private fun reload() {
        entries = try {
            store.entries()
        } catch (error: Throwable) {
            message = error.aserror().localizedDescription
            arrayOf()
        }
    }

    /** Takes every imported file waiting in the inbox into the library. */
    private fun receiveImports() {
        TetrisBlitzReplayFiles.consumeLastImportErrorCode()?.let { code -> message = "THE REPLAY COULD NOT BE IMPORTED ($code)." }
        for (path in TetrisBlitzReplayFiles.pendingImportPaths()) {
            try {
                store.importReplay(from = URL(string = "file://" + path))
                TetrisBlitzReplayFiles.acknowledgePendingImport(path)
            } catch (error: Throwable) {
                TetrisBlitzReplayFiles.discardPendingImport(path)
                message = "THE REPLAY COULD NOT BE IMPORTED: ${error.aserror().localizedDescription}"
            }
        }
        reload()
    }

    private fun receiveExportResult() {
        TetrisBlitzReplayFiles.consumeLastExportErrorCode()?.let { code -> message = "THE REPLAY COULD NOT BE SAVED ($code)." }
    }

    private fun watch(entry: MatchReplayLibraryEntry) {
        try {
            playingReplay = store.replay(id = entry.id)
        } catch (error: Throwable) {
            message = error.aserror().localizedDescription
        }
    }

    /** Saves to a document (or shares) the stored file under a readable name. */
    private fun send(entry: MatchReplayLibraryEntry, share: Boolean) {
        val name = "Block Blitz ${entry.gameMode.replayFileNameComponent} Replay ${entry.finalScore}"
        try {
            val path = store.shareURL(id = entry.id).path
            val failure = if (share) TetrisBlitzReplayFiles.shareReplay(path, name) else TetrisBlitzReplayFiles.beginSaveReplay(path, name)
            failure?.let { code -> message = "THE REPLAY COULD NOT BE ${if (share) "SHARED" else "SAVED"} ($code)." }
        } catch (error: Throwable) {
            message = error.aserror().localizedDescription
        }
    }

    private fun delete(entry: MatchReplayLibraryEntry) {
        pendingDeletion = null
        try {
            store.delete(id = entry.id)
        } catch (error: Throwable) {
            message = error.aserror().localizedDescription
        }
        reload()
    }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> content(this, composectx) }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        val rememberedEntries by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Array<MatchReplayLibraryEntry>>, Any>) { mutableStateOf(_entries) }
        _entries = rememberedEntries
        val rememberedCompatibilityManifest by rememberSaveable(stateSaver = context.stateSaver as Saver<State<MatchReplayCompatibilityManifest>, Any>) { mutableStateOf(_compatibilityManifest) }
        _compatibilityManifest = rememberedCompatibilityManifest
        val rememberedPlayingReplay by rememberSaveable(stateSaver = context.stateSaver as Saver<State<MatchReplay?>, Any>) { mutableStateOf(_playingReplay) }
        _playingReplay = rememberedPlayingReplay
        val rememberedPendingDeletion by rememberSaveable(stateSaver = context.stateSaver as Saver<State<MatchReplayLibraryEntry?>, Any>) { mutableStateOf(_pendingDeletion) }
        _pendingDeletion = rememberedPendingDeletion
        val rememberedMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_message) }
        _message = rememberedMessage
        return super.Evaluate(context, options)
    }

    companion object {
        private fun content(view: ReplayLibraryView, composectx: ComposeContext): ComposeResult {
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Color.black.ignoresSafeArea().Compose(composectx)
                    VStack(spacing = 12.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            header(view).Compose(composectx)
                            if (view.entries.isEmpty) {
                                Spacer().Compose(composectx)
                                label("NO REPLAYS YET", 22.0, Color.white.opacity(0.7)).Compose(composectx)
                                Spacer().Compose(composectx)
                            } else {
                                ScrollView { ->
                                    ComposeBuilder { composectx: ComposeContext ->
                                        VStack(spacing = 10.0) { ->
                                            ComposeBuilder { composectx: ComposeContext ->
                                                ForEach(view.entries, id = { it.id }) { entry -> row(view, entry) }.Compose(composectx)
                                                ComposeResult.ok
                                            }
                                        }.Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }.Compose(composectx)
                            }
                            ComposeResult.ok
                        }
                    }.padding(16.0).Compose(composectx)
                    view.pendingDeletion?.let { entry ->
                        BlitzAlert("DELETE REPLAY", maxWidth = 400.0, onClose = { view.pendingDeletion = null }) { ->
                            VStack(spacing = 12.0) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(verbatim = "DELETE THIS ${entry.gameMode.replayDisplayName} REPLAY? IT CANNOT BE UNDONE.").Compose(composectx)
                                    Button(action = { view.delete(entry) }, label = { label("DELETE", 18.0, Color.black).padding(8.0).background(OriginalBlitzStandardButtonBackground()) })
                                        .accessibilityIdentifier("replayLibraryConfirmDelete").Compose(composectx)
                                    ComposeResult.ok
                                }
                            }
                        }.zIndex(30.0).Compose(composectx)
                    }
                    view.message?.let { message ->
                        BlitzAlert("REPLAYS", maxWidth = 400.0, onClose = { view.message = null }) { -> Text(verbatim = message) }.zIndex(31.0).Compose(composectx)
                    }
                    view.playingReplay?.let { replay ->
                        MatchReplayPlaybackSessionView(replay, Binding({ view.playingReplay != null }, { if (!it) view.playingReplay = null }), { view.playingReplay = null }).zIndex(40.0).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
            .accessibilityIdentifier("replayLibrary")
            .onAppear { view.receiveImports() }
            .task { view.refreshCompatibilityManifest() }
            .onReceive(NotificationCenter.default.publisher(for_ = Notification.Name("BlockBlitzReplayImportDidComplete"))) { _ -> view.receiveImports() }
            .onReceive(NotificationCenter.default.publisher(for_ = Notification.Name("BlockBlitzReplayExportDidComplete"))) { _ -> view.receiveExportResult() }
            .Compose(composectx)
            return ComposeResult.ok
        }

        private fun label(text: String, size: Double, color: Color = Color.white): View {
            return Text(verbatim = text).font(Font.agencyBold(size)).foregroundStyle(color).lineLimit(1).minimumScaleFactor(0.6)
        }

        private fun header(view: ReplayLibraryView): View {
            return HStack(spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button(action = view.onBack, label = { label("BACK", 18.0, Color.black).padding(8.0).background(OriginalBlitzStandardButtonBackground()) })
                        .accessibilityIdentifier("replayLibraryBack").Compose(composectx)
                    Spacer().Compose(composectx)
                    label("REPLAYS", 28.0).Compose(composectx)
                    Spacer().Compose(composectx)
                    Button(action = ReplayLibraryViewImportReplayButtonAction(view), label = { label("IMPORT", 18.0, Color.black).padding(8.0).background(OriginalBlitzStandardButtonBackground()) })
                        .accessibilityIdentifier("replayLibraryImport").Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        private fun statusText(status: MatchReplayCompatibilityStatus): String {
            return when (status) {
                MatchReplayCompatibilityStatus.current -> ""
                MatchReplayCompatibilityStatus.compatible -> "COMPATIBLE"
                MatchReplayCompatibilityStatus.outdated -> "OUTDATED VERSION"
                MatchReplayCompatibilityStatus.unsupportedFormat -> "UNSUPPORTED FILE"
            }
        }

        private fun row(view: ReplayLibraryView, entry: MatchReplayLibraryEntry): View {
            val status = entry.compatibilityStatus(view.compatibilityManifest)
            val completed = Date(timeIntervalSince1970 = entry.completedAtMilliseconds / 1000.0)
            return VStack(alignment = HorizontalAlignment.leading, spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    HStack { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            label(entry.gameMode.replayDisplayName, 20.0).Compose(composectx)
                            Spacer().Compose(composectx)
                            label(statusText(status), 14.0, Color.orange).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    label("SCORE ${entry.finalScore}   LINES ${entry.finalLines}   ${MatchReplayPlaybackSessionView.clockText(entry.durationMilliseconds)}", 16.0, Color.yellow).Compose(composectx)
                    label(completed.formatted(date = Date.FormatStyle.DateStyle.abbreviated, time = Date.FormatStyle.TimeStyle.shortened), 13.0, Color.white.opacity(0.7)).Compose(composectx)
                    HStack(spacing = 8.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Button(action = { view.watch(entry) }, label = { ReplayLibraryActionLabel("WATCH", ReplayLibraryActionIcon.play) })
                                .disabled(!status.isPlayable).accessibilityIdentifier("replayWatch-${entry.id}").Compose(composectx)
                            Button(action = { view.send(entry, share = false) }, label = { ReplayLibraryActionLabel("SAVE", ReplayLibraryActionIcon.forward) })
                                .accessibilityIdentifier("replaySave-${entry.id}").Compose(composectx)
                            Button(action = { view.send(entry, share = true) }, label = { ReplayLibraryActionLabel("SHARE", ReplayLibraryActionIcon.forward) })
                                .accessibilityIdentifier("replayShare-${entry.id}").Compose(composectx)
                            Button(action = { view.pendingDeletion = entry }, label = { label("DELETE", 14.0, Color.black).padding(6.0).background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.gray)) })
                                .accessibilityIdentifier("replayDelete-${entry.id}").Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
            .padding(10.0)
            .background(RoundedRectangle(cornerRadius = 6.0).fill(Color.white.opacity(0.08)))
        }
    }
}
