/*
 * Defines the A.Z excess burst size as an enumeration of eleven sizes plus a leading "Use NE
 * Value", under parameter name azEBS. handleCommand only records the provisioning layer, so within
 * this class the list does not change after construction.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * A.Z Excess Burst Size
 */
public class NeTxParam_azExcessBurstSize extends NeTxParameterFactoryDefinition
{

	//Excess Burst Size (EBS) must be a value between 16 and 16384
	
	public static final String EBS_16 = "16";  //$NON-NLS-1$
	public static final String EBS_32 = "32";  //$NON-NLS-1$
	public static final String EBS_64 = "64";  //$NON-NLS-1$
	public static final String EBS_128 = "128";  //$NON-NLS-1$
	public static final String EBS_256 = "256";  //$NON-NLS-1$
	public static final String EBS_512 = "512";  //$NON-NLS-1$
	public static final String EBS_1024 = "1024";  //$NON-NLS-1$
	public static final String EBS_2048 = "2048";  //$NON-NLS-1$
	public static final String EBS_4096 = "4096";  //$NON-NLS-1$
	public static final String EBS_8192 = "8192";  //$NON-NLS-1$
	public static final String EBS_16384 = "16384";  //$NON-NLS-1$

	/**
	 * Each size doubles the previous one: 16 × 2^10 = 16384, which gives eleven entries from
	 * EBS_16 to EBS_16384 after "Use NE Value".
	 */
	public static final String[] ALL = new String[] {
		"Use NE Value", //$NON-NLS-1$
		EBS_16, EBS_32, EBS_64, EBS_128, EBS_256,
		EBS_512, EBS_1024, EBS_2048, EBS_4096, EBS_8192, EBS_16384
	};

	public NeTxParam_azExcessBurstSize()
	{
		setLabel("AZExcessBurstSize"); //$NON-NLS-1$
		setEnumeration();
        setValues(ALL);
		setParameter("azEBS"); //$NON-NLS-1$
	}
	
    /**
     * Overrides the variant that carries a provisioning layer; the command and provisionable are
     * ignored.
     */
    @Override
    protected void handleCommand(NeTxParameter neTxParameter, String command,
            Provisionable provisionable, String provisioningLayer) {
        setProvisioningLayer(provisioningLayer);
    }

	
}
