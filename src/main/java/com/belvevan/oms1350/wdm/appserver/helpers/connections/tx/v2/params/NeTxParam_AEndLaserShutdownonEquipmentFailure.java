/*
 * Y/N enumeration parameter, initially offering Use NE Value first, for A-side laser shutdown on
 * equipment failure. handleCommand reorders it so that Y comes first in OPSB cases.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * A-Side laser shutdown on equipment failure parameter
 * 
 *
 */
public class NeTxParam_AEndLaserShutdownonEquipmentFailure extends NeTxParameterFactoryDefinition
{
	protected static final String N = "N";
	protected static final String Y = "Y";
	protected static final String[] ALL = {"Use NE Value",N,Y};
	protected static final String[] OPSB = {Y,"Use NE Value",N};
	
	 public NeTxParam_AEndLaserShutdownonEquipmentFailure(){
      setLabel("AEndinopsb");
      setEnumeration();
      setValues(ALL);
      setParameter("AEndinopsb");
	 }
	 
	/**
	 * Two triggers each select OPSB alone. One is an OPSB-protected provisionable whose connection
	 * id is null or "0", as when not yet created. The other is a command matching OPSB.
	 */
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
	    if (p != null) {
	        boolean isOPSB = p.isOPSBProtected();
	        if (isOPSB && (p.getConnectionid() == null || p.getConnectionid().equals("0"))) {
	            setValues(OPSB);
	        }
	    }                
        if (containsValue(command, "OPSB")) {
            setValues(OPSB);
        }
	}
}
