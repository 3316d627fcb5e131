/*
 * Static drawing helpers for AWT Graphics: images scaled into a rectangle, plain, thick and dashed
 * lines, arrow heads, XOR boxes, hatched fills, and quadratic curves with a point-to-curve
 * distance. Line shapes go through calculateLineCorners, which turns a segment into a four-corner
 * quad offset by a width on each side. drawLine, drawThickLine and drawPolygon fill that quad, and
 * drawDottedLine cuts a segment into dashes and hands each one to drawLine. drawDirection places
 * arrow heads either on the segment ends or at its midpoint. Several methods set the Graphics
 * color or mode and do not restore it.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.LineStyleEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.imagefilters.ColorFilterBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.QuadCurve2D;
import java.awt.image.BufferedImage;

/**
 * Graphics Utility class.
 */
public class GraphicsUtils {

	public final static int LINE_WIDTH = 3;

	/**
	 * Multiplier for the outer bands of drawThickLine: a core offset w gets edge bands that reach
	 * out to w * 2.5 on each side.
	 */
	public final static double THICK_DOTTED_LINE_WIDTH = 2.5;

	/**
	 * Default arrow size in pixels, used by the overloads of drawArrow and drawDirection that take
	 * no size.
	 */
	public final static int ARROW_SIZE = 10;
	
	/**
	 * Orientation codes for drawDirection: NONE draws nothing, BI draws both heads, and
	 * UNI_FORWARD and UNI_REVERSE each draw one head, facing opposite ways.
	 */
	public static final int DIRECTION_NONE = -1;
	public static final int DIRECTION_BI = 0;
	public static final int DIRECTION_UNI_FORWARD = 1;
	public static final int DIRECTION_UNI_REVERSE = 2;
	
	/**
	 * Only statics.
	 */
	private GraphicsUtils() {
	} // GraphicsUtils

	/**
	 * Draws the given image in the given size using the given graphics.
	 * 
	 * @param g
	 *            Graphics object.
	 * @param image
	 *            Image to draw.
	 * @param topLeft
	 *            Top left location of image.
	 * @param bottomRight
	 *            Bottom right location of image.
	 */
	public static void drawImage(Graphics g, Image image, Point topLeft, Point bottomRight) {
		// The source rectangle is the whole image, so the full image is scaled to fit between
		// topLeft and bottomRight.
		g.drawImage(image, topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, 0, // subImage
																					// topLeft.x
				0, // subImage topLeft.y
				image.getWidth(null), // subImage bottomRight.x
				image.getHeight(null), // subImage bottomRight.y
				null);

	} // drawImage

	/**
	 * Draws a line using the new appearance.
	 * 
	 * @param g
	 *            Graphics used to draw.
	 * @param p0
	 *            First point
	 * @param p1
	 *            Second point
	 * @param color
	 *            Line color.
	 * @param linkStyle
	 *            Link style
	 * @param isThickLine
	 *            True if line must be thick, false otherwise.
	 */
	public static void drawLine(Graphics g, Point p0, Point p1, Color color, LineStyleEnum linkStyle,
			boolean isThickLine, double lineWidth) {
		// Only the thick path uses linkStyle; for thin lines the style argument has no effect.
		if (isThickLine) {
			drawThickLine(g, p0.x, p0.y, p1.x, p1.y, color, linkStyle, lineWidth);
		} else {
			g.setColor(color);
			// An exact width of 1.0 uses the one-pixel Graphics line. Any other width becomes a
			// filled quad reaching lineWidth to each side, so the band is about twice lineWidth
			// wide.
			if (lineWidth == 1.0) {
				g.drawLine(p0.x, p0.y, p1.x, p1.y);
			} else {
				int[] xCorners = new int[4];
				int[] yCorners = new int[4];
				calculateLineCorners(p0.x, p0.y, p1.x, p1.y, lineWidth, xCorners, yCorners);
				g.fillPolygon(xCorners, yCorners, 4);
				g.fillPolygon(xCorners, yCorners, 4);
			}
		}
	} // drawLine

