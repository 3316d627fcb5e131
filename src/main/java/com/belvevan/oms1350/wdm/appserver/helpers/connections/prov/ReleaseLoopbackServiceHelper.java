/*
 * Releases a loopback on one termination point by sending a maintenance-operation request to the
 * request manager over CORBA, then waits up to 120 seconds for the job subsystem's asynchronous
 * result. releaseLoopback first looks up the network element through the injected NEBrowser to
 * build a "node/TP" label. It then builds a header with the user headers copied in and creates a
 * HelperConnLCServiceListener keyed on the request id. The request carries one TP parameter whose
 * name comes from the loopback type, with both values fixed to "normal". The returned
 * ProvisionableRsp carries a new Provisionable named with that label whether the release
 * succeeded, timed out or failed.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.lucent.oms.idl.cmdDefs.CmdOriginator_T;
import com.lucent.oms.idl.cmdDefs.OriginatorInterface_T;
import com.lucent.oms.idl.cmdDefs.OriginatorType_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;
import com.lucent.oms.idl.tpParameters.TpParameters_T;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the helper class for the releaseLoopback operation.
 *
 */
public class ReleaseLoopbackServiceHelper extends WdmCorbaBeanPropertiesImpl {

	/**
	 * Class-level logger; releaseLoopback logs through the per-request logger instead.
	 */
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(ReleaseLoopbackServiceHelper.class);

	/**
	 * Injected through the setter and handed to a NetworkElementServiceHelperUtilities on each
	 * call.
	 */
	private NEBrowser neBrowser = null;

	/** Get NEBrowser for this service
	 * @return the neBrowser
	 */
	public NEBrowser getNeBrowser() {
		return neBrowser;
	}

	/** Set NEBrowser to use for service
	 * @param neBrowser the neBrowser to set
	 */
	public void setNeBrowser(NEBrowser neBrowser) {
		this.neBrowser = neBrowser;
	}

	/**
	 * releaseLoopback - Releases the created loopback for the connection
	 *
	 * @param req
	 * @param reqParams
	 * @return the provisionable response
	 */
	public WdmResponse releaseLoopback( WdmRequest req, ConnFilterParams reqParams ) {

		Logger log = req.getLogger();
		ProvisionableRsp drsp = new ProvisionableRsp( req );
		String hostip = getWdmCorbaInterface().getLocalHostname();
		HelperConnLCServiceListener juListener = null;
		// The label defaults to the raw TP native name and is replaced below when the network
		// element is found.
		String userLabel =  reqParams.getTpNativeName();
		long   theNeId =  reqParams.getNeId();

		// The lookup runs outside the try, so an exception here propagates instead of failing the
		// response.
		NetworkElementServiceHelperUtilities neHelper = new NetworkElementServiceHelperUtilities();
		neHelper.setNeBrowser(this.getNeBrowser());
		NetworkElement ne  = neHelper.getNetworkConnectionsByNeId(theNeId, log);
		// A found element gives a label such as "NodeA/1-1-3-1"; a null result keeps the native
		// name alone.
		if(ne != null) {
			StringBuilder label = new StringBuilder(200);
			label.append(ne.getNprNodeName());
			label.append("/");
			label.append(reqParams.getTpNativeName());
			userLabel = label.toString();
		}

		StringBuilder dbg = new StringBuilder(100);
		dbg.append( this.getClass().getSimpleName() );
		dbg.append(" - release loopback(");
		dbg.append( userLabel );
		dbg.append("): ");
		// Log context: class name, label and the request summary from toStringService.
		dbg.append( toStringService(req, reqParams) );

		if( log.isInfoEnabled() ) {
			StringBuilder pre = new StringBuilder(500);
			pre.append(dbg);
			pre.append( " -invoking service !! " );
			log.info("{}", pre );
		}

		try {

			Wdm_RequestManager_I wfm = new Wdm_RequestManager_I( getWdmCorbaInterface() );
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader( hostip, wfm.getModuleName(),
					req.getClientName(), "performMaintenanceOperation" );
			hdr.refNum = req.getRequestId();
			// User headers from the request are copied into the message header before the CORBA
			// call.
			ProvHelperUtils.populateUserHeadersInMessageHeader( req, hdr, log );
			// use async response from job subsystem to complete service
			juListener = new HelperConnLCServiceListener( drsp, hdr.refNum, log  );

			boolean performJobUpdates = true;

			// extract input params
			int neId = reqParams.getNeId();
			// The TP id, rate and native name identify the single termination point whose loopback
			// is released.
			int tpId = reqParams.getTpId();
			int tpRate = reqParams.getTpRate();
			String tpNativeName = reqParams.getTpNativeName();
			String loopbackType = reqParams.getLoopbackType();

			ObjectReference_T[] reqTp   = new ObjectReference_T[1];
			// One-element TP array; the native name fills three of the string fields and the
			// others stay empty.
			reqTp[0] = new ObjectReference_T( tpId, "", tpNativeName,tpNativeName, "",tpNativeName);

			// The managed element is identified by NE id alone.
			ObjectReference_T me = new ObjectReference_T(neId, "", "", "", "", "");

			TpParameters_T[] tpparams = new TpParameters_T[1];
			// Parameter name comes from the loopback type and both values are fixed; see
			// getTpParamsFromCommand.
			tpparams[0] = getTpParamsFromCommand( tpRate, loopbackType );

			OriginatorType_T type = OriginatorType_T.OT_CUSTOMER;
			OriginatorInterface_T origInterface = OriginatorInterface_T.OI_USER;
			CmdOriginator_T cmdOriginator = new CmdOriginator_T(0, type, "", origInterface);

			// Submits the operation only; completion arrives through the listener.
			wfm.getRequestManager_I()
			.performMaintenanceOperationRequest( hdr, reqTp, me, tpparams, cmdOriginator, performJobUpdates, true );

			// wait for completion.
			long tmout = 120000;

			// The fixed 120000 ms timeout is logged as 120 secs.
			if( log.isDebugEnabled() ) {
				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg);
				dud.append("- corba request successful, ");
				dud.append("awaiting async response ");
				dud.append(tmout/1000);
				dud.append(" secs");
				log.debug("{}", dud);
			}

			// False means no job result arrived within 120 seconds; the response fails with the
			// operation-timeout message.
			if( juListener.waitForResponse( tmout ) == false ) {

				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage( "I18N_OPERATION_TIMEOUT" );
				drsp.setResponseFailed(err);

				StringBuilder dud = new StringBuilder(500);
				dud.append(dbg);
				dbg.append("- job event timeout(");
				dbg.append(tmout/1000);
				dbg.append("s)  returning: ");
				dbg.append( err.getMessageUnformatted());
				log.error("{}", dbg);
			}

		} catch ( Throwable t ) {
			// Any throwable, including a bad layer rate or a null loopback type from the parameter
			// helpers, ends up here as a failed response.
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage( t );
			drsp.setResponseFailed( err );
			dbg.append( " ** exception failed: " );
			dbg.append( err.getMessage() );
			if (t instanceof GenericCorbaException)
				log.error("{}", dbg );
			else
				log.error("{}", dbg, t );
		}

