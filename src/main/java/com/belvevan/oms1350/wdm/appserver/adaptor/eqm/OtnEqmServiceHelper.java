/*
 * Executes the photonic cross-connect query over CORBA. It rebuilds typed arguments from a
 * WdmRequest's positional inputs, wraps the A and Z ends into a single CrossConnect_T, and sends
 * it with a message header to the RequestManager_I operations. It then returns the topology list
 * the server writes into a holder. The CORBA interface comes from the inherited
 * WdmCorbaBeanPropertiesImpl, and each call creates its own Wdm_RequestManager_I.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.eqm;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterface;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.lucent.oms.idl.connectionDefs.ConnectionDirection_T;
import com.lucent.oms.idl.connectionDefs.ConnectionShape_T;
import com.lucent.oms.idl.dsCommon.TPname_T;
import com.lucent.oms.idl.dsConnData.CrossConnect_T;
import com.lucent.oms.idl.dsConnData.TopologyDataList_THolder;
import com.lucent.oms.idl.dsConnData.TopologyData_T;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.requestManager.RequestManager_IOperations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Class will have the implementation for calling WDM dependent Adaptors
 * Calls are made to corresponding Adaptor implementations 
 */

public class OtnEqmServiceHelper extends WdmCorbaBeanPropertiesImpl  {

	/**
	 * Logs under the WdmCorbaBeanPropertiesImpl name, so entries from this class appear in that
	 * logger's category.
	 */
	private static final Logger     LOG = LoggerFactory.getLogger(WdmCorbaBeanPropertiesImpl.class.getName());
	

	 /**
	  * Unpacks the positional inputs built by OtnEqmAdaptor.getPhotonicData and issues a single
	  * getPhotonicXCData request through the CORBA RequestManager_I. Any exception, including a
	  * failed cast or a wrong list size, is logged at error level and gives an empty array.
	  */
	 public TopologyData_T[]  getPhotonicXcData(
			WdmRequest  req,
			NetworkConnection      		  filter) {

		try {

			ArrayList<Object> inputs = req.getInputs();

			int             direction         = (Integer) inputs.get(0);
			int             connectionShape   = (Integer) inputs.get(1);       
			
			// The maps are cast to HashMap, so a caller passing another Map implementation fails
			// here with ClassCastException, which the outer catch turns into an empty result.
			Map<String, String>  aEndNameList = (HashMap<String, String>)inputs.get(2);
			Map<String, String>  zEndNameList = (HashMap<String, String>)inputs.get(3);
			
			NameAndValueString_T[]  additionalInfo = (NameAndValueString_T[]) inputs.get(4);	

			
			WdmCorbaInterface corbaInterface = getWdmCorbaInterface();
			Wdm_RequestManager_I cmd = new Wdm_RequestManager_I(corbaInterface);	    
			RequestManager_IOperations reqManager = cmd.getRequestManager_I();
			String module = cmd.getModuleName();
			// The header's module name is the fixed string set next, not the name read from cmd;
			// the client name is fixed too.
			String hostip = getWdmCorbaInterface().getLocalHostname();
			module = "RequestManager_I";
			String client = "adminusr";				

			// CORBA out parameter: getPhotonicXCData stores its result in the value field.
			TopologyDataList_THolder returnValue_TopoList = new TopologyDataList_THolder();


			// Standard IDL enum mapping: an int outside the enum's range makes from_int throw
			// BAD_PARAM, which ends in the catch below.
			ConnectionDirection_T connDirection  = ConnectionDirection_T.from_int(direction);
			ConnectionShape_T     connShape      = ConnectionShape_T.from_int(connectionShape);


			// Each end list holds exactly one TP.
			TPname_T   aList[] = new TPname_T[1];
			TPname_T   zList[] = new TPname_T[1];

			aList[0] = new TPname_T();
			zList[0] = new TPname_T();

			// Map keys carry an a or z prefix per end; a missing key leaves that name field null.
			aList[0].ctpName = aEndNameList.get("aCtpName");
			aList[0].ftpName = aEndNameList.get("aFtpName");
			aList[0].ptpName = aEndNameList.get("aPtpName");
			aList[0].ncName  = aEndNameList.get("aNcName");
			aList[0].neName  = aEndNameList.get("aNeName");
			aList[0].tcmName  ="";

			zList[0].ctpName = zEndNameList.get("zCtpName");
			zList[0].ftpName = zEndNameList.get("zFtpName");
			zList[0].ptpName = zEndNameList.get("zPtpName");
			zList[0].ncName  = zEndNameList.get("zNcName");
			zList[0].neName  = zEndNameList.get("zNeName");
			zList[0].tcmName  ="";

			
			CrossConnect_T  crossConn = new CrossConnect_T(true, connDirection,
					connShape, aList, zList, additionalInfo);

			MessageHeader_T msgHeader = MessageHeaderHelper.getMessageHeader(hostip, module, client, "getPhotonicXCData") ;
			// The request's extra parameter array holds one default-constructed entry.
			NameAndValueString_T      nameAndValueArr[] = new NameAndValueString_T[1];
			nameAndValueArr[0] = new NameAndValueString_T();	

			reqManager.getPhotonicXCData(msgHeader, new CrossConnect_T[]{crossConn}, nameAndValueArr, returnValue_TopoList);

			TopologyData_T[] topoData = returnValue_TopoList.value;

			return topoData;

		} catch (Exception ex) {
			LOG.error("OtnEqmAdaptor : OtnEqmServiceHelper :  Exception : ", ex);
		}

		return new TopologyData_T[0];

	}
	
}
