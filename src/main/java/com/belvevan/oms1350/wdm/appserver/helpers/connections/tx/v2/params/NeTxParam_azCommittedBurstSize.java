/*
 * Defines the A.Z committed burst size as an enumeration of eleven sizes plus a leading "Use NE
 * Value", under parameter name azCBS. handleCommand only records the provisioning layer, so within
 * this class the list does not change after construction.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * A.Z Committed Burst Size
 */
public class NeTxParam_azCommittedBurstSize extends NeTxParameterFactoryDefinition
{

	//Committed Burst Size (CBS) must be a value between 16 and 16384
	
	public static final String CBS_16 = "16";  //$NON-NLS-1$
	public static final String CBS_32 = "32";  //$NON-NLS-1$
	public static final String CBS_64 = "64";  //$NON-NLS-1$
	public static final String CBS_128 = "128";  //$NON-NLS-1$
	public static final String CBS_256 = "256";  //$NON-NLS-1$
	public static final String CBS_512 = "512";  //$NON-NLS-1$
	public static final String CBS_1024 = "1024";  //$NON-NLS-1$
	public static final String CBS_2048 = "2048";  //$NON-NLS-1$
	public static final String CBS_4096 = "4096";  //$NON-NLS-1$
	public static final String CBS_8192 = "8192";  //$NON-NLS-1$
	public static final String CBS_16384 = "16384";  //$NON-NLS-1$

	/**
	 * Each size doubles the previous one: 16 × 2^10 = 16384, which gives eleven entries from
	 * CBS_16 to CBS_16384 after "Use NE Value".
	 */
	public static final String[] ALL = new String[] {
		"Use NE Value", //$NON-NLS-1$
		CBS_16, CBS_32, CBS_64, CBS_128, CBS_256,
		CBS_512, CBS_1024, CBS_2048, CBS_4096, CBS_8192, CBS_16384
	};

	public NeTxParam_azCommittedBurstSize()
	{
		setLabel("AZCommittedBurstSize"); //$NON-NLS-1$
		setEnumeration();
        setValues(ALL);
		setParameter("azCBS"); //$NON-NLS-1$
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
