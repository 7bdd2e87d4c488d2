/*
 * Serves one accepted connection on its own thread. run passes it to HttpService.handleRequest
 * exactly once and then shuts it down, so each connection carries a single request. Closed
 * connections, I/O errors and protocol errors are caught and end the thread without rethrowing.
 * The finally block shuts the connection down whenever it is still open, which covers the
 * exception paths where the first shutdown was never reached.
 */
package com.ucweb.service;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

final class HttpConnectionThread extends Thread {
	private final HttpService httpService;
	private final HttpServerConnection connection;
	
	public HttpConnectionThread(HttpService httpservice, HttpServerConnection httpserverconnection)
    {
		super();
		httpService =httpservice;
		connection =httpserverconnection;
    }

	@Override
	public final void run()
    {
		String tag = RemoteHttpService.TAG;
		BasicHttpContext basichttpcontext = new BasicHttpContext(null);
		try{                      
            httpService.handleRequest(connection, basichttpcontext);
            connection.shutdown();
		}
		catch(ConnectionClosedException connectionclosedexception)
        {
            String tag2 = RemoteHttpService.TAG;
           
        }
		catch(IOException ioexception)
        {
            String tag1 = RemoteHttpService.TAG;
            StringBuilder stringbuilder1 = (new StringBuilder()).append("I/O error: ");
            String s = ioexception.getMessage();
            StringBuilder stringbuilder2 = stringbuilder1.append(s);
        }
		catch(HttpException httpexception)
		{
			String tag1 = RemoteHttpService.TAG;
            StringBuilder stringbuilder1 = (new StringBuilder()).append("Unrecoverable HTTP protocol violation: ");
            String s = httpexception.getMessage();
            StringBuilder stringbuilder2 = stringbuilder1.append(s);
            
		}
		finally // finally block
		{  
            try
            {
            	 // isOpen avoids a second shutdown after the normal path has already closed the
            	 // connection.
            	 boolean flag1 = connection.isOpen();
                 if (flag1 == true)
                             connection.shutdown();                 
            }
            catch(IOException ioexception2)
            {
            }
        } // finally block ends
	}
}
