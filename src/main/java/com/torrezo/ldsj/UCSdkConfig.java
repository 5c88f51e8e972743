package com.torrezo.ldsj;

/**
 * The game's UC SDK account; these are placeholders, the real values belong to the game's UC
 * developer account.
 */
public class UCSdkConfig {
	public static int cpId = 0;
	public static int gameId = 0;
	public static int serverId = 0;
	public static boolean debugMode = true;
}
