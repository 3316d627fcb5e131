package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncShapeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.LocationListener;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentViewImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MultiDimArray;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLGraphicsManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLLayoutUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetSncStateColorMapper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics.WdmSonetSNCCGraphicImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Draws the link between the two port views of one SNC connection. It listens to both ports'
 * locations and computes its end points only once both have reported.
 */
public class WdmSonetSNCCViewImpl extends ComponentViewImpl implements WdmSonetSNCCView, LocationListener {
    static final Logger logger = LoggerFactory.getLogger(WdmSonetSNCCViewImpl.class);

    private WdmSonetSNCCModel _sncc;
    private WdmSonetPortView _aPortView;
    private WdmSonetPortView _zPortView;
    private Point _aCoords;
    private Point _zCoords;
    private Dimension _dim;
    private WdmSonetSNCCGraphicImpl _snccGraphic;

    private boolean _hasSrcPortLoc;
    private boolean _isLoopback = false;
    private boolean _hasSnkPortLoc;

    /** how much to offset endpoint if enough clearance */
    private static final int SNC_OFFSET = 6;

    /**
     * Registers itself as a location listener on both port views. Both must be non-null, since the
     * constructor calls getPort() on each. When both views carry an equal port, the connection is
     * flagged as a loopback.
     */
    public WdmSonetSNCCViewImpl(WdmSonetSNCCModel sncc, GraphicsView view, WdmSonetPortView aPortView,
            WdmSonetPortView zPortView) {
        super(sncc, view);
        _snccGraphic = ((WdmSonetGLGraphicsManager) view.getGraphicsManager())
                .getSNCCGraphic();
        _sncc = sncc;
        _aPortView = aPortView;
        _zPortView = zPortView;

        if (_aPortView.getPort().equals(_zPortView.getPort()))
            _isLoopback = true;

        _aPortView.addLocationListener(this);
        _zPortView.addLocationListener(this);
    }

    public WdmSonetSNCCModel getSNCC() {
        return _sncc;
    }

    private WdmSonetPortView getAPortView() {
        return _aPortView;
    }

    /**
     * Picks the view whose port key matches the SNCC's source key. If the A view does not match,
     * the Z view is returned without being checked.
     */
    public WdmSonetPortView getSrcPortView() {
        if (getAPortView().getPort().getKey() == getSNCC().getSrcPortKey())
            return getAPortView();
        else
            return getZPortView();
    }

    private WdmSonetPortView getZPortView() {
        return _zPortView;
    }

    /**
     * Picks the view whose port key matches the SNCC's sink key, falling back to the A view
     * without checking it.
     */
    public WdmSonetPortView getSnkPortView() {
        if (getZPortView().getPort().getKey() == getSNCC().getSnkPortKey())
            return getZPortView();
        else
            return getAPortView();
    }

    /**
     * Returns a copy, so callers cannot move the stored end point. Returns null until
     * calculateLinkEnds has run.
     */
    public Point getAEndScreenLocation() {
        return _aCoords != null ? (Point) _aCoords.clone() : null;
    }

    public Point getZEndScreenLocation() {
        return _zCoords != null ? (Point) _zCoords.clone() : null;
    }

    /**
     * A deleted SNC is drawn gray whatever its state. With no SNC there is no color and null is
     * returned.
     */
    public Color getColor() {
        WdmSonetSNCModel snc = getSNCC().getSNC();

        if (null == snc)
            return null;
        else if (snc.getRearrangeState() == RearrangeStateEnum.RSTATE_DELETED)
            return Color.GRAY;
        return WdmSonetSncStateColorMapper.getColor(snc.getSNCState());
    }

    public Dimension getGraphicsSize() {
        return _dim;
    }

    public void setGraphicsSize(Dimension dim) {
        _dim = dim;
    }

    @Override
    public Dimension getSize() {
        return getGraphicsSize();
    }

    @Override
    public String getPopupLabel() {
        return "";
    }

    /**
     * Called once per port view as it gets placed. The ends are recomputed only after both the
     * source and the sink have been seen; the flags are never reset, so every later move of either
     * port recomputes them.
     */
    public void fixScreenLocation(ComponentView componentView) {
        Point pt = null;

        if (componentView == this.getSrcPortView())
            _hasSrcPortLoc = true;
        if (componentView == this.getSnkPortView())
            _hasSnkPortLoc = true;

        if (_hasSrcPortLoc && _hasSnkPortLoc)
            calculateLinkEnds();
    }

