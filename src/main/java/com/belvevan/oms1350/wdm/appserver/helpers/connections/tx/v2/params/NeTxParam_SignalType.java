/*
 * Builds the signalType transmission parameter and, on each command, picks which list of
 * signal-type values it offers. The constructor leaves it a string parameter with an empty value
 * that is kept out of the table. handleCommand switches it to an enumeration and loads one of the
 * private arrays whenever the command satisfies the matching key. The keys are tested as separate
 * if statements, not else-if, so every satisfied key runs in source order and the latest setValues
 * call is the one applied last. The three-argument handleCommand forwards to the four-argument one
 * with a null layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_SignalType extends NeTxParameterFactoryDefinition {

	/**
	 * Most arrays below are named after the command key that loads them in handleCommand. Their
	 * entries are passed to setValues in the order written, and most lists begin with "Use NE
	 * Value".
	 */
	private static final String[] ODU0_11DPM = { "Use NE Value", "1GbE",
			"FE", "OC-3", "STM-1", "OC-12", "STM-4", "SDSDI" };

	private static final String[] ODU0_4QPA8 = { "Use NE Value", "1GbE" };

	private static final String[] ODU0_11DPM8 = { "Use NE Value", "1GbE", "FE",
			"OC-3", "STM-1", "OC-12", "STM-4" };

	private static final String[] ODU0_112SDX11 = { "Use NE Value", "CBR10G3",
			"10GbE" };

	private static final String[] ODU0_OCS = { "Use NE Value", "1GbE", "OC-3",
			"STM-1", "OC-12", "STM-4" };

	private static final String[] ODU1_11DPM12 = { "Use NE Value", "FC200",
			"OC-48", "STM-16", "HDSDI" };

	/**
	 * This list holds the same entries as ODU1_11DPM12 but is a separate array, so editing one
	 * list leaves the other as it is.
	 */
	private static final String[] ODU1_8P20 = { "Use NE Value", "FC200",
			"OC-48", "STM-16", "HDSDI" };

	private static final String[] ODU0_8P20 = { "Use NE Value", "FC100",
			"1GbE", "FE", "OC-3", "OC-12", "STM-1", "STM-4", "SDSDI" };

	private static final String[] ODU1_WLM20 = { "Use NE Value", "1GbE",
			"OC3STM1", "STM-1", "OC12STM4", "STM-4", "OC48STM16", "STM-16" };

	private static final String[] ODU1_11DPM8 = { "Use NE Value", "OC-48",
			"STM-16" };

	private static final String[] ODU1_OCS = { "Use NE Value", "OC-48",
			"STM-16" };

	private static final String[] ODUflex_11DPM12 = { "Use NE Value", "FC400",
			"3GSDI" };

	private static final String[] ODUflex_16P200 = { "Use NE Value", "100GbE",
			"FC3200" };

	private static final String[] ODUflex_8P20 = { "Use NE Value", "1GbE",
			"FC400", "3GSDI" };

	private static final String[] ODUflex_112SDX11 = { "Use NE Value", "DDR",
			"FC400", "FC800", "FC1200", "FC1600", "40GbEMLD" };

	private static final String[] ODUflex_OCS = { "Use NE Value", "OC-48",
			"STM-16" };
	
	private static final String[] ODU2_OCS = { "Use NE Value", "10GbE",
		 "OC-192", "STM-64"};

	private static final String[] ODU2E_OCS = { "Use NE Value", "10GbE"};

	private static final String[] ODU2E_112SDX11 = { "Use NE Value", "10GbE",
			"OC-192", "STM-64" };

	private static final String[] ODU2_12P120 = { "Use NE Value", "10GbE",
			"OC-192", "STM-64" };

	private static final String[] ODU2_20P200 = { "Use NE Value", "10GbE",
			"OC-192", "STM-64" };
	
	/**
	 * The FLEXRATE_10G key also loads this array, so a change here alters what both ODU2E_12P120
	 * and FLEXRATE_10G commands offer.
	 */
	private static final String[] ODU2E_12P120 = { "Use NE Value", "10GbE"};

	private static final String[] ODU2_11STAR1 = { "Use NE Value", "10GbE",
			"OC-192", "STM-64", "FC1200" };

	private static final String[] ODU2_11STAR1A = { "Use NE Value", "10GbE",
			"OC-192", "STM-64", "FC800", "FC1200" };

	private static final String[] ODU2_11QPEN4 = { "Use NE Value", "10GbE",
			"FC800", "FC1200", "DDR" };

	private static final String[] ODU2_11QPA4 = { "Use NE Value", "10GbE",
			"OC-192", "STM-64", "FC800", "FC1200", "DDR" };

	private static final String[] ODU3_OCS = { "Use NE Value", "OC-768",
			"STM-256" };

	/**
	 * This list has a single entry and no "Use NE Value", so the enumeration offers only 100GbE.
	 */
	private static final String[] ODU4_OCS = { "100GbE" };
	
	private static final String[] TYPE_400G = { "400GbE" };

	private static final String[] ODU4_43SCGE = { "40GbE" };

	private static final String[] ODU2_30AN300 = { "Use NE Value", "OC-192",
			"STM-64" };

	private static final String[] ODU0_20MX80 = { "Use NE Value", "OC-3",
			"STM-1", "OC-12", "STM-4" };

	private static final String[] ODU0_20AN80 = { "Use NE Value", "OC-3",
			"STM-1", "OC-12", "STM-4" };

	private static final String[] OS_PSI_2T = { "Use NE Value", "OTU4",
			"OTU4x2", "OTU4Halfx5", "100GbELANETH", "100GbE" };

	/**
	 * This is the only list that holds "Use NE Value" without starting with it; 100GbELANETH comes
	 * first here.
	 */
	private static final String[] DSR_100GBE_DEF = { "100GbELANETH",
			"Use NE Value", "100GbE" };

	/**
	 * The ODU4_PSI_2T and FLEXRATE_100G keys share this array, so editing it changes both.
	 */
	private static final String[] ODU4_PSI_2T = { "100GbE" };
		
	/**
	 * Neither ODUk_WLM20 nor any WL200 list below contains "Use NE Value", so these keys offer
	 * only concrete signal types.
	 */
	private static final String[] ODUk_WLM20 = { "1GbE", "FE", "OC-3",
			"STM-1", "OC-12", "STM-4", "SDSDI" , "OC-48", "STM-16", "FC100",
			"FC200", "FC400", "SDI-3G", "3GSDINTSC", "HDSDI", "HDSDINTSC",
			"DVBVIDEO", "FICON1G", "FICON2G", "FICON4G"};
	
	private static final String[] ODU2_WL200 = { "10GbE", "OC-192", "STM-64", "FC800","FC1600","FC3200","encfc32g","encfc8g","encfc16g","encOc192","encStm64","encfc16gNoIsl","encOtu2","encOtu2e","ENCOTU4","ENCOTU3","fc16gNoIsl"};
	
	private static final String[] ODU2_WL200E = {"ENC10GbELAN"};

	private static final String[] ODU2_WL200EPM = {"ENC10GbELANCBR"};
	
	private static final String[] ODU2_WL20010GbELANCBR = {"10GbELANCBR"};
	
	private static final String[] ODU3_WL200 = {"40GbE"};

	private static final String[] ODU3_WL200E = {"ENC40GbELAN"};

	private static final String[] ODU4_WL200 = {"100GbE"};

	/**
	 * This list has the same content as ODU4_WL200 but is kept as its own array for the
	 * ODU4CBR_WL200 key.
	 */
	private static final String[] ODU4CBR_WL200 = {"100GbE"};

	private static final String[] ODU4_WL200E = {"ENC100GbELAN"};

	private static final String[] ODU4CBR_WL200E = {"ENC100GbELAN"}; 

	private static final String[] OC_WL200 = {"OC-192"}; 
	
	private static final String[] PSD_ODUFLEX = {"10GbE","1GbE","TENGIGE", "GIGE"};
	
	private static final String[] PSD_10GbE = {"10GbE"};
	
	private static final String[] PSD_1GbE = {"1GbE"};

	private static final String[] ENC_10GBE = {"enc10GbELan"};

	/**
	 * The FC_10G_100G key loads this list, and the FLEXRATE_10G_100G key loads the one below;
	 * neither is selected by its own name.
	 */
	private static final String[] FlexClient_16P200_S13X400H = { "Use NE Value",
		           "10GbE", "100GbE", "25GbE"	};
	
	private static final String[] FlexClient_16P200_S13X100 = { "Use NE Value",
		           "10GbE", "100GbE"};
	
	private static final String[] GX_DSR_100GBE = {"100GbE"};

	private static final String[] GX_DSR_400GBE = {"400GbE"};
	
	private static final String[] GX_DSR_800GBE = {"800GbE"};
	
	/**
	 * The parameter starts as a free string with an empty value. handleCommand calls
	 * setEnumeration only inside a branch whose key the command satisfies.
	 */
	public NeTxParam_SignalType() {
		super();
		setLabel("signalType");
		setString();
		setValue("");
		setShowInTable(false);
		setParameter("signalType");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command,
			Provisionable p){
		// No layer is known on this path, so null is passed and later reaches
		// setProvisioningLayer.
		this.handleCommand(tx,command,p,null);
	}
		
	@Override
	protected void handleCommand(NeTxParameter tx, String command,
			Provisionable p, String layer) {
		// Each key gets its own if block. When a command satisfies several keys, every branch runs
		// in turn, and the setValues call made last decides the final list.
		if(containsValue(command,"ODU0_11DPM")){
			setEnumeration();
			setValues(ODU0_11DPM);
		}
		if(containsValue(command,"ODU0_4QPA8")){
			setEnumeration();
			setValues(ODU0_4QPA8);
		}
		if(containsValue(command,"ODU0_11DPM8")){
			setEnumeration();
			setValues(ODU0_11DPM8);
		}
		if(containsValue(command,"ODU0_112SDX11")){
			setEnumeration();
			setValues(ODU0_112SDX11);
		}
		if(containsValue(command,"ODU0_OCS")){
			setEnumeration();
			setValues(ODU0_OCS);
		}
		if(containsValue(command,"ODU1_11DPM12")){
			setEnumeration();
			setValues(ODU1_11DPM12);
		}
		if(containsValue(command,"ODU1_8P20")){
			setEnumeration();
			setValues(ODU1_8P20);
		}
		if(containsValue(command,"ODU0_8P20")){
			setEnumeration();
			setValues(ODU0_8P20);
		}
		if(containsValue(command,"ODU1_WLM20")){
			setEnumeration();
			setValues(ODU1_WLM20);
		}
		if (containsValue(command, "ODU1_11DPM8")) {
			setEnumeration();
			setValues(ODU1_11DPM8);
		}
		if (containsValue(command, "ODU1_OCS")) {
			setEnumeration();
			setValues(ODU1_OCS);
		}
		if (containsValue(command, "ODUflex_11DPM12")) {
			setEnumeration();
			setValues(ODUflex_11DPM12);
		}
		if (containsValue(command, "ODUflex_16P200")) {
			setEnumeration();
			setValues(ODUflex_16P200);
		}
		
		if (containsValue(command, "ODUflex_8P20")) {
			setEnumeration();
			setValues(ODUflex_8P20);
		}
		if (containsValue(command, "ODUflex_112SDX11")) {
			setEnumeration();
			setValues(ODUflex_112SDX11);
		}
		
		if (containsValue(command, "ODUflex_OCS")) {
			setEnumeration();
			setValues(ODUflex_OCS);
		}
		if (containsValue(command, "ODU2_OCS")) {
			setEnumeration();
			setValues(ODU2_OCS);
		}
		if (containsValue(command, "ODU2E_OCS")) {
			setEnumeration();
			setValues(ODU2E_OCS);
		}
		
		if (containsValue(command, "ODU2E_112SDX11")) {
			setEnumeration();
			setValues(ODU2E_112SDX11);
		}
		
		if (containsValue(command, "ODU2E_12P120")) {
			setEnumeration();
			setValues(ODU2E_12P120);
		}
		
		if (containsValue(command, "ODU2_12P120")) {
			setEnumeration();
			setValues(ODU2_12P120);
		}
		if (containsValue(command, "ODU2_20P200")) {
			setEnumeration();
			setValues(ODU2_20P200);
		}
		if (containsValue(command, "ODU3_OCS")) {
			setEnumeration();
			setValues(ODU3_OCS);
		}
		if (containsValue(command, "ODU4_OCS")) {
			setEnumeration();
			setValues(ODU4_OCS);
		}
		// ODU2_12P120 and then ODU2E_12P120 are tested a second time here, after ODU3_OCS and
		// ODU4_OCS. For a command that satisfies one of those keys as well, these lists are set
		// again after that branch.
		if (containsValue(command, "ODU2_12P120")) {
			setEnumeration();
			setValues(ODU2_12P120);
		}
		if (containsValue(command, "ODU2E_12P120")) {
			setEnumeration();
			setValues(ODU2E_12P120);
		}
		if (containsValue(command, "ODU2_11STAR1")) {
			setEnumeration();
			setValues(ODU2_11STAR1);
		}
		if (containsValue(command, "ODU2_11STAR1A")) {
			setEnumeration();
			setValues(ODU2_11STAR1A);
		}
		if (containsValue(command, "ODU2_11QPA4")) {
			setEnumeration();
			setValues(ODU2_11QPA4);
		}
		if (containsValue(command, "ODU2_11QPEN4")) {
			setEnumeration();
			setValues(ODU2_11QPEN4);
		}
		if (containsValue(command, "ODU4_43SCGE")) {
			setEnumeration();
			setValues(ODU4_43SCGE);
		}
		if (containsValue(command, "ODU2_30AN300")) {
			setEnumeration();
			setValues(ODU2_30AN300);
		}
		if (containsValue(command, "ODU0_20MX80")) {
			setEnumeration();
			setValues(ODU0_20MX80);
		}
		if (containsValue(command, "ODU0_20AN80")) {
			setEnumeration();
			setValues(ODU0_20AN80);
		}
		
		if (containsValue(command, "OS_PSI_2T")) {
			setEnumeration();
			setValues(OS_PSI_2T);
		}
		if (containsValue(command, "DSR_100GBE_DEF")) {
			setEnumeration();
			setValues(DSR_100GBE_DEF);
		}
		if (containsValue(command, "ODU4_PSI_2T")) {
			setEnumeration();
			setValues(ODU4_PSI_2T);
		}
		
		// This call runs for every command, whether or not a key matched, and through the
		// three-argument overload it receives null. It sits between the key checks, after the keys
		// above and before the FLEXRATE ones.
		setProvisioningLayer(layer);
        // The FLEXRATE and FC keys reuse lists named after other keys: FLEXRATE_10G uses
        // ODU2E_12P120, and FLEXRATE_100G uses ODU4_PSI_2T.
        if(containsValue(command,"FLEXRATE_10G")) {
            setEnumeration();
            setValues(ODU2E_12P120);
        } 
        if(containsValue(command,"FC_10G_100G")) {
            setEnumeration();
            setValues(FlexClient_16P200_S13X400H);
        } 
        if(containsValue(command,"FLEXRATE_10G_100G")) {
            setEnumeration();
            setValues(FlexClient_16P200_S13X100);
        }
        if(containsValue(command,"FLEXRATE_100G")) {
            setEnumeration();
            setValues(ODU4_PSI_2T);
        }
		
		// The WL200-family keys come after the FLEXRATE checks. A command that satisfies both
		// groups therefore ends with the WL200 list set last.
		if (containsValue(command, "ODUk_WLM20")) {
			setEnumeration();
			setValues(ODUk_WLM20);
		}
		if (containsValue(command, "ODU2_WL200")) {
			setEnumeration();
			setValues(ODU2_WL200);
		}
		if (containsValue(command, "ODU2_WL200E")) {
			setEnumeration();
			setValues(ODU2_WL200E);
		}
		
		if (containsValue(command, "ODU2_WL200EPM")) {
			setEnumeration();
			setValues(ODU2_WL200EPM);
		}
		
		if (containsValue(command, "ODU2_WL20010GbELANCBR")) {
			setEnumeration();
			setValues(ODU2_WL20010GbELANCBR);
		}
		
		if (containsValue(command, "ODU3_WL200")) {
			setEnumeration();
			setValues(ODU3_WL200);
		}
		if (containsValue(command, "ODU3_WL200E")) {
			setEnumeration();
			setValues(ODU3_WL200E);
		}

		if (containsValue(command, "ODU4_WL200")) {
			setEnumeration();
			setValues(ODU4_WL200);
		}
		
		if (containsValue(command, "ODU4_WL200E")) {
			setEnumeration();
			setValues(ODU4_WL200E);
		}
		
		if (containsValue(command, "ODU4CBR_WL200")) {
			setEnumeration();
			setValues(ODU4CBR_WL200);
		}
		
		if (containsValue(command, "ODU4CBR_WL200E")) {
			setEnumeration();
			setValues(ODU4CBR_WL200E);
		}
		
		// TYPE_400G and the PSD and ENC keys below each load a single-entry list without "Use NE
		// Value", so only that one value can be chosen.
		if (containsValue(command, "TYPE_400G")) {
			setEnumeration();
			setValues(TYPE_400G);
		}
		
		if (containsValue(command, "PSD_1GbE")) {
			setEnumeration();
			setValues(PSD_1GbE);
		}

		if (containsValue(command, "PSD_10GbE")) {
			setEnumeration();
			setValues(PSD_10GbE);
		}

		if (containsValue(command, "ENC_10GBE")) {
			setEnumeration();
			setValues(ENC_10GBE);
		}
		
		// The GX keys are the last checks, so their single-value lists are set after every other
		// satisfied key.
		if(containsValue(command, "GX_DSR_100GBE")) {
        	 setEnumeration();
        	 setValues(GX_DSR_100GBE);
         }
		
		if(containsValue(command, "GX_DSR_400GBE")) {
        	 setEnumeration();
        	 setValues(GX_DSR_400GBE);
		}
		if(containsValue(command, "GX_DSR_800GBE")) {
       	 setEnumeration();
       	 setValues(GX_DSR_800GBE);
		}
	}

}
