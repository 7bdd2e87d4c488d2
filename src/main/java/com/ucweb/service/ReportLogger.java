/*
 * Posts a country, province and city, with today's date, asynchronously through service action 33.
 * The instance carries no state; getInstance creates it and submits a ReportLoggerResetTask once
 * per instance. setEnabled only forwards to LocationModel.
 */
package com.ucweb.service;

import android.text.TextUtils;

import com.ucweb.base.TaskRunner;
import com.ucweb.model.LocationModel;
import com.ucweb.model.ResourceStore;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ReportLogger {
    static ReportLogger instance = null;
    
    public static ReportLogger getInstance() {
        if (null == instance) {
            instance = new ReportLogger();
            TaskRunner.submit(new ReportLoggerResetTask());
        }
        return instance;
    }
    
    private ReportLogger() {}
    
    public static void logReport(String country, String province, String city) {
        // Province and city are required. A missing country falls back to a resource string with
        // an English default.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            return;
        }
        if (TextUtils.isEmpty(country)) {
            country = ResourceStore.getInstance().getString("china", "China");
        }
        if (ServiceActions.prepareAction(33)) {
            ServiceActions.setStringAttribute(33, 299, country);
            ServiceActions.setStringAttribute(33, 300, province);
            ServiceActions.setStringAttribute(33, 301, city);
            // The date is formatted yyyy-MM-dd in the default time zone and locale.
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
            ServiceActions.setStringAttribute(33, 302, formater.format(new Date()));
            ServiceActions.handleAsyncAction(33, 256);
        }
    }
    
    public static void setEnabled(boolean enabled) {
        LocationModel.getInstance().loadCountyList(enabled);
    }
}
