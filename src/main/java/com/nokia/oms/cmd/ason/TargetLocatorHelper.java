/*
 * Contract by which a command's TargetLocatorInfo is filled in from an Ne and its Eml.
 */
package com.nokia.oms.cmd.ason;

import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.Eml;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;

public interface TargetLocatorHelper {

	void saveTargetLocatorInfo(TargetLocatorInfo target, Ne ne, Eml eml);
}
