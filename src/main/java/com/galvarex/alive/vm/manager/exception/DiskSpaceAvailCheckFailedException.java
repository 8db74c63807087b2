/*
 * Holds a failed disk-space-availability check with its message, cause, hostname and mount point.
 */
package com.galvarex.alive.vm.manager.exception;

public class DiskSpaceAvailCheckFailedException extends Exception {
	private String hostName;
	private String mountPoint;
	
	public DiskSpaceAvailCheckFailedException(String message, String hostName, String mountPoint, Exception exception) {
		super(message, exception);
		this.hostName = hostName;
		this.mountPoint = mountPoint;
	}
	
	public String getHostName() {
		return hostName;
	}
	
	/**
	 * This accessor is named mountPoint(), not getMountPoint(), so callers must use exactly that
	 * name.
	 */
	public String mountPoint() {
		return mountPoint;
	}
}
