/*
 * Packs a TetrisBlitzReplayFiles call into a Runnable so it can be executed later. Variant 0
 * imports the document at the stored Uri, and any other variant copies the externally opened
 * document. Both receive the stored activity value and Uri and return nothing.
 */
package tetris.blitz.android;

public final class ReplayFileTask implements Runnable {
    public final int variant;
    public final androidx.activity.q activity;
    public final android.net.Uri uri;

    public ReplayFileTask(androidx.activity.q qVar, android.net.Uri uri, int i) {
        this.variant = i;
        this.activity = qVar;
        this.uri = uri;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                TetrisBlitzReplayFiles.importDocument(this.activity, this.uri);
                return;
            default:
                TetrisBlitzReplayFiles.copyExternalOpenDocument(this.activity, this.uri);
                return;
        }
    }
}
