/*
 * Turns single-argument setter calls into lambdas bound to one MatchReplayConfiguration. The
 * selector decides which setter receives the incoming value. Eight of the nine branches expect a
 * skip Array, and selector 1 alone expects a MatchReplayClassicHandlingConfiguration. The setter's
 * return value is passed straight back to the caller.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

// Shared lambda class; selector picks which configuration setter runs.
public final class MatchReplayConfigurationDispatcher implements Function1 {
    public final MatchReplayConfiguration configuration;
    /**
     * Chooses the setter: for example, 2 and 3 pick the normal and frenzy soundtrack identifier
     * lists.
     */
    public final int selector;

    public MatchReplayConfigurationDispatcher(MatchReplayConfiguration configuration, int selector) {
        this.selector = selector;
        this.configuration = configuration;
    }

    @Override
    public final Object invoke(Object p1) {
        int selector = this.selector;
        MatchReplayConfiguration configuration = this.configuration;
        Object result;
        // Each case casts p1 separately, so the expected argument type is checked only for the
        // branch taken.
        switch (selector) {
            case 0: {
                result = MatchReplayConfiguration.applyOdysseyPerkIdentifiers(configuration, (Array) p1);
                break;
            }
            case 1: {
                // The only branch whose argument is not an Array; passing an Array with selector 1
                // raises ClassCastException.
                result = MatchReplayConfiguration.applyClassicHandling(configuration, (MatchReplayClassicHandlingConfiguration) p1);
                break;
            }
            case 2: {
                result = MatchReplayConfiguration.applyNormalShuffleSoundtrackIdentifiers(configuration, (Array) p1);
                break;
            }
            case 3: {
                result = MatchReplayConfiguration.applyFrenzyShuffleSoundtrackIdentifiers(configuration, (Array) p1);
                break;
            }
            case 4: {
                result = MatchReplayConfiguration.applyBoosterIdentifiers(configuration, (Array) p1);
                break;
            }
            case 5: {
                result = MatchReplayConfiguration.applyOdysseyPowerupOrderIdentifiers(configuration, (Array) p1);
                break;
            }
            case 6: {
                result = MatchReplayConfiguration.applyWeightedPowerupIdentifiers(configuration, (Array) p1);
                break;
            }
            case 7: {
                result = MatchReplayConfiguration.applyPowerupLevels(configuration, (Array) p1);
                break;
            }
            // Covers selector 8 and any value outside 0 to 7.
            default: {
                result = MatchReplayConfiguration.applySelectedPowerupIdentifiers(configuration, (Array) p1);
            }
        }
        return result;
    }
}
