/*
 * Builds WdmJobEventImpl job events from two forms of job-update data: the JUData structure and
 * the JUData_M model. Both create methods copy the header fields (context, user, job number,
 * server, message, percent, status) onto a new event. They then move each client parameter into
 * the event's additional-info map, which the event's getters later read by name. The JUData path
 * turns numeric parameter codes into the event's key constants and rewrites known order state and
 * step values through the two static tables. The JUData_M path stores parameters under their own
 * names, unchanged.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.common.event.OtnEvent;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.lucent.oms.idl.JobUpdate.ClientParamDefs_T;
import com.lucent.oms.idl.JobUpdate.ClientParam_T;
import com.lucent.oms.idl.JobUpdate.JUData;
import com.lucent.oms.idl.JobUpdate.ResponseStatus_T;
import com.nokia.nfmt.events.model.ClientParam_M;
import com.nokia.nfmt.events.model.JUData_M;

import java.util.HashMap;

public class WdmJobEventHelper
{
	/**
	 * Turns raw order-step values into the event's step labels, e.g. "localDesign" becomes
	 * "Allocated"; the static block fills it once and later code only reads it.
	 */
	static HashMap<String, String> orderStepMap = new HashMap<String, String>();
	/**
	 * Turns raw order-state values into the event's status labels, e.g. "failed" becomes "Failed".
	 */
	static HashMap<String, String> orderStateMap = new HashMap<String, String>();

	static
	{
		orderStepMap.put("planned", WdmJobEventImpl.STEP_DEFINED);
		orderStepMap.put("localDesign", WdmJobEventImpl.STEP_ALLOCATED);
		orderStepMap.put("implemented", WdmJobEventImpl.STEP_IMPLEMENTED);
		orderStepMap.put("inEffect", WdmJobEventImpl.STEP_COMMISSIONED);

		orderStateMap.put("completed", WdmJobEventImpl.STATUS_COMPLETE);
		orderStateMap.put("inProgress", WdmJobEventImpl.STATUS_PROGRESS);
		orderStateMap.put("failed", WdmJobEventImpl.STATUS_FAILED);
	}

	/**
	 * juData.clientParamList must be non-null because its length is read; an empty list gives an
	 * event with no additional info.
	 */
	public static OtnEvent create(JUData juData, String source, WdmI18nMessageFactory i18n)
	{
		WdmJobEventImpl e = new WdmJobEventImpl(source);

		// A null context is replaced by "" because the event's isConnectionJob and
		// isConnectionLessJob call equals on the stored value.
		String eventContext = juData.eventContext;
		if (eventContext == null)
		{
			eventContext = "";
		}

		e.setEventContext(eventContext);
		e.setUser(juData.userId);
		e.setJobNumber(juData.tranId);
		e.setServerId(juData.serverId);
		e.setMsg(i18n.otnI18nMessageFromCatalog(juData.msg));
		// The server sends a fraction, which the event scales to a whole percentage, e.g. 0.456
		// becomes 45.
		e.setPercentCompleteFromServer(juData.percentComplete);
		e.setStatus(juData.responseStatus);
		// The name is a plain concatenation with no separator, e.g. user "alice", tran "42" and
		// server "srv1" give "alice42srv1". This differs from the slash-separated getKey of the
		// event.
		e.setJUName(juData.userId + juData.tranId + juData.serverId);

		ClientParam_T[] clientParamList = juData.clientParamList;

		ClientParam_T clientParam = null;
		ClientParamDefs_T paramName = null;
		String paramValue = null;
		String name = null;

		for (int i = 0; i < clientParamList.length; i++)
		{
			clientParam = clientParamList[i];
			paramName = clientParam.paramName;
			paramValue = String.valueOf(clientParam.paramValue);
			name = "";

			// Each listed code selects one additional-info key. Codes with no case here, such as 6
			// to 9 or 19 to 21, match nothing and are dropped without error.
			switch (paramName.value())
			{
				case 0:
					name = WdmJobEventImpl.CONN_ORDER_NUMBER;
					e.putAdditionalInfo(name, paramValue);
					break;
				case 1:
					name = WdmJobEventImpl.CONN_ORDER_ID;
					e.putAdditionalInfo(name, paramValue);
					break;
				case 2:
					name = WdmJobEventImpl.CONN_CONNECTION_NAME;
					e.putAdditionalInfo(name, paramValue);
					break;
				case 3:
					name = WdmJobEventImpl.CONN_CONNECTION_ID;
					e.putAdditionalInfo(name, paramValue);
					break;
				case 4:
					name = WdmJobEventImpl.CONN_ORDER_STATE;
					e.putAdditionalInfo(name, paramValue);
					// The raw value is stored first and then replaced under the same key when the
					// table knows it. So "completed" ends up as "Completed", while an unknown
					// state such as "pending" stays as sent.
					if (orderStateMap.containsKey(paramValue))
					{
						e.putAdditionalInfo(name, orderStateMap.get(paramValue));
					}
					break;
				case 5:
					name = WdmJobEventImpl.CONN_ORDER_STEP;
					e.putAdditionalInfo(name, paramValue);
					if (orderStepMap.containsKey(paramValue))
					{
						e.putAdditionalInfo(name, orderStepMap.get(paramValue));
					}
					break;
				case 17:
					name = WdmJobEventImpl.CONN_ORDER_ACTION;
					e.putAdditionalInfo(name, paramValue);
					break;
				case 18:
					name = WdmJobEventImpl.CONN_ORIGINAL_ORDER_NUMBER;
					e.putAdditionalInfo(name, paramValue);
					break;
				case 16:
					name = WdmJobEventImpl.CONN_ASAP_FOR_ALL_PORTS;
					e.putAdditionalInfo(name, paramValue);
					// This value is kept twice: once in the map and once in the separate field
					// that getAsapStatusForAllPorts reads.
					e.setASAP(paramValue);
					break;
				case 10:
					name = WdmJobEventImpl.CONN_PM_15MIN_COLLECTIONTYPE;
					e.putAdditionalInfo(name, paramValue);
					break;
				case 11:
					name = WdmJobEventImpl.CONN_PM_24HR_COLLECTIONTYPE;
					e.putAdditionalInfo(name, paramValue);
					break;
				case 12:
					name = WdmJobEventImpl.CONN_PM_15MIN_MONITORING;
					e.putAdditionalInfo(name, paramValue);
					break;
				case 13:
					name = WdmJobEventImpl.CONN_PM_24HR_MONITORING;
					e.putAdditionalInfo(name, paramValue);
					break;
				case 14:
					name = WdmJobEventImpl.CONN_PM_15MIN_TP_MONITORING;
					e.putAdditionalInfo(name, paramValue);
					break;
				case 15:
					name = WdmJobEventImpl.CONN_PM_24HR_TP_MONITORING;
					e.putAdditionalInfo(name, paramValue);
	 				break;

				case 22:
					name = WdmJobEventImpl.CONN_SERVICE_STATE;
					e.putAdditionalInfo(name, paramValue);
					break;
				case 23:
					name = WdmJobEventImpl.PRIMARY_CONNECTION_IDs;
					e.putAdditionalInfo(name, paramValue);
					break;
				case 38:
					name = WdmJobEventImpl.REQUESTING_CONNECTION_ID;
					e.putAdditionalInfo(name, paramValue);
					break;
			}
		}

		return e;
	}
	
	/**
	 * In the model variant the source is always empty. i18n may be null, in which case the message
	 * stays null.
	 */
	public static OtnEvent create(JUData_M juData_m, WdmI18nMessageFactory i18n)
	{	String source="";
		WdmJobEventImpl e = new WdmJobEventImpl(source);

		String eventContext = juData_m.eventContext;
		if (eventContext == null)
		{
			eventContext = "";
		}

		e.setEventContext(eventContext);
		e.setUser(juData_m.userId);
		e.setJobNumber(juData_m.tranId);
		e.setServerId(juData_m.serverId);
		if(i18n!=null)
			e.setMsg(i18n.otnI18nMessageFromCatalog(juData_m.msg));
		e.setPercentCompleteFromServer(juData_m.percentComplete);
		
		// The status string is matched without regard to case, e.g. "completed" maps to COMPLETED.
		// Null, or any value other than COMPLETED or FAILED such as "warning", falls back to
		// IN_PROGRESS.
		ResponseStatus_T rstatus =ResponseStatus_T.IN_PROGRESS;
		if(juData_m.responseStatus!=null){
			String s = juData_m.responseStatus.toUpperCase();
			if(s.equals("COMPLETED")){
				rstatus =ResponseStatus_T.COMPLETED;
			}else if(s.equals("FAILED")){
				rstatus =ResponseStatus_T.FAILED;
			}
		}
		e.setStatus(rstatus);
		e.setJUName(juData_m.userId + juData_m.tranId + juData_m.serverId);
		
		ClientParam_M[] clientParamList = juData_m.clientParamList;

		String paramName = null;
		String paramValue = null;

		// Parameters keep their own names as keys, with no code translation and no state or step
		// rewriting; a later duplicate name overwrites an earlier one. The ASAP field is not set
		// here, so getAsapStatusForAllPorts stays null for events built this way.
		for (int i = 0; i < clientParamList.length; i++)
		{
			paramName = clientParamList[i].getParamName();
			paramValue = clientParamList[i].getParamValue();
			e.putAdditionalInfo(paramName, paramValue);	
		}

		return e;
	}
}
