/*
 * Supplies the allowed FEC choices for the "fectype" enumeration parameter, which is labelled
 * "OTUkFECMode" and hidden from the table. The constructor starts with the ALL list. handleCommand
 * then tests the command for a series of keys with containsValue, and each hit replaces the whole
 * value list with one of the fixed arrays, so the last matching test decides the result. For
 * OTU4_LINE and OTU3_43STA the choice also depends on whether the provisionable's operation is
 * modify. Any non-create operation finally gets "Use NE Value" added to whichever list survived.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_OTUkFECMode extends NeTxParameterFactoryDefinition {

	public static final String NOFEC = "NOFEC";
	public static final String RSFEC = "RSFEC";
	public static final String AFEC = "AFEC";
	public static final String EFEC = "EFEC";
	public static final String EFEC2 = "EFEC2";
	public static final String UFEC = "UFEC";
	public static final String SDFEC = "SDFEC";
	public static final String SDFECG2 = "SDFEC-G2";
	public static final String SDFECACC = "SDFEC-ACC";
	public static final String BJ_802 = "802.3bj";
	public static final String HPFEC = "HPFEC";
	public static final String SCFEC = "SCFEC";
	public static final String G709 = "G.709";
	public static final String I4 = "I.4";
	public static final String I7 = "I.7";


	/**
	 * Default list, set by the constructor and reused for the PSS32_OTU2 key.
	 */
	private static final String [] ALL = {"Use NE Value",RSFEC, NOFEC, EFEC, EFEC2, AFEC};
	private static final String [] PSD_ALL = {"Use NE Value",RSFEC, NOFEC};
	private static final String [] PSS32_OTU1 = {"Use NE Value",NOFEC, RSFEC};
	private static final String [] PSS32_OTU2E = {"Use NE Value",NOFEC, EFEC, RSFEC, EFEC2};
	public static final String PSS32_OTU2EETH = "PSS32_OTU2EETH";
	private static final String [] PSS32_OTU2EETHList = {"Use NE Value",NOFEC, EFEC,RSFEC};
	private static final String [] GBE_OTU2 = {"Use NE Value",RSFEC, EFEC2};
	private static final String [] OTU2_OCS = {"Use NE Value",RSFEC, EFEC, EFEC2};
	private static final String [] OTU4_112SDX11 = {RSFEC};
	private static final String [] OTU4_CLIENT = {"Use NE Value",RSFEC, NOFEC};
	/**
	 * Used only when the operation is not modify; a modify gets OTU4_LINE_MODIFY, which puts "Use
	 * NE Value" in front of AFEC.
	 */
	private static final String [] OTU4_LINE = {AFEC};
	private static final String [] OTU4_LINE_MODIFY = {"Use NE Value",AFEC};
	private static final String [] OTU4_OCS = {"Use NE Value",AFEC,SDFEC,RSFEC};
	private static final String [] OTU4_260SCX = {"Use NE Value",AFEC,SDFEC,RSFEC,NOFEC};
	private static final String [] OTU4_DEFAULT = {"Use NE Value",AFEC,SDFEC};

	private static final String [] ODU4_D5X500 = {SDFECG2};
	private static final String [] OTU4_4UC400 = {"Use NE Value",SDFECG2,AFEC};

	private static final String [] OTU4x2_DEFAULT = {SDFEC};

	private static final String [] GBE_100 = {"Use NE Value",BJ_802,NOFEC};
	private static final String [] PSI2T = {SDFECG2};
	private static final String [] OTU4_BOTHS2AD200 = {SDFECACC,SDFECG2};
	private static final String [] OTU4_S2AD200ANY = {SDFECG2,SDFECACC};

	private static final String [] MODIFY_OTU4_S2AD200 = {SDFECACC,SDFECG2};

	private static final String [] OTU4_All_OCS = {"Use NE Value",RSFEC};
	private static final String [] OTU4_2UX200 = {"Use NE Value",SDFECACC,SDFECG2,AFEC};
	private static final String [] PSS32_112SDX11 = {RSFEC, HPFEC};
	private static final String [] OTU4X2_2UX200 = {SDFECG2,SDFECACC,"Use NE Value"};
	private static final String [] OTU4X2_BOTH2UX200 = {SDFECACC,SDFECG2,"Use NE Value"};

	private static final String [] OTU2_WLM = {"Use NE Value",G709,I4,I7,NOFEC};
	private static final String [] ODU_WLM = {"Use NE Value",G709,NOFEC};

	private static final String [] ONE_BW = {"Use NE Value",NOFEC, RSFEC};
	private static final String [] ONE_COERENT = {"Use NE Value",SDFECACC,SCFEC};

	private static final String [] ONE_C2 = {"Use NE Value",SDFECACC};
	
	private static final String [] USENEVALUE = {"Use NE Value"};

	private static final String[] OTU3_43STA = {UFEC};
	private static final String[] OTU3_43STA_MODIFY = {"Use NE Value",UFEC};

	public NeTxParam_OTUkFECMode() {
		setLabel("OTUkFECMode");
		setParameter("fectype");
		setEnumeration();
		setShowInTable(false);
		setValidation("FILTER");
		// When handleCommand finds no matching key, this list is left in place.
		setValues(ALL);
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
		// Delegates with a null layer, so setProvisioningLayer below receives null on this path.
		handleCommand(tx, command, p, null);
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer) {
		// The tests are independent ifs, not else-ifs, so each match overwrites the list and the
		// block lower in this method wins when a command carries several keys; e.g. a command
		// containing both OTU4_CLIENT and PSD_ALL ends with the PSD_ALL list.
		if ( containsValue(command,"PSS32_OTU1") ) {
			setValues(PSS32_OTU1);
		}

		if ( containsValue(command,"PSS32_OTU2") ) {
			setValues(ALL);
		}

		// Comes after the PSS32_OTU2 test, so if both keys match, this narrower list replaces ALL.
		if ( containsValue(command,"PSS32_OTU2E") ) {
			setValues(PSS32_OTU2E);
		}

		if ( containsValue(command,PSS32_OTU2EETH) ) {
			setValues(PSS32_OTU2EETHList);
		}

		if ( containsValue(command,"GBE_OTU2") ) {
			setValues(GBE_OTU2);
		}

		if ( containsValue(command,"OTU2_OCS") ) {
			setValues(OTU2_OCS);
		}

		if ( containsValue(command,"OTU4_112SDX11") ) {
			setValues(OTU4_112SDX11);
		}

		if ( containsValue(command,"OTU4_CLIENT") ) {
			setValues(OTU4_CLIENT);
		}

		if ( containsValue(command,"OTU4_LINE") ) {
			// The operation is compared ignoring case; a null provisionable or a null operation
			// takes the create branch, leaving only AFEC.
			if(p!=null && p.getOperation()!=null && p.getOperation().equalsIgnoreCase("modify"))
			{
				setValues(OTU4_LINE_MODIFY);
			}
			else
				setValues(OTU4_LINE);

		}

		if ( containsValue(command,"OTU4_260SCX") ) {
			setValues(OTU4_260SCX);
		}

		if ( containsValue(command,"OTU4_OCS") ) {
			setValues(OTU4_OCS);
		}

		if ( containsValue(command,"OTU4_DEFAULT") ) {
			setValues(OTU4_DEFAULT);
		}

		if ( containsValue(command,"ODU4_D5X500") ) {
			setValues(ODU4_D5X500);
		}

		if ( containsValue(command,"OTU4_4UC400") ) {
			setValues(OTU4_4UC400);
		}

		if ( containsValue(command,"OTU4x2_DEFAULT") ) {
			setValues(OTU4x2_DEFAULT);
		}

		if ( containsValue(command,"GBE_100") ) {
			setValues(GBE_100);
		}
		if ( containsValue(command,"PSI2T") ) {
			setValues(PSI2T);
		}

		if ( containsValue(command,"1830ONE_BW") ) {
			setValues(ONE_BW);
		}

		if ( containsValue(command,"1830ONE_COERENT") ) {
			setValues(ONE_COERENT);
		}
		

		if ( containsValue(command,"1830ONE_C2") ) {
			setValues(ONE_C2);
		}
		
		// Runs on every call whatever the command holds; the tests that follow can still replace
		// the list chosen above.
		setProvisioningLayer(layer);

		if ( containsValue(command,"ODU_WLM") ) {
			setValues(ODU_WLM);
		}

		if ( containsValue(command,"OTU2_WLM") ) {
			setValues(OTU2_WLM);
		}

		if ( containsValue(command,"PSD_ALL") ) {
			setValues(PSD_ALL);
		}

		if ( containsValue(command,"OTU4_BOTHS2AD200") ) {
			setValues(OTU4_BOTHS2AD200);
		}
		if ( containsValue(command,"OTU4_S2AD200ANY") ) {
			setValues(OTU4_S2AD200ANY);
		}
		if ( containsValue(command,"MODIFY_OTU4_S2AD200") ) {
			setValues(MODIFY_OTU4_S2AD200);
		}

		if ( containsValue(command,"OTU4_All_OCS") ) {
			setValues(OTU4_All_OCS);
		}

		if ( containsValue(command,"PSS32_112SDX11") ) {
			setValues(PSS32_112SDX11);
		}

		if ( containsValue(command,"OTU4_2UX200") ) {
			setValues(OTU4_2UX200);
		}

		if ( containsValue(command,"OTU4X2_2UX200") ) {
			setValues(OTU4X2_2UX200);
		}
		if ( containsValue(command,"OTU4X2_BOTH2UX200") ) {
			setValues(OTU4X2_BOTH2UX200);
		}
		// Tested late, so when several keys match it overrides every list chosen above, except the
		// OTU3_43STA choice made below.
		if ( containsValue(command,"USENEVALUE") ) {
			setValues(USENEVALUE);
			
		}
		
		if ( containsValue(command,"OTU3_43STA") ) {
			// Same modify rule as OTU4_LINE: a modify adds "Use NE Value" ahead of UFEC, and
			// anything else offers UFEC alone.
			if(p!=null && p.getOperation()!=null && p.getOperation().equalsIgnoreCase("modify"))
				setValues(OTU3_43STA_MODIFY);
			else
				setValues(OTU3_43STA);
			}
		
		// A null provisionable is treated as create, like the checks above. Every non-create
		// operation gets "Use NE Value" added to whatever list was chosen.
		if (p!=null && !p.isCreateOperation()){
			setUseNeValueIntoValueList();
        }	
	}

}
