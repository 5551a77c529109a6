/*
 * Keeps one saved Odyssey run per active save slot as JSON in UserDefaults and mirrors every write
 * and clear to a cloud store. Local reads decode and check the snapshot, deleting it when decoding
 * fails or its version differs. Saves and clears mark the active slot dirty and post a change
 * notification. The storage key is rebuilt from SaveSlotManager on every access, so switching
 * slots changes what load, save and clear touch.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.UserDefaults
import skip.lib.aserror
import skip.lib.sref

internal class OdysseyRunSaveStore {
    private val baseKey = "odysseyRun.savedSnapshot"
    private val defaults: UserDefaults
    private val cloudStore: OdysseyRunCloudSaveStore

    constructor(defaults: UserDefaults = UserDefaults.standard, cloudStore: OdysseyRunCloudSaveStore = OdysseyRunCloudSaveStore.shared) {
        this.defaults = defaults
        this.cloudStore = cloudStore
    }

    /**
     * Reading this runs load, so it can delete an invalid local save and post a notification.
     */
    internal val hasSavedRun: Boolean
        get() = load() != null

    /**
     * Unlike hasSavedRun, this is also true when only the cloud store holds a run.
     */
    internal val hasAnySavedRun: Boolean
        get() = load() != null || cloudStore.hasSavedRun

    internal fun load(): OdysseyRunSaveSnapshot? {
        val data: Data = defaults.data(forKey = storageKey) ?: return null
        try {
            val snapshot = JSONDecoder().decode(OdysseyRunSaveSnapshot::class, from = data)
            // A snapshot written by another format version is discarded
            if (snapshot.version != OdysseyRunSaveSnapshot.currentVersion) {
                clearLocal()
                return null
            }
            return snapshot.sref()
        } catch (error: Throwable) {
            error.aserror()
            clearLocal()
            return null
        }
    }

    internal fun synchronizeCloud(): Boolean {
        return cloudStore.synchronize()
    }

    internal fun loadCloud(): OdysseyRunSaveSnapshot? {
        return cloudStore.load()
    }

    internal fun resumeSyncState(): OdysseyRunResumeSyncState {
        // Either snapshot may be null, for example when nothing was saved or the local copy was
        // just discarded.
        return OdysseyRunSyncResolver.resumeState(load(), loadCloud())
    }

    internal fun save(snapshot: OdysseyRunSaveSnapshot) {
        // If encoding fails, neither store is written and no notification is posted.
        val data = try {
            JSONEncoder().encode(snapshot)
        } catch (error: Throwable) {
            return
        }
        defaults.set(data, forKey = storageKey)
        cloudStore.save(snapshot)
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
        NotificationCenter.default.post(name = Notification.Name.odysseyRunSaveDidChange, object_ = this)
    }

    internal fun clear() {
        // The local notification is suppressed so that clear posts exactly one, after the cloud
        // copy is also removed.
        clearLocal(postNotification = false)
        cloudStore.clear()
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
        NotificationCenter.default.post(name = Notification.Name.odysseyRunSaveDidChange, object_ = this)
    }

    internal fun importCloudSnapshot(snapshot: OdysseyRunSaveSnapshot) {
        // This goes through save, so the snapshot is also written back to the cloud store.
        save(snapshot)
    }

    private fun clearLocal(postNotification: Boolean = true) {
        defaults.removeObject(forKey = storageKey)
        if (postNotification) {
            NotificationCenter.default.post(name = Notification.Name.odysseyRunSaveDidChange, object_ = this)
        }
    }

    private val storageKey: String
        get() {
            return SaveSlotManager.shared.key(baseKey)
        }

    companion object {
        internal val shared: OdysseyRunSaveStore = OdysseyRunSaveStore()
    }
}
