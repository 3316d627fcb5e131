/*
 * Writes a TP's total power into its measuredPower entry inside WLT NE data arrays built from
 * CORBA IDL types. Both public update methods walk every NE and every TP in the list and resolve
 * each TP to a reference with getObjectReference_T. They read totalPower from a TP's
 * additionalInfo through getParameterValue and write the result with updateMeasuredPower, which
 * changes the passed arrays in place. The plain variant needs the AsonCurrentRouteService, set
 * through setAsonService, to scale the value per channel. Each call collects its trace in a
 * StringBuilder and logs it once at info level.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.AsonCurrentRouteService;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;
import com.lucent.oms.idl.tpDefs.WLTDTPInfo_T;
import com.lucent.oms.idl.wltDefs.WLTNEData_T;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

public class WdmWltCorbaSupport {
		
	/**
	 * Used only by updateMeasuredPower2TotalPower, which fails on the first qualifying TP if this
	 * was never set; the transponder variant does not need it.
	 */
	AsonCurrentRouteService asonService;	
	public AsonCurrentRouteService getAsonService() { return asonService; }
	public void setAsonService(AsonCurrentRouteService p) { asonService = p; }

	/**
	 * Copies the total power of 11DPM8 TPs into their measured power.
	 */
	public void updateMeasuredPower2TotalPowerForTransponder(WLTNEData_T[] wltNeList, WLTNEData_T[] totalPowerNes, Logger log) {
		//process ne list looking just for 11DPM8 in all WLT storage
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".updateMeasuredPower2TotalPowerForTransponder() ");
		
		// Both arrays must be non-null; otherwise nothing is changed and only a "null input data"
		// note is logged.
		if ((wltNeList != null) && (totalPowerNes != null)) {
			
			for (int i=0;i<wltNeList.length;i++) {
				String neName = wltNeList[i].neName;
				
				if (wltNeList[i].wltdTpList != null) {
					for (int j=0; j<wltNeList[i].wltdTpList.length; j++) {
						
						ObjectReference_T ref = getObjectReference_T(wltNeList[i].wltdTpList[j]);
						if (ref != null) {
							String tpName = ref.nativeName;
							
							// The value is matched in totalPowerNes by NE name and TP name, and
							// only TPs whose name starts with 11DPM8 get it, copied unscaled.
							String totalPower = getTotalPower(ref, neName, totalPowerNes);
							if ((tpName != null) && (totalPower != null) && tpName.startsWith("11DPM8")) {
								dbg.append(" ");
								dbg.append(neName);
								dbg.append("/");
								dbg.append(tpName);
								
								//transfer total power into measured Power
								updateMeasuredPower(totalPower, wltNeList[i].wltdTpList[j], dbg);
							}
						}
					}
				}
			}
			
			if (log.isInfoEnabled()) {
				log.info("{}", dbg.toString());
			}
		} else {
			if (log.isInfoEnabled()) {
				log.info("{} - null input data!", dbg.toString());
			}
		}
		
	}
	
	public void updateMeasuredPower2TotalPower(WLTNEData_T[] wltNeList, WLTNEData_T[] totalPowerNes, Logger log) {
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".updateMeasuredPower2TotalPower() ");
		
		if ((wltNeList != null) && (totalPowerNes != null)) {
			
			for (int i=0;i<wltNeList.length;i++) {
				String neName = wltNeList[i].neName;
				
				if (wltNeList[i].wltdTpList != null) {
					for (int j=0; j<wltNeList[i].wltdTpList.length; j++) {
						
						ObjectReference_T ref = getObjectReference_T(wltNeList[i].wltdTpList[j]);
						if (ref != null) {
							String tpName = ref.nativeName;
							
							// Here totalPower is read from wltNeList itself, the same array being
							// updated, and an empty string counts as no value.
							String totalPower = getTotalPower(ref, neName, wltNeList);						
							if ((tpName != null) && (totalPower != null) && !totalPower.isEmpty()) {
								
								//get tpValue
								TPData ptpData = null;
								TPData tpData = null;
								short tpRate = 30;
								// OCH- names are resolved by NE id, name and rate 230 to a TP,
								// whose ptpId then gives the physical TP; other names use the
								// reference's objectId as the TP id directly.
								if (ref.nativeName.startsWith("OCH-")) {
									tpRate = 230;
									tpData = getAsonService().getTpBrowser().getTpByNeIdTpNameAndTpRate(wltNeList[i].neId, ref.nativeName, tpRate);
									if (tpData != null)
										ptpData = getAsonService().getTpBrowser().getTPDataByTpId(tpData.ptpId);
								} else {
									ptpData = getAsonService().getTpBrowser().getTPDataByTpId(ref.objectId);
								}
								
								//filter out mux cards
								if (ptpData != null) {
									String cardName = ptpData.getCardName();								
									if ((cardName != null) && cardName.startsWith("Fixed_Multiple_Grid")) {
										String className = ptpData.tpDisplayLabel;
										// Keeps the label from its first '-' on, so "AB-CD" gives
										// band "-CD" and code "%-CD"; a label with no '-' makes
										// indexOf return -1 and substring throw.
										String bandName = className.substring(className.indexOf('-'));
										String bandCode = "%" + bandName;
										int clusterSize = -1;
										if (cardName.contains("ILA")) {
											//number of frequencies passing through input
											clusterSize = getAsonService().getOtnNcUtil().getFrequencyCountThroughInputPort(ptpData.tpId);
										} else {
											//number of frequencies passing through the input port of the AD card
											clusterSize = getAsonService().getOtnNcUtil().getFrequencyCountPassingThourghInputPort(bandCode, wltNeList[i].neId);
										}								
														
										// Worked example: totalPower "-500" gives -5.0; with 4
										// channels, 10*log10(4) is about 6.02, so pIn is -11.02
										// and the written string is "-11.02". A count of 1 leaves
										// the value unchanged.
										Float input = Float.parseFloat(totalPower)/100;
										
										//per-channel input power: total power minus 10*log10(channel count)
										float pIn = (float) (input - 10*Math.log10(clusterSize));							
										
										totalPower = "%.2f".formatted(pIn);
										
										//transfer total power into measured Power
										updateMeasuredPower(totalPower, wltNeList[i].wltdTpList[j], dbg);
									}
								}
							}
						}
					}
				}
			}
			
			if (log.isInfoEnabled()) {
				log.info("{}", dbg.toString());
			}
		}else {
			if (log.isInfoEnabled()) {
				log.info("{} - null input data!", dbg.toString());
			}
		}
	}
	
	/**
	 * Returns tpRef if it has an object id, otherwise ptpRef if it has one, otherwise null.
	 * 
	 * @param tp
	 * @return
	 */
	public ObjectReference_T getObjectReference_T(WLTDTPInfo_T tp) {
		// Prefers tpRef and falls back to ptpRef, using only a reference with a positive objectId;
		// a null tp, or one where neither qualifies, gives null.
		ObjectReference_T ref = null;		
		if (tp == null)
			return ref; // None
		else if (tp.tpRef.objectId > 0) 
			ref = tp.tpRef;		
		else if (tp.ptpRef.objectId > 0)
			ref = tp.ptpRef; 
		else
			return ref; //none		
		return ref;
	}
	public String getTpName(WLTDTPInfo_T tp) {
		return getTpName(getObjectReference_T(tp));
	}
	/**
	 * Never returns null: "??" for a null reference, "?.?" for a non-positive objectId, else
	 * nativeName. Through getTpName(WLTDTPInfo_T) only "??" or a real name can appear.
	 */
	public String getTpName(ObjectReference_T tp) {
		String name = "??";
		if (tp == null) {
			return name;			
		}
		if (tp.objectId > 0) {
			name = tp.nativeName;	
		} else {
			name = "?.?";
		}
		return name;
	}	
	
	/**
	 * Matches names case-insensitively and returns the first matching value, skipping null
	 * entries; null label, null list or no match gives null.
	 */
	public String getParameterValue(String label, NameAndValueString_T[] nvlist) {		
		if (label == null)
			return null;
		
		if (nvlist == null)
			return null;
		
		for (int i=0; i<nvlist.length; i++) {
			if ((nvlist[i] != null) && (nvlist[i].name != null)) {
				if (nvlist[i].name.equalsIgnoreCase(label)) {
					return nvlist[i].value;				
				}
			}
		}
		return null;
	}
	
	public String getTotalPower(ObjectReference_T tp, String NEName, WLTNEData_T[] nelist) {		
		return getParameterValue("totalPower", NEName, tp, nelist);
	}
	
	public String getParameterValue(String label, String NEName, ObjectReference_T tp, WLTNEData_T[] nelist) {
		
		if ((label == null) || (tp == null) || (nelist == null))
			return null;
		
		String tpName = getTpName(tp);		
		if (tpName == null)
			return null;
		
		if (NEName == null)
			return null;
		
		//now loop to find the tp that has the additional information with the power information
		for (int i=0; i<nelist.length; i++) {
			// An NE entry with a null name matches any NEName. The search stops at the first TP
			// whose name matches, returning that TP's value even if it lacks the label.
			String neName = nelist[i].neName;						
			if (nelist[i].wltdTpList != null) {			
				
				if ((neName == null) || NEName.equals(neName)) {
					
					for (int j=0; j<nelist[i].wltdTpList.length; j++) {
						
						String localName = getTpName(nelist[i].wltdTpList[j]);
						if ((localName != null) && localName.equals(tpName)) {
							WLTDTPInfo_T ttt = nelist[i].wltdTpList[j];			
							return getParameterValue(label, ttt.additionalInfo);
						}	
					}				
				}
			}
		}		
		return null;
	}
	
	/**
	 * Replaces the first measuredPower entry, matched case-insensitively, in place and returns
	 * early; the partly filled list is then discarded. With no match, a new pair is appended and
	 * the array replaced by a longer copy that keeps null entries.
	 */
	public void updateMeasuredPower(String tpValue, WLTDTPInfo_T ti, StringBuilder dbg) {
		
		List<NameAndValueString_T> list = new ArrayList<NameAndValueString_T>();		
		for (int i=0; i<ti.additionalInfo.length; i++) {
			
			if ((ti.additionalInfo[i] != null) && (ti.additionalInfo[i].name != null)) {
				if (ti.additionalInfo[i].name.equalsIgnoreCase("measuredPower")) {						
					ti.additionalInfo[i].value = tpValue;
					dbg.append("[update:");
					dbg.append(tpValue);
					dbg.append("]");
					return; //updated in place
				}
			}
			list.add(ti.additionalInfo[i]);	
		}
		NameAndValueString_T nvpair = new NameAndValueString_T();
		nvpair.name = "measuredPower"; //graphic label is Total Power!				
		nvpair.value = tpValue;
		list.add(nvpair);	
		dbg.append("[add:");
		dbg.append(tpValue);
		dbg.append("]");
		ti.additionalInfo = list.toArray(new NameAndValueString_T[list.size()]);
	}

}
