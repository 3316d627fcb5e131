package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ConnectionDirectionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OmsConnectionTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_RouteDetailEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.AlarmSeverityEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.LineStyleEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.IconStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCViewImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortView;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains the bulk of the drawing code for the links of the
 * routing display.
 *
 */
public class WdmSonetLCCGraphicImpl
implements WdmSonetLCCGraphic {
  /**
   * Arrow size for links between nodes; also the extra x shift of the fault icon when an alarm
   * fault exists, giving 20 pixels.
   */
  private static final int ARROW_SIZE = 10;
  /**
   * Arrow size for internal links; also added once to every calculated link width.
   */
  private static final int ARROW_SIZE_INTERNAL_LINK = 6;
 
  /**
   * Set to true by alarmFaultExists and never reset here, so once set it stays true for later
   * links painted by this instance.
   */
  protected boolean alarmFaultExists = false;
 
    /**
     * Shared by all instances and set by the first constructor call, so the static
     * calculateLinkWidth uses it before any instance exists only at its own risk.
     */
    protected static Logger log = null;

  /**
   * Pixels reserved per directional arrow in the separation; with three arrows this adds 75 to the
   * 80 separator, giving 155.
   */
  static final int PADDING_PER_DIRECTIONAL_ARROW = 25;
  
  /**
   * Constructor
   *
   */
  public WdmSonetLCCGraphicImpl() {
    if (  log == null ) {
      log = LoggerFactory.getLogger(this.getClass());
    }
  }

  /**
   * @see WdmSonetLCCGraphic#paintGraphic(Graphics, WdmSonetLCCView)
   */
  @Override
  public void paintGraphic(Graphics g, WdmSonetLCCView linkView) {
    // determine line color
    Color color = null;
    if (linkView.isSelected()) {
      color = linkView.getSelectedColor();
    }
    else {
      color = linkView.getColor();
    }
    
    // draw link line and decorations
    drawLinkLine(g, linkView, color);
  }
  
  /**
   * Draws the line and it's decorations that represent a link based on a 
   * color parameter.
   * 
   * @param g the graphics bject
   * @param linkView the linkview to paint
   * @param color the color to use
   */
  void drawLinkLine(Graphics g, WdmSonetLCCView linkView, Color color) {
    boolean thickLine = false;
     
    // The cast requires the view's link to be a WdmSonetLCCModelImpl; any other model type throws
    // ClassCastException.
    WdmSonetLCCModelImpl linkModel = (WdmSonetLCCModelImpl)linkView.getLink();
    
    Point startP;
    Point endP;
    // Internal links are drawn A to Z and external links Z to A, so start and end are swapped for
    // external links.
    if (linkModel.isInternal()) {
      startP = linkView.getAEndScreenLocation();
      endP = linkView.getZEndScreenLocation();
    }
    else {
      startP = linkView.getZEndScreenLocation();
      endP = linkView.getAEndScreenLocation();
    }

    // Nothing at all is drawn, not even alarm or fault, when either screen location is null.
    if ((startP != null) && (endP != null)) {
      // active, protected links are drawn thick
      if (linkView.getLink().isActiveLink() && 
    		  !linkView.getLink().isUnProtectedLink()) {
          thickLine = true;
      } else {
          thickLine = false;
      }
      if ( linkModel.isONNSControlledPlane() ) {
        // Called in both directions so the shading lies on both sides of the line.
        drawONNSShading ( g, startP, endP );
        drawONNSShading ( g, endP, startP );
      }

      // route detail unknown or stale, or a tandem server connection
      boolean isRouteUnknown = 
        WdmSonet_glEnum_RouteDetailEnum.RD_UNKNOWN.equals(linkModel.getRouteDetail()) ||
        WdmSonet_glEnum_RouteDetailEnum.RD_STALE.equals(linkModel.getRouteDetail()); 
      
      // A server id of -1 means no server, so the connection type is only checked when a server
      // exists.
      boolean hasTandemServer = 
        linkModel.getServerId() != -1 &&
        WdmSonet_glEnum_OmsConnectionTypeEnum.CT_TANDEM.equals(linkModel.getServerConnType());
      
      // draw line
      if( isRouteUnknown || hasTandemServer ) {
        // such links are drawn as a black dotted line
        
        color = Color.black;
        
        // Draw a Dotted Line
        GraphicsUtils.drawDottedLine( g,
                         startP,
                         endP,
                         5,
                         5,
                         color,
                         LineStyleEnum.NORMAL,
                         true,
                         1.0);
      }
      else {
    	  GraphicsUtils.drawLine(g, startP, endP, color,
    			  LineStyleEnum.NORMAL, thickLine, 1.0);
      }
      
      // draw arrow: 0 = bidirectional, 1 = A to Z, 2 = Z to A
      int arrowOrientation = -1;
      // Orientation codes passed to drawDirection: 0 bidirectional, 1 A to Z, 2 Z to A, and -1
      // when the direction is neither BI nor UNI.
      if (WdmSonet_glEnum_ConnectionDirectionEnum.BI.equals(linkModel.getDirection())) {
          arrowOrientation = 0;
      } else if (WdmSonet_glEnum_ConnectionDirectionEnum.UNI.equals(linkModel.getDirection())) {    	
    	  if (WdmSonet_glEnum_OrientationEnum.OE_AZ.equals(linkModel.getOrientation())) {
    	    arrowOrientation = 1;
    	  } else {
    		// Any UNI orientation other than OE_AZ, including null, is treated as Z to A.
    		arrowOrientation = 2;
    	  }
      }
      // Arrows are centered on external links only.
      boolean arrowIsCentered = !linkModel.isInternal();
      GraphicsUtils.drawDirection(g, startP, endP, this.getArrowSize(linkView), 
                                  color, arrowOrientation, arrowIsCentered);
 
      // Must run before drawLinkFault, which reads the flag to shift the fault icon.
      alarmFaultExists(linkView);
      // draw Alarm
      this.drawLinkAlarm(g, startP, endP, linkView);

      this.drawLinkFault(g, startP, endP, linkView);

    }
  }

  /**
   * Draws a shaded rectangle to indicate where ONNS planes control has been
   * turned on.
   * 
   * @param g
   * @param startP
   * @param endP
   */
  protected void drawONNSShading(Graphics g, Point startP, Point endP) {
    double shadeWidth = 10.0;
    Graphics2D g2 = (Graphics2D)g;

    Point originP = startP;
    double slope = lineSlope(startP, endP);
    double lineWidth = lineWidth( startP, endP );
    double theta = Math.atan( Math.abs( slope ) );
    // Turns the unsigned angle from the absolute slope into the signed rotation that points the x
    // axis from startP toward endP, one case per quadrant.
    if ( (startP.x<=endP.x) && (startP.y>=endP.y) ) {
      theta = -theta;
    }
    else if ( (startP.x>=endP.x) && (startP.y>=endP.y) ) {
      // Up-left quadrant: the angle measured from the negative x axis is mirrored into the range
      // -180 to -90 degrees.
      theta = -(Math.toRadians(180.0)-theta);
    }
    else if ( (startP.x>=endP.x) && (startP.y<=endP.y) ) {
      theta = Math.toRadians(180.0)-theta;
    }
    
    double x3 = originP.x;
    double y3 = originP.y;
    double dx = shadeWidth;
    // x4 and y4 are computed here but never used in the drawing.
    double dy = (shadeWidth/slope) + originP.y;
    double x4 = x3+dx;
    double y4 = y3-dy;

    // Translate then rotate, so the shade rectangle is laid out with its origin at startP and its
    // length along the line.
    g2.translate( x3, y3 );
    g2.rotate( theta );
    
    float alpha=0.3f;
    Composite origComp=g2.getComposite();
    g2.setComposite(makeComposite(alpha));
    g2.setColor(Color.gray);
    // Rectangle as long as the line and shadeWidth thick, drawn below the rotated line axis.
    Rectangle2D rect = new Rectangle2D.Double( 0, 0, lineWidth, shadeWidth );
    g2.fill( rect );
    
    // Undone in reverse order so that the caller's transform and composite are restored.
    g2.rotate( -theta );
    g2.translate( -x3, -y3 );
    g2.setComposite(origComp);
  }

  private AlphaComposite makeComposite(float alpha) {
    int type = AlphaComposite.SRC_OVER;
    return(AlphaComposite.getInstance(type,alpha));
  }
  
  /**
   * Vertical lines give deltaX 0, which results in an infinite or NaN slope rather than an
   * exception.
   */
  protected double lineSlope(Point startP, Point endP) {
    double deltaX = startP.x - endP.x;
    double deltaY = startP.y - endP.y;
    return deltaY/deltaX;
  }
  protected double lineWidth(Point startP, Point endP) {
    double deltaX = startP.x - endP.x;
    double deltaY = startP.y - endP.y;
    // Euclidean distance between the points, e.g. (0,0) to (3,4) gives 5.
    return Math.sqrt( deltaX*deltaX+deltaY*deltaY );
  }

  /**
   * Hook for drawing the alarm for an LCC view; draws nothing here.
   * 
   * @param g the graphics to use
   * @param startP the start point fo the external link
   * @param endP the end point of the external link
   * @param linkView the view to use
   */
  protected void drawLinkAlarm(Graphics g, Point startP, Point endP, WdmSonetLCCView linkView) {
  }
  
  

  /**
   * Determines if an alarm fault exists for this link.
   * @param linkView the view
   */
  protected void alarmFaultExists (WdmSonetLCCView linkView) {
	String manualFault = linkView.getLink().getManualFault();
	AlarmSeverityEnum alarmSev = linkView.getLink().getServerLinkAlarmSeverity();
     
	// Needs both a reportable severity and a manual fault that is not the string "false"; a null
	// manual fault throws NullPointerException.
	if ( (alarmSev != AlarmSeverityEnum.AS_NA) &&
	     (alarmSev != AlarmSeverityEnum.AS_NONE) &&
	     (alarmSev != AlarmSeverityEnum.AS_CLEAR) &&
	     ( !manualFault.equals("false") ) ) {
	  alarmFaultExists = true;
	}
  }

  /**
   * Draws the Fault image for a LCC view
   * 
   * @param g the graphics to use
   * @param startP the start point fo the external link
   * @param endP the end point of the external link
   * @param linkView the view to use
   */
  protected void drawLinkFault(Graphics g, Point startP, Point endP, WdmSonetLCCView linkView) {
	String manualFault = linkView.getLink().getManualFault();
	  
	// A manual fault value of exactly "false" means there is no fault icon; any other value draws
	// it.
	if (manualFault.equals("false")) {
	  return;
	}
	  
	// Midpoint of the link; the icon is then centered horizontally and placed just above it.
	int xc = (endP.x + startP.x)/2;
	int yc = (endP.y + startP.y)/2;
	  
	IconStore icons = IconStore.getInstance();
	ImageIcon icon = (ImageIcon)icons.getIcon("MANUAL_FAULT");
	// Missing icon is skipped silently.
	if (icon == null) {
	  return;
	}
	  
	Image image = icon.getImage();
	yc = yc - image.getHeight(null);
	xc = xc - image.getWidth(null)/2;
	  
	if (alarmFaultExists) {
	  xc += (ARROW_SIZE * 2);
	}
	g.drawImage(image, xc, yc, null); 
  }

  /**
   * @see WdmSonetLCCGraphic#paintMoveGraphic(Graphics, WdmSonetLCCView)
   */
  @Override
  public void paintMoveGraphic(Graphics g, WdmSonetLCCView linkView) {
  }

  /**
   * @see WdmSonetLCCGraphic#calculateClipRegion(Graphics, WdmSonetLCCView, Point)
   */
  @Override
  public Rectangle calculateClipRegion(Graphics g, WdmSonetLCCView linkView, Point pt) {
    return null;
  }


  /**
   * Calculate the link width for the LCC view.  Based on the widths of the ports and 
   * the direction of the link.  Each arrow has a predefined width and several arrows 
   * are placed in the middle of the link to indicate the direction.  For details about
   * how these values are calculated see the corresponding getter methods.
   *
   * @param linkView the view to calculate the width of
   * 
   */
  public void calculateLinkWidth(WdmSonetLCCView linkView) {
    // Unused; the result comes from the static overload.
    int width = -1;
    WdmSonetPortView aPortView = linkView.getAPortView();
    WdmSonetPortView zPortView = linkView.getZPortView();
    WdmSonetLCCModel linkModel = linkView.getLink();
    
    WdmSonet_glEnum_ConnectionDirectionEnum direction = linkModel.getDirection();
    
    WdmSonetLCCViewImpl linkViewImpl = (WdmSonetLCCViewImpl)linkView;

    // When a port label size is missing the result is null, and the view keeps its previous size.
    Dimension dim = calculateLinkWidth(aPortView, zPortView, direction);
    
    if (dim != null) {
      linkViewImpl.setGraphicsSize(dim);
    }
  }
 
  /**
   * Calculates the size (width and height) of an LCC view.  Calculation requires
   * the view of all connected ports and a direction for the link.
   * 
   * @param aPortView the port connected to the link
   * @param zPortView the port connected to the link
   * @param direction the connection direction
   * 
   * @return the calculated Dimension
   */
  public static Dimension calculateLinkWidth(WdmSonetPortView aPortView,
                                             WdmSonetPortView zPortView,
                                             WdmSonet_glEnum_ConnectionDirectionEnum direction) {
	// Sum of the present port label widths, plus the internal arrow size, plus the separation;
	// height is always 0. For example 40 + 50 + 6 + 155 = 251.
	int width = 0;
	  
    if (aPortView != null) {
      Dimension dim = aPortView.getLabelSize();
      if (dim == null) {
        log.error("LCCGraphicImpl: calculateLinkWidth: "
                     + "Unable to calculate width because a port label dim is null");
        return null;
      }
      width += dim.width;
    }
    if (zPortView != null) {
      Dimension dim = zPortView.getLabelSize();
      if (dim == null) {
        log.error("LCCGraphicImpl: calculateLinkWidth: "
                     + "Unable to calculate width because z port label dim is null");
        return null;
      }
      width += dim.width;
    }
    // add the space it takes to draw the lines plus any separation between ends, etc
    width += ARROW_SIZE_INTERNAL_LINK;
    width += calculateSeparation(direction);
    return new Dimension(width, 0);
  }

  /**
   * Returns the amount of space between the port labels that will be used to 
   * draw the directional arrows and line and blank space.
   * 
   * @param direction  the direction of the link
   * 
   * @return int amount of width (pixels) to ensure is used for drawing purposes
   */
  protected static int calculateSeparation(WdmSonet_glEnum_ConnectionDirectionEnum direction) {
    // This is the amount of space required without any directional arrows
    int width = SEPARATOR_DISTANCE;
    
    /*
     * The normal spacing will adjust based on the number of 
     * directional arrows required.  If you always want the 
     * spacing to be the width of static number of arrows 
     * the code below can simply be modified to always use 
     * useWideArrowSpacing.
     */
    boolean useWideArrowSpacing = true;
    // Because useWideArrowSpacing is fixed true, every non-null direction reserves three arrows,
    // 155 in total; a null direction reserves one, 105.
    if (direction != null) {
      int numArrows = 0;
      if (useWideArrowSpacing) {
          numArrows = 3;
      }
      else if (direction == WdmSonet_glEnum_ConnectionDirectionEnum.BI) {
        numArrows = 2;
      }
      else if (direction == WdmSonet_glEnum_ConnectionDirectionEnum.UNI) {
        numArrows = 1;
      }
      // Now add any required width for the arrows
      width += (numArrows * PADDING_PER_DIRECTIONAL_ARROW);
    }
    else {
    	width += PADDING_PER_DIRECTIONAL_ARROW;
    }
    return width;
  }
  
  private int getArrowSize(WdmSonetLCCView linkView) {
      WdmSonetLCCModel linkModel = linkView.getLink();
      if (linkModel.isInternal()) {
          return ARROW_SIZE_INTERNAL_LINK;
      } else {
          return ARROW_SIZE;
      }
  }
}
