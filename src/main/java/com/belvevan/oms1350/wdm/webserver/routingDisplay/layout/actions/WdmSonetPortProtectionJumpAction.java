/*
 * Turns a port's protection menu choice into a jump to an external protection page, either
 * "view/modify protection group" or "operate protection switch". changeItemVisibility and
 * hideOnPGType decide which of the two items are shown, based on node management and the port's
 * protection group. When an item is chosen, safeActionPerformed either sends a cut-through command
 * for nodes whose NE model contains "TSS", or opens a URL in a new window. The URL is built from
 * the node name, the protection group's name and type, a TP or group key, and the rate header
 * attributes.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LayoutTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ProtectionGroupTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.AppletUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLComponentManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetProtectionGroupTypeMapper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetHeaderAttrModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPGModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel;

import java.awt.event.ActionEvent;

/**
 * Protection action that jumps to OMS pages for various functions
 */
public class WdmSonetPortProtectionJumpAction extends WdmSonetPortBaseAction {
    /**
     * Ids for actions.
     */
    public static final String OPERATE_PROTECTION_SWITCH_ID = "operateProtectionSwitch_id";
    /**
     * Identifier values that select both the menu item and which URL builder buildUrlString uses.
     */
    public static final String VIEW_MODIFY_PROTECTION_GRP_ID = "viewModifyProtectionGrp_id";

    /**
     * URLs for jumps
     */
    public static final String OPERATE_PROTECTION_SWITCH_URL = "../../OMSController?newkey=PG_SWITCH&";
    /**
     * Both URLs end with "&", so the builders append "omsparams=" directly after them.
     */
    public static final String VIEW_MODIFY_PROTECTION_GRP_URL = "../../OMSController?newkey=PG_MOD&";

    /**
     * metod to create action item
     */
    public WdmSonetPortProtectionJumpAction(String id, WdmSonetGLApplet applet) {
        super(id, applet);
    }

    /**
     * this method is called by the parent class.
     */
    public void safeActionPerformed(ActionEvent e) {
        // Nothing happens when no port view is attached.
        if (_portView != null) {
            // Both item ids send any node whose NE model contains "TSS" to the cut-through path
            // instead of a browser page; other ids still go through the URL.
            if (((nodeModel.getType().getNEModel()).indexOf("TSS") != -1)
                    && ( (getIdentifier() == VIEW_MODIFY_PROTECTION_GRP_ID) ||
                        (getIdentifier() == OPERATE_PROTECTION_SWITCH_ID))) {

                cutThroughForTSSNeType();
            } else {
                // Opens the built URL in a new browser window via the "_blank" target.
                AppletUtils.navigateToPage(getGLApplet(), buildUrlString(), "_blank");
            }
        }
    }

    /**
     * this method will display cut tghrough for tss ne types.
     */
    private void cutThroughForTSSNeType() {
        // Builds a "$EQ$"/"$AND$"-delimited command rather than a URL, for example neName X and
        // nodeType A-TSS give
        // "componentId$EQ$send1350Navigation$AND$command$EQ$1350CutThru$AND$neName$EQ$X$AND$nodeType$EQ$A-TSS";
        // unlike the URL path, the name is not encoded here.
        String neName = nodeModel.getName();
        String nodeType = nodeModel.getType().getNEModel();
        StringBuilder buf = new StringBuilder();
        buf.append("componentId$EQ$send1350Navigation");
        buf.append("$AND$command$EQ$1350CutThru");
        buf.append("$AND$neName$EQ$");
        buf.append(neName);
        buf.append("$AND$nodeType$EQ$");
        buf.append(nodeType);
        getGLApplet().getCommsManager().setHTMLDisplay(buf.toString());

    }

    /**
     * Both items are first made visible so that a state hidden on an earlier call does not carry
     * over, then the node and protection group checks hide items as needed.
     */
    protected void changeItemVisibility() {
        setVisibleOnId(VIEW_MODIFY_PROTECTION_GRP_ID, true);
        setVisibleOnId(OPERATE_PROTECTION_SWITCH_ID, true);

        // Only view/modify depends on direct management; the switch item stays governed by
        // hideOnPGType alone.
        if (!nodeModel.isDirectlyManaged()) {
            setVisibleOnId(VIEW_MODIFY_PROTECTION_GRP_ID, false);
        }

        hideOnPGType();

    }

