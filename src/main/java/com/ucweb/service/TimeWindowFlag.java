/*
 * Timed integer setting whose value, startTime and endTime are filled by PageRepository.
 * getActiveValue returns the parsed value only while the current time lies inside the inclusive
 * window.
 */
package com.ucweb.service;

import android.text.TextUtils;

import java.util.Date;

public final class TimeWindowFlag {
    
    String value = null;
    long startTime = -1;
    long endTime = -1;
    
    public TimeWindowFlag() {
        super();
    }

    public final int getActiveValue() {
        int t = 0;
        boolean isActive = false;
        long now = new Date().getTime();
        if (now >= startTime && now <= endTime) {
        	isActive = true;
        }
        
        if (true == isActive) {
        	try {
        		if (false == TextUtils.isEmpty(value)) {
        			// Non-numeric text is caught and gives 0, as do an empty value and any time
        			// outside the window. For example, value "5" with window 100 to 200 gives 5 at
        			// time 150 and 0 at time 250.
        			t = Integer.valueOf(value);
        		}
        	} catch (Exception e) {
        		
        	}
        }
        
        return t;
    }
}
