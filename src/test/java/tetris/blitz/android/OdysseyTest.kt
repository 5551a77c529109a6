/*
 * Tests Odyssey runs at two levels. Some tests save a run through OdysseyRunSaveStore, start
 * MainActivity and tap through the Odyssey home, shop and rounds, reloading the store after each
 * purchase, sale or round. Others build an OdysseyRunState, or a GameState set up by
 * configureOdysseyRound, and check targets, rewards, perks and X minos directly. passed() makes a
 * minimal passing round result. scoreOnTheBoard adds score to the GameState that the board view
 * draws, so a round can pass on its clock without being played.
 */
package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skip.foundation.formatted
import skip.lib.arrayOf
import skip.lib.setOf
import skip.ui.Screen

// Odyssey: a run played round by round, its shop, its save and its summary.
@RunWith(RobolectricTestRunner::class)
class OdysseyTest {
    /**
     * The first Power-Up the shop can offer; the save, shop and buying tests use it.
     */
    private val powerup = PowerupType.odysseyShopCases[0]

    /**
     * A result with only the score set: extra gold, lines, used Power-Ups and the finisher are
     * zero or off, and the final multiplier is 1.
     */
    private fun passed(score: Long) = OdysseyRoundResult(score = score, extraGoldBonus = 0, linesCleared = 0, finalMultiplier = 1.0, powerupsUsed = 0, finisherUsed = false)

    /** Scores on the state the round's board draws: the program offers no way to score it but play. */
    private fun scoreOnTheBoard(screen: Screen, score: Long) {
        // Takes the native board view under the gameBoard node; firstNotNullOf throws if there is
        // none.
        val board = screen.find("gameBoard")!!.walk().firstNotNullOf { it.attrs["view"] as? TetrisBlitzNativeBoardView }
        (TetrisBlitzNativeBoardView::class.java.getDeclaredField("gameState").apply { isAccessible = true }.get(board) as GameState).addScore(score, 0, 0)
    }

    @Test fun aRestoredBossOrderKeepsEachNostalgicPowerupOnceInItsOrderAndAddsTheMissingOnes() {
        // The given order repeats quake and holds a Power-Up that does not appear in the expected
        // order. The result keeps the first quake and then lazers, and appends time shift and
        // multiplier in selectableCases order.
        val order = OdysseyRunState(nostalgicBossPowerupOrder = arrayOf(PowerupType.nostalgicQuake, powerup, PowerupType.nostalgicQuake, PowerupType.nostalgicLazers)).nostalgicBossPowerupOrder
        val rest = PowerupType.selectableCases.filter { it == PowerupType.nostalgicTimeShift || it == PowerupType.nostalgicMultiplier }
        assertEquals(listOf(PowerupType.nostalgicQuake, PowerupType.nostalgicLazers) + rest.toList(), order.toList())
    }

