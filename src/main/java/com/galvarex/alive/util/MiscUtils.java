package com.galvarex.alive.util;

import com.galvarex.alive.vm.manager.exception.JavaExecException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.exec.OS;
import org.apache.log4j.Logger;

/**
 * Static helpers for detecting a virtual appliance setup, running shell commands locally or over
 * ssh, and keeping the last registration activity timestamp.
 */
public class MiscUtils
{
	private static final Logger logger = Logger.getLogger(MiscUtils.class);
	public static final String FIRSTVM_IDENT = "VM_1";
	public static final String FIRSTVM_NAME = "UI VM";
    public static final String FIRSTVM_HOST = "firstvm-internal";
    public static final String SECONDVM_IDENT = "VM_2";
	public static final String SECONDVM_NAME = "Analytics VM";
    public static final String SECONDVM_HOST = "secondvm-internal";

    /**
     * Computed once at class load from the ALIVE_BASE system property; if that property is unset
     * the path begins with the text "null".
     */
    private static String ALIVE_BASE_USER_CONF = System.getProperty("ALIVE_BASE") + File.separator + "user" + File.separator + "conf";
    /**
     * Runs through /bin/sh so that common.sh can be sourced before its getValueFromOVFCache
     * function is called.
     */
    private static String[] getVMNameCommand = new String[]
    { "/bin/sh", "-c", "source " + ALIVE_BASE_USER_CONF + "/install/common.sh;getValueFromOVFCache vm.vmname" };
    
    /**
     * Guards reads and writes of the timestamp file so a reader never sees a half-written value
     * from this JVM.
     */
    private static final Object lastActivityTimeUpdateLck = new Object();
	private static final String TIMESTAMP_FILE = ALIVE_BASE_USER_CONF + File.separator + "lastregactivity";

	/**
	 * Determine if we are running on valid multi va configuration
	 * 
	 * @return boolean
	 * @throws JavaExecException 
	 */
	public static boolean isMultiVAConfiguration() throws JavaExecException {
		String vmname = getVMIdentity();
		if (vmname == null) {
			logger.debug("System is either windows or linux");
			return false;
		}
		
		logger.debug ("VM name = " + vmname);
		// Only the two known identities count; any other VM name on an appliance still yields
		// false.
		return vmname.equalsIgnoreCase(MiscUtils.FIRSTVM_IDENT) || vmname.equalsIgnoreCase(MiscUtils.SECONDVM_IDENT);
	}

	/**
	 * Determine if we are running on a VA configuration
	 * 
	 * @return boolean
	 * @throws JavaExecException 
	 */
	public static boolean isVAConfiguration() throws JavaExecException{
		// True whenever an identity is returned, including an empty string from the command.
		return getVMIdentity() != null;
	}

	/**
	 * Get the name of the VM from the OVF cache
	 * 
	 * @return the VM name, or null when not running in a VA
	 * @throws JavaExecException 
	 */
	public static String getVMIdentity() throws JavaExecException {
		StringBuffer result = new StringBuffer();

		// Windows is never treated as an appliance, so no shell command is attempted there.
		if (OS.isFamilyWindows()) {
			return null;
		}
		
		// check if the vcops-ovf.properties file exists
        File ovfPropertiesFile = new File(System.getProperty("ALIVE_BASE") + File.separator + "vcops-ovf.properties");
		if (!ovfPropertiesFile.exists()) {
			return null;
		} else {
			// run the command to get the VM name
			execLocal(getVMNameCommand, result);
			// Trimmed to drop the trailing newline that execLocal appends to each output line.
			return result.toString().trim();
		}
	}
	
	/**
	 * 
	 * @param command
	 * @param output
	 * @throws JavaExecException 
	 */
	public static void execLocal(String[] command, StringBuffer output) throws JavaExecException {
		Process process = null;
		
		try {
			process = Runtime.getRuntime().exec(command);
			BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			
			String line = null;
			// Stderr is drained on its own thread while stdout is read here, so a process that
			// fills its stderr pipe first does not block.
			final StringBuilder err = new StringBuilder();
			final BufferedReader errReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			Thread errDrain = new Thread(new Runnable() {
				public void run() {
					String errLine;
					try {
						while ((errLine = errReader.readLine()) != null) {
							err.append(errLine).append("\n");
						}
					} catch (IOException e) {
						// the error text read so far is kept
					}
				}
			});
			errDrain.start();
			while ((line = br.readLine()) != null) {
				output.append(line + "\n");
			}
			errDrain.join();
			
		    // Waited for only after both streams reach end of input.
		    int exitStatus = process.waitFor();

		    if (exitStatus != 0) {
		    	logger.error("Command output stream:\n" + output);
		    	logger.error("Command error stream:\n" + err);
		    	throw new JavaExecException("Process exited with non zero exit status " + exitStatus);
		    }
		} catch (Exception e) {
			throw new JavaExecException(e);
		} finally {
			// Destroyed on every path so a process that was interrupted or failed does not linger.
			if (process != null) {
				process.destroy();
			}
		}
	}

