package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ConnectionDirectionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LayoutTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LinkTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncShapeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.PortNetworkPositionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.ComponentModelStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetBaseLinkImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLLink;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLinkRootModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLinkSequence;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetNCCModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPGModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCCModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCCModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmSonetModelRelationshipBuilder {
    public static final String _NAME  = "ModelRelationshipBuilder";
    public static final int LEFT_SIDE = 0;
    public static final int RIGHT_SIDE = 1;
    public static final String SRC_PORT = "A";
    public static final String SNK_PORT = "Z";
    static Logger log = LoggerFactory.getLogger(WdmSonetModelRelationshipBuilder.class);

    private WdmSonetModelRelationshipBuilder () {
    }

    /**
     * The order matters: ports need their nodes before link placement, SNCs must be on nodes
     * before internal-link checks, and link parents and the root's links must exist before ports
     * are attached to links.
     */
    public static void buildComponentModelRelationships (
                                               WdmSonetGLComponentManager compManager) {
        buildNodeToPortRelationship (compManager);
        buildSNCToSNCCRelationship (compManager);
        buildSNCToNodeRelationship (compManager);
        buildLinkRelationships (compManager);
        buildPortToLinkRelationships (compManager);
        buildProtectionGroupToPortRelationship (compManager);
    }

    private static void buildNodeToPortRelationship (
                                               WdmSonetGLComponentManager compManager) {
        Enumeration omsEnum = compManager.getComponentModelStore ().getComponentModels (
                                    WdmSonetPortModel.LOOKUP_TYPE);
        WdmSonetPortModelImpl port = null;
        while (omsEnum.hasMoreElements ()) {
            port = (WdmSonetPortModelImpl)omsEnum.nextElement ();
            // Ports that already have a node are left untouched; the domain flag is pushed to the
            // node only when a node is first assigned.
            if (port.getNode() == null) {
                port.setNode (compManager.getNodeModel (port.getNodeKey()));
                if (port.getNode() != null && port.isInDomain() == false) {
                    (port.getNode()).setIsInDomain (false);
                }
            }
        }
    }

    private static void buildSNCToSNCCRelationship (
                                               WdmSonetGLComponentManager compManager) {
        ComponentModelStore modelStore = compManager.getComponentModelStore ();
        Enumeration snccs = modelStore.getComponentModels (WdmSonetSNCCModel.LOOKUP_TYPE);
        WdmSonetSNCCModelImpl sncc = null;
        WdmSonetSNCModel snc = null;

        while (snccs.hasMoreElements ()) {
            sncc = (WdmSonetSNCCModelImpl)snccs.nextElement ();

            // SNC lookup is by the decimal string of the SNCC's SNC key; an SNCC whose SNC is not
            // in the store keeps its current SNC model.
            snc = (WdmSonetSNCModel)modelStore.getComponentModel (WdmSonetSNCModel.LOOKUP_TYPE, String.valueOf( sncc.getSNCKey ()) );
            if (snc != null) {
                sncc.setSNCModel (snc);
            }
        }
    }

    private static boolean isPortInSNC (
                                               WdmSonetGLComponentManager compManager,
                                               WdmSonetPortModel portModel) {
        WdmSonetSNCModel thisSnc = null;
        String nodeKey = portModel.getNodeKey ();
        WdmSonetGLNodeModelImpl nodeModel = (WdmSonetGLNodeModelImpl)compManager.getNodeModel (nodeKey);

        if (nodeModel == null) {
            return false;
        } // nodeModel

        WdmSonetSNCModel[] sncs = nodeModel.getSNCs ();

        for (int i = 0; i < sncs.length; i++) {
            thisSnc = sncs [i];

            // A node with no SNCs returns false; the lookup is by the port's node key, not by its
            // assigned node.
            if (thisSnc.isPortInSNC (portModel.getKey ())) {
                return true;
            }
        } // for i
        return false;
    }

    protected static void buildPortToLinkRelationships (
                                               WdmSonetGLComponentManager compManager) {
        WdmSonetLinkRootModel root = compManager.getLinkRootModel ();
        WdmSonet_glEnum_LayoutTypeEnum layoutType = WdmSonet_glEnum_LayoutTypeEnum.GL_NA;
        if (root == null) {
            layoutType = WdmSonet_glEnum_LayoutTypeEnum.GL_NA;
        }
        else {
            layoutType = root.getLayoutType ();
        }


        // create relationship between port and SNCC
        createPortToSNCCRelationship (compManager,
                                      compManager.getSNCCModels ());

        // Cross-connect layouts only need the port to SNCC links made above; no link placement is
        // done.
        if (layoutType == WdmSonet_glEnum_LayoutTypeEnum.GL_CROSSCONNECT) {
            return;
        }

        WdmSonetGLLink links[] = new WdmSonetGLLink[0];
        WdmSonetNCCModelImpl nccLink      = null;
        WdmSonetLCCModelImpl linkModel    = null;

        if (root != null) {
            links = root.getLinks ();
        }
            // fragmented route
        if (compManager.isFragmentedConnection ()) {
            for (int i = 0; i < links.length; i++) {
                WdmSonetGLLink link = links [i];
                if (link instanceof WdmSonetLCCModelImpl) {
                    linkModel = (WdmSonetLCCModelImpl)link;
                    WdmSonetLCCModel[] lms = {linkModel};
                    // create relationship between port and LCC
                    createPortToLCCRelationship (compManager,
                                                lms);
                } // if
            } // for

            createFragmentedPortToNodeRelationship (compManager);
        } // if fragmented
        else {
            // connection exists
            for (int i = 0; i < links.length; i++) {
                // In a non-fragmented connection every root link must be an NCC, or this cast
                // throws.
                nccLink = (WdmSonetNCCModelImpl)links [i];
                // create relationship between port and NCC
                createPortToNCCRelationship (compManager, nccLink);
                // create relationship between port and LCC
                createPortToLCCRelationship (compManager, nccLink.getOrderedLCCs());
            } //for

            Enumeration omsEnum = compManager.getComponentModelStore ().getComponentModels (
                                        NodeModel.LOOKUP_TYPE);
            WdmSonetGLNodeModelImpl nodeModel = null;

            // Every node without internal links disables merging of left and right ports and then
            // tops up leftover ports on all such nodes, not just this one.
            while (omsEnum.hasMoreElements ()) {
                nodeModel = (WdmSonetGLNodeModelImpl)omsEnum.nextElement ();
                setConfigurationIfNodeHasNoLinks (nodeModel, compManager);
            }
        } // else
    }

    public static void setConfigurationIfNodeHasNoLinks (WdmSonetGLNodeModelImpl nodeModel, WdmSonetGLComponentManager compManager) {
            if (nodeHasNoLinks (nodeModel)) {
                nodeModel.setAllowMergeOfLRPorts (false);
                addRemainingPortsToNodes (compManager, false);
            }
    }
    private static void createFragmentedPortToNodeRelationship (
                                               WdmSonetGLComponentManager compManager) {
        if (compManager.isFragmentedConnection () == false) {
            return;
        }

        addRemainingPortsToNodes (
                                                compManager, true);
    }

    /**
     * This method loops through all the node models and for each node point
     * it ascertains whether it has any links coming into/leaving from
     * that node point. If there are none then here is where we
     * add all the ports to that side of it.
     * @param compManager Component manager
     * @param isFragmentedConn Fragmented connections are handled differently from
     * non fragmented connections.
     */
    private static void addRemainingPortsToNodes (WdmSonetGLComponentManager compManager,
                                                 boolean isFragmentedConn) {
        Enumeration nvs = compManager.getComponentModelStore ().getComponentModels (NodeModel.LOOKUP_TYPE);
        WdmSonetGLNodeModel nodeModel = null;
        while (nvs.hasMoreElements ()) {
            nodeModel = (WdmSonetGLNodeModel)nvs.nextElement ();
            if (nodeHasNoLinks (nodeModel)) {
                addRemainingPortsToNode (compManager, nodeModel, isFragmentedConn);
            }
        }
    }

    private static void addRemainingPortsToNode (
                                               WdmSonetGLComponentManager compManager,
                                               WdmSonetGLNodeModel nodeModel,
                                               boolean isFragmentedConn) {
        WdmSonetPortModel[] allPortModels = compManager.getPortModelsForNodeModel (nodeModel);

        if (allPortModels == null) {
            return;
        }

        // Source and Sink ports first
        final String aNodeName = compManager.getHeaderField("aNodeName");
        List<WdmSonetPortModel> filteredPorts = new ArrayList<WdmSonetPortModel> ();
        WdmSonetPortModel a1 = null;
        WdmSonetPortModel a2 = null;
        WdmSonetPortModel z1 = null;
        WdmSonetPortModel z2 = null;

        String a1PortId   = compManager.getHeaderField("fromPortId1");
        String z1PortId   = compManager.getHeaderField("toPortId1");
        String a2PortId = compManager.getHeaderField("fromPortId2");
        String z2PortId   = compManager.getHeaderField("toPortId2");

        // Ports the node already holds are skipped so that only unplaced ports are added.
        for (int i = 0; i < allPortModels.length; i++) {
            WdmSonetPortModel thisPort = allPortModels[i];
            if( nodeModel.containsPort( thisPort ) )
                continue;
            String portIdAsStr = Integer.toString(thisPort.getKey ());

            // Port ids are compared as decimal strings against header fields; a null header field
            // never matches, and a port matching several fields takes the first branch.
            if (portIdAsStr.equals (a1PortId)) {
                a1 = thisPort;
            }
            else if (portIdAsStr.equals (a2PortId)) {
                a2 = thisPort;
            }
            else if (portIdAsStr.equals (z1PortId)) {
                z1 = thisPort;
            }
            else if (portIdAsStr.equals (z2PortId)) {
                z2 = thisPort;
            }
            else {
                filteredPorts.add (thisPort);
            }
        } // for

        // Each insert goes to index 0, so the final order is a1, z1, a2, z2, then the rest in
        // their original order, with any missing ones left out.
        if (z2 != null) {
            filteredPorts.add (0, z2);
        }

        if (a2 != null) {
            filteredPorts.add (0, a2);
        }

        if (z1 != null) {
            filteredPorts.add (0, z1);
        }

        if (a1 != null) {
            filteredPorts.add (0, a1);
        }

        WdmSonetPortModel[] filteredPortModels = new WdmSonetPortModel[filteredPorts.size ()];
        filteredPorts.toArray (filteredPortModels);

        // The A-end node gets its leftover ports on the left in a normal connection and on the
        // right in a fragmented one; every other node gets the opposite side.
        if (nodeModel.getName ().equals (aNodeName)) {
            if (isFragmentedConn) {
                addRightPortsToNode (filteredPortModels, nodeModel);
            }
            else {
                addLeftPortsToNode (filteredPortModels, nodeModel);
            }
        }
        else {
             if (isFragmentedConn) {
                 addLeftPortsToNode (filteredPortModels, nodeModel);
             }
             else {
                addRightPortsToNode (filteredPortModels, nodeModel);
             }
        }
    }

    protected static void addRightPortsToNode (WdmSonetPortModel[] portModels,
                                               WdmSonetGLNodeModel nodeModel) {
        if (portModels == null) {
            return;
        }

        for (int i = 0; i < portModels.length; i++) {
            ( (WdmSonetGLNodeModelImpl) nodeModel).addRightPort (portModels[i]);
        }
    }

    protected static void addLeftPortsToNode (WdmSonetPortModel[] portModels,
                                              WdmSonetGLNodeModel nodeModel) {
        if (portModels == null) {
            return;
        }

        for (int i = 0; i < portModels.length; i++) {
            ((WdmSonetGLNodeModelImpl)nodeModel).addLeftPort (portModels[i]);
        }

    }
    protected static boolean nodeHasNoLinks (WdmSonetGLNodeModel nodeModel) {
        return (!nodeModel.hasInternalLinks ());
    }

    private static void createPortToNCCRelationship (
                                        WdmSonetGLComponentManager compManager,
                                        WdmSonetNCCModelImpl nccModel) {
        WdmSonetPortModel aPort = null;
        WdmSonetPortModel zPort = null;
        aPort = compManager.getPortModel (nccModel.getAPortKey ());
        zPort = compManager.getPortModel (nccModel.getZPortKey ());

        // The NCC's own ports are set only when still null; an existing port is kept, but the
        // looked-up port is still flagged as an end point.
        if (aPort != null) {
            aPort.setIsEndPointOfEntireConnection (true);
            WdmSonetPortModel ncc_aPort = nccModel.getAPort ();
            if (ncc_aPort == null) {
                nccModel.setAPort (aPort);
            } // if ncc_aport
        } // if aport

        if (zPort != null) {
            zPort.setIsEndPointOfEntireConnection (true);
            WdmSonetPortModel ncc_zPort = nccModel.getZPort ();
            if (ncc_zPort == null) {
                nccModel.setZPort (zPort);
            }// if ncc_zPort
        } // if zport
    }

    private static void createPortToSNCCRelationship (
                                        WdmSonetGLComponentManager compManager, Enumeration snccs) {
            WdmSonetPortModel aPort = null;
            WdmSonetPortModel zPort = null;
            WdmSonetGLNodeModelImpl node = null;
            WdmSonetSNCCModelImpl snccModel     = null;
            while (snccs.hasMoreElements ()) {
                snccModel = (WdmSonetSNCCModelImpl)snccs.nextElement();

                aPort = compManager.getPortModel (snccModel.getAPortKey ());
                zPort = compManager.getPortModel (snccModel.getZPortKey ());

                // both ends of the snc must be available in this domain
                if (aPort == null || zPort == null) {
                    continue;
                }

                if (aPort != null) {
                    snccModel.setAPort (aPort);
                    aPort.setSNC (compManager.getSNCModel (snccModel.getSNCKey ()));
                }

                if (zPort != null) {
                    snccModel.setZPort (zPort);
                    zPort.setSNC (compManager.getSNCModel (snccModel.getSNCKey ()));
                }

                if (compManager.isFragmentedConnection () ) {
                    if (aPort != null) {
                        aPort.setIsPortOnFragmentedConnection (true);
                    } //if
                    if (zPort != null) {
                        zPort.setIsPortOnFragmentedConnection (true);
                    } // if
                }// if isFragmentedConnection


                // Only AZ and ZA orientations are copied to both ports; any other orientation
                // leaves the ports' orientation as it was.
                if (snccModel.getOrientation () == WdmSonet_glEnum_OrientationEnum.OE_AZ) {
                    aPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_AZ);
                    zPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_AZ);
                }
                else if (snccModel.getOrientation () == WdmSonet_glEnum_OrientationEnum.OE_ZA) {
                    aPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_ZA);
                    zPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_ZA);
                }
            } //while

    }

    protected static void buildProtectionGroupToPortRelationship (
                                               WdmSonetGLComponentManager compManager) {

        ComponentModelStore modelStore = compManager.getComponentModelStore ();
        Enumeration ports = modelStore.getComponentModels (WdmSonetPortModel.LOOKUP_TYPE);
        int pgKey = 0;
        WdmSonetPortModelImpl portModel = null;
        WdmSonetPGModel pgModel = null;
        List handleReliable = new ArrayList ();

        while (ports.hasMoreElements ()) {
            portModel = (WdmSonetPortModelImpl)ports.nextElement ();
            pgKey = portModel.getProtectionGroupId ();

            pgModel = (WdmSonetPGModel)modelStore.getComponentModel (WdmSonetPGModel.LOOKUP_TYPE, String.valueOf (pgKey) );
            if (pgModel != null) {
                portModel.setProtectionGroup (pgModel);
            } // if

            // Only reliable ports whose SNC is a double add-drop are given a switched group, and
            // this runs after every port has its protection group.
            if (portModel.isReliable ()) {
                if (portModel.getSNC () != null) {
                    if ( portModel.getSNC ().getSNCShape () == WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_ADD_DROP) {
                        handleReliable.add (portModel);
                    }
                }
            }
        } // while

        WdmSonetPGModel pg = null;
        Iterator iter = handleReliable.iterator();
        while (iter.hasNext ()) {
            portModel = (WdmSonetPortModelImpl)iter.next ();
            pg = findSwitchedGroup (compManager, portModel);
            if (pg != null) {
                portModel.setSwitchedGroup (pg);
            }
        } // while
    }

    private static void buildSNCToNodeRelationship (
                                        WdmSonetGLComponentManager compManager) {
        ComponentModelStore modelStore = compManager.getComponentModelStore ();
        Enumeration sncModels  = modelStore.getComponentModels (WdmSonetSNCModel.LOOKUP_TYPE);
        Enumeration nodeModels = modelStore.getComponentModels (NodeModel.LOOKUP_TYPE);

        WdmSonetSNCModel sncModel   = null;
        WdmSonetGLNodeModel nodeModel   = null;
        int sncId                    =-1;

        while (sncModels.hasMoreElements ()) {
            sncModel  = (WdmSonetSNCModel)sncModels.nextElement ();
            nodeModel = compManager.getNodeModel (sncModel.getNodeKey ());

            // found the node for the SNC
            if (nodeModel != null && nodeModel.getSncId() == -1) {
                nodeModel.addSNC (sncModel);
            }
        } // while snc

        while (nodeModels.hasMoreElements ()) {
            nodeModel = (WdmSonetGLNodeModelImpl)nodeModels.nextElement ();

            sncId = nodeModel.getSncId ();

            // -1 means the node has no SNC id of its own; an id with no matching SNC model is
            // logged and skipped.
            if (sncId != -1) {
                sncModel  = compManager.getSNCModel (sncId);

                if (sncModel == null) {
                    log.error("{}: buildSNCToNodeRelationship: snc model not found for snc  key. can't build snc relationship: snc/{} node/{}", 
                                _NAME,
                                sncId,
                                nodeModel.getKeyString ());
                } else {
                    nodeModel.addSNC (sncModel);
                }        
            }
        } // while node
    }


    private static void buildLinkRelationships (
                                        WdmSonetGLComponentManager compManager) {
        Map links = compManager.getLinkModelLookup ();
        Enumeration omsEnum = Collections.enumeration (links.values ());
        WdmSonetBaseLinkImpl link = null;
        WdmSonetBaseLinkImpl parent = null;
        int parentKey = -1;

        // first build parent relationships
        while (omsEnum.hasMoreElements ()) {
            link = (WdmSonetBaseLinkImpl)omsEnum.nextElement ();
            parentKey = link.getParentKey ();
            // -1 means no parent; parents are looked up by the decimal string of the key, and a
            // missing parent is logged and skipped.
            if (parentKey != -1) {
                parent = (WdmSonetBaseLinkImpl)links.get (String.valueOf(parentKey));

                if (parent != null) {
                    link.setParent (parent);
                }
                else {
                    log.error("{}: buildLinkRelationships: Parent for link not found: link/{} parent/{}", 
                                                             _NAME,
                                                             link.getKeyString (),
                                                             parentKey);
                } // else if
            }// if parent key
        } // while links

        // second process all other relationships
        omsEnum = Collections.enumeration (links.values ());

        while (omsEnum.hasMoreElements ()) {
            link = (WdmSonetBaseLinkImpl)omsEnum.nextElement ();
            link.processChildren ();
        } // second while

        buildLinkRootRelationship (compManager);
    }

    private static void buildLinkRootRelationship (
                                        WdmSonetGLComponentManager compManager) {
        WdmSonetLinkRootModel root = compManager.getLinkRootModel ();
        WdmSonet_glEnum_LayoutTypeEnum layoutType = WdmSonet_glEnum_LayoutTypeEnum.GL_NA;
        if (root == null) {
            layoutType = WdmSonet_glEnum_LayoutTypeEnum.GL_NA;
        }
        else {
            layoutType = root.getLayoutType ();
        }

        Enumeration omsEnum = null;

        // A TreeSet orders the links and drops duplicates, so the link models must be mutually
        // comparable.
        TreeSet links = new TreeSet ();

        if (compManager.isFragmentedConnection () == false) {
            omsEnum = compManager.getNCCModels ();

            while (omsEnum.hasMoreElements ()) {
                links.add (omsEnum.nextElement ());
            }
        }
        else {
            Iterator iter = compManager.getInternalLinkModels ();

            while (iter.hasNext()) {
                links.add (iter.next ());
            }
        }

        // With no root the collected links are dropped.
        if (root != null ) {
            root.setLinks ( (WdmSonetGLLink[])links.toArray (new WdmSonetGLLink[links.size()]) );
        }
    }

    private static void createPortToLCCRelationship (
                                       WdmSonetGLComponentManager compManager,
                                       WdmSonetLCCModel[] lccs) {

        WdmSonetPortModel aPort = null;
        WdmSonetPortModel zPort = null;
        WdmSonetPortModel srcPort    = null;
        WdmSonetPortModel snkPort    = null;
        WdmSonetLCCModelImpl linkModel = null;
        int nodeSide = -1;

            // first find the ports so that in the next loop the true relationship
            // between port/LCC are established
        for (int i = 0; i < lccs.length; i++) {
            linkModel = (WdmSonetLCCModelImpl)lccs[i];

            aPort = compManager.getPortModel (linkModel.getAPortKey ());
            zPort = compManager.getPortModel (linkModel.getZPortKey ());
            if (aPort != null) {
                linkModel.setAPort (aPort);
            }
            if (zPort != null) {
                linkModel.setZPort (zPort);
            }
            // Source and sink ports are marked before any node placement so that the second loop,
            // which looks ahead to the next LCC, sees the flags on every link in the chain.
            srcPort = linkModel.getSrcPort ();
            snkPort = linkModel.getSnkPort ();
            srcPort.setIsSourcePort (true);
            snkPort.setIsSinkPort (true);
        } // for i

        // nodeSide is threaded through the LCCs in array order, so the side chosen for one link's
        // sink decides where the next link's source goes; the array must be in route order.
        for (int i = 0; i < lccs.length; i++) {
            linkModel = (WdmSonetLCCModelImpl)lccs[i];
            WdmSonetLCCModelImpl nextLCC = null;

            // nextLCC stays null for the last LCC, which addSnkPort and addPortToNodeSide treat as
            // the end of the chain.
            if (i < lccs.length-1) {
                nextLCC = (WdmSonetLCCModelImpl)lccs[i + 1];
            }

            aPort = linkModel.getAPort ();
            zPort = linkModel.getZPort ();
            srcPort = linkModel.getSrcPort ();
            snkPort = linkModel.getSnkPort ();

            setLinkUsageOrientationForPortsInLCC (linkModel, aPort, zPort);

            // Both ports are dereferenced here, so every LCC must resolve both its A and Z port by
            // this point; a missing port throws rather than being skipped.
            boolean isLinkBetweenSameNode = aPort.getNodeKey().equals(zPort.getNodeKey());

            if ( compManager.isFragmentedConnection () == true) {
                aPort.setIsPortOnFragmentedConnection (true);
                zPort.setIsPortOnFragmentedConnection (true);
            } //if compManager

            if (linkModel.isInternal())
            {
                aPort.setIsEndPointOnInternalSegment(true);
                zPort.setIsEndPointOnInternalSegment(true);

                // adding this logic so that when you have an internal segment to
                // an internal LCC, we have the link & utility link charts go
                // out to the snc without too many details of the segment
                // charted in here.
                if (isPortInSNC (compManager, aPort) == true) {
                    zPort.setAssociatedSNCKey (aPort.getSNCKey ());
                    if (compManager.isFragmentedConnection () == true) {
                        aPort.setIsPortOnFragmentedConnection (true);
                    }
                }
                else if (isPortInSNC (compManager, zPort) == true) {
                    aPort.setAssociatedSNCKey (zPort.getSNCKey ());
                    if (compManager.isFragmentedConnection () == true) {
                        zPort.setIsPortOnFragmentedConnection (true);
                    }
                }
            }
            else
            {
                aPort.setIsEndPointOnExternalSegment(true);
                zPort.setIsEndPointOnExternalSegment(true);
            }

            if (srcPort != null)
            {
                // The returned side carries over to the sink port of this link and then to the
                // next link; -1 means no side has been fixed yet.
                nodeSide = addPortToNode (srcPort, linkModel, isLinkBetweenSameNode, nextLCC, nodeSide, SRC_PORT);
            }
            /*
             * This could happen for example if use is in the NOP sub network and trying to view
             * a link that runs up to the boundary of its managaed domain even though the entire
             * segment might not really be managed underneath it.
             * In such a case, manually set the nodeSide = -1 to ready it for the next link in sequence
             * (if any)
             */
            if (isPortOnInternalLink(srcPort, lccs, compManager))
            {
                nodeSide = -1;
            }

            if (snkPort != null)
            {
                nodeSide = addPortToNode (snkPort, linkModel, isLinkBetweenSameNode, nextLCC, nodeSide, SNK_PORT);
            }
            /*
             * This could happen for example if use is in the NOP sub network and trying to view
             * a link that runs up to the boundary of its managaed domain even though the entire
             * segment might not really be managed underneath it.
             * In such a case, manually set the nodeSide = -1 to ready it for the next link in sequence
             * (if any)
             */
            if (isPortOnInternalLink(snkPort, lccs, compManager))
            {
                nodeSide = -1;
            }

            if ( !linkModel.isExternal() )
            {
                // If the link is internal, set the NodeSide value back to -1
                // because if we don't do this here then when it gets to the
                // next External link in sequence, it will lead with a meaningless
                // side instead of the one it came off of here.
                nodeSide = -1;
            } // if internal LCC

            // Run after placement so ports already carry their node; a port with no node throws
            // here if it is in the controlled plane.
            createLCCToNodeRelationship (linkModel);
        } // for lccs
    }

    private static void setLinkUsageOrientationForPortsInLCC (WdmSonetLCCModelImpl linkModel,
                 WdmSonetPortModel aPort, WdmSonetPortModel zPort) {

        // UNI Orientation Port Usage Orientation
        // AZ AZ
        // ZA ZA
        // BI AZ N/A
        // BI ZA N/A
        // N/A N/A N/A

        if ((linkModel.getDirection()  == WdmSonet_glEnum_ConnectionDirectionEnum.UNI) &&
                (linkModel.getOrientation()  == WdmSonet_glEnum_OrientationEnum.OE_AZ)) {
            aPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_AZ);
            zPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_AZ);
        }
        else if (linkModel.getDirection() == WdmSonet_glEnum_ConnectionDirectionEnum.UNI &&
                linkModel.getOrientation() == WdmSonet_glEnum_OrientationEnum.OE_ZA) {
            aPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_ZA);
            zPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_ZA);
        }
        else if (linkModel.getDirection() == WdmSonet_glEnum_ConnectionDirectionEnum.BI &&
                linkModel.getOrientation() == WdmSonet_glEnum_OrientationEnum.OE_AZ) {
            aPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_NA);
            zPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_NA);
        }
        else if (linkModel.getDirection() == WdmSonet_glEnum_ConnectionDirectionEnum.BI &&
                linkModel.getOrientation() == WdmSonet_glEnum_OrientationEnum.OE_ZA) {
            aPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_NA);
            zPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_NA);
        }
        else if (linkModel.getOrientation() == WdmSonet_glEnum_OrientationEnum.OE_NA) {
            aPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_NA);
            zPort.setOrientation (WdmSonet_glEnum_OrientationEnum.OE_NA);
        }
    }

    private static int addPortToNode (WdmSonetPortModel port,
                                      WdmSonetLCCModelImpl linkModel,
                                      boolean isLinkBetweenSameNode,
                                      WdmSonetLCCModelImpl nextLCC,
                                      int prevNodeSide,
                                      String whichEnd    )
    {
        int nodeSide = prevNodeSide;
        WdmSonetGLNodeModelImpl node = null;

        if (port != null) {
            node = (WdmSonetGLNodeModelImpl)port.getNode ();

            if (node != null) {
                if (linkModel.isExternal())     // it's an external Link.. then the port is on a Node
                {
                    // A port already placed on a side keeps it, and that side is reported so later
                    // links follow it instead of placing the port twice.
                    if (node.isLeftPort (port) == false &&
                              node.isRightPort (port) == false) {
                        if ( whichEnd.equals (SRC_PORT) ) {
                            nodeSide = addSrcPort (node, linkModel, nodeSide, isLinkBetweenSameNode);
                        } // SRC_PORT
                        else {
                            nodeSide = addSnkPort (node, linkModel, nodeSide, isLinkBetweenSameNode, nextLCC);
                        } // SNK_PORT
                    }// if not in side
                    else if (node.isLeftPort (port)) {
                        nodeSide = LEFT_SIDE;
                    } // if leftport
                    else if (node.isRightPort (port)) {
                        nodeSide = RIGHT_SIDE;
                    }// if rightPort
                } // if
                else if (linkModel.getType() == WdmSonet_glEnum_LinkTypeEnum.INTERNAL_LCC||
                       linkModel.getType() == WdmSonet_glEnum_LinkTypeEnum.MUX||
                       linkModel.getType() == WdmSonet_glEnum_LinkTypeEnum.ACC||
                       linkModel.getType() == WdmSonet_glEnum_LinkTypeEnum.ASONTCCRTE||
                       linkModel.getType() == WdmSonet_glEnum_LinkTypeEnum.SCC)
                    // internal LCC - port is on the node
                {
                    if (port.isInternal() == true)    // internal port of a node
                    {
                        node.addCenterPort (port);      // internal port--> add to center
                    } // if
                    else if (whichEnd.equals (SRC_PORT)) {
                        node.addLeftPort (port);        // it is on Left
                    } // if
                    else        // it is Z end
                    {
                        node.addRightPort (port);       // so it must be on Right
                    } //if
                } //else if for linkType
            }// if node
            else {
                log.error("{}: createPortToLCCRelationships: Node for port not found: port/{} node/{}",
                                                                 _NAME,
                                                                 port.getKeyString (),
                                                                 port.getNodeKey ());
            } //else if
        } // if port

        return nodeSide;
    }

    protected static boolean isDirectionAZ (WdmSonet_glEnum_OrientationEnum linkOrientation) {
        return WdmSonetGLUtils.instance ().isDirectionAZ (linkOrientation);
    }

    private static boolean isPortOnInternalLink (WdmSonetPortModel port,
            WdmSonetLCCModel[] lccs,
            WdmSonetGLComponentManager compManager) {
        // The flag below is fixed false, so the result here comes only from the internal LCCs in
        // lccs, matched by port lookup on their A and Z keys; a null port gives false.
        boolean portOnInternalLink = false;
        if (port != null) {
            WdmSonetGLNodeModel node = port.getNode();
            boolean nodeLinkSequenceData_isItPopulated = false;
            if (nodeLinkSequenceData_isItPopulated)
            {
                ArrayList linkSequences = null;
                WdmSonetLinkSequence linkSeq = null;
                linkSequences = node.getLinkSequenceContainer().getLinkSequences();
                for (int i = 0; i < linkSequences.size() && !portOnInternalLink; i++)
                {
                    linkSeq = (WdmSonetLinkSequence)linkSequences.get(i);
                    WdmSonetGLLink[] links = linkSeq.getLinks();
                    for (int li = 0; li < links.length && !portOnInternalLink; li++)
                    {
                        WdmSonetGLLink link = links[li];
                        if (link.getAPort().equals(port))
                        {
                            portOnInternalLink = true;
                        }
                        else if (link.getZPort().equals(port))
                        {
                            portOnInternalLink = true;
                        }
                    }
                }
            }
            else
            {
                WdmSonetPortModel aPort = null;
                WdmSonetPortModel zPort = null;
                for (int i = 0; i < lccs.length && !portOnInternalLink; i++)
                {
                    WdmSonetLCCModelImpl linkModel = (WdmSonetLCCModelImpl)lccs[i];
                    if (linkModel.isInternal()) {
                        aPort = compManager.getPortModel (linkModel.getAPortKey ());
                        zPort = compManager.getPortModel (linkModel.getZPortKey ());
                        if (port.equals(aPort) || port.equals(zPort)) {
                            portOnInternalLink = true;
                        }
                    }
                }
            }
        }
        return portOnInternalLink;
    }

    private static int addSrcPort (WdmSonetGLNodeModelImpl node, WdmSonetLCCModelImpl linkModel,
                            int prevNodeSide, boolean isLinkBetweenSameNode) {
        WdmSonetPortModel port = linkModel.getSrcPort ();
        int  nodeSide   = -1;

        //
        // for circuits between 2 neighbouring nodes in fiber/eop scenarios,
        // we need link to go to the center, therefore setting the link line, ports to left & right
        //
        if (isLinkBetweenSameNode)
        {
            nodeSide = LEFT_SIDE;
        } // if linkBetweenSameNode
        else if (port.getSNC () != null) {
            //
            // the port belongs to an snc: chart it on the right side
            //
            nodeSide = RIGHT_SIDE;
        }
        else {
            nodeSide = getNodeSideBasedOnPreviousPort (
                                node,
                                port,
                                prevNodeSide,
                                linkModel,
                                SRC_PORT );
        }

        // overwrite as needed the compute nodeSide
        nodeSide = addPortToNodeSide (port,
                                      node,
                                      linkModel,
                                      nodeSide,
                                      SRC_PORT, linkModel);

        return nodeSide;
    }

    private static int addSnkPort (WdmSonetGLNodeModelImpl node, WdmSonetLCCModelImpl linkModel,
                            int prevNodeSide, boolean isLinkBetweenSameNode, WdmSonetLCCModelImpl nextLCC) {
        WdmSonetPortModel port = linkModel.getSnkPort ();
        int  nodeSide   = -1;

        // for circuits between 2 neighbouring nodes i.e. in fiber/eop scenarios,
        // we need link to go to the center, therefore setting the link line, ports to left & right
        if (isLinkBetweenSameNode)
        {
            nodeSide = RIGHT_SIDE;
        } //if linkBetweenSameNode
        else if (nextLCC != null && nextLCC.isExternal() == false) {

        // since the nextLCC was internal, we need to remain on the same side as the src_port
        // because at this point we dont know where the next external link starts from - either left or right, the end
        // of the src port or the begining of that external link.  If we return RIGHT_SIDE here and then find that
        // the next LCC actually starts off from the wrong side of this node then we will remain stuck to this INCORRECT
        // side as the next link will then be given the same node side that this link is given.
            nodeSide = LEFT_SIDE;
        } // else if
        else if (nextLCC != null && port.getKey () != nextLCC.getSrcPort ().getKey()) {
            // next lcc is external but does not start from this port
            nodeSide = LEFT_SIDE;
        } // else if
        else if (nextLCC == null && port.getSNC () != null) {
            nodeSide = LEFT_SIDE;
        } // else if
         else {
            nodeSide = getNodeSideBasedOnPreviousPort (
                                node,
                                port,
                                prevNodeSide,
                                linkModel,
                                SNK_PORT );
        } //else

        // overwrite as needed the compute nodeSide
        nodeSide = addPortToNodeSide (port,
                                      node,
                                      linkModel,
                                      nodeSide,
                                      SNK_PORT, nextLCC);

        return nodeSide;
    }

    // if oriented as requested, nodeSide stays the same
    // if ports are ABZ, and link is ZA, then a flip is required.
    // if ports are ZBA, and link is AZ, then a flip is required
    private static int addPortToNodeSide (WdmSonetPortModel port,
                                   WdmSonetGLNodeModelImpl node,
                                   WdmSonetLCCModel link,
                                   int nodeSide,
                                   String srcOrSink, WdmSonetLCCModelImpl nextLCC) {
        // The side returned to the caller is the unflipped input, so the flip only affects where
        // this port is drawn, not the side carried to the next port.
        int return_nodeSide = nodeSide;
        // if the link is going in it's packaged orientation then no logic s required
        // simply add the port to the side speified by the nodeSide
        if (isDirectionAZ (link.getOrientation()) == false) {
            //  for Sink port, if nodeSide = rightSide, then if there is a next LCC means it will connect
            // with this port on it's source end (which is alone on the right side of the port)
            // so the sink port will have to go left. otherwise, if no next LCC or it's a border link (internal to external)
            // from the fragmented connection view, then we can stay on the same side and chart it right.
            // Any other port is flipped.
            if (!(srcOrSink.equalsIgnoreCase (SNK_PORT) ) ||
                    (nodeSide != RIGHT_SIDE) || (nextLCC != null) ) {
                nodeSide = flipSide (nodeSide);
            } // if flip needed
        } // if !isDirectionAZ

        // A side of -1 is not LEFT_SIDE, so an unset side puts the port on the right.
        if (nodeSide == LEFT_SIDE) {
            node.addLeftPort (port);
        } // if leftside
        else {
            node.addRightPort (port);
        } // else if leftside

        // A port that had been a center port moves to the chosen side and the caller gets -1, so
        // the next link picks its side afresh.
        if (node.isCenterPort( port )) {
            node.removeCenterPort( port );
            return_nodeSide = -1;
        }
        return return_nodeSide;
    }

    private static int getNodeSideBasedOnPreviousPort (WdmSonetGLNodeModelImpl node,
                                        WdmSonetPortModel port,
                                        int prevNodeSide,
                                        WdmSonetLCCModelImpl link,
                                        String portEnd) {
        int prefSide = getPreferredSide (port, portEnd, link.getOrientation());
        int nodeSide = -1;

        // The previous side wins when set: after a RIGHT port the next goes LEFT and after a LEFT
        // the next goes RIGHT, so links alternate across nodes; with -1 the preferred side
        // decides. Example: prev -1, client source port gives LEFT.
        if ((prevNodeSide == -1 && prefSide == LEFT_SIDE) || (prevNodeSide == RIGHT_SIDE )) {
            nodeSide = LEFT_SIDE;
        }
        else if ((prevNodeSide == -1 && prefSide == RIGHT_SIDE) || (prevNodeSide == LEFT_SIDE)) {
            nodeSide = RIGHT_SIDE;
        } // else if

        return nodeSide;
    }

    //  0 = Client Port
    //  1 = any other port
    // the side is flipped for the sink end
    private static int getPreferredSide (WdmSonetPortModel port, String whichPort, WdmSonet_glEnum_OrientationEnum linkOrientation) {
        int preferredSide = -1;

        if (port.getPortNetworkPosition() == PortNetworkPositionEnum.PNP_CLIENT) {
            preferredSide = LEFT_SIDE;
        }
        else {
                preferredSide = RIGHT_SIDE;
        }

        if (whichPort.equals (SNK_PORT)) {
            preferredSide = flipSide (preferredSide);
        }
        return preferredSide;
    }

    /**
     * Any value other than LEFT_SIDE, including -1, maps to LEFT_SIDE, so flipping an unset side
     * gives LEFT.
     */
    private static int flipSide (int currentSide) {
        int newSide = 0;
        if (currentSide == LEFT_SIDE) {
            newSide = RIGHT_SIDE;
        } // if old
        else {
            newSide = LEFT_SIDE;
        } // else if old
        return newSide;
    }

    private static void createLCCToNodeRelationship (WdmSonetLCCModelImpl linkModel) {
        WdmSonetPortModel aPort = linkModel.getAPort ();
        WdmSonetPortModel zPort = linkModel.getZPort ();

        if (aPort.isPortInControlledPlane ()) {
            linkModel.setIsONNSControlledPlane (true);
            ( (WdmSonetGLNodeModelImpl)aPort.getNode ()).setIsONNSControlledPlane (true);
        }

        if (zPort.isPortInControlledPlane ()) {
            linkModel.setIsONNSControlledPlane (true);
            ( (WdmSonetGLNodeModelImpl)zPort.getNode ()).setIsONNSControlledPlane (true);
        }
    }

    private static WdmSonetPGModel findSwitchedGroup (WdmSonetGLComponentManager compManager,
                                           WdmSonetPortModel portModel) {
        Enumeration snccs = compManager.getSNCCModels ();
        WdmSonetSNCCModel snccModel = null;
        WdmSonetPortModel otherPort = null;

        while (snccs.hasMoreElements()) {

            otherPort = null;
            snccModel = (WdmSonetSNCCModelImpl)snccs.nextElement ();

            // The first SNCC that holds this port on either end decides; a partner port that is
            // unreliable or has no protection group lets the search continue with later SNCCs.
            if ( (snccModel.getAPort() != null) &&
                 (snccModel.getAPort().getKey () == portModel.getKey ()) ) {
                otherPort = snccModel.getZPort ();
            }
            else if ( (snccModel.getZPort() != null) &&
                      (snccModel.getZPort().getKey () == portModel.getKey ()) ) {
                otherPort = snccModel.getAPort ();
            }

            // found other port
            if (otherPort != null) {
                if (otherPort.getProtectionGroup () != null) {
                    if (otherPort.isReliable ()) {
                        return otherPort.getProtectionGroup ();
                    }
                } // if protection group
            } // if
        }
        return null;
    }

}
