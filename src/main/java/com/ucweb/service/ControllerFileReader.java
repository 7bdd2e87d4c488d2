/*
 * Lazily created singleton that reads file contents through ServiceActions module 10. openFile
 * prepares the action, sets path, offset, size and an optional volume id as attributes, then runs
 * a synchronous action and returns its BinaryRecord. The two readFile overloads differ only in how
 * they hand back that record: one copies into a caller buffer, the other returns a byte array.
 * stop sends a different action on the same module with just an id, and every path sends nothing
 * when prepareAction fails.
 */
package com.ucweb.service;

import com.ucweb.annotation.DoNotObfuscate;
import com.ucweb.controller.BinaryRecord;

public class ControllerFileReader {
	
    private static ControllerFileReader instance = null;
	
	private ControllerFileReader() {
		super();
	}
	
	public static ControllerFileReader getInstance() {
		if (null == instance) {
			instance = new ControllerFileReader();
		}
		return instance;
	}

    @DoNotObfuscate
    public int readFile(String path, byte[] buffer, int offset, int size, String volumeId) {
        BinaryRecord result = openFile(path, offset, size, volumeId);
        // Returns 0 when the action could not be prepared or produced no record; otherwise it
        // returns the count that readInto reports.
        return result == null ? 0 : result.readInto(buffer, size);
    }
    
    @DoNotObfuscate
	public byte[] readFile(String path, int offset, int size, String volumeId) {
        BinaryRecord result = openFile(path, offset, size, volumeId);
        return result == null ?  null : result.getBytes(62);
	}

    @DoNotObfuscate
    public void stop(String id) {
        if (ServiceActions.prepareAction(10)) {
            ServiceActions.setStringAttribute(10, 74, id);
            ServiceActions.handleSyncAction(10, 90);
        }
    }

    private static BinaryRecord openFile(String path, int offset, int size, String rootUrl) {
        BinaryRecord output;
		if (false == ServiceActions.prepareAction(10)) {
            output = null;
        } else {
            ServiceActions.setStringAttribute(10, 74, path);
            ServiceActions.setIntAttribute(10, 76, offset);
            ServiceActions.setIntAttribute(10, 75, size);
            // The volume attribute is set only when one is given, so a null leaves it unset.
            if (rootUrl != null) {
                ServiceActions.setStringAttribute(10, 77, rootUrl);
            }
            output = ServiceActions.handleSyncAction(10, 89);
        }

        return output;
    }
}
