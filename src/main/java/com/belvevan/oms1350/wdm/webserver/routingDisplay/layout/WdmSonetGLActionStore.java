package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.ActionStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.IconStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MenuAction;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions.WdmSonetLinkJumpAction;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions.WdmSonetPortAliasModeAction;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions.WdmSonetPortJumpAction;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions.WdmSonetPortLabelPopupMenuAction;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions.WdmSonetPortProtectionJumpAction;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions.WdmSonetRefreshAction;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions.WdmSonetToggleBWGLTLAction;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions.WdmSonetUpdateSwitchInfoAction;

import java.util.Enumeration;

/**
 *  Store for all GLActions.
 * <P>
 *   Constructs the toolbar and menu actions and stores them.
 * <P>
 *   Clients can use ActionStore to get an Action instance either as a button or
 *     a menu item.
 */

public class WdmSonetGLActionStore extends ActionStore {

    /**
     *  Constructor.
     */
    public WdmSonetGLActionStore(WdmSonetGLApplet applet) {
        // The superclass is set up with the applet first, because both populate methods below call
        // addAction on this store.
        super(applet);

        // Toolbar actions are added before menu actions; nothing shown depends on that order.
        populateToolBarActions(applet);
        populateMenuActions(applet);
    }

    /**
     *  Fills action store with the list of toolbar actions.
     *
     *  @param applet GLApplet object.
     */
    protected void populateToolBarActions(WdmSonetGLApplet applet) {
        // Icons come from the shared IconStore. The tooltip text comes from the applet's resource
        // map, and a missing key gives an empty string, not null.
        IconStore icons = IconStore.getInstance();

        // The first argument is the lookup name, and the applet fetches this action again by it.
        // Any id but REFRESH_ID breaks init and alternateViewRefreshCall without any error,
        // since both skip a null action.
        addAction(
            new WdmSonetRefreshAction(
                WdmSonetRefreshAction.REFRESH_ID,
                icons.getIcon("REFRESH"),
                applet.getResourceValue("refresh"),
                applet));

        addAction(
            new WdmSonetPortLabelPopupMenuAction(
                WdmSonetPortLabelPopupMenuAction.PORTLABEL_MENU_ID,
                icons.getIcon("PORT_LABEL"),
                applet.getResourceValue("glPortLabel"),
                applet));

        // The applet looks this action up by UPDATE_SWITCH_INFO_ID to show or hide it from the header
        // field canReloadFromNE.
        addAction(
            new WdmSonetUpdateSwitchInfoAction(
                WdmSonetUpdateSwitchInfoAction.UPDATE_SWITCH_INFO_ID,
                icons.getIcon("UPDATE_SWITCH_INFO"),
                applet.getResourceValue("glUpdateSwitchInfo"),
                applet));

        addAction(
            new WdmSonetToggleBWGLTLAction(
                WdmSonetToggleBWGLTLAction.GLTLTOGGLE_MENU_ID,
                icons.getIcon("GLTL_TOGGLE"),
                applet.getResourceValue("glTlToggle"),
                applet));
    }

    /**
     *  Fills action store with the list of menu actions.
     *
     *  @param applet GLApplet object.
     */
    protected void populateMenuActions(WdmSonetGLApplet applet) {

        // Several actions share a class and differ only by id, so each id must be unique for
        // lookup by name to find the right one.
        addAction( new WdmSonetPortJumpAction(WdmSonetPortJumpAction.ALARM_LIST_ID, applet));

        addAction( new WdmSonetPortJumpAction(WdmSonetPortJumpAction.TCA_LIST_ID, applet));

        addAction( new WdmSonetPortJumpAction(WdmSonetPortJumpAction.VIEW_MODIFY_PORT_ID, applet));

        addAction( new WdmSonetPortJumpAction(WdmSonetPortJumpAction.VIEW_PORT_SIGNAL_STATUS_ID, 
                                                                      applet));

        addAction( new WdmSonetPortJumpAction(WdmSonetPortJumpAction.ASSOC_SERVER_LIST_ID, applet));

        addAction( new WdmSonetPortJumpAction(WdmSonetPortJumpAction.START_EMS_CUTTHRU_ID, applet));

        addAction(
            new WdmSonetPortProtectionJumpAction(WdmSonetPortProtectionJumpAction.VIEW_MODIFY_PROTECTION_GRP_ID,
                applet));

        addAction(
            new WdmSonetPortProtectionJumpAction(WdmSonetPortProtectionJumpAction.OPERATE_PROTECTION_SWITCH_ID,
                applet));

        addAction( new WdmSonetLinkJumpAction(WdmSonetLinkJumpAction.NEXT_LEVEL_ID, applet));
        
        addAction(new WdmSonetLinkJumpAction(WdmSonetLinkJumpAction.TANDEM_SERVER_ID, applet));
        
        addAction(new WdmSonetLinkJumpAction(WdmSonetLinkJumpAction.MARK_FAULT_ID, applet));
        
        addAction(new WdmSonetLinkJumpAction(WdmSonetLinkJumpAction.CLEAR_FAULT_ID, applet));

        /* port labels popup menu. */
        addAction(new WdmSonetPortAliasModeAction(WdmSonetPortAliasModeAction.PORTLABEL_NATIVENAME_ID,
                                                              applet));
        addAction(new WdmSonetPortAliasModeAction(WdmSonetPortAliasModeAction.PORTLABEL_RELATIVENAME_ID,
                                                              applet));
        addAction(new WdmSonetPortAliasModeAction(WdmSonetPortAliasModeAction.PORTLABEL_USERLABEL_ID,
                                                              applet));
      
    }

    /** 
     * Set all actions visible or invisible.
     */
    public void setAllVisible(boolean value) {
        MenuAction action;
        // Every action is cast to MenuAction, so adding any other kind of action to this store
        // makes this loop throw ClassCastException.
        for (Enumeration elems = getAllActions() ; elems.hasMoreElements() ;) {
            action = (MenuAction)elems.nextElement();
            action.setVisible(value);
        }
    }

    /** 
     * Set all actions enabled/disabled.
     */
    public void setAllEnabled(boolean value) {
        MenuAction action;
        // This changes every action in the store, menu items included, not only toolbar buttons.
        for (Enumeration elems = getAllActions() ; elems.hasMoreElements() ;) {
            action = (MenuAction)elems.nextElement();
            action.setEnabled(value);
        }
    }
}
