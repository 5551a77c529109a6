/*
 * Holds only an index and routes each three-argument call to one of four static methods spread
 * over three classes. It captures no object, so every input comes from the invoke arguments.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class ComposeRendererDispatch implements Function3 {
    // Index of the forwarded call in invoke().
    public final int caseIndex;

    public ComposeRendererDispatch(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // The casts depend on the index: 0 and 1 expect a ComposeContext and a Composer, while 2
        // and any other value expect a String and a HostedTournament. A mismatched pairing fails
        // with ClassCastException.
        switch (this.caseIndex) {
            case 0:
                return TetrisBlitzAndroidRootView.composeRootContent((ComposeContext) first, (Composer) second, (Integer) third);
            case 1:
                return TournamentLeaderboardAvatarView.composeAvatarContent((ComposeContext) first, (Composer) second, (Integer) third);
            case 2:
                return TournamentLeaderboardCloudKitService.ignoreParticipantIdentity((String) first, (HostedTournament) second, (Integer) third);
            default:
                return TournamentLeaderboardCloudKitService.recordParticipantIdentity((String) first, (HostedTournament) second, (Integer) third);
        }
    }
}
