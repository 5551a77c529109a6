/*
 * Gives a TournamentLeaderboardAvatarView two content routines as Function3 instances. invoke
 * casts the Compose context, the Composer and the changed value, then forwards them with the
 * stored view to the routine the opcode selects.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TournamentLeaderboardAvatarComposer implements Function3 {
    public final int opcode;
    public final TournamentLeaderboardAvatarView view;

    public TournamentLeaderboardAvatarComposer(TournamentLeaderboardAvatarView view, int opcode) {
        this.opcode = opcode;
        this.view = view;
    }

    @Override
    public final Object invoke(Object context, Object composer, Object changed) {
        switch (this.opcode) {
            case 0:
                return TournamentLeaderboardAvatarView.avatarContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
            // Every opcode other than 0 selects the secondary content routine.
            default:
                return TournamentLeaderboardAvatarView.avatarSecondaryContent(this.view, (ComposeContext) context, (Composer) composer, (Integer) changed);
        }
    }
}
