/*
 * Logs the throwable at info or debug when enabled, otherwise only the message at error.
 */
package com.galvarex.alive.util;

import org.apache.log4j.Logger;

public class LogUtil {
	public static void log(Logger logger, String msg, Throwable thrown) {
		if (logger.isInfoEnabled()) {
			logger.info(msg, thrown);
		}
		else if (logger.isDebugEnabled()) {
			logger.debug(msg, thrown);
		}
		else {
			logger.error(msg);
		}
	}
}
