/*
 * Turns an array of OchTrailInfo_T records into a list of OCHTrailConnObject, one per trail in
 * array order, each built with the trail state and network elements supplied by the caller.
 * getOCHTrailConnListData is the entry point and never returns null. The ochTrailConnListData
 * field is a separate list that is only read and replaced through its getter and setter; the
 * conversion does not touch it.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.OCHTrailConnObject;
import com.lucent.oms.idl.connectionBrowser.OchTrailInfo_T;
import com.lucent.oms.idl.connectionBrowser.TrailState_T;

import java.util.ArrayList;
import java.util.List;

public class OCHTrailConnListCreationService {
	
	protected ArrayList<OCHTrailConnObject>	ochTrailConnListData = new ArrayList<OCHTrailConnObject>();
	/**
	 * @return the ochTrailConnListData
	 */
	public ArrayList<OCHTrailConnObject> getOchTrailConnListData() {
		return ochTrailConnListData;
	}

	/**
	 * @param ochTrailConnListData the ochTrailConnListData to set
	 */
	public void setOchTrailConnListData(
			ArrayList<OCHTrailConnObject> ochTrailConnListData) {
		this.ochTrailConnListData = ochTrailConnListData;
	}

	private ArrayList<OCHTrailConnObject> convertOchTrailObjects(OchTrailInfo_T[] idlTrails, TrailState_T tState, List<NetworkElement> nesList){
		
		ArrayList<OCHTrailConnObject> result = new ArrayList<OCHTrailConnObject>();
		
		OCHTrailConnObject obj1 = new OCHTrailConnObject();
		obj1.connectionId = 0x01;
		obj1.id = obj1.connectionId;
		obj1.key = "" + obj1.connectionId + "ochTrail";
		
		obj1.guiLabel = "OchTrail";
		obj1.aNprNodeId = 0x01;
		obj1.aNeId = 0x01;
		obj1.zNprNodeId = 0x01;
		obj1.zNeId = 0x01;
		obj1.oduTrailId = 0x01;
		
		obj1.connectionName = "connectionName" + 0x01;
		obj1.aNodeName = "aNeName" + 0x01;
		obj1.aPortName = "aPortName" + 0x01;
	
		obj1.zNodeName = "zNeName" + 0x01;
		obj1.zPortName = "zPortName" + 0x01;
		
		obj1.clientRouteState = "TST_REROUTE"; 
		
		OCHTrailConnObject obj2 = new OCHTrailConnObject();
		obj2.connectionId = 0x02;
		obj2.id = obj2.connectionId;
		obj2.key = "" + obj2.connectionId + "ochTrail";
		
		obj2.guiLabel = "OchTrail";
		obj2.aNprNodeId = 0x02;
		obj2.aNeId = 0x02;
		obj2.zNprNodeId = 0x02;
		obj2.zNeId = 0x02;
		obj2.oduTrailId = 0x02;
		
		obj2.connectionName = "connectionName" + 0x02;
		obj2.aNodeName = "aNeName" + 0x02;
		obj2.aPortName = "aPortName" + 0x02;
	
		obj2.zNodeName = "zNeName" + 0x02;
		obj2.zPortName = "zPortName" + 0x02;
		
		obj2.clientRouteState = "TST_REROUTE"; 
		
		// A null array counts as zero trails. When there is more than one trail, every object is
		// built with is3RConfig "true"; when there is only one, it gets "false".
		int noOfOCHTrails = idlTrails == null ? 0 : idlTrails.length;
		String is3RConfig = "false";
		if ( noOfOCHTrails > 1){
			is3RConfig = "true";
		}
		// Null or empty input leaves the result empty.
		if (idlTrails != null && idlTrails.length != 0){
			OCHTrailConnObject[] objs = new OCHTrailConnObject[idlTrails.length];
								
			for(int x = 0; x < idlTrails. length; x++){
				objs[x] = new OCHTrailConnObject(idlTrails[x],tState,is3RConfig, nesList);
				// offset the id by the trail index so each trail gets a distinct id
				if(x > 0){
					// For example, if each constructed object starts with id 7, three trails end
					// with ids 7, 8 and 9.
					objs[x].id = objs[x].id + x;
				}
				
				result.add(objs[x]);
			}			
		}
		return result;
	}
	
	public ArrayList<OCHTrailConnObject> getOCHTrailConnListData(OchTrailInfo_T[] idlTrails, TrailState_T tState, List<NetworkElement> nesList){
		

		ArrayList<OCHTrailConnObject> result = new ArrayList<OCHTrailConnObject>();
		// The list created on the line above is replaced at once; the null check keeps the rule
		// that a list is always returned.
		result = convertOchTrailObjects(idlTrails, tState, nesList);
		if(result == null){
			result = new ArrayList<OCHTrailConnObject>();
		}
		
		return result;		
	}
	
}
