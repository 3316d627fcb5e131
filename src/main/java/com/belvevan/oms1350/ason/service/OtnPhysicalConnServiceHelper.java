package com.belvevan.oms1350.ason.service;

/** Commands on ASON physical connections. */
public interface OtnPhysicalConnServiceHelper {

	/** The action name and the command verb of a command. */
	String[] getActionNameCmddVerbFromCommandName(String commandName);
}