    /**
     * Method will build the parameters into a URL parameter
     * @return The URL String.
     */
    protected String buildUrlString() {
        WdmSonetHeaderAttrModelImpl headerAttrib = null;

        String url = "";

        // The port's node key finds the node view whose name goes into the URL; if no view is
        // found, the name stays empty.
        String nodeKey = _portView.getPort().getNodeKey();

        WdmSonetGLComponentManager compManager = ((WdmSonetGLComponentManager) this.getGLApplet()
                .getView().getComponentManager());
        WdmSonetGLNodeView nodeView = compManager.getNodeView(nodeKey);

        /* Node Name */
        String nodeName = "";
        if (nodeView != null) {
            nodeName = nodeView.getNode().getName();
        }

        /* Port */
        String portName = _portView.getPort().getNativeName();
        String portAndParentServerIds =
            portName + "|" + _portView.getPort().getParentServerIds();

        // The node name is encoded here, once, before the builders place it into the omsparams
        // list unencoded.
        nodeName = AppletUtils.encode(nodeName);
        portName = AppletUtils.encode(portName);
        portAndParentServerIds = AppletUtils.encode(portAndParentServerIds);

        /* Connection ID */
        headerAttrib =
            (WdmSonetHeaderAttrModelImpl) compManager.getHeaderAttributeModel("connectionId");
        String connectionId = "";
        if (headerAttrib != null) {
            connectionId = headerAttrib.getValue();
        }

        //calculate the hyperlink string based on the actionId
        if (getIdentifier() == OPERATE_PROTECTION_SWITCH_ID) {
            url = buildOperateProtectionSwitchURL(_portView.getPort(), nodeName);
        } else if (getIdentifier() == VIEW_MODIFY_PROTECTION_GRP_ID) {
            url = buildViewModifyProtectionGrpURL(_portView.getPort(), nodeName);
        }

        return url;
    }

    /**
     * Helper method to hide certain items for certain pg types..
     */
    protected void hideOnPGType() {
        WdmSonetPGModel pgGroup = _portView.getPort().getProtectionGroup();
        // With no protection group, or a port that is not reliable, both items are hidden; this
        // also keeps the URL builders, which read the group without a null check, from being
        // reached for such ports.
        if (null == pgGroup || !_portView.getPort().isReliable()) {
            setVisibleOnId(VIEW_MODIFY_PROTECTION_GRP_ID, false);
            setVisibleOnId(OPERATE_PROTECTION_SWITCH_ID, false);
            return;
        }

        WdmSonet_glEnum_ProtectionGroupTypeEnum pgType = pgGroup.getPgType();
        // An NA group type still allows view/modify but hides the switch operation.
        if (WdmSonet_glEnum_ProtectionGroupTypeEnum.NA.equals(pgType)) {
            setVisibleOnId(OPERATE_PROTECTION_SWITCH_ID, false);
        }

    }

    /**
     * Helper method to build OPERATE_PROTECTION_SWITCH_ID url
     * @param portModel The portModel
     * @param nodeName The node name
     * @return url The url
     */
    private String buildOperateProtectionSwitchURL(WdmSonetPortModel portModel, String nodeName) {
        // Relies on the port having a protection group, which hideOnPGType ensures by hiding the
        // item otherwise.
        WdmSonetPGModel protGrp = portModel.getProtectionGroup();
        
        WdmSonetGLComponentManager compManager = (WdmSonetGLComponentManager) this.getGLApplet()
        .getView().getComponentManager();

        StringBuilder buf = new StringBuilder();
        buf.append(OPERATE_PROTECTION_SWITCH_URL);
        buf.append("omsparams=");
        buf.append("action=rowLink,source=Protection");
        buf.append(",neName=" + nodeName);
        buf.append(",pgName=" + AppletUtils.encode(protGrp.getName()));
        buf.append(",pgType=" + AppletUtils.encode(WdmSonetProtectionGroupTypeMapper.getValueOf(protGrp.getPgType())));

        // SNCP groups are addressed by the port key with pgpId "0", other types by the group key
        // with reliableTpId "0"; for example, an SNCP port with key 7 yields
        // ",reliableTpId=7,pgpId=0".
        if (isSncp(protGrp.getPgType())) { // SNCP
            buf.append(",reliableTpId=" + portModel.getKey());
            buf.append(",pgpId=" + "0"); // indicates no pgp Id
        } else { //Group Path Protection, we need to pass the pgpID.
            buf.append(",reliableTpId=" + "0"); // indicates no reliable Id
            buf.append(",pgpId=" + protGrp.getKey());
        }
        // Rate parameters come before fromPage, so a page always receives fromPage last.
        appendRateParams(buf, compManager);
        buf.append(",fromPage=GraphicalLayout");
        return buf.toString();
    }

