/*
 * Holds SQL text with named parameters for listing OTDR ports and for testing whether a port is
 * already in use. Both list queries return NPRNEID, NENAME, TPID, TPNATIVENAME and SLOTINFO for
 * TPs on cards named OTDR, OTDRM or OTDRWB. They differ only in filtering the SNML NE by
 * associated node id or by NE id. Each count query returns one number, and zero means no match.
 */
package com.nokia.nfmt.wdm.browser.otdr.query;

public class QueryConstants {
	
	public static final String NL = "\n";
	
	/**
	 * :nodeId sits in an IN list, so several ids can be bound at once; DISTINCT drops rows the
	 * joins repeat.
	 */
	public static String  getOtdrPortsByNodeId = 			"select distinct snmlne.neid NPRNEID, snmlne.userlabel NENAME,"
			+ " tp.tpid,  tp.tpnativename, tp.slotinfo SLOTINFO from tp "
			+ " inner join node otnnode on (tp.neid=otnnode.handle and tp.tpcardname in ('OTDR','OTDRM','OTDRWB')) "
			+ " inner join snml.ne snmlne on (otnnode.nprcomponentneid=snmlne.neid and snmlne.associatednodeid in (:nodeId)) ";
	
	public static String getOtdrPortsByNeId = 				"select distinct snmlne.neid NPRNEID, snmlne.userlabel NENAME,"
			+ " tp.tpid,  tp.tpnativename, tp.slotinfo SLOTINFO from tp "
			+ " inner join node otnnode on (tp.neid=otnnode.handle and tp.tpcardname in ('OTDR','OTDRM','OTDRWB')) "
			+ " inner join snml.ne snmlne on (otnnode.nprcomponentneid=snmlne.neid and snmlne.neid in (:neId)) ";
	
	// Queries to check if OTDR port is associated to DarkFiber
	public static String countInUseOtdrPortsInDarkFiber  = 
			"select count(1) from DarkFiber "
			+"where "
			+"(SRCNEID=:nprNeId and OTDRPORTAZTX=:otdrPortName) "
			+"OR "
			+"(DESTNEID=:nprNeId and OTDRPORTZATX=:otdrPortName)";
	
	/**
	 * On the source NE either the AZ transmit or ZA receive column may match, and on the
	 * destination NE either the ZA transmit or AZ receive column.
	 */
	public static String countInUseOtdrPortsInPhysLinkExtAssoc =
			"select count(1) from PHYSICALLINK_OTDR_ASSOC "
			+"where (SRCNEID=:nprNeId and (OTDRPORTAZTX=:otdrPortName OR OTDRPORTZARX=:otdrPortName)) "
			+"OR (DESTNEID=:nprNeId and (OTDRPORTZATX=:otdrPortName OR OTDRPORTAZRX=:otdrPortName))";
	
	// Query to check if OTDR port is associated to Internal Association
	public static String countInuseOtdrPortsAsIntAssoc = 
			"select count(1) from tp otntp, tpparameters tpp, node otnnode where "
			+ " otntp.tpid=tpp.tpid and otntp.tpdisplaylabel= :otdrPortName and tpp.parametername=1354 "
			+ " and  otntp.neid=otnnode.handle and otnnode.nprcomponentneid=:nprNeId and tpp.networkparametervalue "
			+ " not in ('NONE','-1','External')";
	
	/**
	 * UNION removes duplicate rows, so the count is 1 when either table matches and 0 otherwise,
	 * never 2. In the dark fiber branch AND binds tighter than OR, so it matches the same rows as
	 * countInUseOtdrPortsInDarkFiber.
	 */
	public static String countInUseOtdrPortsAsExtAssoc = "SELECT COUNT(1) "
														+"FROM ( "
														+"SELECT 1 "
														+"FROM PHYSICALLINK_OTDR_ASSOC poa "
														+" WHERE ( "
														+"(poa.SRCNEID=:nprNeId and (poa.OTDRPORTAZTX=:otdrPortName OR poa.OTDRPORTZARX=:otdrPortName)) "
														+"  OR ( "
														+" poa.DESTNEID=:nprNeId and (poa.OTDRPORTZATX=:otdrPortName OR poa.OTDRPORTAZRX=:otdrPortName)) "
														+") "
														+"UNION "
														+"SELECT 1 "
														+"FROM darkfiber df "
														+"WHERE ( "
														+"df.SRCNEID=:nprNeId and (df.OTDRPORTAZTX=:otdrPortName) OR "
														+"df.DESTNEID=:nprNeId and (df.OTDRPORTZATX=:otdrPortName) "
														+")"
														+")";

	
	/**
	 * Reads parameter 1559 from the parent TP (ptpid) of the port named :port on the node named
	 * :ne.
	 */
	public static final String GETINTERNALASSOCIATEDPORT="select networkparametervalue from tpparameters"
			+ " where tpid in (select DISTINCT ptpid from tp where neid in (select DISTINCT handle from node where NAME=:ne) and tpnativename=:port)"
			+ " and parametername=1559";
	
	/**
	 * Reads parameter 1354 of the TP itself, the same parameter countInuseOtdrPortsAsIntAssoc
	 * tests against NONE, -1 and External.
	 */
	public static final String CHECKINTERNALASSOCIATION="select networkparametervalue from tpparameters"
															+ " where tpid in "
															+ "(select DISTINCT tpid from tp where neid in "
															+ "(select DISTINCT handle from node where NAME=:node)"
															+ " and tpnativename=:otdr) and parametername=1354";


}
