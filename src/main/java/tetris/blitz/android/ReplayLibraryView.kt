/*
 * Keeps the replay library screen's state in State boxes that Evaluate rebinds to remembered
 * copies before every render, then draws the screen through companion functions that take the view
 * explicitly. Replays come from the shared MatchReplayLibraryStore. refreshReplays reads them,
 * onEntriesLoaded stores them and drops a stale selection, and sortedEntries reverses them for
 * oldest first. Imports and export results arrive later as notifications. The delete confirmation,
 * save choice, message and playback each show only while their state is non-null, and playback
 * sits on top.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
 * The saved replays, newest first (or oldest first): each can be watched when this build can still
 * play it, saved to a file, shared or deleted; a tapped row is selected and the toolbar acts on it;
 * replay files are imported from the device's documents. Its parts stand under the names that its
 * dispatchers call.
 */
internal class ReplayLibraryView(internal val onBack: () -> Unit): View {
    /**
     * The library as last loaded from the store, in the store's newest-first order. selectedEntry
     * looks selections up here, while rows are drawn from sortedEntries.
     */
    private var entries: Array<MatchReplayLibraryEntry>
        get() = _entries.wrappedValue
        set(newValue) {
            _entries.wrappedValue = newValue
        }
    private var _entries: State<Array<MatchReplayLibraryEntry>> = initialReplayListState()
    /**
     * Starts as the built-in manifest, and handleAppear swaps in the cached one when there is one.
     * Each row's status, the WATCH button's enabled state and onPrimaryAction's check all read it,
     * so assigning a new manifest re-evaluates them together.
     */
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
    /**
     * While non-null, the playback session covers the whole screen at the highest zIndex. Setting
     * it back to null closes the session.
     */
    private var _playingReplay: State<MatchReplay?> = State(null)
    private var pendingDeletion: MatchReplayLibraryEntry?
        get() = _pendingDeletion.wrappedValue
        set(newValue) {
            _pendingDeletion.wrappedValue = newValue
        }
    /**
     * Non-null while the DELETE REPLAY dialog is up; confirmDeletion and cancelDeletion both reset
     * it.
     */
    private var _pendingDeletion: State<MatchReplayLibraryEntry?> = initialDeleteConfirmationState()
    /** The entry whose SAVE asked where it goes: to a file or shared. */
    private var pendingExport: MatchReplayLibraryEntry?
        get() = _pendingExport.wrappedValue
        set(newValue) {
            _pendingExport.wrappedValue = newValue
        }
    /**
     * The SAVE REPLAY alert is drawn only while this holds an entry.
     */
    private var _pendingExport: State<MatchReplayLibraryEntry?> = State(null)
    /**
     * Holds an id rather than an entry, so the selection outlives a reload of entries. An id with
     * no matching entry reads as no selection through selectedEntry.
     */
    private var selectedEntryID: String?
        get() = _selectedEntryID.wrappedValue
        set(newValue) {
            _selectedEntryID.wrappedValue = newValue
        }
    private var _selectedEntryID: State<String?> = initialSelectedReplayState()
    /**
     * true lists entries as stored and false reverses them. Only the display order changes; the
     * stored list never does.
     */
    private var newestFirst: Boolean
        get() = _newestFirst.wrappedValue
        set(newValue) {
            _newestFirst.wrappedValue = newValue
        }
    private var _newestFirst: State<Boolean> = initialSortOrderState()
    /**
     * One slot serves every error and notice, so a later failure replaces an earlier one. If two
     * pending imports both fail, only the second file's message remains.
     */
    private var message: String?
        get() = _message.wrappedValue
        set(newValue) {
            _message.wrappedValue = newValue
        }
    private var _message: State<String?> = initialErrorState()

    /**
     * Read on every access, so each call goes to the shared store instance.
     */
    private val store: MatchReplayLibraryStore
        get() = MatchReplayLibraryStore.shared

    /** The entries in the chosen order (the store keeps them newest first). */
    private val sortedEntries: Array<MatchReplayLibraryEntry>
        get() = if (newestFirst) entries else Array(entries.reversed())

    /**
     * Searches entries, not sortedEntries, so the sort order never affects which entry is
     * selected. Returns null when no entry matches.
     */
    private val selectedEntry: MatchReplayLibraryEntry?
        get() = entries.first(where = ReplayLibraryViewDispatcher(this, 6) as (MatchReplayLibraryEntry) -> Boolean)

    /** Opens the document picker; the file arrives later through the import notification. */
    internal fun beginImport() {
        // When the launcher fails to start, this shows the error code it left, or
        // import_unavailable when it left none. When it starts, nothing further happens here.
        if (!TetrisBlitzReplayFiles.beginImport()) {
            message = "THE REPLAY COULD NOT BE IMPORTED (${TetrisBlitzReplayFiles.consumeLastImportErrorCode() ?: "import_unavailable"})."
        }
    }

    /**
     * Runs when an export-result notification arrives. A message appears only when an error code
     * is waiting, so a successful save stays silent.
     */
    private fun receiveExportResult() {
        TetrisBlitzReplayFiles.consumeLastExportErrorCode()?.let { code -> message = "THE REPLAY COULD NOT BE SAVED ($code)." }
    }

