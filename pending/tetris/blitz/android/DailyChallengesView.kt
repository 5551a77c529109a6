package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.Timer
import skip.lib.Array
import skip.lib.infinity
import skip.model.publisher
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Environment
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.LocalizedStringKey
import skip.ui.ScrollView
import skip.ui.ShapeStyle
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack
import skip.ui.linvokeComposable

/**
 * Daily challenge screen: shows either the list of today's challenges or, once a difficulty is
 * picked, the powerup selection for that challenge.
 */
internal class DailyChallengesView: View {
    private val _manager: State<DailyChallengeManager>
    private val manager: DailyChallengeManager
        get() = _manager.wrappedValue
    /**
     * Nil means the challenge list is shown; a value switches the screen to powerup selection for
     * that difficulty.
     */
    private var selectedDifficulty: DailyChallengeDifficulty?
        get() = _selectedDifficulty.wrappedValue
        set(newValue) {
            _selectedDifficulty.wrappedValue = newValue
        }
    private val _selectedDifficulty = State<DailyChallengeDifficulty?>(initialValue = null)
    private val _goldStore = Environment<GoldStore>()
    private val goldStore: GoldStore
        get() = _goldStore.wrappedValue
    private var resetTimer: Timer?
        get() = _resetTimer.wrappedValue
        set(newValue) {
            _resetTimer.wrappedValue = newValue
        }
    /**
     * Created and cleared by startResetTimer and stopResetTimer, which run when the screen appears
     * and disappears.
     */
    private val _resetTimer = State<Timer?>(initialValue = null)

