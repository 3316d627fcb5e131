/*
 * Turns EQM calls into WdmRequest objects whose inputs are a positional list, and forwards them to
 * the ConnectionLCService. getPhotonicData packs direction, shape, A-end map, Z-end map and
 * additional info in the order that OtnEqmServiceHelper.getPhotonicXcData reads back by index, and
 * turns any failure into a logged empty array. getServiceConnectionCountForEqm packs the NE id and
 * the two TP names the same way but rethrows failures.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.eqm;

import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.lucent.oms.idl.dsConnData.TopologyData_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

import java.util.ArrayList;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("eqmAdaptor")
public class OtnEqmAdaptor {
	private static final Logger     LOG = LoggerFactory.getLogger(OtnEqmAdaptor.class.getName());
	
	/**
	 * Injected as a lazy proxy, so the real service bean is resolved on first call rather than
	 * when this component is created.
	 */
	@Autowired
	@Lazy
	ConnectionLCService service;
	
	private String prefix =  getClass().getSimpleName() + " : ";
	
	private void printArray(String msg, Object[] objArr){
		
		int     len = objArr.length;
		
	}
	
	public TopologyData_T[] getPhotonicData(
			int                   direction,
			int                   connectionShape,
			Map<String, String>   aEndMap,
			Map<String, String>   zEndMap,
			NameAndValueString_T[] additionalInfo)  {
		
		printArray("Inputs from EQM : additional info = ", additionalInfo);
		
		// Indices 0 to 4 are the contract with the receiving side; reordering or inserting an
		// entry shifts every later index.
		ArrayList<Object> inputs = new ArrayList<>();
		
		inputs.add(direction);
		inputs.add(connectionShape);
		inputs.add(aEndMap);
		inputs.add(zEndMap);		
		inputs.add(additionalInfo);
		
		WdmRequest req = new WdmRequestImpl();
		req.setInputs(inputs);
				
		// Callers never see an exception from this call: NullPointerException and every other
		// Exception are logged and fall through to the empty array.
		try {
			
			TopologyData_T[]  topoData = service.getPhotonicXcData(req ,  null);
			
			return topoData;
			
		} catch (NullPointerException nex) {
			LOG.error("NullPointerException Exception: {}" ,nex);
			
		} catch (Exception ex) {
			LOG.error("Exception: {}", ex);
			
		}
		
		return new TopologyData_T[0];
		
	}
	

	public int getServiceConnectionCountForEqm(int NeID, String sourceTpName, String destTpName) {

		ArrayList<Object> inputs = new ArrayList<>();

		inputs.add(NeID);
		inputs.add(sourceTpName);
		inputs.add(destTpName);

		WdmRequest req = new WdmRequestImpl();
		req.setInputs(inputs);

		try {

			return service.getServiceConnectionCountForEqm(req, null);

		} catch (Exception ex) {
			// Unlike getPhotonicData there is no fallback value; the failure is logged and
			// rethrown with the original exception as its cause.
			LOG.error("Exception: {}", ex);
			throw new IllegalStateException("Service connection count could not be obtained", ex);

		}

	}

	

	public static void main(String[] args) {
		
		int                direction             = 0;
		int                connectionShape  = 0;


		String           aEndNameList[]  = {"AHPHG-1-2-LINE-9440"};
		String           zEndNameList[]  = {"SFD-1-10-9440"};
		
		NameAndValueString_T[]  additionalInfo   =  new NameAndValueString_T[0];
		
	}
	
}
