package com.galvarex.alive.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecuteResultHandler;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.commons.exec.Executor;
import org.apache.commons.exec.PumpStreamHandler;

/**
 * Execute external commands and return the results.
 * 
 * Commands can be executed with arguments with or without specifying a working
 * directory. By default streams are handled through built-in STDOUT and STDERR
 * collectors.
 *
 */
public class CommandExecutor {

	/**
	 * Execute command with arguments.
	 * 
	 * @see {@link CommandExecutor#execute(String, String[], boolean, String)}.
	 */
	public static Result execute(String executable, String[] args)
			throws IOException {
		return execute(executable, args, (String) null);
	}

	/**
	 * Execute command with arguments.
	 * 
	 * @see {@link CommandExecutor#execute(String, String[], boolean, String)}.
	 */
	public static Result execute(String executable, String[] args,
			boolean handleQuoting, String workingDirectory) throws IOException {

		// The executable is kept as one token; only args are split or quoted per handleQuoting.
		CommandLine cl = new CommandLine(executable);
		if (args != null) {
			cl.addArguments(args, handleQuoting);
		}
		
		Result res = new Result(cl);
		
		Executor executor = new DefaultExecutor();
		if (workingDirectory != null) {
			File workDir = new File(workingDirectory);
			// Checked before launch so a bad directory fails here instead of from the process
			// start.
			if (!workDir.isDirectory()) {
				throw new IllegalArgumentException("Invalid working directory: "
						+ workingDirectory);
			}
			executor.setWorkingDirectory(workDir);
		}
		
		PumpStreamHandler iopump = new PumpStreamHandler(res.getOutStream(),
				res.getErrStream());
		executor.setStreamHandler(iopump);
		// Returns before the process ends: the Result is the async handler, so callers must call
		// waitFor before reading output or exit value.
		executor.execute(cl, res);
		return res;
	}
	
	/**
	 * Execute command with arguments.
	 * 
	 * @see {@link CommandExecutor#execute(String, String[], boolean, String)}.
	 */
	public static Result execute(String executable, String[] args,
			String workingDirectory) throws IOException {
		// Quoting is handled by default in this overload.
		return execute(executable, args, true, workingDirectory);
	}

	/**
	 * Execute command with arguments and return the exit value synchronously (i.e. block until command finishes).
	 * 
	 * @see {@link CommandExecutor#executeSync(String, String[], String)}.
	 */
	public static int executeSync(String executable, String[] args) throws IOException {
		return executeSync(executable, args, (String) null);
	}
	
	/**
	 * Execute command with arguments and return the exit value synchronously (i.e. block until command finishes).
	 * 
	 * @see {@link CommandExecutor#execute(String, String[], String)}.
	 */
	public static int executeSync(String executable, String[] args, String workingDirectory) throws IOException {
		Result res = execute(executable, args, workingDirectory);
		try {
			// An interrupt is recorded as a failure with exit value 1 so getExitValue returns
			// instead of throwing.
			res.waitFor();
		} catch (InterruptedException ie) {
			res.onProcessFailed(new ExecuteException("Interrupted", 1, ie));
		}
		// Non-zero exit codes are returned here, not thrown.
		return res.getExitValue();
	}
	
	/**
	 * Result for command execution.
	 */
	public static class Result extends DefaultExecuteResultHandler {
		
		private String _stdout;
		private String _stderr;
		private CommandLine _commandLine;
		
		private ByteArrayOutputStream _outStream = new ByteArrayOutputStream();
		private ByteArrayOutputStream _errStream = new ByteArrayOutputStream();
		
		Result(CommandLine cl) {
			_commandLine = cl;
		}
		
		/**
		 * Captured standard output (STDOUT).
		 */
		public String getStdout() {
			return _stdout;
		}

		/**
		 * Captured standard error output (STDERR).
		 */
		public String getStderr() {
			return _stderr;
		}

		/**
		 * Command line used for execution.
		 * @return CommandLine for this result.
		 */
		public CommandLine getCommandLine() {
			return _commandLine;
		}
		
		// The output is filled in before the result is marked done, so a caller returning from
		// waitFor reads it complete.
		@Override
		public void onProcessComplete(int exitValue) {
			wrapUpIO(null);
			super.onProcessComplete(exitValue);
		}
		
		@Override
		public void onProcessFailed(ExecuteException exitException) {
			wrapUpIO(exitException);
			super.onProcessFailed(exitException);
		}

		private void wrapUpIO(ExecuteException e) {
			if (_outStream.size() > 0) {
				// Decoded with the platform default charset. Empty output leaves the field null,
				// not "".
				_stdout = new String(_outStream.toByteArray());
				_outStream.reset();
			}
			if (_errStream.size() > 0) {
				_stderr = new String(_errStream.toByteArray());
				_errStream.reset();
			}
			
			if (e != null) {
				// The failure message is appended to stderr, after a newline when stderr already
				// holds text.
				_stderr = (_stderr == null ? "" : _stderr + "\n") + e.getMessage();
			}
		}

		protected ByteArrayOutputStream getOutStream() {
			return _outStream;
		}
		
		protected ByteArrayOutputStream getErrStream() {
			return _errStream;
		}
	}
}
