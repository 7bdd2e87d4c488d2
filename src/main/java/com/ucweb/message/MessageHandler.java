/*
 * Receives numbered commands; LanguageManager sends one before and one after a language switch.
 */
package com.ucweb.message;

import com.ucweb.base.Message2;

public interface MessageHandler {
	public boolean handleMessage(int command, Message2 m1, Message2 m2);
}