	/**
	 * 
	 * @param remoteHost
	 * @param command
	 * @param output
	 * @throws JavaExecException 
	 */
	public static void execRemote(String remoteHost, String[] command, StringBuffer output) throws JavaExecException {
		// Five fixed leading arguments are prepended, e.g. a 3-element command becomes 8 elements
		// with the command starting at index 5.
		String[] remoteCommand = new String[command.length + 5];
		remoteCommand[0] = "sudo";
		remoteCommand[1] = "ssh";
		remoteCommand[2] = "-o";
		// The key of a host not seen before is added to root's known hosts without a prompt; a host
		// whose key has changed since is refused.
		remoteCommand[3] = "StrictHostKeyChecking=accept-new";
		remoteCommand[4] = "root@" + remoteHost;
		System.arraycopy(command, 0, remoteCommand, 5, command.length);
		execLocal(remoteCommand, output);
	}
	
    /**
     * Null is accepted and ignored; an IOException from close is logged, not thrown.
     */
    public static void closeNoThrow(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            logger.error("Error while closing: " + e);
        }
    }

	public static int getRandomInRange(int rangeMin, int rangeMax) {
		// Both bounds are inclusive: for 3 and 5, Math.random() * 3 truncates to 0, 1 or 2, giving
		// 3, 4 or 5.
		return rangeMin + (int)(Math.random() * ((rangeMax - rangeMin) + 1));
	}

	/**
	 *
	 * @return Long
	 */
	public static Long getLastRegistrationActivityTime() {
		// Returns null when the file is missing, empty, unreadable or not a number.
		Long time = null;
		BufferedReader br = null;

		try {
			synchronized (lastActivityTimeUpdateLck) {
				br = new BufferedReader(new FileReader(TIMESTAMP_FILE));
				String timestamp = br.readLine();
				if (timestamp != null) {
					time = new Long(timestamp.trim());
				}
				if (logger.isDebugEnabled()) {
					logger.debug("Retrieved last registration activity time " + time);
				}
				// Returns from inside the lock; the finally block still closes the reader.
				return time;
			}
		} catch (FileNotFoundException fnfe) {
			// Do nothing it just means there's no timestamp which is fine
		} catch (IOException ioe) {
			logger.warn("Cannot read last registration activity time: " + ioe);
		} catch (NumberFormatException nfe) {
			logger.warn("Cannot read last registration activity time: " + nfe);
		} finally {
            MiscUtils.closeNoThrow(br);
        }
		return time;
	}

	public static void setLastRegistrationActivityTime() {
		synchronized (lastActivityTimeUpdateLck) {
			// Stored as epoch milliseconds, which getLastRegistrationActivityTime parses back as a
			// Long.
			String timestamp = Long.toString(System.currentTimeMillis());
			// Overwrites rather than appends, so the file holds only the latest timestamp.
			saveFile(TIMESTAMP_FILE, timestamp, false);
			if (logger.isDebugEnabled()) {
				logger.debug("Saved last registration activity time " + timestamp);
			}
		}
	}

    /**
     * Save the state to the file
     * @param file
     * @param state
     * @param append
     */
	public static void saveFile(String file, String state, boolean append) {
		BufferedWriter writer = null;
        try {
			writer = new BufferedWriter(new FileWriter(file, append));
			writer.write(state);
			writer.flush();
		} catch (Exception e) {
			logger.error("Error writing file: " + file, e);
		}
		finally {
            MiscUtils.closeNoThrow(writer);
        }
	}

	/**
	 *
	 * @param args
	 */
	public static void main(String[] args) {
	    try {
			String vaName =  getVMIdentity();
			if (vaName == null) {
				System.out.println ("This is not a VA setup");
			} else {
				System.out.println ("This is a VA setup. VA name = " + vaName);
			}
			
			System.out.println ("Are we running in a VA ? " + MiscUtils.isVAConfiguration());
		} catch (Exception e) {
			System.out.println ("Error while determining whether we are in a VA setup: " + e);
		} 
	}
	
	/**
     * Canonize vcUrl i.e. add https to vcUrl if no scheme is present, replace http with https otherwise
     * If vcUrl ends with "/sdk", do nothing, otherwise add /sdk to vcUrl
     * 
     * @param url from setup wizard
     */
    public static String canonizeVcUrl(String url) {        
        String newurl = url;
        
        // canonize http
        if(!url.startsWith("http")) {
            newurl = "https://" + url;
        } else if (!url.startsWith("https")) {
            newurl = url.replaceFirst("http","https");
        }
        
        // canonize /sdk
        if (!url.endsWith("/sdk")) {
            newurl = newurl + "/sdk";
        }
        return newurl;
    }
}
