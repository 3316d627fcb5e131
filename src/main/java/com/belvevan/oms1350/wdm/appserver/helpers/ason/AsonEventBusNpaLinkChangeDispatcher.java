package com.belvevan.oms1350.wdm.appserver.helpers.ason;

import com.belvevan.oms1350.common.interfaces.events.PublishingClient;
import com.belvevan.oms1350.wdm.appserver.events.BaseGuiEventObject;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.MDCkeys;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnAsonLink;
import com.belvevan.oms1350.wdm.common.model.OtnAsonSNC;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.event.NPALinkChangeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Class: AsonEventBusNpaLinkChangeDispatcher.java
 * 
 * This class processes the ASON NPA Link update events.
 * When a Physical conn is marked with an NPA, all
 * corresponding and parent ODU / ODUk / DSR connections
 * are marked with the associated NPA also.  Send these for the
 * update of all network connections for the given NPA.
 */
public class AsonEventBusNpaLinkChangeDispatcher implements Runnable, MDCkeys
{
	/**
	 * The three class names select the target type of a published modify event. All three use the
	 * same field name, so only the class name and channel tell the events apart.
	 */
	static final String PHYSICAL_CONNECTION_CLASS_NAME = "PhysicalConn";
	static final String PHYSICAL_CONNECTION_FIELD_NAME = "npaUserLabel";
	static final String TRAIL_CONNECTION_CLASS_NAME = "trail";
	static final String TRAIL_CONNECTION_FIELD_NAME = "npaUserLabel";
	static final String PATH_CONNECTION_CLASS_NAME = "path";
	static final String PATH_CONNECTION_FIELD_NAME = "npaUserLabel";
	private static final Logger log = LoggerFactory.getLogger(AsonEventBusNpaLinkChangeDispatcher.class);

	/**
	 * Must be set before run(). Every publish call dereferences it without a null check.
	 */
	PublishingClient publisher;
	NPALinkChangeEvent npaEvent;
	/**
	 * Channel for physical-connection events. No default is set, so it must be assigned before
	 * run().
	 */
	String nprPhysicalChannelAddress;
	String otnTrailChannelAddress;
	String otnPathChannelAddress;		// used for the ODU connections as Path
	NetworkConnectionBrowser otnConnBrowser = new NetworkConnectionBrowser();
	/**
	 * Put under "otn.request.tag" at the start of run(), so every log line of one dispatch carries
	 * the same tag.
	 */
	String mdc = ""; // MDC for tracking.  default is no-op.

	/**
	 * Constructor
	 * @param npaEvent
	 */
	public AsonEventBusNpaLinkChangeDispatcher(NPALinkChangeEvent npaEvent)
	{
		// The event supplies the NPA label, the assigned flag and the list of ASON links. run()
		// reads it without a null check.
		this.npaEvent = npaEvent;
	}

	//----------------------------------------------------------------------------
	//                                                                              
	//  G E T T E R S    A N D    S E T T E R S                                      
	//                                                                              
	//----------------------------------------------------------------------------

	/**
	 * MDC tracking
	 * @param mdc
	 */
	public void setMDC(String mdc) {this.mdc = mdc;}

	/**
	 * MDC tracking
	 * @return String
	 */
	public String getMDC() {return this.mdc;}

	/**
	 * Returns PublishingClient

	 * @return the PublishingClient
	 */
	public PublishingClient getPublisher() {return publisher;}

	/**
	 * Sets the PublishingClient
	 * 
	 * @param publisher
	 */
	public void setPublisher(PublishingClient publisher) {this.publisher = publisher;}

	public String getNprPhysicalChannelAddress() {return nprPhysicalChannelAddress;}
	public void setNprPhysicalChannelAddress(String s) {nprPhysicalChannelAddress = s;}

	public String getOtnTrailChannelAddress() {return otnTrailChannelAddress;}
	public void setOtnTrailChannelAddress(String s) {otnTrailChannelAddress = s;}

	public String getOtnPathChannelAddress() {return otnPathChannelAddress;}
	public void setOtnPathChannelAddress(String s) {otnPathChannelAddress = s;}

