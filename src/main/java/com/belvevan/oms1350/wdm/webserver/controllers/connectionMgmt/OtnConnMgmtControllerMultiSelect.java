/*
 * Takes requests on network connections that may name several connection IDs at once and runs them
 * as batch jobs. Each entry point splits the comma-separated ID list and records an activity entry
 * when there is more than one ID. It then applies the row limit, plus connection-state checks for
 * the manage operations, and builds a BulkOperationJobV2 with one item per ID or port before
 * starting it. Each entry point returns a DeferredResult whose result is already set: SUBMITTED
 * once the job is started, or FAILURE with a localized message when a check rejects the request.
 * Limits and single-item batching come from injected OMS properties, and every job gets the shared
 * bulk executor and message factory.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NetworkConnectionServiceHelperUtilities;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.webserver.controllers.common.BulkOperationJobV2;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.bulk.CancelBulkOperationItem;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.bulk.DeleteBulkOperationItem;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.bulk.ManageConnectionBoardCastBulkOperationItem;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.bulk.ManageConnectionBulkOperationItem;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.bulk.UpdateCustomerNameBulkOperationItem;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.RenameConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ProtectionGroupInventoryHelper;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

@Component
public class OtnConnMgmtControllerMultiSelect {
	static Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerMultiSelect.class);
	/**
	 * Shared by every job built in createMultiSelectJob.
	 */
	private ThreadPoolTaskExecutor wdmBulkTaskExecutor;

	private OtnConnMgmtControllerBeanImpl otnConnMgmtControllerBean;

	private WdmI18nMessageFactory i18nFactory;
	/**
	 * Kept as given by setOmsAppProperties and returned unchanged by getOtnApplProperties.
	 */
	private Properties otnApplProperties = null;

	/**
	 * Highest accepted selection size, used both in the limit check and in the failure text. The
	 * default of 149 can be replaced by the MultiSelectLimit property.
	 */
	private int maxSelectableRows = 149;
	/**
	 * Cap used only in the OCHP branch of the protection validation and in its failure message.
	 * Nothing in this class changes it from 10.
	 */
	private int maxSelectableRowsForOCHP = 10;

	/**
	 * When true, a single-ID request not already inside a bulk operation is batched whenever the
	 * request asks for asynchronous handling.
	 */
	private boolean enableBulkProcessingForSingleItem = true;

	/**
	 * Used to look up each selected connection in the commissioning and protection checks.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	@Autowired
	ProtectionGroupInventoryHelper protectionHelper;
	
	/**
	 * Set OMS properties.
	 */
	public void setOmsAppProperties(Properties props) {
		// Stores the properties first, so getOtnApplProperties returns them even if no limit key
		// is present.
		otnApplProperties = props;
		if (props != null) {
			String value = null;

			// If the value is missing or not an integer, the current limit is kept. The empty
			// catch swallows the parse failure.
			value = props.getProperty("MultiSelectLimit");
			if (value != null) {
				try {
					maxSelectableRows = Integer.parseInt(value);
				} catch (Exception e) {
				}

				// This key is read only inside the block reached when MultiSelectLimit is present.
				value = props.getProperty("enableBulkProcessingForSingleItem");
				if (value != null) {
					try {
						enableBulkProcessingForSingleItem = Boolean.parseBoolean(value);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Get all OMS properties.
	 */
	public Properties getOtnApplProperties() {
		return otnApplProperties;
	}

	/**
	 * @return the WdmBulkTaskExecutor
	 */
	public ThreadPoolTaskExecutor getWdmBulkTaskExecutor() {
		return wdmBulkTaskExecutor;
	}

	/**
	 * @param taskExecutor
	 *            the WdmBulkTaskExecutor to set
	 */
	public void setWdmBulkTaskExecutor(ThreadPoolTaskExecutor taskExecutor) {
		wdmBulkTaskExecutor = taskExecutor;
		// Initializes the executor as it is injected, so jobs can submit work to it without
		// further setup.
		taskExecutor.initialize();
		taskExecutor.setDaemon(true);
	}

	/**
	 * @return the WdmI18nMessageFactory
	 */
	public WdmI18nMessageFactory getWdmI18nMessageFactory() {
		return i18nFactory;
	}

	/**
	 * @param factory
	 *            the WdmI18nMessageFactory to set
	 */
	public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory) {
		i18nFactory = factory;
	}

	/**
	 * @return the OtnConnMgmtControllerBeanImpl
	 */
	public OtnConnMgmtControllerBeanImpl getOtnConnMgmtControllerBean() {
		return otnConnMgmtControllerBean;
	}

	/**
	 * @param otnConnMgmtControllerBean
	 *            the OtnConnMgmtControllerBeanImpl to set
	 */
	public void setOtnConnMgmtControllerBean(OtnConnMgmtControllerBeanImpl otnConnMgmtControllerBean) {
		this.otnConnMgmtControllerBean = otnConnMgmtControllerBean;
	}

	/**
	 * Return whether the specified identifiers represent a multi-select operation.
	 * 
	 * @param id
	 *            comma-separated list of row identifiers.
	 * @return true or false.
	 */
	public boolean isMultiSelect(String id) {
		// A null ID skips the comma checks and falls straight through to the configuration and
		// request test.
		if (id != null) {
			String[] theIds = id.split(",");
			if (theIds.length > 1) {
				// always run processing as a batch for multi-select
				return true;
			} else if (BulkOperationJobV2.isBulkOperation()) {
				// already inside a bulk operation: carry out the work on the current thread
				return false;
			}
		}
		// Reached for a null ID or a single ID outside a bulk operation. For example, "5" with
		// asynchronous=yes and the flag left true gives true, while "5,7" already returned true
		// above.
		return enableBulkProcessingForSingleItem && isAsynchronous();
	}

	/**
	 * 
	 * @param len
	 *            number of selected item
	 * @return true when number of selected items are more than the configured
	 *         limit (149 by default).
	 */
	public boolean isMaxSelectableRowsExceeded(int len) {
		// The comparison is strict: with the default, 149 rows pass and 150 are rejected.
		if (len > maxSelectableRows) {
			return true;
		}
		return false;
	}

	/**
	 * This method is called for bulk create bcast.
	 * 
	 * @param ids
	 *            Connection List
	 * @return true if any selected connection is not commissioned with ODUk
	 *         switched protection.
	 */
	public boolean isNotCommissionedConnectionSelected(long[] ids) {
		// Fetches every connection and counts those that fail to be both state 9 and protection
		// type 11. Any such connection makes the result true, and an empty array gives false.
		boolean connState = false;
		int commissionedConnState = 0;
		int notCommissionedConnState = 0;
		log.info("inside isNotCommissionedConnectionSelected::");
		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
		util.setConnBrowser(otnConnBrowser);

		for (long connectionid : ids) {
			NetworkConnection conn = util.getNetworkConnectionsByNcId(connectionid, log);
			// connection is commissioned
			if (conn.getConnectionState() == 9) {
				// ODUk switched protection
				if (conn.getProtectionType() == 11) {
					++commissionedConnState;
				} else {
					++notCommissionedConnState;
				}

			} else {
				++notCommissionedConnState;
			}

		}
		if (notCommissionedConnState > 0) {
			connState = true;
		}
		log.info("connState::{}", connState);
		return connState;
	}

	/**
	 * Classifies the selection for protected-service manage with a code: 0 means proceed, 1 means
	 * a connection is not commissioned or has an unsupported display type, 2 means Y-cable and
	 * OCHP are mixed, and 3 means too many OCHP connections. The codes are tested in that priority
	 * order.
	 */
	private int isNotCommissionedConnectionSelectedValidation(long[] ids, WdmOperation operation) {

		int commissionedConnState = 0;
		int notCommissionedConnState = 0;
		int ochpServerProtectedConns = 0;
		int ycableProtectedConns = 0;
		int otherProtectedConns = 0;

		log.info("inside isNotCommissionedConnectionSelectedValidation::");

		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
		util.setConnBrowser(otnConnBrowser);
		for (long connectionid : ids) {
			NetworkConnection conn = util.getNetworkConnectionsByNcId(connectionid, log);

			// connection is commissioned
			if (conn.getConnectionState() == 9) {

				// ODUk switched protection
				if (conn.getProtectionType() == 11) {
					++commissionedConnState;
					// 3: Y-cable, 9: OCHP server protection
					if (conn.getDisplayProtectionType() == 3) {
						++ycableProtectedConns;
					} else if (conn.getDisplayProtectionType() == 9) {
						++ochpServerProtectedConns;
					} else {
						++otherProtectedConns;
					}

				} else {
					++notCommissionedConnState;
				}

			} else {
				++notCommissionedConnState;
			}

		}
		// An unsupported display protection type is reported with the same code as an
		// uncommissioned connection, and this check wins over every other check.
		if (notCommissionedConnState > 0 || otherProtectedConns > 0) {
			// status for not commissioned connection selected
			return 1;
		} else if (ycableProtectedConns > 0 && ochpServerProtectedConns > 0) {
			// status for non proper protection type selected
			return 2;
		} else if (ochpServerProtectedConns > 0 && ycableProtectedConns == 0) {
			// Reached only when every connection is OCHP-protected. With the cap of 10, eleven
			// OCHP connections give 3, while ten fall through to 0.
			if (ochpServerProtectedConns > maxSelectableRowsForOCHP) {
				// status for ochp limit exceeded
				return 3;
			}
		}
		return 0;

	}

	/**
	 * Turns "12, 34" into [12, 34], trimming spaces. A null input gives an empty array and never
	 * null.
	 */
	long[] splitConnectionIds(String id) {
		if (id == null) {
			return new long[0];
		}
		String[] theIds = id.split(",");
		// Pre-filling with -1 marks every slot invalid until it parses successfully.
		long[] result = new long[theIds.length];
		int i = 0;
		while (i < theIds.length) {
			result[i++] = -1;
		}
		// The loop sits inside one try, so the first unparsable entry stops parsing. For "12,x,7"
		// the result is [12, -1, -1], and "" gives [-1]. The array keeps the input length, so the
		// -1 entries are still turned into batch items by the callers.
		try {
			for (i = 0; i < theIds.length; ++i) {
				if (theIds[i] != null) {
					result[i] = Long.parseLong(theIds[i].trim());
				}
			}
		} catch (Exception e) {
			// do nothing, item already marked as invalid
		}
		return result;
	}

	/**
	 * Get the current HttpServletRequest
	 * 
	 * @return HttpServletRequest
	 */
	public HttpServletRequest getServletRequest() {
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		if (attr != null) {
			return attr.getRequest();
		}
		return null;
	}

	/**
	 * Return whether the the asynchronous parameter was set with a value that
	 * enables asynchronous behaviour.
	 * 
	 * @return true or false.
	 */
	public boolean isAsynchronous() {
		// Reads the asynchronous request parameter of the request bound to the current thread.
		// Only "true", "yes" or "y", in any case, count.
		HttpServletRequest httpReq = getServletRequest();
		if (httpReq != null) {
			String async = httpReq.getParameter("asynchronous");
			if ((async != null) && (async.equalsIgnoreCase("true") || async.equalsIgnoreCase("yes")
							|| async.equalsIgnoreCase("y"))) {
				return true;
			}
		}
		return false;
	}

	public static Locale getLocale() {
		// Locale of the current request, used to render the text of every response message built
		// here. It depends on a request being bound to the calling thread.
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		if (attr != null) {
			return attr.getRequest().getLocale();
		}
		return null;
	}

	/**
	 * Create instance of a multi-select job.
	 * 
	 * @param operation
	 * @return
	 */
	public BulkOperationJobV2 createMultiSelectJob(WdmOperation operation) {
		// Each job gets the class's shared message factory and executor, so these setters must
		// have been called before any operation runs.
		BulkOperationJobV2 job = new BulkOperationJobV2(operation);
		job.setWdmI18nMessageFactory(getWdmI18nMessageFactory());
		job.setWdmBulkTaskExecutor(getWdmBulkTaskExecutor());
		return job;
	}

	/**
	 * Method to construct message sent when processing is submitted as a batch.
	 * 
	 * @param length
	 * @return
	 */
	public DeferredResult<OtnConnectionResponse> messageMultiSelectStarted(int length, WdmOperation operation) {

		// The selection size is the single message parameter.
		String[] params = new String[1];
		params[0] = String.valueOf(length);
		OtnI18nMessage message = getWdmI18nMessageFactory().otnI18nMessage("I18N_I_BULK_TASK_STARTED_1", params);

		// A single item gets no operation-log entry and no response text. Only batches of two or
		// more report the started message.
		if (length > 1) {
			operation.addOperationLogMessage(message);
		}

		OtnConnectionResponse rsp = new OtnConnectionResponse();
		rsp.setStatus("SUBMITTED");
		if (length > 1) {
			rsp.setMessage(message.getMessage(getLocale()));
		}

		// The result is set before returning, so the caller receives SUBMITTED straight away while
		// the job's items are processed separately.
		DeferredResult<OtnConnectionResponse> drsp = new DeferredResult<OtnConnectionResponse>();
		drsp.setResult(rsp);
		return drsp;
	}

	/**
	 * Method to construct message sent when more rows are selected than the maximum
	 * allowed.
	 * 
	 * @return
	 */
	public DeferredResult<OtnConnectionResponse> messageMaxSelectableRowsExceeded(WdmOperation operation) {

		String[] params = new String[1];
		// The message carries the configured limit, such as 149, not the number actually selected.
		params[0] = String.valueOf(maxSelectableRows);
		OtnI18nMessage message = getWdmI18nMessageFactory().otnI18nMessage("I18N_E_MULTISELECT_LIMIT_EXCEEDED_1",
				params);

		operation.addOperationLogMessage(message);
		// All four failure builders set response status 12 on the operation and also log the
		// message on it.
		operation.setResponseStatus(12);

		OtnConnectionResponse rsp = new OtnConnectionResponse();
		rsp.setStatus("FAILURE");
		rsp.setMessage(message.getMessage(getLocale()));

		DeferredResult<OtnConnectionResponse> drsp = new DeferredResult<OtnConnectionResponse>();
		drsp.setResult(rsp);
		return drsp;
	}
	
	/**
	 * Method to construct message sent when more OCHP protected rows are selected
	 * than the maximum allowed.
	 * 
	 * @return
	 */
	public DeferredResult<OtnConnectionResponse> messageMaxSelectableRowsExceededForOCHP(WdmOperation operation) {

		String[] params = new String[1];
		// Same failure pattern as the general limit, but it reports the OCHP cap of 10.
		params[0] = String.valueOf(maxSelectableRowsForOCHP);
		OtnI18nMessage message = getWdmI18nMessageFactory().otnI18nMessage("I18N_E_MULTISELECT_LIMIT_EXCEEDED_OCHP_PROTECTED",
				params);

		operation.addOperationLogMessage(message);
		operation.setResponseStatus(12);

		OtnConnectionResponse rsp = new OtnConnectionResponse();
		rsp.setStatus("FAILURE");
		rsp.setMessage(message.getMessage(getLocale()));

		DeferredResult<OtnConnectionResponse> drsp = new DeferredResult<OtnConnectionResponse>();
		drsp.setResult(rsp);
		return drsp;
	}
	

	/**
	 * Method to construct message sent when the selected connections have
	 * incompatible protection types.
	 * 
	 * @return
	 */
	public DeferredResult<OtnConnectionResponse> messageIsNotProperProtectionTypeConnectionSelected(
			WdmOperation operation) {

		// Sent for validation code 2, when Y-cable and OCHP connections are selected together. The
		// message takes no parameters.
		OtnI18nMessage message = getWdmI18nMessageFactory()
				.otnI18nMessage("I18N_E_MULTISELECT_CONNECTION_PROTECTION_TYPE");

		operation.addOperationLogMessage(message);
		operation.setResponseStatus(12);

		OtnConnectionResponse rsp = new OtnConnectionResponse();
		rsp.setStatus("FAILURE");
		rsp.setMessage(message.getMessage(getLocale()));

		DeferredResult<OtnConnectionResponse> drsp = new DeferredResult<OtnConnectionResponse>();
		drsp.setResult(rsp);
		return drsp;
	}

	/**
	 * Method to construct message sent when selected connection not
	 * commissioned/commissioned.
	 * 
	 * @return
	 */
	public DeferredResult<OtnConnectionResponse> messageIsNotCommissionedConnectionSelected(WdmOperation operation) {

		// Sent for validation code 1 and for a failed broadcast commissioning check.
		OtnI18nMessage message = getWdmI18nMessageFactory()
				.otnI18nMessage("I18N_E_MULTISELECT_CONNECTION_STATE_TYPE");

		operation.addOperationLogMessage(message);
		operation.setResponseStatus(12);

		OtnConnectionResponse rsp = new OtnConnectionResponse();
		rsp.setStatus("FAILURE");
		rsp.setMessage(message.getMessage(getLocale()));

		DeferredResult<OtnConnectionResponse> drsp = new DeferredResult<OtnConnectionResponse>();
		drsp.setResult(rsp);
		return drsp;
	}

	/**
	 * Controller method to cancel connections.
	 */
	public DeferredResult<OtnConnectionResponse> cancelConnection(final WdmOperation operation, final String id,
			final String type) {

		// The order is split, activity log, limit check, then job. The activity entry is written
		// even when the limit check then rejects the request.
		long[] ids = splitConnectionIds(id);
		if (ids == null) {
			return messageMultiSelectStarted(0, operation);
		} else if (ids.length > 1) {
			// The activity target is a count, such as "3 connections", rather than the IDs
			// themselves.
			String[] targetObjects = new String[] { ids.length + " connections" };
			operation.logActivity(operation.getServiceName(), targetObjects);
		}
		
		log.info("{}:  {} multi-select operation for request {}", this.getClass().getSimpleName(),
				operation.getServiceName(), operation.getRequestId());

		// Rejects the whole request. No job is created, and no item runs.
		if (isMaxSelectableRowsExceeded(ids.length)) {
			return messageMaxSelectableRowsExceeded(operation);
		}

		// One item per ID, in input order, including any -1 slots left by parsing.
		BulkOperationJobV2 job = createMultiSelectJob(operation);
		for (int i = 0; i < ids.length; ++i) {
			CancelBulkOperationItem item = new CancelBulkOperationItem(ids[i], type);
			item.setOtnConnMgmtController(getOtnConnMgmtControllerBean());
			job.add(item);
		}
		// The job is started before the response is built, so the SUBMITTED count matches the
		// items added.
		job.start();
		return messageMultiSelectStarted(ids.length, operation);
	}

	/**
	 * Controller method to delete connections.
	 */
	public DeferredResult<OtnConnectionResponse> deleteConnection(final WdmOperation operation, final String id,
			final String type) {

		// Follows the same flow as cancelConnection, but each item is a delete.
		long[] ids = splitConnectionIds(id);
		if (ids == null) {
			return messageMultiSelectStarted(0, operation);
		} else if (ids.length > 1) {
			String[] targetObjects = new String[] { ids.length + " connections" };
			operation.logActivity(operation.getServiceName(), targetObjects);
		}
		
		log.info("{}:  {} multi-select operation for request {}", this.getClass().getSimpleName(),
				operation.getServiceName(), operation.getRequestId());

		if (isMaxSelectableRowsExceeded(ids.length)) {
			return messageMaxSelectableRowsExceeded(operation);
		}

		BulkOperationJobV2 job = createMultiSelectJob(operation);
		for (int i = 0; i < ids.length; ++i) {
			DeleteBulkOperationItem item = new DeleteBulkOperationItem(ids[i], type);
			item.setOtnConnMgmtController(getOtnConnMgmtControllerBean());
			job.add(item);
		}
		job.start();
		return messageMultiSelectStarted(ids.length, operation);
	}

	/**
	 * Controller method to perform a manage operations for active connections for
	 * protected services.
	 */
	public DeferredResult<OtnConnectionResponse> manageConnectionForProtectedService(final WdmOperation operation,
			String id, String type) {

		// Adds the protection validation, which loads every selected connection before the row
		// limit is checked.
		long[] ids = splitConnectionIds(id);
		log.info("check for ids::{}::ids lenght::{}", ids, ids.length);
		if (ids == null) {
			return messageMultiSelectStarted(0, operation);
		} else if (ids.length > 1) {
			String[] targetObjects = new String[] { ids.length + " connections" };
			operation.logActivity(operation.getServiceName(), targetObjects);
		}
		
		log.info("{}:  {} multi-select operation for request {}", this.getClass().getSimpleName(),
				operation.getServiceName(), operation.getRequestId());
		
		// Code 0 continues. Codes 1 to 3 each return their own failure without starting a job.
		int validatedResult = isNotCommissionedConnectionSelectedValidation(ids, operation);
		if(validatedResult == 1) {
			return messageIsNotCommissionedConnectionSelected(operation);
		} else if(validatedResult == 2) {
			return messageIsNotProperProtectionTypeConnectionSelected(operation);
		} else if(validatedResult == 3) {
			return messageMaxSelectableRowsExceededForOCHP(operation);
		}

		// Checked only after the validation passes, so an oversized selection is still fetched
		// connection by connection first.
		if (isMaxSelectableRowsExceeded(ids.length)) {
			return messageMaxSelectableRowsExceeded(operation);
		}

		BulkOperationJobV2 job = createMultiSelectJob(operation);
		for (int i = 0; i < ids.length; ++i) {
			// Unlike cancel and delete, each item also receives the operation itself.
			ManageConnectionBulkOperationItem item = new ManageConnectionBulkOperationItem(ids[i], type, operation);
			item.setOtnConnMgmtController(getOtnConnMgmtControllerBean());
			job.add(item);
		}

		job.start();
		return messageMultiSelectStarted(ids.length, operation);
	}

	/**
	 * Controller method to rename customer name.
	 */
	public DeferredResult<OtnConnectionResponse> updateNetworkConnectionNameAndAlias(String id,
			boolean isAutoGenConnName, RenameConnectionRequest req, final WdmOperation operation) {

		// Renames every selected connection in one job, with the new name data taken from the
		// request.
		long[] ids = splitConnectionIds(id);
		if (ids == null) {
			return messageMultiSelectStarted(0, operation);
		} else if (ids.length > 1) {
			// This target text starts with a space, unlike the other operations.
			String[] targetObjects = new String[] { (" " + ids.length + " connections") };
			operation.logActivity(operation.getServiceName(), targetObjects);
		}
		
		log.info("{}:  {} multi-select operation for request {}", this.getClass().getSimpleName(),
				operation.getServiceName(), operation.getRequestId());

		if (isMaxSelectableRowsExceeded(ids.length)) {
			return messageMaxSelectableRowsExceeded(operation);
		}

		BulkOperationJobV2 job = createMultiSelectJob(operation);
				for (int i = 0; i < ids.length; ++i) {
					// The request's name map is keyed by Integer, so each ID is converted through
					// its decimal text. An ID outside int range throws NumberFormatException here,
					// after the job was created but before it starts.
					String oldConnName = req.getConnNameFromMap(Integer.valueOf(String.valueOf(ids[i])));
					String newConnName = oldConnName;
					// With auto-generation on, every item gets a blank new name, and the current
					// name from the map is still passed alongside it.
					if (isAutoGenConnName) {
						newConnName = "";
					}
					// All items share the single new customer name from the request.
					UpdateCustomerNameBulkOperationItem item = new UpdateCustomerNameBulkOperationItem(ids[i], oldConnName, newConnName,
							req.getNewCustomerName());
					item.setOtnConnMgmtController(getOtnConnMgmtControllerBean());
					job.add(item);
				}
		job.start();
		return messageMultiSelectStarted(ids.length, operation);
	}
	
	public DeferredResult<OtnConnectionResponse> manageConnectionForBoardCastProtectedServiceForMultiSelect(WdmOperation operation, String id,
			List<PGObject> portDetails, String type) {
		// Only this entry point also treats an empty ID array as "nothing started".
		long[] ids = splitConnectionIds(id);
		log.info("check for ids::{}::ids lenght::{}", ids, ids.length);
		if (ids == null || ids.length <= 0) {
			return messageMultiSelectStarted(0, operation);
		} else if (ids.length > 1) {
			String[] targetObjects = new String[] { ids.length + " connections" };
			operation.logActivity(operation.getServiceName(), targetObjects);
		}
		
		log.info("{}:  {} multi-select operation for request {}", this.getClass().getSimpleName(),
				operation.getServiceName(), operation.getRequestId());
		
		// Stricter than the protected-service validation: any connection that is not state 9 with
		// protection type 11 rejects the whole request. There is no protection-mix check and no
		// OCHP check.
		if (isNotCommissionedConnectionSelected(ids)) {
			return messageIsNotCommissionedConnectionSelected(operation);
		}

		if (isMaxSelectableRowsExceeded(ids.length)) {
			return messageMaxSelectableRowsExceeded(operation);
		}
		
		// The IDs serve only for the checks above. The job itself is built from the port list.
		return manageConnectionForBoardCastProtectedServiceJobForAllDropPort(operation, portDetails, type);
	}


	public DeferredResult<OtnConnectionResponse> manageConnectionForBoardCastProtectedServiceJobForAllDropPort(
			WdmOperation operation, List<PGObject> portDetails, String type) {

		// One item per PGObject in the given list, in list order. The list must not be null,
		// because the loop iterates it directly.
		BulkOperationJobV2 job = createMultiSelectJob(operation);
		for (PGObject pg : portDetails) {
			ManageConnectionBoardCastBulkOperationItem item = new ManageConnectionBoardCastBulkOperationItem(pg, type,
					operation);
			item.setOtnConnMgmtController(getOtnConnMgmtControllerBean());
			job.add(item);

		}
		job.start();
		// The reported count is the number of ports, so it can differ from the number of selected
		// IDs. A single port gets no message text.
		return messageMultiSelectStarted(portDetails.size(), operation);

	}

}
