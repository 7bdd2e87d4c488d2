/*
 * Receives a batch of events that an EventSource delivers as one list.
 */
package com.ucweb.web;

import java.util.ArrayList;

public interface EventListener {

	public void onEvent(ArrayList<Object> events);

}
