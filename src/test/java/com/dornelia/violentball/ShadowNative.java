/*
 * Robolectric runs these bodies in place of Native's methods, so each answer becomes one string in
 * a list that tests read in order.
 */
package com.dornelia.violentball;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Records the answers that Java gives the game's C++ side, as "method:args". */
@Implements(Native.class)
public class ShadowNative {
	/**
	 * Static and never cleared here; each test class clears it in setUp.
	 */
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void setUmengChannel(String channelId) {
		calls.add("setUmengChannel:" + channelId);
	}

	@Implementation
	protected static void socialShareResult(int result) {
		calls.add("socialShareResult:" + result);
	}

	@Implementation
	protected static void videoFinished(int result) {
		calls.add("videoFinished:" + result);
	}
}
