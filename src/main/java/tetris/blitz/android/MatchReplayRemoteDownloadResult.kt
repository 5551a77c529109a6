package tetris.blitz.android

import skip.foundation.Data

/** A downloaded replay container, returned only after every integrity check has passed. */
internal typealias MatchReplayRemoteDownloadResult = Data
