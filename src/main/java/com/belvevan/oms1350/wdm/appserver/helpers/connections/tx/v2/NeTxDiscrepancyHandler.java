/*
 * Turns the DSR discrepancy array of a connection into transmission parameters that carry network
 * values and a discrepancy marker, and merges them into the parameter list of a Provisionable.
 * getDiscrepancyParameters reads the A and Z user and network values of each entry and keeps only
 * the entries where the two differ. updateDiscrepancyParameters then matches each kept parameter
 * by name against the connection's configured parameters. It updates the match, or creates a
 * parameter through NeTxParameterFactory when there is none, and finally writes the whole list
 * back to the Provisionable. massageDiscrepancy and findParameter work directly on the raw
 * ConnParam_T array.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.routeBrowser.ConnParam_T;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NeTxDiscrepancyHandler {
	final static Logger log = LoggerFactory.getLogger(NeTxDiscrepancyHandler.class);

	/**
	 * Key under which getDiscrepancyParameters stores the user value on each discrepancy
	 * parameter; updateDiscrepancyParameters reads it back to fill an empty value field.
	 */
	static final String NETX_DISCREPANCY_VALUE = "NeTxDiscrepancyHandler::discrepancyUserValue";
	
	public static void updateDiscrepancyParameters(Provisionable p, ConnParam_T[] params){

		// Entry point: the discrepancy list must be built before the configuration wrapper is
		// searched, and p only receives the changes through the setTransmissionParameters call at
		// the end.
		NeTxDiscrepancyHandler handler = new NeTxDiscrepancyHandler();
		//extract list of discrepancy txm parameters from DSR discrepancy array
		List<NeTxParameter> discrepancy = handler.getDiscrepancyParameters(params);
		
		TransmissionParamConfigurationImpl tpci = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
        
		// card names of the end points
		String aEndCardName = (p.getTP_A1() != null) ? p.getTP_A1().getCardName() : null;
		// Either card name is null when that end point is missing; both are passed to the
		// ssfDelayTimer value conversion.
		String zEndCardName = (p.getTP_Z1() != null) ? p.getTP_Z1().getCardName() : null;
		// Set when any discrepancy parameter has no configured counterpart; only then is the
		// collected list of names logged as a warning.
		boolean isParameterNotFound = false;
		final StringBuilder dbg = new StringBuilder(1000);
		dbg.append("NeTxDiscrepancyHandler");
		dbg.append(": could not find the following discrepancy ");
		dbg.append("parameter(s): ");
		for (final NeTxParameter txp: discrepancy) {
			
			NeTxParameter official = tpci.findParameter( txp.getName() );
			// No configured parameter with this name, so a new one is built from the factory and
			// appended to the configuration as discrepancy-only.
			if(official == null) {
				//this could be because the ct parameter is not found in the txm policy table
				//so render it by looking it up in the netx parameter table
				isParameterNotFound = true;
				dbg.append(txp.getName());
				dbg.append(" ");
				if(txp.getName() != null) {
					NeTxParameter netx = NeTxParameterFactory.getInstance().create( txp.getName() );
					// Names the factory cannot build are skipped, but they are still listed in the
					// warning text.
					if(netx == null){
						continue;
					}
	                
					// A fectype discrepancy also copies its GUI-converted network values onto
					// clientFecType, if that parameter is configured.
					if(txp.getName().equalsIgnoreCase("fectype")){
						NeTxParameter dsrFec = tpci.findParameter("clientFecType"); 
						if(dsrFec != null){
							if(txp.getNtwkValueA() != null) {
								dsrFec.setNtwkValueA( NeTxParameterFactory.getValueForGUI(txp.getNtwkValueA(), txp.getName()) );
							}
							if(txp.getNtwkValueZ() != null) {
								dsrFec.setNtwkValueZ( NeTxParameterFactory.getValueForGUI(txp.getNtwkValueZ(), txp.getName()) );
							}
						}
					} else if(txp.getName().equalsIgnoreCase("ssfDelayTimer")){
						// ssfDelayTimer values are converted with both end card names, so the GUI
						// text can depend on the card at each end.
						NeTxParameter ssf = tpci.findParameter("ssfDelayTimer"); 
						if(ssf != null){
							if(txp.getNtwkValueA() != null) {
								ssf.setNtwkValueA( NeTxParameterFactory.getValueForGUI(txp.getNtwkValueA(), txp.getName()
										, aEndCardName, zEndCardName) );
							}
							if(txp.getNtwkValueZ() != null) {
								ssf.setNtwkValueZ( NeTxParameterFactory.getValueForGUI(txp.getNtwkValueZ(), txp.getName()
										, aEndCardName, zEndCardName) );
							}
						}
					}
					netx.setDiscrepacyOnly(true);
					netx.setDiscrepancyType(txp.getDiscrepancyType()); //discrepancy types "A" or "Z"
					// The new parameter keeps the raw network values; only the clientFecType and
					// ssfDelayTimer copies above are converted for the GUI.
					netx.setNtwkValueA(txp.getNtwkValueA());
					netx.setNtwkValueZ(txp.getNtwkValueZ());
					tpci.setTransmissionParameter(netx);
					
					//populate the value field so the GUI can make use of the value instead
					if(netx.getValue()!= null && netx.getValue().trim().length() == 0){
						String value = txp.get(NETX_DISCREPANCY_VALUE);
						netx.setValue(value);
						netx.setType("STRING");
					}
					
					// Empty network values of signalType are shown as "?" rather than blank.
					if( netx.getName().equals("signalType") ) {
						handler.markEmptyValueDiscrepancyWithQuestionMark( netx );
					}
				}
			} 
			else{
				//update discrepancy type as well
				if(txp.getName().equalsIgnoreCase("fectype") && txp.getRate() == null){
					NeTxParameter dsrFec = tpci.findParameter("clientFecType"); 
					if(dsrFec != null){
						if(txp.getNtwkValueA() != null) {
							dsrFec.setNtwkValueA( NeTxParameterFactory.getValueForGUI(txp.getNtwkValueA(), txp.getName()) );
						}
						if(txp.getNtwkValueZ() != null) {
							dsrFec.setNtwkValueZ( NeTxParameterFactory.getValueForGUI(txp.getNtwkValueZ(), txp.getName()) );
						}
					}
				}
				// The configured parameter keeps its own value and only gains the discrepancy type
				// and network values.
				official.setDiscrepancyType( txp.getDiscrepancyType() ); //discrepancy types "A" or "Z"
				
				if(txp.getName().equalsIgnoreCase("ssfDelayTimer")){
                    NeTxParameter ssf = tpci.findParameter("ssfDelayTimer"); 
                    if(ssf != null){
                        if(txp.getNtwkValueA() != null) {
                            ssf.setNtwkValueA( NeTxParameterFactory.getValueForGUI(txp.getNtwkValueA(), txp.getName()
                                    , aEndCardName, zEndCardName) );
                        }
                        if(txp.getNtwkValueZ() != null) {
                            ssf.setNtwkValueZ( NeTxParameterFactory.getValueForGUI(txp.getNtwkValueZ(), txp.getName()
                                    , aEndCardName, zEndCardName) );
                        }
                    }
                }else{
                    // For every other parameter, each end value is converted for the GUI and
                    // written only when it is non-null, so a null end leaves the configured value
                    // unchanged.
                    if(txp.getNtwkValueA() != null) {
                        official.setNtwkValueA( NeTxParameterFactory.getValueForGUI(txp.getNtwkValueA(), txp.getName()) );
                    }
                    if(txp.getNtwkValueZ() != null) {
                        official.setNtwkValueZ( NeTxParameterFactory.getValueForGUI(txp.getNtwkValueZ(), txp.getName()) );
                    }
                }
				
				// For signalType, empty values become "?" only when neither end point counts as
				// channelised at the checked rate.
				if( official.getName().equals("signalType") && !endPointCheckChannlisedOrUnchannalised(p) ) {
					handler.markEmptyValueDiscrepancyWithQuestionMark( official );
				}
			}
		}//for each netx discrepancy parameter
		if(isParameterNotFound && log.isWarnEnabled()){
			log.warn("{}", dbg.toString());
		}

		// The wrapper's list, including any parameters appended above, replaces the parameter list
		// of the Provisionable.
		p.setTransmissionParameters(tpci.getTransmissionParamList());
	}
	
	private void markEmptyValueDiscrepancyWithQuestionMark(NeTxParameter txp) {
    	String value = txp.getNtwkValueA();
    	// A null or whitespace-only network value at either end becomes "?"; other values are left
    	// unchanged.
    	if(value == null || value.trim().length() == 0){
    		txp.setNtwkValueA("?");    		
    	}
    	value = txp.getNtwkValueZ();
    	if(value == null || value.trim().length() == 0){
    		txp.setNtwkValueZ("?");
    	}
	}
	
	/**
	 * Builds the list of parameters whose user value differs from the network value at the A or Z end.
	 * Each DSR discrepancy parameter carries its values as AEndUserValue, AEndNetworkValue,
	 * ZEndUserValue and ZEndNetworkValue entries. The container parameter is skipped.
	 * @param params
	 * @return
	 */
	public List<NeTxParameter> getDiscrepancyParameters(ConnParam_T[] params){
		// A null array is treated as having no entries, so an empty list is returned.
		if (params == null) {
			params = new ConnParam_T[0];
		}
		final List<NeTxParameter> list = new ArrayList<NeTxParameter>();

		final StringBuilder buf = new StringBuilder(5000);
		buf.append( this.getClass().getSimpleName() );
		buf.append(": discrepancy tx parameters: no(");
		buf.append(params.length);
		buf.append(") ");
		// One converter with the default 32 character length is reused for every TTI entry. Its
		// PSS64 flag is off, so convertToHEX trims trailing zeros.
		NeTxTTIParameter tti = new NeTxTTIParameter();
		
		for (int i=0; i<params.length; i++) {
			String discTransParamName = params[i].name;
			NameAndValueString_T[] discTransParamsValues = params[i].value;
			// Container entries are dropped before their values are read, so they can never
			// produce a discrepancy.
			if (discTransParamName.equalsIgnoreCase("container")) {
			    buf.append("--filtering container parameter from discrepancy list as it is now provisioning parameter--");
			    continue;
			}
			// Values default to "", so an entry without, say, ZEndUserValue compares as an empty
			// string.
			String aEndUserValue = "";
			String zEndUserValue = "";
			String aEndNtwkValue = "";
			String zEndNtwkValue = "";
			for (int j=0; j<discTransParamsValues.length; j++) {
				//display the parameter fully qualified name for debugging purpose
				StringBuilder compoundName = new StringBuilder(500);
				compoundName.append(discTransParamName);
				compoundName.append("/");
				compoundName.append(discTransParamsValues[j].name);
				buf.append("\n");
				buf.append(j);
				buf.append("] ");
				buf.append(compoundName.toString());
				buf.append("=");
				buf.append(discTransParamsValues[j].value);
				if (discTransParamsValues[j].name.equalsIgnoreCase("AEndUserValue")) {
					aEndUserValue = discTransParamsValues[j].value;
					// The "Use NE Value" choice is compared as an empty user value.
					if(aEndUserValue !=null && aEndUserValue.equals("Use NE Value")) {
						aEndUserValue = "";
					}
				} else if (discTransParamsValues[j].name.equalsIgnoreCase("ZEndUserValue")) {
					zEndUserValue = discTransParamsValues[j].value;
					if(zEndUserValue !=null && zEndUserValue.equals("Use NE Value")) {
						zEndUserValue = "";
					}
				} else if (discTransParamsValues[j].name.equalsIgnoreCase("AEndNetworkValue")) {
					aEndNtwkValue = discTransParamsValues[j].value;
				} else if (discTransParamsValues[j].name.equalsIgnoreCase("ZEndNetworkValue")) {
					zEndNtwkValue = discTransParamsValues[j].value;
				}
			}
			
			//the TTI gets special treatment because its value is a hex represented string
			if(TransmissionParamConfigurationImpl.is32BitTTI(discTransParamName)
					|| TransmissionParamConfigurationImpl.is64BitTTI(discTransParamName)) {
				// Both sides are reduced to one form before comparing, so differing hex spellings
				// count as equal. For example, user "X4142000" and network "4142" both become
				// "4142" after the X and trailing zeros are stripped.
				aEndNtwkValue = tti.convertToASCII(aEndNtwkValue);
				zEndNtwkValue = tti.convertToASCII(zEndNtwkValue);
				aEndUserValue = tti.convertToASCII(aEndUserValue);
				zEndUserValue = tti.convertToASCII(zEndUserValue);
			}
			
			boolean isAEndNtwkDiscrepancy = false;
			boolean isZEndNtwkDiscrepancy = false;
			// A null on either side (convertToASCII returns null for null) means no discrepancy at
			// that end.
			if( (aEndUserValue != null && aEndNtwkValue != null) && !aEndUserValue.equals(aEndNtwkValue)) {
				isAEndNtwkDiscrepancy = true;
			}
			if( (zEndUserValue != null && zEndNtwkValue != null) && !zEndUserValue.equals(zEndNtwkValue)) {
				isZEndNtwkDiscrepancy = true;
			}
			
			//reset the TTI strings back to hex values
			if(TransmissionParamConfigurationImpl.is32BitTTI(discTransParamName)
					|| TransmissionParamConfigurationImpl.is64BitTTI(discTransParamName)) {
				// The values are turned back into hex for storage, now with trailing zeros
				// trimmed.
				aEndNtwkValue = tti.convertToHEX(aEndNtwkValue);
				zEndNtwkValue = tti.convertToHEX(zEndNtwkValue);
				aEndUserValue = tti.convertToHEX(aEndUserValue);
				zEndUserValue = tti.convertToHEX(zEndUserValue);
			}
			
			if(isAEndNtwkDiscrepancy ||isZEndNtwkDiscrepancy){	    	
				final NeTxParameter txp = new NeTxParameter();
				txp.setName(discTransParamName);
				if(isAEndNtwkDiscrepancy) {
					// An empty TTI network value is stored as the hex placeholder "3F", while
					// other parameters use "?".
					if((TransmissionParamConfigurationImpl.is32BitTTI(discTransParamName) || TransmissionParamConfigurationImpl.is64BitTTI(discTransParamName)) && aEndNtwkValue.equals(""))  {
						txp.setNtwkValueA("3F");
					} else {
						if (aEndNtwkValue.equals("")) { //empty a-end network value is shown as "?"
							txp.setNtwkValueA("?");
						} else {
							txp.setNtwkValueA(aEndNtwkValue);
						}
					}
					// A single parameter holds both ends. When both differ, the Z user value and
					// type "Z" written below replace the A ones.
					txp.set(NETX_DISCREPANCY_VALUE, aEndUserValue);
					txp.setDiscrepancyType("A");
				}

				if(isZEndNtwkDiscrepancy) {
					if((TransmissionParamConfigurationImpl.is32BitTTI(discTransParamName) || TransmissionParamConfigurationImpl.is64BitTTI(discTransParamName)) && zEndNtwkValue.equals(""))  {
						txp.setNtwkValueZ("3F");
					} else {
						if (zEndNtwkValue.equals("")) { //empty z-end network value is shown as "?"
							txp.setNtwkValueZ("?");
						} else {
							txp.setNtwkValueZ(zEndNtwkValue);
						}
					}
					txp.set(NETX_DISCREPANCY_VALUE, zEndUserValue);
					txp.setDiscrepancyType("Z");
				}

				// Only parameters that differ at one end or more are returned; matching entries
				// are dropped.
				list.add(txp);
			}
		}
		if (log.isDebugEnabled()) {
			log.debug("{}", buf.toString()
			);
		}
		return list;
	}
	
	//this method switches the Z end network values of the Tx TTI and Rx TTI parameters of the DSR discrepancy array
	public ConnParam_T[] massageDiscrepancy(ConnParam_T[] tti, String aEndTTIParameter, String zEndTTIParameter) {
		// Defaults to swapping.
		return massageDiscrepancy(tti, aEndTTIParameter, zEndTTIParameter, true);
	}
	
	public ConnParam_T[] massageDiscrepancy(ConnParam_T[] tti, String aEndTTIParameter, String zEndTTIParameter, boolean isSwitchAZ) {
		// findParameter matches names ignoring case, so each found object already passes the name
		// checks below.
		ConnParam_T aEndObj = findParameter(tti, aEndTTIParameter);
		ConnParam_T zEndObj = findParameter(tti, zEndTTIParameter);
		
		String tti_actualTx = "";  //corresponds to aEndObj
		String tti_expectedRx = "";	//corresponds to zEndObj
		
		//swap the Z end network values of the two parameters
		if(isSwitchAZ && (aEndObj != null && zEndObj != null)){
			if(aEndObj.name.equalsIgnoreCase(aEndTTIParameter)) {
				NameAndValueString_T[] discTransParamsValues = aEndObj.value;
				for (int j=0; j<discTransParamsValues.length; j++) {
					if (discTransParamsValues[j].name.equalsIgnoreCase("ZEndNetworkValue")) {
						tti_actualTx = discTransParamsValues[j].value;
					}
				}
			}
			if(zEndObj.name.equalsIgnoreCase(zEndTTIParameter)) {
				NameAndValueString_T[] discTransParamsValues = zEndObj.value;
				for (int j=0; j<discTransParamsValues.length; j++) {
					if (discTransParamsValues[j].name.equalsIgnoreCase("ZEndNetworkValue")) {
						tti_expectedRx = discTransParamsValues[j].value;
					}
				}
			}
			if(aEndObj.name.equalsIgnoreCase(aEndTTIParameter)) {
				NameAndValueString_T[] discTransParamsValues = aEndObj.value;
				for (int j=0; j<discTransParamsValues.length; j++) {
					if (discTransParamsValues[j].name.equalsIgnoreCase("ZEndNetworkValue")) {
						discTransParamsValues[j].value = tti_expectedRx;
					}
				}
			}
			if(zEndObj.name.equalsIgnoreCase(zEndTTIParameter)) {
				NameAndValueString_T[] discTransParamsValues = zEndObj.value;
				for (int j=0; j<discTransParamsValues.length; j++) {
					if (discTransParamsValues[j].name.equalsIgnoreCase("ZEndNetworkValue")) {
						discTransParamsValues[j].value = tti_actualTx;
					}
				}
			}
		}
		return tti;
	}
	
	/**
	 * Returns the first entry whose name matches ignoring case, or null if there is none; the
	 * array itself must not be null.
	 */
	public ConnParam_T findParameter(ConnParam_T[] tti, String aEndTTIParameter){
		ConnParam_T ttiobj = null;
		for (int j=0; j<tti.length; j++) {
			if (tti[j].name.equalsIgnoreCase(aEndTTIParameter)) {
				ttiobj = tti[j];
				return ttiobj;
			}
		}
		return ttiobj;
	}
	
	/**
	 * True when the first dash-separated part of either end's TP name matches ODU[2-4]ODU[0-4]
	 * with an optional E, or starts with OTUODU, and the rate value is 200. For example,
	 * "ODU4ODU2E-1-1" matches through its part "ODU4ODU2E".
	 */
	private static boolean endPointCheckChannlisedOrUnchannalised(Provisionable p) {
		// A missing end point or connection rate counts as not channelised.
		if (p.getTP_A1() == null || p.getTP_Z1() == null || p.getConnectionrate() == null) {
			return false;
		}
		String[] aEndTpName = p.getTP_A1().tpName.split("-");
		String[] zEndTpName = p.getTP_Z1().tpName.split("-");
		Wdm_LayerRate rate = p.getConnectionrate();
		if (aEndTpName.length > 0 && zEndTpName.length > 0) {
			if (((aEndTpName[0].matches("^ODU[2-4]ODU[0-4][Ee]?") || aEndTpName[0].startsWith("OTUODU"))
					|| (zEndTpName[0].matches("^ODU[2-4]ODU[0-4][Ee]?") || zEndTpName[0].startsWith("OTUODU")))
					&& rate.value() == 200) {
				return true;
			}
		}
		return false;
	}

}
