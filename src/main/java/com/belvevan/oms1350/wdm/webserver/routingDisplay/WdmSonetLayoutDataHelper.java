package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.lucent.oms.xml.LayoutData.ConnectionData;
import com.lucent.oms.xml.LayoutData.LayoutData_T;
import com.lucent.oms.xml.LayoutData.Link;
import com.lucent.oms.xml.LayoutData.ManagedElement;
import com.lucent.oms.xml.LayoutData.ProtectionGroup;
import com.lucent.oms.xml.LayoutData.Snc;
import com.lucent.oms.xml.LayoutData.Tp;
import com.lucent.oms.xml.LayoutData.types.GLHeaderType_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkType_T;
import com.lucent.oms.xml.LayoutData.types.OmsMixedPlaneIndicator_T;
import com.lucent.oms.xml.LayoutData.types.OmsRouteSelectionMode_T;

import guira.data.RAGUIInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmSonetLayoutDataHelper
{
  static final long SNCID_NOT_FOUND = -1;
  static final long LINKID_NOT_FOUND = -1;
  static final Link LINK_NOT_FOUND = null;
  static final boolean CHECK_ASSOCIATED_PORT = true;
  static final boolean CHECK_ASSOCIATED_MUX = true;

  // LayoutData_T calls use this member
  private LayoutData_T layoutData = null;
  // WdmSonetLayoutDataHelper use these members
  private HashMap sncMap = null; // id -> ArrayList of links
  private HashMap _muxMap = null; // id -> ArrayList of MUX

  static Logger log = null;

  /**
   * Create a new WdmSonetLayoutDataHelper
   * @param layoutData LayoutData_T object from which this WdmSonetLayoutDataHelper will access data
   */
  public WdmSonetLayoutDataHelper(LayoutData_T layoutData)
  {
    this.layoutData = layoutData;
    // The logger is static and set by the first instance; later instances reuse it.
    if (log == null)
    {
      log = LoggerFactory.getLogger(this.getClass());
    }
  }

  /**
   * Retrieve a ManagedElement with a the specified ID
   * @param id the ID of the node to be retrieved
   * @return ManagedElement object with ID equal to the specified ID. If there is no such object, then null is returned.
   */
  public ManagedElement getNodeById(long id)
  {
    for (int i = 0; i < layoutData.getManagedElementCount(); i++)
    {
      if (layoutData.getManagedElement(i).getObjectId() == id)
      {
        return (layoutData.getManagedElement(i));
      }
    }
    return (null);
  }

  /**
   * Retrieve the type of a node with the specified ID
   * @param id the ID of the node object with the type to be retrieved
   * @return Node type for node with specified ID. If there is no such object, the model of an empty ManagedElement is returned.
   */
  public String getNodeTypeById(long id)
  {
    // When no node matches, this empty ManagedElement stays in place, so the model comes from an
    // unset element. If several nodes share the ID, the last one wins.
    ManagedElement node = new ManagedElement();
    String nodeType = "";
    for (int i = 0; i < layoutData.getManagedElementCount(); i++)
    {
      if (layoutData.getManagedElement(i).getObjectId() == id)
      {
        node = layoutData.getManagedElement(i);
      }
    }
    nodeType = node.getMeModel();
    return (nodeType);
  }

  /**
   * Retrieve if node with a the specified ID is GMRE enabled
   * @param id the ID of the node to be checked
   * @return true if the node with the specified ID is GMRE enabled
   */
  public boolean isGMREEnabled (long id)
  {
    // Same fallback as getNodeTypeById: when no node matches, the flag comes from an empty
    // ManagedElement.
    ManagedElement node = new ManagedElement();
    boolean isGMREEnabled = false;
    for (int i = 0; i < layoutData.getManagedElementCount(); i++)
    {
      if (layoutData.getManagedElement(i).getObjectId() == id)
      {
        node = layoutData.getManagedElement(i);
      }
    }
    isGMREEnabled = node.isIsGMREEnabled();
    return isGMREEnabled;
  }


  /**
   * Retrieve a Tp with a the specified ID
   * @param id the ID of the port object to be retrieved
   * @return Tp object with ID equal to the specified ID. If there is no such object, then null is returned.
   */
  public Tp getPortById(long id)
  {
    for (int i = 0; i < layoutData.getTpCount(); i++)
    {
      if (layoutData.getTp(i).getObjectId() == id)
      {
        return (layoutData.getTp(i));
      }
    }
    return (null);
  }
  /**
   * Add a TP to the list of TPs
   * @param tpIn the TP that is to be added
   */
  private void addPort (Tp tpIn)
  {
      layoutData.addTp(tpIn);
  }


  /**
   * Retrieve a ProtectionGroup with a the specified ID
   * @param id the ID of the ProtectionGroup object to be retrieved
   * @return ProtectionGroup object with ID equal to the specified ID. If there is no such object, then null is returned.
   */
  public ProtectionGroup getGroupById(long id)
  {
    for (int i = 0; i < layoutData.getProtectionGroupCount(); i++)
    {
      // The match is on the group's PProtectionGroupRef object ID, not on the group's index.
      if (layoutData.getProtectionGroup(i).getPProtectionGroupRef().getObjectId() == id)
      {
        return (layoutData.getProtectionGroup(i));
      }
    }
    return (null);
  }

  /**
   * Retrieve the parent node of the specified port
   * @param childId the ID of the port for which the parent node is required
   * @return parent ManagedElement of the port. If there is no such object, then null is returned.
   */
  public ManagedElement getParentNode(long childId)
  {
    long nodeId = getNodeIdFromPortId(childId);
    // -1 is the "no port" sentinel from getNodeIdFromPortId.
    if (nodeId == -1) { return null; }
    return getNodeById(nodeId);
  }

  /**
   * Retrieve the parent node id of the specified port
   * @param childId the ID of the port for which the parent node id is required
   * @return ID of the parent node for the specified port.  If there is no such port, then -1 is returned.
   */
  public long getNodeIdFromPortId(long childId)
  {
    Tp port = getPortById(childId);
    if (port == null) { return -1; }
    long parentNodeId = port.getMeId();
    return (parentNodeId);
  }

  /**
   * Retrieve the top level (source) node for the path.
   * @return Node object for the node that is the top-level (source node).  If there is no such object, then null is returned.
   */
  public ManagedElement getFirstNode()
  {
    ManagedElement aNode = null;

    try {
    // Every endpoint getter reads the first connection order only. A missing header or empty
    // connection list throws, and the catch logs it and returns the default.
    long aPortId = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getATp();
    long aNodeId = getNodeIdFromPortId(aPortId);
    aNode = getNodeById(aNodeId);
    } catch (Exception e) {
      // Error getting info from layoutData object
      log.error("WdmSonetLayoutDataHelper: getFirstNode: exception caught ", e);
    }
    return (aNode);
  }
  /**
   * Retrieve the A2 node for the path
   * @return Node object for A2 node.  If reading it fails, return first node.
   */
  public ManagedElement getA2Node()
  {
    ManagedElement a2Node = null;

    try {
      long a2PortId = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getATp2();
      long a2NodeId = getNodeIdFromPortId(a2PortId);
      a2Node = getNodeById(a2NodeId);
    } catch (Exception e) {
      // Falls back to the A node when A2 cannot be read. When the A2 port is simply not found, no
      // exception is thrown and the result is null.
      a2Node = getFirstNode();
      // Error getting info from layoutData object
      log.error("WdmSonetLayoutDataHelper: getA2Node: exception caught ", e);
    }
    return (a2Node);
  }
  /**
   * Retrieve the Z2 node for the path
   * @return Node object for Z2 node. If reading it fails, return last node.
   */
  public ManagedElement getZ2Node()
  {
    ManagedElement z2Node = null;

    try {
      long z2PortId = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getZTp2();
      long z2NodeId = getNodeIdFromPortId(z2PortId);
      z2Node = getNodeById(z2NodeId);
    } catch (Exception e) {
      // Falls back to the Z node when Z2 cannot be read, mirroring getA2Node.
      z2Node = getLastNode();
      // Error getting info from layoutData object
      log.error("WdmSonetLayoutDataHelper: getZ2Node: exception caught ", e);
    }
    return (z2Node);
  }

  /**
   * Retrieve the ANodeId associated with ATP
   * @return ANodeId associated with the ATP.  If there is no such object, return -1.
   */
  public long getANodeIdFromAPortId()
  {
    long aNodeId = -1;

    try {
      long aPortId = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getATp();
      aNodeId = getNodeIdFromPortId(aPortId);
    } catch (Exception e) {
      // Error getting info from layoutData object
      log.error("WdmSonetLayoutDataHelper: getANodeIdFromAPortId: exception caught ", e);
    }
    return (aNodeId);
  }
  
    /**
   * Retrieve the ZNodeId associated with ZTP
   * @return ZNodeId associated with the ZTP.  If there is no such object, return -1.
   */
  public long getZNodeIdFromZPortId()
  {
    long zNodeId = -1;

    try {
      long zPortId = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getZTp();
      zNodeId = getNodeIdFromPortId(zPortId);
    } catch (Exception e) {
      // Error getting info from layoutData object
      log.error("WdmSonetLayoutDataHelper: getZNodeIdFromZPortId: exception caught ", e);
    }
    return (zNodeId);
  }

  /**
   * Retrieve the A2NodeId associated with A2TP
   * @return A2NodeId object associated with the A2TP.  If there is no such object, return -1.
   */
  public long getA2NodeIdFromA2PortId()
  {
    long a2NodeId = -1;

    try {
      long a2PortId = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getATp2();
      a2NodeId = getNodeIdFromPortId(a2PortId);
    } catch (Exception e) {
      // Error getting info from layoutData object
      log.error("WdmSonetLayoutDataHelper: getA2NodeIdFromA2PortId: exception caught ", e);
    }
    return (a2NodeId);
  }
  /**
   * Retrieve the Z2NodeId associated with Z2TP
   * @return Z2NodeId object associated with the Z2TP.  If there is no such object, return -1.
   */
  public long getZ2NodeIdFromZ2PortId()
  {
    long z2NodeId = -1;

    try {
      long z2PortId = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getZTp2();
      z2NodeId = getNodeIdFromPortId(z2PortId);
    } catch (Exception e) {
      // Error getting info from layoutData object
      log.error("WdmSonetLayoutDataHelper: getZ2NodeIdFromZ2PortId: exception caught ", e);
    }
    return (z2NodeId);
  }
  /**
   * Retrieve the A PortId from LayoutData
   * @return ATP Id
   */
  public long getAPortId()
  {
    // -1 is returned when the header cannot be read.
    long aPortId = -1;

    try {
      aPortId = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getATp();
    } catch (Exception e) {
      // Error getting info from layoutData object
      log.error("WdmSonetLayoutDataHelper: getAPortId: exception caught ", e);
    }
    return (aPortId);
  }

    /**
   * Retrieve the Z PortId from LayoutData
   * @return ZTP Id
   */
  public long getZPortId()
  {
    long zPortId = -1;

    try {
      zPortId = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getZTp();
    } catch (Exception e) {
      // Error getting info from layoutData object
      log.error("WdmSonetLayoutDataHelper: getZPortId: exception caught ", e);
    }
    return (zPortId);
  }

  /**
   * Retrieve the A2 PortId from LayoutData
   * @return A2TP Id
   */
  public long getA2PortId()
  {
    long a2PortId = -1;

    try {
      a2PortId = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getATp2();
    } catch (Exception e) {
      // Error getting info from layoutData object
      log.error("WdmSonetLayoutDataHelper: getA2PortId: exception caught ", e);
    }
    return (a2PortId);
  }


  /**
   * Retrieve the Z2 PortId from LayoutData
   * @return Z2TP Id
   */
  public long getZ2PortId()
  {
    long z2PortId = -1;

    try {
      z2PortId = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getZTp2();
    } catch (Exception e) {
      // Error getting info from layoutData object
      log.error("WdmSonetLayoutDataHelper: getZ2PortId: exception caught ", e);
    }
    return (z2PortId);
  }

  /**
   * Retrieve Internal Links
   * @param srcNodeId parent of Links to be checked
   * @return ArrayList of intra-node connections
   */
  public ArrayList getInternalLinksByNodeId(long srcNodeId)
  {
    ArrayList internalLinksArray = new ArrayList();
    // A negative ID means "no node", as returned by getNodeIdFromPortId, so an empty list is
    // returned without scanning.
    if (srcNodeId < 0)
    {
      return (internalLinksArray);
    }
    ArrayList links = getLinks(layoutData.enumerateLink());
    for (Iterator iter = links.iterator(); iter.hasNext();)
    {
      Link link = (Link) iter.next();
      // LCC links count as internal only when supportInternalLccsInSeparateNodeBox is set. A link
      // is kept only if both ends are ports of the given node.
      if (isInternalLink(link))
      {
        Tp aPort = this.getPortById(link.getSrc());
        Tp zPort = this.getPortById(link.getSink());
        if (aPort != null && zPort != null && aPort.getMeId() == srcNodeId && zPort.getMeId() == srcNodeId)
        {
          internalLinksArray.add(link);
        }
      }
    }
    return (internalLinksArray);
  }

  /**
   * Lookup all SNCs whose A1 managed element is the given node, and return them in an array
   * @param nodeId the ID of the node for which SNCs will be searched
   * @return ArrayList of Snc objects
   */
  public ArrayList getSncsByNodeId(long nodeId)
  {
    ArrayList sncArray = new ArrayList();
    for (Enumeration omsEnum = layoutData.enumerateSnc(); omsEnum.hasMoreElements();)
    {
      Snc item = (Snc) omsEnum.nextElement();
      if (item.getPA1MERef() == nodeId)
      {
        sncArray.add(item);
      }
    }
    return (sncArray);
  }


  /**
   * Returns the id<->ArrayList<Link> map of sncs
   * @return id<->ArrayList<Link> map of sncs
   */
  synchronized public HashMap getSnccsBySncMap()
  {
    // The SNC map is built once on first call and cached. Links added or changed in layoutData
    // afterwards are not reflected. The method is synchronized so two threads cannot both build
    // it.
    if (sncMap != null)
    {
      return sncMap;
    }
    sncMap = new HashMap();
    // extract the links
    ArrayList links = getLinks(layoutData.enumerateLink());
    for (Iterator iter = links.iterator(); iter.hasNext();)
    {
      Link link = (Link) iter.next();
      if (link.getLinkType() == OmsLinkType_T.SNCC)
      {
        // Keys are Integer values cast down from the long SNC ID. Every lookup must cast the same
        // way, as getSnccsBySncId does, or a Long key will never match.
        Integer sncIdObj = (int) link.getSncId();
        ArrayList snccList = null;
        if (sncMap.containsKey(sncIdObj))
        {
          snccList = (ArrayList) sncMap.get(sncIdObj);
          snccList.add(link);
        }
        else
        {
          snccList = new ArrayList();
          snccList.add(link);
          sncMap.put(sncIdObj, snccList);
        }
      }
    }
    return sncMap;
  }
  /**
   *  Return SNCC ArrayList for SNC
   *
   *  @param sncId an SNC Identifier
   * @return ArrayList of SNCCs for sncId
   */
  public ArrayList getSnccsBySncId(long sncId)
  {
    HashMap sncMap = getSnccsBySncMap();
    // Returns null, not an empty list, when the SNC has no SNCCs.
    ArrayList snccs = (ArrayList) sncMap.get((int) sncId);
    return (snccs);
  }
  /**
   * Lookup all MUX Links in LayoutData object, and return them in an array
   *
   * @return returns the arraylist of id<->MUX objects
   */
  synchronized public HashMap getMuxesByMuxMap()
  {
    // Built once and cached, like sncMap. The build calls getSncIdFromMuxPortId with MUX searching
    // switched off, which keeps it from calling back into this method.
    if (_muxMap != null)
    {
      return _muxMap;
    }
    _muxMap = new HashMap();
    // extract the links
    ArrayList links = getLinks(layoutData.enumerateLink());
    for (Iterator iter = links.iterator(); iter.hasNext();)
    {
      Link link = (Link) iter.next();
      if ((link.getLinkType() == OmsLinkType_T.MUX) ||
          (link.getLinkType() == OmsLinkType_T.ACC) ||
          (link.getLinkType() == OmsLinkType_T.ASONTCCRTE) ||
          (link.getLinkType() == OmsLinkType_T.SCC))
      {
        MUX thisMUX = new MUX(link);
        // extract the id of the snc based on one of the ports
        long sncId = getSncIdFromMuxPortId(link.getSrc());
        if (sncId < 0)
        {
          sncId = getSncIdFromMuxPortId(link.getSink());
        }
        // This also writes the SNC ID into the underlying Link, so building the map changes
        // layoutData.
        thisMUX.setSncId(sncId);
        Integer muxKey = (int) sncId;
        ArrayList muxList = null;
        if (_muxMap.containsKey(muxKey))
        {
          // add to the muxlist for this key
          muxList = (ArrayList) _muxMap.get(muxKey);
          muxList.add(thisMUX);
        }
        else
        {
          // create new MUX list
          muxList = new ArrayList();
          muxList.add(thisMUX);
          _muxMap.put(muxKey, muxList);
        }
      }
    }
    return _muxMap;
  }
  /**
   * Retrieve Ports
   * @return ArrayList of ports
   */
  public ArrayList getTps()
  {
    ArrayList tpList = new ArrayList();
    for (Enumeration tpEnumeration = layoutData.enumerateTp(); tpEnumeration.hasMoreElements();)
    {
      Tp tp = (Tp) tpEnumeration.nextElement();
      tpList.add(tp);
    }
    return (tpList);
  }
  /**
   * Retrieve all connections in the LayoutData object.
   * @return ArrayList of link references
   * @see #getLinks(Enumeration) getLinks(Enumeration)
   */
  public ArrayList getLinks()
  {
    return getLinks(layoutData.enumerateLink());
  }
  /**
   * Walk through enumeration, and get the links we want to display
   * in the uoCanvas.  This entails the following:
   * <li>1. If we have a link that is marked as 'simple', then just add it to a list of links we'll pass back to the canvas. </li>
   * <li>2. If we have a link that is not marked as 'simple', then add this new link, and recursively return all the of the
   *         children.</li>
   * @param linkEnumeration An enumeration of links that we'll walk through
   * @return ArrayList of links we'll pass back to the canvas for painting
   * @see #getLinks() getLinks()
   */
  public ArrayList getLinks(Enumeration linkEnumeration)
  {
    // The result is depth-first and puts each parent before its children. A non-simple link whose
    // children refer back to it would recurse without end.
    ArrayList linkList = new ArrayList();
    // loop through links
    for (; linkEnumeration.hasMoreElements();)
    {
      Link link = (Link) linkEnumeration.nextElement();
      // add it to link list
      linkList.add(link);
      // Only non-simple links are expanded; a simple link's own child links are never listed.
      if (!link.getSimple())
      {
        // recur over to get all children
        linkList.addAll(getLinks(link.enumerateLink()));
      }
    }
    return (linkList);
  }
  /**
   * Is the link a child of the other link enumeration
   * @param linkEnumeration the enumeration of links<br>
   * @param link the link in question
   * @return boolean true if link is a child of other links false otherwise
   */
  public boolean isLinkAChild(Enumeration linkEnumeration, Link link)
  {
    ArrayList linkList = getLinks(linkEnumeration);
    // Uses Link.equals, which is object identity unless Link overrides it.
    if (linkList.contains(link))
      return true;
    return false;
  }

  /**
   * Checks whether the port exists as a member of the snc.
   *
   * @param snc Snc object from which the check is performed
   * @param portId the ID of the port object used for the check
   * @return true if the port exists within snc
   */
  public boolean isPortInSnc(Snc snc, long portId)
  {
    if ((portId == snc.getPA1TPRef()) ||
        (portId == snc.getPZ1TPRef()) ||
        (portId == snc.getPA2TPRef()) ||
        (portId == snc.getPZ2TPRef()))
    {
      return (true);
    }
    else
    {
      return (false);
    }
  }

  /**
   * Checks whether the port is the sink of one of the SNCCs of the given SNC.
   *
   * @param portId long
   * @param sncId long
   * @return boolean
   */
  public boolean checkIfPortIsASinkInSNCC(long portId, long sncId)
  {
    HashMap sncMap = getSnccsBySncMap();
    ArrayList snccs = (ArrayList) sncMap.get((int) sncId);
    Iterator iter = null;
    if (snccs != null)
    {
      iter = snccs.iterator();
    }
    for (; iter != null && iter.hasNext(); )
    {
      Link link = (Link) iter.next();
      if (link.getSink() == portId)
      {
        return true;
      }
    }
    return false;
  }


  /**
   * Finds the SNCC that has the two ports (ATp & ZTp) in a given Snc
   *
   * @param aTp long
   * @param zTp long
   * @param sncId long
   * @return Link
   */
  public Link findSnccInSncWithPorts(long aTp, long zTp, long sncId)
  {
      HashMap sncMap = getSnccsBySncMap();
      ArrayList snccs = (ArrayList) sncMap.get((int) sncId);
      Iterator iter = null;
      if (snccs != null)
      {
        iter = snccs.iterator();
      }
      for (; iter != null && iter.hasNext(); )
      {
        Link link = (Link) iter.next();
        if ( (link.getSrc() == aTp) && (link.getSink() == zTp) )
          return link;

        if ( (link.getSink() == aTp) && (link.getSrc() == zTp) )
          return link;
      }
    return (null);
  }

  /**
   * Find the Snc object that has id equal to the specified id.
   * @return Snc object.  If there is no such object in layoutData, return null.
   */
  public Snc getSncById(long id)
  {
    for (Enumeration omsEnum = layoutData.enumerateSnc(); omsEnum.hasMoreElements();)
    {
      Snc snc = (Snc) omsEnum.nextElement();
      if (snc.getSncRef() == id)
      {
        return (snc);
      }
    }
    return null;
  }

  /**
   * Checks if information retrieved from the NE is allowed to override the any user changes.
   *
   * @return Boolean value representing the answer
   */
  public Boolean canReloadFromNE()
  {
    int i;
    // True as soon as one protection group has type 1, 2 or 5
    for (i = 0; i < layoutData.getProtectionGroupCount(); i++)
    {
      // Only protection group type codes 1, 2 and 5 allow reloading from the NE; any other type
      // gives FALSE.
      int pgType = layoutData.getProtectionGroup(i).getProtectionGroupType().getType();
      if ( ((1 == pgType) ||
          (2 == pgType) ||
          (5 == pgType))
         )

      {return (Boolean.TRUE);}
    }
    return (Boolean.FALSE);
  }

  /**
   * Retrieve the last (destination) node for the path.
   * @return Node object for the node owning the Z port.  If there is no such object, then null is returned.
   */
  public ManagedElement getLastNode()
  {
    ManagedElement zNode = null;

    try {
    long zPortId = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getZTp();
    long zNodeId = getNodeIdFromPortId(zPortId);
    zNode = getNodeById(zNodeId);
    } catch (Exception e) {
      // Error getting info from layoutData object
      log.error("WdmSonetLayoutDataHelper: getNodeNode: exception caught ", e);
    }
    return (zNode);
  }

  /**
   * Get the groupId from OMS data
   *
   * @param portId The portId used to get the groupId
   * @return The groupId
   */
  public long getGroupIdByPortId(int portId)
  {
    // 0 doubles as "not found", so a protection group whose object ID is 0 cannot be told apart
    // from no match.
    long pgId = 0;
    for (int i = 0; i < layoutData.getProtectionGroupCount(); i++)
    {
      pgId = layoutData.getProtectionGroup(i).getPProtectionGroupRef().getObjectId();
      if (layoutData.getProtectionGroup(i).getWorkingPortRef() == portId || layoutData.getProtectionGroup(i).getProtectionPortRef() == portId)
      {
        return pgId;
      }
    }
    return 0;
  }

  /**
   * Get a node key value for a port based on port and its parent info.
   *
   * @param port The Port object returned by getPortById method
   * @return The node key in this format <node id>_<snc id | link id>
   */
  public String getNodeKeyForPort(Tp port)
  {
    long nodeId = port.getMeId();
    long portId = port.getObjectId();
    // Tries the SNC first, searching MUXes and associated ports.
    long sncId = getSncIdFromPortId(nodeId, portId);
    long fragmentedLinkId = -1;

    // If we don't get an snc Id, we must have an lcc link, so try to get theid key for the lcc link.
    if (sncId < 0)
    {
      // If fragmented, get id for fragmented lcc internal link
      if (isFragmented())
      {
        fragmentedLinkId = getInternalLinkIdFromPortId(nodeId, portId);
      }
      // If couldn't get an id from lcc link info, use the node's Snc id if it has exactly one, otherwise -1
      if (fragmentedLinkId < 0)
      {
        sncId = -1;
        ArrayList sncs = getSncsByNodeId(nodeId);
        // The node's SNC is used only when it has exactly one. With none, or more than one, the
        // key becomes <node>_-1.
        if (sncs != null && sncs.size() == 1)
        {
          Snc snc = (Snc) sncs.get(0);
          sncId = snc.getSncRef();
        }
      }
    }
    long keyQualifier = sncId;
    // A qualifier of 0 is not greater than 0, so a fragmented link with source port 0 falls back
    // to sncId.
    if (fragmentedLinkId > 0)
    {
      keyQualifier = fragmentedLinkId;
    }
    // Example: node 12 with SNC 305 gives "12_305".
    return nodeId + "_" + keyQualifier;
  }

  /**
   * Get a unique key identifying a fragmented lcc containing the specified port.
   *
   * @param nodeId  node owning the specified port
   * @param portId id of a port on the fragmented lcc in question
   * @return key of the internal link containing the port, or -1 if none is found
   */
  public long getInternalLinkIdFromPortId(long nodeId, long portId)
  {
    Link link = getOneInternalLink(nodeId, portId);
    if (link == null)
    {
      return -1;
    }
    // The qualifier is the link's source port ID, so two fragmented LCCs sharing a source port
    // give the same key.
    return getNodeKeyQualifierFromFragmentedLcc(link);
  }

  /**
   * Get a unique key identifying a fragmented lcc containing the specified link.
   *
   * @param link a fragmented lcc internal link
   * @return the source port id of the link
   */
  public long getNodeKeyQualifierFromFragmentedLcc(Link link)
  {
	  //to get unique Id for fragmented imuxb, id is taken as left port id.
	  return link.getSrc();
  }



  /**
   * Get one internal link containing the specified port.
   *
   * @param nodeId specifies the node on which the port should be searched for
   * @param portId id of port
   * @return Link that contains this port, or LINK_NOT_FOUND if not found
   */
  public Link getOneInternalLink(long nodeId, long portId)
  {
    if (nodeId < 0)
    {
      return (LINK_NOT_FOUND);
    }
    ArrayList links = getLinks(layoutData.enumerateLink());

    for (Iterator iter = links.iterator(); iter.hasNext(); )
    {
      Link link = (Link) iter.next();
      if (link.getInternal())
      {

          // Matches the first internal link on either end. nodeId is only checked for being
          // negative; it is never compared with the link's ports.
          if (portId == link.getSrc() || portId == link.getSink())
          {
            return (link);
        }
      }
    }

    return (LINK_NOT_FOUND);
  }

  static boolean debugOkToCheckMux = true;

  /**
   * Retrieve the SNC id for the specified port on the specified node.
   *
   * @param nodeId node ID/index
   * @param portId port ID/index
   * @param searchMuxForSncId true if the MUX should be searched
   * @param okToCheckAssocPort true if an associated port should be used to search
   * @return long value representing the SNC id.  If no such SNC is found,
   *         then SNCID_NOT_FOUND is returned.
   */
  public long getSncIdFromPortId(long nodeId, long portId, boolean searchMuxForSncId, boolean okToCheckAssocPort)
  {
    long sncId = SNCID_NOT_FOUND;
    long assocPortId = -1;
    if (nodeId < 0)
    {
      return (SNCID_NOT_FOUND);
    }
    ArrayList sncs = getSncsByNodeId(nodeId);
    // A node that owns no SNC as its A1 node returns early, even if a MUX could have resolved the
    // port.
    if (sncs == null || sncs.size() <= 0)
    {
      return SNCID_NOT_FOUND;
    }
    // check for MUX if requested
    if (sncId == SNCID_NOT_FOUND && searchMuxForSncId && debugOkToCheckMux)
    {
      HashMap muxMap = getMuxesByMuxMap();
      // Keys are visited in HashMap order. If a port belongs to MUXes under several keys, the one
      // returned depends on that order.
      for (Iterator mmKeyIter = muxMap.keySet().iterator(); mmKeyIter.hasNext(); )
      {
        Object key = mmKeyIter.next();
        ArrayList muxes = (ArrayList) muxMap.get(key);
        MUX mux = getMuxForPort(muxes, portId);
        if (mux == null)
        {
          // assocPortId is still -1 here because it is only set further down, so this second
          // lookup matches only links with a port ID of -1.
          mux = getMuxForPort(muxes, assocPortId);
        }
        if (mux != null)
        {
          sncId = mux.getSncId();
          break;
        }
      }
    }
    // check for SNCs if ID not found
    if (sncId == SNCID_NOT_FOUND)
    {
      sncId = getSncForPort(sncs, portId);
      if (sncId == SNCID_NOT_FOUND && okToCheckAssocPort)
      {
        // findAssociatedPort returns SNCID_NOT_FOUND (-1) when no internal link contains the port,
        // so the second search then looks for port -1.
        assocPortId = findAssociatedPort(portId);
        sncId = getSncForPort(sncs, assocPortId);
      }
    }
    return (sncId);
  }

  /**
   * Retrieve the SNC id for the specified port, also searching MUXes and associated ports.
   *
   * @param nodeId node ID/index
   * @param portId port ID/index
   * @return long value representing the SNC id.  If no such SNC is found, then SNCID_NOT_FOUND is returned.
   */
  public long getSncIdFromPortId(long nodeId, long portId)
  {
    return getSncIdFromPortId(nodeId, portId, CHECK_ASSOCIATED_MUX, CHECK_ASSOCIATED_PORT);
  }

  /**
   * Retrieve the SNC id for the specified port.
   *
   * @param portId port ID/index
   * @return long value representing the SNC id.  If no such SNC is found, then SNCID_NOT_FOUND is returned.
   */
  public long getSncIdFromPortId(long portId)
  {
    Tp port = getPortById(portId);
    if (port == null)
    {
      return (SNCID_NOT_FOUND);
    }
    long nodeId = port.getMeId();
    return getSncIdFromPortId(nodeId, portId);
  }

  /**
   * Retrieve the parent for this Mux port
   * @param nodeId ID of the mux node
   * @param portId port ID on the mux node
   * @return snc id
   */
  public long getSncIdFromMuxPortId(long nodeId, long portId)
  {
    return getSncIdFromPortId(nodeId, portId, false, false);
  }

  public long getSncIdFromMuxPortId(long portId)
  {
    Tp port = getPortById(portId);
    if (port == null)
    {
      return (SNCID_NOT_FOUND);
    }
    long nodeId = port.getMeId();
    return getSncIdFromMuxPortId(nodeId, portId);
  }


  long getSncForPort(ArrayList sncs, long portId)
  {
    for (Iterator iter = sncs.iterator(); iter.hasNext(); )
    {
      Snc snc = (Snc) iter.next();
      if (isPortInSnc(snc, portId))
      {
        long sncId = snc.getSncRef();
        return (sncId);
      }
    }
    return (SNCID_NOT_FOUND);
  }

  MUX getMuxForPort(ArrayList muxes, long portId)
  {
    for (Iterator iter = muxes.iterator(); iter.hasNext(); )
    {
      MUX mux = (MUX) iter.next();
      if (portId == mux.getLink().getSrc())
      {
        return mux;
      }
      else if (portId == mux.getLink().getSink())
      {
        return mux;
      }
    }
    return null;
  }

  private long findAssociatedPort(long portId)
  {
    // Takes the other end of the first internal link of a listed type that touches the port. The
    // order of getLinks decides which one wins when several match.
    for (Iterator iter = getLinks().iterator(); iter.hasNext(); )
    {
      Link link = (Link) iter.next();
      // find some LCC or other MUX craft link to intersect
      if ( (link.getLinkType() == OmsLinkType_T.LCC) ||
          (link.getLinkType() == OmsLinkType_T.MUX) ||
          (link.getLinkType() == OmsLinkType_T.IMUX) ||
          (link.getLinkType() == OmsLinkType_T.ACC) ||
          (link.getLinkType() == OmsLinkType_T.ASONTCCRTE) ||
          (link.getLinkType() == OmsLinkType_T.SCC) )
      {
        if (link.getInternal())
        {
          if (portId == link.getSrc())
          {
            return link.getSink();
          }
          else if (portId == link.getSink())
          {
            return link.getSrc();
          }
        }
      }
    }
    // Returns -1 through SNCID_NOT_FOUND, which has the same value as "no port".
    return (SNCID_NOT_FOUND);
  }

  /*
   * Tests whether the two ports of a link resolve to different node keys.
   *
   * @param link the link object in question
   * @return true if the source and sink node keys differ
   */
  public boolean isInternalLinkBet2SNCs(Link link)
  {
    // A port that cannot be found keeps the key "-1". Two missing ports therefore compare equal
    // and the result is false.
    String aNodeKey = "-1";
    String zNodeKey = "-1";

    Tp aPortKey = getPortById(link.getSrc());
    if (aPortKey != null)
    {
      aNodeKey = getNodeKeyForPort(aPortKey);
    }
    Tp zPortKey = getPortById(link.getSink());
    if (zPortKey != null)
    {
      zNodeKey = getNodeKeyForPort(zPortKey);
    }
    // The two ports do not share the same node key
    if (!aNodeKey.equals(zNodeKey))
    {
      return true;
    }
    else
      {
      return false;
    }
  }

  /**
   * Retrieve the client route state from LayoutData
   *
   * @return client route state
   */
  public String getClientRouteStateFromLayoutData()
  {
    // Unlike the guarded getters, this and the following header readers have no try/catch, so a
    // missing header, connection order or trail state throws to the caller. Only the first
    // occurrence of "TST_" is removed, e.g. "TST_ACTIVE" becomes "ACTIVE".
    String oduTrailState = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getOduTrailState().toString();
    return oduTrailState.replace("TST_", "");
  }

  /**
   * Retrieve the SDH connection id from LayoutData
   *
   * @return SDH connection id
   */
  public String getSdhConnectionIdFromLayoutData()
  {
    return layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getSdhConnectionId();
  }

  /**
   * Retrieve the Category from LayoutData
   *
   * @return Category
   */
  public int getCategoryFromLayoutData()
  {
    return layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getCategory().getType();
  }

  /**
   * Retrieve the layer rate from LayoutData
   *
   * @return layer rate
   */
  public String getLayerRateFromLayoutData()
  {
    return String.valueOf(layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getLayerRate());
  }

  /**
   * Retrieve the frequency from LayoutData
   *
   * @return frequency
   */
  public String getFrequencyFromLayoutData()
  {
    return String.valueOf(layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getFrequency());
  }
  static boolean supportInternalLccsInSeparateNodeBox = false;

  /**
   * Retrieve whether a link passed in is Internal
   *
   * @param link Link object
   * @return true if it's an internal link, false otherwise
   */
  public boolean isInternalLink(Link link)
  {
    if (link == null)
    {
      return (false);
    }
    else if (link.getInternal())
    {
      // if not supporting Internal Lcc links in a separate node box and link type is LCC, then it is not internal
      if ( (!supportInternalLccsInSeparateNodeBox) && (link.getLinkType() == OmsLinkType_T.LCC))
      {
        return (false);
      }
      else
      {
        return (true);
      }
    }
    else
    {
      return (false);
    }
  }

  // Find out if we have a fragmented or crossconnect request
  protected boolean isFragmented()
  {
    return isFragmentedOrCrossConnect();
  }

  protected boolean isFragmentedOrCrossConnect()
  {
    //Check the RouteSelectionMode for fragmented
    OmsRouteSelectionMode_T routeSelectionMode = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getRouteSelectionMode();
    // Fragmented and cross-connect requests are treated alike, so isFragmented is also true for
    // every cross-connect header.
    if (routeSelectionMode == OmsRouteSelectionMode_T.RSM_FS_XC)
    {
      return true;
    }
    if (isCrossConnect())
    {
      return true;
    }
    return false;
  }

  protected boolean isCrossConnect()
  {
    boolean rtnVal = false;
    GLHeaderType_T headerType = layoutData.getHeaderData().getHeaderType();

    if (headerType == GLHeaderType_T.GL_CROSSCONNECT)
    {
      rtnVal = true;
    }
    return rtnVal;
  }

  protected String mixedPlaneIndicator()
  {

    OmsMixedPlaneIndicator_T mixedPlaneVal = layoutData.getHeaderData().getGroupOrderData().getConnectionGroupData().getMixedPlaneIndicator();
    if (mixedPlaneVal == OmsMixedPlaneIndicator_T.OMMPI_UNLOCKED)
    {
      return "UNLOCKED";
    }
    if (mixedPlaneVal == OmsMixedPlaneIndicator_T.OMMPI_LOCKED)
    {
      return "LOCKED";
    }
    if (mixedPlaneVal == OmsMixedPlaneIndicator_T.OMMPI_ENNI_LOCKED)
    {
      return "ENNI_LOCKED";
    }
    if (mixedPlaneVal == OmsMixedPlaneIndicator_T.OMMPI_ENNI_UNLOCKED)
    {
      return "ENNI_UNLOCKED";
    }
    if (mixedPlaneVal == OmsMixedPlaneIndicator_T.OMMPI_ENNI_INDIVIDUAL)
    {
      return "ENNI_INDIVIDUAL";
    }
    if (mixedPlaneVal == OmsMixedPlaneIndicator_T.OMMPI_ENNI_ONNS)
    {
      return "ENNI_ONNS";
    }
    // "NA" covers any indicator not listed here, including null.
    return "NA";
  }

  // Ask RA whether all NCCs flow in the same direction for this connection
  protected boolean doAllNccsFlowInTheSameDirection(RAGUIInfo raUtils)
  {
    boolean rtnVal = false;
    if (raUtils == null)
    {
      log.error("WdmSonetLayoutDataHelper: doAllNccsFlowInTheSameDirection: raUtils is null. ");
      return rtnVal;
    }

    ConnectionData oneConnection = null;
    ManagedElement oneNe = null;
    if (layoutData.getManagedElementCount() > 0)
    {
      // Model and version come from the first managed element only. Without one, empty strings are
      // passed.
      oneNe = layoutData.getManagedElement(0);
    }


    // This is not guarded, so a missing header or connection order throws before the null check
    // below runs.
    oneConnection = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData();

    String neModel = "";
    String neVersion = "";
    String layerRate = "";
    String connectionShape = "";
    String directionality = "";


    if (oneNe != null)
    {
      neModel = oneNe.getMeModel();
      neVersion = oneNe.getMeVersion();
    }
    if (oneConnection != null)
    {
      layerRate = oneConnection.getLayerRateString();
      connectionShape = oneConnection.getConnectionShape().toString();
      directionality = oneConnection.getDirectionality().toString();
    }

    rtnVal = raUtils.doAllNccsFlowInTheSameDirection(layerRate, neModel, neVersion, connectionShape, directionality);

    return rtnVal;
  }



  /**
   * Updates all non-SNCC links whose sink is the given port to use the new sink port
   * @param oldPortId sink port that should be replaced
   * @param newPortId sink port that should replace the old
   */
  public void updateSnkPortOfLcc(long oldPortId,long newPortId)
  {
    ArrayList links = getLinks(layoutData.enumerateLink());
    for (Iterator iter = links.iterator(); iter.hasNext();)
    {
      Link link = (Link) iter.next();
      // Only non-SNCC links get their sink moved; SNCC sinks are left untouched.
      // updateSrcPortOfSncc handles SNCC sources.
      if (link.getLinkType() != OmsLinkType_T.SNCC)
      {
        // a Link of another object type
          if (oldPortId == link.getSink())
        {
          link.setSink(newPortId);
        }
      }
    }
  }

  /**
   * Updates all SNCCs whose source is the given port to use the new source port
   * @param oldPortId source port that should be replaced
   * @param newPortId source port that should replace the old
   */
  public void updateSrcPortOfSncc(long oldPortId,long newPortId)
  {
    ArrayList links = getLinks(layoutData.enumerateLink());
    for (Iterator iter = links.iterator(); iter.hasNext();)
    {
      Link link = (Link) iter.next();
      // Only SNCC sources are moved. The cached sncMap holds these same Link objects, so it sees
      // the new port without being rebuilt.
      if (link.getLinkType() == OmsLinkType_T.SNCC)
      {
        // a snccLink
        if (oldPortId == link.getSrc())
        {
          link.setSrc(newPortId);
        }
      }
    }
  }

  /**
   * Create a new ID for duplicating a TP
   * @param oldPortId ID of the port that will be duplicated
   * @return new ID that can be used for duplicating the TP referenced to by oldPortId
   */
  public long getIdForDuplicatingATp(long oldPortId)
  {
    // A duplicate's ID is the negated original, e.g. port 42 becomes -42. An ID of 0 maps to
    // itself, so its duplicate would share the original's ID.
    return (oldPortId * -1);
  }

  /**
   * Obtain the ID of the source port if the ID of given port belongs to a duplicated TP
   * @param duplicatedPortId ID of the possibly duplicated port
   * @return If duplicatedPortId is the ID of a duplicated TP, then the original ID of the port. Otherwise, same as duplicatedPortId.
   */
  public long getTpIdFromDuplicatedTp(long duplicatedPortId)
  {
    // Undoes getIdForDuplicatingATp: -42 maps back to 42 when port 42 exists. A positive ID, or
    // one whose negation names no port, is returned as it is, so IDs that were never duplicated
    // pass through unchanged.
    if (duplicatedPortId > 0)
    {
      return duplicatedPortId;
    }
    long originalPortId = duplicatedPortId * -1;
    Tp originalPort = getPortById(originalPortId);
    if (originalPort == null)
    {
      originalPortId = duplicatedPortId;
    }
    return originalPortId;
  }

  /**
   * Duplicates a TP record under a new ID and adds it to the layout data.
   * @param oldPortId the port that is to be copied
   * @param newPortId the ID given to the copy
   * @return true if the copy was added, false otherwise
   */
  public boolean duplicateTpRecord(long oldPortId,long newPortId)
  {
    boolean rtnVal = true;

    Tp oldTp = getPortById(oldPortId);
    // If error getting portInfo from layoutData object
    if (oldTp == null)
    {
      return false;
    }
    ObjectCloner objCloner = new ObjectCloner();
    try
    {
      // The copy comes from serialization, so changing it never changes oldTp. Only the object ID
      // is replaced; the copy still has the same parent node ID as the original.
      Tp newTp = (Tp) objCloner.deepCopy(oldTp);
      newTp.setObjectId(newPortId);
      // The copy is appended to layoutData, so later getPortById calls find it under newPortId.
      // Nothing here checks whether newPortId is already in use.
      addPort(newTp);
    }
    catch (Exception e)
    {
      rtnVal = false;
    }
    return rtnVal;
  }

  /**
   * Create a duplicate NE object by deep copying to based on the passed in object
   * @param originalNeToDuplicate -- The duplicated NE is a copy of this object
   * @return Returns the duplicated NE
   */
  public ManagedElement duplicateNEObject(ManagedElement originalNeToDuplicate)
  {
    // New NE will have a negative id.
    Long dupNEObjectId = originalNeToDuplicate.getObjectId();
    // Negating follows the same rule as getIdForDuplicatingATp, so a duplicated NE with ID 7 gets
    // -7.
    dupNEObjectId = dupNEObjectId * -1;
    ManagedElement dupNE = null;
    ObjectCloner objCloner = new ObjectCloner();
    // Any copy failure is swallowed and null is returned, so callers must check for null. The copy
    // is not added to layoutData.
    try
    {
      dupNE = (ManagedElement)objCloner.deepCopy(originalNeToDuplicate);
      dupNE.setObjectId(dupNEObjectId);
    }
    catch (Exception e)
    {
    }
    return dupNE;
  }

  class MUX
  {
    Link _link;
    long _sncID = -1;

    public MUX(Link linkIn)
    {
      _link = linkIn;
    }

    public void setSncId(long sncIdIn)
    {
      _sncID = sncIdIn;
      // Copies the ID onto the wrapped Link as well, so the link and this wrapper stay in
      // agreement.
      _link.setSncId(_sncID);
    }

    public long getSncId()
    {
      return _sncID;
    }

    public Link getLink()
    {
      return _link;
    }
  }

  /**
   * Deep-copies objects through Java serialization, so the object and everything it references
   * must be Serializable or deepCopy throws; the private constructor means only the enclosing
   * helper creates one.
   */
  public class ObjectCloner
  {
    // so that nobody can accidentally create an ObjectCloner object
    private ObjectCloner()
    {
    }

    // return a new object which is
    // deep copying of the passed object
    public Object deepCopy(Object oldObj) throws Exception
    {
      ObjectOutputStream oos = null;
      ObjectInputStream ois = null;
      try
      {
        ByteArrayOutputStream bos =
            new ByteArrayOutputStream();
        // The output stream is flushed before its bytes are read back, so the copy holds the whole
        // serialized graph.
        oos = new ObjectOutputStream(bos);
        // serialize and pass the object
        oos.writeObject(oldObj);
        oos.flush();
        ByteArrayInputStream bin =
            new ByteArrayInputStream(bos.toByteArray());
        ois = new ObjectInputStream(bin);
        // return the new object
        return ois.readObject();
      }
      catch (Exception e)
      {
        // Rethrows unchanged so callers see the serialization failure; the finally block still
        // closes both streams.
        throw (e);
      }
      finally
      {
        if (oos != null)
        {
          oos.close();
        }
        if (ois != null)
        {
          ois.close();
        }
      }
    }
  }
}
