package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.LocationListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

/**
 * View side of a component. Selection state belongs to the model, and visibility may also depend
 * on the model's filter flag.
 */
public interface ComponentView extends GraphicsComponent
{
	/**
	 * Get the Model that this View represents
	 */
	public ComponentModel getModel();
	
	/**
	 * Get the GraphicsView that this View uses to paint itself
	 * @return graphics view
	 */
	public GraphicsView getGraphicsView();
	
	/**
	 * Get the location of the ComponentView on the screen
	 * @return screen location
	 */
	public Point getScreenLocation();	
		
	/**
	 * Get a specific Label View
	 * @param key for queueing up label (specific for that component)
	 * @return LabelView
	 */
	public LabelView getLabelView(String key);
	
	/**
	 * Get the color associated with this view
	 * @return color
	 */
	public Color getColor();
	
	/**
	 * Returns true if the ComponentView is to be painted
	 * @return true if to be painted.
	 */
	public boolean isVisible();
	
	/**
	 * Set whether the view is to be painted or not
	 * @param visibility
	 */
	public void setVisible(boolean visibility);
	
	/**
	 * Returns true if the component is currently selected
	 * @return true, if component is selected
	 */
	public boolean isSelected();
	
	/**
	 * Set the component as selected
	 * @param b whether the component should be flagged as selected or not
	 */
	public void setSelected(boolean b);
	
	/**
	 * Add a LocationListener
	 * @param listener
	 */
	public void addLocationListener(LocationListener listener);
	
	/**
	 * Remove a LocationListener
	 * @param listener
	 */
	public void removeLocationListener(LocationListener listener);

	/**
	 * Gets the maximum size of this component
	 */
	public Dimension getSize();

	/**
	 * Gets label text to be setup in popup menu
	 * @return label text
	 */
	public String getPopupLabel();

    /**
     * This method will be used to update the model coming
     * in with information from an already existing model
     * @param newModel The model that is coming in
     */
    public void updateModel(ComponentModel newModel);
	
}
