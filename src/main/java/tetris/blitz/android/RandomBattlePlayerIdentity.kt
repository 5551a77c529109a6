/*
 * Holds a player's identity for random battles as a mutable value struct. Every field is fixed
 * except saveSlot, whose setter reports changes through the MutableStruct hooks. Both scopy and
 * equals cover all five fields.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.lib.MutableStruct
import skip.lib.sref

internal class RandomBattlePlayerIdentity: MutableStruct {
	constructor(playerID: String, displayName: String, photoPNGData: Data? = null, buildIdentifier: String, saveSlot: Int = 1) {
		this.playerID = playerID
		this.displayName = displayName
		this.photoPNGData = photoPNGData.sref()
		this.buildIdentifier = buildIdentifier
		this.saveSlot = saveSlot
	}

	internal val playerID: String
	internal val displayName: String
	internal val photoPNGData: Data?
	internal val buildIdentifier: String
	internal var saveSlot: Int
		set(newValue) {
			// willmutate before the write and didmutate after it bracket the change so that the
			// MutableStruct hooks see it. saveSlot is the only property with this bracketing.
			willmutate()
			field = newValue
			didmutate()
		}

	override var supdate: ((Any) -> Unit)? = null
	override var smutatingcount = 0

	override fun scopy(): MutableStruct = RandomBattlePlayerIdentity(playerID, displayName, photoPNGData, buildIdentifier, saveSlot)

	override fun equals(other: Any?): Boolean {
		if (other !is RandomBattlePlayerIdentity) return false
		return playerID == other.playerID && displayName == other.displayName && photoPNGData == other.photoPNGData && buildIdentifier == other.buildIdentifier && saveSlot == other.saveSlot
	}
}