    @Test fun aSavedShopResumesAfterTheAppStartsAgainBuysAndPlaysTheNextRoundToItsTarget() {
        val perk = OdysseyPerkType.easierMultiplierCascade
        // The price plus 50 coins, so buying the powerup leaves exactly 50.
        val run = OdysseyRunState(round = 2, rCoins = OdysseyRules.price(powerup) + 50, ownedPerks = setOf(perk))
        // Saved in the shop phase with one powerup offer and perk owned, as a run that stopped
        // while its shop was open.
        OdysseyRunSaveStore.shared.save(OdysseyRunSaveSnapshot(run.snapshot, OdysseyRunSavePhase.shop, null, OdysseyRCoinReward(0, 0, 0), arrayOf(OdysseyShopOffer.powerup(powerup)), true, false))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("ODYSSEY")
        screen.advance(500)
        screen.tap("Continue Odyssey run")
        screen.advance(2000)
        assertNotNull(screen.text, screen.find("ODYSSEY SHOP"))
        screen.tap(powerup.displayName.uppercase())
        // The purchase is saved at once: the reloaded run holds the powerup in its pool and 50
        // coins.
        val bought = checkNotNull(OdysseyRunSaveStore.shared.load()).runState
        assertEquals(arrayOf(powerup), bought.weightedPowerupPool)
        assertEquals(50, bought.rCoins)
        // Sold now: the row no longer buys.
        assertTrue(screen.text, "Text \"SOLD\"" in screen.text)
        // Counts the pieces that the text splits into at the Power-Up's name, one more than its
        // Text occurrences; a larger count later means the name appears in more places.
        val named = { screen.text.split("Text \"${powerup.displayName.uppercase()}\"").size }
        val inShop = named()
        screen.tap("odysseyShop.inventory")
        assertTrue(screen.text, named() > inShop)
        // The sheet sells an owned perk for its sell value (a common perk's, which is not a Power-Up's).
        screen.tap("Sell for ${OdysseyRules.sellValue(perk).formatted()} Odyssey Coins")
        val sold = checkNotNull(OdysseyRunSaveStore.shared.load()).runState
        assertTrue(sold.ownedPerks.isEmpty)
        assertEquals(50 + OdysseyRules.sellValue(perk), sold.rCoins)
        // Starts round 3, whose HUD must show the round number and the target computed for round
        // 3.
        screen.tap("odysseyShop.nextRound")
        screen.advance(2000)
        val hud = checkNotNull(screen.find("odysseyRoundHUD")).toString()
        assertTrue(hud, "Text \"3\"" in hud && "Text \"${OdysseyRunState(round = 3).currentTargetScore.formatted()}\"" in hud)
        val saved = checkNotNull(OdysseyRunSaveStore.shared.load())
        // Starting the round moves the save to the playing phase, with round 3.
        assertEquals(OdysseyRunSavePhase.playing, saved.phase)
        assertEquals(3, saved.runState.round)
        // The round's pause menu offers the run's inventory, which holds the Power-Up bought.
        val inRound = named()
        screen.tap("pauseButton")
        screen.tap("INVENTORY")
        assertTrue(screen.text, named() > inRound)
    }

    @Test fun theShopsPickedOfferBuysOnlyOnceConfirmedSellsBackAndItsMenuButtonClosesDetailsBeforeLeaving() {
        val other = PowerupType.odysseyShopCases[1]
        // Two offers, with coins for the second one plus 50.
        OdysseyRunSaveStore.shared.save(OdysseyRunSaveSnapshot(OdysseyRunState(round = 2, rCoins = OdysseyRules.price(other) + 50).snapshot, OdysseyRunSavePhase.shop, null, OdysseyRCoinReward(0, 0, 0), arrayOf(OdysseyShopOffer.powerup(powerup), OdysseyShopOffer.powerup(other)), true, false))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("ODYSSEY")
        screen.advance(500)
        screen.tap("Continue Odyssey run")
        screen.advance(2000)
        // ▶ picks the second offer; BUY asks, CANCEL buys nothing, CONFIRM buys it.
        screen.tap("odysseyShop.next")
        screen.tap("odysseyShop.buy")
        // CANCEL closes the confirmation without buying; the second BUY is the one that is
        // confirmed.
        screen.tap("CANCEL")
        screen.tap("odysseyShop.buy")
        screen.tap("CONFIRM")
        val bought = checkNotNull(OdysseyRunSaveStore.shared.load()).runState
        // Only the second offer is in the pool, once, although BUY was tapped twice.
        assertEquals(arrayOf(other), bought.weightedPowerupPool)
        assertEquals(50, bought.rCoins)
        // The bought Power-Up sells back for its sell value.
        screen.tap("odysseyShop.sell")
        val sold = checkNotNull(OdysseyRunSaveStore.shared.load()).runState
        assertTrue(sold.weightedPowerupPool.isEmpty)
        // The coins are back to 50 plus the sell value, and the pool is empty.
        assertEquals(50 + OdysseyRules.sellValue(other), sold.rCoins)
        screen.tap("odysseyShop.details")
        assertNotNull(screen.text, screen.find("odysseyShop.offerDetails"))
        // With details open, the first menu tap only closes them; the second leaves the shop.
        screen.tap("odysseyShop.mainMenu")
        assertNull(screen.text, screen.find("odysseyShop.offerDetails"))
        screen.tap("odysseyShop.mainMenu")
        screen.advance(2000)
        assertNull(screen.text, screen.find("ODYSSEY SHOP"))
    }

