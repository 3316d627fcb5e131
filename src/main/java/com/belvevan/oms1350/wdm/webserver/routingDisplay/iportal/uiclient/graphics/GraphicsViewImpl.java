/*
 * Swing panel base for GraphicsView. It builds its component manager, graphics manager and
 * selection model once in the constructor and returns them unchanged afterward. Subclasses supply
 * the two managers; popups are allowed by default, filtering is off, labels show names, and
 * listener registration keeps nothing.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.LabelDisplayStateEnum;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JPanel;

public abstract class GraphicsViewImpl extends JPanel implements GraphicsView 
{
	private GraphicsManager _graphicsManager;
	private GraphicsSelectionModel _selectionModel;
	private ComponentManager _componentManager;
	private boolean _isPopupDisplayAllowed = true;
	
	public GraphicsViewImpl()
	{		
		// The factories run before any subclass field initializer or constructor body, so
		// overrides must not rely on subclass state. The component manager comes first, so
		// createGraphicsManager can read it through getComponentManager.
		_componentManager = createComponentManager();
		_graphicsManager = createGraphicsManager();
		_selectionModel = new GraphicsSelectionModel();
	}
	
	
	public void update(Graphics g) 
	{			
		paint(g);	
		
	} // update
	
	public GraphicsManager getGraphicsManager()
	{
		return _graphicsManager;
	}
	
	public GraphicsSelectionModel getSelectionModel()
	{
		return _selectionModel;
	}
    	
	protected abstract GraphicsManager createGraphicsManager();
	protected abstract ComponentManager createComponentManager();
	
	@Override
	public ComponentManager getComponentManager() {
		return _componentManager;
	}
	
	public Component getComponent()
	{
		return this;
	}
	
    public boolean isPopupDisplayAllowed()
    {
    	return _isPopupDisplayAllowed;
    }
    
    public void setPopupDisplayAllowed(boolean flag)
    {
    	_isPopupDisplayAllowed = flag;
    }

	public boolean isFiltered() {
		return false;
	}
	
	public LabelDisplayStateEnum getLabelDisplayState()
	{
		return LabelDisplayStateEnum.NAME_LABEL;
	}
	
	public void addMouseOverComponentViewListener(MouseOverComponentViewListener lsnr)
	{
		
	}
	
	public void removeMouseOverComponentViewListener(MouseOverComponentViewListener lsnr)
	{
		
	}
}
