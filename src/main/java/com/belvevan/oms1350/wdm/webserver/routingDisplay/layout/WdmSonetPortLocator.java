/*
 * Places ports on node views in two stages. traverse adds each node's internal links to that
 * node's link sequence container. It either walks the ordered segments of each NCC, or, when the
 * connection is fragmented, filters the root links directly. positionPorts runs traverse, then for
 * each node view builds a port grid, sizes the node and calculates port offsets. All methods are
 * static and share no state beyond the models they change.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ChannelProtectionTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LayoutTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.ComponentManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLLink;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeViewImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLinkRootModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLinkSequence;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetNCCModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortGridBuilder;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortOffsetLocator;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetRSModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCCModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCCModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSegment;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSegmentPath;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetUSModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetUSModelImpl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

public class WdmSonetPortLocator {

    /**
     * Vertical space between ports on a node.
     */
    public static final int PORT_VERTICAL_SEPARATOR = 10;
    private static final String _NAME = "WdmSonetPortLocator";



    /**
     * Only static methods are used, so no instance is ever created.
     */
    private WdmSonetPortLocator() {
    }

    /**
     * Loop through all links and add the internal links of each node to that
     * node's link sequence container.
     */

    public static void traverse(WdmSonetGLComponentManager compManager) {

        WdmSonetLinkRootModel root = compManager.getLinkRootModel();

        WdmSonet_glEnum_LayoutTypeEnum layoutType = WdmSonet_glEnum_LayoutTypeEnum.GL_NA;
        if (null == root) {
            layoutType = WdmSonet_glEnum_LayoutTypeEnum.GL_NA;
        } else {
            layoutType = root.getLayoutType();
        }

        // When the connection is not fragmented, every root link is cast to WdmSonetNCCModelImpl
        // in processNCCs. A null root means no links are added in either branch.
        if (compManager.isFragmentedConnection() == false) {
            if (null != root) {
                processNCCs(root.getLinks());
            }
        } else {
            // locate ports for whatever we've got
            if (null != root) {
                processInternalLinks(root.getLinks());
            }
        }
    }

    /**
     * Each non-US link must have an A port with a node, because getAPort is called before the type
     * checks. An LCC is added only if it is internal, and an SNCC only if its protection type is
     * not CPT_Y; other types are ignored. Example: an internal LCC, an external LCC and a CPT_Y
     * SNCC add just the first.
     */
    private static void processInternalLinks(WdmSonetGLLink[] links) {
        for (int i = 0; i < links.length; i++) {
            final WdmSonetGLLink link = links[i];
            if (link instanceof WdmSonetUSModel) {
                // USModels handled separately.
                continue;
            }
            final WdmSonetPortModel port = link.getAPort();
            WdmSonetGLNodeModel node = port.getNode();

            if (link instanceof WdmSonetLCCModelImpl) {
                WdmSonetLCCModelImpl lcc = ((WdmSonetLCCModelImpl) link);
                if (lcc.isInternal()) {
                    node.getLinkSequenceContainer().addLink(link);
                }
            } else if (link instanceof WdmSonetSNCCModelImpl) {
                WdmSonetSNCCModelImpl sncc = (WdmSonetSNCCModelImpl) link;
                if (sncc
                        .getProtectionType()!=WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_Y) {
                    node.getLinkSequenceContainer().addLink(link);
                }

            }
        } // end: for i
    }

    /**
     * Only the first path of each NCC is examined, so an NCC with no paths throws. US segments go
     * to processUS and RS segments to processRS; other segment types are skipped.
     */
    public static void processNCCs(WdmSonetGLLink[] nccs) {
        WdmSonetSegmentPath[] paths = null;
        WdmSonetSegment[] segments = null;
        WdmSonetPortModel port = null;
        for (int i = 0; i < nccs.length; i++) {
            paths = ((WdmSonetNCCModelImpl) nccs[i]).getPaths();
            segments = paths[0].getOrderedSegments();
            for (int k = 0; k < segments.length; k++) {
                if (segments[k] instanceof WdmSonetUSModel) {
                    processUS((WdmSonetUSModelImpl) segments[k]);
                } else if (segments[k] instanceof WdmSonetRSModel) {
                    // handle RS
                    WdmSonetRSModel rs = (WdmSonetRSModel) segments[k];
                    processRS(rs);

                }
            }

        }
    }

    /**
     * Every segment in every path is cast to WdmSonetUSModelImpl, so an RS must hold only US
     * segments.
     */
    private static void processRS(WdmSonetRSModel rsModel) {
        WdmSonetSegmentPath[] paths = rsModel.getOrderedSegmentPaths();
        for (int i = 0; i < paths.length; i++) {
            WdmSonetSegment[] segments = paths[i].getOrderedSegments();
            for (int j = 0; j < segments.length; j++) {

                // handle US segments
                processUS((WdmSonetUSModelImpl) segments[j]);
            }

        }

    }

    /**
     * The US's children are filtered by processInternalLinks, which skips any child that is itself
     * a US model.
     */
    private static void processUS(WdmSonetUSModelImpl us) {
        WdmSonetGLLink[] children = us.getChildrenAsArray();
        processInternalLinks(children);
    }

    /**
     * Unlike processInternalLinks, this adds every SNCC regardless of protection type. It also
     * matches on the WdmSonetSNCCModel type rather than its Impl class.
     */
    private static void populateInternalLinkSequence(WdmSonetGLLink link,
            WdmSonetLinkSequence linkSequence) {
        if (link instanceof WdmSonetLCCModelImpl) {
            WdmSonetLCCModelImpl lcc = ((WdmSonetLCCModelImpl) link);
            if (lcc.isInternal()) {
                linkSequence.add(link);
            }
        } else if (link instanceof WdmSonetSNCCModel) {
            linkSequence.add(link);
        }
    }

    /**
     * The manager must be a WdmSonetGLComponentManager. Each view under NodeModel.LOOKUP_TYPE must
     * be a WdmSonetGLNodeViewImpl whose node is a WdmSonetGLNodeModelImpl, or the casts throw.
     */
    public static void positionPorts(ComponentManager compManager) {
        // collect the link sequences of each node, then for every node view
        // build its port grid, size the node and calculate the port offsets.
        traverse((WdmSonetGLComponentManager) compManager);
        Enumeration nodeViews = compManager.getComponentViewStore()
                .getComponentViews(
                        NodeModel.LOOKUP_TYPE);
        WdmSonetGLNodeViewImpl nodeView = null;
        ArrayList linkSequences = null;
        while (nodeViews.hasMoreElements()) {
            nodeView = (WdmSonetGLNodeViewImpl) nodeViews.nextElement();
            WdmSonetGLNodeModelImpl nodeModel = (WdmSonetGLNodeModelImpl) nodeView
                    .getNode();
            linkSequences = nodeModel.getLinkSequenceContainer()
                    .getLinkSequences();

            Iterator iter = linkSequences.iterator();
            while (iter.hasNext()) {
                WdmSonetLinkSequence sequence = (WdmSonetLinkSequence) iter
                        .next();

            }

            // build node grid
            nodeView.setGrid(WdmSonetPortGridBuilder.buildGrid(
                    (WdmSonetGLComponentManager) compManager, nodeModel));
            nodeView.calculateNodeSize();
            new WdmSonetPortOffsetLocator().calculateOffsetLocations(nodeView);
        } // end: iterator thru nodeviews
    }



} // end: class
