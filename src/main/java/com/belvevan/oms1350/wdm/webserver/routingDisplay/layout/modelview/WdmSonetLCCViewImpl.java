package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ConnectionDirectionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LinkTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.LocationListener;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentViewImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLGraphicsManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLLayoutUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics.WdmSonetLCCGraphicImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.QuadCurve2D;

/**
 * Link view that listens to both port views and works out its end points only once both ports have
 * reported a screen location.
 */
public class WdmSonetLCCViewImpl extends ComponentViewImpl implements WdmSonetLCCView, LocationListener
{
    private WdmSonetPortView _aPortView;
    private WdmSonetPortView _zPortView;

    private Point _aCoords;
    private Point _zCoords;
    private String _azNodeId;

    private WdmSonetLCCGraphicImpl _linkGraphic;
    private Dimension _dim;
    private boolean _hasAPortLoc;
    private boolean _hasZPortLoc;
    private final static int _SNC_OFFSET = 6;
    private boolean _isLoopback;

    //-----------------------------------
    // Constructor
    //-----------------------------------
    public WdmSonetLCCViewImpl(WdmSonetLCCModel model, GraphicsView view, WdmSonetPortView aPortView, WdmSonetPortView zPortView)
    {
        super(model, view);
        _aPortView = aPortView;
        _zPortView = zPortView;
        _isLoopback = aPortView.getPort().equals(zPortView.getPort());
        // Key is the A node key and the Z node key joined by a dot, so the same node pair always
        // gives the same id.
        _azNodeId = aPortView.getNodeView().getNode().getKeyString() + "." + zPortView.getNodeView().getNode().getKeyString();

        // Registering as listener on both ports is what drives fixScreenLocation, and with it the
        // end coordinates.
        _aPortView.addLocationListener(this);
        _zPortView.addLocationListener(this);

        WdmSonetGLGraphicsManager manager = (WdmSonetGLGraphicsManager) view.getGraphicsManager();
        // The graphic is shared from the graphics manager.
        _linkGraphic = manager.getLinkGraphic();
    }

    //-----------------------------------
    // Public methods
    //-----------------------------------

    public WdmSonetPortView getAPortView()
    {
        return _aPortView;
    }

    public WdmSonetPortView getZPortView()
    {
        return _zPortView;
    }

    public WdmSonetLCCModel getLink()
    {
        return (WdmSonetLCCModel) getModel();
    }

    public Point getAEndScreenLocation()
    {
        // Null until both port locations have been reported and calculateLinkEnds has run.
        return _aCoords;
    }

    public Point getZEndScreenLocation()
    {
        return _zCoords;
    }

    public String getAZNodeId()
    {
        return _azNodeId;
    }

    public Dimension getSize()
    {
        return _dim;
    }

    public Dimension getGraphicsSize()
    {
        return _dim;
    }

    public void setGraphicsSize(Dimension dim)
    {
        _dim = dim;
    }

    public void paintGraphic(Graphics g)
    {
        _linkGraphic.paintGraphic(g, this);
    }

    public Color getColor()
    {
        //
        // if this is a link that has been deleted then
        // we need to show it with a special color to indicate that
        // it's pending deletion.  For now we're using gray.
        if (getLink().isDeletedLink())
        {
            return Color.GRAY;
        }
        else if (!getLink().isInDomain())
        {
            return getOutOfDomainColor(getSelectedColor().darker());
        }
        else
        {
            return getSelectedColor().darker();
        }
    }

    public Color getSelectedColor()
    {
        return Color.gray;
    }

    public String getPopupLabel()
    {
        return "Server Connection Name: " + getLink().getServerName();
    }

    public boolean isWithinBounds(Point pt)
    {
        // Before both ends are known there is nothing to hit, so the point never counts as inside.
        if ((_aCoords == null) || (_zCoords == null))
        {
            return false;
        }

        Shape shape = null;
        // Loopbacks never report containment here; distanceOfPointFromLink handles them instead.
        if(isLoopback())
        {
            return false;
        }
        shape = new Line2D.Double(_aCoords, _zCoords);
        // A Line2D has no interior, so contains is false for any point; hit testing in practice
        // goes through distanceOfPointFromLink.
        return shape.contains(pt);
    }