    private fun powerupSelection(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            linvokeComposable {
                val selected = selectedDifficulty
                // If there is no selection, no current set, no slot for the difficulty, or no
                // catalog entry for the slot's ID, the list is shown instead, so a stale selection
                // never shows an empty screen.
                if (selected != null) {
                    val slot = manager.currentSet?.slot(selected)
                    if (slot != null) {
                        val definition = DailyChallengeCatalog.definition(slot.challengeID)
                        if (definition != null) {
                            // The mode ID joins "daily-" with the difficulty's raw value, so each
                            // difficulty gets its own ID. Play starts the challenge using today's
                            // set ID and the slot's challenge ID.
                            PowerupSelectionView(
                                settings = settings,
                                modeConfig = GameplayModeConfiguration(
                                    modeID = "daily-" + selected.rawValue,
                                    modeName = definition.prompt,
                                    modeDescription = "2 minute Blitz",
                                    gameTime = OriginalBlitzCoreMechanics.gameTime,
                                    powerUpChance = OriginalBlitzCoreMechanics.powerUpPace,
                                    3
                                ),
                                onPlay = {
                                    MenuSoundManager.shared.play("ui_play")
                                    AppNavigationStore.shared.startChallenge(OriginalGameplayController.dailySetId(manager.todayDate), slot.challengeID, false)
                                },
                                onSelectionChange = { powerups: Array<String>, count: Int ->
                                },
                                onBack = {
                                    selectedDifficulty = null
                                    prepareForPresentation()
                                }
                            ).environmentObject(goldStore).Compose(composectx)
                        }
                        else {
                            challengeList.Compose(composectx)
                        }
                    }
                    else {
                        challengeList.Compose(composectx)
                    }
                }
                else {
                    challengeList.Compose(composectx)
                }
            }
            ComposeResult.ok
        }
    }

    /**
     * Widths of 350 or less count as compact and shrink the back button from 150x48 to 112x44. A
     * width of 350 is compact; 351 is not.
     */
    private val challengeList: View
        get() = ZStack(content = {
            ComposeBuilder { composectx: ComposeContext ->
                SizeView(content = { size ->
                    ComposeBuilder { composectx: ComposeContext ->
                        val isCompact = size.width <= 350.0
                        ZStack(alignment = Alignment.topLeading, content = {
                            ComposeBuilder { composectx: ComposeContext ->
                                // Header back button
                                Button(action = {
                                }, label = {
                                    ComposeBuilder { composectx: ComposeContext ->
                                        Text(LocalizedStringKey("BACK"))
                                            .font(Font.agencyBold(20.0))
                                            .foregroundStyle(Color.black)
                                            .frame(width = if (isCompact) 112.0 else 150.0, height = if (isCompact) 44.0 else 48.0)
                                            .Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }).Compose(composectx)

                                VStack(spacing = 0.0, content = {
                                    ComposeBuilder { composectx: ComposeContext ->
                                        // Leaves room for the header
                                        Color.clear
                                            .frame(height = 112.0)
                                            .Compose(composectx)

                                        // Reset countdown, refreshed every second
                                        BlitzAnimationTimelineView(1.0) { date: Date ->
                                            ComposeBuilder { composectx: ComposeContext ->
                                                Text(resetLabel(date))
                                                    .font(Font.agencyBold(18.0))
                                                    .foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.13))
                                                    .blitzMonospacedDigitCompat()
                                                    .frame(maxWidth = Double.infinity)
                                                    .frame(height = 38.0)
                                                    .background(Color.black.opacity(0.48) as ShapeStyle)
                                                    .Compose(composectx)
                                                ComposeResult.ok
                                            }
                                        }.Compose(composectx)

                                        OriginalBlitzStandardDividerBar()
                                            .Compose(composectx)

                                        // Challenge sections
                                        ScrollView(content = {
                                            ComposeBuilder { composectx: ComposeContext ->
                                                dailyChallengeRows
                                                    .padding(edges = Edge.Set.vertical, length = 8.0)
                                                    .Compose(composectx)
                                                ComposeResult.ok
                                            }
                                        })
                                            .padding(edges = Edge.Set.horizontal, length = 10.0)
                                            .padding(edges = Edge.Set.bottom, length = 74.0)
                                            .Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }).Compose(composectx)
                                ComposeResult.ok
                            }
                        }).Compose(composectx)
                        ComposeResult.ok
                    }
                }).Compose(composectx)
                ComposeResult.ok
            }
        })

    /**
     * Rows follow the order of DailyChallengeDifficulty.allCases. A difficulty with no slot or no
     * catalog definition is skipped without a placeholder.
     */
    private val dailyChallengeRows: View
        get() = VStack(spacing = 0.0, content = {
            ComposeBuilder { composectx: ComposeContext ->
                ForEach(DailyChallengeDifficulty.allCases, { it }) { difficulty ->
                    ComposeBuilder { composectx: ComposeContext ->
                        val slot = manager.currentSet?.slot(difficulty)
                        if (slot != null) {
                            val definition = DailyChallengeCatalog.definition(slot.challengeID)
                            if (definition != null) {
                                // Locked difficulties are still listed; isUnlocked is passed
                                // through for the row to use. The tap handler prepares the screen
                                // and plays the sound before the selection switches the view.
                                DailyChallengeRow(
                                    difficulty = difficulty,
                                    definition = definition,
                                    slot = slot,
                                    isUnlocked = manager.isUnlocked(difficulty),
                                    action = {
                                        prepareForPresentation()
                                        MenuSoundManager.shared.play("ui_intoMenu")
                                        selectedDifficulty = difficulty
                                    }
                                ).Compose(composectx)
                                // No divider after the last row
                                if (difficulty != DailyChallengeDifficulty.hard) {
                                    // Only the hard row is checked, so if hard's row is skipped,
                                    // the row before it still ends with a divider.
                                    OriginalBlitzStandardDividerBar()
                                        .Compose(composectx)
                                }
                            }
                        }
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        })

    init {
        // Wraps the shared manager in State, so every instance of this view reads the same daily
        // set.
        _manager = State(wrappedValue = DailyChallengeManager.shared)
    }

    /**
     * The list and powerup selection replace each other in one ZStack; selectedDifficulty decides
     * which is built.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ZStack(content = {
                ComposeBuilder { composectx: ComposeContext ->
                    if (selectedDifficulty != null) {
                        // Makes powerup selection fill the whole screen rather than sizing to its
                        // content.
                        powerupSelection()
                            .frame(maxWidth = Double.infinity, maxHeight = Double.infinity)
                            .Compose(composectx)
                    }
                    else {
                        challengeList
                            .Compose(composectx)
                    }
                    // Clearing the selection on a save slot change returns to the list and
                    // prepares again, so a challenge chosen under the previous slot is not kept.
                    // Menu interaction sounds are enabled only while the list is shown.
                    ComposeResult.ok
                }
            })
                .onAppear(perform = ::prepareForPresentation)
                .onAppear(perform = ::startResetTimer)
                .onDisappear(perform = ::stopResetTimer)
                .onReceive(publisher = NotificationCenter.default.publisher(for_ = Notification.Name.saveSlotDidChange), perform = { it: Notification ->
                    selectedDifficulty = null
                    prepareForPresentation()
                })
                .navigationBarBackButtonHidden(true)
                .menuInteractionSounds(selectedDifficulty == null)
                .accessibilityIdentifier(identifier = "daily-challenges-screen")
                .Compose(composectx)
        }
    }

}
