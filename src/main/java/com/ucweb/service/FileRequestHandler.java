/*
 * Answers each HTTP request by mapping the URL-decoded request URI onto a file under
 * RemoteHttpService.docRoot and streaming it back. A missing file gets 404, and a path with a ".."
 * segment, an unreadable file or a directory gets 403. A single Range header makes the reply a 206
 * with matching Content-Range and Content-Length; otherwise the whole file goes out with 200. The
 * body is a FileReadInputStream over the chosen byte span, registered in
 * RemoteHttpService.handlers by absolute path so that a later request for the same file releases
 * the earlier stream.
 */
package com.ucweb.service;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.util.EntityUtils;

/**
 * Serves files under RemoteHttpService.rootPath with an optional single byte range. The range
 * bounds are local to each readable-file request.
 */
final class FileRequestHandler implements HttpRequestHandler {
	public final void handle(HttpRequest httprequest, HttpResponse httpresponse, HttpContext httpcontext) throws HttpException, IOException
	{
		// Locale.ENGLISH keeps the upper-casing independent of the device locale, where some
		// languages map "i" to a different capital.
		String s = httprequest.getRequestLine().getMethod().toUpperCase(Locale.ENGLISH);
        if (!s.equals("GET") && !s.equals("HEAD") && !s.equals("POST"))
            throw new MethodNotSupportedException((new StringBuilder()).append(s).append(" method not supported").toString());
		String s1 = httprequest.getRequestLine().getUri();
		if (httprequest instanceof HttpEntityEnclosingRequest)
        {
            HttpEntity httpentity = ((HttpEntityEnclosingRequest)httprequest).getEntity();
            byte abyte0[] = EntityUtils.toByteArray(httpentity);
            String tag = RemoteHttpService.TAG;
            StringBuilder stringbuilder = (new StringBuilder()).append("Incoming entity content (bytes): ").append(abyte0.length);
        }
		// URLDecoder turns '+' into a space, so it is escaped first to survive as a literal plus:
		// "/a+b.mp4" stays "/a+b.mp4" instead of becoming "/a b.mp4".
		String decodedPath = URLDecoder.decode(s1.replace("+", "%2B"), "UTF-8");
		File file = new File(RemoteHttpService.docRoot, decodedPath);
		// a ".." segment would reach files outside the served directory
		boolean escapesRoot = false;
		// Splitting on both '/' and '\' catches "a/../b" as well as "a\..\b"; a name such as "..x"
		// is not a ".." segment.
		for (String segment : decodedPath.split("[/\\\\]"))
		{
			if (segment.equals(".."))
				escapesRoot = true;
		}
		long l = file.length();
		// Existence is tested first, so a missing path answers 404 even when it contains a ".."
		// segment.
		if (!file.exists())
        {
			httpresponse.setStatusCode(404);
			StringEntity stringentity = new StringEntity((new StringBuilder()).append("<html><body><h1>File").append(file.getPath()).append(" not found").append("</h1></body></html>").toString(), "UTF-8");
			httpresponse.setEntity(stringentity);
			String s7 = RemoteHttpService.TAG;
            StringBuilder stringbuilder7 = (new StringBuilder()).append("File ").append(file.getPath()).append(" not found");
        } else
        if (!escapesRoot && file.canRead() && !file.isDirectory())
        {
        	// Without a usable range the span is the whole file, from 0 to length - 1.
        	int rangeStart = 0;
        	int rangeEnd = (int)l - 1;
        	boolean flag = false;
        	Header header = httprequest.getFirstHeader("Range");
        	if (header != null)
            {
                // "bytes=100-" yields only "100", so rangeEnd stays at the last byte. "bytes=-500"
                // yields "" first and is taken as the last 500 bytes of the file.
                String s2 = header.getValue().replace("bytes=", "").trim();
                String s3 = "-";
                String[] ranges = s2.split(s3);
                if (ranges.length > 0)
                {
                	String s4 = ranges[0];
                    boolean suffix = s4.length() == 0 && ranges.length > 1;
                    // A suffix longer than the file starts at 0: "bytes=-500" on a 300-byte file
                    // gives 0-299.
                    if (suffix)
                        s4 = String.valueOf(Math.max(0L, l - Long.parseLong(ranges[1])));
                    Integer integer = Integer.valueOf(s4);
                    rangeStart = integer.intValue();
                    if (ranges.length > 1 && !suffix)
                    {
                    	String s6 = ranges[1];
                        Integer integer1 = Integer.valueOf(s6);
                        rangeEnd = integer1.intValue();
                    }
                    flag = true;
                }
            }
            // An end past the file is clamped: for a 1000-byte file, "bytes=900-5000" becomes
            // 900-999, and the reply carries "bytes 900-999/1000" with Content-Length 100. A start
            // past the end, such as "bytes=1200-", fails the next test and gets the whole file
            // with 200.
            if (flag && rangeEnd >= l - 1)
                rangeEnd = (int)l - 1;
            if (flag && rangeStart <= rangeEnd)
            {
                httpresponse.setStatusCode(206);
                String s9 = "Content-Range";
                String s10 = (new StringBuilder()).append("bytes ").append(rangeStart).append("-").append(rangeEnd).append("/").append(l).toString();
                httpresponse.setHeader(s9, s10);
                int i = rangeEnd - rangeStart;
                httpresponse.setHeader("Content-Length", (new StringBuilder()).append("").append(i + 1).toString());
            } else
            {
                httpresponse.setStatusCode(200);
                rangeStart = 0;
                rangeEnd = (int)l - 1;
            }
        	String path = file.getAbsolutePath();
        	// Any stream already open for this absolute path is released before its map entry is
        	// replaced, so the map keeps one stream per file.
        	FileReadInputStream filereadinputstream = (FileReadInputStream)RemoteHttpService.handlers.get(path);
        	if (filereadinputstream != null)
            {
                filereadinputstream.release(true);
            }
            FileReadInputStream filereadinputstream1 = new FileReadInputStream(path, RemoteHttpService.decodeKey, rangeStart, rangeEnd, RemoteHttpService.server);
            RemoteHttpService.handlers.put(path, filereadinputstream1);
            // The entity length is rangeEnd - rangeStart + 1, which matches the Content-Length set
            // for a 206 reply.
            InputStreamEntity inputstreamentity = new InputStreamEntity(filereadinputstream1, rangeEnd - rangeStart + 1);
            httpresponse.setEntity(inputstreamentity);
        } else
        {
            httpresponse.setStatusCode(403);
            StringEntity stringentity1 = new StringEntity("<html><body><h1>Access denied</h1></body></html>", "UTF-8");
            httpresponse.setEntity(stringentity1);
            String s12 = RemoteHttpService.TAG;
            StringBuilder stringbuilder9 = (new StringBuilder()).append("Cannot read file ").append(file.getPath());
        }
	}
}
