/*
 * Reads byte data as indexed chunk buffers or as single bytes by position.
 */
package com.ucweb.plugin.novel.view.reader;

import java.nio.ByteBuffer;

public interface ByteChunkSource {
    ByteBuffer readChunk(int chunkIndex);

    byte readByte(int pos) throws Exception;

    int size();
}
