/*
 * Converts a MatchReplay to and from bytes. encode validates the replay, writes every field in a
 * fixed order through MatchReplayByteWriter, appends the checksum and enforces the file size
 * limit. decode checks the size, magic, container version and checksum, reads the fields back in
 * the same order through MatchReplayByteReader, and validates the rebuilt replay. The format
 * carries no field tags, so writeConfiguration and readConfiguration must mirror each other field
 * for field: adding, removing or reordering a field on one side alone shifts every later read.
 */
package tetris.blitz.android

import java.util.zip.CRC32
import skip.foundation.Data
import skip.lib.Array
import skip.lib.arrayOf

/**
 * The replay file: the magic "BBRP", the container format version, the replay's fields in the
 * varint/zigzag encoding of MatchReplayByteWriter, and a little-endian CRC-32 of all bytes before it.
 * Event and checkpoint times are stored as the difference from the previous one.
 */
internal object MatchReplayCodec {
    /**
     * decode compares these byte by byte before reading anything else, so a file of another kind
     * fails with invalidMagic rather than with a later field error.
     */
    private val magic: Array<UByte> = arrayOf(0x42u, 0x42u, 0x52u, 0x50u)
    /**
     * The checksum occupies exactly the last this-many bytes; decode splits the body from the
     * checksum by this count.
     */
    private const val checksumByteCount = 4
    /**
     * Only decode applies this cap, as the limit passed to readInt for each event's argument
     * count.
     */
    private const val maximumArgumentCount = 16

    /**
     * Validation runs before any byte is written, so a replay the validator rejects produces no
     * data.
     */
    internal fun encode(replay: MatchReplay): Data {
        MatchReplayValidator.validate(replay)
        val writer = MatchReplayByteWriter()
        writer.appendBytes(magic)
        writer.appendUnsigned(replay.containerFormatVersion.toULong())
        writer.appendUnsigned(replay.simulationRevision.toULong())
        writer.appendString(replay.id)
        writer.appendUnsigned(replay.createdAtMilliseconds.toULong())
        writer.appendUnsigned(replay.completedAtMilliseconds.toULong())
        val producer = replay.producer
        writer.appendUnsigned(producer.platform.rawValue.toULong())
        writer.appendString(producer.marketingVersion)
        writer.appendString(producer.buildNumber)
        writer.appendUnsigned(replay.gameMode.rawValue.toULong())
        writer.appendFixedUInt64(replay.seed)
        writeConfiguration(replay.configuration, writer)
        writer.appendUnsigned(replay.durationMilliseconds.toULong())
        writer.appendUnsigned(replay.finalScore.toULong())
        writer.appendUnsigned(replay.finalLines.toULong())
        writer.appendUnsigned(replay.events.count.toULong())
        // Times are written as deltas from the previous event: events at 100, 250 and 250 ms are
        // stored as 100, 150 and 0.
        var previous = 0L
        for (event in replay.events) {
            writer.appendUnsigned((event.activeTimeMilliseconds - previous).toULong())
            writer.appendUnsigned(event.command.rawValue.toULong())
            writer.appendUnsigned(event.arguments.count.toULong())
            for (argument in event.arguments) {
                writer.appendSigned(argument)
            }
            previous = event.activeTimeMilliseconds
        }
        writer.appendUnsigned(replay.checkpoints.count.toULong())
        // Checkpoint deltas start again from zero and are independent of the event times; decode
        // resets its running time the same way.
        previous = 0L
        for (checkpoint in replay.checkpoints) {
            writer.appendUnsigned((checkpoint.activeTimeMilliseconds - previous).toULong())
            writer.appendFixedUInt64(checkpoint.stateChecksum)
            previous = checkpoint.activeTimeMilliseconds
        }
        // The CRC is computed over writer.bytes before the checksum is appended, so it covers the
        // magic through the last checkpoint but not itself.
        writer.appendFixedUInt32(crc32(writer.bytes))
        // The check runs after the checksum is written, so the four checksum bytes count toward
        // the limit. The writer's exceededFileLimit flag is checked as well as the final count.
        if (writer.exceededFileLimit || writer.bytes.count.toLong() > MatchReplayLimits.maximumFileByteCount) {
            throw MatchReplayFormatError.fileTooLarge(writer.bytes.count.toLong())
        }
        return Data(writer.bytes)
    }