    public void paintGraphic(Graphics g) {
        _snccGraphic.paintGraphic(g, this);
    }

    /**
     * Computes the screen end points of this SNCC. Handles loopbacks, shortens
     * left and right side ports, and keeps the end points off the SNC's own
     * coordinates when the SNC is interconnect, drop-and-continue,
     * open-add-drop or double-interconnect shaped.
     */
    private void calculateLinkEnds() {
        // Integer division happens before widening, so a port 13 wide gives a radius of 6.0, not
        // 6.5.
        Point a = getAPortView().getScreenLocation();
        double ra = getAPortView().getSize().width / 2;
        Point z = getZPortView().getScreenLocation();
        double rz = getZPortView().getSize().width / 2;
        Point p = null, q = null;

        // In a loopback both ends sit on the same port. A is moved to the right edge and Z stays
        // at the left edge, both at mid height. calculateLinkEnds receives aClone for both
        // arguments, so zClone keeps its raw translated position.
        if (isLoopback()) {
            Point aClone = (Point) a.clone();
            Point zClone = (Point) z.clone();

            debug("**** srcPortKey=" + getSrcPortView().getPort().getKey() + ", isLoopback");

            aClone.translate((int) ra * 2, (int) ra);
            zClone.translate(0, (int) rz);

            WdmSonetGLLayoutUtils.calculateLinkEnds(aClone, ra, aClone, rz);

            _aCoords = aClone;
            _zCoords = zClone;
            return;
        }

        WdmSonetSNCModel snc = getSNCC().getSNC();

        // Only the interconnect, drop-and-continue, open-add-drop and double-interconnect shapes
        // get per-port placement. Every other shape takes the plain centre-to-centre path in the
        // else branch.
        if (snc != null && (sncSupportsTopOrBottomPorts(snc) || sncSupportsVerticalLinks(snc))) {

            int a1Key = snc.getA1PortKey();
            int a2Key = snc.getA2PortKey();
            int z1Key = snc.getZ1PortKey();
            int z2Key = snc.getZ2PortKey();
            int aKey = getAPortView().getPort().getKey();
            int zKey = getZPortView().getPort().getKey();
            Point a1 = null, a2 = null, z1 = null, z2 = null;
            double ra1 = 0, ra2 = 0, rz1 = 0, rz2 = 0;

            // Each end point is stored under whichever SNC port slot its key matches. A key that
            // matches no slot leaves every slot null for that end. The later equals() checks
            // compare by coordinates, not by identity.
            if (aKey == a1Key) {
                a1 = a;
                ra1 = ra;
            } else if (aKey == a2Key) {
                a2 = a;
                ra2 = ra;
            } else if (aKey == z1Key) {
                z1 = a;
                rz1 = ra;
            } else if (aKey == z2Key) {
                z2 = a;
                rz2 = ra;
            }

            if (zKey == a1Key) {
                a1 = z;
                ra1 = rz;
            } else if (zKey == a2Key) {
                a2 = z;
                ra2 = rz;
            } else if (zKey == z1Key) {
                z1 = z;
                rz1 = rz;
            } else if (zKey == z2Key) {
                z2 = z;
                rz2 = rz;
            }

            // One pixel beyond SNC_OFFSET, so a shifted end clears the SNC boundary line; with
            // SNC_OFFSET 6 this is 7.
            int sncBoundaryWidth = SNC_OFFSET + 1;
            boolean aIsSidePortAndLinkIsNotVertical = false;
            boolean zIsSidePortAndLinkIsNotVertical = false;
            Point tmpA = null, tmpZ = null, thisPort = a, thisPortClone = null;
            double thisPortRadius = ra;
            boolean isSidePortAndLinkIsNotVertical = false;

            // Translate moves the point that a or z refers to, so the port view's location object
            // is changed as well. Only the bottom, upper and lower cases keep a clone for
            // shortening; the side case shortens the moved point itself.
            if (isTopPort(thisPort, snc, a1, a2, z1, z2)) {
                debug("**** aKey=" + aKey + ", isTopPort");
            } else if (isBottomPort(thisPort, snc, a1, a2, z1, z2)) {
                debug("**** aKey=" + aKey + ", isBottomPort");
                // Bottom port: moves to horizontal centre and 7 pixels above the port's top.
                thisPort.translate((int) thisPortRadius, -sncBoundaryWidth);
                thisPortClone = (Point) thisPort.clone();
            } else if (isUpperPortOfExternalVerticalLink(thisPort, aKey, zKey, snc, a1, a2, z1, z2)) {
                debug("**** aKey=" + aKey + ", isUpperPort");
                // Upper end of a vertical link: moves to the bottom centre of the port, for
                // example (+6, +12) for radius 6.
                thisPort.translate((int) thisPortRadius, (int) thisPortRadius * 2);
                thisPortClone = (Point) thisPort.clone();
            } else if (isLowerPortOfExternalVerticalLink(thisPort, aKey, zKey, snc, a1, a2, z1, z2)) {
                debug("**** aKey=" + aKey + ", isLowerPort");
                thisPort.translate((int) thisPortRadius, 0);
                thisPortClone = (Point) thisPort.clone();
            } else {
                debug("**** aKey=" + aKey + ", else clause");
                thisPort.translate((int) thisPortRadius, (int) thisPortRadius);
                isSidePortAndLinkIsNotVertical = true;
            }

            aIsSidePortAndLinkIsNotVertical = isSidePortAndLinkIsNotVertical;
            tmpA = thisPortClone;
            thisPort = z;
            thisPortRadius = rz;
            isSidePortAndLinkIsNotVertical = false;

            if (isTopPort(thisPort, snc, a1, a2, z1, z2)) {
                debug("**** zKey=" + zKey + ", isTopPort");
            } else if (isBottomPort(thisPort, snc, a1, a2, z1, z2)) {
                debug("**** zKey=" + zKey + ", isBottomPort");
                thisPort.translate((int) thisPortRadius, -sncBoundaryWidth);
                thisPortClone = (Point) thisPort.clone();
            } else if (isUpperPortOfExternalVerticalLink(thisPort, aKey, zKey, snc, a1, a2, z1, z2)) {
                debug("**** zKey=" + zKey + ", isUpperPort");
                thisPort.translate((int) thisPortRadius, (int) thisPortRadius * 2);
                thisPortClone = (Point) thisPort.clone();
            } else if (isLowerPortOfExternalVerticalLink(thisPort, aKey, zKey, snc, a1, a2, z1, z2)) {
                debug("**** zKey=" + zKey + ", isLowerPort");
                thisPort.translate((int) thisPortRadius, 0);
                thisPortClone = (Point) thisPort.clone();
            } else {
                debug("**** zKey=" + zKey + ", else clause");
                thisPort.translate((int) thisPortRadius, (int) thisPortRadius);
                isSidePortAndLinkIsNotVertical = true;
            }

            zIsSidePortAndLinkIsNotVertical = isSidePortAndLinkIsNotVertical;
            tmpZ = thisPortClone;

            // now that a and a-clone and z and z-clone (clone sometimes null)
            // have been computed, shorten the segment
            if (tmpA == null)
                tmpA = a;
            if (tmpZ == null)
                tmpZ = z;

            WdmSonetGLLayoutUtils.calculateLinkEnds(tmpA, ra, tmpZ, rz);

            // After shortening, side ends are pushed by 7 pixels: to the right for left-side
            // ports, to the left for right-side ports, keeping them off the SNC's edge.
            if (aIsSidePortAndLinkIsNotVertical) {
                boolean once = false;

                if (isLeftSidePort(a, aKey, zKey, snc, a1, a2, z1, z2)) {
                    once = true;
                    debug("**** aKey=" + aKey + ", leftSide");
                } else
                    debug("**** aKey=" + aKey + ", rightSide");

                a.translate(once ? sncBoundaryWidth : -sncBoundaryWidth, 0);
            }

            if (zIsSidePortAndLinkIsNotVertical) {
                boolean once = false;

                if (isLeftSidePort(z, aKey, zKey, snc, a1, a2, z1, z2)) {
                    once = true;
                    debug("**** zKey=" + zKey + ", leftSide");
                } else
                    debug("**** zKey=" + zKey + ", rightSide");

                z.translate(once ? sncBoundaryWidth : -sncBoundaryWidth, 0);
            }
        } else {
            // Default shape: link from centre to centre, then pulled in from the grid edge.
            a.translate((int) ra, (int) ra);
            p = a;
            z.translate((int) rz, (int) rz);
            q = z;

            WdmSonetGLLayoutUtils.calculateLinkEnds(p, ra, q, rz);

            a = adjustEndPointForLeftOrRightEdge(a, getAPortView());
            z = adjustEndPointForLeftOrRightEdge(z, getZPortView());
        }

        _aCoords = a;
        _zCoords = z;
    }