	/**
	 * Draws a dotted line using the new apearance.
	 * 
	 * @param g
	 *            Graphics used to draw.
	 * @param p0
	 *            First point
	 * @param p1
	 *            Second point
	 * @param dashLen
	 *            Dash length.
	 * @param spaceLen
	 *            Space length.
	 * @param color
	 *            Line color.
	 * @param linkStyle
	 *            Link style
	 * @param isThickLine
	 *            True if line must be thick, false otherwise.
	 */
	public static void drawDottedLine(Graphics g, Point p0, Point p1, double dashLen, double spaceLen, Color color,
			LineStyleEnum linkStyle, boolean isThickLine, double lineWidth) {
		// Calculate line length
		double lineLen = Math.sqrt((p1.x - p0.x) * (p1.x - p0.x) + (p1.y - p0.y) * (p1.y - p0.y));

		// Calculate increments for going one dash+space iteration and
		// increments within that iteration.
		double yincrement = (p1.y - p0.y) / (lineLen / (dashLen + spaceLen));
		// Each increment scales the segment's delta by (dashLen + spaceLen) or by dashLen over the
		// length: for (0,0)-(20,0) with dash 5 and space 3, xincdashspace is 8 and xincdash is 5.
		double xincdashspace = (p1.x - p0.x) / (lineLen / (dashLen + spaceLen));
		double yincdashspace = (p1.y - p0.y) / (lineLen / (dashLen + spaceLen));
		double xincdash = (p1.x - p0.x) / (lineLen / dashLen);
		double yincdash = (p1.y - p0.y) / (lineLen / dashLen);

		Point segStart = null;
		Point segEnd = null;
		double iterLen = dashLen + spaceLen;
		int counter = 0;
		double i;
		// The loop draws only whole dashes, because i stays below lineLen - dashLen, and i always
		// equals counter * iterLen. In the 20-pixel example the dashes run 0-5 and 8-13, and the
		// loop stops when i reaches 16.
		for (i = 0; i < lineLen - dashLen; i += iterLen) {
			segStart = new Point((int) (p0.x + xincdashspace * counter), (int) (p0.y + yincdashspace * counter));
			segEnd = new Point((int) (p0.x + xincdashspace * counter + xincdash),
					(int) (p0.y + yincdashspace * counter + yincdash));
			drawLine(g, segStart, segEnd, color, linkStyle, isThickLine, lineWidth);
			counter++;
		}
		// A leftover stretch whose start still lies on the segment is drawn as a shortened last
		// dash ending exactly at p1. In the example 16 <= 20, so 16-20 is drawn.
		if ((iterLen * counter) <= lineLen) {
			segStart = new Point((int) (p0.x + xincdashspace * counter), (int) (p0.y + yincdashspace * counter));
			drawLine(g, segStart, p1, color, linkStyle, isThickLine, lineWidth);
		}
	}

	/**
	 * Fills the quad that calculateLineCorners builds with width 1, in the current color, so the
	 * band reaches about one pixel to each side, subject to integer truncation of the offsets.
	 */
	public static void drawPolygon(Graphics g, int x1, int y1, int x2, int y2) {
		int[] xCorners = new int[4];
		int[] yCorners = new int[4];
		calculateLineCorners(x1, y1, x2, y2, 1, xCorners, yCorners);
		g.fillPolygon(xCorners, yCorners, 4);
	}

	public static void drawArrow(Graphics g, int xs, int ys, int xe, int ye) {
		drawArrow(g, xs, ys, xe, ye, ARROW_SIZE);
	}

