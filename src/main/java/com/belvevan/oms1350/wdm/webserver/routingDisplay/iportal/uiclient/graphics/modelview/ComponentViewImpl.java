package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.LocationListener;

import java.awt.Color;
import java.awt.Point;
import java.util.HashMap;

import javax.swing.event.EventListenerList;

/**
 * Base view. The label map and listener list are created lazily and may be null until first use.
 */
public abstract class ComponentViewImpl implements ComponentView
{
    /**
     * Alpha on the 0 to 255 scale. 75 is about 29% opaque.
     */
    private static int ALPHA = 75 ; // the lower this number, the more transparent the color
	private ComponentModel _model;
	private GraphicsView _graphicsView;
	private boolean _isVisible;
	
	// list of view objects used for text labels of the component.
	// ( eg: node has name & acronym labels) 
	private HashMap<String, LabelView> _labelViews;
	
	 /**
     * Listeners notified when the screen location of this view changes.
     */
   	private EventListenerList _listeners;
	
	private ComponentDestroyListener _destroyListener;
	
	/**
	 * Neither argument is checked. isVisible and the selection methods dereference both.
	 */
	protected ComponentViewImpl(ComponentModel model, GraphicsView graphicsView)
	{
		_model = model;
		_graphicsView = graphicsView;
	}
	
	/**
	 * Get the GraphicsView that this View uses to paint itself
	 */
	public GraphicsView getGraphicsView()
	{
		return _graphicsView;
	}
	
	/**
	 * Get the location of the ComponentView on the screen
	 * @return screen location
	 */
	public Point getScreenLocation()
	{
		// Returns null here; subclasses supply a real location. LabelView.fixScreenLocation logs
		// an error when it gets null.
		return null;
	}
	
	/**
	 * Set a specific Label View
	 * @param key for queueing up label (specific for that component)
	 * @param label view to add to list of labels
	 */
	protected void setLabelView(String key, LabelView label)
	{
		// Created on the first label, so views without labels hold no map.
		if (_labelViews == null) {
			_labelViews = new HashMap<String, LabelView>();
		}
		
		// Reusing a key replaces the earlier label.
		_labelViews.put(key, label);
	}
	
	/**
	 * Get a specific Label View
	 * @param key for queueing up label (specific for that component)
	 * @return LabelView
	 */
	public LabelView getLabelView(String key)
	{
		// Returns null before any label is set, and after destroy.
		return _labelViews != null ? _labelViews.get(key) : null;
	}
		
	/**
	 * Returns true if the ComponentView is to be painted
	 * @return true if to be painted.
	 */
	public boolean isVisible()
	{
		/*
		 * The model's filter flag only counts when the
		 * graphics view is filtered
		 */
		if(_graphicsView.isFiltered())
			return _isVisible && _model.inFilter();
		else
			return _isVisible;
	}
	
	/**
	 * Set whether the view is to be painted or not
	 * @param visibility
	 */
	public void setVisible(boolean visibility)
	{
		// Only the view's own flag. The model's filter flag is combined with it at read time.
		_isVisible = visibility;
	}
	
	/**
	 * Returns true if the component is currently selected
	 * @return true, if component is selected
	 */
	public boolean isSelected()
	{
		return _model.isSelected();
	}
	
	/**
	 * Set the component as selected
	 * @param b whether the component should be flagged as selected or not
	 */
	public void setSelected(boolean b)
	{
		_model.setSelected(b);
	}

	/**
	 * Return the model.
	 * @return model
	 */
	public ComponentModel getModel()
	{	
		return _model;
	}
    
	/**
	 * Update the properties of this view and its model from some other model
	 * @param model
	 */
	public void updateModel(ComponentModel model)
	{
		// Order matters: the old model copies state into the new one before it is destroyed.
		// Destroying it fires the old model's destroy listener, and only then is the view rebound.
		_model.updateModel(model);
		_model.destroy();
		_model = model;
	}

	/**
	 * @see com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.GraphicsComponent#destroy()
	 */
	public void destroy()
	{
		// Labels are dropped so a destroyed view holds no label references. getLabelView then
		// returns null.
		if(_labelViews != null)
		{
			_labelViews.clear();
			_labelViews = null;
		}
		if(_destroyListener != null)
			_destroyListener.componentDestroyed(this);
	}

    /**
     * Add a ComponentDestroyListener
     * @param destroyListener The ComponentDestroyListener to notify when we are destroyed
     */
	public void addComponentDestroyListener(ComponentDestroyListener destroyListener)
	{
		// Replaces any previous listener.
		_destroyListener = destroyListener;
	}


    /**
     * Add a LocationListener
     * @param listener
     */
    public void addLocationListener(LocationListener listener)
    {
        if (_listeners == null)
            _listeners = new EventListenerList();
            
        // Lazily created. Adding the same listener twice leads to two notifications.
        _listeners.add(LocationListener.class, listener);
    }

    /**
     * Remove a LocationListener
     * @param listener
     */
    public void removeLocationListener(LocationListener listener)
    {
        if (_listeners != null) {
            _listeners.remove(LocationListener.class, listener);
        }
    }
  
	/***
	 * This function is just modifying the transparency of the color to ALPHA level.
	 * ( 255 is fully opaque, 0 is transparent)
	 * @param c
	 * @return new transparent derived color of given color
	 */
	public Color getOutOfDomainColor(Color c)
	{
	    // Keeps the RGB of c and replaces its alpha. A null c throws.
	    return new Color(c.getRed(), c.getGreen(), c.getBlue(),ALPHA);
	}

    /**
     * Notify all listeners that this ComponentView's location has changed.
     */
    protected void notifyLocationListeners()
    {
        // EventListenerList stores alternating class and listener entries, so the loop steps by
        // two, newest first.
        if (_listeners != null) {
            // Notify all LocationListeners that we have moved
            Object[] listeners = _listeners.getListenerList();
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length-2; i>=0; i-=2)
            {
                if (listeners[i]==LocationListener.class)
                {
                    ((LocationListener)listeners[i+1]).fixScreenLocation(this);
                }
            }
        }
    }
}
