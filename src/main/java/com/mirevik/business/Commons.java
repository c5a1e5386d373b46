/*
 * Global constants and switches: integer sound identifiers, sound and notification flags, and a
 * minute count.
 */
package com.mirevik.business;

public class Commons {

	public final static int SOUND_RIGHT = 0;
	public final static int SOUND_WRONG = 1;
	public final static int SOUND_WIN = 2;
	public final static int SOUND_FAIL = 3;
	public final static int SOUND_COUNT_DOWN = 4;
	public final static int SOUND_COUNT_DOWN_END = 5;
	public final static int SOUND_LEVEL = 6;
	public final static int SOUND_GAME_OVER = 7;
	public final static int D0 = 8;
	public final static int D1 = 9;
	public final static int SOUND_NEXT = 10;

	/**
	 * These statics are not final, so a change here is seen by every reader in the process.
	 */
	public static boolean isOpenSound = true;
	public static boolean isNotification = true;
	
	public static int minute = 1; // 分钟数
}
