package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK (not served by any registry here): the one value the game uses.
 */
public enum UCOrientation {
	LANDSCAPE
}