    /*
     * Shifts the end point of an external port inwards: right when the port
     * sits in the first grid column, left otherwise.
     */
    private Point adjustEndPointForLeftOrRightEdge(Point pt, WdmSonetPortView portView) {
        if (portView.getPort().isInternal())
            return pt;

        MultiDimArray portGrid = portView.getNodeView().getGrid();
        int[] loc = portGrid.getDataItemPos(portView);

        if ((loc != null) && (loc[1] == 0))
            pt.translate(SNC_OFFSET + 1, 0);
        else
            pt.translate(-SNC_OFFSET - 2, 0);

        return pt;
    }

    /**
     * "Top" ports are not handled; ports are treated as either "bottom" or
     * "side" ports.
     */
    private boolean isTopPort(Point thisPoint, WdmSonetSNCModel snc, Point a1, Point a2, Point z1, Point z2) {
        return false;
    }

    /**
     * Return true if a port is intended to be drawn at the bottom edge of the
     * SNC, this will only be the case when drawing an interconnect or a
     * DropAndContinue-shaped snc and its port is z1
     * 
     * @param thisPoint
     *            point to examine
     * @param snc
     *            the SNC
     * @param p1
     *            port 1
     * @param p2
     *            port 2
     * @param p3
     *            port 3
     * @param p4
     *            port 4
     * @return true or false as described
     */
    private boolean isBottomPort(Point thisPoint, WdmSonetSNCModel snc, Point p1, Point p2, Point p3, Point p4) {
        if (!isInterconnect(snc) && !snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_DROP_AND_CONTINUE))
            return false;
        if (!thisPoint.equals(p3))
            return false;

