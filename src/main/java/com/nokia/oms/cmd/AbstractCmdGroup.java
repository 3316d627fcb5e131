package com.nokia.oms.cmd;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every command group: commands run in order, and the group may be retried.
 */
public abstract class AbstractCmdGroup implements CmdGroup {

	/** Per-group settings. */
	public static class CommandGroupConfig {
		public int maxRetries;
	}

	private String commandVerb;
	/**
	 * The list is fixed but mutable; callers add commands to it directly, and its order is the
	 * sending order.
	 */
	private final List<Cmd> commands = new ArrayList<Cmd>();
	private final CommandGroupConfig commandGroupConfig = new CommandGroupConfig();
	private int retryCount;
	private boolean retry;

	@Override
	public String getCommandVerb() {
		return commandVerb;
	}

	public void setCommandVerb(String commandVerb) {
		this.commandVerb = commandVerb;
	}

	@Override
	public List<Cmd> getCommands() {
		return commands;
	}

	public CommandGroupConfig getCommandGroupConfig() {
		return commandGroupConfig;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public boolean isRetry() {
		return retry;
	}

	public void setRetry(boolean retry) {
		this.retry = retry;
	}

	/** Called before the command at the given index runs; a non-null answer skips it. */
	@ExtensionPoint
	protected Object preCommandExecution(int index) {
		// The default null lets every command run; index is the position in getCommands.
		return null;
	}
}
