/*
 * Declares acknowledgement operations and paged listing operations over InconsistentConnections_T
 * records. Every method takes a MessageHeader_T first, returns void and declares
 * GenericCorbaException. The three ack methods each take an array of records. The four get...List
 * methods take filters, sorts and paging ints, and they hand results back only through an
 * IntHolder and an InconsistentConnectionsList_THolder.
 */
package com.lucent.oms.idl.discrepancyBrowser;

import com.lucent.oms.idl.FilterSort.Filter_T;
import com.lucent.oms.idl.FilterSort.Sort_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.nokia.nfmt.CORBA.IntHolder;

/**
 * Operations of the discrepancy browser server, reached through the gateway proxy.
 */
public interface DiscrepancyBrowser_IOperations {

	void ackASAPInconsistentConnections(MessageHeader_T hdr,
			InconsistentConnections_T[] ackDataList) throws GenericCorbaException;

	void ackConnectionParamDiscrepancy(MessageHeader_T hdr,
			InconsistentConnections_T[] ackDataList) throws GenericCorbaException;

	void ackInconsistentConnections(MessageHeader_T hdr,
			InconsistentConnections_T[] ackDataList) throws GenericCorbaException;

	/**
	 * All four list methods share this exact signature. startIndex, count and maxCount are plain
	 * int inputs, while totalCount and list are holders that the caller reads after the call.
	 */
	void getASAPInconsistentConnectionsList(MessageHeader_T hdr, Filter_T[] filters, Sort_T[] sorts, int startIndex,
			int count, int maxCount, IntHolder totalCount,
			InconsistentConnectionsList_THolder list) throws GenericCorbaException;

	void getConnectionParamDiscrepancyList(MessageHeader_T hdr, Filter_T[] filters, Sort_T[] sorts, int startIndex,
			int count, int maxCount, IntHolder totalCount,
			InconsistentConnectionsList_THolder list) throws GenericCorbaException;

	void getDownloadDiscrepancyList(MessageHeader_T hdr, Filter_T[] filters, Sort_T[] sorts, int startIndex,
			int count, int maxCount, IntHolder totalCount,
			InconsistentConnectionsList_THolder list) throws GenericCorbaException;

	void getInconsistentConnectionsList(MessageHeader_T hdr, Filter_T[] filters, Sort_T[] sorts, int startIndex,
			int count, int maxCount, IntHolder totalCount,
			InconsistentConnectionsList_THolder list) throws GenericCorbaException;
}
