/*
 * Deprecated marker type with no members; implementing it only tags a class.
 */
package com.ucweb.message;

@Deprecated
public interface LegacyMarker {
}