    internal fun decode(data: Data): MatchReplay {
        // Oversized input is rejected before its bytes are copied into an array.
        if (data.count.toLong() > MatchReplayLimits.maximumFileByteCount) {
            throw MatchReplayFormatError.fileTooLarge(data.count.toLong())
        }
        val all = Array(data.platformValue.map { it.toUByte() }, nocopy = true)
        // The length check inside the loop makes a short file that matches the magic so far fail
        // as truncated, while a mismatch at an earlier byte fails as invalidMagic.
        for (index in 0 until magic.count) {
            if (index >= all.count) throw MatchReplayFormatError.truncated
            if (all[index] != magic[index]) throw MatchReplayFormatError.invalidMagic
        }
        // The smallest acceptable file is 4 + 1 + 4 = 9 bytes: the magic, at least one byte for
        // the version varint, and the checksum.
        if (all.count < magic.count + 1 + checksumByteCount) {
            throw MatchReplayFormatError.truncated
        }
        // The reader sees only the body and never the checksum, so isAtEnd at the end means the
        // last checkpoint was followed directly by the checksum.
        val body = all[0 until all.count - checksumByteCount]
        val reader = MatchReplayByteReader(body)
        // Skips the magic that was already checked above.
        reader.readBytes(magic.count)
        // The version is checked before the checksum, so a file from another container version
        // reports unsupportedContainerFormat rather than invalidChecksum.
        val containerFormatVersion = reader.readInt(Int.MAX_VALUE)
        if (containerFormatVersion != MatchReplayLimits.currentContainerFormatVersion) {
            throw MatchReplayFormatError.unsupportedContainerFormat(containerFormatVersion)
        }
        // Rebuilds the little-endian checksum from the four bytes after the body: bytes 0x78,
        // 0x56, 0x34, 0x12 give 0x12345678.
        var storedChecksum = 0u
        for (index in 0 until checksumByteCount) {
            storedChecksum = storedChecksum or (all[body.count + index].toUInt() shl (8 * index))
        }
        // Compared against the CRC of the body, which is the same byte range that encode fed to
        // crc32.
        if (storedChecksum != crc32(body)) {
            throw MatchReplayFormatError.invalidChecksum
        }
        // From here on, fields are read in exactly the order encode wrote them.
        val simulationRevision = reader.readInt(Int.MAX_VALUE)
        val id = reader.readIdentifier()
        val createdAtMilliseconds = reader.readInt64()
        val completedAtMilliseconds = reader.readInt64()
        // An unknown raw value fails with invalidField naming the field, instead of falling back
        // to a default.
        val platform = MatchReplayProducerPlatform.init(rawValue = reader.readInt(Int.MAX_VALUE)) ?: throw MatchReplayFormatError.invalidField("platform")
        val producer = MatchReplayProducer(platform = platform, marketingVersion = reader.readIdentifier(), buildNumber = reader.readIdentifier())
        val gameMode = MatchReplayGameMode.init(rawValue = reader.readInt(Int.MAX_VALUE)) ?: throw MatchReplayFormatError.invalidField("gameMode")
        val seed = reader.readFixedUInt64()
        val configuration = readConfiguration(reader)
        val durationMilliseconds = reader.readInt64()
        val finalScore = reader.readInt64()
        val finalLines = reader.readInt(Int.MAX_VALUE)
        val eventCount = reader.readInt(Int.MAX_VALUE)
        // The count is checked against the limit before any event is read.
        if (eventCount > MatchReplayLimits.maximumEventCount) {
            throw MatchReplayFormatError.tooManyEvents(eventCount)
        }
        val events = arrayOf<MatchReplayEvent>()
        var time = 0L
        for (index in 0 until eventCount) {
            time = advancedTime(time, reader)
            val command = MatchReplayCommand.init(rawValue = reader.readInt(Int.MAX_VALUE)) ?: throw MatchReplayFormatError.invalidField("command")
            val arguments = arrayOf<Long>()
            // The range end is evaluated once, so the argument count is read a single time before
            // the arguments that follow it.
            for (argumentIndex in 0 until reader.readInt(maximumArgumentCount)) {
                arguments.append(reader.readSigned())
            }
            events.append(MatchReplayEvent(activeTimeMilliseconds = time, command = command, arguments = arguments))
        }
        val checkpointCount = reader.readInt(Int.MAX_VALUE)
        if (checkpointCount > MatchReplayLimits.maximumCheckpointCount) {
            throw MatchReplayFormatError.tooManyCheckpoints(checkpointCount)
        }
        val checkpoints = arrayOf<MatchReplayCheckpoint>()
        time = 0L
        for (index in 0 until checkpointCount) {
            time = advancedTime(time, reader)
            checkpoints.append(MatchReplayCheckpoint(activeTimeMilliseconds = time, stateChecksum = reader.readFixedUInt64()))
        }
        // Rejects unread bytes left between the last checkpoint and the checksum.
        if (!reader.isAtEnd) {
            throw MatchReplayFormatError.trailingBytes
        }
        val replay = MatchReplay(containerFormatVersion = containerFormatVersion, simulationRevision = simulationRevision, id = id, createdAtMilliseconds = createdAtMilliseconds, completedAtMilliseconds = completedAtMilliseconds, producer = producer, mode = gameMode, seed = seed, configuration = configuration, durationMilliseconds = durationMilliseconds, finalScore = finalScore, finalLines = finalLines, events = events, checkpoints = checkpoints)
        // The rebuilt replay goes through the same validator that encode calls, so a decoded
        // replay has passed the same checks.
        MatchReplayValidator.validate(replay)
        return replay
    }