    /** Saves to a document (or shares) the stored file under a readable name. */
    private fun send(entry: MatchReplayLibraryEntry, share: Boolean) {
        // A replay with finalScore 48210 gets a name ending in "Replay 48210", with the mode's
        // file-name component before it.
        val name = "Block Blitz ${entry.gameMode.replayFileNameComponent} Replay ${entry.finalScore}"
        try {
            // shareURL can throw, and the catch below turns that into the message instead of an
            // export.
            val path = store.shareURL(id = entry.id).path
            // A non-null result is an error code. The same file and name go to the share sheet or
            // to the save-document launcher, depending on share.
            val failure = if (share) TetrisBlitzReplayFiles.shareReplay(path, name) else TetrisBlitzReplayFiles.beginSaveReplay(path, name)
            failure?.let { code -> message = "THE REPLAY COULD NOT BE ${if (share) "SHARED" else "SAVED"} ($code)." }
        } catch (error: Throwable) {
            message = error.aserror().localizedDescription
        }
    }

    override fun body(): View {
        return ComposeBuilder(ReplayLibraryViewDispatchFunction(this, 1))
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // Each rememberSaveable keeps its State box across recompositions and restores it through
        // the context's saver. Assigning the box back into the backing field makes the property
        // accessors read and write the remembered state. Without these pairs every evaluation
        // would restart from the initial values, such as an empty list in newest-first order. All
        // eight must run before super.Evaluate renders the body.
        val rememberedEntries by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Array<MatchReplayLibraryEntry>>, Any>) { mutableStateOf(_entries) }
        _entries = rememberedEntries
        val rememberedCompatibilityManifest by rememberSaveable(stateSaver = context.stateSaver as Saver<State<MatchReplayCompatibilityManifest>, Any>) { mutableStateOf(_compatibilityManifest) }
        _compatibilityManifest = rememberedCompatibilityManifest
        val rememberedPlayingReplay by rememberSaveable(stateSaver = context.stateSaver as Saver<State<MatchReplay?>, Any>) { mutableStateOf(_playingReplay) }
        _playingReplay = rememberedPlayingReplay
        val rememberedPendingDeletion by rememberSaveable(stateSaver = context.stateSaver as Saver<State<MatchReplayLibraryEntry?>, Any>) { mutableStateOf(_pendingDeletion) }
        _pendingDeletion = rememberedPendingDeletion
        val rememberedPendingExport by rememberSaveable(stateSaver = context.stateSaver as Saver<State<MatchReplayLibraryEntry?>, Any>) { mutableStateOf(_pendingExport) }
        _pendingExport = rememberedPendingExport
        val rememberedSelectedEntryID by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_selectedEntryID) }
        _selectedEntryID = rememberedSelectedEntryID
        val rememberedNewestFirst by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_newestFirst) }
        _newestFirst = rememberedNewestFirst
        val rememberedMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_message) }
        _message = rememberedMessage
        return super.Evaluate(context, options)
    }

    /**
     * Every part and action of the screen lives here as a static function that takes the view as
     * an argument, so objects that hold only the view can invoke them.
     */
    companion object {
        /**
         * Shared by every text on the screen: one line, shrinking to 60 percent of its size before
         * it truncates.
         */
        private fun label(text: String, size: Double, color: Color = Color.white): View {
            return Text(verbatim = text).font(Font.agencyBold(size)).foregroundStyle(color).lineLimit(1).minimumScaleFactor(0.6)
        }

        private fun buttonLabel(text: String, size: Double, tone: OriginalBlitzStandardButtonTone = OriginalBlitzStandardButtonTone.orange): View {
            // Black text on a standard button background. Labels under 16 points, such as the
            // 14-point DELETE and DONE, get 6 points of padding; larger ones get 8.
            return label(text, size, Color.black).padding(if (size < 16.0) 6.0 else 8.0).background(OriginalBlitzStandardButtonBackground(tone))
        }

        /**
         * current maps to an empty string, so an up-to-date replay shows no badge. The other three
         * texts appear as the row's orange badge and inside onPrimaryAction's message.
         */
        private fun statusText(status: MatchReplayCompatibilityStatus): String {
            return when (status) {
                MatchReplayCompatibilityStatus.current -> ""
                MatchReplayCompatibilityStatus.compatible -> "COMPATIBLE"
                MatchReplayCompatibilityStatus.outdated -> "OUTDATED VERSION"
                MatchReplayCompatibilityStatus.unsupportedFormat -> "UNSUPPORTED FILE"
            }
        }

        // The screen: its root, the sized column, the overlays and the rows.

        /** The root: the library over black, taking imports and export results as they complete. */
        @JvmStatic
        fun composeBody(view: ReplayLibraryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Import and export completions come in as notifications under these names, so a
            // picker that finishes while the screen is up updates it. The task starts the
            // compatibility refresh alongside the appear handler.
            ZStack(content = ReplayLibraryViewCallback(view, 16) as () -> View)
                .accessibilityIdentifier("replayLibrary")
                .onAppear(perform = ReplayLibraryViewCallback(view, 14) as () -> Unit)
                .task { view.refreshCompatibilityManifest() }
                .onReceive(NotificationCenter.default.publisher(for_ = Notification.Name("BlockBlitzReplayImportDidComplete")), perform = ReplayLibraryViewDispatcher(view, 4) as (Notification) -> Unit)
                .onReceive(NotificationCenter.default.publisher(for_ = Notification.Name("BlockBlitzReplayExportDidComplete")), perform = ReplayLibraryViewDispatcher(view, 3) as (Notification) -> Unit)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun buildLibraryContent(view: ReplayLibraryView): View {
            // Layers in order: the black fill, which ignores the safe area, then two dispatched
            // layers drawn over it.
            return ComposeBuilder { composectx: ComposeContext ->
                Color.black.ignoresSafeArea().Compose(composectx)
                ComposeBuilder(ReplayLibraryViewDispatchFunction(view, 3)).Compose(composectx)
                ComposeBuilder(ReplayLibraryViewDispatchFunction(view, 0)).Compose(composectx)
                ComposeResult.ok
            }
        }

        /** The library laid out to the size it is offered. */
        @JvmStatic
        fun composeBodyContent(view: ReplayLibraryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // BlitzSizeReader passes the offered size on as a BlitzSizeProxy. The 480-point narrow
            // check and the 720-point list cap both read it.
            BlitzSizeReader(ReplayLibraryViewDispatcher(view, 0) as (BlitzSizeProxy) -> View).Compose(composectx)
            return ComposeResult.ok
        }

        /** Header, then the replays (or the empty state), then the toolbar of the selected replay. */
        @JvmStatic
        fun libraryContentBuilder(view: ReplayLibraryView, proxy: BlitzSizeProxy): View {
            // Resolved once per layout. The toolbar is built only when the selected id still
            // matches an entry, and selectionToolbarContent's !! relies on that.
            val hasSelection = view.selectedEntry != null
            return VStack(spacing = 12.0, content = MixedFieldsThunk(view, hasSelection, proxy, 8) as () -> View).padding(16.0)
        }

        @JvmStatic
        fun sizedLibraryContent(hasSelection: Boolean, view: ReplayLibraryView, proxy: BlitzSizeProxy): View =
            ComposeBuilder(BlitzSizeProxyContent(hasSelection, view, proxy, 8))

        @JvmStatic
        fun libraryContent(hasSelection: Boolean, view: ReplayLibraryView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(SwitchedComposableBuilder(view, proxy, 1)).Compose(composectx)
            // An empty entries list swaps the replay list for the empty state. entries and
            // sortedEntries always have the same count, so the check gives the same answer either
            // way.
            ComposeBuilder(if (view.entries.isEmpty) SwitchedComposableBuilder(view, proxy) else SwitchedComposableBuilder(view, proxy, 0)).Compose(composectx)
            if (hasSelection) {
                // The toolbar appears below the list, and only when a replay is selected.
                HStack(spacing = 8.0, content = ReplayLibraryViewCallback(view, 9) as () -> View).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** A narrow screen puts the title above the buttons; a wide one centres it between them. */
        @JvmStatic
        fun sizedHeaderContent(proxy: BlitzSizeProxy, view: ReplayLibraryView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // At 400 points wide the title stacks above the button row. At 600 points the title
            // sits in a ZStack over the row, centred between BACK on the left and the sort and
            // import buttons on the right.
            if (proxy.size.width < 480.0) {
                VStack(spacing = 8.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        (ReplayLibraryViewCallback(view, 12)() as View).Compose(composectx)
                        HStack(spacing = 10.0, content = ReplayLibraryViewCallback(view, 18) as () -> View).Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
            } else {
                // The title is composed after the buttons, so it lies above them in the ZStack.
                ZStack { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack(spacing = 10.0, content = ReplayLibraryViewCallback(view, 18) as () -> View).Compose(composectx)
                        (ReplayLibraryViewCallback(view, 12)() as View).Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun headerContent(view: ReplayLibraryView): View {
            // The Spacer pushes BACK to the leading edge and the sort and import buttons to the
            // trailing edge.
            return ComposeBuilder { composectx: ComposeContext ->
                Button(action = ReplayLibraryViewCallback(view, 2), label = ReplayLibraryViewCallback(view, 8))
                    .accessibilityIdentifier("replayLibraryBack").Compose(composectx)
                Spacer().Compose(composectx)
                Button(action = ReplayLibraryViewCallback(view, 6), label = ReplayLibraryViewCallback(view, 5))
                    .accessibilityIdentifier("replayLibrarySort").Compose(composectx)
                // Import has its own action object. The imported file reaches the screen later,
                // through the import notification.
                Button(action = ReplayLibraryViewImportReplayButtonAction(view), label = { ComposeBuilder(OriginalIconContent(20)) })
                    .accessibilityIdentifier("replayLibraryImport").Compose(composectx)
                ComposeResult.ok
            }
        }

        // The initial values of the screen's states.

        @JvmStatic
        fun initialReplayListState(): State<Array<MatchReplayLibraryEntry>> = State(arrayOf())

        @JvmStatic
        fun initialSelectedReplayState(): State<String?> = State(null)

        /**
         * true, so a fresh screen lists newest first.
         */
        @JvmStatic
        fun initialSortOrderState(): State<Boolean> = State(true)

        @JvmStatic
        fun initialDeleteConfirmationState(): State<MatchReplayLibraryEntry?> = State(null)

        @JvmStatic
        fun initialErrorState(): State<String?> = State(null)

        /** The screen has no search field, mode filter or loading state: these three are no state of it. */
        @JvmStatic
        fun initialSearchTextState(): State<String> = State("")

        @JvmStatic
        fun initialFilterState(): State<MatchReplayGameMode?> = State(null)

        @JvmStatic
        fun initialLoadingState(): State<Boolean> = State(false)

        // The buttons' fixed labels.

        @JvmStatic
        fun composeFirstContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = buttonLabel("IMPORT", 18.0).Compose(composectx)

        /**
         * SAVE and SHARE share the forward icon; only WATCH uses play.
         */
        @JvmStatic
        fun composeSecondContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = ReplayLibraryActionLabel("WATCH", ReplayLibraryActionIcon.play).Compose(composectx)

        @JvmStatic
        fun composeThirdContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = ReplayLibraryActionLabel("SAVE", ReplayLibraryActionIcon.forward).Compose(composectx)

        @JvmStatic
        fun composeFourthContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = ReplayLibraryActionLabel("SHARE", ReplayLibraryActionIcon.forward).Compose(composectx)

        /**
         * DELETE and DONE are 14-point gray labels, so buttonLabel gives them the smaller 6-point
         * padding.
         */
        @JvmStatic
        fun composeFifthContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = buttonLabel("DELETE", 14.0, OriginalBlitzStandardButtonTone.gray).Compose(composectx)

        @JvmStatic
        fun composeSixthContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = buttonLabel("DONE", 14.0, OriginalBlitzStandardButtonTone.gray).Compose(composectx)

        /**
         * An 18-point orange label, the same size as the save alert's SHARE label.
         */
        @JvmStatic
        fun composeSeventhContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = buttonLabel("TO A FILE", 18.0).Compose(composectx)

        @JvmStatic
        fun composeEighthContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = buttonLabel("CANCEL", 18.0, OriginalBlitzStandardButtonTone.gray).Compose(composectx)

        /** A message's text in its alert. */
        @JvmStatic
        fun composeText(text: String): View = ComposeBuilder(StringComposableDispatcher(text, 17))

        /**
         * verbatim shows the message as given instead of treating it as a localization key.
         */
        @JvmStatic
        fun composeBodyText(text: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = Text(verbatim = text).Compose(composectx)

        @JvmStatic
        fun libraryTitle(view: ReplayLibraryView): View = label("REPLAYS", 28.0)

        @JvmStatic
        fun closeButtonContent(view: ReplayLibraryView): View = buttonLabel("BACK", 18.0)

        /**
         * The label names the current order, not the order a tap switches to.
         */
        @JvmStatic
        fun sortMenuContent(view: ReplayLibraryView): View = buttonLabel(if (view.newestFirst) "NEWEST FIRST" else "OLDEST FIRST", 18.0, OriginalBlitzStandardButtonTone.gray)

        /** The replays, in a column no wider than 720 points. */
        @JvmStatic
        fun sizedListContent(proxy: BlitzSizeProxy, view: ReplayLibraryView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Caps the column width: an offered 1000 points gives a 720-point column, while 400
            // stays 400. A null changed value is passed on as 0.
            return ColorComposeDispatcher(minOf(proxy.size.width, 720.0), 9, view).invoke(composectx, composer, changed ?: 0) as ComposeResult
        }

        @JvmStatic
        fun composeReplayEntries(view: ReplayLibraryView, width: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (ReplayLibraryViewCallback(view, 4)() as View).frame(width = width).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun replayListContent(view: ReplayLibraryView): View {
            // The rows sit in a 10-point VStack inside a ScrollView, so a long library scrolls as
            // one column.
            return ScrollView { ->
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(spacing = 10.0) { -> ComposeBuilder(ReplayLibraryViewDispatchFunction(view, 2)) }.Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /** A row is keyed by its replay's id. */
        @JvmStatic
        fun entryId(entry: MatchReplayLibraryEntry): Any = entry.id

        @JvmStatic
        fun composeBodyRows(view: ReplayLibraryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Rows are keyed by entry id rather than by position. A row therefore keeps its
            // identity when the order flips or an entry above it is deleted.
            val sorted = view.sortedEntries
            ForEach(0 until sorted.count, id = { entryId(sorted[it]) }) { index -> replayEntriesView(view, index) }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The row of the replay at [index] in the chosen order. */
        @JvmStatic
        fun replayEntriesView(view: ReplayLibraryView, index: Int): View =
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> replayRowContent(view, index, composectx, composer, changed) }

        @JvmStatic
        fun replayRowContent(view: ReplayLibraryView, index: Int, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Reads sortedEntries again at compose time, so the index holds only against the same
            // order and count that ForEach used.
            ComposeBuilder(ReplayLibraryEntryLambda(view.sortedEntries[index], view)).Compose(composectx)
            return ComposeResult.ok
        }

        /** With no replays: the note, with IMPORT and BACK under it (smaller on a narrow screen). */
        @JvmStatic
        fun sizedEmptyContent(proxy: BlitzSizeProxy, view: ReplayLibraryView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Screens narrower than 480 points use 16-point labels; wider ones use 18.
            val size = if (proxy.size.width < 480.0) 16.0 else 18.0
            // The Spacers above and below centre the note and the two buttons vertically.
            VStack(spacing = 14.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Spacer().Compose(composectx)
                    (ReplayLibraryViewCallback(view, 3)() as View).Compose(composectx)
                    HStack(spacing = 10.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Button(action = ReplayLibraryViewAction(view, proxy, 0), label = { buttonLabel("IMPORT A REPLAY", size) }).accessibilityIdentifier("replayLibraryEmptyImport").Compose(composectx)
                            Button(action = ReplayLibraryViewAction(view, proxy, 1), label = { buttonLabel("MAIN MENU", size, OriginalBlitzStandardButtonTone.gray) }).accessibilityIdentifier("replayLibraryEmptyBack").Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    Spacer().Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * 70 percent white, dimmer than the header title.
         */
        @JvmStatic
        fun emptyStateContent(view: ReplayLibraryView): View = label("NO REPLAYS YET", 22.0, Color.white.opacity(0.7))

        @JvmStatic
        fun primaryAction(view: ReplayLibraryView, proxy: BlitzSizeProxy): Unit? {
            // Starts the document picker, then returns Unit to satisfy the Unit? result the caller
            // expects.
            view.beginImport()
            return Unit
        }

        /**
         * Leaves the screen through onBack.
         */
        @JvmStatic
        fun secondaryAction(view: ReplayLibraryView, proxy: BlitzSizeProxy): Unit? = dismissLibrary(view)

        /** What the selected replay can do: WATCH, SAVE, SHARE, DELETE, and DONE to let it go. */
        @JvmStatic
        fun selectionToolbarContent(view: ReplayLibraryView): View {
            // Relies on libraryContent building the toolbar only when hasSelection is true. With
            // no matching entry, the !! would throw.
            val entry = view.selectedEntry!!
            return ComposeBuilder { composectx: ComposeContext ->
                Button(action = ReplayLibraryViewCallback(view, 17), label = { ComposeBuilder(OriginalIconContent(21)) }).accessibilityIdentifier("replaySelectionWatch").Compose(composectx)
                // SAVE captures the entry read above. WATCH, SHARE, DELETE and DONE go through
                // callbacks that take only the view, so they read the selection at tap time.
                Button(action = ReplayLibraryViewThunk(view, entry, 5), label = { ComposeBuilder(OriginalIconContent(22)) }).accessibilityIdentifier("replaySelectionSave").Compose(composectx)
                Button(action = ReplayLibraryViewCallback(view, 7), label = { ComposeBuilder(OriginalIconContent(23)) }).accessibilityIdentifier("replaySelectionShare").Compose(composectx)
                Button(action = ReplayLibraryViewCallback(view, 1), label = { ComposeBuilder(OriginalIconContent(24)) }).accessibilityIdentifier("replaySelectionDelete").Compose(composectx)
                Button(action = ReplayLibraryViewCallback(view, 10), label = { ComposeBuilder(OriginalIconContent(25)) }).accessibilityIdentifier("replaySelectionDone").Compose(composectx)
                ComposeResult.ok
            }
        }

        /** The overlays: a deletion to confirm, where a save goes, a message, and the replay being watched. */
        @JvmStatic
        fun composeLibraryContent(view: ReplayLibraryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Layered by zIndex: the deletion and save dialogs at 30, the message at 31 so an
            // error raised from a dialog shows above it, and playback at 40 over everything.
            view.pendingDeletion?.let { entry -> ComposeBuilder(ReplayLibraryEntryLambda(view, entry, 4)).zIndex(30.0).Compose(composectx) }
            view.pendingExport?.let { entry ->
                BlitzAlert("SAVE REPLAY", maxWidth = 400.0, onClose = ReplayLibraryViewThunk(view, entry, 0) as () -> Unit) { ->
                    HStack(spacing = 10.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Button(action = ReplayLibraryViewThunk(view, entry, 1), label = { ComposeBuilder(OriginalIconContent(26)) }).accessibilityIdentifier("replayExportFile").Compose(composectx)
                            // pendingExport is cleared before sending, so the alert closes even
                            // when send then sets a message.
                            Button(action = { view.pendingExport = null; view.send(entry, share = true) }, label = { buttonLabel("SHARE", 18.0) }).accessibilityIdentifier("replayExportShare").Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                }.zIndex(30.0).Compose(composectx)
            }
            // Closing the alert clears message, and a new message replaces the one shown.
            view.message?.let { message ->
                BlitzAlert("REPLAYS", maxWidth = 400.0, onClose = { view.message = null }, content = StringActionThunk(message, 13) as () -> View).zIndex(31.0).Compose(composectx)
            }
            // The binding reports the session as presented while a replay is set. The close
            // closure sets playingReplay to null, which removes this overlay.
            view.playingReplay?.let { replay ->
                MatchReplayPlaybackSessionView(replay, Binding({ view.playingReplay != null }, ReplayLibraryViewDispatcher(view, 2) as (Boolean) -> Unit), { view.playingReplay = null }).zIndex(40.0).Compose(composectx)
            }
            return ComposeResult.ok
        }

        // One replay's row.

        @JvmStatic
        fun composeReplayRow(entry: MatchReplayLibraryEntry, view: ReplayLibraryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (ReplayLibraryViewThunk(view, entry, 2)() as View).Compose(composectx)
            return ComposeResult.ok
        }

        /** The row on its panel, lit while it is the selected one. */
        @JvmStatic
        fun replayRowView(entry: MatchReplayLibraryEntry, view: ReplayLibraryView): View {
            // Each row recomputes its status against the current manifest.
            val status = entry.compatibilityStatus(view.compatibilityManifest)
            // Selection is matched by id. The selected row's panel is 0.2 white and every other
            // row's is 0.08.
            val selected = view.selectedEntryID == entry.id
            return (ReplayLibrarySwitchSupplier(entry, view, status, 0)() as View)
                .padding(10.0)
                .background(RoundedRectangle(cornerRadius = 6.0).fill(Color.white.opacity(if (selected) 0.2 else 0.08)))
        }

        /** Its facts (a tap selects it), then its actions. */
        @JvmStatic
        fun buildReplayRow(entry: MatchReplayLibraryEntry, view: ReplayLibraryView, status: MatchReplayCompatibilityStatus): View {
            // The facts block is a single Button, kept apart from the action row beneath it.
            return VStack(alignment = HorizontalAlignment.leading, spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button(action = ReplayLibraryViewThunk(view, entry, 6), label = ReplayLibraryViewThunk(entry, view)).accessibilityIdentifier("replayRow-${entry.id}").Compose(composectx)
                    ComposeBuilder(ReplayLibraryEntryLambda(view, entry, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        @JvmStatic
        fun buildReplayRowInfo(entry: MatchReplayLibraryEntry, view: ReplayLibraryView): View {
            val status = entry.compatibilityStatus(view.compatibilityManifest)
            return VStack(alignment = HorizontalAlignment.leading, spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(ReplayLibraryViewRenderer(entry, view, status, 0)).Compose(composectx)
                    ComposeBuilder(ReplayLibraryViewRenderer(entry, view, status, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /** The mode, and how far this build can play it. */
        @JvmStatic
        fun composeReplayRowStatus(entry: MatchReplayLibraryEntry, view: ReplayLibraryView, status: MatchReplayCompatibilityStatus, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The title sits at the leading edge and the status badge is pushed to the trailing
            // edge. For current, the badge text is empty.
            HStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    replayRowTitle(entry).Compose(composectx)
                    Spacer().Compose(composectx)
                    (ReplayLibrarySwitchSupplier(entry, view, status, 1)() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun replayRowTitle(entry: MatchReplayLibraryEntry): View = label(entry.gameMode.replayDisplayName, 20.0)

        /**
         * The badge is 14-point orange text from statusText.
         */
        @JvmStatic
        fun replayRowStatusView(entry: MatchReplayLibraryEntry, view: ReplayLibraryView, status: MatchReplayCompatibilityStatus): View = label(statusText(status), 14.0, Color.orange)

        /** Score, lines, length and when it was played. */
        @JvmStatic
        fun composeReplayRowDetails(entry: MatchReplayLibraryEntry, view: ReplayLibraryView, status: MatchReplayCompatibilityStatus, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Turns stored milliseconds into seconds since the epoch, so 90500 ms gives 90.5 s.
            // Dividing by 1000.0 keeps the fraction.
            val completed = Date(timeIntervalSince1970 = entry.completedAtMilliseconds / 1000.0)
            label("SCORE ${entry.finalScore}   LINES ${entry.finalLines}   ${MatchReplayPlaybackSessionView.clockText(entry.durationMilliseconds)}", 16.0, Color.yellow).Compose(composectx)
            // An abbreviated date with a shortened time, formatted for the device's locale.
            label(completed.formatted(date = Date.FormatStyle.DateStyle.abbreviated, time = Date.FormatStyle.TimeStyle.shortened), 13.0, Color.white.opacity(0.7)).Compose(composectx)
            return ComposeResult.ok
        }

        /** WATCH (when this build can play it), SAVE and DELETE. */
        @JvmStatic
        fun composeReplayRowAction(entry: MatchReplayLibraryEntry, view: ReplayLibraryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // WATCH is disabled when status.isPlayable is false. SAVE and DELETE stay enabled, so
            // a replay that cannot be played can still be exported or removed.
            val status = entry.compatibilityStatus(view.compatibilityManifest)
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button(action = ReplayLibraryViewThunk(view, entry, 8), label = { ComposeBuilder(OriginalIconContent(21)) })
                        .disabled(!status.isPlayable).accessibilityIdentifier("replayWatch-${entry.id}").Compose(composectx)
                    Button(action = ReplayLibraryViewThunk(view, entry, 5), label = { ComposeBuilder(OriginalIconContent(22)) })
                        .accessibilityIdentifier("replaySave-${entry.id}").Compose(composectx)
                    Button(action = ReplayLibraryViewThunk(view, entry, 3), label = { ComposeBuilder(OriginalIconContent(24)) })
                        .accessibilityIdentifier("replayDelete-${entry.id}").Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        // The deletion's confirmation.

        @JvmStatic
        fun composeDeleteConfirmation(entry: MatchReplayLibraryEntry, view: ReplayLibraryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Closing the alert uses the same callback as the cancel button, so dismissing it
            // keeps the replay.
            BlitzAlert("DELETE REPLAY", maxWidth = 400.0, onClose = ReplayLibraryViewCallback(view, 15) as () -> Unit, content = ReplayLibraryViewThunk(view, entry, 4) as () -> View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun deleteConfirmationBuilder(entry: MatchReplayLibraryEntry, view: ReplayLibraryView): View {
            // 12 points separate the question from the buttons.
            return VStack(spacing = 12.0) { -> ComposeBuilder(ReplayLibraryEntryLambda(view, entry, 3)) }
        }

        @JvmStatic
        fun composeDeleteConfirmationDialog(entry: MatchReplayLibraryEntry, view: ReplayLibraryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (ReplayLibraryViewThunk(view, entry, 10)() as View).Compose(composectx)
            ComposeBuilder(ReplayLibraryEntryLambda(view, entry, 2)).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * The question names the mode through replayDisplayName, the same text as the row title.
         */
        @JvmStatic
        fun deleteConfirmationView(entry: MatchReplayLibraryEntry, view: ReplayLibraryView): View = Text(verbatim = "DELETE THIS ${entry.gameMode.replayDisplayName} REPLAY? IT CANNOT BE UNDONE.")

        @JvmStatic
        fun composeDeleteConfirmationOptions(entry: MatchReplayLibraryEntry, view: ReplayLibraryView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button(action = ReplayLibraryViewCallback(view, 13), label = ReplayLibraryViewThunk(view, entry, 9)).accessibilityIdentifier("replayLibraryConfirmDelete").Compose(composectx)
                    Button(action = ReplayLibraryViewCallback(view, 15), label = { ComposeBuilder(OriginalIconContent(27)) }).accessibilityIdentifier("replayLibraryCancelDelete").Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * An 18-point orange DELETE here, unlike the toolbar's 14-point gray one.
         */
        @JvmStatic
        fun deleteConfirmationActionView(entry: MatchReplayLibraryEntry, view: ReplayLibraryView): View = buttonLabel("DELETE", 18.0)

        // What the screen does.

        /** On appearing: the cached compatibility answer until the server's arrives, and the imports that came in meanwhile. */
        @JvmStatic
        fun handleAppear(view: ReplayLibraryView): Unit? {
            // When a cached manifest exists, it replaces the built-in one at once, so rows need
            // not wait for the fresh answer. Without one, the built-in manifest stays.
            MatchReplayRemoteService.shared.cachedCompatibilityManifest()?.let(ReplayLibraryViewDispatcher(view, 1) as (MatchReplayCompatibilityManifest) -> Unit)
            return ReplayLibraryViewCallback(view, 11)() as Unit?
        }

        @JvmStatic
        fun onCompatibilityManifest(view: ReplayLibraryView, manifest: MatchReplayCompatibilityManifest): Unit? {
            view.compatibilityManifest = manifest
            return Unit
        }

        /** Takes every imported file waiting in the inbox into the library, then lists the library again. */
        @JvmStatic
        fun importReplay(view: ReplayLibraryView): Unit? {
            // Shows any error the picker left first; later failures in the loop replace it.
            TetrisBlitzReplayFiles.consumeLastImportErrorCode()?.let { code -> view.message = "THE REPLAY COULD NOT BE IMPORTED ($code)." }
            // Each path is acknowledged after a successful import or discarded after a failure,
            // and the loop carries on past failures to the remaining paths.
            for (path in TetrisBlitzReplayFiles.pendingImportPaths()) {
                try {
                    view.store.importReplay(from = URL(string = "file://" + path))
                    TetrisBlitzReplayFiles.acknowledgePendingImport(path)
                } catch (error: Throwable) {
                    TetrisBlitzReplayFiles.discardPendingImport(path)
                    view.message = "THE REPLAY COULD NOT BE IMPORTED: ${error.aserror().localizedDescription}"
                }
            }
            return ReplayLibraryViewCallback(view, 0)() as Unit?
        }

        /**
         * Ignores the notification's contents and reads the pending inbox instead.
         */
        @JvmStatic
        fun onLibraryNotification(view: ReplayLibraryView, notification: Notification): Unit? = importReplay(view)

        @JvmStatic
        fun onAppNotification(view: ReplayLibraryView, notification: Notification): Unit? {
            // Export results carry no data used here; the error code is fetched from
            // TetrisBlitzReplayFiles.
            view.receiveExportResult()
            return Unit
        }

        @JvmStatic
        fun refreshReplays(view: ReplayLibraryView): Unit? {
            // A failed read shows its error and loads an empty list. The empty state then appears,
            // and onEntriesLoaded drops any selection.
            val loaded = try {
                view.store.entries()
            } catch (error: Throwable) {
                view.message = error.aserror().localizedDescription
                arrayOf()
            }
            return loaded.let(ReplayLibraryViewDispatcher(view, 8) as (Array<MatchReplayLibraryEntry>) -> Unit?)
        }

        /** The library as loaded; a selection that is no longer in it is dropped. */
        @JvmStatic
        fun onEntriesLoaded(view: ReplayLibraryView, entries: Array<MatchReplayLibraryEntry>): Unit? {
            // entries must be set before the check below, so that selectedEntry resolves against
            // the new list.
            view.entries = entries
            if (view.selectedEntry == null) view.selectedEntryID = null
            return Unit
        }

        @JvmStatic
        fun dismissLibrary(view: ReplayLibraryView): Unit? {
            view.onBack()
            return Unit
        }

        @JvmStatic
        fun toggleSortOrder(view: ReplayLibraryView): Unit? {
            // Selection is by id, so it survives the flip. A later onSelectionIndexChanged reads
            // the new order.
            view.newestFirst = !view.newestFirst
            return Unit
        }

        /** Whether this entry is the one selected. */
        @JvmStatic
        fun selectEntry(entry: MatchReplayLibraryEntry, view: ReplayLibraryView): Boolean = entry.id == view.selectedEntryID

        /** A tap on a row selects it, a second tap lets it go. */
        @JvmStatic
        fun onReplayRowClick(entry: MatchReplayLibraryEntry, view: ReplayLibraryView): Unit? {
            // With A selected, tapping A clears the selection and tapping B selects B.
            view.selectedEntryID = if (view.selectedEntryID == entry.id) null else entry.id
            return Unit
        }

        @JvmStatic
        fun clearSelection(view: ReplayLibraryView): Unit? {
            view.selectedEntryID = null
            return Unit
        }

        /** After a deletion the selection moves to the replay now at the same place in the list, or the last one. */
        @JvmStatic
        fun onSelectionIndexChanged(view: ReplayLibraryView, index: Int): Unit? {
            // With five entries and index 4 deleted, four remain and minOf(4, 3) selects the new
            // last one. With index 1 deleted, the entry that was at 2 now sits at 1 and is
            // selected. An empty list clears the selection.
            val sorted = view.sortedEntries
            view.selectedEntryID = if (sorted.isEmpty) null else sorted[minOf(index, sorted.count - 1)].id
            return Unit
        }

        /** The toolbar's WATCH: a replay this build can no longer play says so. */
        @JvmStatic
        fun onPrimaryAction(view: ReplayLibraryView): Unit? {
            // With nothing selected, this does nothing.
            val entry = view.selectedEntry ?: return Unit
            val status = entry.compatibilityStatus(view.compatibilityManifest)
            if (!status.isPlayable) {
                view.message = "THIS REPLAY CANNOT BE PLAYED HERE (${statusText(status)})."
                return Unit
            }
            // A playable replay continues on to the play path.
            return ReplayLibraryViewCallback(view, 19)() as Unit?
        }

        @JvmStatic
        fun runPlayAction(view: ReplayLibraryView): Unit? {
            // The selection is read again at this point; if it has gone, nothing plays.
            view.selectedEntry?.let(ReplayLibraryViewDispatcher(view, 7) as (MatchReplayLibraryEntry) -> Unit)
            return Unit
        }

        @JvmStatic
        fun onReplayRowAction(entry: MatchReplayLibraryEntry, view: ReplayLibraryView): Unit? = openEntry(entry, view)

        /** Loads the stored replay and plays it. */
        @JvmStatic
        fun openEntry(entry: MatchReplayLibraryEntry, view: ReplayLibraryView): Unit? {
            try {
                // store.replay can throw. The error then becomes the message and nothing plays.
                view.store.replay(id = entry.id).let(ReplayLibraryViewDispatcher(view, 5) as (MatchReplay) -> Unit)
            } catch (error: Throwable) {
                view.message = error.aserror().localizedDescription
            }
            return Unit
        }

        @JvmStatic
        fun playReplay(view: ReplayLibraryView, replay: MatchReplay): Unit? {
            // Setting this brings up the playback overlay at zIndex 40.
            view.playingReplay = replay
            return Unit
        }

        /** The session's presentation: set false, it closes. */
        @JvmStatic
        fun onToggleChanged(view: ReplayLibraryView, presented: Boolean): Unit? {
            // A true value changes nothing; only a dismissal is acted on.
            if (!presented) view.playingReplay = null
            return Unit
        }

        @JvmStatic
        fun requestExport(entry: MatchReplayLibraryEntry, view: ReplayLibraryView): Unit? {
            // Opens the SAVE REPLAY alert for this entry.
            view.pendingExport = entry
            return Unit
        }

        @JvmStatic
        fun clearPendingExport(entry: MatchReplayLibraryEntry, view: ReplayLibraryView): Unit? {
            // Closes the save alert without exporting anything.
            view.pendingExport = null
            return Unit
        }

        /** TO A FILE: through the save-document launcher. */
        @JvmStatic
        fun onExportChoice(entry: MatchReplayLibraryEntry, view: ReplayLibraryView): Unit? {
            // Clears the alert first, so it is gone whatever send then reports.
            view.pendingExport = null
            view.send(entry, share = false)
            return Unit
        }

        @JvmStatic
        fun shareSelectedReplay(view: ReplayLibraryView): Unit? {
            // The toolbar's SHARE skips the save alert and goes straight to the share path. It
            // also closes that alert if it was open.
            view.pendingExport = null
            view.selectedEntry?.let { view.send(it, share = true) }
            return Unit
        }

        @JvmStatic
        fun confirmDeleteEntry(entry: MatchReplayLibraryEntry, view: ReplayLibraryView): Unit? {
            // This only asks; the deletion itself happens in confirmDeletion.
            view.pendingDeletion = entry
            return Unit
        }

        @JvmStatic
        fun deleteSelectedReplay(view: ReplayLibraryView): Unit? {
            // With no selection this assigns null, so no dialog appears.
            view.pendingDeletion = view.selectedEntry
            return Unit
        }

        @JvmStatic
        fun cancelDeletion(view: ReplayLibraryView): Unit? {
            // Closes the dialog and leaves the replay and the selection as they were.
            view.pendingDeletion = null
            return Unit
        }

        /** Deletes the replay asked about; when it was the selected one, the selection moves on to the next. */
        @JvmStatic
        fun confirmDeletion(view: ReplayLibraryView): Unit? {
            // Reads and clears pendingDeletion first, so the dialog closes before the store is
            // touched. With nothing pending, it returns at once.
            val entry = view.pendingDeletion ?: return Unit
            view.pendingDeletion = null
            // The position is taken before deleting, and only when the deleted replay was the
            // selected one, because afterwards it can no longer be found in the list.
            val index = if (view.selectedEntryID == entry.id) view.sortedEntries.firstIndex(where = { it.id == entry.id }) else null
            try {
                // A failed delete shows its error, but the list is still refreshed.
                view.store.delete(id = entry.id)
            } catch (error: Throwable) {
                view.message = error.aserror().localizedDescription
            }
            // The refresh runs before the reselect: onEntriesLoaded drops the now-missing
            // selection, and the saved index then picks the replay now at that place.
            refreshReplays(view)
            index?.let(ReplayLibraryViewDispatcher(view, 9) as (Int) -> Unit)
            return Unit
        }
    }
}
