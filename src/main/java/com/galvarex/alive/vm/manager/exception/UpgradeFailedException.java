/*
 * Reports an upgrade failure tagged with a Reason, so callers can tell which step failed without
 * reading the message.
 */
package com.galvarex.alive.vm.manager.exception;

public class UpgradeFailedException extends Exception {
	
	public enum Reason {
		GENERAL_ERROR,
		SMTP_NORMALIZATION_FAILED,
		EMAIL_SETTINGS_MIGRATION_FAILED,
		KEY_MIGRATION_FAILED,
		APP_CONTEXT_INIT_FAILED,
		VC_REGISTRATION_FAILED,
		ADD_UUID_FAILED,
		REMOVE_METRICS_FAILED,
		REMOVE_HT_FAILED,
		ADMIN_PASS_BACKUP_FAILED,
		ADMIN_PASS_RESTORE_FAILED,
		REMOVE_VM_ENTITY_FAILED
	};
	/**
	 * Constructors that take no Reason leave this at GENERAL_ERROR, so getReason never returns
	 * null unless null is passed in explicitly.
	 */
	private Reason reason = Reason.GENERAL_ERROR;

	public UpgradeFailedException(String msg) {
		super(msg);
	}
	
	public UpgradeFailedException(String msg, Throwable exception) {
		super(msg, exception);
	}
	
	public UpgradeFailedException(String message, Reason reason) {
		super(message);
		this.reason = reason;
	}

	/**
	 * With no message given, Throwable uses the cause's toString as the message, or null if the
	 * cause is null.
	 */
	public UpgradeFailedException(Throwable exception, Reason reason) {
		super(exception);
		this.reason = reason;
	}

	/**
	 * This is the only constructor that sets the message, the cause and a specific reason
	 * together.
	 */
	public UpgradeFailedException(String msg, Throwable exception, Reason reason) {
		super(msg, exception);
		this.reason = reason;
	}

	public Reason getReason() {
		return reason;
	}
}