	public NetworkConnectionBrowser getOtnConnBrowser() {return otnConnBrowser;}
	public void setOtnConnBrowser(NetworkConnectionBrowser s) {otnConnBrowser = s;}

	//----------------------------------------------------------------------------
	//                                                                              
	//  M I S C    U T I L I T I E S                                                
	//                                                                              
	//----------------------------------------------------------------------------

	//------------------------------------------
	// publish events
	//------------------------------------------
	private void publishPhysicalNpaChangeEvent(long id, String npaLabel) {
		// The id is turned into a String because the event target takes the object id as text.
		publishNpaChangeEvent(String.valueOf(id), PHYSICAL_CONNECTION_CLASS_NAME, PHYSICAL_CONNECTION_FIELD_NAME, npaLabel, getNprPhysicalChannelAddress());
	}
	private void publishTrailNpaChangeEvent(long id, String npaLabel) {
		publishNpaChangeEvent(String.valueOf(id), TRAIL_CONNECTION_CLASS_NAME, TRAIL_CONNECTION_FIELD_NAME, npaLabel, getOtnTrailChannelAddress());
	}
	private void publishPathNpaChangeEvent(long id, String npaLabel) {
		publishNpaChangeEvent(String.valueOf(id), PATH_CONNECTION_CLASS_NAME, PATH_CONNECTION_FIELD_NAME, npaLabel, getOtnPathChannelAddress());
	}

	/**
	 * Publishes a modify event carrying the NPA label of the given object
	 * to the given channel.
	 * 
	 * @param id
	 * @param classname
	 * @param npaFieldname
	 * @param npaLabel
	 * @param channelName
	 */
	private void publishNpaChangeEvent(String id, String classname, String npaFieldname, String npaLabel, String channelName)
	{
		// Each call builds a fresh event with a single attribute, the NPA field mapped to the full
		// label string. An empty label is sent as is, which is how unassignment is published.
		BaseGuiEventObject listEvent = new BaseGuiEventObject();
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put(npaFieldname, npaLabel);	

		// what is being modified
		listEvent.setTypeAsModify();
		listEvent.setTargetObj(classname, id);
		listEvent.setAttributes(attributes);

		// publish to the topic
		getPublisher().publishToChannel(channelName, listEvent);
	}

	//------------------------------------------
	// helpers
	//------------------------------------------

	/**
	 * Return true if the npaStringBuilder contains the given npaName
	 * @param npaStringBuilder
	 * @param npaName
	 * @return
	 */
	public boolean containsNPA(StringBuilder npaStringBuilder, String npaName) 
	{
		// A null builder counts as "not present", so the first NPA can always be appended.
		if (npaStringBuilder == null)
			return false;
		String npa = npaStringBuilder.toString();
		// Splits on the same ", " separator that getNPAs writes. For example, "A, B" yields
		// ["A","B"], so "B" matches but "A, B" as a whole does not.
		String[] arr = npa.split(", ");
		for (int x=0;x<arr.length;x++) 
			if (arr[x].trim().equals(npaName)) 
				return true;
		return false;
	}//end containsNPA()

	public boolean isODU(NetworkConnection nc) 
	{
		// Matches by prefix, so any rate text starting with "ODU" (for example "ODU2" or "ODU4")
		// counts.
		return ((nc != null) && (nc.getEffectiveRate() != null) && (nc.getEffectiveRate().startsWith("ODU")));
	}
	public boolean isOTU(NetworkConnection nc) 
	{
		return ((nc != null) && (nc.getEffectiveRate() != null) && (nc.getEffectiveRate().startsWith("OTU")));
	}
	public boolean isDSR(NetworkConnection nc) 
	{
		// The same rate value 200 is tested inline in run() for the DSR branch.
		return ((nc != null) && (nc.getConnRate() == 200));
	}
	public boolean isPath(NetworkConnection nc) 
	{
		// Connection type 2 selects the path channel instead of the trail channel when publishing
		// ODU connections.
		return ((nc != null) && (nc.getConnectionType() == 2));
	}
	public TPData[] createTP(String nodename, String portname)
	{
		TPData tp = new TPData();
		tp.nodeName = nodename;
		// The ids are -1 and the PTP name is empty, so the browser can match these endpoints only
		// by node and port name.
		tp.nodeId = -1;
		tp.neId = -1;
		tp.neName = nodename;	// TODO: figure where to get this from
		tp.ptpId = -1;
		tp.ptpName = "";
		tp.tpId = -1;
		tp.tpName = portname;
		// Returned as a one-element array because the endpoint lookup takes arrays of TPData.
		TPData[] arr = new TPData[1];
		arr[0] = tp;
		return arr;
	}