    public double distanceOfPointFromLink(Point pt)
    {
        if ((_aCoords == null) || (_zCoords == null))
        {
            // Zero is returned with no ends known, which reads as the closest possible distance to
            // a caller comparing distances.
            return 0;
        }

        if(isLoopback())
        {
            return getDistanceFromCurve(pt);
        }
        return Line2D.ptSegDist(
        _aCoords.getX(),
        _aCoords.getY(),
        _zCoords.getX(),
        _zCoords.getY(),
        pt.getX(),
        pt.getY()
        );
    }
    private double getDistanceFromCurve(Point pt)
    {
        // Z and A are passed in that order to build the loopback curve, so swapping them changes
        // the curve used.
        QuadCurve2D curve = GraphicsUtils.getEquiCubicCurve(this._zCoords,this._aCoords,true);
        return GraphicsUtils.getDistanceOfPointFromCurve(pt, curve);

    }

    public void calculateLinkWidth()
    {
        _linkGraphic.calculateLinkWidth(this);
    }

    public static Dimension getLinkWidth(WdmSonetPortView aPort,
                                         WdmSonetPortView zPort,
                                         WdmSonet_glEnum_ConnectionDirectionEnum dir)
    {
        return WdmSonetLCCGraphicImpl.calculateLinkWidth(aPort, zPort, dir);
    }

    public void fixScreenLocation(ComponentView componentView)
    {
        Point pt = null;

        // Reference comparison: only the exact port view objects given to the constructor set the
        // flags.
        if (componentView == getAPortView())
        {
            _hasAPortLoc = true;
        }
        else if (componentView == getZPortView())
        {
            _hasZPortLoc = true;
        }

        // if both a and z port locations are known, fix the screen locations
        // because we now have everything we need
        if (_hasAPortLoc && _hasZPortLoc)
        {
            calculateLinkEnds();
        }
    }

    public void setLinkIsAngled()
    {
        getAPortView().setPortLabelCentered(true);
        getZPortView().setPortLabelCentered(true);
    }

    private void calculateLinkEnds()
    {
        //
        // Get the coordinates for the link at its end-points, this will
        // be the center-coordinates of the port symbols
        //
        // get AEnd Port Center Coordinates
        Point a = _aPortView.getScreenLocation();
        // Integer division happens before the widening, so an odd width of 15 gives 7, not 7.5.
        double ra = _aPortView.getSize().width / 2;
        // The same radius is added to x and y, which treats the port symbol as square, sized by
        // its width.
        a.translate((int)ra, (int)ra);

        // get ZEnd Port Center Coordinates
        Point z = _zPortView.getScreenLocation();
        double rz = _zPortView.getSize().width / 2;
        z.translate((int)rz, (int)rz);

        //
        // Some link types (i.e. ICC, UCC, EXCW) are drawn from the
        // center of the port symbol so we can just leave it there.
        //
        // The others (i.e. INC, MCC) are drawn at the edge of the port
        // icon so we need to move the end-points horizontally away from
        // the center points, one to the left, the other to the right.
        //

        boolean usesHorizontalOffset = false;
        WdmSonetLCCModel link = (WdmSonetLCCModel) getModel();
        // Only these link types are drawn from the icon edge; any other type stays at the port
        // centre.
        if (link.getType() == WdmSonet_glEnum_LinkTypeEnum.INTERNAL_LCC
            || link.getType() == WdmSonet_glEnum_LinkTypeEnum.MUX
            || link.getType() == WdmSonet_glEnum_LinkTypeEnum.ACC
            || link.getType() == WdmSonet_glEnum_LinkTypeEnum.ASONTCCRTE
            || link.getType() == WdmSonet_glEnum_LinkTypeEnum.SCC)
        {
            usesHorizontalOffset = true;
        }

        if (usesHorizontalOffset)
        {
            // Z port...
            if (!_zPortView.getPort().isInternal())
            {
                // Z end moves left by 6 pixels and A end right by 6, so the link is drawn from the
                // icon edges.
                z.translate(-_SNC_OFFSET, 0);
            }
            // A port...
            if (!_aPortView.getPort().isInternal())
            {
                a.translate(_SNC_OFFSET, 0);
            }
        }

        // Loopbacks keep their centre points because their ends are joined by a curve, not clipped
        // to the port circles.
        if(!isLoopback())
        {
            WdmSonetGLLayoutUtils.calculateLinkEnds(a, ra, z, rz);
        }

        _aCoords = a;
        _zCoords = z;
    }

    public boolean isLoopback()
    {
        return _isLoopback;
    }
}