    @Test fun leavingTheShopReturnsHomeWithTheRunSavedInItsShopForTheContinueStrip() {
        // A shop save with one offer and 40 coins, to be left and resumed.
        OdysseyRunSaveStore.shared.save(OdysseyRunSaveSnapshot(OdysseyRunState(round = 2, rCoins = 40).snapshot, OdysseyRunSavePhase.shop, null, OdysseyRCoinReward(0, 0, 0), arrayOf(OdysseyShopOffer.powerup(powerup)), true, false))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("ODYSSEY")
        screen.advance(500)
        screen.tap("Continue Odyssey run")
        screen.advance(2000)
        // The run screen's header stands over the shop.
        screen.tap("← Menu")
        screen.advance(2000)
        assertNull(screen.text, screen.find("ODYSSEY SHOP"))
        // Leaving keeps the save in its shop phase, so Continue reopens the shop.
        assertEquals(OdysseyRunSavePhase.shop, checkNotNull(OdysseyRunSaveStore.shared.load()).phase)
        screen.tap("Continue Odyssey run")
        screen.advance(2000)
        assertNotNull(screen.text, screen.find("ODYSSEY SHOP"))
    }

    @Test fun theHomeShowsASavedRunsLevelablePowerUpWhoseArrowOpensAndClosesItsUpgrade() {
        // The first levelable Power-Up that is also selectable; first throws if there is none.
        val levelable = checkNotNull(PowerupLevelRules.levelablePowerups.first { PowerupType.selectableCases.contains(it) })
        // Put in the saved run's pool so the home lists it with its upgrade arrow.
        val run = OdysseyRunState(round = 2, weightedPowerupPool = arrayOf(levelable))
        OdysseyRunSaveStore.shared.save(OdysseyRunSaveSnapshot(run.snapshot, OdysseyRunSavePhase.shop, null, OdysseyRCoinReward(0, 0, 0), arrayOf(), true, false))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("ODYSSEY")
        screen.advance(500)
        // The current level is read from the Odyssey level store, and the expected line is built
        // from it rather than from a fixed number.
        val level = PowerupLevelStore.odyssey.level(levelable)
        val upgrade = "Text \"LV $level TO LV ${level + 1}\""
        // The upgrade line is not shown until its arrow is tapped.
        assertFalse(screen.text, upgrade in screen.text)
        // Awards exactly the shards the next level costs, so the upgrade can be paid.
        PowerupLevelStore.odyssey.awardLevelPoints(PowerupLevelRules.upgradeCost(level + 1))
        screen.tap("Upgrade ${levelable.displayName}")
        assertTrue(screen.text, upgrade in screen.text)
        // UPGRADE spends the shards: the line holds the old level while the upgrade plays, then shows the new one.
        screen.tap("UPGRADE OriginalStandardButtonOrange")
        // Right after the tap the stored level has already risen, while the line still reads the
        // old levels.
        assertTrue(screen.text, upgrade in screen.text && PowerupLevelStore.odyssey.level(levelable) == level + 1)
        screen.advance(1000)
        // After one second the line moves on by one level.
        assertTrue(screen.text, "Text \"LV ${level + 1} TO LV ${level + 2}\"" in screen.text)
        screen.tap("CLOSE")
        assertFalse(screen.text, upgrade in screen.text)
        // The home stays, with its saved run to continue.
        assertNotNull(screen.text, screen.find("Continue Odyssey run"))
    }