	/**
	 * Anchors the triangle at (xs, ys) and points it toward (xe, ye). The tip lies 2 * arrowSize
	 * along the unit direction, and the two back corners lie arrowSize away, rotated by +45 and
	 * -45 degrees (0.707 stands for cos and sin of 45). With start (0,0), end (10,0) and size 10
	 * the corners are (20,0), (7,7) and (7,-7). Only the direction of the end point matters, not
	 * its distance.
	 */
	public static void drawArrow(Graphics g, int xs, int ys, int xe, int ye, int arrowSize) {
		double dx = (double) (xe - xs), dy = (double) (ye - ys);
		double len = Math.sqrt(dx * dx + dy * dy);

		// If both points coincide, len is 0 and the division yields NaN; casting NaN to int gives
		// 0, so every corner falls on the start point.
		dx /= len;
		dy /= len;

		len = (double) arrowSize;

		int x1 = xs + (int) (2 * len * dx), y1 = ys + (int) (2 * len * dy);
		int x2 = xs + (int) ((0.707 * dx - 0.707 * dy) * len), y2 = ys + (int) ((0.707 * dx + 0.707 * dy) * len);
		int x3 = xs + (int) ((0.707 * dx + 0.707 * dy) * len), y3 = ys
				+ (int) ((-0.707 * dx + 0.707 * dy) * len);

		Polygon poly = new Polygon(new int[] { x1, x2, x3 }, new int[] { y1, y2, y3 }, 3);
		g.fillPolygon(poly);
	}

	/**
	 * Draws a two-pixel-thick rectangle outline in XOR mode. Each edge is drawn once on the p0/p1
	 * box and once one pixel outside it, taking p0 as the top-left corner and p1 as the
	 * bottom-right. Drawing the same box again with the same colors restores the pixels. The
	 * Graphics stays in XOR mode with the given color, even when a point is null and nothing is
	 * drawn.
	 */
	public static void drawBox(Graphics g, Point p0, Point p1, Color xorColor, Color color) {

		g.setXORMode(xorColor);
		g.setColor(color);

		if (p0 != null && p1 != null) {
			// Xor Mode, currently drawing root box - thick lines
			g.drawLine(p0.x, p0.y - 1, p0.x, p1.y + 1);
			g.drawLine(p0.x - 1, p0.y - 1, p0.x - 1, p1.y + 1);
			g.drawLine(p0.x, p1.y, p1.x, p1.y);
			g.drawLine(p0.x - 1, p1.y + 1, p1.x + 1, p1.y + 1);
			g.drawLine(p1.x, p1.y, p1.x, p0.y);
			g.drawLine(p1.x + 1, p1.y + 1, p1.x + 1, p0.y - 1);
			g.drawLine(p1.x, p0.y, p0.x, p0.y);
			g.drawLine(p1.x + 1, p0.y - 1, p0.x - 1, p0.y - 1);

		}
	}

