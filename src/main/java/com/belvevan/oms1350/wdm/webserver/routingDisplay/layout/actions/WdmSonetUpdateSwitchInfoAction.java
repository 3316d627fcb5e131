package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.CommsManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandlerStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataResponseEvent;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataResponseListener;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.AppletUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.xmlutils.XMLUnbindRequest;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLComponentManager;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The WdmSonetUpdateSwitchInfoAction class implements the action taken
 * when the "Update Switch Info" handle is clicked.
 */
public class WdmSonetUpdateSwitchInfoAction extends WdmSonetGLAction
    implements DataResponseListener {

    /**
     * ID constant for handle menu.
     */
    public static final String UPDATE_SWITCH_INFO_ID = "UpdateSwitchInfo";

    /**
     * Boolean flag to track registration complete from the server for
     * protection switch information.
     */
    private boolean _pgSwitchRegComplete = false;

    /**
     * The comms manager for this applet
     */
    private CommsManager _commsManager = null;

    /**
     * The component manager for this applet
     */
    private WdmSonetGLComponentManager _componentManager = null;

    /**
     * The overall GLApplet instance.
     */
    WdmSonetGLApplet _thisApplet = null;

    /** Constructor
     * @param id Identifier for action
     * @param icon Icon for action
     * @param tooltip Tooltip for action
     * @param applet ptr to Applet.
     */
    public WdmSonetUpdateSwitchInfoAction(String id, Icon icon, String tooltip, WdmSonetGLApplet applet) {
        super(id, icon, tooltip, applet);
        _commsManager = applet.getCommsManager();
        _componentManager = (WdmSonetGLComponentManager)applet.getView().getComponentManager();
        _thisApplet = applet;
    }

    /**
     * Implementation of the actionPerformed(ActionEvent) method of the
     * ActionListener interface.
     * @param e ActionEvent that occurred.
     */
    public void safeActionPerformed(ActionEvent e) {
        // The GUI stays disabled until responseProcessed runs; if no response arrives, it is never
        // re-enabled here.
        this.getGLApplet().disableGui();
        // The listener is added on each click and removed only once all registrations complete.
        _commsManager.addDataResponseListener(this);
        // Flags are reset before registering so a response from an earlier request is not treated
        // as complete.
        clearRegistrationFlags(); // Clear registration complete flags.
        this.getGLApplet().getUtilities().updateMessageZone(false,
           this.getGLApplet().getResourceValue("req_protection_info"));

        _commsManager.register(DataHandlerStore.instance()
                                .getDataHandler("switchInfoId"));
     }

    /**
     * Handles the server response for the switch info registration.
     *
     * @param dataRspEvent DataResponseEvent object
     */
    public void responseProcessed(DataResponseEvent dataRspEvent) {

        // Every response triggers an unbind request for its registration id, whether or not it is
        // switchInfoId.
        setRegistrationComplete(dataRspEvent.getRegistrationId());
        WdmSonetGLApplet applet = this.getGLApplet();
        // Only a switchInfoId response completes the request; others still refresh the view and
        // re-enable the GUI below.
        if( areAllRegistrationsComplete() ) {
            _commsManager.removeDataResponseListener(this);
            _commsManager.responseCompleted(this);
        }
        this.getGLApplet().getUtilities().updateMessageZone(false,
           this.getGLApplet().getResourceValue("resp_protection_info"));

        // Protection group relationships are rebuilt before the repaint so the view shows the
        // updated switch info.
        _componentManager.rebuildProtectionGroupRelationships();
        applet.getView().repaint();

        this.getGLApplet().enableGui();
    }
    /**
     * Return a boolean flag indicating if all registrations for the grouping
     * have been completed.
     *
     * @return boolean
     */
    private boolean areAllRegistrationsComplete() {
        return _pgSwitchRegComplete;
    }

    private void clearRegistrationFlags(){
        _pgSwitchRegComplete = false;
    }
    /**
     * Update internal flags to indicate the registration with the
     * server has completed.
     *
     * @param regId the registration id completing
     */
    private void setRegistrationComplete(String regId) {
        // Must match the data handler id used in safeActionPerformed.
        if( regId.equals("switchInfoId") ) {
            _pgSwitchRegComplete = true;
        }
        _commsManager.register(regId, XMLUnbindRequest.getRequestXML());
    }
    public Icon getIcon() {
        ImageIcon icon = (ImageIcon) super.getIcon();
        // Unlike the toggle action, the fallback is not stored, so a new ImageIcon is created on
        // every call while the original is broken.
        if (icon == null
            || icon.getImage() == null
            || icon.getIconWidth() == 0) {
            // there was a problem with the icon
            URL url = AppletUtils.createURL(_thisApplet,
                "/osm/images/core/toolbar_icons/refreshNE.gif");
            icon = new ImageIcon(url);
        }
        return icon;
    }
}
