/*
 * Turns one update request that names several objects into a background job. The ids arrive as a
 * comma-separated string or as a request list. Each selected object becomes an
 * OLCStateUpdateBulkOperationItem that calls the injected controller bean, and all the items share
 * one BulkOperationJobV2 running on the bulk task executor. The caller gets an immediate "started"
 * response, or a failure if the selection exceeds a limit read from the "otnApp" properties. Those
 * properties, the executor, the message factory and the controller bean must all be set before any
 * update method runs.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.webserver.controllers.common.BulkOperationJobV2;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OlcStateRequestList;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OlcStateRequestObject;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.bulk.OLCStateUpdateBulkOperationItem;
import com.nokia.oms1350.wdm.appserver.helpers.olcState.OLCStateUpdateResponse;

import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component("olcStateControllerMultiSelect")
public class OLCStateControllerMultiSelect 
{
	static Logger log = LoggerFactory.getLogger(OLCStateControllerMultiSelect.class);
	private ThreadPoolTaskExecutor wdmBulkTaskExecutor;
	private OLCStateControllerBeanImpl olcStateControllerBean;
	private WdmI18nMessageFactory i18nFactory;
	private Properties otnApplProperties = null;
	/**
	 * Default limit, inclusive: 149 rows pass and 150 are rejected.
	 */
	private int	maxSelectableRows = 149;
	private boolean enableBulkProcessingForSingleItem = false;
	
	@Autowired
	public void setOmsAppProperties(@Qualifier("otnApp") Properties p)
	{
		this.otnApplProperties = p;
		String nLimit, bulkSingle;
		if (p != null)
		{
			// A missing or non-numeric MultiSelectLimit keeps the previous limit.
			nLimit = p.getProperty("MultiSelectLimit");
			if (nLimit != null)
			{
				try 
				{ 
					maxSelectableRows = Integer.parseInt(nLimit); 
				}
				catch (Exception err) {;}
				
				// Read only when MultiSelectLimit is present, so without that key this flag stays
				// false. Boolean.parseBoolean gives false for any text other than "true" in any
				// case, so the catch never fires.
				bulkSingle = p.getProperty("enableBulkProcessingForSingleItem");
				if (bulkSingle != null)
				{
					try 
					{ 
						enableBulkProcessingForSingleItem = Boolean.parseBoolean(bulkSingle); 
					}
					catch (Exception err) {;}
				}
			}
		}
	}
	
	public Properties getOtnApplProperties()
	{
		return this.otnApplProperties;
	}
	
	public ThreadPoolTaskExecutor getWdmBulkTaskExecutor() {
		return wdmBulkTaskExecutor;
	}

	@Autowired(required = false)
	public void setWdmBulkTaskExecutor(@Qualifier("wdmBulkTaskExecutor")
			ThreadPoolTaskExecutor wdmBulkTaskExecutor) {
		this.wdmBulkTaskExecutor = wdmBulkTaskExecutor;
		// The pool is initialized here, before any job built by createMultiSelectJob can submit
		// work to it.
		wdmBulkTaskExecutor.initialize();
		wdmBulkTaskExecutor.setDaemon(true);
	}

	public WdmI18nMessageFactory getWdmI18nMessageFactory() {
		return i18nFactory;
	}

	public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory) {
		this.i18nFactory = factory;
	}

	public OLCStateControllerBeanImpl getOlcStateControllerBean() {
		return olcStateControllerBean;
	}

	public void setOlcStateControllerBean(
			OLCStateControllerBeanImpl olcStateControllerBean) {
		this.olcStateControllerBean = olcStateControllerBean;
	}
	
	/**
	 * For example, "5,7" is true. "5" is false while BulkOperationJobV2 reports a bulk operation
	 * in progress, and otherwise follows the configured flag. A null id also follows the flag.
	 */
	public boolean isMultiSelect(String id)
	{
		String theIds[];
		if (id != null)
		{
			theIds = id.split(",");
			if (theIds.length > 1)
				return true;
			else if (BulkOperationJobV2.isBulkOperation())
				return false;
		}

		
		return this.enableBulkProcessingForSingleItem;
	}
	
	public boolean isMaxSelectableRowsExceeded(int len)
	{
		if (len > this.maxSelectableRows)
			return true;
		
		return false;
	}
	
	/**
	 * Never returns null: a null id yields an empty array. Slots default to -1, and parsing stops
	 * at the first bad token. For example, "12, x,7" gives [12, -1, -1], and "1,2," gives [1, 2]
	 * because split drops trailing empty strings.
	 */
	long []splitConnectionIds(String id)
	{
		long[] result;
		if (id == null)
			return new long[0];
		
		String[] theIds = id.split(",");
		result = new long[theIds.length];
		int i = 0;
		for (i=0; i<theIds.length; i++)
		{
			result[i] = -1;
		}
		
		try
		{
			for (i=0; i<theIds.length; i++)
			{
				if (theIds[i] == null)
					continue;
				result[i] = Long.parseLong(theIds[i].trim());
			}
		}
		catch (Exception err)
		{
		}
		
		return result;
	}
	
	public static java.util.Locale getLocale()
	{
		// Spring's currentRequestAttributes throws IllegalStateException when no request is bound,
		// so the message builders below only work on a request-handling thread.
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		if (attr != null)
		{
			return attr.getRequest().getLocale();
		}
		return null;
	}
	
	public BulkOperationJobV2 createMultiSelectJob(WdmOperation operation)
	{
		// Every job shares this controller's message factory and executor.
		BulkOperationJobV2 job = new BulkOperationJobV2(operation);

		job.setWdmI18nMessageFactory(this.getWdmI18nMessageFactory());
		job.setWdmBulkTaskExecutor(this.getWdmBulkTaskExecutor());
		
		return job;
	}
	
	public OLCStateUpdateResponse messageMultiSelectStarted(int length, WdmOperation operation)
	{
		String[] params = new String[1];
		params[0] = String.valueOf(length);
		
		// Response code 11 with SUCCESS. The count is logged and set as text only for more than
		// one item, so a single or zero-item response carries no message.
		OtnI18nMessage message = getWdmI18nMessageFactory().otnI18nMessage("I18N_I_BULK_TASK_STARTED_1", params);
		if (length > 1)
			operation.addOperationLogMessage(message);
		OLCStateUpdateResponse rsp = new OLCStateUpdateResponse();
		rsp.setStatus("SUCCESS");
		rsp.setResponseStatus(11);
		if (length > 1)
			rsp.setMessage(message.getMessage(this.getLocale()));
		return rsp;
	}
	
	public OLCStateUpdateResponse messageMaxSelectableRowsExceeded(WdmOperation operation)
	{
		String[] params = new String[1];
		// The message reports the configured limit, not the size of the rejected selection.
		params[0] = String.valueOf(this.maxSelectableRows);
		OtnI18nMessage message = getWdmI18nMessageFactory().otnI18nMessage("I18N_E_MULTISELECT_LIMIT_EXCEEDED_1", params);
		operation.addOperationLogMessage(message);
		OLCStateUpdateResponse rsp = new OLCStateUpdateResponse();
		rsp.setStatus("FAILURE");
		rsp.setMessage(message.getMessage(this.getLocale()));
		rsp.setResponseStatus(12);
		return rsp;
	}

	public OLCStateUpdateResponse updateOLCStateForOtnConnections(WdmOperation operation, String id, String name, OlcState maintenance) 
	{
		long[] ids = this.splitConnectionIds(id);
		if (ids == null)
			return this.messageMultiSelectStarted(0, operation);
		
		// A single-id request records no activity entry here.
		if (ids.length > 1)
		{
			String[] targetObjects = new String[1];
			targetObjects[0] = "" + ids.length + " connections";
			operation.logActivity(operation.getServiceName(), targetObjects);
		}
		log.info("{}:  {} multi-select operation for request {}", 
				this.getClass().getSimpleName(), operation.getServiceName(), operation.getRequestId());
		// The limit is checked before the job is built, so an oversized selection queues nothing.
		if (this.isMaxSelectableRowsExceeded(ids.length))
		{
			return this.messageMaxSelectableRowsExceeded(operation);
		}
		BulkOperationJobV2 job = createMultiSelectJob(operation);
		OLCStateUpdateBulkOperationItem item;
		boolean isConnection = true;
		int i;
		for (i=0; i<ids.length; i++)
		{
			// Ids that failed to parse arrive as -1 and still become items. Every item here is
			// flagged as a connection.
			item = new OLCStateUpdateBulkOperationItem(ids[i], name, maintenance, isConnection);
			item.setOlcStateController(this.getOlcStateControllerBean());
			job.add(item);
		}
		
		// Returns right after starting the job, without waiting for the items to finish.
		job.start();
		return this.messageMultiSelectStarted(ids.length, operation);
	}

	public OLCStateUpdateResponse updateOLCState(WdmOperation operation, String id, String fdn, String managedObjectType,
			String userLabel, OlcState olcState) 
	{
		// Supplies null for the target URLs and additional info.
		return updateOLCState(operation, id, fdn, managedObjectType, userLabel, olcState, null /*targetDataUrl*/, null /*targetPageUrl*/, null /* additionalInfo*/);
	}
	
	public OLCStateUpdateResponse updateOLCState(WdmOperation operation, String id, String fdn, String managedObjectType,
			String userLabel, OlcState olcState, String targetDataUrl, String targetPageUrl, String additionalInfo) 
	{
		long[] ids = this.splitConnectionIds(id);
		if (ids == null)
			return this.messageMultiSelectStarted(0, operation);
		
		if (ids.length > 1)
		{
			String[] targetObjects = new String[1];
			targetObjects[0] = "" + ids.length + " entities";
			operation.logActivity(operation.getServiceName(), targetObjects);
		}
		log.info("{}:  {} multi-select operation for request {}", 
				this.getClass().getSimpleName(), operation.getServiceName(), operation.getRequestId());
		if (this.isMaxSelectableRowsExceeded(ids.length))
		{
			return this.messageMaxSelectableRowsExceeded(operation);
		}
		BulkOperationJobV2 job = createMultiSelectJob(operation);
		OLCStateUpdateBulkOperationItem item;
		int i;
		for (i=0; i<ids.length; i++)
		{
			// Every item gets the same fdn, object type, user label and state; only the id
			// differs.
			item = new OLCStateUpdateBulkOperationItem(ids[i], fdn, managedObjectType, userLabel, 
					olcState, targetDataUrl, targetPageUrl, additionalInfo);
			item.setOlcStateController(this.getOlcStateControllerBean());
			job.add(item);
		}
		
		job.start();
		return this.messageMultiSelectStarted(ids.length, operation);
	}
		
	public OLCStateUpdateResponse updateOLCState(WdmOperation operation, OlcStateRequestList list)
	{
		List<OlcStateRequestObject> items = list.getItems();
		// A null item list returns the started response with count 0 and no job.
		if (items == null)
			return this.messageMultiSelectStarted(0, operation);
		if (items.size() > 1)
		{
			String[] targetObjects = new String[1];
			targetObjects[0] = "" + items.size() + " entities";
			operation.logActivity(operation.getServiceName(), targetObjects);
		}
		log.info("{}:  {} multi-select operation for request {}", 
				this.getClass().getSimpleName(), operation.getServiceName(), operation.getRequestId());
		if (this.isMaxSelectableRowsExceeded(items.size()))
		{
			return this.messageMaxSelectableRowsExceeded(operation);
		}
		BulkOperationJobV2 job = createMultiSelectJob(operation);
		OLCStateUpdateBulkOperationItem item;
		int i;
		for (i=0; i<items.size(); i++)
		{
			// Unlike the id-string forms, each request object carries its own data, and the
			// service name goes to every item.
			item = new OLCStateUpdateBulkOperationItem(operation.getServiceName(), items.get(i));
			item.setOlcStateController(this.getOlcStateControllerBean());
			job.add(item);
		}
		
		job.start();
		return this.messageMultiSelectStarted(items.size(), operation);
	}
}
