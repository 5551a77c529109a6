package tetris.blitz.android

import skip.foundation.JSONDecoder
import skip.foundation.StringEncoding
import skip.foundation.data

/** Reads the payout JSON that reward grant and claim records carry as a string field. */
internal class TournamentRewardPayoutJSONCodec {
    companion object {
        internal fun payout(from: String): TournamentRewardPayout {
            val data = from.data(using = StringEncoding.utf8) ?: throw TournamentRewardPayoutJSONCodecError.invalidUTF8
            return JSONDecoder().decode(TournamentRewardPayout::class, from = data)
        }
    }
}
