package tetris.blitz.android

import kotlin.reflect.KClass
import skip.foundation.Date
import skip.foundation.LocalizedStringResource
import skip.lib.Array
import skip.lib.Collection
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.sref
import skip.ui.AccessibilityCustomContentKey
import skip.ui.AccessibilityRotorContent
import skip.ui.AccessibilitySystemRotor
import skip.ui.Alignment
import skip.ui.Binding
import skip.ui.Edge
import skip.ui.FillStyle
import skip.ui.LocalizedStringKey
import skip.ui.Namespace
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.Text
import skip.ui.ToolbarPlacement
import skip.ui.View
import skip.ui.Visibility

/**
 * A view that also conforms to MutableStruct. Every modifier override below forwards its arguments
 * unchanged to View's own implementation, so each one behaves exactly as an unmodified View would.
 */
internal class PowerupSelectionView: View, MutableStruct {
    /**
     * Suspending hook, so it can only be invoked from a coroutine. It is null unless the
     * constructor is given one, so callers must handle the absent case.
     */
    private var onAbortPreparedTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Any?)? = null
    /**
     * Both the hook and its result are nullable, so a caller has to handle a missing hook and a
     * null run separately.
     */
    private var onBeginDailyChallengeAttempt: (() -> DailyChallengeRun?)? = null
    /**
     * Takes the finished run plus a Boolean outcome and may return null, so a resolution is never
     * guaranteed even when the hook exists.
     */
    private var onDailyChallengeAttemptFinished: ((DailyChallengeRun, Boolean) -> DailyChallengeAttemptResolution?)? = null
    /**
     * Pairs with onAbortPreparedTournamentAttempt. Both suspend and take the same configuration,
     * and both default to null.
     */
    private var onPrepareTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Any?)? = null
    private var onReturnToMainMenu: (() -> Unit)? = null
    /**
     * Receives the result together with a Date supplied by the caller of this hook.
     */
    private var onTournamentAttemptSealed: ((TournamentGameplayResult, Date) -> Unit)? = null
    /**
     * Takes the same snapshot type as onTournamentCheckpoint, so both hooks can be fed from one
     * snapshot source.
     */
    private var onTournamentAttemptStarted: ((TournamentGameplaySnapshot) -> Unit)? = null
    private var onTournamentCheckpoint: ((TournamentGameplaySnapshot) -> Unit)? = null
    /**
     * Synchronous Boolean check on a run configuration. It is null when the constructor receives
     * no gate.
     */
    private var tournamentAttemptGate: ((TournamentGameplayRunConfiguration) -> Boolean)? = null

    /**
     * The qualified super<View> call pins the body to View's implementation. If another supertype
     * ever declared the same member, an unqualified call would stop compiling.
     */
    override fun toolbarBackground(visibility: Visibility, vararg bars: ToolbarPlacement): View {
        return super<View>.toolbarBackground(visibility, *bars)
    }

    /**
     * The empty deprecation message gives no replacement hint. The override only forwards, so
     * removing the annotation would not change behaviour, but it would change warnings at call
     * sites.
     */
    @Deprecated("")
    override fun accessibilityAction(named: Text, action: () -> Unit): View {
        return super<View>.accessibilityAction(named, action)
    }

    @Deprecated("")
    override fun accessibilityCustomContent(key: AccessibilityCustomContentKey, label: Text, value: Any?): View {
        return super<View>.accessibilityCustomContent(key, label, value)
    }

    @Deprecated("")
    override fun accessibilityCustomContent(key: AccessibilityCustomContentKey, label: LocalizedStringKey, value: Any?): View {
        return super<View>.accessibilityCustomContent(key, label, value)
    }

    @Deprecated("")
    override fun <EntryModel> accessibilityRotor(key: LocalizedStringKey, entries: Array<EntryModel>, value: Any?): View {
        return super<View>.accessibilityRotor(key, entries, value)
    }

    @Deprecated("")
    override fun accessibilityCustomContent(label: Text, value: Text, emptyIfValueNil: Any?): View {
        return super<View>.accessibilityCustomContent(label, value, emptyIfValueNil)
    }

    @Deprecated("")
    override fun <EntryModel, ID> accessibilityRotor(key: LocalizedStringKey, entries: Array<EntryModel>, value: Any?, value2: Any?): View {
        return super<View>.accessibilityRotor(key, entries, value, value2)
    }

    @Deprecated("")
    override fun accessibilityCustomContent(key: LocalizedStringKey, label: String, value: Any?): View {
        return super<View>.accessibilityCustomContent(key, label, value)
    }

    @Deprecated("")
    override fun <EntryModel: Identifiable<*>> accessibilityRotor(label: Text, entries: Array<EntryModel>, value: Any?): View {
        return super<View>.accessibilityRotor(label, entries, value)
    }

    @Deprecated("")
    override fun accessibilityCustomContent(key: LocalizedStringKey, label: Text, value: Any?): View {
        return super<View>.accessibilityCustomContent(key, label, value)
    }

    @Deprecated("")
    override fun <EntryModel, ID> accessibilityRotor(label: Text, entries: Array<EntryModel>, entryID: Any?, value: Any?): View {
        return super<View>.accessibilityRotor(label, entries, entryID, value)
    }

    @Deprecated("")
    override fun accessibilityCustomContent(key: LocalizedStringKey, label: LocalizedStringKey, value: Any?): View {
        return super<View>.accessibilityCustomContent(key, label, value)
    }

    override fun confirmationDialog(title: Text, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions)
    }

    /**
     * Forwards the KClass, the optional namespace ID and the items unchanged. A null id reaches
     * View's implementation as null.
     */
    @Deprecated("")
    override fun dragContainer(sources: KClass<*>, id: Namespace.ID?, items: Array<Any>, dragSource: (Array<Any>) -> Collection<*>): View {
        return super<View>.dragContainer(sources, id, items, dragSource)
    }

    override fun <D> navigationDestination(item: Binding<D>, destination: (D) -> View): View {
        return super<View>.navigationDestination(item, destination)
    }

    /**
     * eoFill and antialiased are passed through without defaults, so callers choose both
     * explicitly.
     */
    override fun overlay(overlay: ShapeStyle, shape: Shape, eoFill: Boolean, antialiased: Boolean): View {
        return super<View>.overlay(overlay, shape, eoFill, antialiased)
    }

    @Deprecated("")
    override fun accessibilityRotor(label: LocalizedStringResource, textRanges: Array<kotlin.ranges.i>): View {
        return super<View>.accessibilityRotor(label, textRanges)
    }

    /**
     * A null presenting value is forwarded as is. The actions and message closures take T, so they
     * apply only when a value is present.
     */
    override fun <T> alert(title: LocalizedStringResource, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.alert(title, isPresented, presenting, actions, message)
    }

    /**
     * Edge.Set is forwarded unchanged, so the same edge set reaches View's implementation.
     */
    override fun background(style: ShapeStyle, edges: Edge.Set): View {
        return super<View>.background(style, edges)
    }

    override fun <T> confirmationDialog(title: LocalizedStringResource, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, presenting, actions, message)
    }

    @Deprecated("")
    override fun <EntryModel> accessibilityRotor(label: LocalizedStringResource, entries: Array<EntryModel>, entryLabel: Any?): View {
        return super<View>.accessibilityRotor(label, entries, entryLabel)
    }

    override fun alert(title: LocalizedStringResource, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }

    /**
     * This overload takes a FillStyle, while the overload at 162 takes separate eoFill and
     * antialiased flags. Both forward unchanged.
     */
    override fun background(style: ShapeStyle, shape: Shape, fillStyle: FillStyle): View {
        return super<View>.background(style, shape, fillStyle)
    }

    override fun confirmationDialog(title: LocalizedStringResource, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions)
    }

    /**
     * Content-and-alignment form of overlay. It mirrors background(content, alignment) further
     * down.
     */
    override fun overlay(content: View, alignment: Alignment): View {
        return super<View>.overlay(content, alignment)
    }

    @Deprecated("")
    override fun <EntryModel, ID> accessibilityRotor(label: LocalizedStringResource, entries: Array<EntryModel>, entryID: Any?, entryLabel: Any?): View {
        return super<View>.accessibilityRotor(label, entries, entryID, entryLabel)
    }

    override fun alert(title: LocalizedStringResource, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View {
        return super<View>.alert(title, isPresented, actions, message)
    }

    override fun background(style: ShapeStyle, shape: Shape, eoFill: Boolean, antialiased: Boolean): View {
        return super<View>.background(style, shape, eoFill, antialiased)
    }

    override fun confirmationDialog(title: LocalizedStringResource, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View, message: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions, message)
    }

    @Deprecated("")
    override fun accessibilityRotor(systemRotor: AccessibilitySystemRotor, entries: () -> AccessibilityRotorContent): View {
        return super<View>.accessibilityRotor(systemRotor, entries)
    }

    /**
     * This form has no message closure. The five-argument form at 192 adds one.
     */
    override fun <T> alert(title: LocalizedStringKey, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View): View {
        return super<View>.alert(title, isPresented, presenting, actions)
    }

    override fun background(content: View, alignment: Alignment): View {
        return super<View>.background(content, alignment)
    }

    override fun <T> confirmationDialog(title: LocalizedStringKey, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, presenting, actions)
    }

    @Deprecated("")
    override fun accessibilityRotor(systemRotor: AccessibilitySystemRotor, textRanges: Array<kotlin.ranges.i>): View {
        return super<View>.accessibilityRotor(systemRotor, textRanges)
    }

    override fun <T> alert(title: LocalizedStringKey, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.alert(title, isPresented, presenting, actions, message)
    }

    override fun <T> confirmationDialog(title: LocalizedStringKey, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, presenting, actions, message)
    }

    @Deprecated("")
    override fun <EntryModel: Identifiable<*>> accessibilityRotor(systemRotor: AccessibilitySystemRotor, entries: Array<EntryModel>, entryLabel: Any?): View {
        return super<View>.accessibilityRotor(systemRotor, entries, entryLabel)
    }

    override fun alert(title: LocalizedStringKey, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }

    override fun confirmationDialog(title: LocalizedStringKey, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions)
    }

    @Deprecated("")
    override fun <EntryModel, ID> accessibilityRotor(systemRotor: AccessibilitySystemRotor, entries: Array<EntryModel>, entryID: Any?, entryLabel: Any?): View {
        return super<View>.accessibilityRotor(systemRotor, entries, entryID, entryLabel)
    }

    override fun alert(title: LocalizedStringKey, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View {
        return super<View>.alert(title, isPresented, actions, message)
    }

    override fun confirmationDialog(title: LocalizedStringKey, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View, message: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions, message)
    }

    @Deprecated("")
    override fun accessibilityRotor(key: LocalizedStringKey, entries: () -> AccessibilityRotorContent): View {
        return super<View>.accessibilityRotor(key, entries)
    }

    /**
     * Uses a getter and setter pair in place of a Binding. Both closures are handed on, so
     * presentation state stays owned by the caller.
     */
    override fun alert(title: Text, getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, actions: View): View {
        return super<View>.alert(title, getIsPresented, setIsPresented, actions)
    }

    /**
     * titleVisibility is an Int here, but a Visibility in the Binding-based overloads, so the two
     * families are not interchangeable.
     */
    override fun confirmationDialog(title: Text, getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, titleVisibility: Int, actions: View): View {
        return super<View>.confirmationDialog(title, getIsPresented, setIsPresented, titleVisibility, actions)
    }

    @Deprecated("")
    override fun accessibilityRotor(key: LocalizedStringKey, textRanges: Array<kotlin.ranges.i>): View {
        return super<View>.accessibilityRotor(key, textRanges)
    }

    /**
     * Same getter and setter form as above, with an extra message view passed on unchanged.
     */
    override fun alert(title: Text, getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, actions: View, message: View): View {
        return super<View>.alert(title, getIsPresented, setIsPresented, actions, message)
    }

    override fun confirmationDialog(title: Text, getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, titleVisibility: Int, actions: View, message: View): View {
        return super<View>.confirmationDialog(title, getIsPresented, setIsPresented, titleVisibility, actions, message)
    }

    /**
     * Text-titled generic alert. It matches the LocalizedStringKey and LocalizedStringResource
     * forms except for the title type.
     */
    override fun <T> alert(title: Text, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View): View {
        return super<View>.alert(title, isPresented, presenting, actions)
    }

    override fun <T> confirmationDialog(title: Text, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, presenting, actions)
    }

    override fun <T> alert(title: Text, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.alert(title, isPresented, presenting, actions, message)
    }

    override fun <T> confirmationDialog(title: Text, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, presenting, actions, message)
    }

    @Deprecated("")
    override fun accessibilityRotor(label: Text, entries: () -> AccessibilityRotorContent): View {
        return super<View>.accessibilityRotor(label, entries)
    }

    /**
     * The simplest Text-titled alert, with actions only. It forwards without adding a message.
     */
    override fun alert(title: Text, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }

    @Deprecated("")
    override fun accessibilityRotor(label: Text, textRanges: Array<kotlin.ranges.i>): View {
        return super<View>.accessibilityRotor(label, textRanges)
    }

    override fun alert(title: Text, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View {
        return super<View>.alert(title, isPresented, actions, message)
    }

    /**
     * Text-titled dialog with a Binding and a Visibility. It is the counterpart of the getter and
     * setter form at 248.
     */
    override fun confirmationDialog(title: Text, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View, message: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions, message)
    }

    // Delegates to the memberwise constructor, which supplies its own defaults for the remaining properties.
    constructor(settings: GameSettings, modeConfiguration: GameplayModeConfiguration = GameplayModeConfiguration.standard.sref(), battleContext: GameCenterBattleLaunchContext? = null, tournamentRunConfiguration: TournamentGameplayRunConfiguration? = null, tournamentAttemptGate: ((TournamentGameplayRunConfiguration) -> Boolean)? = null, onPrepareTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Any?)? = null, onAbortPreparedTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Any?)? = null, onTournamentAttemptStarted: ((TournamentGameplaySnapshot) -> Unit)? = null, onTournamentCheckpoint: ((TournamentGameplaySnapshot) -> Unit)? = null, onTournamentAttemptSealed: ((TournamentGameplayResult, Date) -> Unit)? = null, dailyChallengeRun: DailyChallengeRun? = null, onBeginDailyChallengeAttempt: (() -> DailyChallengeRun?)? = null, onDailyChallengeAttemptFinished: ((DailyChallengeRun, Boolean) -> DailyChallengeAttemptResolution?)? = null, onReturnToMainMenu: (() -> Unit)? = null): this(settings = settings, modeConfiguration = modeConfiguration, battleContext = battleContext, tournamentRunConfiguration = tournamentRunConfiguration, tournamentAttemptGate = tournamentAttemptGate, onPrepareTournamentAttempt = onPrepareTournamentAttempt, onAbortPreparedTournamentAttempt = onAbortPreparedTournamentAttempt, onTournamentAttemptStarted = onTournamentAttemptStarted, onTournamentCheckpoint = onTournamentCheckpoint, onTournamentAttemptSealed = onTournamentAttemptSealed, dailyChallengeRun = dailyChallengeRun, onBeginDailyChallengeAttempt = onBeginDailyChallengeAttempt, onDailyChallengeAttemptFinished = onDailyChallengeAttemptFinished, onReturnToMainMenu = onReturnToMainMenu, privatep = null)
}
