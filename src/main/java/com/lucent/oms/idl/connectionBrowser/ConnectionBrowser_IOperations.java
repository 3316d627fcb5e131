/*
 * Defines three connection browser calls about the TCM data of one connection. Each call takes a
 * message header, returns its result in a holder argument and reports failures as
 * GenericCorbaException.
 */
package com.lucent.oms.idl.connectionBrowser;

import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.tcmDefs.TCMConn_Data_THolder;

/**
 * Operations of the connection browser server, reached through the gateway proxy.
 */
public interface ConnectionBrowser_IOperations {

	/**
	 * Reads the connection's TCM TP list from the database into tpList.value.
	 */
	void getTCMTPListFromDB(MessageHeader_T hdr, int connectionId,
			TCMTPInfoList_THolder tpList) throws GenericCorbaException;

	/**
	 * The FromNE variant of the TP list call. Its connection id is an int, while getTCMDetails
	 * takes a long.
	 */
	void getTCMTPListFromNE(MessageHeader_T hdr, int connectionId,
			TCMTPInfoList_THolder tpList) throws GenericCorbaException;

	/**
	 * Returns the TCM details of one connection in tcmConn.value.
	 */
	void getTCMDetails(MessageHeader_T hdr, long connectionId,
			TCMConn_Data_THolder tcmConn) throws GenericCorbaException;
}
