/*
 * Reports an SSH failure, either as a wrapped cause or as a failed remote command with its exit
 * code and error output.
 */
package com.galvarex.alive.vm.manager.exception;

public class SSHException extends Exception {
	/**
	 * The exit code stays -1 and the command error stays null unless the three-argument
	 * constructor sets them, so callers can test whether a command result exists.
	 */
	private int exitCode = -1;
	private String commandError = null;
	
	public SSHException(Exception exception) {
		super(exception);
	}
	
	public SSHException(String message) {
		super(message);
	}
	
	public SSHException(String message, int exitCode, String commandError) {
		super(message);
		this.exitCode = exitCode;
		this.commandError = commandError;
	}
	
	public SSHException(String message, Exception exception) {
		super(message, exception);
	}	
	
	public int getExitCode() {
		return exitCode;
	}
	
	public String getCommandError() {
		return commandError;
	}
}
