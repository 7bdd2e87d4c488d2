/*
 * Holds the RemoteHttpService given at construction in a final field.
 */
package com.ucweb.service;

public final class HttpServiceHolder {
	final RemoteHttpService service;

	public HttpServiceHolder(RemoteHttpService remoteservice) {
		service = remoteservice;
	}

}
