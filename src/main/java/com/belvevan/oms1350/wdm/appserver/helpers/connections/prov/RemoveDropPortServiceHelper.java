/*
 * Removes one drop point, given by NE name and port native name, from a network connection over
 * CORBA, then blocks until a job update for the request arrives or the request timeout passes.
 * deleteDropPort looks the connection up through the connBrowser-backed utilities and copies its
 * name, id and order data into a Provisionable. It then sends removeBroadcastDropPoint with a
 * header whose refNum is the request id and waits on a HelperConnLCServiceListener tied to that
 * refNum and connection id. Failures inside the CORBA phase end up in the returned
 * ProvisionableRsp rather than being thrown. Static helpers reformat epoch seconds and date
 * strings.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.lucent.oms.idl.FMCommon.Sort;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service helper that issues a CORBA request to remove a drop point from a
 * network connection and waits for the resulting job update.
 */

public class RemoveDropPortServiceHelper extends WdmCorbaBeanPropertiesImpl {

	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(RemoveDropPortServiceHelper.class);
	static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * deleteDropPort never reads this field; its connection lookup goes through connBrowser, so
	 * connBrowser is the one that must be set before that method is called.
	 */
	NetworkConnectionBrowser connectionBrowser = null;
	public NetworkConnectionBrowser connBrowser;

	public NetworkConnectionBrowser getConnBrowser() {
		return connBrowser;
	}

