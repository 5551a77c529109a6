package tetris.blitz.android

/** The session a post-game screen belongs to; nothing sets one on Android. */
internal class SessionManager
