/*
 * Expands a route component that stands for a photonic cross-connection into internal TP-to-TP
 * links of a route being assembled. processPhotonicXC reads the ordered cross-connection route
 * rows through native SQL, first by SNC component id and then by SNC id. It groups the rows by
 * pxcid and links each pair of consecutive TPs through createPXCInternalRouteLink. That method
 * adds or merges Ptp2PtpRouteComponent entries in the shared FlatRouteDataHolder and registers
 * TPData in the response's TP map. For fake links, only internal links lying on a simple path
 * between the link's ends are kept. Static helpers derive card names from TP names, and
 * getNetworkConnection loads a network connection by id.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.adaptor.eqm.OtnEqmAdaptor;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.model.PxcData;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.nokia.oms1350.otn.entities.OtnEquipment;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnPhotonicxc;
import com.nokia.oms1350.otn.entities.OtnPhotonicxcroute;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.OtnTpParameter;
import com.nokia.oms1350.otn.entities.OtnTpParameterPK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.stereotype.Component;

@Component
public class PhotonicXCRouteHelper {

  /**
   * Used for the filter-based lookups in getPhotonicXCs and
   * getPhotonicXCsUsingRouteComponentSNCid.
   */
  @Qualifier("otnAsonGenericService")
  @Autowired
  private GenericService otnGenericService;

  /**
   * getCurrentSession relies on a session bound by a surrounding transaction, such as the
   * read-only ones declared on processPhotonicXC and getNetworkConnection.
   */
  @Autowired
  @Qualifier("otnAsonSessionFactory")
  private SessionFactory sessionFactory;

  @Autowired
  private OtnEqmAdaptor eqmAdaptor;

  /**
   * Used both as the parametername in the native SQL join and in the TP parameters built by
   * mapPxcTpToOtnTp, so mapOtnTpToTPData later finds the parameter that mapPxcTpToOtnTp created.
   */
  public static final int TP_Parameter_PhysicalCardName = 1712;

  public GenericService getOtnGenericService() {
    return otnGenericService;
  }

  public void setOtnGenericService(GenericService otnGenericService) {
    this.otnGenericService = otnGenericService;
  }

  public OtnEqmAdaptor getEqmAdaptor() {
    return eqmAdaptor;
  }

  public void setEqmAdaptor(OtnEqmAdaptor eqmAdaptor) {
    this.eqmAdaptor = eqmAdaptor;
  }

  /**
   * Returns the cross-connections whose SNC component id equals rc.snccid. Returns null when
   * snccid is null or not positive, including the fake-link branch, which does nothing.
   */
  public List<OtnPhotonicxc> getPhotonicXCs(RouteComponent rc, RouteBrowserResponse routeResp) {
    Logger lg = getLogger();

    List<OtnPhotonicxc> pxcs = null;
    if (rc.snccid != null && rc.snccid > 0) {
      Filter f = Filter.eq("snccomponent.snccomponentid", rc.snccid.intValue());
      pxcs = getOtnGenericService().get(OtnPhotonicxc.class, f);
      lg.debug("Retrieved Photonic XC for SNCCID: {}, as: {}, length: {}", rc.snccid, pxcs,
          pxcs != null ? pxcs.size() : "null");
    } else if (rc.isFakeLinkForCR) {
    }
    return pxcs;
  }

  /**
   * Runs the named query for cross-connections by TP id, and its result list replaces the empty
   * list created first.
   */
  private List<OtnPhotonicxc> retrievePhotonicXCsUsingTpId(Long tpid) {
    List<OtnPhotonicxc> pxcs_each = new ArrayList<OtnPhotonicxc>();
    pxcs_each = sessionFactory.getCurrentSession().getNamedQuery("OtnPhotonicxc.findByTpId").setParameter("tpid", tpid).list();
    return pxcs_each;
  }

  /**
   * Returns true when at least one cross-connection route row references the PTP id; a null or
   * empty result gives false.
   */
  private boolean hasPtpAssociationInXCRoute(Long tpid) {
    List<OtnPhotonicxcroute> routes =
        sessionFactory.getCurrentSession().getNamedQuery("OtnPhotonicxcroute.findByPtpId").setParameter("ptpid", tpid).list();
    if ((routes == null) || (routes.isEmpty()))
      return false;
    return true;
  }

  /**
   * rc.sncid must be non-null, since intValue is called on it to match the SNC id of the SNC
   * component.
   */
  private List<OtnPhotonicxc> getPhotonicXCsUsingRouteComponentSNCid(RouteComponent rc) {
    List<OtnPhotonicxc> pxcs = null;

    Filter f = Filter.eq("snccomponent.sncid", rc.sncid.intValue());
    pxcs = getOtnGenericService().get(OtnPhotonicxc.class, f);
    return pxcs;
  }

  /**
   * Reads the cross-connection rows for rc, turns each run of consecutive TPs into internal links
   * in holder, and for fake links prunes the links not on a path between the link's ends. When
   * nothing can be expanded, rc is added as a plain link instead.
   */
  @Transactional(readOnly = true, value = "otnAsonTransactionManager")
  public void processPhotonicXC(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc) {
    Logger lg = getLogger();

    // Check if this is enclosed SNC of OCH XC.. if so, ignore the XC processing...
    lg.debug("Checking if SNC id {} is already processed for the OCH XC...", rc.sncid);
    // processedSncIds receives an SNC id only when the SNC-id fallback below finds rows, so later
    // components of the same SNC are skipped and their links are not built twice.
    if (holder.processedSncIds.contains(rc.sncid)) {
      lg.debug("SNC ID in Route component is already processed... ignoring this Route component: {}", rc);
      return;
    }
    // A fake link with either end absent from every cross-connection route cannot be expanded, so
    // it is kept unchanged.
    if (rc.isFakeLinkForCR && (!hasPtpAssociationInXCRoute(rc.getSrcPtpId()) || !hasPtpAssociationInXCRoute(rc.getSinkPtpId()))) {
      lg.debug("fake link cannot be exploded properly");
      holder.addRouteComponent(rc);
      return;
    }
    List<PxcData> pxcss = null;
    // Rows come back ordered by pxcid and then rteseqnum, so each list in pxcMaps holds one
    // cross-connection's TPs in route order.
    pxcss = this.getPxcsBySnccId(rc.snccid, rc.srcNeModel);
    // HashMap leaves the order of pxcids undefined; only the order inside each list matters for
    // building links.
    HashMap<Long, List<PxcData>> pxcMaps = new HashMap<Long, List<PxcData>>();
    // When rows come back by SNCC id they are filed under their own pxcid, keeping route order.
    for (PxcData pxcRow : pxcss) {
      pxcMaps.computeIfAbsent(pxcRow.getPxcId(), k -> new ArrayList<PxcData>()).add(pxcRow);
    }
    // Both getPxcsBy methods return an empty list, not null, when nothing matches; an empty SNCC
    // result falls back to the SNC id lookup.
    if (pxcss == null || pxcss.size() == 0) {
      // This runs only when the SNCC lookup gave no rows. It matches every SNC component of the
      // SNC, so it may return several cross-connections.
      pxcss = this.getPxcsBySncId(rc.sncid, rc.srcNeModel);
      if (pxcss != null && pxcss.size() > 0) {
        // As with the SNCC rows, each row is filed under its own pxcid, keeping route order.
        for (PxcData pxc : pxcss) {
          pxcMaps.computeIfAbsent(pxc.getPxcId(), k -> new ArrayList<PxcData>()).add(pxc);
        }
      }
      // When the fallback finds exactly one cross-connection, rc itself is also added as a link,
      // alongside the internal links built below.
      if (pxcMaps != null && pxcMaps.size() == 1) {
        holder.addRouteComponent(rc);
      }
      lg.debug("Retrieved Photonic XC for SNCid: {}, as: {}, length: {}", rc.sncid, pxcss, pxcss != null ? pxcss.size() : "null");
      if (pxcss == null || pxcss.size() == 0) {
        lg.warn("No Photonic XC retrieved using sncid or snccid of Route Component: {}", rc);

      } else {
        holder.processedSncIds.add(rc.sncid);
      }
    }
    lg.debug("Got the Photonic XCs for RouteComponent, size: {}", pxcss.size());
    // Collects both key orientations of every internal link created for this component, so that
    // links off every path can be removed for fake links.
    List<String> pxcRoutesForFakeXC = new ArrayList<String>(); // for (fake) cross-connections
    if (pxcss == null || pxcss.size() <= 0) {
      lg.error("Unable to retrieve Photonic XC for the routecomponent: {}. Adding Photonic XC endpoint as is as link in route...", rc);
      holder.addRouteComponent(rc);
    } else {
      // Since we got the PXC, lets process them...
      boolean pxcRouteAdded = false;
      if (pxcMaps != null && pxcMaps.size() > 0) {
        pxcRouteAdded = false;
        // Parse through the retrieved PXC Routes and map them to routecomponents.
        for (Map.Entry<Long, List<PxcData>> entry : pxcMaps.entrySet()) {
          if (entry.getValue() != null && entry.getValue().size() > 0) {
            // Reset for each pxcid, so a link never joins TPs of two different cross-connections.
            OtnTp previousTp = null;
            for (PxcData pxc : entry.getValue()) {
              Long pxcid = pxc.getPxcId();
              lg.debug("Photonic XC Route retrieved for xcid; {} as: {}", pxc.getPxcId(), pxc);
              if (pxcid != null && pxcid > 0) {
                lg.debug("PXC Route Details start: ");
                // Since we have more than tp, lets create links between them...
                if (previousTp != null) {
                  // For example, rows of one pxcid with TP ids 10, 20 and 30 produce links 10→20
                  // and 20→30. They record the keys "10:20", "20:10", "20:30" and "30:20".
                  OtnTp nextOtnTp = mapPxcTpToOtnTp(pxc, rc);
                  if (!isRouteLinkThatIsAlreadyIncluded(routeResp, holder, rc, previousTp, nextOtnTp)) {
                    // Create PXC Internal link for the route..
                    lg.debug("Creating PXC Route Link between: {} and {}", previousTp, nextOtnTp);
                    createPXCInternalRouteLink(routeResp, holder, rc, previousTp, nextOtnTp);
                    // Keys use the same "src:sink" TP id format that createPXCInternalRouteLink
                    // looks up in ptp2ptpRCMap.
                    String linkIdAZ = previousTp.getTpid() + ":" + pxc.getTpId();
                    String linkIdZA = pxc.getTpId() + ":" + previousTp.getTpid();
                    pxcRoutesForFakeXC.add(linkIdAZ);
                    pxcRoutesForFakeXC.add(linkIdZA);
                  } else {
                    lg.debug("Skipping.  Already have link(s) similar to PXC Route Link between: {} and {}", previousTp,
                        pxc.getTpId());
                  }
                }
                // For next iteration...
                previousTp = mapPxcTpToOtnTp(pxc, rc);
              }
            }
            // Set once any pxcid has a non-empty list, even when every link of that list was
            // skipped as already included.
            pxcRouteAdded = true;
          }
        }
      }
      // Scratch map passed to both getAllSimplePaths calls, so the A-Z and Z-A searches share it.
      Map<String, Ptp2PtpRouteComponent> processedLinks = new HashMap<String, Ptp2PtpRouteComponent>();

      if (rc.isFakeLinkForCR) {
        // removeAll compares each path entry with the collected key strings. A created link whose
        // key appears on any found path is therefore kept, and the remaining keys are removed from
        // holder below.
        List<List<String>> simplepathAZ = holder.getAllSimplePaths(rc.getSrcPtpId(), rc.getSinkPtpId(), processedLinks);
        lg.debug("Number of simple paths between {} and {} is {}", rc.getSrcPtpId(), rc.getSinkPtpId(), simplepathAZ.size());
        List<List<String>> simplepathZA = null;
        // Only bidirectional fake links (direction 2) also search from sink to source.
        if (rc.direction == 2) {
          simplepathZA = holder.getAllSimplePaths(rc.getSinkPtpId(), rc.getSrcPtpId(), processedLinks);
        }
        if (lg.isDebugEnabled()) {
          lg.debug("Number of simple paths between{} and {} is {}", rc.getSinkPtpId(), rc.getSrcPtpId(), (simplepathZA != null ? simplepathZA.size() : 0));
        }
        if ((simplepathAZ != null) && (simplepathAZ.size() > 0)) {
          for (List<String> each : simplepathAZ) {
            pxcRoutesForFakeXC.removeAll(each);
          }
        }
        if ((simplepathZA != null) && (simplepathZA.size() > 0)) {
          for (List<String> each : simplepathZA) {
            pxcRoutesForFakeXC.removeAll(each);
          }
        }
        // A unidirectional fake link with no A-Z path is kept as a plain link. For direction 2 it
        // is kept when a path list is null or neither direction has a path.
        if (rc.direction == 1 && (simplepathAZ != null && simplepathAZ.size() == 0)) {
          holder.addRouteComponent(rc);
        } else if (rc.direction == 2 && (simplepathAZ == null || simplepathZA == null
            || (simplepathAZ.size() == 0 && simplepathZA.size() == 0))) {
          holder.addRouteComponent(rc);
        }
        // Each internal link of this component that lies on no found path is removed, in both
        // orientations.
        for (String key : pxcRoutesForFakeXC) {
          holder.removePtpLink(key);
        }
      }
      // Reached when no pxcid had rows, so rc is kept as a plain link rather than being dropped
      // from the route.
      if (!pxcRouteAdded) {
        lg.error("Unable to retrieve Photonic XC Route for the routecomponent: {}. Adding Photonic XC endpoint as is as link in route...", rc);
        holder.addRouteComponent(rc);
      }
    }
  }

  /**
   * Prefers the tracer from LogHolder and falls back to this class's logger when that is null.
   * Methods call it each time instead of caching a logger.
   */
  protected Logger getLogger() {
    Logger lg = LogHolder.getTracer();
    if (lg == null) {
      lg = LoggerFactory.getLogger(getClass());
    }
    return lg;
  }

  /**
   * Returns false unless both TP ids already have TPData in the response. After that, only a
   * source whose native name contains "MVAC" can count as already included.
   */
  public boolean isRouteLinkThatIsAlreadyIncluded(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc, OtnTp srcTp, OtnTp sinkTp) {
    boolean linkExists = false;
    if (!(routeResp.getTpDataMap().containsKey(srcTp.getTpid()) && routeResp.getTpDataMap().containsKey(sinkTp.getTpid()))) {
      return linkExists;
    }
    if (srcTp.getTpnativename().contains("MVAC")) {
      linkExists = existsPartialRouteWithEndpoints(routeResp, holder, rc, srcTp, sinkTp);
    }
    return linkExists;
  }

  private boolean existsPartialRouteWithEndpoints(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc, OtnTp srcTp, OtnTp sinkTp) {
    boolean rtnVal = false;

    // Non-null here, because the only caller checked first that the source id is in the TP map.
    TPData otn_srcTp = routeResp.getTpDataMap().get(srcTp.getTpid());
    for (String s : holder.getPtp2ptpRCMap().keySet()) {

    }
    // Matches names containing MVAC that end in a dash, digits, a dash, digits, a dash and a G
    // followed by digits. A match returns true whatever the sink or holder holds.
    String patternMvacPort = "^.*MVAC.*-[0-9]*-[0-9]*-G[0-9]*";
    if (otn_srcTp.matchesTPName(patternMvacPort)) {
      return true;
    }

    return rtnVal;
  }

  /**
   * Makes sure both TPs have TPData in the response. It then builds a unidirectional component
   * that copies rc's hierarchy and SNC fields and takes its endpoints from the two TPs. Finally it
   * adds that component to holder or merges it with an existing link.
   */
  public void createPXCInternalRouteLink(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc, OtnTp srcTp, OtnTp sinkTp) {
    Logger lg = getLogger();

    // Create or Append the PXC link in Route Response
    if (!routeResp.getTpDataMap().containsKey(srcTp.getTpid())) {
      TPData srcTpdata = mapOtnTpToTPData(srcTp);
      routeResp.getTpDataMap().put(srcTp.getTpid(), srcTpdata);
    }
    if (!routeResp.getTpDataMap().containsKey(sinkTp.getTpid())) {
      TPData sinkTpdata = mapOtnTpToTPData(sinkTp);
      routeResp.getTpDataMap().put(sinkTp.getTpid(), sinkTpdata);
    }

    RouteComponent pxcRc = new RouteComponent();
    // Type 102 marks the links built here; the checks on existing links below treat 102 links
    // differently from all others.
    pxcRc.setRcType(102);
    pxcRc.nccDirection = 1;
    pxcRc.direction = 1;
    pxcRc.routeProtectionType = rc.routeProtectionType;

    pxcRc.protectionHierarchy = rc.protectionHierarchy;
    pxcRc.connectionHierarchy = rc.connectionHierarchy;
    pxcRc.connectionRateHierarchy = rc.connectionRateHierarchy;
    pxcRc.frequencyHierarchy = rc.frequencyHierarchy;
    pxcRc.segmentIdHierarchy = rc.segmentIdHierarchy;
    pxcRc.segmentid = rc.segmentid;
    pxcRc.frequency = rc.frequency;
    pxcRc.connectionId = rc.connectionId;
    pxcRc.isAsonGMRElink = rc.isAsonGMRElink;
    pxcRc.isFakeLinkForCR = rc.isFakeLinkForCR;
    pxcRc.sncState = rc.sncState;
    pxcRc.sncid = rc.sncid;
    pxcRc.lccid = rc.lccid;
    pxcRc.rcid = rc.rcid;
    pxcRc.sncType = rc.sncType;
    pxcRc.sncUserLabel = rc.sncUserLabel;
    pxcRc.sncDiscrepancyMark = rc.sncDiscrepancyMark;
    pxcRc.isFixedSnc = rc.isFixedSnc;
    pxcRc.sncRate = rc.sncRate;
    // PTP and TP ids both take the one tpid, because the cross-connection route rows carry a
    // single TP id per hop.
    pxcRc.srcNeid = srcTp.getNeid().longValue();
    pxcRc.srcNodeId = srcTp.getNode().getHandle();
    pxcRc.srcPtpId = srcTp.getTpid();
    pxcRc.srcTpid = srcTp.getTpid();
    pxcRc.sinkNeid = sinkTp.getNeid().longValue();
    pxcRc.sinkNodeId = sinkTp.getNode().getHandle();
    pxcRc.sinkTpid = sinkTp.getTpid();
    pxcRc.sinkPtpId = sinkTp.getTpid();

    Ptp2PtpRouteComponent pxcPtpLink = new Ptp2PtpRouteComponent();
    pxcPtpLink.setPtpLinkRouteComponent(pxcRc);
    // Records rc as the origin of this internal link.
    pxcPtpLink.addChildRouteComponentId(rc.rcid);

    String linkKey = srcTp.getTpid() + ":" + sinkTp.getTpid();
    String linkReverseKey = sinkTp.getTpid() + ":" + srcTp.getTpid();

    String key = linkKey;
    // An existing same-direction link of another type passes its child ids to the new link. The
    // new link is added only when the old one was unidirectional; an existing type 102 link is
    // left as is.
    if (holder.ptp2ptpRCMap.containsKey(key)) {
      Ptp2PtpRouteComponent oldLink = holder.ptp2ptpRCMap.get(key);
      lg.debug("Found existing link in route for OCH XC Route expansion... existing link: {}, OCH XC Link: {}", oldLink, pxcPtpLink);
      if (oldLink.getPtpLinkRouteComponent().getRcType() != 102) {
        // Append child route component ids of the older link..
        lg.debug("Existing link is not for OCH XC... Replacing that with OCH XC Internal Fiber...{}", oldLink);
        pxcPtpLink.addChildRouteComponentIds(oldLink.getChildRouteComponentIds());
        if (oldLink.getPtpLinkRouteComponent().direction == 1) {
          holder.addPtpRouteComponent(pxcPtpLink);
        }
      } else {
        lg.warn("Ignored OCH XC Route link as route already contains the link...");
      }
    } else if (holder.ptp2ptpRCMap.containsKey(linkReverseKey)) {
      // For example, building 10→20 while "20:10" exists lands here. The new link is never added;
      // at most the reverse link is made bidirectional and the edge is added to the holder's
      // graph.
      key = linkReverseKey;
      Ptp2PtpRouteComponent oldLink = holder.ptp2ptpRCMap.get(key);
      lg.debug("Found existing link in route for OCH XC Route expansion in reverse direction. Existing link: {}, OCH XC Link: {}", oldLink, pxcPtpLink);
      if (oldLink.getPtpLinkRouteComponent().getRcType() != 102) {
        // Append child route component ids of the older link..
        lg.debug("Existing link is not for OCH XC... Replacing that with OCH XC Internal Fiber...{}", oldLink);
        pxcPtpLink.addChildRouteComponentIds(oldLink.getChildRouteComponentIds());
        if (oldLink.getPtpLinkRouteComponent().direction == 1) {
          // If the old link was in one-direction, make it bidirectional as we have the new link...
          oldLink.getPtpLinkRouteComponent().direction = 2;
          holder.addEdgeToGraph(srcTp.getTpid(), sinkTp.getTpid());
        }
      } else {
        // Both the links are of type PXC... so make it bidirectional
        oldLink.getPtpLinkRouteComponent().nccDirection = 2;
        oldLink.getPtpLinkRouteComponent().direction = 2;
        lg.debug("OCH XC Route Link made bidirectional... as a reverse link exist already: {}", oldLink);
        holder.addEdgeToGraph(srcTp.getTpid(), sinkTp.getTpid());
      }
    } else {
      // Else add into the map for processing...
      holder.addPtpRouteComponent(pxcPtpLink);
    }
  }

  /**
   * Joins photonicxc, photonicxcroute, tp and equipment for one SNC component id, ordered by pxcid
   * and route sequence. It returns an empty list, never null, for a null or non-positive id or
   * when no rows match.
   */
  public List<PxcData> getPxcsBySnccId(Long snccId, String neModel) {
    Logger lg = getLogger();

    List<PxcData> pxcList = new ArrayList<PxcData>();

    if (snccId != null && snccId > 0) {
      lg.debug("getPxcsBySnccId: snccId = {}", snccId);
      String oneNeQueryParam = " ";
      String oneNeQuery = "";
      // NE models starting with the same prefixes as One_Ne_Model or OneLM1_Ne_Model get a left
      // join that adds a ninth column with the physical card name. The left join keeps TPs without
      // that parameter, leaving the column null, while the inner joins drop hops whose TP or
      // equipment row is missing.
      if (neModel != null && !neModel.isEmpty() && (neModel.startsWith("1830ONE") || neModel.startsWith("LM1"))) {
        // Add the query for the physical card name and it is present in tp parameters (1712)...
        oneNeQuery =
            "left join tpparameters tpparams on (xcroute.ptpid = tpparams.tpid and tpparams.parametername = " + TP_Parameter_PhysicalCardName + ") ";
        oneNeQueryParam = ", tpparams.networkparametervalue ";
      }

      String queryString = "select xcroute.pxcid, xcroute.ptpid, tp.tpdisplaylabel, "
          + "tp.tpnativename, tp.tpprimaryrate, tp.effectiverate, eqp.cardname, eqp.equipid " + oneNeQueryParam + "from photonicxc pxc "
          + "inner join photonicxcroute xcroute on (pxc.pxcid = xcroute.pxcid) "
          + "inner join tp on (xcroute.ptpid = tp.tpid) " + "inner join equipment eqp on (tp.equipid = eqp.equipid) "
          + oneNeQuery + "where pxc.snccid = :snccid order by xcroute.pxcid, xcroute.rteseqnum";

      lg.debug("queryString: {}", queryString);
      // The id is bound as a parameter, while the constant and model-driven fragments are
      // concatenated into the SQL text.
      Query query = sessionFactory.getCurrentSession().createNativeQuery(queryString).setParameter("snccid", snccId);

      List<?> lst = query.getResultList();
      if (lst.size() > 0) {
        for (int j = 0; j < lst.size(); j++) {
          // Each row is an Object[] in the select column order that mapPxcRow expects.
          PxcData data = mapPxcRow((Object[]) lst.get(j));
          pxcList.add(data);
        }
      }
      lg.debug("Received Photonicxc for snccId: {} return pxcList via native query:: {}", snccId, pxcList);
    }
    return pxcList;
  }

  /**
   * Same columns and ordering as getPxcsBySnccId, but it starts from snccomponent. It therefore
   * returns the rows of every SNC component belonging to the SNC, with the same empty-list rules.
   */
  public List<PxcData> getPxcsBySncId(Long sncId, String neModel) {
    Logger lg = getLogger();

    List<PxcData> pxcList = new ArrayList<PxcData>();
    if (sncId != null && sncId > 0) {
      lg.debug("getPxcsBySncId: snccId = {}", sncId);
      String oneNeQueryParam = " ";
      String oneNeQuery = "";
      if (neModel != null && !neModel.isEmpty() && (neModel.startsWith("1830ONE") || neModel.startsWith("LM1"))) {
        // Add the query for the physical card name and it is present in tp parameters (1712)...
        oneNeQuery =
            "left join tpparameters tpparams on (xcroute.ptpid = tpparams.tpid and tpparams.parametername = " + TP_Parameter_PhysicalCardName + ") ";
        oneNeQueryParam = ", tpparams.networkparametervalue ";
      }

      String queryString =
          "select xcroute.pxcid, xcroute.ptpid, tp.tpdisplaylabel, "
              + "tp.tpnativename, tp.tpprimaryrate, tp.effectiverate, eqp.cardname, eqp.equipid " + oneNeQueryParam + "from snccomponent sncc "
              + "inner join photonicxc pxc on (pxc.snccid = sncc.snccomponentid) "
              + "inner join photonicxcroute xcroute on (pxc.pxcid = xcroute.pxcid) "
              + "inner join tp on (xcroute.ptpid = tp.tpid) " + "inner join equipment eqp on (tp.equipid = eqp.equipid) "
              + oneNeQuery + "where sncc.sncid = :sncid order by xcroute.pxcid, xcroute.rteseqnum";

      lg.debug("queryString: {}", queryString);
      Query query = sessionFactory.getCurrentSession().createNativeQuery(queryString).setParameter("sncid", sncId);

      List<?> lst = query.getResultList();
      if (lst.size() > 0) {
        for (int j = 0; j < lst.size(); j++) {
          PxcData data = mapPxcRow((Object[]) lst.get(j));
          pxcList.add(data);
        }
      }
      lg.debug("Received Photonicxc for sncId: {} return pxcList via native query: {}", sncId, pxcList);
    }
    return pxcList;
  }

  /**
   * Maps columns by position. pxcid, tpid and primary rate must be non-null, because they are
   * unboxed through Number. Card name and equipment id are optional, and index 8 is present only
   * when the physical card name join was added.
   */
  public PxcData mapPxcRow(Object[] rs) {
    PxcData ncp = new PxcData();
    ncp.setPxcId(((Number) rs[0]).longValue());
    ncp.setTpId(((Number) rs[1]).longValue());
    ncp.setTpDisplayLabel((String) rs[2]);
    ncp.setTpNativeName((String) rs[3]);
    ncp.settpPrimaryRate(((Number) rs[4]).longValue());
    ncp.setTpEffectiveRate((String) rs[5]);
    if (rs[6] != null)
      ncp.setCardName((String) rs[6]);
    if (rs[7] != null)
      ncp.setEquipId(((Number) rs[7]).longValue());
    if (rs.length > 8 && rs[8] != null)
      ncp.setPhysicalCardName((String) rs[8]);
    return ncp;
  }

  // Create a mapping function for the OTNTP to TPData
  protected TPData mapOtnTpToTPData(OtnTp tp) {
    Logger lg = getLogger();
    if (lg.isDebugEnabled()) {
      lg.debug("Mapping OTNTP to TPData: {}", tp.toString());
    }
    TPData tpData = new TPData();
    tpData.neId = tp.getNeid().intValue();
    tpData.neName = tp.getNode().getName();
    tpData.ptpName = tp.getTpnativename(); // Use tpname as we do not have ptpname
    tpData.tpName = tp.getTpnativename(); // Use tpname as we do not have ptpname
    if ((tp.getEqpt() != null)) {
      tpData.cardName = tp.getEqpt().getCardName();
      List<OtnTpParameter> tpParams = tp.getTpparameters();
      if (tpParams != null && tpParams.size() > 0) {
        for (ListIterator<OtnTpParameter> iter = tpParams.listIterator(); iter.hasNext();) {
          final OtnTpParameter tpparam = iter.next();
          // Only the first matching parameter is used, because of the break below.
          if (tpparam.getId().getParametername().intValue() == TP_Parameter_PhysicalCardName) {
            String pCardName = tpparam.getNetworkparametervalue();
            pCardName = pCardName.substring(0, (pCardName.length() - 4));
            // Now set user friendly name for the card along with OTU card
            tpData.cardName = pCardName + "/" + tp.getEqpt().getCardName();
            if (lg.isDebugEnabled()) {
              lg.debug("Found physical card name = {} setting name as {}", pCardName, tpData.cardName);
            }
            break;
          }
        }
      }
    }
    // tpType is always 0 for TPData built here.
    tpData.tpType = 0;
    tpData.tpDisplayLabel = tp.getTpdisplaylabel();
    tpData.tpId = tp.getTpid();
    tpData.effectiveRate = tp.getEffectiverate();
    tpData.layerRate = tp.getTpprimaryrate().getId();
    return tpData;
  }

  // Create a mapping function for the PXC TP info to OtnTp object
  protected OtnTp mapPxcTpToOtnTp(PxcData pxc, RouteComponent rc) {
    Logger lg = getLogger();
    lg.debug("Mapping PXCTPinfo to OtnTp: {}", pxc);
    OtnTp tpData = new OtnTp();
    tpData.setTpid(pxc.getTpId());
    tpData.setNeid(rc.getSrcNeid().intValue());

    OtnNode node = new OtnNode();
    node.setName(rc.srcNeName);
    node.setHandle(rc.srcNodeId);
    tpData.setNode(node);
    tpData.setTpnativename(pxc.getTpNativeName());
    tpData.setTpdisplaylabel(pxc.getTpDisplayLabel());
    tpData.setEffectiverate(pxc.getTpEffectiveRate());
    tpData.setTpcardname(pxc.getCardName());

    OtnEquipment eqp = new OtnEquipment();

    // Equipment id is optional in the row; without it only the card name is set on the equipment.
    if (pxc.getEquipId() != null) {
      eqp.setEquipid(pxc.getEquipId());
      tpData.setEquipid(pxc.getEquipId().intValue());
    }
    eqp.setCardName(pxc.getCardName());
    tpData.setEqpt(eqp);
    tpData.setTpprimaryrate(pxc.getTpPrimaryRate().intValue());

    if (pxc.getPhysicalCardName() != null && pxc.getPhysicalCardName() != "" && !pxc.getPhysicalCardName().isEmpty()) {
      // Create the TP parameter
      OtnTpParameter tpParams = new OtnTpParameter();
      OtnTpParameterPK tpParamsPK = new OtnTpParameterPK();
      List<OtnTpParameter> paramsList = new ArrayList<OtnTpParameter>();
      tpParams.setTpid(tpData.getTpid());
      tpParamsPK.setTpid(tpData.getTpid());
      tpParamsPK.setParametername(TP_Parameter_PhysicalCardName);
      tpParams.setParametername(TP_Parameter_PhysicalCardName);
      tpParams.setNetworkparametervalue(pxc.getPhysicalCardName());
      tpParams.setId(tpParamsPK);
      paramsList.add(tpParams);
      tpData.setTpparameters(paramsList);
    }

    return tpData;
  }

  /**
   * Same prefixes as the literals tested in getPxcsBySnccId and getPxcsBySncId.
   */
  public static final String One_Ne_Model = "1830ONE";
  public static final String OneLM1_Ne_Model = "LM1";

  /**
   * Returns the text before the first dash, for example "ABC-1-2" gives "ABC". A null, empty or
   * dashless name gives "", and "-1" also gives "".
   */
  public static String getTpCardName(Long tpId, String tpName) {
    if (StringUtils.isEmpty(tpName)) {
      return "";
    } else if (tpName.indexOf("-") < 0) {
      return "";
    } else {
      return tpName.substring(0, tpName.indexOf("-"));
    }

  }

  /**
   * Tries the TP name first and then a non-blank PTP name. For example, TP name "OCH-1-2" yields
   * "OCH", which is invalid, so PTP name "ABC-1-3" then yields "ABC". It returns null when neither
   * name gives a valid card name, and "" only for a null tpData.
   */
  public static String getTpCardName(TPData tpData) {
    if (tpData == null) {
      return "";
    }
    String cardname = getTpCardName(Long.valueOf(tpData.getTpId()), tpData.getTpName());

    if (!isValidCardName(cardname)) {
      if (tpData.getPtpName() != null && tpData.getPtpName().trim().length() > 0) {
        cardname = getTpCardName(Long.valueOf(tpData.getTpId()), tpData.getPtpName());
      }
    }

    if (isValidCardName(cardname)) {
      return cardname;
    }

    return null;
  }

  /**
   * Invalid when null, blank, or starting with OCH, OTU or ODU.
   */
  private static boolean isValidCardName(String cardname) {
    if (cardname == null || cardname.startsWith("OCH") || cardname.startsWith("OTU") || cardname.startsWith("ODU")) {
      return false;
    } else {
      if (cardname.trim().length() > 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Overwrites each card name in place, so an entry can end up with null. A null list throws.
   */
  public static void setTpCardName(List<TPData> tpDatas) {
    for (TPData tp : tpDatas) {
      tp.setCardName(getTpCardName(tp));
    }
  }

  /**
   * Loads one connection through the named query's uniqueResult; null means no match. Any
   * exception is logged and swallowed, and whatever nc held at that point is returned.
   */
  @Transactional(readOnly = true, value = "otnAsonTransactionManager")
  public OtnNetworkconnection getNetworkConnection(Long connectionId) {
    Logger lg = getLogger();

    OtnNetworkconnection nc = null;
    try {
      Query query = sessionFactory.getCurrentSession().getNamedQuery("OtnNetworkconnection.findOne");
      query.setParameter("connectionid", connectionId);
      nc = (OtnNetworkconnection) query.uniqueResult();
      if (nc != null) {
        lg.debug("Got Network connection object for connection id: {} - as {}", connectionId, nc);
        List<OtnNccomponent> nccs = nc.getNccomponents();
        if (nccs != null) {
          for (OtnNccomponent ncc : nccs) {
            // Source and sink TPs of each NCC must be non-null here; otherwise the exception is
            // caught and logged below.
            lg.debug("NCC: src PTP id: {}, Sink PTP id: {}", ncc.getSrcTp().getPtpid(), ncc.getSinkTp().getPtpid());
            lg.debug("NCC: src TP id: {}, sink TP id: {}", ncc.getSrcTp().getTpid(), ncc.getSinkTp().getTpid());
            lg.debug("NCC: src TP id: {}, sink TP id: {}", ncc.getSrctpid(), ncc.getSinktpid());
          }
        }
      } else {
        lg.debug("No Network connection found for connection id: {}", connectionId);
      }
    } catch (Exception ex) {
      lg.error("Exception caught in getting network connection: {}", connectionId, ex);
    }
    return nc;
  }
}