    /**
     * Adds the next stored delta to the running time, rejecting any delta that would carry the
     * total past maximumActiveDurationMilliseconds. The check is written as a subtraction so that
     * previous + delta is never formed unchecked: with previous at 900 and a limit of 1000, a
     * delta of 100 is accepted and 101 throws.
     */
    private fun advancedTime(previous: Long, reader: MatchReplayByteReader): Long {
        val delta = reader.readInt64()
        if (delta > MatchReplayLimits.maximumActiveDurationMilliseconds - previous) {
            throw MatchReplayFormatError.durationTooLong(delta)
        }
        return previous + delta
    }

    /**
     * Converts each UByte to a signed Byte for java.util.zip.CRC32. The 32-bit CRC arrives in a
     * Long, so toUInt keeps its full value.
     */
    private fun crc32(bytes: Array<UByte>): UInt {
        val crc = CRC32()
        crc.update(ByteArray(bytes.count) { bytes[it].toByte() })
        return crc.value.toUInt()
    }

    /**
     * Every write here has a read in readConfiguration at the same position; both functions must
     * change together.
     */
    private fun writeConfiguration(configuration: MatchReplayConfiguration, writer: MatchReplayByteWriter) {
        writer.appendUnsigned(configuration.schemaVersion.toULong())
        writer.appendString(configuration.randomnessModeIdentifier)
        writer.appendStrings(configuration.selectedPowerupIdentifiers)
        writer.appendStrings(configuration.weightedPowerupIdentifiers)
        // Written as a count followed by identifier and level pairs.
        writer.appendUnsigned(configuration.powerupLevels.count.toULong())
        for (level in configuration.powerupLevels) {
            writer.appendString(level.identifier)
            writer.appendSigned(level.level.toLong())
        }
        writer.appendOptionalString(configuration.finisherIdentifier)
        writer.appendStrings(configuration.boosterIdentifiers)
        writer.appendString(configuration.soundtrackIdentifier)
        writer.appendString(configuration.frenzySoundtrackIdentifier)
        writer.appendBool(configuration.useNormalMusicDuringFrenzy)
        writer.appendBool(configuration.useOriginalAltTheme)
        writer.appendOptionalString(configuration.normalLibraryTrackIdentifier)
        writer.appendOptionalString(configuration.frenzyLibraryTrackIdentifier)
        writer.appendStrings(configuration.normalShuffleSoundtrackIdentifiers)
        writer.appendStrings(configuration.frenzyShuffleSoundtrackIdentifiers)
        writer.appendString(configuration.controlSchemeIdentifier)
        writer.appendString(configuration.quickPlaceAssignmentIdentifier)
        writer.appendSigned(configuration.quickTapSwipeHoldMilliseconds)
        val classic = configuration.classicHandling
        // A nullable group is written as a presence flag, followed by its fields only when it is
        // present.
        writer.appendBool(classic != null)
        if (classic != null) {
            writer.appendSigned(classic.arrMicroframes)
            writer.appendSigned(classic.dasMicroframes)
            writer.appendSigned(classic.dcdMicroframes)
            writer.appendOptionalInt(classic.softDropMultiplier)
            writer.appendBool(classic.preventsAccidentalHardDrops)
            writer.appendBool(classic.cancelsDASWhenChangingDirections)
            writer.appendBool(classic.prefersSoftDropOverHorizontalMovement)
            writer.appendString(classic.rotationBufferingIdentifier)
            writer.appendString(classic.holdBufferingIdentifier)
        }
        writer.appendSigned(configuration.initialDurationMilliseconds)
        writer.appendSigned(configuration.powerupSpawnPace.toLong())
        writer.appendSigned(configuration.powerupSpawnMultiplierMillionths)
        writer.appendSigned(configuration.cascadeGravityMultiplierMillionths)
        writer.appendString(configuration.frenzyModeIdentifier)
        writer.appendString(configuration.spinModeIdentifier)
        writer.appendBool(configuration.isPentrisMode)
        writer.appendBool(configuration.isMicroMode)
        writer.appendBool(configuration.isHexominoMode)
        writer.appendOptionalInt(configuration.odysseyRound)
        writer.appendStrings(configuration.odysseyPerkIdentifiers)
        writer.appendStrings(configuration.odysseyPowerupOrderIdentifiers)
        writer.appendOptionalInt64(configuration.odysseyTargetScore)
        writer.appendSigned(configuration.initialScoreMultiplierMillionths)
        writer.appendSigned(configuration.initialFrenzyMeterSteps.toLong())
        writer.appendOptionalString(configuration.dailyChallengeIdentifier)
        writer.appendOptionalString(configuration.tournamentContextIdentifier)
        writer.appendOptionalString(configuration.battleContextIdentifier)
        writer.appendOptionalInt64(configuration.levelScoreBonusMultiplierMillionths)
        val tSpinOnlyScoring = configuration.tSpinOnlyScoring
        // Written as a presence bool followed by the value bool, matching the two reads at the end
        // of readConfiguration.
        writer.appendBool(tSpinOnlyScoring != null)
        if (tSpinOnlyScoring != null) writer.appendBool(tSpinOnlyScoring)
    }

