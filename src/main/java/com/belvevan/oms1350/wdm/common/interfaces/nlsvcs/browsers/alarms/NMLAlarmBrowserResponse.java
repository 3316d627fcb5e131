/*
 * Result of an alarm browser query: elementary and NML alarm details in hash maps keyed by string,
 * lists that keep the initial order of alarm ids, a multimap and a string-to-string map relating
 * alarms, NBI alarm details and a total count. The response is filled through setters and, for
 * almInitialOrder, through the list its getter returns.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.alarms;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.model.NMLAlarmInfo;
import com.belvevan.oms1350.wdm.common.model.ElementaryAlarmInfo;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiAlarmInfo;
import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Field visibility ANY lets Jackson read the private fields directly, so the JSON does not depend
 * on the accessor names geteAlmList and getnAlmList.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NMLAlarmBrowserResponse extends Response {

	private HashMap<String,ElementaryAlarmInfo> eAlmList;
	private HashMap<String,NMLAlarmInfo> nAlmList;


	private HashMap<String,String> almIdMap;
	/**
	 * Has no setter; it starts empty and callers fill it through the list that getAlmInitialOrder
	 * returns.
	 */
	private ArrayList<String> almInitialOrder = new ArrayList<>();
	private Multimap<String,String> almMap;
	/**
	 * Starts empty, but setElemAlmIdInitialOrder can replace it with null.
	 */
	private ArrayList<String> elemAlmIdInitialOrder = new ArrayList<>();
	private ArrayList<NbiAlarmInfo> nbiAlmList;
	private int totalAvailableAlarm;

	public HashMap<String,String> getAlmIdMap() {
		return almIdMap;
	}

	public ArrayList<String> getAlmInitialOrder() {
		return almInitialOrder;
	}

	public Multimap<String,String> getAlmMap() {
		return almMap;
	}

	public ArrayList<String> getElemAlmIdInitialOrder() {
		return elemAlmIdInitialOrder;
	}

	public ArrayList<NbiAlarmInfo> getNbiAlmList() {
		return nbiAlmList;
	}

	public int getTotalAvailableAlarm() {
		return totalAvailableAlarm;
	}

	public void setAlmIdMap(HashMap<String,String> almIdMap) {
		this.almIdMap = almIdMap;
	}

	public void setAlmMap(Multimap<String,String> almMap) {
		this.almMap = almMap;
	}

	public void setElemAlmIdInitialOrder(ArrayList<String> elemAlmIdInitialOrder) {
		this.elemAlmIdInitialOrder = elemAlmIdInitialOrder;
	}

	public void setNbiAlmList(ArrayList<NbiAlarmInfo> nbiAlmList) {
		this.nbiAlmList = nbiAlmList;
	}

	public void setTotalAvailableAlarm(int totalAvailableAlarm) {
		this.totalAvailableAlarm = totalAvailableAlarm;
	}

	public HashMap<String,ElementaryAlarmInfo> geteAlmList() {
		return eAlmList;
	}

	public HashMap<String,NMLAlarmInfo> getnAlmList() {
		return nAlmList;
	}

	public void seteAlmList(HashMap<String,ElementaryAlarmInfo> eAlmList) {
		this.eAlmList = eAlmList;
	}

	public void setnAlmList(HashMap<String,NMLAlarmInfo> nAlmList) {
		this.nAlmList = nAlmList;
	}
}
