package com.callalin.platform.games

import com.callalin.platform.NXPFinalizer

/**
 * The game's own identifiers (game server, character, world, channel) that the SDK sends as
 * headers with every request. Each stays null until the game sets it.
 */
class Games private constructor() {
    var nxcmdServerID: String? = null
    var characterID: String? = null
    var worldID: String? = null
    var channelID: String? = null

    companion object {
        private var instance: Games? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): Games = instance ?: Games().also { instance = it }

        /**
         * NXPDisposalUtil clears the identifiers through this when the application is reset.
         */
        val finalizer = NXPFinalizer {
            instance = null
        }
    }
}
