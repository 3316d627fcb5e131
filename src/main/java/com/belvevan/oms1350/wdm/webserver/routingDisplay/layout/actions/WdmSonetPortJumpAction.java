package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.comms.window.PortCPStatus;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.comms.window.PortCPStatusArrayList;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.AppletUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLComponentManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLLayoutManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetHeaderAttrModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetHeaderAttrModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortView;

import java.awt.event.ActionEvent;

/**
 * Action to conditionally display port attributes and map Id to the appropriate
 * URL
 */
public class WdmSonetPortJumpAction extends WdmSonetPortBaseAction {

	/*
	 * Identifiers of each of the port menu items
	 */
	public static final String ALARM_LIST_ID = "alarmList_id";
	public static final String TCA_LIST_ID = "tca_id";
	public static final String VIEW_MODIFY_PORT_ID = "viewModifyPort_id";
	public static final String VIEW_PORT_SIGNAL_STATUS_ID = "viewPortSignalStatus_id";
	public static final String ASSOC_SERVER_LIST_ID = "lcasInfo_id";
	public static final String START_EMS_CUTTHRU_ID = "startemscutthru_id";
	public static final String VIEW_MODIFY_PROTGRP_ID = "viewModifyProtectionGrp_id";
	public static final String OPR_PROTSWTCH_ID = "operateProtectionSwitch_id";

	/**
	 * Relative URLs are resolved against the applet's location by navigateToPage.
	 */
	public static final String ALARM_LIST_URL = "../../../osm/OMSController?newkey=ALARM_LIST&";
	public static final String TCA_LIST_URL = "../../../osm/OMSController?newkey=TCA_LIST&";
	public static final String VIEW_MODIFY_PORT_URL = "../../../osm/OMSController?newkey=PORT_PROV_SEARCH&";
	public static final String ASSOC_SERVER_LIST_URL = "../../../osm/OMSController?newkey=LCAS_STA_INFO&";
	public static final String PORT_SIGNAL_STATUS_URL = "../../../osm/jsp/cm/NePortCPStatus.jsp?";

	public WdmSonetPortJumpAction(final String id, final WdmSonetGLApplet applet) {
		super(id, applet);
	}

	
	@Override
	public void safeActionPerformed(final ActionEvent e) {
		// Does nothing until a port has been hovered at least once.
		if (this._portView != null) {

			/*
			 * Handle the EMS cutthru to directly manage NE call since we aren't
			 * showing anything in an HTML browser
			 */
			if (this.getIdentifier() == WdmSonetPortJumpAction.START_EMS_CUTTHRU_ID) {

				String nodeKey = this._portView.getPort().getNodeKey();

		        // retrieve the parent Node view
		        WdmSonetGLComponentManager compManager = (WdmSonetGLComponentManager) getGLApplet().getView().getComponentManager();
				WdmSonetGLNodeView nodeView = compManager.getNodeView( nodeKey );
		        // An unknown node key aborts the cut-through silently.
		        if ( nodeView == null ) {
		        	return;
		        }
		        NodeModel nodeModel = nodeView.getNode();
		        String NEName = nodeModel.getName();				
				
				StringBuilder buf = new StringBuilder();
				// Command string uses $EQ$ and $AND$ as separators; the NE name is appended
				// unencoded, so a name containing these tokens would split the command.
				buf.append("componentId$EQ$GLlayout");
				buf.append("$AND$command$EQ$emsCutThru");
				buf.append("$AND$NEName$EQ$");
				buf.append(NEName);
				
				getGLApplet().getCommsManager().setHTMLDisplay(buf.toString());
			}
			/*
			 * Handle 1350 Cutthru for TSS node types
			 */
			else if (this.nodeModel.getType().getNEModel().indexOf("TSS") != -1
					&& (this.getIdentifier() == WdmSonetPortJumpAction.VIEW_MODIFY_PORT_ID
							|| this.getIdentifier() == WdmSonetPortJumpAction.VIEW_MODIFY_PROTGRP_ID || this
							.getIdentifier() == WdmSonetPortJumpAction.OPR_PROTSWTCH_ID)) {
				// TSS detection is a substring test on the NE model, and the id comparisons use
				// reference equality, so identifiers must be these same constant instances.
				this.cutThroughForTSSNeType();
			} else {
				/*
				 * Create the URL string
				 */
				AppletUtils.navigateToPage(this.getGLApplet(), buildUrlString(), "_blank");
			}
		}

	}

