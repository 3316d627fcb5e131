/*
 * Gives the command framework the objects that a set-OTDR-profile command acts on: the single
 * OtdrProfileSetRequestData carried by this request, or none. Prototype scope gives each lookup
 * its own instance.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrProfileSetterRequest")
@Scope("prototype")
public class OtdrProfileSetterRequest extends AbstractCmdRequest {

	@ExtensionPoint
	protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {

		List<OtnObject> objs = new ArrayList<>();

		// The command name, scope and condition are ignored, and any other acted-upon type yields
		// an empty list.
		if (this.getObjectActedUpon() instanceof OtdrProfileSetRequestData) {
			OtdrProfileSetRequestData reqData = (OtdrProfileSetRequestData) this.getObjectActedUpon();
			objs.add(reqData);
		}
		return objs;
	}

}
