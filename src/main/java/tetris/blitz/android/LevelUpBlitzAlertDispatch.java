/*
 * Lets one Function0 type stand for nine callbacks on a LevelUpBlitzAlert. classId chooses among
 * builders for the body, the reward and unlock lists, the level range key, or the OK tap handler.
 * The alert is the only argument each of them receives.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

public final class LevelUpBlitzAlertDispatch implements Function0 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final LevelUpBlitzAlert alert;

    public LevelUpBlitzAlertDispatch(LevelUpBlitzAlert alert, int classId) {
        this.classId = classId;
        this.alert = alert;
    }

    @Override
    public Object invoke() {
        switch (this.classId) {
            case 0:
                return LevelUpBlitzAlert.bodyBuilder(this.alert);
            case 1:
                return LevelUpBlitzAlert.rewardItemsView(this.alert);
            case 2:
                return LevelUpBlitzAlert.rewardListView(this.alert);
            case 3:
                return LevelUpBlitzAlert.contentView(this.alert);
            case 4:
                return LevelUpBlitzAlert.unlockStackView(this.alert);
            case 5:
                return LevelUpBlitzAlert.rewardStackView(this.alert);
            case 6:
                return LevelUpBlitzAlert.levelRangeKey(this.alert);
            case 7:
                // Unlike the other branches this one is named as an action, yet its result is
                // returned through invoke() the same way.
                return LevelUpBlitzAlert.onOkTapped(this.alert);
        }
        // classId 8 and any unlisted value fall through to unlockListView.
        return LevelUpBlitzAlert.unlockListView(this.alert);
    }
}
