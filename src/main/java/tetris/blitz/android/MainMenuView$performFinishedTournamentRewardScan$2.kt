/*
 * Runs one finished-reward scan for its pass's save slot. It loads the slot's accepted IDs and
 * cached tournament snapshots, keeps the settled ones and orders them by latest end date first. It
 * then fetches each tournament's remote reward state in turn. The first unclaimed, undismissed
 * reward becomes the view's pending prompt and ends the scan, while rewards already claimed
 * remotely are delivered locally. The pass's currency is checked before the loop, at each step and
 * after each fetch, so a superseded pass stops touching view state.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Set
import skip.lib.aserror
import skip.lib.filter

internal class `MainMenuView$performFinishedTournamentRewardScan$2`(
    private val view: MainMenuView,
    private val pass: TournamentFinishedRewardScanCoordinator.Pass,
) {
    /**
     * Taken from the pass, so every load in this scan uses one slot even if the active slot
     * changes meanwhile.
     */
    val saveSlot = pass.saveSlot

    companion object {
        @JvmStatic
        fun sortsTournamentBefore(lhs: HostedTournament, rhs: HostedTournament): Boolean {
                // A later end date sorts first; on a tie, the ids sort ascending, so two
                // tournaments ending together with ids a and b list a first.
                if (lhs.endDate != rhs.endDate) {
                    return lhs.endDate > rhs.endDate
                }
                return lhs.id < rhs.id
            }

        // Accepted tournaments that have ended, or are settling or finished.
        @JvmStatic
        fun isSettledTournamentInScan(
            acceptedIDs: Set<String>,
            referenceDate: Date,
            tournament: HostedTournament,
        ): Boolean {
            if (!(acceptedIDs.contains(tournament.id)))
        {
                return false
            }
            // An accepted tournament qualifies once its end date is at or before the reference
            // date, or earlier if its status is already settling or finished.
            return tournament.endDate <= referenceDate || tournament.status == TournamentStatus.settling || tournament.status == TournamentStatus.finished
        }


    }

    suspend operator fun invoke()
    {
        if (!view.isCurrentFinishedTournamentRewardScan(pass)) {
            return
        }
        val acceptedIDs = TournamentMenuAcceptanceStore.load(slot = saveSlot)
        // The cutoff comes from the catalog's reference date for the current time, not from the
        // clock alone.
        val referenceDate = view.tournamentCatalog.referenceDate(Date.now)
        val candidates = TournamentMenuAcceptanceStore.loadTournamentSnapshots(slot = saveSlot).filter { tournament ->
            isSettledTournamentInScan(acceptedIDs, referenceDate, tournament)
        }.sorted { lhs, rhs ->
            sortsTournamentBefore(lhs, rhs)
        }
        // One reward service instance serves every candidate in this scan.
        val cloudService = TournamentRewardCloudKitService()
        for (tournament in candidates) {
            if (!view.isCurrentFinishedTournamentRewardScan(pass)) {
                return
            }
            try {
                val identities = TournamentMenuAcceptanceStore.participantIdentities(tournament.id, saveSlot)
                // A tournament with no stored participant identities is skipped without a fetch.
                if (identities.isEmpty()) {
                    continue
                }
                val snapshot = cloudService.fetchRemoteSnapshot(tournament = tournament, participants = identities)
                // Checked again because the fetch suspends, and the pass may have been superseded
                // meanwhile.
                if (!view.isCurrentFinishedTournamentRewardScan(pass)) {
                    return
                }
                val availability = snapshot.availability
                when (availability) {
                    is TournamentRewardAvailability.AvailableCase -> {
                        val resultSnapshot = availability.associated0
                        val grant = availability.associated1
                        val prompt = TournamentFinishedRewardPrompt(tournament, resultSnapshot, grant)
                        // A dismissed prompt is skipped, and the scan moves on to the next
                        // candidate.
                        if (view.dismissedFinishedTournamentRewardIDs.contains(prompt.id)) {
                            continue
                        }
                        view.pendingFinishedTournamentReward = prompt
                        view.finishedTournamentRewardErrorMessage = null
                        // Returning leaves any remaining candidates for a later scan.
                        return
                    }
                    is TournamentRewardAvailability.ClaimedCase -> {
                        val issued = availability.associated2
                        // A reward already claimed remotely is delivered into the gold store, and
                        // the scan continues with the next candidate.
                        TournamentRewardDeliveryStore.shared.deliver(issued, view.goldStore)
                    }
                    is TournamentRewardAvailability.SettledWithoutRewardCase,
                    is TournamentRewardAvailability.SettledWithoutEntryCase,
                    is TournamentRewardAvailability.SettlementInProgressCase -> Unit
                }
            } catch (throwable: Throwable) {
                // Any fetch or delivery error is converted and dropped, so one failing tournament
                // does not stop the scan.
                throwable.aserror()
            }
        }
    }
}
