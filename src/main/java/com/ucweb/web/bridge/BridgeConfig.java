package com.ucweb.web.bridge;

import android.text.TextUtils;

import com.ucweb.base.TaskRunner;

import java.security.SecureRandom;

final class BridgeConfig {

	BridgeConfig() {
		protocol = randomScheme(16) + "://";
		fieldSeparator = "\u0001";
		itemSeparator = "\u0002";
	}

	final String protocol;

	private static String randomScheme(final int length) {
		final SecureRandom random = new SecureRandom();
		final StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; ++i) {
			sb.append((char) ('a' + random.nextInt(26)));
		}
		return sb.toString();
	}

	public static BridgeConfig getInstance() {
		if (instance == null) {
			instance = new BridgeConfig();
			TaskRunner.register(new ResetInstanceTask());
		}
		return instance;
	}

	public static String translate(final String src, final int jsId) {
	    if (TextUtils.isEmpty(src)) {
	        return "";
	    }

	    final String replaced = src.replace("$JAVA$", "Console");
	    return PluginRegistry.getInstance().getPluginInfo(jsId).translate(replaced);
	}

	static BridgeConfig instance;

	final String fieldSeparator;
	final String itemSeparator;

	private final String argMarker = "$AD$";
	private final String messageMarker = "$MD$";
	@SuppressWarnings("unused")
    private final String payloadMarker = "$PT$";

}
