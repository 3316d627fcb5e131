/*
 * Supplies the value list for the "ProvisionedBitRate" enumeration, starting from the OTU2 rates.
 * handleCommand swaps the list when the command contains one of its keys, with the last matching
 * test winning, and the DSR key also renames the label.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_OTUkProvisionedBitRate extends NeTxParameterFactoryDefinition {

	public static final String PBR_11049 = "11.049";
	public static final String PBR_11096 = "11.096";
	public static final String PBR_10709 = "10.709";
	public static final String PBR_1485 = "1.485";
	public static final String PBR_14851001 = "1.485/1.001";

	public static final String [] DSR = {"Use NE Value",PBR_1485,PBR_14851001};
	/**
	 * Holds the same entries as OTU2_MODIFY, differing only in where "Use NE Value" sits; OTU2E
	 * and OTU2E_Modify differ in the same way.
	 */
	public static final String [] OTU2 = {PBR_10709,"Use NE Value",PBR_11049,PBR_11096};
	public static final String [] OTU2_MODIFY = {"Use NE Value",PBR_10709,PBR_11049,PBR_11096};
	public static final String [] OTU_11DPE12 = {"Use NE Value",PBR_11049,PBR_11096};


	public static final String [] OTU2E = {PBR_11096,"Use NE Value"};
	public static final String [] OTU2E_Modify = {"Use NE Value",PBR_11096};

	public NeTxParam_OTUkProvisionedBitRate() {
		setLabel("ProvisionedBitRate");
		setEnumeration();
		setValues(OTU2);
		setParameter("ProvisionedBitRate");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer) {
		if ( containsValue(command,"OTU_11DPE12") ) {
			setValues(OTU_11DPE12);
		}

		if ( containsValue(command,"OTU2E") ) {
			setValues(OTU2E);
		}

		if ( containsValue(command,"DSR") ) {
			setLabel("ProvisionedBitRateDsr");
			setValues(DSR);
		}
		
	        if ( containsValue(command,"OTU2EwithUseNeValueDefault") ) {
                    setValues(OTU2E_Modify);
                }
	        if ( containsValue(command,"OTU2_MODIFY") ) {
                    setValues(OTU2_MODIFY);
                }
		// Called after the list choice on every path; the three-argument overload passes a null
		// layer.
		setProvisioningLayer(layer);
	}
	
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
		handleCommand(tx, command, p, null);
	}

}