    @Test fun aRoundFromStartThatMissesItsTargetEndsTheRunInItsSummaryAndCountsIt() {
        // Clears any save so that the home offers START and the run counted here is a new one.
        OdysseyRunSaveStore.shared.clear()
        // The shared stats store, loaded for the current slot; runsStarted is read before the run
        // so that the test checks a rise of one rather than a fixed count.
        val stats = OdysseyStatsStore.shared.apply { loadCurrentSlot() }
        val runs = stats.runsStarted
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("ODYSSEY")
        screen.advance(500)
        screen.tap("START")
        screen.advance(2000)
        val hud = checkNotNull(screen.find("odysseyRoundHUD")).toString()
        assertTrue(hud, "Text \"${OdysseyRunState().currentTargetScore.formatted()}\"" in hud)
        // Starting the run counts it at once, before the round is played.
        assertEquals(runs + 1, stats.runsStarted)
        // Untouched, the round ends on its clock far below its target: its result, then the run's summary.
        screen.advance(125_000)
        // Fifteen more seconds let the round's result finish before Continue is tapped.
        screen.advance(15_000)
        screen.tap("postgame.continue")
        // The summary shows RUN OVER and the count runs + 1, and the ended run's save is gone.
        assertTrue(screen.text, "Text \"RUN OVER\"" in screen.text && "Text \"${runs + 1}\"" in screen.text)
        assertEquals(null, OdysseyRunSaveStore.shared.load())
    }