	/**************************************************************************
	 * Internal methods
	 *************************************************************************/
	protected static void drawThickLine(Graphics g, int x1, int y1, int x2, int y2, Color color, LineStyleEnum linkStyle,
			double linkWidth) {

		// Fills the core quad first, offset linkWidth to each side; for a horizontal segment with
		// linkWidth 3, the core spans from y-3 to y+3.
		int[] xCorners = new int[4];
		int[] yCorners = new int[4];
		calculateLineCorners(x1, y1, x2, y2, linkWidth, xCorners, yCorners);

		Color c = color;

		g.setColor(c);
		g.fillPolygon(xCorners, yCorners, 4);

		int[] xCorners3 = new int[4];
		int[] yCorners3 = new int[4];
		// The outer quad has offset linkWidth * 2.5, truncated to int: 7 for linkWidth 3, so the
		// bands below reach from 3 to 7 pixels out.
		calculateLineCorners(x1, y1, x2, y2, linkWidth * THICK_DOTTED_LINE_WIDTH, xCorners3, yCorners3);

		int[] xCorners1 = new int[4];
		int[] yCorners1 = new int[4];

		// Band on the minus-offset side: core corners 0 and 1 run along the segment, and outer
		// corners 1 and 0 close it in reverse so the quad does not cross itself.
		xCorners1[0] = xCorners[0];
		xCorners1[1] = xCorners[1];
		xCorners1[2] = xCorners3[1];
		xCorners1[3] = xCorners3[0];

		yCorners1[0] = yCorners[0];
		yCorners1[1] = yCorners[1];
		yCorners1[2] = yCorners3[1];
		yCorners1[3] = yCorners3[0];

		int[] xCorners2 = new int[4];
		int[] yCorners2 = new int[4];

		// Band on the plus-offset side, built the same way from core corners 3 and 2 and outer
		// corners 2 and 3.
		xCorners2[0] = xCorners[3];
		xCorners2[1] = xCorners[2];
		xCorners2[2] = xCorners3[2];
		xCorners2[3] = xCorners3[3];

		yCorners2[0] = yCorners[3];
		yCorners2[1] = yCorners[2];
		yCorners2[2] = yCorners3[2];
		yCorners2[3] = yCorners3[3];

		// use the style
		if (linkStyle == LineStyleEnum.NORMAL) {
			g.setColor(color);
			g.fillPolygon(xCorners1, yCorners1, 4);
			g.fillPolygon(xCorners2, yCorners2, 4);

		} else if (linkStyle == LineStyleEnum.BORDERED) {
			g.setColor(ColorFilterBase.getDarkerColor(color));
			g.fillPolygon(xCorners1, yCorners1, 4);
			g.fillPolygon(xCorners2, yCorners2, 4);
		} else if (linkStyle == LineStyleEnum.SHADOWED) {
			g.setColor(ColorFilterBase.getBrighterColor(color));
			g.fillPolygon(xCorners1, yCorners1, 4);
			g.setColor(ColorFilterBase.getDarkerColor(color));
			g.fillPolygon(xCorners2, yCorners2, 4);
		}

	} // drawThickLine

	/**
	 * Computes the same perpendicular quad as calculateLineCorners and fills it directly in the
	 * current color.
	 */
	protected static void drawLineP(Graphics g, int x1, int y1, int x2, int y2, double w) {
		double deltaX = x2 - x1;
		double deltaY = y2 - y1;
		double angle;
		if (x1 == x2)
			angle = Math.PI;
		else
			angle = Math.atan(deltaY / deltaX) + (Math.PI / 2d);

		int xOffset = (int) (w * Math.cos(angle));
		int yOffset = (int) (w * Math.sin(angle));

		int[] xCorners = { x1 - xOffset, x2 - xOffset, x2 + xOffset, x1 + xOffset };
		int[] yCorners = { y1 - yOffset, y2 - yOffset, y2 + yOffset, y1 + yOffset };

		g.fillPolygon(xCorners, yCorners, 4);
	}

	/**
	 * Writes the corners of a band around the segment into the two four-element arrays. Corners 0
	 * and 1 are the start and end shifted by minus the perpendicular offset; corners 2 and 3 are
	 * the end and start shifted by plus it, so the order walks the outline.
	 */
	protected static void calculateLineCorners(int x1, int y1, int x2, int y2, double w, int[] xCorners, int[] yCorners) {
		double deltaX = x2 - x1;
		double deltaY = y2 - y1;
		double angle;
		// atan of the slope plus 90 degrees gives the perpendicular direction. A vertical segment
		// would divide by zero, so it takes PI instead, which offsets horizontally (cos PI is -1,
		// sin PI is about 0).
		if (x1 == x2)
			angle = Math.PI;
		else
			angle = Math.atan(deltaY / deltaX) + (Math.PI / 2d);

		// Offsets are truncated toward zero. A horizontal segment with w 3 gets xOffset 0 and
		// yOffset 3, while a 45-degree segment with w 1 gets 0 for both, so its quad collapses
		// onto the segment.
		int xOffset = (int) (w * Math.cos(angle));
		int yOffset = (int) (w * Math.sin(angle));

		xCorners[0] = x1 - xOffset;
		xCorners[1] = x2 - xOffset;
		xCorners[2] = x2 + xOffset;
		xCorners[3] = x1 + xOffset;

		yCorners[0] = y1 - yOffset;
		yCorners[1] = y2 - yOffset;
		yCorners[2] = y2 + yOffset;
		yCorners[3] = y1 + yOffset;

	}

	


