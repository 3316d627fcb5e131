/*
 * Submits one simple bidirectional SNC between two ports on one network element to the request
 * manager over CORBA, and builds a ProvisionableRsp from the result. createCrossConnection builds
 * the message header and starts a HelperConnLCServiceListener on the response. It then fills one
 * SncCreationData_T from the filter parameters and calls createSncs. After that it either waits on
 * the listener or reports the command as accepted. The listener is closed once it exists, whether
 * the call succeeded or failed. updateResponseWithSncName names the connection held by a response,
 * using the injected SncBrowser when a lookup is needed.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.SncBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.OtnSnc;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.lucent.oms.idl.cmdDefs.CmdOriginator_T;
import com.lucent.oms.idl.cmdDefs.OriginatorInterface_T;
import com.lucent.oms.idl.cmdDefs.OriginatorType_T;
import com.lucent.oms.idl.connectionDefs.ConnectionDirection_T;
import com.lucent.oms.idl.connectionDefs.ConnectionShape_T;
import com.lucent.oms.idl.connectionDefs.CreatedBy_T;
import com.lucent.oms.idl.dsTPdata.TPdata_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;
import com.lucent.oms.idl.sncDefs.SncCreationData_T;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateCrossConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

	final static Logger DEFAULT_LOG = LoggerFactory.getLogger(CreateCrossConnectionServiceHelper.class);

	private SncBrowser crossConnectionBrowser;

	/**
	 * Failures never escape this method: any Throwable is turned into a failed response, so
	 * callers always get drsp back.
	 */
	public WdmResponse createCrossConnection(final WdmRequest req, ConnFilterParams createRequest) {
		Logger log = req.getLogger();

		boolean waitForResponse = false;

		// Only the "CreateCrossConnection" service blocks until the asynchronous result arrives.
		// Every other service name gets an immediate "command accepted" reply.
		if ("CreateCrossConnection".equals(req.getServiceName())) {
			waitForResponse = true;
		}

		// ************** START must initialized response before anyone else
		ProvisionableRsp drsp = new ProvisionableRsp(req);
		// ************** END

		String hostip = getWdmCorbaInterface().getLocalHostname();

		// must set this no matter what
		HelperConnLCServiceListener juListener = null;

		// log basic information about this request
		if (log.isInfoEnabled()) {
			log.info(toStringService(req, createRequest));
		}

		// build basic string for debug output
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("Create Cross Connection:  ");
		try {
			Wdm_RequestManager_I wfm = new Wdm_RequestManager_I(getWdmCorbaInterface());
			String idlMethodName = "createSncs";
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(), req.getClientName(),
					idlMethodName);
			// The reference number is set from the request id before the listener is built from
			// it. The listener therefore starts with the same value that createSncs carries in the
			// header.
			hdr.refNum = req.getRequestId();

			// start listener
			juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);

			int cdrChannelId = -1;
			String cdrChannelIdAsStr = createRequest.getCdrChannelId();
			if (cdrChannelIdAsStr != null && cdrChannelIdAsStr.length() > 0) {
				// An empty or null id keeps -1. A non-numeric id makes parseInt throw, and the
				// outer catch turns that into a failed response before anything is sent.
				cdrChannelId = Integer.parseInt(cdrChannelIdAsStr);
			}
			String cdrChannelRateAsStr = createRequest.getCdrChannelRate();

			// cdrChannelLabel - string
			String cdrChannelLabelAsStr = createRequest.getCdrChannelLabel();

			String neName = "";
			// ------------
			// fill the object block for network element
			// ------------
			neName = String.valueOf(createRequest.getNeId());
			// The NE id is turned into a string with String.valueOf. That string is used both as
			// the originator name and as the NE name of both connection ends.
			CmdOriginator_T cmdOriginator = new CmdOriginator_T(0, OriginatorType_T.OT_SNC, neName,
					OriginatorInterface_T.OI_USER);
			NameAndValueString_T cdrChannelIdInfo = new NameAndValueString_T("cdrChannelId", cdrChannelIdAsStr);
			NameAndValueString_T cdrChannelRateInfo = new NameAndValueString_T("cdrChannelRate", cdrChannelRateAsStr);
			NameAndValueString_T cdrChannelLabelInfo = new NameAndValueString_T("cdrChannelLabel", cdrChannelLabelAsStr);

			// Exactly one SNC is created per request. The unused second ends and the BLSR sites
			// are filled with empty references instead of being left null.
			SncCreationData_T[] sncList = new SncCreationData_T[1];
			sncList[0] = new SncCreationData_T();
			try {
				sncList[0].sncShape = ConnectionShape_T.CS_SIMPLE;
				sncList[0].direction = ConnectionDirection_T.CD_BID;
				sncList[0].layerRate = 200;
				sncList[0].userLabel = "";
				// end a1
				sncList[0].a1NeInfo = new ObjectReference_T(0L, neName, "", "", "", "");
				sncList[0].a1TpInfo = new ObjectReference_T(0L, createRequest.getAEnd(), "", createRequest.getAEnd(), "",
						"");
				// end z1
				sncList[0].z1NeInfo = new ObjectReference_T(0L, neName, "", "", "", "");
				sncList[0].z1TpInfo = new ObjectReference_T(0L, createRequest.getZEnd(), "", createRequest.getZEnd(),
						"", "");
				// second A end of the connection
				sncList[0].a2NeInfo = new ObjectReference_T(0L, "", "", "", "", "");
				sncList[0].a2TpInfo = new ObjectReference_T(0L, "", "", "", "", "");
				// second Z end of the connection
				sncList[0].z2NeInfo = new ObjectReference_T(0L, "", "", "", "", "");
				sncList[0].z2TpInfo = new ObjectReference_T(0L, "", "", "", "", "");
				// four blsr sites could be involve in protected/unprotected SNC
				sncList[0].a1BlsrNeInfo = new ObjectReference_T(0L, "", "", "", "", "");
				sncList[0].z1BlsrNeInfo = new ObjectReference_T(0L, "", "", "", "", "");
				sncList[0].a2BlsrNeInfo = new ObjectReference_T(0L, "", "", "", "", "");
				sncList[0].z2BlsrNeInfo = new ObjectReference_T(0L, "", "", "", "", "");
				sncList[0].tpsToModify = new TPdata_T[0];
				// The three CDR channel values travel as name/value pairs, in the order id, rate,
				// label. They are passed as received, so a missing value is sent as null.
				sncList[0].additionalCreationInfo = new NameAndValueString_T[3];
				sncList[0].additionalCreationInfo[0] = cdrChannelIdInfo;
				sncList[0].additionalCreationInfo[1] = cdrChannelRateInfo;
				sncList[0].additionalCreationInfo[2] = cdrChannelLabelInfo;

			} catch (Exception e) {
				log.debug("ERROR.TP/Routing error");
				log.error("Exception: {}", (Object[]) e.getStackTrace());
			}

			boolean performJobUpdates = true;

			CreatedBy_T createdBy = CreatedBy_T.CB_USER;
			wfm.getRequestManager_I().createSncs(hdr, cmdOriginator, createdBy, sncList, false, performJobUpdates);

			long tmout = req.getTimeout();
			if (waitForResponse) {
				if (log.isDebugEnabled()) {
					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg.toString());
					dud.append("- corba request successful, ");
					dud.append("awaiting async response ");
					dud.append(tmout / 1000);
					dud.append(" secs");
					log.debug(dud.toString());
				}
				// more than willing to wait here until the backend completes
				if (!juListener.waitForResponse(tmout)) {
					OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
					drsp.setResponseFailed(err);

					StringBuilder dud = new StringBuilder(500);
					dud.append(dbg.toString());
					dbg.append("- job event timeout(");
					dbg.append(tmout / 1000);
					dbg.append("s)  returning: ");
					dbg.append(err.getMessageUnformatted());
					if (log.isErrorEnabled()) {
						log.error("{}", dbg.toString());
					}
				}
			} else {

				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg.toString());
				dud.append("- corba request successful, ");

				if (log.isInfoEnabled()) {
					log.info("{}", dud.toString());
				}

				// return back to caller that something was accepted
				OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
				drsp.add(ok);
			}
		} catch (Throwable t) {
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
			drsp.setResponseFailed(err);

			dbg.append(" ** exception failed: ");
			dbg.append(err.getMessage());
			// A GenericCorbaException is logged without its stack trace. Any other Throwable is
			// logged with it.
			if (t instanceof GenericCorbaException) {
				log.error("{}", dbg.toString());
			} else {
				log.error("{}", dbg.toString(), t);
			}
		}

		// consider closing req and job listeners
		if (juListener != null) {
			juListener.close();
		}

		return drsp;
	}

	/**
	 * creates a string containing connection web service
	 * 
	 * @param d
	 *            - the create request parameters used to gather data
	 * @return String containing the compress view of the data
	 */
	public String toStringService(WdmRequest req, ConnFilterParams d) {
		// Builds a one-line log summary of the create parameters: NE id, CDR channel id, both from
		// and to port pairs, and the connection and cross-connection fields.
		StringBuilder dud = new StringBuilder(500);
		dud.append(") ");
		dud.append(" name=");
		dud.append(d.getNeId());
		dud.append(" cdrChannelId=");
		dud.append(d.getCdrChannelId());
		dud.append(" fromPortID1=");
		dud.append(d.getFromPortId());
		dud.append(" fromPortID2=");
		dud.append(d.getFromPortId2());
		dud.append(" toPortID1=");
		dud.append(d.getToPortId());
		dud.append(" getToPortId2=");
		dud.append(d.getToPortId2());
		dud.append(" ConnectionName =");
		dud.append(d.getConnectionname());
		dud.append(" xcShape =");
		dud.append(d.getXcShape());
		dud.append(" xcRate =");
		dud.append(d.getXcRate());
		dud.append(" xcName =");
		dud.append(d.getXcName());
		dud.append(" ");
		dud.append(") ");
		return dud.toString();
	}

	public SncBrowser getCrossConnectionBrowser() {
		return crossConnectionBrowser;
	}

	public void setCrossConnectionBrowser(SncBrowser crossConnectionBrowser) {
		this.crossConnectionBrowser = crossConnectionBrowser;
	}

	/**
	 * A new Provisionable is attached to the response first. Every early return therefore still
	 * leaves the response with a connection object, possibly without a name.
	 */
	public void updateResponseWithSncName(ProvisionableRsp drsp, ConnFilterParams d) {
		Provisionable p = new Provisionable();
		drsp.setConnection(p);
		if (d.getXcName() != null && d.getXcName().trim().length() > 0) {
			// the request already provided the name so we can use that
			p.setConnectionname(d.getXcName());
			return;
		}
		// otherwise build the name from the port labels of the snc found by cdr channel id
		SncBrowser snc = getCrossConnectionBrowser();
		SncBrowserRequest sncReq = new SncBrowserRequest();
		NamedFilter namedFilter = new NamedFilter();
		// Without a caller-supplied name, the SNC is looked up by the CDR channel id through the
		// injected browser. setCrossConnectionBrowser must have been called before this point.
		namedFilter.addFilter("cdrChannelid", d.getCdrChannelId());
		sncReq.setNamedFilter(namedFilter);
		SncBrowserResponse rsp = snc.getSncs(sncReq);
		// Takes the first snc in the map; with no match the connection is left without a name.
		if (rsp.getSncMap().isEmpty()) {
			return;
		}
		OtnSnc otnSnc = rsp.getSncMap().values().iterator().next();
		String a1tpdata = "";
		String z1tpdata = "";
		String a2tpdata = "";
		String z2tpdata = "";
		if(otnSnc.getA1TPData() != null){
			a1tpdata = otnSnc.getA1TPData().getNEPortDisplayLabel();
		}
		if(otnSnc.getZ1TPData() != null){
			z1tpdata = otnSnc.getZ1TPData().getNEPortDisplayLabel();
		}
		if(otnSnc.getA2TPData() != null){
			a2tpdata = otnSnc.getA2TPData().getNEPortDisplayLabel();
		}
		if(otnSnc.getZ2TPData() != null){
			z2tpdata = otnSnc.getZ2TPData().getNEPortDisplayLabel();
		}
		// A label counts as empty when it is blank, "null" or "NULL", optionally on either side of
		// a single slash, such as "", " / " or "null/NULL". String.matches tests the whole label
		// against the pattern source.
		Pattern regexP = Pattern.compile("^(null|NULL|\\s*)?(\\/)?(null|NULL|\\s*)?$");
		
		StringBuilder updConnName = new StringBuilder(500);
		// Non-empty labels are joined in the order a1, z1, a2, z2, with a space before each label
		// after the first. For example, a1 "NE1/1-2", z1 "/", a2 "" and z2 "NE2/3" give "NE1/1-2
		// NE2/3". With an empty a1 and a z1 of "NE/P", the name becomes " NE/P", with a leading
		// space.
		if(!a1tpdata.matches(regexP.toString())){
			updConnName.append(a1tpdata);
		}
		if(!z1tpdata.matches(regexP.toString())){
			updConnName.append(" ");
			updConnName.append(z1tpdata);
		}
		if(!a2tpdata.matches(regexP.toString())){
			updConnName.append(" ");
			updConnName.append(a2tpdata);
		}
		if(!z2tpdata.matches(regexP.toString())){
			updConnName.append(" ");
			updConnName.append(z2tpdata);
		}
		p.setConnectionname(updConnName.toString());
	}
}
