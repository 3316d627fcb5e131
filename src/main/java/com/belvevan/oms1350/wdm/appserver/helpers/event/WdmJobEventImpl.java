/*
 * Holds one job-update event: header fields that WdmJobEventHelper sets through the setters, plus
 * a string map of additional info keyed by the public constants. Most getters read that map
 * through getAdditionalInfo, which turns a missing key into "", so they never return null. Status
 * is kept as a label string written by setStatus; isCompleted, isFailed, isInprogress,
 * getResponseStatus and isConnectionDeleted all test that label. Percent complete arrives as a
 * server fraction and is kept scaled to a whole percentage.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.common.event.OtnEvent;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.event.OtnJobEvent;
import com.lucent.oms.idl.JobUpdate.ResponseStatus_T;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WdmJobEventImpl implements OtnEvent, OtnJobEvent
{
	/**
	 * getDetailedMessage, getOrderType and getTransferType read these keys. The JUData path of the
	 * helper never writes them, so they are present only when a parameter arrives under that exact
	 * name.
	 */
	public final static String CONNLESS_DETAILED_MESSAGE = "ConnLessDetailedMessage";
	public final static String CONNLESS_ORDER_TYPE = "ConnLessOrigType";
	public final static String CONNLESS_TRANSFER_TYPE = "ConnLessTransferType";

	/**
	 * Additional-info keys; WdmJobEventHelper maps its numeric parameter codes onto most of them.
	 */
	public final static String CONN_CONNECTION_NAME = "CONNECTION_NAME";
	public final static String CONN_CONNECTION_ID = "CONNECTION_ID";
	public final static String CONN_ORDER_NUMBER = "ORDER_NUMBER";
	public final static String CONN_ORDER_ID = "ORDER_ID";
	public final static String CONN_ORDER_STEP = "ORDER_STEP";
	public final static String CONN_ORDER_STATE = "ORDER_STATE";
	public final static String CONN_SERVICE_STATE = "ServiceState";
	public final static String CONN_ASAP_FOR_ALL_PORTS = "AsapStatusForAllPorts";
	public final static String CONN_ORDER_ACTION = "OrderAction";
	public final static String CONN_ORDER_ACTION_STATUS = "OrderActionStatus";
	public final static String CONN_ORIGINAL_ORDER_NUMBER = "OriginalOrderNumber";
	public final static String CONN_PM_15MIN_COLLECTIONTYPE = "PM_15Min_Collection";
	public final static String CONN_PM_24HR_COLLECTIONTYPE = "PM_24Hr_CollectionType";
	public final static String CONN_PM_15MIN_MONITORING = "PM_15Min_Monitoring";
	public final static String CONN_PM_24HR_MONITORING = "PM_24Hr_Monitoring";
	public final static String CONN_PM_15MIN_TP_MONITORING = "PM_15Min_TpMonitoring";
	public final static String CONN_PM_24HR_TP_MONITORING = "PM_24Hr_TpMonitoring";
	public final static String CONN_A1_NENAME = "A1NENAME";
	public final static String CONN_A1_PORTNAME = "A1PORTNAME";
	public final static String CONN_Z1_NENAME = "Z1NENAME";
	public final static String CONN_Z1_PORTNAME = "Z1PORTNAME";

	/**
	 * isDeleteOrder and its sibling methods compare these texts exactly, including case, with the
	 * stored OrderAction entry.
	 */
	public final static String ORDER_ACTION_DELETE = "Delete order";
	public final static String ORDER_ACTION_DBDELETE = "Delete from WS-NOC order";
	public final static String ORDER_ACTION_MOVEBACK = "Move order back";
	public final static String ORDER_ACTION_CANCEL = "Cancel order";
	public final static String ORDER_ACTION_FORCECANCEL = "Force cancel order";

	/**
	 * setStatus writes these labels and the is-methods test them. The helper's state table also
	 * stores them as ORDER_STATE values.
	 */
	public final static String STATUS_COMPLETE = "Completed";
	public final static String STATUS_FAILED = "Failed";
	public final static String STATUS_PROGRESS = "In Progress";

	public final static String SERVICE_STATE_NA = "na";
	public final static String SERVICE_STATE_ON = "on";
	public final static String SERVICE_STATE_OFF = "off";
	public final static String SERVICE_STATE_PARTIAL = "partial";

	/**
	 * isInprogress counts this label as in progress, but setStatus never writes it.
	 */
	final static String STATUS_WARNING = "Warning";

	/**
	 * Output labels of the helper's order-step table.
	 */
	public final static String STEP_DEFINED = "Defined";
	public final static String STEP_ALLOCATED = "Allocated";
	public final static String STEP_IMPLEMENTED = "Implemented";
	public final static String STEP_COMMISSIONED = "Commissioned";

	public final static String PRIMARY_CONNECTION_IDs = "PRIMARYCONNECTIONIDs";
	public final static String SERVER_CONNECTION_IDs = "SERVERCONNECTIONIDs";
	public final static String PREVIEW_ROUTE = "PREVIEW_ROUTE";
	public final static String REQUESTING_CONNECTION_ID = "REQUESTING_CONNECTION_ID";

	/**
	 * Fields start as "" so that getKey and the string comparisons work before any setter runs.
	 */
	protected String source = "";
	protected String juName = "";
	protected String serverId = "";
	protected String jobNumber = "";
	protected String username = "";
	protected String eventContext = "";
	/**
	 * Holds the time this object was created, not a time taken from the job update.
	 */
	protected Date juDateTime = new Date();
	protected String jobStatusString = "";
	protected OtnI18nMessage message = null;
	protected double percentCompleteFromServer = -1.0; // fraction as sent by the server, scaled by 100 into percentComplete
	/**
	 * Holds a whole percentage that stays -1 until a setter runs; getPercentComplete narrows it to
	 * int.
	 */
	protected long percentComplete = -1;
	protected String asapStatusForAllPorts;
	/**
	 * Keys are the constants above or raw parameter names. Values are never null because
	 * putAdditionalInfo replaces null with "".
	 */
	protected Map<String, String> additionalInfo = new HashMap<String, String>();

	public WdmJobEventImpl(String source)
	{

		this.source = source;
	}

	/**
	 * The key joins server, job number and user with slashes, e.g. "srv1/42/alice"; a null field
	 * appears as the text "null".
	 */
	public String getKey()
	{
		StringBuilder buf = new StringBuilder(200);

		buf.append(this.serverId);
		buf.append("/");
		buf.append(this.jobNumber);
		buf.append("/");
		buf.append(this.username);

		return buf.toString();
	}

	public String getSource()
	{
		return source;
	}

	public String getUser()
	{
		return username;
	}

	public String getJUName()
	{
		return juName;
	}

	public String getServerId()
	{
		return serverId;
	}

	@Override
	public String getJobId()
	{
		return jobNumber;
	}

	public String getJobNumber()
	{
		return jobNumber;
	}

	/**
	 * Returns -1 when there is no job number and -2 when it is not a decimal int, e.g. "42" gives
	 * 42 but "J42" gives -2.
	 */
	public int intJobNumber()
	{
		if (getJobNumber() == null)
		{
			return -1;
		}

		try
		{
			return Integer.parseInt(getJobNumber());
		}
		catch (Exception e)
		{
			return -2;
		}
	}

	/**
	 * eventContext must be non-null; the helper ensures this by replacing null with "".
	 */
	public boolean isConnectionJob()
	{
		return eventContext.equals("CONNECTION_EVENT");
	}

	public boolean isConnectionLessJob()
	{
		return eventContext.equals("REQUEST_EVENT");
	}

	@Override
	public OtnI18nMessage getMessage()
	{
		return message;
	}

	/**
	 * This is the shared lookup behind the named getters, so an absent key and a key stored with a
	 * null value both come back as "".
	 */
	public String getAdditionalInfo(String name)
	{
		String x = additionalInfo.get(name);
		if (x == null)
		{
			x = "";
		}

		return x;
	}

	public String getConnectionName()
	{
		return getAdditionalInfo(CONN_CONNECTION_NAME);
	}

	public String getConnectionId()
	{
		return getAdditionalInfo(CONN_CONNECTION_ID);
	}

	public String getOrderNumber()
	{
		return getAdditionalInfo(CONN_ORDER_NUMBER);
	}

	public String getOrderId()
	{
		return getAdditionalInfo(CONN_ORDER_ID);
	}

	public String getOrderStep()
	{
		return getAdditionalInfo(CONN_ORDER_STEP);
	}

	/**
	 * A missing step still works because getAdditionalInfo returns "", so toLowerCase gets an
	 * empty string.
	 */
	public String getOrderStepLowerCase()
	{
		return getAdditionalInfo(CONN_ORDER_STEP).toLowerCase();
	}

	public String getOrderState()
	{
		return getAdditionalInfo(CONN_ORDER_STATE);
	}

	public String getServiceState()
	{
		return getAdditionalInfo(CONN_SERVICE_STATE);
	}

	public String getDetailedMessage()
	{
		return getAdditionalInfo(CONNLESS_DETAILED_MESSAGE);
	}

	public String getOrderType()
	{
		return getAdditionalInfo(CONNLESS_ORDER_TYPE);
	}

	public String getTransferType()
	{
		return getAdditionalInfo(CONNLESS_TRANSFER_TYPE);
	}

	public String getA1NeName()
	{
		return getAdditionalInfo(CONN_A1_NENAME);
	}

	public String getZ1NeName()
	{
		return getAdditionalInfo(CONN_Z1_NENAME);
	}

	public String getA1PortName()
	{
		return getAdditionalInfo(CONN_A1_PORTNAME);
	}

	public String getZ1PortName()
	{
		return getAdditionalInfo(CONN_Z1_PORTNAME);
	}

	/**
	 * Only a single integer parses. A missing entry ("") or a list such as "7,9" gives -1, and the
	 * int result is widened to long.
	 */
	public long getPrimaryConnectionId()
	{
		try
		{
			return Integer.parseInt(getAdditionalInfo(PRIMARY_CONNECTION_IDs));
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	/**
	 * Returns the stored text as it is, which can be a list, and "" when the key is absent.
	 */
	public String getPrimaryConnectionIds()
	{
		String primaryConnIds = additionalInfo.get(PRIMARY_CONNECTION_IDs);
		if (primaryConnIds == null)
		{
			return "";
		}
		else
		{
			return primaryConnIds;
		}
	}

	public String getServerConnectionIds()
	{
		String serverIds = additionalInfo.get(SERVER_CONNECTION_IDs);
		if (serverIds == null)
		{
			return "";
		}
		else
		{
			return serverIds;
		}
	}

	public String getPreviewRoute()
	{
		return getAdditionalInfo(PREVIEW_ROUTE);
	}

	/**
	 * Parses the same way as getPrimaryConnectionId: an absent or non-integer entry gives -1.
	 */
	public long getRequestingConnectionId()
	{
		try
		{
			return Integer.parseInt(getAdditionalInfo(REQUESTING_CONNECTION_ID));
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	public String getAsapStatusForAllPorts()
	{
		return this.asapStatusForAllPorts;
	}

	public Date getJUDate()
	{
		return juDateTime;
	}

	@Override
	public int getPercentComplete()
	{
		return (int) percentComplete;
	}

	/**
	 * Uses the scaled value directly, e.g. 45 gives "45%", and "-1%" appears before any percent is
	 * set.
	 */
	public String getPercentCompleteString()
	{
		StringBuilder sb = new StringBuilder(100);
		sb.append(percentComplete);
		sb.append("%");
		return sb.toString();
	}

	/**
	 * Produces text such as key(srv1/42/alice) status(completed/100%) - followed by the
	 * unformatted and the formatted message text. Nothing follows the dash when there is no
	 * message.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder(200);
		sb.append("key(");
		sb.append(getKey());
		sb.append(") status(");
		sb.append(this.jobStatusString.toLowerCase());
		sb.append("/");
		sb.append(getPercentComplete());
		sb.append("%) - ");

		OtnI18nMessage m = getMessage();
		if (m == null)
		{
			sb.append("");
		}
		else
		{
			sb.append(m.getMessageUnformatted());
			sb.append("/");
			sb.append(m.getMessage());
		}

		return sb.toString();
	}

	/**
	 * True only for a completed job whose order action is delete, WS-NOC delete, cancel or force
	 * cancel. Move-back does not count, and a failed or in-progress job always returns false.
	 */
	public boolean isConnectionDeleted()
	{
		boolean rtnVal = false;
		if(isCompleted())
		{
			if (isDeleteOrder() || isDbDeleteOrder())
			{
				rtnVal = true;
			}

			if (isCancelOrder() || isForceCancelOrder())
			{
				rtnVal = true;
			}
		}
		return rtnVal;
	}

	public boolean isCompleted()
	{
		boolean rtnVal = false;
		rtnVal = (this.jobStatusString.equals(STATUS_COMPLETE));
		return rtnVal;
	}

	public boolean isFailed()
	{
		boolean rtnVal = false;
		rtnVal = (this.jobStatusString.equals(STATUS_FAILED));
		return rtnVal;
	}
	public boolean isInprogress()
	{
		boolean rtnVal = false;
		if (this.jobStatusString.equals(STATUS_PROGRESS) || 
		 this.jobStatusString.equals(STATUS_WARNING)){
			rtnVal = true;
		}
		return rtnVal;
	}
	/**
	 * Returns 11 when completed, 12 when failed and 1 otherwise, which covers in-progress, warning
	 * and an unset status.
	 */
	@Override
	public int getResponseStatus(){	
		if(isCompleted()){
		return 11;
		}
		else if(isFailed()){
		return 12;
		}
		else return 1;
	}
	public boolean isDeleteOrder()
	{
		return getOrderAction().equals(ORDER_ACTION_DELETE);
	}

	public boolean isDbDeleteOrder()
	{
		return getOrderAction().equals(ORDER_ACTION_DBDELETE);
	}

	public boolean isCancelOrder()
	{
		return getOrderAction().equals(ORDER_ACTION_CANCEL);
	}

	public boolean isForceCancelOrder()
	{
		return getOrderAction().equals(ORDER_ACTION_FORCECANCEL);
	}	

	public String getOrderAction()
	{
		return getAdditionalInfo(CONN_ORDER_ACTION);
	}

	public String getOrderActionLowerCase()
	{
		return getAdditionalInfo(CONN_ORDER_ACTION).toLowerCase();
	}

	public String getOriginalOrderNumber()
	{
		return getAdditionalInfo(CONN_ORIGINAL_ORDER_NUMBER);
	}

	/**
	 * A repeated name replaces the earlier value. The helper relies on this when it rewrites order
	 * state and step.
	 */
	public void putAdditionalInfo(String name, String value)
	{
		if (value == null)
		{
			value = "";
		}
		additionalInfo.put(name, value);
	}

	public void setEventContext(String ctx)
	{
		this.eventContext = ctx;
	}

	public void setUser(String usr)
	{
		this.username = usr;
	}

	public void setJUName(String nm)
	{
		this.juName = nm;
	}

	public void setServerId(String ip)
	{
		this.serverId = ip;
	}

	public void setJobNumber(String jn)
	{
		this.jobNumber = jn;
	}

	public void setMsg(OtnI18nMessage m)
	{
		this.message = m;
	}

	public void setPercentComplete(long percent)
	{
		percentComplete = percent;
	}

	/**
	 * percent must be non-null because it is unboxed. A fraction is scaled by 100 and truncated,
	 * e.g. 0.456 gives 45 and 1.0 gives 100, while any negative value becomes 0.
	 */
	public void setPercentCompleteFromServer(Double percent)
	{
		percentCompleteFromServer = percent.doubleValue();

		if (percentCompleteFromServer >= 0.0)
		{
			setPercentComplete((long)(100.0 * percentCompleteFromServer));
		}
		else
		{
			setPercentComplete(0);
		}
	}

	/**
	 * Only values 0, 1 and 2 change the label, to Completed, Failed and In Progress. Any other
	 * value leaves the previous label, which is "" on a new event, so isCompleted, isFailed and
	 * isInprogress all return false.
	 */
	public void setStatus(ResponseStatus_T r)
	{
		if (r.value() == 0)
		{
			jobStatusString = STATUS_COMPLETE;
		}
		else if (r.value() == 1)
		{
			jobStatusString = STATUS_FAILED;
		}
		else if (r.value() == 2)
		{
			jobStatusString = STATUS_PROGRESS;
		}
	}
	//ASAP status for all ports
	public void setASAP(String m)
	{
		this.asapStatusForAllPorts = m;
	}	
	
}
