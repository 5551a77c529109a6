/*
 * Listens for completion of a Google Play services Task. It hands the task, together with the
 * stored code and MainActivity, to one of two static MainActivity handlers chosen by requestCode.
 */
package tetris.blitz.android;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class MainActivityTaskListener implements OnCompleteListener {
    public final MainActivity activity;
    public final int code;
    // Index of the forwarded call in onComplete().
    public final int requestCode;

    public MainActivityTaskListener(int code, MainActivity activity, int requestCode) {
        this.requestCode = requestCode;
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        // onComplete runs once the task finishes, so the task passed on may hold a success, a
        // failure or a cancellation. Any requestCode other than 0 goes to the auth handler.
        switch (this.requestCode) {
            case 0:
                MainActivity.handlePlayGamesIdentityResult(this.code, this.activity, task);
                break;
            default:
                MainActivity.handlePlayGamesAuthResult(this.code, this.activity, task);
                break;
        }
    }
}