	public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.connBrowser = connBrowser;
	}

	public void setConnectionBrowser(NetworkConnectionBrowser c) {
		connectionBrowser = c;
	}

	public NetworkConnectionBrowser getConnectionBrowser() {
		return connectionBrowser;
	}

	static int dummyid = 10001;

	/*
	 * This method is responsible for deleting the Drop/signal on a
	 * drop list.
	 */
	public WdmResponse deleteDropPort(WdmRequest req, ConnFilterParams conn) {

		Logger log = req.getLogger();
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Delete Drop list:  ");
		HelperConnLCServiceListener juListener = null;

		if (log.isInfoEnabled()) {
			log.info(toStringService(req, conn));
		}
		ProvisionableRsp drsp = new ProvisionableRsp(req);
		String ncid = conn.getConnectionid();
		// The connection id must be a decimal string: "12345" becomes 12345L, while a non-numeric
		// value throws NumberFormatException here, before the try block, so it reaches the caller
		// instead of becoming a failed response.
		long inputncid = Long.parseLong(ncid);
		String nename = conn.getNeName();
		String portname = conn.getTpNativeName();

		String hostip = getWdmCorbaInterface().getLocalHostname();
		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
		util.setConnBrowser(getConnBrowser());
		// The result is dereferenced on the next lines outside the try block, so anything thrown
		// during the lookup or while reading it propagates to the caller.
		NetworkConnection networkconn = util.getNetworkConnectionsByNcId(inputncid, log);
		Provisionable p = new Provisionable();
		p.setConnectionname(networkconn.getName());
		p.setConnectionid(inputncid);
		p.setOrdernumber(networkconn.getOrderNumber());
		p.setOrderid(networkconn.getOrderId());
		// The order id stored on the connection must also parse as a long; a failure here
		// propagates for the same reason as the connection id.
		long orderId = Long.parseLong(p.getOrderid());
		String orderNumber = p.getOrdernumber();
		String commandName = conn.getActiontype();
		dbg.append(p.getConnectionname()).append("/").append(p.getConnectionid());
		dbg.append(" orderId(").append(orderId).append(") ");
		dbg.append("orderNo(").append(orderNumber).append(") ");
		dbg.append("action(").append(commandName).append(") ");

		try {

			// build the header
			Wdm_RequestManager_I requestManager = new Wdm_RequestManager_I(getWdmCorbaInterface());
			MessageHeader_T messageHeader = MessageHeaderHelper.getMessageHeader(hostip,
					requestManager.getModuleName(), req.getClientName(), "deleteDropPort");
			// The request id doubles as the CORBA reference number so that the listener below can
			// tie incoming job updates to this particular request.
			messageHeader.refNum = req.getRequestId();
			dbg.append("header.refNum(").append(messageHeader.refNum).append(") ");

			// set up listener for job-updates connid
			juListener = new HelperConnLCServiceListener(drsp, messageHeader.refNum, log);
			// Besides a refNum match, job updates that carry this connection id are accepted as
			// well.
			juListener.allowMatchOnConnectionId(p.getConnectionid());
			boolean performJobUpdates = true;
			// The listener already exists when the request goes out, and the call passes true for
			// performJobUpdates.
			requestManager.getRequestManager_I().removeBroadcastDropPoint(messageHeader, inputncid, nename, portname,
					performJobUpdates);
			// The timeout is treated as milliseconds in the log text: 30000 is reported as 30
			// secs.
			long tmout = req.getTimeout();
			if (log.isDebugEnabled()) {
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg.toString());
				dud.append("- corba request successful, ");
				dud.append("awaiting async response ").append(tmout / 1000);
				dud.append(" secs");
				log.debug(dud.toString());
			}
			// A false result means no matching job update arrived in time, so the response is
			// marked failed with I18N_OPERATION_TIMEOUT; on true the response is left as the
			// listener filled it.
			if (juListener.waitForResponse(tmout) == false) {
				// timeout
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
				drsp.setResponseFailed(err);
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg.toString());
				dbg.append("- job event timeout");
				dbg.append("(").append(tmout / 1000L).append("s) ");
				dbg.append(" returning: ").append(err.getMessageUnformatted());
				log.error("{}", dbg);
			}

		} catch (Throwable t) {
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			drsp.setResponseFailed(err);
			dbg.append(" ** exception failed: ").append(err.getMessage());
			// GenericCorbaException is logged without a stack trace, while any other throwable is
			// logged with its trace.
			if (t instanceof GenericCorbaException) {
				log.error(dbg.toString());
			} else {
				log.error(dbg.toString(), t);
			}
		}

		// juListener is still null when the exception happened before it was built, so close runs
		// only for a listener that was actually created.
		if (juListener != null) {
			juListener.close();
		}

		// The connection data is attached on every path that reaches here: completion, timeout or
		// caught exception.
		drsp.setConnection(p);
		return drsp;

	}
	// Displaying the connection IDS

	public String toStringService(WdmRequest req, ConnFilterParams d) {
		StringBuilder dud = new StringBuilder(500);
		dud.append(") ");
		dud.append(" connId=").append(d.getConnectionid());
		dud.append(" orderId=").append(d.getOrderid());
		dud.append(" ConnectionName =").append(d.getConnectionname());
		dud.append(" OrderNumber =").append(d.getOrdernumber()).append(" ");
		dud.append(") ");
		return dud.toString();
	}

	/*
	 * This method is used for generating time in proper format.
	 */

	public static String convertTime(long time) {
		// The input is seconds since the epoch, so it is scaled to milliseconds for Date; the text
		// is always rendered in UTC, not the server zone.
		Date date = new Date(time * 1000);
		SimpleDateFormat simpleFormat = new SimpleDateFormat(DATE_FORMAT);
		simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return simpleFormat.format(date);
	}

	/*
	 * This function converts date from string format to the given Format.
	 */

	public static String convertDate(String dateString) {
		// The third character picks the input pattern: a '-' at index 2 means a two-digit month
		// first (MM-dd-yy), anything else means a four-digit year first; a string shorter than
		// three characters throws StringIndexOutOfBoundsException.
		Character separator = dateString.charAt(2);
		SimpleDateFormat formatter;
		if (separator == '-') {
			formatter = new SimpleDateFormat("MM-dd-yy HH:mm:ss");
		} else {
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		// When parsing fails the error is only logged and this current time is kept, so the method
		// then returns the present moment instead of signalling failure.
		Date date = new Date();
		try {
			date = formatter.parse(dateString);
		} catch (ParseException e) {
			DEFAULT_LOG.error("convertDate parser error", e);
		}
		// This formatter uses the JVM default time zone, and the trailing Z is a literal character
		// added to the text.
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		return simpleFormat.format(date);
	}

	public String toStringService(WdmRequest req) {
		StringBuilder dud = new StringBuilder(500);
		dud.append(getClass().getSimpleName()).append(": ").append(req.getServiceName());
		dud.append(" id(").append(req.getRequestId()).append(")");
		return dud.toString();
	}

	/**
	 * Builds a new one-element array on every call, so callers may modify it freely.
	 */
	public Sort[] getSortSpecData() {
		final Sort[] sorts = new Sort[1];
		sorts[0] = new Sort((short) 10, (short) 10, false);
		return sorts;
	}
}
