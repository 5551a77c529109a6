/*
 * Wraps a PostGameTopBar as a no-argument Function0 whose invoke calls one of five static
 * PostGameTopBar methods, chosen by id.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class PostGameTopBarAction implements Function0 {
    public final int id;
    public final PostGameTopBar bar;

    public PostGameTopBarAction(PostGameTopBar postGameTopBar, int id) {
        this.id = id;
        this.bar = postGameTopBar;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 3 map to back, home, retry and share; any other value, for example 4 or 9, runs
        // menuAction.
        switch (this.id) {
            case 0:
                return PostGameTopBar.backAction(this.bar);
            case 1:
                return PostGameTopBar.homeAction(this.bar);
            case 2:
                return PostGameTopBar.retryAction(this.bar);
            case 3:
                return PostGameTopBar.shareAction(this.bar);
            default:
                return PostGameTopBar.menuAction(this.bar);
        }
    }
}
