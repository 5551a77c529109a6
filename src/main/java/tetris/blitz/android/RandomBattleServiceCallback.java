/*
 * Lets RandomBattleCloudKitService methods be passed as one-argument Kotlin functions. The service
 * is captured at construction, and the variant chooses among five static helpers that each receive
 * the service first.
 */
package tetris.blitz.android;

public final class RandomBattleServiceCallback implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final RandomBattleCloudKitService service;

    public RandomBattleServiceCallback(RandomBattleCloudKitService randomBattleCloudKitService, int i) {
        this.variant = i;
        this.service = randomBattleCloudKitService;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument type follows the variant: a String for 0 and 1, a
        // RandomBattlePlayerIdentity for 2, and a skip.lib.Array for 3 and for every other value.
        // Values other than 0 to 3 route to applyDiagnosticEvents.
        switch (this.variant) {
            case 0:
                return RandomBattleCloudKitService.accountPlayerIDOf(this.service, (String) obj);
            case 1:
                return RandomBattleCloudKitService.accountPlayerIDOfSummary(this.service, (String) obj);
            case 2:
                return RandomBattleCloudKitService.playerTagFor(this.service, (RandomBattlePlayerIdentity) obj);
            case 3:
                return RandomBattleCloudKitService.applySensitiveValues(this.service, (skip.lib.Array) obj);
            default:
                return RandomBattleCloudKitService.applyDiagnosticEvents(this.service, (skip.lib.Array) obj);
        }
    }
}
