/*
 * Pairs an AWT MouseEvent with the ComponentView it occurred over, for
 * MouseOverComponentViewListener.mouseOver. Both fields are set only in the constructor, and
 * neither is checked for null.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;

import java.awt.event.MouseEvent;

/**
 * Signals that the mouse is on a ComponentView
 */
 
public class MouseOverComponentViewEvent {
	
	
	private ComponentView _cv;
	private MouseEvent _event;

	
	public MouseOverComponentViewEvent(MouseEvent event, ComponentView cv){
		_event = event;
		_cv = cv;
	}

	public MouseEvent getMouseEvent(){
		return _event;
	}
	
	public ComponentView getComponentView(){
		return _cv;
	}

}
