/*
 * Walks a tagged byte stream and records, in the BinaryRecord, where each value sits as a Slot
 * keyed by an int. Integers are read little-endian. parse returns true only when a 0 tag is
 * reached. It returns false on a truncated entry, on an unknown tag, or on running off the end of
 * the data without a 0 tag.
 */
package com.ucweb.util;

import com.ucweb.controller.BinaryRecord;
import com.ucweb.controller.Slot;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteCommandParser {

	/**
	 * Reads the four bytes at the offset as a little-endian int.
	 */
	private static int readInt(byte[] paramArrayOfByte, int paramInt) {
		return ByteBuffer.wrap(paramArrayOfByte, paramInt, 4)
				.order(ByteOrder.LITTLE_ENDIAN).getInt();
	}

	// Tags: 0 ends the data, 1 is key + length + bytes, 2 is key + length + a 4-byte value.
	public static boolean parse(BinaryRecord paramBinaryRecord) {
		int offset = 0;
		byte[] arrayOfByte = paramBinaryRecord.getData();
		boolean done = false;
		// Example: the bytes 1, a key, length 2, two data bytes and then 0 give Slot(9, 2), move
		// the offset to 11, and stop at the 0 tag with true.
		while (!done && offset != arrayOfByte.length) {
			// Bytes above 127 read as negative values and fall through to default.
			switch (arrayOfByte[offset]) {
			case 0:
				done = true;
				continue;
			case 1: {
				offset++;
				if (arrayOfByte.length - offset < 8)
					return false;
				int key = readInt(arrayOfByte, offset);
				int lengthOffset = offset + 4;
				int length = readInt(arrayOfByte, lengthOffset);
				int dataOffset = lengthOffset + 4;
				// Rejects negative lengths and lengths that reach past the end of the data.
				if (length < 0 || length > arrayOfByte.length - dataOffset)
					return false;
				Slot localSlot = new Slot(dataOffset, length);
				offset = dataOffset + length;
				paramBinaryRecord.put(key, localSlot);
				continue;
			}
			case 2: {
				offset++;
				// Tag 2 needs 12 bytes after it: the key, a length field that is skipped unread,
				// and the 4-byte value.
				if (arrayOfByte.length - offset < 12)
					return false;
				int key = readInt(arrayOfByte, offset);
				int dataOffset = offset + 4 + 4;
				Slot localSlot = new Slot(dataOffset, 4);
				offset = dataOffset + 4;
				paramBinaryRecord.put(key, localSlot);
				continue;
			}
			default:
				return false;
			}
		}
		return done;
	}
}