	/**
	 * Draw arrow head to the given points that determine the line.
	 * 
	 * @param g
	 *            Graphics Object.
	 * @param startP
	 *            start of the connection.
	 * @param endP
	 *            end of the connection
	 * @param arrowSize
	 *            Size of the arrow used.
	 * @param color
	 *            Color of the arrow.
	 * @param orientation
	 *            Direction of the connection, one of the DIRECTION_ constants
	 *            (DIRECTION_NONE draws nothing).
	 */
	public static void drawDirection(Graphics g, Point startP, Point endP, int arrowSize, Color color, int orientation,
			boolean isCentered) {		
		// NONE returns before the color is set, so the Graphics is left untouched.
		if (DIRECTION_NONE == orientation)
			return;		
		g.setColor(color);
				
		// Non-centered heads sit on the segment ends: forward puts the tip at endP and reverse
		// puts it at startP.
		if (!isCentered){
			if (DIRECTION_BI == orientation || DIRECTION_UNI_FORWARD == orientation){
				drawArrowEndAdjusted(g, startP, endP, arrowSize);
			}
			if (DIRECTION_BI == orientation || DIRECTION_UNI_REVERSE == orientation){
				drawArrowEndAdjusted(g, endP, startP, arrowSize);
			}
		}
		else{
			// Centered heads start from the integer midpoint: forward aims toward startP and
			// reverse toward endP, and drawArrow puts each tip 2 * arrowSize from the midpoint.
			int xcenter = (endP.x + startP.x) / 2;
			int ycenter = (endP.y + startP.y) / 2;
			if (DIRECTION_BI == orientation || DIRECTION_UNI_FORWARD == orientation){
				drawArrow(g, xcenter, ycenter, startP.x, startP.y, arrowSize);
			}
			if (DIRECTION_BI == orientation || DIRECTION_UNI_REVERSE == orientation){
				drawArrow(g, xcenter, ycenter, endP.x, endP.y, arrowSize);
			}
		}
	}

	/**
	 * Maps the boolean to BI or UNI_FORWARD and uses ARROW_SIZE.
	 */
	public static void drawDirection(Graphics g, Point startP, Point endP, Color color, boolean isBidirectional, boolean isCentered) {
		drawDirection(g, startP, endP, ARROW_SIZE, color, (isBidirectional ? DIRECTION_BI : DIRECTION_UNI_FORWARD), isCentered);
	}
	
	/**
	 * Fills a triangle whose tip is exactly endP and whose base is centered arrowSize back along
	 * the segment toward startP. Half the base width is arrowSize / cos 45 / 2, about 0.707 *
	 * arrowSize: start (0,0), end (100,0) and size 10 give (100,0), (90,7) and (90,-7).
	 */
	public static void drawArrowEndAdjusted(Graphics g, Point startP, Point endP, int arrowSize)
	{
		
		int x1 = startP.x; int x2 = endP.x;
		int y1 = startP.y; int y2 = endP.y;
		double ARROW_LENGTH = (double) arrowSize;
		double ARROW_WIDTH = ARROW_LENGTH/ Math.cos(Math.toRadians(45));
	    ARROW_WIDTH /= 2.0;

		 double dx = x2-x1;
		 double dy = y2-y1;
		 
		 double edgelength = Math.sqrt(dx*dx + dy*dy);
		 // normalise the direction vector
		 dx /= edgelength; 
		 dy /= edgelength;
		 
		 double xb = x2 - (ARROW_LENGTH*dx);
		 double yb = y2 - (ARROW_LENGTH*dy);
		 
		 int x3 = (int)(xb - (ARROW_WIDTH*dy)); 
		 int y3 = (int)(yb + (ARROW_WIDTH*dx));
		 
		 int x4 = (int)(xb + (ARROW_WIDTH*dy));
		 int y4 = (int)(yb - (ARROW_WIDTH*dx));		 
		
		 int[] x = new int[]{x2,x3,x4};
		 int[] y = new int[]{y2,y3,y4};

		 g.fillPolygon(x,y,3);
	}

