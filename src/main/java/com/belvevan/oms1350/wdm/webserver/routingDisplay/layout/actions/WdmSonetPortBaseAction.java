package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.MouseOverComponentViewEvent;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.MouseOverComponentViewListener;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLComponentManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortView;

/**
 * Base for port menu actions; the fields below reflect the port last hovered and stay set after
 * the mouse leaves it.
 */
public abstract class WdmSonetPortBaseAction extends WdmSonetGLAction
		implements MouseOverComponentViewListener {
	/**
	 * Port view the mouse was last over
	 */
	protected WdmSonetPortView _portView;
	
	/**
	 * Port model of the port in question
	 */
	protected WdmSonetPortModelImpl portModel;
	
	/**
	 * Parent node model of the port in question
	 */
	protected WdmSonetGLNodeModelImpl nodeModel;


	public WdmSonetPortBaseAction(final String id, final WdmSonetGLApplet applet) {
		// Registering in the constructor means every instance listens for mouse-over for the
		// lifetime of the view.
		super(id, applet);
		/* 
		 * Add a MouseOverComponentViewListener to the applet so that we may get port information,
		 * such as attributes and aliases.
		 */
		applet.getView().addMouseOverComponentViewListener(this);

	}
	
	/**
	 * Get port views and associated models
	 */
	public void mouseOver(final MouseOverComponentViewEvent event) {
	
		// Hovering non-port components leaves the previous port, node model and popup setting in
		// place.
		if (!(event.getComponentView() instanceof WdmSonetPortView))
			return;
		
		this._portView = (WdmSonetPortView) event.getComponentView();
        String nodeKey = this._portView.getPort().getNodeKey();

        // retrieve the Node Model
        WdmSonetGLComponentManager compManager = (WdmSonetGLComponentManager) getGLApplet().getView().getComponentManager();
        
		// May be null if the node key is unknown; subclasses dereferencing nodeModel must cope
		// with that.
		this.nodeModel = (WdmSonetGLNodeModelImpl) compManager.getNodeModel( nodeKey );

		/*
		 * If we're dealing with a blackbox then we don't want the user
		 * accessing this feature--prevent popup display
		 */
		if (this.nodeModel != null && this.nodeModel.isBlackBox() == true) {
			// Popup permission is a view-wide setting, so the last hovered port decides it for all
			// port actions.
			getGLApplet().getView().setPopupDisplayAllowed(false);
		} else {
			getGLApplet().getView().setPopupDisplayAllowed(true);
		}

		// Visibility of menu attribute items
		this.changeItemVisibility();

		// Enabling of menu attribute items
		this.changeItemEnabled();

	}

	/**
	 * Determine whether this item is to be visible or not. Defaults to visible.
	 */
	protected void changeItemVisibility() {

		this.setVisible(true);

	}

	/**
	 * Determine whether this item is to be enabled or not. Defaults to enable.
	 */
	protected void changeItemEnabled() {

		this.setEnabled(true);

	}


}
