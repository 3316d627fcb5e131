/*
 * Looks up the user-facing action name and the command verb of an ASON link command by its tag in
 * one fixed table, and hands each caller its own copy of the pair.
 */
package com.belvevan.oms1350.ason.service;

import java.util.Map;

import org.springframework.stereotype.Service;

/** The action names and command verbs of the ASON link commands, by command tag. */
@Service("otnPhysicalConnServiceHelper")
public class OtnPhysicalConnServiceHelperImpl implements OtnPhysicalConnServiceHelper {

	/**
	 * Built once when the class loads, and Map.ofEntries rejects a duplicate tag at that point.
	 * Each value is {action name, command verb}; for example, "SynchLink" gives {"Sync",
	 * "synchronize"}.
	 */
	private static final Map<String, String[]> COMMANDS = Map.ofEntries(
			Map.entry("UnlockLink", new String[] { "Unlock Link", "unlock" }),
			Map.entry("LockedLink", new String[] { "Lock Link", "lock" }),
			Map.entry("ShutDownLink", new String[] { "Shutdown Link", "shut down" }),
			Map.entry("SoftShutDownLink", new String[] { "Soft Shutdown Link", "soft shut down" }),
			Map.entry("SynchLink", new String[] { "Sync", "synchronize" }),
			Map.entry("CMD_SETFROMWIZ_F_POP_chWTR", new String[] { "Change WTR", "change WTR" }),
			Map.entry("F_POP_asonAutoRestorationEn", new String[] { "Enable Auto Restoration", "enable auto restoration" }),
			Map.entry("F_POP_asonAutoRestorationDis", new String[] { "Disable Auto Restoration", "disable auto restoration" }),
			Map.entry("TCMDefectRT_request", new String[] { "Change TCM Defect Raising Time", "change TCM defect raising time" }),
			Map.entry("Enable_SharedLink", new String[] { "Enable Shared Link", "enable shared link" }),
			Map.entry("Disable_SharedLink", new String[] { "Disable Shared Link", "disable shared link" }),
			Map.entry("assignTelink", new String[] { "Assign TE Link", "assign TE link" }));

	/** {action name, command verb}; both null for a command not known here. */
	@Override
	public String[] getActionNameCmddVerbFromCommandName(String commandName) {
		// The null check comes first because a map built by Map.ofEntries throws
		// NullPointerException when asked for a null key.
		String[] found = commandName == null ? null : COMMANDS.get(commandName);
		// The stored arrays are shared and mutable, so a clone is returned. An unknown or null tag
		// yields a fresh {null, null}.
		return found == null ? new String[2] : found.clone();
	}
}