    /**
     * Reads the fields that writeConfiguration wrote, in the same order. Many reads happen inside
     * constructor arguments and rely on Kotlin evaluating arguments in the order they are written.
     */
    private fun readConfiguration(reader: MatchReplayByteReader): MatchReplayConfiguration {
        val schemaVersion = reader.readInt(Int.MAX_VALUE)
        val randomnessModeIdentifier = reader.readIdentifier()
        val selectedPowerupIdentifiers = reader.readIdentifiers()
        val weightedPowerupIdentifiers = reader.readIdentifiers()
        val powerupLevels = arrayOf<MatchReplayPowerupLevel>()
        // The number of powerup levels is capped by maximumConfigurationCollectionCount and read
        // once as the loop's end.
        for (index in 0 until reader.readInt(MatchReplayLimits.maximumConfigurationCollectionCount)) {
            powerupLevels.append(MatchReplayPowerupLevel(identifier = reader.readIdentifier(), level = reader.readSignedInt(Int.MAX_VALUE)))
        }
        val finisherIdentifier = reader.readOptionalIdentifier()
        val boosterIdentifiers = reader.readIdentifiers()
        val soundtrackIdentifier = reader.readIdentifier()
        val frenzySoundtrackIdentifier = reader.readIdentifier()
        val useNormalMusicDuringFrenzy = reader.readBool()
        val useOriginalAltTheme = reader.readBool()
        val normalLibraryTrackIdentifier = reader.readOptionalIdentifier()
        val frenzyLibraryTrackIdentifier = reader.readOptionalIdentifier()
        val normalShuffleSoundtrackIdentifiers = reader.readIdentifiers()
        val frenzyShuffleSoundtrackIdentifiers = reader.readIdentifiers()
        val controlSchemeIdentifier = reader.readIdentifier()
        val quickPlaceAssignmentIdentifier = reader.readIdentifier()
        val quickTapSwipeHoldMilliseconds = reader.readSigned()
        // When the presence flag is false, no classic-handling fields are read. When it is true,
        // the nine fields are read in the argument order shown, matching the write order.
        val classicHandling = if (!reader.readBool()) null else MatchReplayClassicHandlingConfiguration(arrMicroframes = reader.readSigned(), dasMicroframes = reader.readSigned(), dcdMicroframes = reader.readSigned(), softDropMultiplier = reader.readOptionalInt(Int.MAX_VALUE), preventsAccidentalHardDrops = reader.readBool(), cancelsDASWhenChangingDirections = reader.readBool(), prefersSoftDropOverHorizontalMovement = reader.readBool(), rotationBufferingIdentifier = reader.readIdentifier(), holdBufferingIdentifier = reader.readIdentifier())
        // The reads from initialDurationMilliseconds onward happen here in argument order. Moving
        // a named argument changes which bytes it receives.
        val configuration = MatchReplayConfiguration(schemaVersion = schemaVersion, randomnessModeIdentifier = randomnessModeIdentifier, selectedPowerupIdentifiers = selectedPowerupIdentifiers, weightedPowerupIdentifiers = weightedPowerupIdentifiers, powerupLevels = powerupLevels, finisherIdentifier = finisherIdentifier, boosterIdentifiers = boosterIdentifiers, soundtrackIdentifier = soundtrackIdentifier, frenzySoundtrackIdentifier = frenzySoundtrackIdentifier, useNormalMusicDuringFrenzy = useNormalMusicDuringFrenzy, useOriginalAltTheme = useOriginalAltTheme, normalLibraryTrackIdentifier = normalLibraryTrackIdentifier, frenzyLibraryTrackIdentifier = frenzyLibraryTrackIdentifier, normalShuffleSoundtrackIdentifiers = normalShuffleSoundtrackIdentifiers, frenzyShuffleSoundtrackIdentifiers = frenzyShuffleSoundtrackIdentifiers, controlSchemeIdentifier = controlSchemeIdentifier, quickPlaceAssignmentIdentifier = quickPlaceAssignmentIdentifier, quickTapSwipeHoldMilliseconds = quickTapSwipeHoldMilliseconds, classicHandling = classicHandling, initialDurationMilliseconds = reader.readSigned(), powerupSpawnPace = reader.readSignedInt(Int.MAX_VALUE), powerupSpawnMultiplierMillionths = reader.readSigned(), cascadeGravityMultiplierMillionths = reader.readSigned(), frenzyModeIdentifier = reader.readIdentifier(), spinModeIdentifier = reader.readIdentifier(), isPentrisMode = reader.readBool(), isMicroMode = reader.readBool(), isHexominoMode = reader.readBool(), odysseyRound = reader.readOptionalInt(Int.MAX_VALUE), odysseyPerkIdentifiers = reader.readIdentifiers(), odysseyPowerupOrderIdentifiers = reader.readIdentifiers(), odysseyTargetScore = reader.readOptionalInt64(), initialScoreMultiplierMillionths = reader.readSigned(), initialFrenzyMeterSteps = reader.readSignedInt(Int.MAX_VALUE), dailyChallengeIdentifier = reader.readOptionalIdentifier(), tournamentContextIdentifier = reader.readOptionalContextIdentifier(), battleContextIdentifier = reader.readOptionalContextIdentifier())
        // Both are stored as they were written, as decoding from JSON keeps them.
        configuration.levelScoreBonusMultiplierMillionths = reader.readOptionalInt64()
        // A false first bool means null and is followed by no second byte. A true first bool is
        // followed by the stored value.
        configuration.tSpinOnlyScoring = if (reader.readBool()) reader.readBool() else null
        return configuration
    }
}
