/*
 * Empty deprecated class that only implements the LegacyMarker interface.
 */
package com.ucweb.plugin.adblock;

import com.ucweb.message.LegacyMarker;

@Deprecated
public final class LegacyPlugin implements LegacyMarker {
}
