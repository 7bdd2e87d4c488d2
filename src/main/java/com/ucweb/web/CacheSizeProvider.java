/*
 * Supplies a cache size in bytes, which QuotaManager reads when it sets its reservation.
 */
package com.ucweb.web;

public interface CacheSizeProvider {

	public long getCacheSize();

}