        return true;
    }

    /**
     * Return true if a port is intended to be drawn at the top edge of the
     * SNC, this will only be the case when drawing an open-add-drop or
     * double-interconnect shaped snc.
     * 
     * @param thisPoint
     *            a is presumed to be here
     * @param aKey
     *            port key to place at 'a'
     * @param zKey
     *            port key to place at 'z' (if draw-able yet)
     * @param snc
     *            the SNC
     * @param p1
     *            port 1
     * @param p2
     *            port 2
     * @param p3
     *            port 3
     * @param p4
     *            port 4
     * @return true or false as described
     */
    private boolean isUpperPortOfExternalVerticalLink(Point thisPoint, int aKey, int zKey, WdmSonetSNCModel snc,
            Point p1, Point p2, Point p3, Point p4) {

        // Open-add-drop pairs a1 with z2 and z1 with a2 as vertical links; double-interconnect
        // pairs a1 with a2 and z1 with z2. The link counts as vertical only when its two keys form
        // one of these pairs, in either order.
        if (snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_OPEN_ADD_DROP)) {
            if ((thisPoint.equals(p1) && ((snc.getA1PortKey() == aKey && snc.getZ2PortKey() == zKey) || (snc
                    .getA1PortKey() == zKey && snc.getZ2PortKey() == aKey)))
                    || (thisPoint.equals(p3) && ((snc.getZ1PortKey() == aKey && snc.getA2PortKey() == zKey) || (snc
                            .getZ1PortKey() == zKey && snc.getA2PortKey() == aKey))))
                return true;
        }

        if (snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_INTERCONNECT)) {
            if ((thisPoint.equals(p1) && ((snc.getA1PortKey() == aKey && snc.getA2PortKey() == zKey) || (snc
                    .getA1PortKey() == zKey && snc.getA2PortKey() == aKey)))
                    || (thisPoint.equals(p3) && ((snc.getZ1PortKey() == aKey && snc.getZ2PortKey() == zKey) || (snc
                            .getZ1PortKey() == zKey && snc.getZ2PortKey() == aKey))))
                return true;
        }

        return false;
    }

    /**
     * Return true if a port is intended to be drawn at the bottom edge of the
     * SNC, this will only be the case when drawing an open-add-drop or
     * double-interconnect shaped snc.
     * 
     * @param thisPoint
     *            a is presumed to be here
     * @param aKey
     *            port key to place at 'a'
     * @param zKey
     *            port key to place at 'z' (if draw-able yet)
     * @param snc
     *            the SNC
     * @param p1
     *            port 1
     * @param p2
     *            port 2
     * @param p3
     *            port 3
     * @param p4
     *            port 4
     * @return true or false as described
     */
    private boolean isLowerPortOfExternalVerticalLink(Point thisPoint, int aKey, int zKey, WdmSonetSNCModel snc,
            Point p1, Point p2, Point p3, Point p4) {

        if (snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_OPEN_ADD_DROP)) {
            if ((thisPoint.equals(p4) && ((snc.getA1PortKey() == aKey && snc.getZ2PortKey() == zKey) || (snc
                    .getA1PortKey() == zKey && snc.getZ2PortKey() == aKey)))
                    || (thisPoint.equals(p2) && ((snc.getZ1PortKey() == aKey && snc.getA2PortKey() == zKey) || (snc
                            .getZ1PortKey() == zKey && snc.getA2PortKey() == aKey))))
                return true;
        }

        if (snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_INTERCONNECT)) {
            if ((thisPoint.equals(p2) && ((snc.getA1PortKey() == aKey && snc.getA2PortKey() == zKey) || (snc
                    .getA1PortKey() == zKey && snc.getA2PortKey() == aKey)))
                    || (thisPoint.equals(p4) && ((snc.getZ1PortKey() == aKey && snc.getZ2PortKey() == zKey) || (snc
                            .getZ1PortKey() == zKey && snc.getZ2PortKey() == aKey))))
                return true;
        }

        return false;
    }

    /**
     * Return true if our port is intended to be drawn on the left side of the
     * SNC: port a1 of an interconnect or DropAndContinue-shaped snc, port a1
     * or z2 of an open-add-drop snc, or port a1 or a2 of a double-interconnect
     * snc.
     * 
     * @param a
     *            the port point to check
     * @param aKey
     *            port key to place at 'a'
     * @param zKey
     *            port key to place at 'z' (if draw-able yet)
     * @param snc
     *            the SNC
     * @param p1
     *            port 1
     * @param p2
     *            port 2
     * @param p3
     *            port 3
     * @param p4
     *            port 4
     * @return true or false as described
     */
    private boolean isLeftSidePort(Point a, int aKey, int zKey, WdmSonetSNCModel snc, Point p1, Point p2, Point p3,
            Point p4) {

        // Matches by point equality, so two ports at equal coordinates would be taken for each
        // other.
        if ((isInterconnect(snc) || snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_DROP_AND_CONTINUE))
                && a.equals(p1))
            return true;

        if (snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_OPEN_ADD_DROP)) {
            if ((a.equals(p1) || a.equals(p4)))
                return true;
        }

        if (snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_INTERCONNECT)) {
            if ((a.equals(p1) || a.equals(p2)))
                return true;
        }

        return false;
    }

    protected boolean sncSupportsTopOrBottomPorts(WdmSonetSNCModel snc) {
        if (!isInterconnect(snc) && !snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_DROP_AND_CONTINUE))
            return false;
        return true;
    }

    protected boolean sncSupportsVerticalLinks(WdmSonetSNCModel snc) {
        if (!snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_OPEN_ADD_DROP)
                && !snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_INTERCONNECT))
            return false;
        return true;
    }

    protected boolean isInterconnect(WdmSonetSNCModel snc) {
        if (!snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT)
                && !snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT_W)
                && !snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT_P))
            return false;
        return true;
    }

    public boolean isLoopback() {
        return _isLoopback;
    }

    /**
     * Even when true, output still depends on whether the logger has debug enabled.
     */
    boolean doDebug = true;

    void debug(String s) {
        if (doDebug)
            logger.debug(s);
    }

}
