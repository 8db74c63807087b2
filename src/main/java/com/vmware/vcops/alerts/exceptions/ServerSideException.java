/*
 * Unchecked exception, so callers need not declare it, offering message, cause and
 * message-plus-cause constructors.
 */
package com.vmware.vcops.alerts.exceptions;

public class ServerSideException extends RuntimeException {

  private static final long serialVersionUID = -7544966368861680379L;

  public ServerSideException(String message, Throwable cause) {
    super(message, cause);
  }

  public ServerSideException(Throwable cause) {
    super(cause);
  }

  public ServerSideException(String message) {
    super(message);
  }

}