    /**
     * Helper method to avoid duplication in URL building process
     * @param buf The StringBuilder
     * @param compManager WdmSonetGLComponentManager
     */
    private void appendRateParams(StringBuilder buf, WdmSonetGLComponentManager compManager) {
        WdmSonetHeaderAttrModelImpl headerAttrib = null;
        // Cross-connect layouts read the "glXcRate" header attribute; every other layout type
        // reads "glConnRate".
        if (!this.getGLApplet().getLayoutType()
               .equals(WdmSonet_glEnum_LayoutTypeEnum.GL_CROSSCONNECT.value())) {
            headerAttrib = (WdmSonetHeaderAttrModelImpl) compManager
                               .getHeaderAttributeModel("glConnRate");
        } else {
            headerAttrib = (WdmSonetHeaderAttrModelImpl) compManager
                               .getHeaderAttributeModel("glXcRate");
        }
        // When the chosen header attribute is absent, both rate parameters are left out of the URL
        // entirely.
        if (headerAttrib != null) {
            // The attribute's value key goes out as the internal rate and its displayed value as
            // the external rate.
            buf.append(",intPgRate=" + headerAttrib.getValueKey());
            buf.append(",extPgRate=" + headerAttrib.getValue());
        }
    }

    /**
     * Helper method to build VIEW_MODIFY_PROTECTION_GRP_ID url
     * @param portModel The portModel
     * @param nodeName The node name
     * @return url The url
     */
    private String buildViewModifyProtectionGrpURL(WdmSonetPortModel portModel, String nodeName) {
        // Produces the same parameter list as the switch URL, differing only in the PG_MOD base
        // URL.
        WdmSonetPGModel
        protGrp = portModel.getProtectionGroup();

        StringBuilder buf = new StringBuilder();

        buf.append(WdmSonetPortProtectionJumpAction.VIEW_MODIFY_PROTECTION_GRP_URL);
        buf.append("omsparams=");
        buf.append("action=rowLink,source=Protection");
        buf.append(",neName=" + (nodeName));
        buf.append(",pgName=" + AppletUtils.encode(protGrp.getName()));
        buf.append(",pgType=" + AppletUtils.encode(WdmSonetProtectionGroupTypeMapper.getValueOf(protGrp.getPgType())));

        if (this.isSncp(protGrp.getPgType())) { // SNCP
            buf.append(",reliableTpId=" + portModel.getKey());
            buf.append(",pgpId=" + "0"); // indicates no pgp Id
        } else { //Group Path Protection, we need to pass the pgpID.
            buf.append(",reliableTpId=" + "0"); // indicates no reliable Id
            buf.append(",pgpId=" + protGrp.getKey());
        }
        
        // The component manager is fetched here only to supply the rate header attributes.
        WdmSonetGLComponentManager compManager = ((WdmSonetGLComponentManager) this.getGLApplet().getView().getComponentManager()) ;
        appendRateParams(buf, compManager);
        
        buf.append(",fromPage=GraphicalLayout");
        return buf.toString();
    }

    protected boolean isSncp(WdmSonet_glEnum_ProtectionGroupTypeEnum grpType) {
        // Calling equals on the constant means a null group type gives false, so such groups take
        // the non-SNCP branch.
        return WdmSonet_glEnum_ProtectionGroupTypeEnum.SNCP.equals(grpType);

    }
}
