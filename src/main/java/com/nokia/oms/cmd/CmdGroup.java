package com.nokia.oms.cmd;

import java.util.List;

/**
 * An ordered set of commands of a request.
 */
public interface CmdGroup {

	String getCommandVerb();

	/**
	 * Order matters: executeDoWrite sends commands in list order and indexes them for
	 * preCommandExecution.
	 */
	List<Cmd> getCommands();
}