		// Null only when a failure happened before the listener was constructed.
		if( juListener != null ) {
			juListener.close();
		}
		
		// Runs on every path that reaches the end of the method, so even failed responses carry
		// the label as the connection name.
		drsp.setConnection(new Provisionable());
		drsp.getConnection().setConnectionname(userLabel);

		return drsp;
	}


	/**
	 * Wraps one name/value pair in a one-element array.
	 */
	private NameAndValueString_T[] getConnectionParams( String name, String value ) {

		NameAndValueString_T[] retVal = new NameAndValueString_T[1];
		retVal[0] = new NameAndValueString_T(name, value);
		return retVal;
	}


	/**
	 * Log some detailed information about the request.
	 *
	 * @param req
	 * @param d
	 * @return
	 */
	public String toStringService( WdmRequest req, ConnFilterParams d  ) {

		// Same layout as other helpers' summaries plus the loopback type, e.g. ")  connId=5
		// orderId=9 ConnectionName =c1 OrderNumber =o1 LoopbackTYpe =TERMINAL ) ".
		StringBuilder dud = new StringBuilder(500);
		dud.append( ") ");
		dud.append(" connId=");
		dud.append(d.getConnectionid());
		dud.append(" orderId=");
		dud.append(d.getOrderid());
		dud.append( " ConnectionName =" );
		dud.append( d.getConnectionname() );
		dud.append( " OrderNumber =" );
		dud.append( d.getOrdernumber() );
		dud.append( " LoopbackTYpe =" );
		dud.append( d.getLoopbackType() );
		dud.append( " ");
		dud.append( ") ");
		return dud.toString();
	}


	/**
	 * Converts Loopback type to loopback value.
	 * @param layerRate
	 * @param loopbackType
	 * @return TpParameters_T
	 */
	private TpParameters_T getTpParamsFromCommand( int layerRate, String loopbackType ) {

		TpParameters_T params = null;
		// form array of params
		String  paramName = "";
		String userValue = "";
		String networkValue = "";

		// The layer rate is turned into a string and parsed back as a short, so a rate outside
		// -32768..32767, e.g. 40000, throws NumberFormatException to the caller's catch.
		String layerrate = "" + layerRate;
		// A null loopbackType throws NullPointerException in toHostString.
		paramName = toHostString( loopbackType );

		// fixed values
		userValue = "normal";
		// Both values are always "normal", whatever the loopback type.
		networkValue = "normal";

		params = new TpParameters_T( Short.parseShort( layerrate ),
				paramName, userValue, networkValue );
		return params;
	}


	private String toHostString(String val) {

		String type ="";
		// Case-insensitive: "terminal" maps to "Outloop" and "facility" to "Inloop"; any other
		// text maps to "Invalid loopback", which is still passed on as the parameter name.
		if(val.equalsIgnoreCase("TERMINAL"))
			type = "Outloop";
		else if(val.equalsIgnoreCase("FACILITY"))
			type = "Inloop";
		else
			type = "Invalid loopback";

		return type;
	}

}
