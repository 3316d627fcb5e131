package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.LocationListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.font.TextLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model Viewer Text Label. Contains label text, size and 
 * offsets of location from parent in screen coordinates.
 */
public class LabelView implements LocationListener
{  
	/**
	 * Text label tied to one parent view. Its screen position is the parent's location shifted by
	 * an offset.
	 */
	private String _label;
	private ComponentView _parent;
	private Point _offset;
	private Point _location;
	private TextLayout _textLayout;
	private Dimension _dim;
	 
	protected static Logger log = null;
	
	public LabelView(String label, ComponentView parent) {
		
		// Shared static logger, created by the first label built.
		if ( log == null ) log = LoggerFactory.getLogger( getClass() );
		
		_label = label;
		_parent = parent;		
	}

	public String getLabel() {
		return _label;
	}
	
	public ComponentView getParent() {
		return _parent;
	}

	public Point getOffsetLocation() {
		return _offset;
	}

	public void setOffsetLocation(Point offset) {
		_offset = offset;
	}

	public Point getScreenLocation() {
		return _location;
	}	

    /**
     * from LocationListener interface!
     * This fixes the location by adding 
     * an offset to the parent's location
     */
    public void fixScreenLocation(ComponentView componentView) 
    {
        // Ignores moves of any other view; only the parent repositions this label.
        if (componentView != _parent)
            return;

        // Translated in place. This relies on the parent returning a fresh Point, or the parent's
        // own location would shift too.
        _location = _parent.getScreenLocation();
        if ( _offset != null && _location != null )
        {
            _location.translate(_offset.x,_offset.y);
        }
        else
        {
            // bug in flow as parent/offset should be set!
            log.error("{}:fixScreenLocation:Unable to fix location because offset or parent loc null: offset/{} parentLoc/{}", 
            		  new Object[] {getClass().getName(), _offset, _location});
        }
    }
    
	public TextLayout getTextLayout() {
		return _textLayout;
	}

	/**
	 * A null layout throws. Advance and ascent are truncated to ints for the size.
	 */
	public void setTextLayout(TextLayout textLayout) {	
		_textLayout = textLayout;
		_dim = new Dimension();
		_dim.width = (int)_textLayout.getAdvance();
		_dim.height = (int)_textLayout.getAscent();
	}	
	
	/**
	 * Draw the Label on Graphics object
	 * @param g
	 */
	public void drawLabel(Graphics g) 
	{
	    // Nothing is drawn until the location has been fixed. The text layout must already be set,
	    // or draw throws.
	    if ( _location == null || _label == null) return;
	   
	    g.setColor(Color.gray);
	    _textLayout.draw((Graphics2D)g, _location.x, _location.y);
	}
	
	/**
	 * Get the text size
	 * @return the width and height of the label text
	 */
	public Dimension getSize()
	{
		// Null until setTextLayout is called.
		return _dim;
	}
}
