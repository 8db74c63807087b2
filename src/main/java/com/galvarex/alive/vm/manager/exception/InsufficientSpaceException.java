/*
 * Reports too little disk space on a host's mount point and keeps the required and available sizes
 * in megabytes so callers can act on the numbers.
 */
package com.galvarex.alive.vm.manager.exception;

public class InsufficientSpaceException extends Exception {
	private long requiredMB;
	private long availableMB;
	private String hostName;
	private String mountPoint;
	
	public InsufficientSpaceException(String hostName, String mountPoint, long requiredMB, long availableMB) {
		// With host "h", mount "/data", required 500 and available 120, the message reads
		// "Insufficient disk space in /data of h. Required: 500MB; Available: 120MB"; "MB" is
		// appended to whatever numbers are passed in.
		super("Insufficient disk space in " + mountPoint + " of " + hostName +
				". Required: " + requiredMB + "MB; Available: " + availableMB + "MB");
		this.hostName = hostName;
		this.mountPoint = mountPoint;
		this.requiredMB = requiredMB;
		this.availableMB = availableMB;
	}
	
	public String getHostName() {
		return hostName;
	}
	
	public String getMountPoint() {
		return mountPoint;
	}
	
	public long getRequiredMB() {
		return requiredMB;
	}
	
	public long getAvailableMB() {
		return availableMB;
	}
}