    @Test fun theNextRoundsResultStartsItsXPBarWhereTheLastResultEndedIt() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("ODYSSEY")
        screen.advance(500)
        screen.tap("START")
        screen.advance(2000)
        // Standing in for play, the round's target is scored on the state its board draws, so round 1 passes on its clock.
        scoreOnTheBoard(screen, OdysseyRunState().currentTargetScore)
        // Advances past the round's clock and its result. Its XP line shows xpEarned(0, false),
        // and the bar's sum shows that same amount.
        screen.advance(140_000)
        val xp = OriginalBlitzEconomy.xpEarned(0, false)
        assertTrue(screen.text, "Text \"+$xp XP\"" in screen.text && "= $xp / " in screen.text)
        screen.tap("postgame.continue")
        screen.tap("odysseyShop.nextRound")
        screen.advance(142_000)
        // The second result adds the same XP, and its sum reads 2 × xp: the bar starts where the
        // first result left it.
        assertTrue(screen.text, "Text \"+$xp XP\"" in screen.text && "= ${2 * xp} / " in screen.text)
    }

    @Test fun aRunThatClearsRoundsUpToItsWinRoundCountsAsWon() {
        // Saved in the shop two rounds before the win round, so the loop plays rounds winRound − 1
        // and winRound.
        OdysseyRunSaveStore.shared.save(OdysseyRunSaveSnapshot(OdysseyRunState(round = OdysseyRules.winRound - 2).snapshot, OdysseyRunSavePhase.shop, null, OdysseyRCoinReward(0, 0, 0), arrayOf(), true, false))
        val stats = OdysseyStatsStore.shared.apply { loadCurrentSlot() }
        val won = stats.runsWon
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        screen.tap("ODYSSEY")
        screen.advance(500)
        screen.tap("Continue Odyssey run")
        screen.advance(2000)
        // Two rounds, each passed on its clock: the last one reaches the win round.
        for (round in OdysseyRules.winRound - 1..OdysseyRules.winRound) {
            screen.tap("odysseyShop.nextRound")
            screen.advance(2000)
            // Each round gets exactly the target computed for its own round number.
            scoreOnTheBoard(screen, OdysseyRunState(round = round).currentTargetScore)
            screen.advance(140_000)
            screen.tap("postgame.continue")
        }
        // Passing the win round adds one to runsWon.
        assertEquals(won + 1, stats.runsWon)
    }

    @Test fun targetsGrowByRoundAndBossRoundsAskMoreWhileRewardsPayPassingOverageAndPerks() {
        // targets[i] is the target of round i + 1.
        val targets = (1..6).map { OdysseyRunState(round = it).currentTargetScore }
        assertTrue(OdysseyRules.isBossRound(5) && !OdysseyRules.isBossRound(4))
        // Each round asks more than the last, and the boss round (5) more than the round after it.
        assertTrue(targets.toString(), listOf(0, 1, 2, 3, 5).zipWithNext().all { (a, b) -> targets[b] > targets[a] } && targets[4] > targets[5])
        val plain = OdysseyRunState(round = 1)
        val target = plain.currentTargetScore
        // One point short of the target does not pass.
        assertFalse(plain.didPassCurrentRound(target - 1))
        val reward = plain.awardRCoins(passed(target))
        // awardRCoins returns the reward and also adds it to the run: after one award the run's
        // coins equal its total.
        assertEquals(reward.total, plain.rCoins)
        // Twice the target pays more than the bare target: overage is rewarded.
        assertTrue(plain.awardRCoins(passed(target * 2)).total > reward.total)
        val perked = OdysseyRunState(round = 1, ownedPerks = setOf(OdysseyPerkType.endOfRoundRCoinBonus))
        // endOfRoundRCoinBonus adds 100 to the same passing reward.
        assertEquals(reward.total + 100, perked.awardRCoins(passed(target)).total)
        // Twice the target with its perk skips two rounds.
        val skipping = OdysseyRunState(round = 1, ownedPerks = setOf(OdysseyPerkType.doubleTargetSkipsTwoRounds))
        skipping.awardRCoins(passed(target * 2))
        skipping.advanceToNextRound()
        // From round 1, one advance with the perk lands on round 4.
        assertEquals(4, skipping.round)
    }

    @Test fun theRunsPerksActOnItsRound() {
        // A fresh GameState with seed 7, set up for round 1 with a 30,000 target and the given
        // perks.
        fun round(vararg perks: OdysseyPerkType) = GameState(seed = 7uL).apply { configureOdysseyRound(OdysseyRoundSetup(1, 30_000L, setOf(*perks), 1.0, 0, 0)) }
        val plain = round().apply { addScore(1000L, row = 0, col = 0) }
        val boosted = round(OdysseyPerkType.allScoringMultiplier).apply { addScore(1000L, row = 0, col = 0) }
        // Both score 1000 points; with the perk the score is 1.5 times the plain one, as integer
        // math 3 / 2.
        assertEquals(plain.score * 3 / 2, boosted.score)
        val multiplier = round(OdysseyPerkType.bonusMultiplierIncrease).apply { raiseMultiplier(1.0) }
        // With the perk, raising by 1.0 reaches 2.2; compared within 1e-9 since the multiplier is
        // a Double.
        assertEquals(2.2, multiplier.scoreMultiplier, 1e-9)
        // A three-minute round, and the target that Power-Up activations lower.
        assertEquals(180.0, OdysseyRunState(ownedPerks = setOf(OdysseyPerkType.extendedRoundTimerScorePenalty)).currentRoundDuration, 0.0)
        // Before any activation the effective target is still the setup's 30,000.
        assertEquals(30_000L, round(OdysseyPerkType.powerupActivationsReduceTargetScore).odysseyEffectiveTargetScore)
        // The second-hold-slot perk maps to the extra-hold booster alone.
        assertEquals(setOf(BoosterType.extraHold), odysseyBoosters(setOf(OdysseyPerkType.secondHoldSlot)))
    }

    @Test fun perksOnASinglePowerUpWidenItsEffect() {
        fun round(vararg perks: OdysseyPerkType) = GameState(controlScheme = ControlScheme.classic, seed = 1uL).apply {
            configureOdysseyRound(OdysseyRoundSetup(1, 30_000L, setOf(*perks), 1.0, 0, 0))
            startGame(introDuration = 0.0, startingBlockCount = 0)
            // Fills rows 15 to 19 in columns 0 to 8, 45 cells, for the Power-Ups below to act on.
            placeBlocks(skip.lib.Array((15..19).flatMap { row -> (0..8).map { GameState.PlacementCell(row, it) } }))
        }
        // Lazers fired at row 19, column 0 clear two lines without the perk and three with it.
        fun lasers(vararg perks: OdysseyPerkType) = round(*perks).apply { activatePowerup(PowerupType.lazers, 19, 0) }.linesCleared
        assertEquals(2, lasers())
        assertEquals(3, lasers(OdysseyPerkType.lazersClearExtraLine))
        // Crusher empties its columns down the matrix: one more with its perk.
        fun crusher(vararg perks: OdysseyPerkType) = round(*perks).apply { activatePowerup(PowerupType.crusher, 15, 4) }.placedBlocks.count { it.row == 15 }
        // Crusher at row 15, column 4 leaves one fewer block in row 15 with its perk.
        assertEquals(crusher() - 1, crusher(OdysseyPerkType.crusherOneMoreWide))
    }

    @Test fun aBossRoundStartsOverARowOfXMinosThatItsClearsLeave() {
        fun start(round: Int) = GameState(controlScheme = ControlScheme.classic, seed = 3uL).apply {
            configureOdysseyRound(OdysseyRoundSetup(round, 1L, setOf(), 1.0, 0, 0))
            // A target of 1 and no intro, so the board starts with its blocks at once.
            startGame(introDuration = 0.0)
        }
        // Round 4 is not a boss round: every starting block can be cleared.
        assertTrue(start(4).placedBlocks.all { it.odysseyMinoFeature.isLineClearable })
        val boss = start(5)
        val bottom = boss.boardHeight - 1
        val xs = boss.placedBlocks.filter { it.row == bottom }
        // Round 5 is a boss round: its bottom row holds at least one block, and none of them can
        // be line-cleared.
        assertTrue(xs.count > 0 && xs.all { !it.odysseyMinoFeature.isLineClearable })
        // The full bottom row stays: X minos block its clear.
        boss.placeBlocks(skip.lib.Array((0 until boss.boardWidth).map { GameState.PlacementCell(bottom, it) }))
        // The hard drop completes a placement, yet the bottom row still holds boardWidth blocks.
        boss.hardDrop()
        assertEquals(boss.boardWidth, boss.placedBlocks.count { it.row == bottom })
    }

    @Test fun spawnedMinosBecomeXMinosFromRound11OrLinkedAndCascadeWithTheirPerksAndAPowerUpClearsABasicXWithItsPerk() {
        fun round(round: Int, vararg perks: OdysseyPerkType) = GameState(controlScheme = ControlScheme.classic, seed = 11uL).apply {
            configureOdysseyRound(OdysseyRoundSetup(round, 1L, setOf(*perks), 1.0, 0, 0))
            startGame(introDuration = 0.0)
        }
        fun xMinos(state: GameState) = state.placedBlocks.filter { it.odysseyMinoFeature.noClearKind != null }
        // Up to eight hard drops, stopped once the game is over.
        fun drops(round: Int, vararg perks: OdysseyPerkType) = round(round, *perks).apply { repeat(8) { if (!isGameOver) hardDrop() } }
        assertTrue(xMinos(drops(9)).isEmpty)
        // Round 9 spawns no X minos, while round 41 does.
        assertTrue(xMinos(drops(41)).count > 0)
        // Linked and Cascade minos appear on spawned minos with their perks.
        val featured = drops(1, OdysseyPerkType.linkedMinos, OdysseyPerkType.cascadeMinos, OdysseyPerkType.doubleOdysseyProbabilities)
        assertTrue(featured.placedBlocks.any { it.odysseyMinoFeature.isLinked || it.odysseyMinoFeature.isCascade })
        // Without the perks, round 1 places neither Linked nor Cascade minos.
        assertFalse(drops(1).placedBlocks.any { it.odysseyMinoFeature.isLinked || it.odysseyMinoFeature.isCascade })
        // A boss round's bottom row is basic X minos: a Power-Up's activation clears one and scores for it.
        val boss = round(15, OdysseyPerkType.powerupsClearBasicX, OdysseyPerkType.powerupXRemovalScore)
        val before = xMinos(boss).count
        val score = boss.score
        // Activating the multiplier at row 0, column 0 removes one X mino.
        boss.activatePowerup(PowerupType.multiplier, row = 0, col = 0)
        assertEquals(before - 1, xMinos(boss).count)
        assertEquals(1, boss.makeRoundResult().basicXRemovedByPowerups)
        // The score perk adds at least 10,000 points; >= allows for other scoring by the
        // activation.
        assertTrue(boss.score >= score + 10_000L)
    }

    @Test fun aQuakeOrAWildcardActivatedDirectlyClearsOneBasicXWithItsPerk() {
        // Boss round 15 with the clearing perk; wildcard and multiplier are the round's selected
        // Power-Ups.
        fun boss() = GameState(selectedPowerups = setOf(PowerupType.wildcard, PowerupType.multiplier), controlScheme = ControlScheme.classic, seed = 11uL).apply {
            configureOdysseyRound(OdysseyRoundSetup(15, 1L, setOf(OdysseyPerkType.powerupsClearBasicX), 1.0, 0, 0))
            startGame(introDuration = 0.0)
        }
        // Quake is activated although it is not in selectedPowerups, and it still clears one basic
        // X; wildcard does the same below.
        assertEquals(1, boss().apply { activatePowerup(PowerupType.quake, row = 0, col = 0) }.makeRoundResult().basicXRemovedByPowerups)
        assertEquals(1, boss().apply { activatePowerup(PowerupType.wildcard, row = 0, col = 0) }.makeRoundResult().basicXRemovedByPowerups)
    }

    @Test fun aNostalgicMultiplierLowersTheMultiplierWithoutTheIncreasePerksTime() {
        val state = GameState(seed = 7uL).apply { configureOdysseyRound(OdysseyRoundSetup(1, 30_000L, setOf(OdysseyPerkType.multiplierIncreaseAddsTime), 1.0, 0, 0)) }
        // Raised once first, so the nostalgic Power-Up has something to lower.
        state.raiseMultiplier(1.0)
        val time = state.timeRemaining
        state.activatePowerup(PowerupType.nostalgicMultiplier, row = 0, col = 0)
        assertEquals(1.0, state.scoreMultiplier, 1e-9)
        // The multiplier falls back to 1.0, and the time remaining is unchanged although the perk
        // adds time when the multiplier rises.
        assertEquals(time, state.timeRemaining, 1e-9)
    }

    @Test fun aSavedRunIsRestoredEqual() {
        // Fills coins, pool, perks, the next round's finisher and bonus seconds, so each one is
        // part of the compared snapshot.
        val run = OdysseyRunState(round = 7, rCoins = 1234, weightedPowerupPool = arrayOf(powerup, powerup), ownedPerks = setOf(OdysseyPerkType.firstRerollFree), nextRoundFinisher = FinisherType.selectableCases[0], nextRoundFinisherUsesRemaining = 1, nextRoundBonusSeconds = 5.0)
        OdysseyRunSaveStore.shared.save(OdysseyRunSaveSnapshot(run.snapshot, OdysseyRunSavePhase.shop, passed(5000L), OdysseyRCoinReward(500, 0, 10), run.makeShopOffers(), true, false))
        val loaded = checkNotNull(OdysseyRunSaveStore.shared.load())
        // An OdysseyRunState rebuilt from the loaded state has the saved snapshot, and the saved
        // phase maps back to OdysseyPhase.shop.
        assertEquals(run.snapshot, OdysseyRunState(loaded.runState).snapshot)
        assertEquals(OdysseyPhase.shop, OdysseyPhase(loaded.phase))
    }

    @Test fun buyingWithTooFewCoinsIsRefusedAndChargesNothing() {
        val offer = OdysseyShopOffer.powerup(powerup)
        val run = OdysseyRunState(rCoins = OdysseyRules.price(powerup) - 1)
        // One coin short: buy returns false and changes neither the coins nor the pool.
        assertFalse(run.buy(offer))
        assertEquals(OdysseyRules.price(powerup) - 1, run.rCoins)
        assertTrue(run.weightedPowerupPool.isEmpty)
        // With no coins, rerollShopOffers returns null.
        assertEquals(null, OdysseyRunState(rCoins = 0).rerollShopOffers())
        val rich = OdysseyRunState(rCoins = 10_000)
        assertTrue(rich.buy(offer))
        // The same offer sells once a shop, and the pool holds at most its limit.
        assertFalse(rich.buy(offer))
        // Ten rounds with one purchase each reach the limit, and the pool's count ends equal to
        // currentPowerupLimit.
        repeat(10) { rich.advanceToNextRound(); rich.buy(offer) }
        assertEquals(rich.currentPowerupLimit, rich.weightedPowerupPool.count)
    }
}