	/**
	 * Make only the applicable menu items visible
	 * 
	 */
	@Override
	protected void changeItemVisibility() {

		// All items are first made visible, then each hide rule may turn some off; a rule never
		// re-shows an item, so the order of the rules does not matter.
		this.setVisibleOnId(WdmSonetPortJumpAction.ASSOC_SERVER_LIST_ID, true);
		this.setVisibleOnId(WdmSonetPortJumpAction.VIEW_MODIFY_PORT_ID, true);
		this.setVisibleOnId(WdmSonetPortJumpAction.VIEW_PORT_SIGNAL_STATUS_ID, true);
		this.setVisibleOnId(WdmSonetPortJumpAction.ALARM_LIST_ID, true);
		this.setVisibleOnId(WdmSonetPortJumpAction.TCA_LIST_ID, true);
		this.setVisibleOnId(WdmSonetPortJumpAction.VIEW_MODIFY_PROTGRP_ID, true);
		this.setVisibleOnId(WdmSonetPortJumpAction.OPR_PROTSWTCH_ID, true);
		this.setVisibleOnId(WdmSonetPortJumpAction.START_EMS_CUTTHRU_ID, true);

		this.hideOnLCASMode();
		this.hideForIndirectlyManagedNes();
		this.hideForEPM();
		this.hideForDirectlyManagedNes();
		this.hideForNonOnns();

	}

	/**
	 * Handle 1350 Cutthru for TSS node types
	 */
	private void cutThroughForTSSNeType() {
		String neName = this.nodeModel.getName();
		String nodeType = this.nodeModel.getType().getNEModel();

		StringBuilder buf = new StringBuilder();
		buf.append("componentId$EQ$send1350Navigation");
		buf.append("$AND$command$EQ$1350CutThru");
		buf.append("$AND$neName$EQ$");
		buf.append(neName);
		buf.append("$AND$nodeType$EQ$");
		buf.append(nodeType);

		this.getGLApplet().getCommsManager().setHTMLDisplay(buf.toString());
	}

	/**
	 * If we're not licensed for EPM and the node is not directly managed then
	 * hide the view/modify port item (and LCAS Info for non-TSS nodes)
	 */
	private void hideForIndirectlyManagedNes() {
		boolean isLicensedForEPM = this.getGLApplet().isLicensedForEPM();
		// Only when both unlicensed and indirectly managed; for TSS nodes the LCAS item is kept.
		if (!isLicensedForEPM && !(this.nodeModel.isDirectlyManaged())) {

			/*
			 * Make the applicable menu items invisible
			 */

			if (this.nodeModel.getType().getNEModel().indexOf("TSS") == -1) {
				this.setVisibleOnId(WdmSonetPortJumpAction.ASSOC_SERVER_LIST_ID, false);

			}

			this.setVisibleOnId(VIEW_MODIFY_PORT_ID, false);

		}
	}

	/**
	 * If neither end has an LCAS mode attribute then don't show the LCAS Info
	 * menu item
	 */
	private void hideOnLCASMode() {
		WdmSonetGLComponentManager compManager = (WdmSonetGLComponentManager) getGLApplet().getView().getComponentManager();
		WdmSonetHeaderAttrModel aLCASMode = compManager.getHeaderAttributeModel("layoutALCASmode");
		WdmSonetHeaderAttrModel zLCASMode = compManager.getHeaderAttributeModel("layoutZLCASmode");

		// Hidden only when both ends lack the attribute; either end present keeps it visible.
		if (aLCASMode == null && zLCASMode == null) {
			this.setVisibleOnId(WdmSonetPortJumpAction.ASSOC_SERVER_LIST_ID, false);

		}
	}

	/**
	 * If we're licensed for EPM then don't show LCAS Info, Alarm list and TCA
	 * list menu items
	 */
	private void hideForEPM() {
		boolean isLicensedForEPM = this.getGLApplet().isLicensedForEPM();
		if (isLicensedForEPM) {
			this.setVisibleOnId(WdmSonetPortJumpAction.ASSOC_SERVER_LIST_ID, false);
			this.setVisibleOnId(ALARM_LIST_ID, false);
			this.setVisibleOnId(TCA_LIST_ID, false);
		}
	}

	/**
	 * if we've got a directly managed or blackbox node then don't allow the
	 * user to start the EMS cut-through
	 */
	private void hideForDirectlyManagedNes() {
		if (this.nodeModel.isDirectlyManaged() || this.nodeModel.isBlackBox())
			this.setVisibleOnId(WdmSonetPortJumpAction.START_EMS_CUTTHRU_ID, false);
	}

