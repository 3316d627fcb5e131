/*
 * Builds PortObject REST models from termination-point data. mapPortData and mapPortDetail walk a
 * list, skip null elements and delegate to getBasicPortObject or getPortDetailsObject. The
 * detailed form first builds the basic port, then adds NE model, states, power readings and
 * pluggable module fields. getKey is inherited and is called only after the id fields are set.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.common.PortObjectHelperInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("PortObjectHelper")
public class PortObjectHelper  extends BaseObjectHelper implements PortObjectHelperInterface {
    static final Logger log = LoggerFactory.getLogger(PortObjectHelper.class);
		
	/**
	 * The list itself must be non-null, since its iterator is taken directly. Null elements are
	 * dropped, and the output keeps input order.
	 */
	@Override
	public List<PortObject> mapPortDetail(List<TPDetailedData> tpDetailList) {

		List<PortObject> mappedData = new ArrayList<PortObject>();
		TPDetailedData tpDetail;
		Iterator<TPDetailedData> iter = tpDetailList.iterator();
		
		// Map the attributes of TPDetailedData Object as REST Response.

		while (iter.hasNext()) {
			PortObject mappedPort = null;
			tpDetail = iter.next();
			if (tpDetail == null)
				continue;
			mappedPort = getPortDetailsObject(tpDetail);
			mappedData.add(mappedPort);
		}

		return mappedData;
	}
	
	
	public List<PortObject> mapPortData(List<TPData> tpDataList) {
		List<PortObject> mappedData = new ArrayList<PortObject>();
		TPData tpData;
		Iterator<TPData> iter = tpDataList.iterator();
		
		// Map the attributes of TPData Object as REST Response.

		while (iter.hasNext()) {
			PortObject mappedPort = null;
			tpData = iter.next();
			if (tpData == null)
				continue;
			mappedPort = getBasicPortObject(tpData);
			mappedData.add(mappedPort);
		}

		return mappedData;
	}

	public PortObject getPortDetailsObject(TPDetailedData tpDetail) {
		// Routing the basic fields through getBasicPortObject keeps ids, key and labels identical
		// between the basic and detailed mappings.
		TPData tpData = (TPData) tpDetail;
		PortObject portObj = getBasicPortObject(tpData);
		
		//get each attribute of Port
		portObj.setNeModel(tpDetail.getNeModel());
		portObj.setPrimaryState(tpDetail.getPrimaryState());
		portObj.setSecondaryState(tpDetail.getSecondaryState());
		portObj.setExpectedPower(tpDetail.getExpectedPower());
		portObj.setMeasuredPower(tpDetail.getMeasuredPower());
		portObj.setDefaultPower(tpDetail.getDefaultPower());
		portObj.setPluggableModule(tpDetail.getPluggableModuleType());
		portObj.setPluggableModuleSubtype(tpDetail.getPluggableModuleSubType());  
		portObj.setPluggableModuleMode(tpDetail.getPluggableModulePhyMode());
		
		
		return portObj;
	}

	public PortObject getBasicPortObject(TPData tpData) {
		// The port id is set first because id, and then the key, are copied from it. The GUI label
		// simply mirrors the TP display label.
		PortObject obj = new PortObject();
		obj.setPortId(Long.toString(tpData.getTpId())); 
		obj.setTpDisplayLabel(tpData.getTpDisplayLabel());
		obj.setId(obj.getPortId());
		obj.setKey(getKey(obj));
		obj.setGuiLabel(obj.getTpDisplayLabel());
		obj.setNeId(Long.toString(tpData.getNeId()));
		obj.setNeName(tpData.getNeName());
		obj.setNodeId(String.valueOf(tpData.getNodeId()));
		obj.setNodeName(tpData.getNodeName());
		obj.setPhysicalPortId(tpData.getPtpId());
		
		// For tp type 0 the TP itself is used as the physical port
		if (tpData.getTpType() == 0){
			obj.setPhysicalPortId(tpData.getTpId());
		}
		
		obj.setPtpName(tpData.ptpName);
		obj.setCardName(tpData.getCardName());
		obj.setSignalType(tpData.getSignalType());
		// The layer rate must resolve through from_int to a non-null value, because
		// toExternalString is called on the result directly.
		obj.setPortRate(Wdm_LayerRate.from_int(tpData.getLayerRate()).toExternalString());
		
		return obj;
	}

}
