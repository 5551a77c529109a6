/*
 * Turns one of four MatchReplayTransportButtons actions into a no-argument Kotlin function bound
 * to a fixed buttons instance, so each transport control can hold its own callable.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

// caseIndex selects which transport button action is run.
@SuppressWarnings("unchecked")
public final class MatchReplayTransportThunk implements Function0<Object> {
    public final int caseIndex;
    public final MatchReplayTransportButtons buttons;

    public MatchReplayTransportThunk(MatchReplayTransportButtons buttons, int caseIndex) {
        this.caseIndex = caseIndex;
        this.buttons = buttons;
    }

    @Override
    public final Object invoke() {
        // The order is play/pause, then forward, then back; any index other than 0 to 2 restarts.
        switch (this.caseIndex) {
            case 0:
                return MatchReplayTransportButtons.playPauseAction(this.buttons);
            case 1:
                return MatchReplayTransportButtons.forwardAction(this.buttons);
            case 2:
                return MatchReplayTransportButtons.backAction(this.buttons);
            default:
                return MatchReplayTransportButtons.restartAction(this.buttons);
        }
    }
}
