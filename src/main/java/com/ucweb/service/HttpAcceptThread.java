/*
 * Runs a small HTTP server on service.port. The constructor builds the listening socket and an
 * HttpService whose only handler, FileRequestHandler, is registered for every path, and run
 * accepts connections until the thread is interrupted. Each accepted socket is bound to a new
 * connection object and served on its own daemon HttpConnectionThread, so the accept loop never
 * waits on a request. interrupt sets the flag and then closes the socket, which unblocks accept so
 * the loop can notice the flag.
 */
package com.ucweb.service;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;

final class HttpAcceptThread extends Thread {
	final RemoteHttpService service;
	private final ServerSocket serverSocket;
	private final HttpParams params;
	private final HttpService httpService;
	public HttpAcceptThread(RemoteHttpService remote) 
	{
		super();
		service = remote;
		try
        {
			// InetAddress.getByName(null) is the loopback address, so only clients on the same
			// device can connect. A backlog of 0 leaves the queue length to the platform default.
			serverSocket = new ServerSocket(service.port, 0, InetAddress.getByName(null));
			params = new BasicHttpParams();
            // Reads block for at most 5000 ms, buffers are 8192 bytes, Nagle's algorithm is off,
            // and the stale-connection check is skipped.
            params.setIntParameter("http.socket.timeout", 5000).setIntParameter("http.socket.buffer-size", 8192).setBooleanParameter("http.connection.stalecheck", false).setBooleanParameter("http.tcp.nodelay", true).setParameter("http.origin-server", "HttpComponents/1.1");
            HttpRequestHandlerRegistry httprequesthandlerregistry = new HttpRequestHandlerRegistry();
            org.apache.http.protocol.HttpRequestHandler httprequesthandler = new FileRequestHandler();
            httprequesthandlerregistry.register("*", httprequesthandler);
            BasicHttpProcessor basichttpprocessor = new BasicHttpProcessor();
            DefaultConnectionReuseStrategy defaultconnectionreusestrategy = new DefaultConnectionReuseStrategy();
            DefaultHttpResponseFactory defaulthttpresponsefactory = new DefaultHttpResponseFactory();
            httpService = new HttpService(basichttpprocessor, defaultconnectionreusestrategy, defaulthttpresponsefactory);
            httpService.setHandlerResolver(httprequesthandlerregistry);
            httpService.setParams(params);
        }
		catch(Throwable localThrowable)
        {
           // sneakyThrow rethrows checked exceptions, such as a failed bind, without declaring
           // them. Because this catch always throws, the final fields need to be assigned only in
           // the try.
           throw sneakyThrow(localThrowable);
        }
	}

	@Override
	public final void run()
    {
        String tag = RemoteHttpService.TAG;
        StringBuilder stringbuilder = (new StringBuilder()).append("Listening on port ");
        int i = serverSocket.getLocalPort();
        StringBuilder stringbuilder1 = stringbuilder.append(i);
        // Thread.interrupted also clears the flag, which is harmless because the loop ends as soon
        // as it sees it.
        while (!Thread.interrupted())
        {
            try
            {
                Socket socket = serverSocket.accept();
                DefaultHttpServerConnection defaulthttpserverconnection = new DefaultHttpServerConnection();
                String tag1 = RemoteHttpService.TAG;
                StringBuilder stringbuilder2 = (new StringBuilder()).append("Incoming connection from ");
                StringBuilder stringbuilder3 = stringbuilder2.append(socket.getInetAddress());
                HttpParams httpparams = params;
                defaulthttpserverconnection.bind(socket, httpparams);
                HttpService httpservice1 = httpService;
                Thread httpconnectionthread = new HttpConnectionThread(httpservice1, defaulthttpserverconnection);
                httpconnectionthread.setDaemon(true);
                httpconnectionthread.start();
            }catch(InterruptedIOException interruptedioexception)
            {
            }catch(IOException ioexception)
            {
                // After interrupt closes the socket, accept fails here with an IOException and the
                // next loop test ends run; any other I/O error only drops that one connection.
                String tag2 = RemoteHttpService.TAG;
                StringBuilder stringbuilder5 = (new StringBuilder()).append("I/O error initialising connection thread: ");
                String s = ioexception.getMessage();
                StringBuilder stringbuilder6 = stringbuilder5.append(s);
            }
        }
    }
	
	@Override
	public void interrupt()
	{
		// The flag is set before the socket closes, so it is already set by the time accept fails.
		super.interrupt();
		try
		{
			// Closing the server socket unblocks accept() and releases the port.
			serverSocket.close();
		}
		catch(IOException ioexception)
		{
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable re) throws T 
    {    
    	throw (T)re;      
    }
	
}