	/**
	 * Don't show the port signal status item for nodes that don't support it
	 */
	private void hideForNonOnns() {
		if (!this.nodeModel.supportsPortSignalStatus()) {
			this.setVisibleOnId(WdmSonetPortJumpAction.VIEW_PORT_SIGNAL_STATUS_ID, false);
		}
	}

	/**
	 * Based on the id attribute of the Action trigger-- build the appropriate
	 * URL and send it to the client
	 */
	private String buildUrlString() {
		// An identifier matching no branch yields an empty URL.
		String url = "";
		int nodeId;

		String nodeKey = this._portView.getPort().getNodeKey();

        // retrieve the parent Node view
        WdmSonetGLComponentManager compManager = (WdmSonetGLComponentManager) getGLApplet().getView().getComponentManager();
		WdmSonetGLNodeView nodeView = compManager.getNodeView( nodeKey );
        String nodeName = "";
        // nodeId stays -1 when the node view is missing; the URL builders ignore it anyway.
        nodeId = -1;

        if ( nodeView != null ) {
			nodeId = nodeView.getNode().getKey();	
			nodeName = nodeView.getNode().getName();
        }
        
		/*
		 * DSL layouts use the A-end node name
		 */
        String layerRateString = this.getGLApplet().getHeaderField("layerRateString");
        // For DSL layouts the header A-end name replaces the node's own name, even when the view
        // was found.
        if ( "dsl".equals( layerRateString ) ) {
            nodeName = this.getGLApplet().getHeaderField("aNodeName");
        }

		/*
		 * Retrieve the port nativeName and the parent server ids
		 */
		String portName = this._portView.getPort().getNativeName();
		// Example: port "P1" with parent ids "7,9" gives "P1|7,9" before encoding.
		String portAndParentServerIds = portName;

		String parentIds = this._portView.getPort().getParentServerIds();
		if (parentIds != null && parentIds.trim().length() > 0) {
			portAndParentServerIds += "|" + this._portView.getPort().getParentServerIds();
		}

		/*
		 * encode the nodeName and portName
		 */
		nodeName = AppletUtils.encode(nodeName);
		// Values are encoded after joining, so the "|" separator is encoded too.
		portName = AppletUtils.encode(portName);
		portAndParentServerIds = AppletUtils.encode(portAndParentServerIds);

		if (this.getIdentifier() == WdmSonetPortJumpAction.ALARM_LIST_ID)
			url = this.buildAlarmListURL(nodeName, portAndParentServerIds,
					nodeId);

		// Plain if rather than else-if; safe only because the alarm and TCA ids differ, so at most
		// one branch assigns.
		if (this.getIdentifier() == WdmSonetPortJumpAction.TCA_LIST_ID)
			url = this.buildTcaListURL(nodeName, portAndParentServerIds, nodeId);

		else if (this.getIdentifier() == WdmSonetPortJumpAction.VIEW_MODIFY_PORT_ID)
			url = this.buildModifyPortURL(nodeName, portName);

		else if (this.getIdentifier() == WdmSonetPortJumpAction.VIEW_PORT_SIGNAL_STATUS_ID)
			url = this.buildPortSignalStatusURL(nodeName, portName);

		else if (this.getIdentifier() == WdmSonetPortJumpAction.ASSOC_SERVER_LIST_ID) {
			// Sent as "-1" when the layout has no connectionId header attribute.
			String connectionId = "-1";
			
	        WdmSonetHeaderAttrModelImpl connId = (WdmSonetHeaderAttrModelImpl) compManager.getHeaderAttributeModel( "connectionId" );
	        if ( connId != null )
				connectionId = connId.getValue();
			
			url = this.buildAssocServerListURL(this._portView.getPort(),
					connectionId);
		}

		return url;
	}

	/**
	 * Build the URL to display the port provisioning search.
	 * 
	 * @param nodeName
	 * @param portName
	 * @return
	 */
	private String buildModifyPortURL(final String nodeName,
			final String portName) {

		StringBuilder buf = new StringBuilder();

		buf.append(WdmSonetPortJumpAction.VIEW_MODIFY_PORT_URL);
		buf.append("tid=");
		buf.append(nodeName);
		buf.append("&portName=");
		buf.append(portName);

		return buf.toString();
	}

	private String buildPortSignalStatusURL(final String nodeName,
			final String portName) {

		String pageId = this.getGLApplet().getPageId();
		// Status data is collected before the URL is built; the page is then identified only by
		// pageId.
		this.setPortSignalStatusData(pageId);

		StringBuilder buf = new StringBuilder();
		buf.append(WdmSonetPortJumpAction.PORT_SIGNAL_STATUS_URL);
		buf.append("pageId=");
		buf.append(pageId);

		return buf.toString();
	}

