/*
 * Memberless interface; a class implementing it gains only the type.
 */
package com.ucweb.message;

public interface Marker {
}
