/*
 * Contract for a hardware check that inspects one end point of a provisioning request.
 */
package com.nokia.nfmt.provisioning.delegator.HardwareConstraints;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;

public interface HardwareConstraintValidator{

	void validate(Provisionable p,TPData tpData);

}
