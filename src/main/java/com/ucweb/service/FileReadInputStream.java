/*
 * Serves bytes from a file between startOffset and an inclusive endOffset, calling the reader's
 * readFile and stop through UiThreadInvoker. The constructor calls release(false), which invokes
 * stop for the path before any read. Once a read goes past endOffset, the stream calls
 * release(true), which also drops the path from RemoteHttpService.handlers, and marks itself at
 * end. After that, every read returns -1.
 */
package com.ucweb.service;

import com.ucweb.util.UiThreadInvoker;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

// Reads a byte range of a file through the controller's reflective readFile call.
public final class FileReadInputStream extends InputStream
{

    public FileReadInputStream(String s, String s1, long l, long l1, HttpServiceHolder httpserviceholder)
    {
        filePath = null;
        taskKey = null;
        startOffset = 0L;
        endOffset = 0L;
        bytesRead = 0L;
        eof = false;
        taskInfo = null;
        bytesRead = 0L;
        startOffset = l;
        filePath = s;
        taskKey = s1;
        endOffset = l1;
        eof = false;
        taskInfo = httpserviceholder;
        release(false);
    }

    @Override
    public final int read(byte abyte0[], int i, int j)
    {
        // The position is startOffset plus bytes delivered so far, cast to int, so offsets above
        // Integer.MAX_VALUE wrap.
        int k = (int)(startOffset + bytesRead);
        int l;
        if(eof || (long)k > endOffset)
        {
            l = -1;
        } else
        {
            int i1 = j;
            // endOffset is inclusive. With start 0, end 99 and 64 bytes already read, a 64-byte
            // request is cut to 1 + 99 - 64 = 36 bytes; the read then reaches 64 + 36 = 100, which
            // is past 99, so the stream ends.
            if((long)(k + j) > endOffset)
                i1 = 1 + (int)(endOffset - (long)k);
            l = ((Integer)UiThreadInvoker.invokeOnUiThread(ControllerFileReader.getInstance(), readFileMethod, filePath, abyte0, k, i1, taskKey)).intValue();
            if((long)(k + l) > endOffset)
            {
                release(true);
                eof = true;
            }
            bytesRead = bytesRead + (long)l;
        }
        return l;
    }

    public final void release(boolean flag)
    {
        // stop runs whenever a path is set, whatever the flag; the flag only controls removal from
        // RemoteHttpService.handlers.
        if(filePath != null)
            UiThreadInvoker.invokeOnUiThread(ControllerFileReader.getInstance(), stopMethod, filePath);
        if(taskInfo != null && flag)
        {
            HttpServiceHolder _tmp = taskInfo;
            String s = filePath;
            if(RemoteHttpService.handlers.containsKey(s))
                RemoteHttpService.handlers.remove(s);
        }
    }

    @Override
    public final int read(byte abyte0[])
        throws IOException
    {
        // InputStream's version forwards to read(b, 0, b.length), so range clipping still applies.
        return super.read(abyte0);
    }

    @Override
    public final int read()
    {
        int i;
        byte abyte0[];
        i = -1;
        abyte0 = new byte[1];
        if(-1 != read(abyte0, 0, 1))
        {
            release(true);
            // The byte is masked to 0 through 255 so a stored -1 byte is not confused with end of
            // stream.
            i = abyte0[0] & 0xff;
        }
        return i;
    }

    private static Method readFileMethod = null;
    private static Method stopMethod = null;
    private HttpServiceHolder taskInfo;
    private long startOffset;
    private String filePath;
    private String taskKey;
    private long endOffset;
    private long bytesRead;
    private boolean eof;

    static 
    {
        // If either method cannot be found, NoSuchMethodException is swallowed and that field
        // stays null.
        try
        {
            if(readFileMethod == null)
                readFileMethod = ControllerFileReader.class.getDeclaredMethod("readFile", new Class[] {
                    String.class, byte[].class, Integer.TYPE, Integer.TYPE, String.class
                });
            if(stopMethod == null)
                stopMethod = ControllerFileReader.class.getDeclaredMethod("stop", new Class[] {
                    String.class
                });
        }
        catch(NoSuchMethodException nosuchmethodexception) { }
    }
}
