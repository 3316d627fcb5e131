/*
 * Keeps protection settings as named controls in a ContextMap, filled either from a name/value
 * array or by the setters, and hands them out as a map through getOpsaProtectionDataMap.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.belvevan.oms1350.wdm.common.interfaces.common.ContextMap;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.OpsaProtectionConfiguration;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpsaProtectionConfigurationImpl extends ContextMap implements OpsaProtectionConfiguration {

	private static final long serialVersionUID = 20170411L;
	static final Logger log = LoggerFactory.getLogger(OpsaProtectionConfigurationImpl.class.getName());

	static final String OPSA_REVERTIVE_MODE = "opsarevertivemode";
	static final String OPSA_WAIT_TO_RESTORE = "opsawaittorestore";
	static final String OPSA_HOLD_OFF_TIME="HoldOffTime";

	static final String Electrical_LAYER_Contribution="electricalLayerContribution";

	public  OpsaProtectionConfigurationImpl()
	{

	}

	public  OpsaProtectionConfigurationImpl(NameAndValueString_T[] opsaList)
	{
		// A null array throws NullPointerException, and so does an element whose name is null.
		for(int x=0;x<opsaList.length;x++)
		{
			// Names are matched without regard to case, and any other name is dropped. The entry
			// is stored under the incoming spelling, not the constant, so "holdofftime" lands
			// under that key while setOpsaHoldoffTime writes "HoldOffTime".
			if( (opsaList[x].name).equalsIgnoreCase(OPSA_REVERTIVE_MODE) ||
					(opsaList[x].name).equalsIgnoreCase(OPSA_WAIT_TO_RESTORE) ||
					(opsaList[x].name).equalsIgnoreCase("holdOffTime") ||
					(opsaList[x].name).equalsIgnoreCase(Electrical_LAYER_Contribution))
			{
				this.addControl(opsaList[x].name, opsaList[x].value);
			}
		}
	}
	public void setOpsaRevertiveMode(String revertiveMode) {
		// A null argument leaves any earlier value in place rather than clearing it.
		if(revertiveMode!=null){
			this.addControl(OPSA_REVERTIVE_MODE, revertiveMode);
		}
	}

	public void setOpsaHoldoffTime( String opsaHoldoffTime) {
		if(opsaHoldoffTime!=null){
			this.addControl(OPSA_HOLD_OFF_TIME, opsaHoldoffTime);
		}
	}

	public void setOpsaWaitToRestoreTime( String waitToRestoreTime) {
		if(waitToRestoreTime!=null){
			this.addControl(OPSA_WAIT_TO_RESTORE,waitToRestoreTime);
		}
	}
	public void setElectricalLayerContribution(String electricalLayerContribution) {
		if(electricalLayerContribution!=null){
			this.addControl(Electrical_LAYER_Contribution, electricalLayerContribution);
		}
	}

	@Override
	public Map<String, Object> getOpsaProtectionDataMap() {
		// Keys are exactly the strings passed to addControl above.
		return this.getControls();
	}

}
