/*
 * Binds a BattleFeaturedMatchupCard into a no-argument Kotlin function that, per mode, either
 * builds one of the card's text values (titles, names, labels) or runs one of its challenge,
 * dismiss or profile actions. The card is the only input, so the result depends solely on the
 * card's state when invoke runs.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class BattleFeaturedMatchupCardAction implements Function0 {
    // Selects which call invoke forwards to.
    public final int mode;
    public final BattleFeaturedMatchupCard card;

    public BattleFeaturedMatchupCardAction(BattleFeaturedMatchupCard card, int mode) {
        this.mode = mode;
        this.card = card;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        BattleFeaturedMatchupCard card = this.card;
        switch (mode) {
            case 0: {
                return BattleFeaturedMatchupCard.headerTitle(card);
            }
            case 1: {
                return BattleFeaturedMatchupCard.headerSubtitle(card);
            }
            case 2: {
                return BattleFeaturedMatchupCard.onChallenge(card);
            }
            case 3: {
                return BattleFeaturedMatchupCard.onDismiss(card);
            }
            case 4: {
                return BattleFeaturedMatchupCard.onViewProfile(card);
            }
            case 5: {
                return BattleFeaturedMatchupCard.opponentName(card);
            }
            case 6: {
                return BattleFeaturedMatchupCard.playerName(card);
            }
            case 7: {
                return BattleFeaturedMatchupCard.matchupLabel(card);
            }
            // Mode 8 and any unlisted value, negative or above 8, all resolve to stakeLabel.
            default: {
                return BattleFeaturedMatchupCard.stakeLabel(card);
            }
        }
    }
}
