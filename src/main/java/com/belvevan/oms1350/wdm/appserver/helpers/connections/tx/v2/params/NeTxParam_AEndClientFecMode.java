/*
 * Enumeration parameter for the A-side client FEC type that starts with Use NE Value, NOFEC and
 * RSFEC. handleCommand then swaps in a context-specific list when the command names a known key.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * A-Side client FEC mode parameter. The offered values depend on the command.
 *
 */

public class NeTxParam_AEndClientFecMode extends NeTxParameterFactoryDefinition 
{
    
    public static final String NOFEC     = "NOFEC";
    public static final String RSFEC     = "RSFEC";
    public static final String BJ_802    = "802.3bj";
    public static final String G709      = "G.709";
    public static final String BJ_FEC    = "BJ_FEC";
    
    private static final String[] ALL =  { "Use NE Value", NOFEC, RSFEC };
    private static final String[] DSR_100GBE =  { "Use NE Value", BJ_802, NOFEC };
    private static final String[] ODUk_WLM =  { "Use NE Value", G709, NOFEC };
    private static final String[] WLM100GbE =  { "Use NE Value", NOFEC, BJ_FEC };
    /**
     * The GX list offers G.709 alone, with no Use NE Value choice.
     */
    private static final String[] GX =  { G709 };


	
	
	/**
	 * Constructor for NeTxParam_AEndClientFecMode.
	 */
    public NeTxParam_AEndClientFecMode()
    {
        super();
        setLabel("PARAM_AEndClientFECType");
        setEnumeration();
        setValues(ALL);
        setParameter("AEndFecType");
    }
    
    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
       // The checks are not exclusive, so if several keys match, the last one wins; a command
       // matching both DSR_100GBE and GX ends with only G.709 offered.
       if (containsValue(command, "DSR_100GBE")) { //$NON-NLS-1$
           setValues(DSR_100GBE);
       }
       if (containsValue(command, "ODUk_WLM")) { //$NON-NLS-1$
           setValues(ODUk_WLM);
       }
       if (containsValue(command, "WLM100GbE")) { //$NON-NLS-1$
           setValues(WLM100GbE);           
       }
       if (containsValue(command, "GX")) {
           setValues(GX);
       }
    }
	
}
