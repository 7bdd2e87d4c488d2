/*
 * Turns a JSON string into a TaskInfo through the service layer. The calls must run in order:
 * prepareAction(11) must succeed, then attribute 103 carries the text, then handleSyncAction(11,
 * 94) returns the record that is read here.
 */
package com.ucweb.util;

import com.ucweb.controller.BinaryRecord;
import com.ucweb.model.TaskInfo;
import com.ucweb.service.ServiceActions;

import java.io.UnsupportedEncodingException;

public final class ModelFactory {
    
    /**
     * Passes the JSON to service action 11 and builds a TaskInfo from the record it returns.
     * Returns null for null input, an encoding failure, or an action that cannot be prepared or
     * returns no record.
     */
    public static TaskInfo createModel(String jsonData) {
        if (jsonData != null) {
            TaskInfo taskInfo = new TaskInfo();
            byte[] bytes;
            try {
                // Every Java platform supports UTF-8, so this branch does not run in practice.
                bytes = jsonData.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
            if (ServiceActions.prepareAction(11)) {
                ServiceActions.setStringAttribute(11, 103, new String(bytes));
                BinaryRecord model = ServiceActions.handleSyncAction(11, 94);
                if (model == null) {
                    return null;
                }
                
                // All seventeen integer fields are OR-ed into one bitmask, so their order doesn't
                // matter and a bit set in any field ends up in the flags. For example, fields
                // holding 1 and 4 give 5.
                int flags = 0
                    | ((Integer) model.getInt2(67)).intValue()
                    | ((Integer) model.getInt2(71)).intValue()
                    | ((Integer) model.getInt2(72)).intValue()
                    | ((Integer) model.getInt2(69)).intValue()
                    | ((Integer) model.getInt2(70)).intValue()
                    | ((Integer) model.getInt2(68)).intValue()
                    | ((Integer) model.getInt2(73)).intValue()
                    | ((Integer) model.getInt2(77)).intValue();
                flags |= ((Integer) model.getInt2(76)).intValue();
                flags |= ((Integer) model.getInt2(78)).intValue();
                flags |= ((Integer) model.getInt2(80)).intValue();
                flags |= ((Integer) model.getInt2(81)).intValue();
                flags |= ((Integer) model.getInt2(82)).intValue();
                flags |= ((Integer) model.getInt2(83)).intValue();
                flags |= ((Integer) model.getInt2(84)).intValue();
                flags |= ((Integer) model.getInt2(89)).intValue();
                taskInfo.setFlags(flags | ((Integer) model.getInt2(90)).intValue());
                // The remaining fields are strings copied straight into TaskInfo; for example,
                // field 75 becomes the URL and field 79 the path.
                taskInfo.setName(model.getString(74));
                taskInfo.setUrl(model.getString(75));
                taskInfo.setPath(model.getString(79));
                taskInfo.setFileName(model.getString(66));
                taskInfo.setMimeType(model.getString(85));
                taskInfo.setReferrer(model.getString(86));
                taskInfo.setCookie(model.getString(87));
                taskInfo.setHash(model.getString(88));
                return taskInfo;
            }
        }
        return null;
    }
}