	/**
	 * Return the URL string to be sent to the client for Alarm lists
	 * 
	 * @param nodeId
	 * @return
	 */
	private String buildAlarmListURL(final String nodeName,
			final String portAndParentServerIds, final int nodeId) {

		// Alarm list is sorted by status, acknowledgement and severity, all descending.
		String i_osmsortparams = "AlarmStatus=descending,AckStatus=descending,AlarmSeverity=descending";
		StringBuilder buf = new StringBuilder();

		//Build the Alarm URL
		buf.append(WdmSonetPortJumpAction.ALARM_LIST_URL);
		buf.append("osmfilterparams=");
		buf.append("neName=");

		buf.append(nodeName);

		buf.append(",SourceNM=");
		buf.append(portAndParentServerIds);
		buf.append("&osmsortparams=");
		buf.append(i_osmsortparams);


		return buf.toString();
	}

	/**
	 * Return the URL string to be sent to the client for TCA lists
	 * 
	 * @param nodeId
	 * @param portAndParentServerIds
	 * @return
	 */
	private String buildTcaListURL(final String nodeName,
			final String portAndParentServerIds, final int nodeId) {

		// TCA list sorts by raise time first instead of alarm status.
		String i_osmsortparams = "RaiseTime=descending,AckStatus=descending,AlarmSeverity=descending";
		StringBuilder buf = new StringBuilder();

		buf.append(WdmSonetPortJumpAction.TCA_LIST_URL);
		buf.append("osmfilterparams=");
		buf.append("neName=");

		buf.append(nodeName);

		buf.append(",Source=");
		buf.append(portAndParentServerIds);
		buf.append("&osmsortparams=");
		buf.append(i_osmsortparams);

		return buf.toString();
	}

	/**
	 * Return the URL string to be sent to the client for Port Associated Server
	 * lists
	 * 
	 * @param portModel
	 * @param connectionId
	 * @return
	 */
	private String buildAssocServerListURL(final WdmSonetPortModel portModel,
			final String connectionId) {

		StringBuilder buf = new StringBuilder();
		String action = "rowLink";

		buf.append(WdmSonetPortJumpAction.ASSOC_SERVER_LIST_URL);
		buf.append("omsparams=");
		buf.append("action=");
		buf.append(action);
		buf.append(",");

		buf.append("connectionId=");
		buf.append(AppletUtils.encode(connectionId));
		buf.append(",portId=");
		// Port key is appended unencoded, unlike connectionId.
		buf.append(portModel.getKey());

		return buf.toString();
	}

	/**
	 * Collect the signal status of every port of every node in the layout
	 */
	private void setPortSignalStatusData(final String pageId) {

		PortCPStatusArrayList portCPStatusArrayList = new PortCPStatusArrayList();

		// Get the nodeGrid
		WdmSonetGLLayoutManager glLayoutManager = (WdmSonetGLLayoutManager) this
				.getGLApplet().getView().getGraphicsManager()
				.getLayoutManager();
		// Grid cells may be null for empty positions and are skipped; non-null cells must be node
		// views.
		Object[][] nodeGrid = glLayoutManager.getNodeGrid().getData();

		// For each node
		for (int ngRow = 0; ngRow < nodeGrid.length; ngRow++) {

			for (int ngCol = 0; ngCol < nodeGrid[ngRow].length; ngCol++) {

				if (nodeGrid[ngRow][ngCol] == null) {
					continue;
				}

				// Get the nodeName
				final WdmSonetGLNodeView nodeView = (WdmSonetGLNodeView) nodeGrid[ngRow][ngCol];
				String nodeName = nodeView.getNode().getName();

				// Get the portGrid
				Object[][] portGrid = nodeView.getGrid().getData();

				// For each port in the node
				for (int pgRow = 0; pgRow < portGrid.length; pgRow++) {

					for (int pgCol = 0; pgCol < portGrid[pgRow].length; pgCol++) {

						if (portGrid[pgRow][pgCol] == null) {
							continue;
						}

						WdmSonetPortView portView = (WdmSonetPortView) portGrid[pgRow][pgCol];

						String portName = portView.getPort().getNativeName();

						String signalStatus = portView.getPort()
								.getSignalStatus();
						PortCPStatus portCPStatus = new PortCPStatus(nodeName,
								portName, signalStatus);
						// The list is local and not returned or stored by this method.
						portCPStatusArrayList.addElement(portCPStatus);

					}

				}

			}

		}

	}
	
}
