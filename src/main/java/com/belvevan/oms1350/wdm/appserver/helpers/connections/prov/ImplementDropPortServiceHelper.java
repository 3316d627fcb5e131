/*
 * Starts a broadcast drop point on a port of an existing network connection through a CORBA
 * request manager. It then blocks on a job-event listener until the asynchronous result arrives or
 * the request timeout passes. The connection's name and order details come from a lookup utility
 * that uses the connBrowser field; they are packed into a Provisionable and returned inside the
 * response whether the call succeeded or failed. Failures and timeouts mark the response as failed
 * with an i18n message instead of throwing. Static helpers also turn epoch seconds, or either of
 * two textual date layouts, into formatted strings.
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

public class ImplementDropPortServiceHelper extends WdmCorbaBeanPropertiesImpl {
	final static Logger DEFAULT_LOG = LoggerFactory.getLogger(ImplementDropPortServiceHelper.class);
	final static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Getter that implementDropPort uses to hand the browser to the connection lookup utility.
	 */
	public NetworkConnectionBrowser getConnBrowser() {
		return connBrowser;
	}

	public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.connBrowser = connBrowser;
	}
	/**
	 * Sets connectionBrowser, a field separate from connBrowser; the two setter pairs do not
	 * affect each other.
	 */
	public void setConnectionBrowser(NetworkConnectionBrowser c) {
		connectionBrowser = c;
	}

	public NetworkConnectionBrowser getConnectionBrowser() {
		return connectionBrowser;
	}

	NetworkConnectionBrowser connectionBrowser = null;
	
	public NetworkConnectionBrowser connBrowser;

	static int dummyid = 10001;

	public WdmResponse implementDropPort(WdmRequest req, ConnFilterParams conn) {

		// Messages go to the request's own logger, and dbg gathers a one-line summary (connection,
		// order, action, reference number) that is reused in the debug and error messages.
		Logger log = req.getLogger();
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Implement Drop list:  ");
		HelperConnLCServiceListener juListener = null;

		// print input params
		if (log.isInfoEnabled()) {
			log.info(toStringService(req, conn));
		}

		ProvisionableRsp drsp = new ProvisionableRsp(req);
		
		String ncid = conn.getConnectionid();
		// The id is parsed outside the try block, as is the order id below, so a non-numeric value
		// throws NumberFormatException to the caller instead of producing a failed response.
		long inputncid = Long.parseLong(ncid);
		String nename = conn.getNeName();
		String portname = conn.getTpNativeName();
		String hostip = super.getWdmCorbaInterface().getLocalHostname();
		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
		util.setConnBrowser(getConnBrowser());
		// The stored connection supplies the name and order fields; the name and order values in
		// conn are only logged.
		NetworkConnection networkconn = util.getNetworkConnectionsByNcId(inputncid, log);
		Provisionable p = new Provisionable();
		p.setConnectionname(networkconn.getName());
		p.setConnectionid(inputncid);
		p.setOrdernumber(networkconn.getOrderNumber());
		p.setOrderid(networkconn.getOrderId());
	    long orderId = Long.parseLong(p.getOrderid());
		String orderNumber = p.getOrdernumber();
		String commandName =  conn.getActiontype();
		dbg.append(p.getConnectionname()); dbg.append("/"); dbg.append(p.getConnectionid());
		dbg.append(" orderId("); dbg.append(orderId); dbg.append(")");
		dbg.append(" orderNo("); dbg.append(orderNumber); dbg.append(")");
		dbg.append(" action("); dbg.append(commandName); dbg.append(") ");

		try {
			// get corba manager and message header
			Wdm_RequestManager_I requestManager = new Wdm_RequestManager_I(super.getWdmCorbaInterface());
			MessageHeader_T messageHeader = MessageHeaderHelper.getMessageHeader(hostip,
					requestManager.getModuleName(), req.getClientName(), "implementDropPort");
			// The request id becomes the header reference number, and the listener below is built
			// with that number so it can pick out the job events for this call.
			messageHeader.refNum = req.getRequestId();
			dbg.append("header.refNum("); dbg.append(messageHeader.refNum); dbg.append(") ");

			// create job event listener to receive response
			juListener = new HelperConnLCServiceListener(drsp, messageHeader.refNum, log);
		
            juListener.allowMatchOnConnectionId(p.getConnectionid());
            
			boolean performJobUpdates = true;
			// call corba NCM
			requestManager.getRequestManager_I().implementBroadcastDropPoint(messageHeader, inputncid, nename, portname, performJobUpdates);
			
			// wait for response
			long tmout = req.getTimeout();
			if (log.isDebugEnabled()) {
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg.toString());
				dud.append("- corba request successful, ");
				dud.append("awaiting async response ");
				dud.append(tmout/1000); dud.append(" secs");
				log.debug(dud.toString());
			}
			// A false result means no response arrived within tmout, and the response is then
			// marked failed with the operation-timeout message.
			if (!juListener.waitForResponse(tmout)) {
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
				drsp.setResponseFailed(err);
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg.toString());
				dbg.append("- job event timeout("); dbg.append(tmout/1000); dbg.append("s)  returning: ");
				dbg.append(err.getMessageUnformatted());
				if (log.isErrorEnabled()) {
					log.error("{}", dbg);
				}
			}

		} catch (Throwable t) {
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			drsp.setResponseFailed(err);
			dbg.append(" ** exception failed: "); dbg.append(err.getMessage());
			if (t instanceof GenericCorbaException) {
				log.error(dbg.toString());
			} else {
				log.error(dbg.toString(), t);
			}
		}

		// close listener if created
		if (juListener != null) {
			juListener.close();
		}

		// The connection summary is attached in every outcome that reaches here, so callers can
		// tell which connection a failure concerns.
		drsp.setConnection(p);

		return drsp;

	}
	
	/**
	 * Builds the input summary logged at info level from the filter's id, order id, name and order
	 * number; req is not read.
	 */
	public String toStringService(WdmRequest req, ConnFilterParams d) {
		StringBuilder dud = new StringBuilder(500);
		dud.append(") ");
		dud.append(" connId=");	dud.append(d.getConnectionid());
		dud.append(" orderId=");	dud.append(d.getOrderid());
		dud.append(" ConnectionName =");	dud.append(d.getConnectionname());
		dud.append(" OrderNumber =");	dud.append(d.getOrdernumber());
		dud.append(" ");
		dud.append(") ");
		return dud.toString();
	}
	
	/**
	 * Treats time as seconds since the epoch and formats it in UTC; for example 90 becomes 90000
	 * ms and is rendered as one minute thirty seconds past midnight on the epoch day.
	 */
	public static String convertTime(long time) {
		Date date = new Date(time * 1000);
		SimpleDateFormat simpleFormat = new SimpleDateFormat(DATE_FORMAT);

		simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return simpleFormat.format(date);
	}

	/**
	 * Chooses the input layout from the character at index 2: a '-' there means a month-first
	 * layout with a two-digit year, and anything else means a four-digit year comes first. The
	 * result is re-rendered in an ISO-style layout ending in a literal Z. An input shorter than
	 * three characters throws StringIndexOutOfBoundsException.
	 */
	public static String convertDate(String dateString) {
		SimpleDateFormat formatter;
		Character separator = dateString.charAt(2);

		// handle two different date formats
		if (separator.charValue() == '-')
			formatter = new SimpleDateFormat("MM-dd-yy HH:mm:ss");
		else
			formatter = new SimpleDateFormat(DATE_FORMAT);

		// The date starts as the current time, so if parsing fails the error is logged and the
		// current time is formatted instead of an exception propagating.
		Date date = new Date();
		try {
			date = formatter.parse(dateString);
		} catch (ParseException e) {
			DEFAULT_LOG.error("convertDate parser error", e);
		}

		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		return simpleFormat.format(date);
	}

	/**
	 * Short label built from the concrete class name, the request's service name and its request
	 * id.
	 */
	public String toStringService(WdmRequest req) {
		StringBuilder dud = new StringBuilder(500);
		dud.append(getClass().getSimpleName());
		dud.append(": ");
		dud.append(req.getServiceName()); dud.append(" id("); dud.append(req.getRequestId()); dud.append(")");
		return dud.toString();
	}
	/**
	 * Returns a new single-element sort specification on each call, so a caller that changes it
	 * does not affect other callers.
	 */
	public Sort[] getSortSpecData() {
		Sort[] sorts = new Sort[1];
		sorts[0] = new Sort((short) 10, (short) 10, false);
		return sorts;
	}
}
