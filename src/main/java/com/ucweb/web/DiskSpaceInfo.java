/*
 * Gives the available and total bytes of a storage volume, which QuotaManager reads.
 */
package com.ucweb.web;

public interface DiskSpaceInfo {

	public long getAvailableBytes();

	public long getTotalBytes();
}
