/*
 * Holds a request's list of command groups, which the getter returns by reference.
 */
package com.nokia.oms.cmd.gpc;

import com.nokia.oms.cmd.CmdGroup;
import java.util.List;

public class GpcOtsPortInfoReq {

	private List<CmdGroup> commandGroups;

	public List<CmdGroup> getCommandGroups() {
		return commandGroups;
	}
}
