/*
 * Builds the in-app help catalog as HelpWikiEntry values, for Power-Ups, mino visuals, finishers,
 * tournament rules and general mechanics. Power-Up, mino and finisher entries are generated by
 * mapping each case of their enum-like types through a per-item factory. The factory takes the
 * title, summary and icon from the type and builds the details text from private `when` tables of
 * literal strings. Tournament and mechanics entries are fixed literals. All state lives in
 * computed companion properties, so nothing is cached and nothing needs to be called in a set
 * order.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.arrayOf
import skip.ui.Color

/**
 * Used only through its companion, which holds the getters and factories; no instance state is
 * declared.
 */
internal class HelpWikiCatalog {
    companion object {
        /**
         * Each read runs this getter again and rebuilds every entry, so callers reading it
         * repeatedly should keep the result. The order is Power-Ups, minos, finishers,
         * tournaments, then mechanics; anything that lists entries in catalog order inherits it.
         */
        internal val entries: Array<HelpWikiEntry>
            get() = powerupEntries.plus(minoEntries).plus(finisherEntries).plus(tournamentEntries).plus(mechanicsEntries)

        /**
         * Only `selectableCases` is mapped, so a PowerupType left out of that list gets no catalog
         * entry here but can still be built directly through entryForPowerup.
         */
        private val powerupEntries: Array<HelpWikiEntry>
            get() = PowerupType.selectableCases.map { type -> entryForPowerup(type) }

        /** A Power-Up's entry, as GameViewDispatchFunction calls it. */
        fun entryForPowerup(type: PowerupType): HelpWikiEntry {
            // The id prefix keeps Power-Up ids apart from mino and finisher ids. For example, a
            // rawValue `r` yields `powerup-r`. Ids stay unique in this group as long as rawValues
            // are unique within PowerupType.
            return HelpWikiEntry(
                id = "powerup-${type.rawValue}",
                title = type.displayName,
                category = HelpWikiCategory.powerups,
                summary = type.description,
                details = powerupDetails(type),
                icon = HelpWikiIcon.powerup(type)
            )
        }

        /**
         * Unlike Power-Ups and finishers, every HelpMinoVisual case is mapped through `allCases`,
         * with no selectable filter.
         */
        private val minoEntries: Array<HelpWikiEntry>
            get() = HelpMinoVisual.allCases.map { visual -> visualEntry(visual) }

        /** A mino's entry, as IndexedMapper calls it. */
        fun visualEntry(visual: HelpMinoVisual): HelpWikiEntry {
            // All text here comes from the visual itself, including `details`, so mino pages have
            // no appended leveling or collection paragraphs.
            return HelpWikiEntry(
                id = "mino-${visual.rawValue}",
                title = visual.title,
                category = HelpWikiCategory.minos,
                summary = visual.summary,
                details = visual.details,
                icon = HelpWikiIcon.mino(visual)
            )
        }

        /**
         * As with Power-Ups, only `selectableCases` reach the catalog, while entryForFinisher
         * accepts any FinisherType.
         */
        private val finisherEntries: Array<HelpWikiEntry>
            get() = FinisherType.selectableCases.map { type -> entryForFinisher(type) }

        /** A finisher's entry, as GameViewDispatchFunction calls it. */
        fun entryForFinisher(type: FinisherType): HelpWikiEntry {
            // The `finisher-` prefix separates these ids from the other generated groups. Details
            // get the shared finisher paragraph appended by finisherDetails.
            return HelpWikiEntry(
                id = "finisher-${type.rawValue}",
                title = type.displayName,
                category = HelpWikiCategory.finishers,
                summary = type.description,
                details = finisherDetails(type),
                icon = HelpWikiIcon.finisher(type)
            )
        }

        /**
         * Hand-written entries whose ids use the `tournaments-` prefix, so they cannot clash with
         * the generated `powerup-`, `mino-` and `finisher-` ids. The icons reuse a Power-Up icon
         * and a mino icon instead of a system symbol. Every figure in this text is a literal: for
         * example, the T-Spins objective gives a player with two Doubles and one Mini 4 + 4 + 1 =
         * 9 points. Nothing here checks such figures against scoring code, so they must be edited
         * by hand when rules change.
         */
        private val tournamentEntries: Array<HelpWikiEntry>
            get() = arrayOf(
                HelpWikiEntry(
                    id = "tournaments-attempts",
                    title = "Tournament Attempts",
                    category = HelpWikiCategory.tournaments,
                    summary = "An attempt starts only when the final PLAY button begins gameplay.",
                    details = "Opening a tournament or its Power-Up selection does not spend an attempt. The attempt is allocated when you press the final PLAY button and gameplay starts; from then on, it counts against the hosted attempt limit. Finishing normally submits the final result. Quitting, leaving the game view, or an unexpected app termination still counts: the latest saved score and objective progress are sealed and submitted, with crash progress recovered the next time the app launches. Sending the app to the background checkpoints progress without ending the attempt, so returning to the game can resume it.",
                    icon = HelpWikiIcon.tournament(HelpTournamentIcon.attempt)
                ),
                HelpWikiEntry(
                    id = "tournaments-ranking",
                    title = "Scoring and Standings",
                    category = HelpWikiCategory.tournaments,
                    summary = "Compete by Pure Score, Lines Cleared, Power-Ups Activated, or T-Spins.",
                    details = "Pure Score ranks the score earned in the round. Lines Cleared ranks the total number of rows cleared. Power-Ups Activated ranks every activation, so repeated activations of the same Power-Up count each time. T-Spins awards 1 point per Mini T-spin, 2 for a T-spin Single, 4 for a Double, and 6 for a Triple. Full T-spins with no lines and every other action award zero. Combos, Frenzy, level bonuses, Power-Up/finisher points, and all score multipliers add nothing to T-Spin awards. A hosted Score Multiplier applies once to Pure Score only. Best Attempt keeps your highest objective value. Average of Attempts uses every started attempt, including quits and crashes. Higher objective values rank above lower ones; exact ties receive a deterministic unique order for that occurrence.",
                    icon = HelpWikiIcon.tournament(HelpTournamentIcon.ranking)
                ),
                HelpWikiEntry(
                    id = "tournaments-powerup-rules",
                    title = "Tournament Power-Ups",
                    category = HelpWikiCategory.tournaments,
                    summary = "Hosts can control the loadout, levels, cost, and spawn rate.",
                    details = "Allowed Power-Ups define what you may equip. Required Power-Ups are placed in your loadout and cannot be removed; they count toward the hosted maximum selection size. All Power-Ups Free makes the tournament loadout available without buying or consuming inventory. Level 1 Only runs every levelable Power-Up at its base level, regardless of your normal upgrades. The Power-Up Spawn Multiplier directly scales the normal spawn rate: for example, 2x produces twice the long-run rate and 0.5x produces half the rate.",
                    icon = HelpWikiIcon.powerup(PowerupType.multiplier)
                ),
                HelpWikiEntry(
                    id = "tournaments-round-rules",
                    title = "Round Rules",
                    category = HelpWikiCategory.tournaments,
                    summary = "Each event can change the clock, pace, pieces, Frenzy, spins, and finishers.",
                    details = "Round Time sets the starting clock, while Attempts sets how many runs each player may start. Finishers Allowed controls whether a selectable finisher may be equipped. Frenzy can be Off, On with normal meter behavior, or Always On for the full round. Spins can be disabled, limited to T-piece spins, or enabled for every supported piece. Fast Cascade Gravity makes post-clear gravity run at exactly 2x normal speed. Piece Type chooses either the four-mino Tetromino set or the five-mino Pentomino set. Check every tournament's rules before pressing PLAY, because its hosted settings override your normal setup for that attempt.",
                    icon = HelpWikiIcon.mino(HelpMinoVisual.frenzy)
                )
            )

        /**
         * Fixed mechanics pages with `mechanics-` ids, each using a system symbol name plus a
         * Color for its icon. Several numbers appear only as prose: the 10-second timer warning,
         * the 8/16/24 cascade thresholds, and the 7,500-point All Clear base with a 50-mino
         * restack. The level costs of 2, 4, 7 and 10 shards mean raising one Power-Up from Lv 1 to
         * Lv 5 costs 23 shards. The Time Shift queue wording here repeats text in the Power-Up
         * tables below, so both copies must change together.
         */
        private val mechanicsEntries: Array<HelpWikiEntry>
            get() = arrayOf(
                HelpWikiEntry(
                    id = "mechanics-timer",
                    title = "Timer",
                    category = HelpWikiCategory.mechanics,
                    summary = "Score as much as you can before the round ends.",
                    details = "The timer is your main pressure in standard play. During the final 10 seconds, the original red warning halo pulses around the matrix. Build clears quickly, keep the board open, and use Time Shift or Odyssey timer perks when you need breathing room. In Odyssey, some rounds and perks can change how long you have, so watch the active timer instead of assuming every round feels the same.",
                    icon = HelpWikiIcon.system("timer", Color.teal)
                ),
                HelpWikiEntry(
                    id = "mechanics-placement",
                    title = "Piece Placement",
                    category = HelpWikiCategory.mechanics,
                    summary = "Place pieces quickly, use Hold/Next, and keep the matrix open.",
                    details = "Every piece is a chance to create a future clear. Quick Tap helps you pick strong placements fast, while Classic controls give direct movement, rotation, drop, and Hold. A topout happens only when Quick Tap has no legal placement for the current piece. Use the next preview and Hold slots to avoid blocking wells or trapping awkward holes. Power-Ups are committed four pieces ahead, even without Extended Next. Revealed previews include their Power-Ups, and Hold preserves the stored piece's Power-Up. On iPadOS, double-tap a supported Apple Pencil to swap with the first Hold slot. Pencil squeeze has no action. With Apple Pencil Hover and Quick Tap controls, hover over the matrix to browse all legal placements like a finger press-and-hold, then touch down and lift to place the Tetromino. Moving out of hover range cancels the preview.",
                    icon = HelpWikiIcon.system("square.grid.3x3.fill", Color.cyan)
                ),
                HelpWikiEntry(
                    id = "mechanics-line-clears",
                    title = "Line Clears",
                    category = HelpWikiCategory.mechanics,
                    summary = "Fill full rows to clear them, score, and start cascades.",
                    details = "A full row of clearable minos disappears, awards score, and makes the blocks above settle downward. If the row includes a Power-Up mino, that Power-Up is collected. If the row includes special Odyssey minos like Shiny or Linked, their extra effects happen as part of the same clear.",
                    icon = HelpWikiIcon.system("line.3.horizontal", Color.orange)
                ),
                HelpWikiEntry(
                    id = "mechanics-t-spins",
                    title = "T-Spins",
                    category = HelpWikiCategory.mechanics,
                    summary = "Rotate a T into a tight space for bonus scoring.",
                    details = "A T-Spin happens when the last successful maneuver is a rotation and at least three of the four diagonal corners around the T's fixed center are blocked by minos, walls, or the floor. Blocking both corners in front of the T makes it a full T-Spin; otherwise it is a Mini, unless the fifth SRS kick test upgrades it. With Classic controls, the movement cue plays on the rotation that creates the spin. Any recognized spin that clears at least one line plays the spin-clear cue when the clear starts, including Quick Tap placements; no-line spins do not play that clear cue. No-line, Single, Double, and Triple T-Spins use their matching bonuses. A full T-Spin Double raises the score multiplier by one step, and a full T-Spin Triple raises it by two; Singles and Mini spins add no spin multiplier step. Mini T-Spin Doubles award 400 base points as a remaster extension. Every line-clearing T-Spin is a difficult clear for back-to-back scoring.",
                    icon = HelpWikiIcon.system("arrow.triangle.2.circlepath", Color.purple)
                ),
                HelpWikiEntry(
                    id = "mechanics-named-t-spins",
                    title = "Named T-Spins",
                    category = HelpWikiCategory.mechanics,
                    summary = "Practice EZ, Iso, Neo, Fin, and Triple kick setups.",
                    details = "Named T-Spins describe how a slot is built, not a separate scoring event. An EZ T-Spin resolves as a Mini. Iso is a full T-Spin Double because both front corners are blocked. Neo is a Mini T-Spin Double because it uses the fourth SRS test without both front corners. Fin uses the fifth SRS test, which upgrades it to a full T-Spin Double. T-Spin Triple constructions also resolve as full T-Spins. DEBUG builds include a SPIN TEST button that cycles through these practice boards plus I, J, L, S, and Z spins.",
                    icon = HelpWikiIcon.system("arrow.triangle.2.circlepath", Color.orange)
                ),
                HelpWikiEntry(
                    id = "mechanics-all-spins",
                    title = "All-Spins",
                    category = HelpWikiCategory.mechanics,
                    summary = "Twist an immobile I, J, L, S, or Z into place for a full spin bonus.",
                    details = "I, J, L, S, and Z spins are a deliberate remaster extension. The last successful maneuver must be a rotation, and the locked piece must be unable to move left, right, up, or down. A qualifying spin uses the full T-Spin bonus table and the same Classic movement and spin-clear cue timing as a T-Spin. Line-clearing All-Spins count as difficult clears for back-to-back scoring. Any All-Spin Double raises the score multiplier by one step. A J, L, S, or Z Spin Triple raises it by two steps, while an I-Spin Triple does not. Spin Singles add no spin multiplier step. Quick Place reserves a suggestion for a reachable scoring spin so a strong twist is not crowded out by ordinary placements.",
                    icon = HelpWikiIcon.system("arrow.triangle.2.circlepath", Color.green)
                ),
                HelpWikiEntry(
                    id = "mechanics-cascades",
                    title = "Cascades",
                    category = HelpWikiCategory.mechanics,
                    summary = "Gravity after a clear can create more clears.",
                    details = "Cascades happen when blocks fall after a clear and complete more rows. Crossing an eight-line total in one cascade raises the multiplier by +1x. Later clears can earn it again at 16, 24, and beyond, but each individual clear earns at most one such bonus. Clearing four or more lines also awards +1x independently: a single 12- or 16-line clear therefore awards +2x, not +3x.",
                    icon = HelpWikiIcon.system("arrow.down.to.line", Color.blue)
                ),
                HelpWikiEntry(
                    id = "mechanics-scoring",
                    title = "Scoring",
                    category = HelpWikiCategory.mechanics,
                    summary = "Scores roll into the counter through flying popups.",
                    details = "Most score comes from clearing lines, chaining cascades, using Power-Ups well, and raising your multiplier. Clearing every mino from the matrix is an All Clear: its separate ALL CLEAR popup shows the original 7,500-point base bonus after score multipliers, then a fresh 50-mino starting stack rains in and Frenzy starts. The newly started Frenzy does not double the clear that triggered it. Larger scoring moments linger longer on-screen before flying into the score counter, so the roll-up helps you feel which moves mattered most.",
                    icon = HelpWikiIcon.system("number", Color.yellow)
                ),
                HelpWikiEntry(
                    id = "mechanics-powerups",
                    title = "Power-Up Queue",
                    category = HelpWikiCategory.mechanics,
                    summary = "Cleared Power-Up minos activate effects in original Blitz order.",
                    details = "Collected Power-Ups wait in the queue until the board has finished its current clears and movement, then activate one at a time. Time Shift and Multiplier are the original exceptions: they activate directly when collected instead of waiting in that queue. Time Shift adds its level-adjusted bonus after a brief delay, then the timer counts those seconds in while a blue bonus-time popup and flashing timer bar show the award. Multiple Time Shifts resolve one at a time in collection order.",
                    icon = HelpWikiIcon.system("sparkles", Color.purple)
                ),
                HelpWikiEntry(
                    id = "mechanics-powerup-levels",
                    title = "Power-Up Levels",
                    category = HelpWikiCategory.mechanics,
                    summary = "Spend level points to raise Power-Ups from Lv 1 to Lv 5.",
                    details = "Standard Blitz and Odyssey keep separate Power-Up levels. Each level-up grants 1 point for that mode, and each Power-Up starts at Lv 1. Upgrading to Lv 2 costs 2 shards, Lv 3 costs 4, Lv 4 costs 7, and Lv 5 costs 10. Lv 2 and higher add each Power-Up's listed level effect, and direct score created by leveled Power-Ups also gets a separate level bonus popup. Nostalgic Power-Ups cannot be leveled.",
                    icon = HelpWikiIcon.system("arrow.up.circle.fill", Color.cyan)
                ),
                HelpWikiEntry(
                    id = "mechanics-frenzy",
                    title = "Frenzy",
                    category = HelpWikiCategory.mechanics,
                    summary = "Build the Frenzy meter, then survive the faster scoring window.",
                    details = "Frenzy rewards steady clearing. Fill the meter, or earn an All Clear, then deal with a more dangerous board that can also pay out much harder. An All Clear first rains in a fresh 50-mino starting stack and then starts or restarts Frenzy. Frenzy restores its target row count from the bottom. Surviving Frenzy minos can remain floating above that band; they are pushed upward with the board when replacement rows enter. During Frenzy, careless placements hurt more, but fast clears and good Power-Up timing can turn the pressure into a huge scoring window.",
                    icon = HelpWikiIcon.system("bolt.fill", Color.orange)
                ),
                HelpWikiEntry(
                    id = "mechanics-finishers",
                    title = "Finishers",
                    category = HelpWikiCategory.mechanics,
                    summary = "End-of-game effects create one last scoring burst.",
                    details = "Finishers are your last chance to turn the board into points. Some reshape the matrix, some drop new minos, and some replay or multiply your best moments. Pick a finisher that matches your Power-Ups and the kind of board you usually build.",
                    icon = HelpWikiIcon.system("flag.checkered", Color.green)
                ),
                HelpWikiEntry(
                    id = "mechanics-odyssey",
                    title = "Odyssey",
                    category = HelpWikiCategory.mechanics,
                    summary = "Hit round targets, collect perks, and handle special minos.",
                    details = "Odyssey is a run-based mode built around score targets, shops, perks, and special minos. Perks can change how pieces spawn, how Power-Ups behave, and how much value you get from clears. Your run can hold 4 Power-Up pool copies and 10 counted perks, with rare perks that raise those limits by 1. Sell inventory when you want to make room for a sharper setup. Boss rounds add tougher starting boards, so your Power-Up choices and perk combinations matter more as the run goes on.",
                    icon = HelpWikiIcon.system("sparkles", Color.mint)
                )
            )

        /**
         * The first of three paragraphs in a Power-Up's details, combined by powerupDetails.
         * Because this `when` is an expression with no `else`, every PowerupType must have a
         * branch or the code will not compile. A new case therefore forces a help sentence here
         * even when it is never selectable.
         */
        private fun playerFacingPowerupDetails(type: PowerupType): String = when (type) {
            // Each branch is a plain literal with no type-specific data interpolated, so names
            // such as Frostbite or Meteor Storm can differ from the enum case name and are kept
            // only in this text.
            PowerupType.freeze -> "Frostbite adds icy minos near the bottom of the matrix, often completing rows or giving you new material for cascades."
            PowerupType.magnet -> "Magnet pulls minos toward the left, closing gaps and reshaping messy columns into something easier to clear."
            PowerupType.lazers -> "Lasers cut through rows, awarding normal line-clear points for the swept rows as one clear. Your multiplier, combo, and Frenzy bonuses apply. The falling blocks can then create additional scoring cascades."
            // This repeats the Time Shift description in the `mechanics-powerups` entry almost
            // word for word, so an edit to one literal needs the same edit to the other.
            PowerupType.timeShift -> "Time Shift gives you more time after its collected icon rises from the matrix. The timer then counts in its level-adjusted bonus while a blue bonus-time popup and flashing timer bar show the award. Multiple Time Shifts resolve one at a time in collection order."
            PowerupType.threeStrikes -> "Three Strikes feeds you straight pieces for a short run, making wells and long clears much easier to finish."
            // The figures live only in this string. At a multiplier of 4 the text describes six
            // popups of 4,000 each, 24,000 in total.
            PowerupType.amplifier -> "Amplifier bursts into six score popups worth 1,000 x multiplier each around its activation point. Build multiplier first so each popup lands harder."
            PowerupType.tunnelVision -> "Tunnel Vision drops minos in columns that narrow the matrix. It can create big clears, but it can also crowd your board if you are not ready."
            // This branch says Quake skips the queue, and collectionDetails lists quake among its
            // direct-activation types. Changing how Quake is described in one place without the
            // other makes its page contradict itself.
            PowerupType.quake -> "Quake activates immediately without waiting in the Power-Up queue. If a line clear activates it, gravity freezes while the helper icon is collected, its activation cue plays, and the completed lines perform their full clear animation. Once those lines have visually disappeared, Quake shatters its origin row and nearby rows into individual minos while gravity remains frozen. Affected Frenzy minos become ordinary, independently falling minos in normal colors selected from the board state. Converted Frenzy rows are replaced from the bottom after the matrix settles, pushing existing minos upward. Quakes collected together strike all of their locations at once, then gravity resumes so the matrix settles."
            PowerupType.bombs -> "Bombs shatter minos in the affected columns into individual minos. Affected Frenzy minos turn into ordinary minos in normal colors; minos outside the affected columns keep their Frenzy status. Unlike Quake, this partial-column conversion does not itself replace whole Frenzy rows."
            PowerupType.extraGold -> "Extra Gold adds bonus currency after the round. It is a simple economy pick when you want more shop flexibility."
            PowerupType.avalanche -> "Avalanche drops a wave of minos into the matrix, creating fresh clears and cascade opportunities."
            // This gives a per-level rate: at Lv 3, two levels above base, the text promises six
            // more minos than at Lv 1.
            PowerupType.blockStorm -> "Meteor Storm sends minos crashing down through the board, clearing space where they land. Each extra level drops three more minos."
            PowerupType.pieceCleaner -> "Piece Cleaner clears around its activation area, helping reset a cluttered section of the matrix."
            PowerupType.doubleDrop -> "Double Drop gives you more piece value by duplicating the next placement opportunity."
            PowerupType.portal -> "Portal shifts columns around, which can rescue awkward gaps or line up a board that was almost ready to clear."
            PowerupType.instantFrenzy -> "Insta-Frenzy starts Frenzy on demand, letting you force a high-pressure scoring window when your board is ready."
            PowerupType.printer -> "Printer copies board structure into a new row, which can extend setups or create sudden line-clear chains."
            PowerupType.minoVortex -> "Mino Vortex fills small single-cell gaps near the bottom, making messy stacks easier to clear."
            PowerupType.multiplier -> "Multiplier raises the value of everything you score afterward. The earlier it fires, the more the rest of the round benefits."
            PowerupType.lucky7 -> "Lucky Seven places a sequence of best-fit pieces, considering reachable spins, wall kicks, and tucks as well as straight drops. Completed lines clear together after the sequence."
            PowerupType.nuke -> "Nuke removes a large area of the matrix. Use it to rescue a dangerous board or open space for a huge cascade."
            PowerupType.groundswell -> "Groundswell transforms four normal rows into purple minos while leaving the hole-heavy column open, then sends a blue beam up that column. During Frenzy, it targets the four normal rows above the Frenzy rows."
            PowerupType.crusher -> "Crusher slams a huge block through the matrix, removing what it hits and leaving the board ready to fall."
            // Super Crusher is a separate case from crusher, so it falls to the default leveling
            // and queue paragraphs unless those helpers are given a branch for it.
            PowerupType.superCrusher -> "Super Crusher lowers three purple rows into the top of the matrix, destroying any minos already in those rows and queuing their Power-Ups. It holds, then drops into the stack; on impact, every remaining board Power-Up is queued, Frenzy minos are crushed, and every column squeezes closed before line clears resolve."
            PowerupType.blitzn -> "Blitz'n drops gift minos from above. They fall into the stack and can create extra clears as they settle."
            PowerupType.elfin -> "Elfin freezes gravity while it paints the matrix from bottom to top. Odd rows become red where minos already exist, even rows fill with white minos, and higher levels add loadout Power-Ups at regular row intervals."
            // Worked from the text: at Lv 3 each burst gains 1,250 x 3 = 3,750 before the
            // multiplier applies, and Lv 1 gains nothing.
            PowerupType.luckyDragon -> "Dragon Trail sweeps occupied five-row bands from bottom to top, paying out clustered score bursts as the dragon crosses each band. At Lv 2+, each burst adds 1,250 x level before multiplier."
            // The coefficients step by 10 per level: 90 at Lv 1, 100 at Lv 2, through 130 at Lv 5.
            // powerupLevelDetails adds its own Cupid-specific leveling paragraph after this text.
            PowerupType.cupid -> "BlitzAmor dims the screen while Cupid sweeps every column from the outside inward. Each red trail pays a score burst based on how many minos are stacked in that column, using coefficients 90 through 130 from Lv 1 through Lv 5."
            PowerupType.jubileeFlair -> "Jubilee Flair remembers Tetromino placements since the last line clear. When collected, their trails converge into a confetti burst and award score from those placements plus every occupied mino in the matrix."
            PowerupType.cosmicShift -> "Cosmic Shift dims the screen while a UFO compresses the matrix. Board Power-Ups are queued first, then adjacent matching minos become tiered Cosmic Shift minos. Clearing those minos pops their own score bursts."
            // From these figures, five pieces landing 0.4 seconds apart put the last landing 1.6
            // seconds after the first. powerupLevelDetails appends a separate Bolt paragraph
            // stating the 500 x multiplier per removed mino.
            PowerupType.bolt -> "Bolt freezes gravity and line clears while it places vertical I-pieces into the deepest legal wells. Equally deep landings use the Lucky Seven board heuristic as a tie-breaker. It places 5 pieces at Lv 1, lands each piece 0.4 seconds apart, makes every placed block a Bolt mino, then resolves deferred clears and resumes play."
            // The 5% is per Spinner level, so at Lv 3 each of the four T minos has a 15% chance
            // described here.
            PowerupType.spinner -> "Spinner carves a reachable full T-spin setup, prioritizing a Triple, then Double, then Single. It preserves the overhang needed to rotate into the slot and favors setups that remove fewer minos. Surrounding minos that touch after a carve join into connected groups instead of remaining unrelated 1x1s. Each removed mino plays the spin sound with a purple burst. Spinner then inserts a T before your current piece without changing that displaced piece or the normal preview sequence. Each of the T's four minos rolls independently for another equipped Power-Up at 5% per Spinner level. If no scoring T-spin is reachable, the matrix stays unchanged and you still receive the T."
            PowerupType.colorShatter -> "Color Shatter removes minos that match the color attached to the Power-Up. It is strongest when one color is spread across several rows."
            PowerupType.twinRams -> "Twin Rams shove minos in from both sides, disturbing the board and creating fresh cascade chances."
            PowerupType.bulldozer -> "Bulldozer drives a stack through the matrix, clearing a path and leaving new blocks behind."
            PowerupType.gemini -> "Gemini freezes gravity briefly and fills empty spaces outward from its activation point."
            PowerupType.delta -> "Delta freezes gravity briefly and erases minos outward from its activation point, including basic X minos."
            PowerupType.cascadist -> "Cascadist sweeps five rows and turns up to two minos in each row into Cascade minos. Outside Frenzy it targets the bottom five rows; during Frenzy it targets the five rows above the Frenzy lines. Every Cascade mino removed later scores 1,500 x multiplier."
            // The count equals the level, one to five converted minos. The text excludes Repeater
            // itself from being queued again.
            PowerupType.repeater -> "Repeater freezes gravity briefly, spins an orange arrow hologram, and converts 1 clearable board mino per level: 1 at Lv 1 through 5 at Lv 5. Clear those Repeat minos to echo line-clear score and queue collected non-Repeater Power-Ups again."
            // Worked from the text: at a multiplier of 2 each Linked mino removed scores 6,000, or
            // 10,000 with the Odyssey perk.
            PowerupType.linker -> "Linker freezes gravity briefly while a green laser bounces through the stack. It chooses one clearable mino from every second occupied row, turns each touched mino into a Linked mino, and plays the Lasers sound on every bounce. Each Linked mino removed later scores 3,000 x multiplier, or 5,000 with its Odyssey scoring perk."
            // The nostalgic branches are distinct cases from their normal counterparts.
            // collectionDetails therefore gives them the queued-collection paragraph, even
            // nostalgicQuake, since its direct list names only quake, timeShift and multiplier.
            PowerupType.nostalgicTimeShift -> "Nostalgic Time Shift is a boss-style hazard that takes time away instead of giving it. If it fires in normal play, it immediately removes a small chunk of the clock, so treat it as a risky challenge pick."
            PowerupType.nostalgicLazers -> "Nostalgic Lasers flips the usual Lasers effect. Instead of cutting rows open, it connects every mino in several existing rows, so clearing one of those connected minos can pull the rest of the linked group with it."
            PowerupType.nostalgicMultiplier -> "Nostalgic Multiplier pulls your multiplier down by one step. It cannot drop below the starting multiplier, but it can still blunt a strong scoring run."
            PowerupType.nostalgicQuake -> "Nostalgic Quake glues nearby minos into larger connected pieces. Those chunks fall together, which can make cleanup harder until line clears break them apart."
            // The final branch, completing the exhaustive `when`. A PowerupType added later must
            // get its own line before this closing brace.
            PowerupType.wildcard -> "Wildcard turns into another Power-Up when it activates, adding surprise value to the queue."
        }

        /**
         * Joins three paragraphs with blank lines in a fixed order: effect, leveling, then
         * collection. For freeze the result is the Frostbite sentence, then a paragraph starting
         * `Leveling:`, then the queue-collection sentence. Code that splits details on blank lines
         * relies on this order.
         */
        private fun powerupDetails(type: PowerupType): String {
            // The two helper texts are computed first and only concatenated afterwards, so the
            // order of these calls does not affect the result.
            val levelText = powerupLevelDetails(type)
            val collectionText = collectionDetails(type)
            return playerFacingPowerupDetails(type) + "\n\n" + levelText + "\n\n" + collectionText
        }

        /**
         * Checks run top to bottom and return on the first match. Non-levelable types get the
         * fixed sentence whatever their type, and the Cupid, Jubilee Flair, Cosmic Shift and Bolt
         * branches apply only to levelable types. Every returned string starts with `Leveling:`.
         */
        private fun powerupLevelDetails(type: PowerupType): String {
            // This comes first, so a non-levelable type never reaches levelDescription and never
            // gets a type-specific tail.
            if (!PowerupLevelRules.isLevelable(type)) {
                return "Leveling: This Power-Up cannot be leveled."
            }
            // These four branches keep the shared levelDescription text but replace the default
            // tail sentence about a separate level bonus. For these types the level effect is
            // described as built into their own scoring.
            if (type == PowerupType.cupid) {
                return "Leveling: ${PowerupLevelRules.levelDescription(type)} This bonus is built into each BlitzAmor score popup."
            }
            if (type == PowerupType.jubileeFlair) {
                return "Leveling: ${PowerupLevelRules.levelDescription(type)} This constant is applied inside Jubilee Flair's original score formula."
            }
            if (type == PowerupType.cosmicShift) {
                return "Leveling: ${PowerupLevelRules.levelDescription(type)} This bonus is built into each Cosmic Shift mino score popup."
            }
            // The Bolt tail is fixed at 500 per removed mino times the current multiplier, so at
            // x3 the text promises 1,500 per mino regardless of level.
            if (type == PowerupType.bolt) {
                return "Leveling: ${PowerupLevelRules.levelDescription(type)} Bolt minos always pay 500 x the current multiplier per removed mino."
            }
            // The default tail, used by every levelable type not matched above.
            return "Leveling: ${PowerupLevelRules.levelDescription(type)} Direct score from Lv 2+ Power-Up effects earns a separate non-compounding level bonus."
        }

        /**
         * Only quake, timeShift and multiplier get the direct-activation sentence; every other
         * case, nostalgic variants included, gets the queued one. Both sentences begin with the
         * same collection instruction, so only the second sentence differs.
         */
        private fun collectionDetails(type: PowerupType): String {
            // This list must match the descriptions in playerFacingPowerupDetails and the
            // `mechanics-powerups` entry. That entry names only Time Shift and Multiplier as
            // exceptions, while Quake's branch also claims direct activation.
            if (type == PowerupType.quake || type == PowerupType.timeShift || type == PowerupType.multiplier) {
                return "Clear the row containing its icon to collect it. It activates directly when collected instead of waiting in the queue."
            }
            return "Clear the row containing its icon to collect it. Collected Power-Ups wait in the queue, then activate after the board settles."
        }

        /**
         * Unlike Power-Ups, finishers have no leveling or collection paragraph. Every finisher
         * shares the same second paragraph after a blank line.
         */
        private fun finisherDetails(type: FinisherType): String {
            return playerFacingFinisherDetails(type) + "\n\nFinishers are chosen before the round and fire during the end-of-game sequence. They are built to turn your final board into one last scoring moment."
        }

        /**
         * This `when` is returned directly and has no `else`, so it must cover every FinisherType.
         * Cases outside `selectableCases` still need text because entryForFinisher accepts any
         * type.
         */
        private fun playerFacingFinisherDetails(type: FinisherType): String {
            return when (type) {
                // This text describes how Last Hurrah and Frenzy interact: an active Frenzy
                // settles first, and its final clears cannot start another one. Finishers such as
                // Time Warp refer to running after Last Hurrah.
                FinisherType.lastHurrah -> "Last Hurrah is the default final scramble. It collects every remaining Power-Up for activation, then breaks the board into single minos so gravity can squeeze out any last cascades. An active Frenzy settles before Last Hurrah begins, and its final clears do not start another Frenzy."
                FinisherType.inversion -> "Inversion turns empty space into minos, creating a dramatic final board flip and a big scoring chance."
                // Four-fifths of the remaining air cells means that with 50 empty cells about 40
                // become Insta-Frenzy minos, going by this text.
                FinisherType.frenzyFreak -> "Frenzy Freak flashes the screen purple, sweeps the whole matrix into Cascade minos, then fills four-fifths of the remaining air cells with staggered purple lightning strikes as Insta-Frenzy minos before starting Frenzy."
                FinisherType.giftingTree -> "Gifting Tree builds the classic holiday tree matrix, including fixed power-up marker positions for the final cascade."
                FinisherType.instantReplay -> "Instant Replay repeats the highest-scoring single piece placement and its cascade, adding the result to your round. Both Quick Tap and Classic placements count."
                FinisherType.minoRain -> "Mino Rain showers the matrix with falling minos, giving the ending new material for last-second clears."
                FinisherType.popcorn -> "Popcorn rises from the bottom, then pops into a final burst of minos and clears."
                FinisherType.birthdayCake -> "Birthday Cake stacks the original cake matrix, including fixed power-up marker positions for a playful final cascade."
                FinisherType.starfall -> "Starfall drops a power-packed pattern from above, letting the pieces settle into a final chain."
                FinisherType.supernova -> "Supernova lowers a three-reel cosmic slot panel into the center of the matrix. The reels cycle through your equipped Power-Ups and multipliers, awarding every result. Matching reels trigger another spin, and Power-Up symbols seed the Supernova matrix before its final cascade."
                // Worked from the text: after the rewind the player gets 60 seconds on a timer
                // running 3x faster, about 20 real seconds, while scoring 5x. These values are
                // prose only and are not read from any setting here.
                FinisherType.timeWarp -> "Time Warp records the matrix at 1:00, rewinds through a stack of past boards after Last Hurrah, then restores that saved moment. You keep your score, regain control with 60 seconds on the clock, race a 3x faster timer, and score 5x while the warp holds."
            }
        }
    }
}
