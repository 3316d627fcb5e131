/*
 * Holds a batch of OtnPSEData as an array built from either an array or a List. The list
 * constructor copies the elements into a new array through toArray. The array constructor keeps
 * the caller's array itself.
 */
package com.belvevan.oms1350.model.deser.PSEEventChannel;

import com.belvevan.oms1350.wdm.common.model.OtnPSEData;

import java.util.ArrayList;
import java.util.List;

public class BulkPSEEvent_M {

	private OtnPSEData[] pseEventList;
	
	public BulkPSEEvent_M(){
		
	}
	
	public BulkPSEEvent_M(List<OtnPSEData> events){
		setPseEventList(toArray(events));
	}
	
	public BulkPSEEvent_M(OtnPSEData[] events){
		setPseEventList(events);
	}
	
	public OtnPSEData[] getPseEventList() {
		return pseEventList;
	}

	public void setPseEventList(OtnPSEData[] pseEventList) {
		this.pseEventList = pseEventList;
	}
	
	/**
	 * Presizing the array to the list's length lets List.toArray fill and return that same array;
	 * a null list throws NullPointerException.
	 */
	OtnPSEData[] toArray(List<OtnPSEData> eventList){
		OtnPSEData[] eventArray = new OtnPSEData[eventList.size()];
		eventArray = eventList.toArray(eventArray);
		return eventArray;
	}
	
	List<OtnPSEData> toList(OtnPSEData[] itemArray){
		List<OtnPSEData> itemList = new ArrayList<OtnPSEData>();
		for(OtnPSEData item : itemArray){
			itemList.add(item);
		}
		return itemList;
	}
	
	/**
	 * Builds a new ArrayList from the stored array on every call, so adding to the result leaves
	 * pseEventList unchanged; if the array is null, the for-each in toList throws
	 * NullPointerException.
	 */
	public List<OtnPSEData> getPseEventsAsList(){
		return toList(getPseEventList());
	}
}
