/*
 * Pairs a TPname_M naming one protection unit with an array of name/value parameters; the
 * no-argument constructor leaves both null, and ProtectionGroup_M and SwitchData_M each hold
 * arrays of these.
 */
package com.belvevan.oms1350.model.deser.dsPGPdata;

import com.belvevan.oms1350.model.deser.globalDefs.NameAndValueString_M;
import com.nokia.nfmt.events.model.TPname_M;

public class ProtectionUnit_M {

public ProtectionUnit_M() {
		super();
	}

public TPname_M puName;
	
public NameAndValueString_M[] puParameters;

public TPname_M getPuName() {
	return puName;
}

public void setPuName(TPname_M puName) {
	this.puName = puName;
}

public NameAndValueString_M[] getPuParameters() {
	return puParameters;
}

public void setPuParameters(NameAndValueString_M[] puParameters) {
	this.puParameters = puParameters;
}

public ProtectionUnit_M(TPname_M puName, NameAndValueString_M[] puParameters) {
	super();
	this.puName = puName;
	this.puParameters = puParameters;
}
}