	/**
	 * setRenderingHints replaces the whole hint set with this single antialiasing hint, so any
	 * other hints on g are dropped.
	 */
	public static void set2DAntialias(Graphics2D g, boolean flagOn) {
		g.setRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING,
				flagOn ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF));
	}

	/**
	 * Fills shape with a tiled hatch texture. Each hatchSpace-square tile is shapeColor with a
	 * dark gray diagonal from top-left to bottom-right, plus the opposite diagonal when crossHatch
	 * is set. g must be a Graphics2D, and hatchSpace must be positive because BufferedImage
	 * rejects a zero or negative size.
	 */
	public static void fillWithHatchedPattern(Graphics g, Shape shape, Color shapeColor, int hatchSpace, boolean reverseHatch, boolean crossHatch) {

		Graphics2D g2 = (Graphics2D) g;

		// saving the old params;
		AffineTransform oldTrans = g2.getTransform();
		Paint oldPaint = g2.getPaint();

		// making the texture
		BufferedImage bi = new BufferedImage(hatchSpace, hatchSpace, BufferedImage.TYPE_INT_RGB);

		Graphics2D big = bi.createGraphics();

		big.setColor(shapeColor);
		big.fillRect(0, 0, hatchSpace, hatchSpace);
		big.setColor(java.awt.Color.darkGray);
		big.drawLine(0, 0, hatchSpace, hatchSpace);

		// The texture anchor is at the user-space origin, so tiles line up with the coordinate
		// grid rather than with the shape.
		Rectangle r = new Rectangle(0, 0, hatchSpace, hatchSpace);
		// crossHatch takes precedence over reverseHatch. reverseHatch alone changes nothing in the
		// tile and is handled by the rotation below.
		if (crossHatch) {
			big.drawLine(0, hatchSpace, hatchSpace, 0);
		} else if (reverseHatch) {

			// rotating around the shapes bounding box center
			double xC = shape.getBounds2D().getCenterX();
			double yC = shape.getBounds2D().getCenterY();
			// Rotating g by 90 degrees about the bounds center, while rotating the shape by -90
			// degrees about the same point, leaves the shape where it was on screen but turns the
			// texture, so the diagonal runs the other way.
			g2.translate(xC, yC);
			g2.rotate(Math.toRadians(90));
			g2.translate(-xC, -yC);
			shape = AffineTransform.getRotateInstance(Math.toRadians(-90), xC, yC).createTransformedShape(shape);
		}

		// texturing
		g2.setPaint(new TexturePaint(bi, r));
		g2.fill(shape);

		// restoring old params
		g2.setPaint(oldPaint);
		g2.setTransform(oldTrans);

	}

	/**
	 * Builds a quadratic curve whose control point is the midpoint shifted by -115 in y, or by
	 * +115 when the end is at least 10 pixels above the start (dy <= -10). For (0,0) to (100,0)
	 * the control point is (50,-115), and the curve's middle lies halfway toward it, at
	 * (50,-57.5).
	 */
	public static QuadCurve2D getEquiCubicCurve(Point startPoint, Point endPoint, boolean positive) {
		int x0 = startPoint.x;
		int y0 = startPoint.y;
		int x1 = endPoint.x;
		int y1 = endPoint.y;
		final int SHIFTY = 115;
		final int MIN_HEIGHT = 10;
		int dx = x1 - x0;
		int dy = y1 - y0;

		int xctrl = x0 + (dx / 2);
		int yctrl = y0 + (dy / 2) + (dy <= -MIN_HEIGHT ? +SHIFTY : -SHIFTY);
		
		return getCubicCurve(startPoint, endPoint, new Point(xctrl, yctrl), positive);

	}
	
	/**
	 * Sets g's color and strokes the curve with g's current stroke.
	 */
	public static void drawEquiCubicCurve(Graphics2D g, Point startPoint, Point endPoint, boolean positive, Color color) {

		QuadCurve2D spline_ = GraphicsUtils.getEquiCubicCurve(startPoint, endPoint, positive);
		g.setColor(color);
		g.draw(spline_);

	}
	
	/**
	 * Returns a new QuadCurve2D.Double from startPoint to endPoint, bent toward controlPt.
	 */
	public static QuadCurve2D getCubicCurve(Point startPoint, Point endPoint, Point controlPt, boolean positive) {
		QuadCurve2D spline_ = new QuadCurve2D.Double();
		
		int x0 = startPoint.x;
		int y0 = startPoint.y;
		int x1 = endPoint.x;
		int y1 = endPoint.y;
		int dx = x1 - x0;
		int dy = y1 - y0;
		int xctrl = controlPt.x;
		int yctrl = controlPt.y;
		spline_.setCurve(x0, y0, xctrl, yctrl, x1, y1);
		return spline_;

	}
	
	public static void drawCubicCurve(Graphics2D g, Point startPoint, Point endPoint, Point controlPt, boolean positive, Color color) {

		QuadCurve2D spline_ = GraphicsUtils.getCubicCurve(startPoint, endPoint, controlPt, positive);
		g.setColor(color);
		g.draw(spline_);
	}
	
	/**
	 * Approximates the distance from pt to the curve. Two rounds of halving split the curve into
	 * four pieces meeting at parameters 0.25, 0.5 and 0.75. The result is the smallest distance
	 * from pt to any piece's straight chord between its end points.
	 */
	public static double getDistanceOfPointFromCurve(Point pt, QuadCurve2D curve) {
		QuadCurve2D curvePieceLeft = new QuadCurve2D.Double();
		QuadCurve2D curvePieceRight = new QuadCurve2D.Double();
		QuadCurve2D curvePiece1 = new QuadCurve2D.Double();
		QuadCurve2D curvePiece2 = new QuadCurve2D.Double();
		QuadCurve2D curvePiece3 = new QuadCurve2D.Double();
		QuadCurve2D curvePiece4 = new QuadCurve2D.Double();
		curve.subdivide(curvePieceLeft, curvePieceRight);
		curvePieceLeft.subdivide(curvePiece1, curvePiece2);
		curvePieceRight.subdivide(curvePiece3, curvePiece4);
		if (curvePiece1 != null && curvePiece2 != null && curvePiece3 != null && curvePiece4 != null) {
			double dist1 = Line2D.ptSegDist(curvePiece1.getX1(), curvePiece1.getY1(), curvePiece1.getX2(), curvePiece1.getY2(), pt.getX(), pt.getY());
			double dist2 = Line2D.ptSegDist(curvePiece2.getX1(), curvePiece2.getY1(), curvePiece2.getX2(), curvePiece2.getY2(), pt.getX(), pt.getY());
			double dist3 = Line2D.ptSegDist(curvePiece3.getX1(), curvePiece3.getY1(), curvePiece3.getX2(), curvePiece3.getY2(), pt.getX(), pt.getY());
			double dist4 = Line2D.ptSegDist(curvePiece4.getX1(), curvePiece4.getY1(), curvePiece4.getX2(), curvePiece4.getY2(), pt.getX(), pt.getY());
			double minDist = dist1;
			if (dist2 < minDist) {
				minDist = dist2;
			}
			if (dist3 < minDist) {
				minDist = dist3;
			}
			if (dist4 < minDist) {
				minDist = dist4;
			}
			return minDist;
		}
		return Double.MAX_VALUE;
	}

	

	

}