	//----------------------------------------------------------------------------
	//                                                                              
	//  C M    B R O W S E     A P I  ' s                                         
	//                                                                              
	//----------------------------------------------------------------------------
	/**
	 * Returns a List of NetworkConnections for the given ASON link
	 * @param l
	 * @return List<NetworkConnection>
	 */
	public List<NetworkConnection> getConnections(OtnAsonLink l)
	{
		// The debug text is assembled even when logging is off, because it is also passed to the
		// warn call on failure.
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".getConnections(");
		if (l == null)
		{
			dbg.append("null) - returning no connections");
			if (log.isTraceEnabled())
				log.trace(dbg.toString());
			return new ArrayList<NetworkConnection>();
		}
		dbg.append(l.getName());
		dbg.append(") ");
		// A known OTN connection id is looked up directly. If that lookup throws or returns
		// nothing, the code falls through to the endpoint search below.
		if (l.getOtnConnId() > -1)
		{
			dbg.append("otnConnId(");
			dbg.append(l.getOtnConnId());
			dbg.append(") ");
			HashSet<Long> s = new HashSet<Long>();
			s.add(l.getOtnConnId());
			NetworkConnectionBrowserResponse resp = null;
			try
			{
				resp = getOtnConnBrowser().getNetworkConnectionsByNcIds(s);
				if ((resp != null) && (resp.getConnections() != null))
				{
					if (log.isDebugEnabled())
					{
						dbg.append(" - found ");
						dbg.append(resp.getConnections().size());
						dbg.append(" network connection");
						log.debug(dbg.toString());
					}
					return resp.getConnections();
				}	
			}
			catch(Exception ee) 
			{
				log.warn("{} ** exception ", dbg, ee);
			}
		}
		// The fallback matches connections by the link's A and Z node and port names.
		TPData[] aend = createTP(l.getaEndNodeName(),l.getaEndPortName());
		TPData[] zend = createTP(l.getzEndNodeName(),l.getzEndPortName());
		List<NetworkConnection> ncList = getOtnConnBrowser().getAllNetworkConnectionsBetweenEndPoints(aend, zend);
		// Never returns null, so callers can iterate the result directly.
		if (ncList == null)
			ncList = new ArrayList<NetworkConnection>();
		return ncList;
	}//end getConnections()

	/**
	 * Returns the parent NPR ODU connection of the given physical 'nc', null otherwise
	 * @param nc
	 * @return NetworkConnection
	 */
	public NetworkConnection getOduParentConnection(NetworkConnection nc)
	{
		// Returns the first matching server only. If several servers qualify, their order from the
		// browser decides which one is chosen.
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".getOduParentConnection(");
		if (nc == null)
		{
			if (log.isWarnEnabled())
			{
				dbg.append("null) ** no input physical conn");
				log.warn(dbg.toString());
			}
			return null;
		}
		dbg.append(") ");
		HierConnectionBrowserResponse resp = getServers(nc, dbg);
		if ((resp == null) ||
			(resp.getServerConnections() == null))
		{
			dbg.append(" ** no servers found !!");
			if (log.isInfoEnabled())
				log.info(dbg.toString());
			return null;
		}
		dbg.append("noServers(");
		dbg.append(resp.getServerConnections().size());
		dbg.append(") ");
		for (NetworkConnection server : resp.getServerConnections())
		{
			// A qualifying parent must have an NPR id (not -1) and a rate of 245 or 236.
			if ((server.getNprTlId() != -1) &&
				((server.getConnRate() == 245) ||
				 (server.getConnRate() == 236)))
			{
				if (log.isInfoEnabled())
				{
					dbg.append(" - found oduParent(");
					dbg.append(server.getUserLabel());
					dbg.append(") id(");
					dbg.append(server.getId());
					dbg.append(") nprTlId(");
					dbg.append(server.getNprTlId());
					dbg.append(") ");
					log.info(dbg.toString());
				}
				return server;
			}
		}//end for...
		dbg.append(" ** no NPR ODU parents found !!");
		if (log.isInfoEnabled())
			log.info(dbg.toString());

		return null;
	}//end getOduParentConnection()


	/**
	 * Returns the first parent physical connection of the given NetworkConnection, null otherwise
	 * @param nc - NetworkConnection
	 * @return NetworkConnection
	 */
	public NetworkConnection getParentExternalConnection(NetworkConnection nc)
	{
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".getParentExternalConnection(");
		if (nc == null)
		{
			dbg.append("null) ** no input physical conn");
			if (log.isWarnEnabled())
				log.warn(dbg.toString());
			return null;
		}
		dbg.append(") ");
		HierConnectionBrowserResponse resp = getServers(nc, dbg);
		if ((resp == null) ||
			(resp.getServerConnections() == null))
		{
			dbg.append(" ** no servers found !!");
			if (log.isInfoEnabled())
				log.info(dbg.toString());
			return null;
		}
		dbg.append("noServers(");
		dbg.append(resp.getServerConnections().size());
		dbg.append(") ");
		for (NetworkConnection server : resp.getServerConnections())
		{
			// Rates 30 and 20 are the ones this class treats as physical. The first such server in
			// browser order is returned.
			if ((server.getConnRate() == 30) ||
				(server.getConnRate() == 20))
			{
				dbg.append(" - found physical(");
				dbg.append(server.getUserLabel());
				dbg.append(") id(");
				dbg.append(server.getId());
				dbg.append(") nprTlId(");
				dbg.append(server.getNprTlId());
				dbg.append(") ");
				if (log.isDebugEnabled())
					log.debug(dbg.toString());
				return server;
			}
		}//end for...
		dbg.append(" ** no physical conns found !!");
		if (log.isInfoEnabled())
			log.info(dbg.toString());
		return null;
	}//end getParentExternalConnection()


	/**
	 * Returns the parent servers of the given NetworkConnection, null otherwise
	 * @param nc
	 * @param dbg
	 * @return HierConnectionBrowserResponse
	 */
	public HierConnectionBrowserResponse getServers(NetworkConnection nc, StringBuilder dbg)
	{
		// Appends to the caller's builder, so the connection name and id show up in the caller's
		// log line.
		dbg.append("conn(");
		if (nc == null)
		{
			dbg.append("null)");
			return null;
		}
		dbg.append(nc.getName());
		dbg.append("/");
		dbg.append(nc.getId());
		dbg.append(") ");
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		req.setConnectionId(nc.getId());
		try
		{
			// Exceptions are logged and turned into null, so callers handle a failure the same way
			// as "no servers".
			return getOtnConnBrowser().getAllServerConnections(req);
		}
		catch(Exception ee)
		{
			log.error("{}  ** exception", dbg, ee);
			return null;
		}
	}//end getServers()


	/**
	 * Return a comma delimited string of all NPAs for the given network connection
	 * nc cannot be null at this point.
	 * @param nc
	 * @return String
	 */
	public String getNPAs(NetworkConnection nc)
	{
		// Collects the NPA names of all ASON SNCs on this connection, without duplicates and in
		// first-seen order. For example, SNCs with A, B, A give "A, B".
		List<OtnAsonSNC> asonSNCs = getOtnConnBrowser().getAsonSNCDataFromOtnConnId(nc.getId());
		if (asonSNCs != null)
		{
			StringBuilder npas = new StringBuilder();
			int c = 0;
			for (OtnAsonSNC snc : asonSNCs)
				if (!containsNPA(npas,snc.getNpaName()))
				{
					// The counter c keeps the separator out of the front of the string.
					if (c > 0)
						npas.append(", ");
					npas.append(snc.getNpaName());
					c++;
				}//end for...
			return npas.toString();
		}
		// no asonSNCs found
		return "";
	}//end getNPAs()


	//----------------------------------------------------------------------------
	//                                                                              
	//  P U B L I S H    F O R    E A C H   C L I E N T                               
	//                                                                              
	//----------------------------------------------------------------------------

	/**
	 * Recursively publish for ALL clients of this ASON link
	 * @param id 
	 * @param theNPAs 
	 * @param clientMap 
	 * @param connectionMap 
	 * @param publishedClients 
	 */
	public void publishForClients(Long id, String theNPAs, Map<Long, List<Long>> clientMap, Map<Long, NetworkConnection> connectionMap, Set<Long> publishedClients)
	{
		// Walks the client hierarchy depth-first. The id is added to publishedClients before
		// publishing, so a cycle or a shared client is published only once per run.
		if (log.isDebugEnabled()) log.debug("AsonEventBusNpaLinkChangeDispatcher : publishForClients : id : {}, theNPAs : {} : clientMap : {} : connectionMap : {}", new Object[]{id, theNPAs, clientMap, connectionMap});
		// A null NPA string stops the walk. When the event is an unassignment, run() passes "",
		// which is published to every client to clear its label.
		if ((id == null) || (theNPAs == null))
			return;
		if (publishedClients.contains(id))
		{
			if (log.isTraceEnabled())
				log.trace("{}.publishForClients() - already published event for id({}). TODO:removeThisTraceStmt", this.getClass().getSimpleName(), id);
			return;
		}
		publishedClients.add(id);
		// A client id missing from the connection map is marked as published but skipped, so it is
		// not retried later in the same run.
		NetworkConnection conn = connectionMap.get(id);
		if (conn == null)
		{
			if (log.isTraceEnabled())
				log.trace("{}.publishForClients() - no connection found for id({})", this.getClass().getSimpleName(), String.valueOf(id));
			return;
		}

		// check if is an ODU
		if (isODU(conn)) 
		{
			// An ODU recomputes its own NPA set from its SNCs. That recomputed value, not the
			// inherited one, is then passed down to its clients.
			theNPAs = getNPAs(conn);
			if (isPath(conn))
				publishPathNpaChangeEvent(conn.getId(), theNPAs);  // the client is an odu - follow as a path
			else
				publishTrailNpaChangeEvent(conn.getId(), theNPAs);  // the client is an odu - follow as a trail
		}
		else 
		{
			publishTrailNpaChangeEvent(conn.getId(), theNPAs);
		}

		List<Long> clients = clientMap.get(conn.getId());
		if (clients == null)  // the conn has no clients
			return;

		// loop thru this client's clients
		for (Long cid : clients)
		{
			// Guards only against a direct self-reference. Longer cycles are stopped by the
			// publishedClients check.
			if (cid.equals(id))  // avoid endless recursion
			{
				if (log.isTraceEnabled()) log.trace("AsonEventBusNpaLinkChangeDispatcher : publishForClients : I'm in my own client map. id : {}.  Skipping.", id);
				continue;
			}
			publishForClients(cid, theNPAs, clientMap, connectionMap, publishedClients);
		}//end for...
	}//end publishForClients()



	//----------------------------------------------------------------------------
	//                                                                              
	//  R U N                                                       
	//                                                                              
	//----------------------------------------------------------------------------

	@Override
	public void run()
	{
		// add tracking tag
		MDC.put("otn.request.tag", this.getMDC());

		// One builder collects the log for every link and connection. It is logged once at the
		// end, or with the exception if processing fails.
		StringBuilder dbg = new StringBuilder();
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".run() npa(");
		dbg.append(npaEvent.getNpaId());
		dbg.append("/");
		dbg.append(npaEvent.getNpaUserLabel());
		dbg.append(") noOfAsonLinks(");
		dbg.append(npaEvent.count());
		dbg.append(") isAssigned(");
		dbg.append(npaEvent.isAssigned());
		dbg.append(") ");
		long stime = System.currentTimeMillis();
		try
		{
			int count = 0;
			// remember to NOT publish for the same client again
			Set<Long> publishedClients = new HashSet<Long>();
			// for each ASON link 
			for (OtnAsonLink l : npaEvent.getAsonLinks())
			{
				dbg.append("\n");
				count++;
				dbg.append(count);
				dbg.append(". ");
				if (l == null)
				{
					dbg.append("OtnAsonLink");
					dbg.append(":");
					dbg.append("null");
					continue;
				}//end if(l == null)
				dbg.append(l.toString());

				// for all network connections in this OtnAsonLink
				boolean isCompletedEventOTS = false;
				for (NetworkConnection nc : getConnections(l))
				{
					if (nc == null)
						continue;
					// Top-level connections are marked in advance, so a later client walk that
					// reaches them does not publish them again.
					publishedClients.add(nc.getId());
					dbg.append("\n\t- NetworkConnection: id(");
					dbg.append(nc.getId());
					dbg.append(") rate(");
					dbg.append(nc.getEffectiveRate());
					if (nc.getConnRate() == 200)
						dbg.append("/DSR");
					dbg.append(") ");

					// new modified to the parent ODU 
					String theNPAs = npaEvent.getNpaUserLabel();
					// An unassigned event publishes an empty label, which clears the NPA instead
					// of setting one.
					if (!npaEvent.isAssigned())
						theNPAs = "";  // avoid the null at this point

					// special case ... DSR
					if (nc.getConnRate() == 200)
					{
						NetworkConnection server = getOduParentConnection(nc);
						if (server == null)
						{
							dbg.append(") - skipping DSR connection");
							continue;  // if cannot find the parentODU skip it
						}
						theNPAs = getNPAs(server);
						// The recomputed parent NPAs are still cleared when the event is an
						// unassignment.
						if (!npaEvent.isAssigned())
							theNPAs = "";  // avoid the null at this point
						dbg.append("oduParent(");
						dbg.append(server.getEffectiveRate());
						dbg.append("/");
						dbg.append(server.getId());
						dbg.append(") oduParentNprId(");
						dbg.append(server.getNprTlId());
						dbg.append(") npa(");
						dbg.append(theNPAs);
						dbg.append(") ");
						publishPathNpaChangeEvent(nc.getId(), theNPAs);
						continue;  // skip this dsr connection
					}//end if dsr...

					// special case ...
					if (nc.getConnRate() == 30)
					{
						// The physical event is sent at most once per ASON link.
						// isCompletedEventOTS is reset for each link.
						if (isCompletedEventOTS)
						{
							dbg.append(" - event skipped!!");
							continue;  // event had already been completed
						}
						// Rate 30 publishes under the NPR id, not the connection id, and then
						// stops processing this connection.
						isCompletedEventOTS = true;  // this will only be done once per connection
						dbg.append("otsId(");
						dbg.append(nc.getId());
						dbg.append(") otsNprId(");
						dbg.append(nc.getNprTlId());
						dbg.append(") name(");
						dbg.append(nc.getName());
						dbg.append(") ");
						publishPhysicalNpaChangeEvent(nc.getNprTlId(), theNPAs);
						dbg.append(" - event published");
						continue;  // done the physical event
					}//end if

					// Rate 40 publishes its own trail event and, if no physical event has been
					// sent for this link yet, also one for its first physical parent. It then
					// continues into the generic handling below.
					if (nc.getConnRate() == 40) 
					{
						publishTrailNpaChangeEvent(nc.getId(), theNPAs);
						if (!isCompletedEventOTS)
						{
							NetworkConnection server = getParentExternalConnection(nc);
							if (server != null)
							{
								isCompletedEventOTS = true;
								dbg.append("otsId(");
								dbg.append(server.getId());
								dbg.append(") otsNprId(");
								dbg.append(server.getNprTlId());
								dbg.append(") ");
								publishPhysicalNpaChangeEvent(server.getNprTlId(), theNPAs);
							}
						}
					}
					dbg.append("nprId(");
					dbg.append(nc.getNprTlId());
					dbg.append(") ");

					// This second parent lookup is repeated for rate 40 as well. Its physical
					// parent can therefore also be published here when its rate is 20.
					NetworkConnection ops = getParentExternalConnection(nc);
					if (ops != null)
					{
						// special case ... check parent
						if (ops.getConnRate() == 20) 
						{
							dbg.append("osId(");
							dbg.append(ops.getId());
							dbg.append(") osNprId(");
							dbg.append(ops.getNprTlId());
							dbg.append(") ");
							// A parent without an NPR id (-1) is skipped.
							if (ops.getNprTlId() > -1)
								publishPhysicalNpaChangeEvent(ops.getNprTlId(), theNPAs);
						}//end if
						else // trail-of-trails ?
						{
							dbg.append("parentRate(");
							dbg.append(ops.getEffectiveRate());
							dbg.append(") ");
						}
					}
					else if (isOTU(nc) && (nc.getNprTlId() > -1))
					{
						// special case ... OTU with an nprTlId is done here
						dbg.append("ncNprId(");
						dbg.append(nc.getNprTlId());
						dbg.append(") ");
						publishPhysicalNpaChangeEvent(nc.getNprTlId(), theNPAs);
						continue;
					}

					// recalc new NPAs
					if (isODU(nc))
					{
						// From here on, theNPAs holds this ODU's own NPA set. That value is handed
						// to its clients below.
						theNPAs = getNPAs(nc);
						if (isPath(nc))
							publishPathNpaChangeEvent(nc.getId(), theNPAs);  // odu connection is a path 
						else
							publishTrailNpaChangeEvent(nc.getId(), theNPAs);
					}

					// for each of the network conn clients
					ConnectionBrowserRequest req = new ConnectionBrowserRequest();
					req.setConnectionId(nc.getId());
					req.setConnectionName(nc.getName());
					// Fetches the whole client hierarchy once per connection. Both the client map
					// and the connection map of this response drive the recursive walk.
					HierConnectionBrowserResponse hierarchy = getOtnConnBrowser().getAllClientConnections(req);
					if ((hierarchy == null) || (hierarchy.getClientMap() == null))
					{
						dbg.append("clients(null) ");
						continue;
					}
					List<Long> clients = hierarchy.getClientMap().get(nc.getId());
					if (clients == null) 
					{
						dbg.append("clients(none found) ");
						continue; // no clients
					}
					dbg.append("totalClients(");
					// This counts every entry in the client map, not just the direct clients of
					// nc.
					dbg.append(hierarchy.getClientMap().size());
					dbg.append(") ");
					for (Long cid : clients)
					{
						if (cid != null) // just in case, send the event for the initial network conn connection
						{
							NetworkConnection conn = hierarchy.getConnectionMap().get(cid);
							if (conn != null)
							{
								dbg.append("\n\t--- NetworkConnection(");
								dbg.append(conn.getUserLabel());
								dbg.append("/");
								dbg.append(conn.getId());
								dbg.append(") rate(");
								dbg.append(conn.getEffectiveRate());
								dbg.append(") ");
							}// else trouble finding client
						}
						// else trouble finding client
						publishForClients(cid, theNPAs, hierarchy.getClientMap(), hierarchy.getConnectionMap(), publishedClients);
					}//end for each client...
				}//end for(nc)
			}//end for(l)
		}//end try
		catch(Exception ee)	{log.error("{} *** exception", dbg, ee);}

		// elapsed time
		long elapsed = System.currentTimeMillis() - stime;
		// The total elapsed time covers all links in the event.
		if (log.isInfoEnabled())
			log.info("{} elapsedTime({}ms) - done!!", dbg, String.valueOf(elapsed));

	}//end run()


}//end class
