package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_GLModeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LayoutTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_PortAliasModeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ProtectionTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsContainer;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.ColorUserPreferences;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.xmlutils.NameValuePair;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.xmlutils.NameValuePairList;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions.WdmSonetRefreshAction;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions.WdmSonetUpdateSwitchInfoAction;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetHeaderAttrModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetHeaderAttrModelImpl;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Sonet GL applet.
 *  <p>
 * Creates one panel and one view.
 * Retrieves all gl specific fields from incoming parameters.
 */

public class WdmSonetGLApplet extends GraphicsApplet {

    public WdmSonetGLApplet(){
	if ( log == null )
	    log = LoggerFactory.getLogger(getClass());
    }

    /** 
     * GL order id, to which the applet is associated with.
     */
    private String 		_glPrimaryKey;
    private String 		_glSecondaryKey;

    /** 
     * Indicates if data from NE needs to be used instead of stored one.
     */
    private boolean               _forceDataRefresh = false;

    /** 
     * One panel is common for all types of gls. Panel provides
     * serviceability for GL and has enable/disable, to handle busy situation.
     */
    private WdmSonetGLPanel _panel;

    /**
     * The view.
     */
    private WdmSonetGLView	_view;

    /** 
     * Manages the popup menu and handling the action events.
     */
    private WdmSonetGLMenuManager   _menuManager;

    /**
     * GLMode.
     */
    private WdmSonet_glEnum_GLModeEnum _glMode;

    /**
     * GLType.
     */
    private String 		_glType;

    /**
     * HashMap containing all resource strings.
     */
    private HashMap _resourceMap;

    /**
     * Port alias mode.
     */
    private WdmSonet_glEnum_PortAliasModeEnum _portAliasMode;


    private boolean _isLicensedForEPM = false;

    /**
     *  Indicates if applet is disabled.
     */
    private boolean isGuiDisabled = false;

    /**
     * Indicates if the applet is waiting for a reply.
     */
    private boolean _waitingForReply = false;

    static Logger log = null;

    /**
     * Refresh the view.  Call to this method will call the refresh
     * action.
     */
    public void alternateViewRefreshCall() {
        WdmSonetRefreshAction action = 
            (WdmSonetRefreshAction)getActionStore().getAction(WdmSonetRefreshAction.REFRESH_ID);
        if (action != null)
            action.safeActionPerformed(new ActionEvent(this, 
                                                        ActionEvent.ACTION_PERFORMED, 
                                                        action.getName()));
    }

    /**
     * Set GL mode.
     */
    public void setGLMode(WdmSonet_glEnum_GLModeEnum glIn) {
        _glMode = glIn;
    }

    /**
     * Get GL mode.
     */
    public WdmSonet_glEnum_GLModeEnum getGLMode() {
        return _glMode;
    }

    /**
     * Set port alias mode.
     */
    public void setPortAliasMode(WdmSonet_glEnum_PortAliasModeEnum 
                                                       portAliasMode) {
        _portAliasMode = portAliasMode;
    }

    /**
     * Get port alias mode.
     */
    public WdmSonet_glEnum_PortAliasModeEnum getPortAliasMode() {
        return _portAliasMode;
    }

    /** 
     * Set if EPM is licensed.
     */
    public void setIsLicensedForEPM(boolean isLicensedForEPMIn) {
        _isLicensedForEPM = isLicensedForEPMIn;
    }

    /** 
     * Return if EPM is licensed.
     */ 
    public boolean getIsLicensedForEPM() {
        return isLicensedForEPM();
    }

    /**
     * Return if EPM is licensed.
     */
    public boolean isLicensedForEPM() {
        return _isLicensedForEPM;
    }

     /**
      * Specifies whether the GLApplet is still waiting for a Reply from Portal.
      */
     public void setWaitingForReply(boolean waitingForReplyIn) {
         // Returning early when the value is unchanged keeps repeated calls from switching the GUI
         // and cursor again.
         if (_waitingForReply == waitingForReplyIn) /* same - nothing changed */
             return;
         
         _waitingForReply = waitingForReplyIn;
         
         Cursor newCursor;
         
         // While a reply is pending, the toolbar and panel are disabled and the wait cursor is
         // shown. Both are restored together when the reply flag clears.
         if (waitingForReplyIn) { /* disable GUI if waiting for reply. */
             disableGui();

             newCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
         }
         else {
             enableGui();

             newCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR); 
         }
         
         setCursor(newCursor);
         
         // This is reached only after the flag, GUI state and cursor are updated, so the panel
         // sees the state that is already in effect.
         getPanel().setWaitingForReply(waitingForReplyIn);
     }
     
     /** 
      * Return if we are waiting for a reply from the sever.
      * @return true (waiting for reply) or false (not waiting)
      */
     public boolean getWaitingForReply() {
         return _waitingForReply;
     }

    /**
     * Initialize the applet.
     */
    public void init() {

        // The order below matters. Parameters and resources must be read before the action store
        // is built, because action labels use getResourceValue and would throw
        // NullPointerException on a null map. User preferences must be set before the view is
        // read.
        super.init();

        // create utilities helper.
        createUtilitiesHelper(this);

        // process the name value parameters.
        processParameters();

        // process resources.
        processResources();

        // process userprefs, we need to set the user prefs before
        // creating the view so that view can create itself properly.
        processUserPrefs();

        // get the view.
        _view = (WdmSonetGLView)getGraphicsView();

        // get the panel.
        _panel = (WdmSonetGLPanel)getGraphicsContainer();
        // The view and panel are fetched here after the preferences have been loaded.
        getContentPane().add(_panel);

        // create an action store and populate actions.
        setActionStore(new WdmSonetGLActionStore(this));
        // This adds nothing here; a subclass can override it to add toolbar items after the action
        // store exists.
        populateOpToolBar();

        // Mimic refresh.
        WdmSonetRefreshAction action = 
            (WdmSonetRefreshAction)getActionStore().getAction(WdmSonetRefreshAction.REFRESH_ID);
        // Running the refresh action once at start-up loads the initial data, as if the user had
        // pressed Refresh.
        if (action != null)
            action.safeActionPerformed(new ActionEvent(this, 
                                                        ActionEvent.ACTION_PERFORMED, 
                                                        action.getName()));

        // here is where we set header fields...
        // this has to be done after the mimic!!
        processHeaderFields();
 	
	// we don't want to disable the toolbar necessarily here, so
	// we are going to enable it, since we do this throughout the code
	enableToolbar();
    }
    
    /**
     * This holds the shared WdmSonetGLUtils instance, which is bound to this applet by
     * createUtilitiesHelper.
     */
    WdmSonetGLUtils _utilities = null;

    /**  
     * Create common utilities for all view components to share.
     */
    protected void createUtilitiesHelper(WdmSonetGLApplet glApp) {
     	// create utilities.
        _utilities = WdmSonetGLUtils.instance();
    	// The instance is set to point at this applet so view components can reach it through the
    	// utilities.
    	_utilities.setGLApplet(glApp);
    }

    public WdmSonetGLUtils getUtilities() {
        return _utilities;
    }

    /**
     * Retreiving the information corresponding to specific key from headerfields.
     *
     * @param keyIn   The field name.
     *
     * @return Inofrmation for specific header field.
     */
    public String getHeaderField(String keyIn) {
	// Any failure, such as a missing view or a cast error, is logged, and the method returns null
	// just as it does for an unknown key.
	String value = null;
	try{
	    WdmSonetGLComponentManager componentManager = 
	       	(WdmSonetGLComponentManager) getView().getComponentManager();
            WdmSonetHeaderAttrModelImpl requestedAttr = 
       	       (WdmSonetHeaderAttrModelImpl) componentManager.getHeaderAttributeModel(keyIn);
 	
	    if (requestedAttr != null){
	        value = requestedAttr.getValueKey();
	    }
	}catch (Exception e){
	    log.error("{}: getHeaderField({}){}",
	       getClass().getName(), keyIn, e.toString());
	}
	return value;
    }

    /**
     * Sets the visibility of "Update Switch" icon on the Sonet GL toolbar.
     */
    protected void setUpdateSwitchIconVisibility() {
        
        // a cross-connect GL keeps the toolbar's "update switch" state as is.
        if (_glType.equals(WdmSonet_glEnum_LayoutTypeEnum.GL_CROSSCONNECT.value()))
            return;
        
        // This throws NullPointerException if glType was never set, because _glType.equals is
        // called above it.
        WdmSonetGLComponentManager componentManager =
                  (WdmSonetGLComponentManager) getView().getComponentManager();
        WdmSonetHeaderAttrModelImpl canReloadAttr = (WdmSonetHeaderAttrModelImpl)
                   componentManager.getHeaderAttributeModel("canReloadFromNE");
        // A missing canReloadFromNE header counts as "false", which hides and disables the update
        // action.
        String canReload = "false";
        if (canReloadAttr != null) {
            canReload = canReloadAttr.getValueKey();
        } 
        // The comparison is case-sensitive, so only the exact string "true" makes the action
        // visible.
        boolean isVisible = canReload.equals("true");

        WdmSonetUpdateSwitchInfoAction action = (WdmSonetUpdateSwitchInfoAction)
                                getActionStore().getAction(WdmSonetUpdateSwitchInfoAction.UPDATE_SWITCH_INFO_ID);
        if (action != null) {
            action.setEnabled(isVisible);
            action.setVisible(isVisible);
        } 
        
    }
    
    /**
     * Retrive if protType is one of the MSP APS protection types.
     *
     * @param protType The protection type.
     *
     * @return flag value.
     */
    protected boolean isMspOrSncp(String protType) {
         
         // The constants are placed on the left of equals, so a null protType gives false rather
         // than an exception.
         if (WdmSonet_glEnum_ProtectionTypeEnum.PT_1_PLUS_1_MSP_APS.value().equals(protType) ||
             WdmSonet_glEnum_ProtectionTypeEnum.PT_1_BY_1_MSP_APS.value().equals(protType)) {
             return true;
         }
         else {
             return false;
         }
     }

    /**
     * Getter for view.
     *
     * @return view.
     */
    public WdmSonetGLView getView() {
        return _view;
    }

    /**
     * Return panel instance.
     */
    public WdmSonetGLPanel getPanel() {
        return _panel;
    }

    /**
     * Getter for OrderID. This is same as GL key.
     *
     * @return orderId.
     */
    public String getPrimaryKey(){
        return _glPrimaryKey;
    }

    /**
     * Getter for glSecondaryKey value.
     */
    public String getSecondaryKey() {
        return _glSecondaryKey;
    }

    /**
     * Set ForceDataRefresh flag. This determines if GL should refresh
     * from NE or traditional method.
     *
     * @param b flag.
     */
    public void setIsForceDataRefresh(boolean b) {
        _forceDataRefresh = b;
    }
    public boolean getIsForceDataRefresh() {
        return _forceDataRefresh;
    }

    /**
     * Return if route component is attached to this GL.
     */
    public boolean hasRouteComponent() {
        String rtnVal = getHeaderField("hasRouteComponent");
        // The header value is compared ignoring case, so "TRUE" counts; a null or missing value
        // gives false.
        if (rtnVal != null && rtnVal.equalsIgnoreCase("true")) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Return the routeSelectionMode value.
     *
     * @return routeSelectionMode value.
     */
    public String getRouteSelectionMode() {
        return getHeaderField("routeSelectionMode");
    }

    /**
     * Return the mixedPlaneIndicator value.
     *
     * @return mixedPlaneIndicator value.
     */
    public String getMixedPlaneIndicator() {
        return getHeaderField("mixedPlaneIndicator");
    }
    
    /**
     * Return the groupType value.
     *
     * @return groupType value.
     */
    public String getGroupType() {
        return getHeaderField("groupType");
    }

    /**
     * Return if route component is attached to this GL.
     * Return in string form.
     */
    public String hasRouteComponentAsStr() {
        return Boolean.toString(hasRouteComponent());
    }

    /**
     * Process the parameters to extract the needed fields.
     * ORDER_ID, GLTYPE.
     */
    protected void processParameters(){
        //Read the GL TYPE first
    	_glType 		 = getParameter("glType");
    
        // An empty or missing glType stops the method before the primary and secondary keys are
        // read, so all three stay null.
        if (_glType == null || _glType.length() == 0){
            log.error("{}: init: GL type is  unspecified",getClass().getName());
    	    return;
    	}

    	// Above all, we must have an Order/GL Ident.
    	_glPrimaryKey = getParameter("glPrimaryKey");
    
    	// If the primary key is missing, the secondary key is not read at all.
    	if (_glPrimaryKey == null || _glPrimaryKey.length() == 0){
    	    log.error("{}: init: Order Id for GL unspecified", 
                                                        getClass().getName());
    	    return;
    	}

    	_glSecondaryKey = getParameter("glSecondaryKey");
    }

    /**
     * Extracts all resources given by portal.
     */
    protected void processResources() {
        // All resources are sent in one resources object with 
        // key value pairs using NameValuePairList class.
        _resourceMap = getNameValueParam("resources");
    }

    /**
     * Extracts user prefrences from incoming parameters.
     */
    protected void processUserPrefs() {
        // All preferences are sent in one userprefs object with 
        // key value pairs using NameValuePairList class.
        WdmSonetGLUserPreferences.initGLPrefs(getNameValueParam("userprefs"));

        // The glmode preference is model in gl.
        setGLMode(WdmSonetGLUserPreferences.getGlMode());

        // The color preferences.
        ColorUserPreferences.setPreferences(getNameValueParam("colorprefs"));
    }

    /**
     * Extracts the fields from parameters.  The parameters have format:
     * "name=value;name=value;name=value;" etc.
     * fills hashmap with key-value pairs.
     *
     * @see com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.xmlutils.NameValuePairList
     */
    protected HashMap getNameValueParam(String paramName) {

        // Callers always get a map back. Missing input gives an empty map, never null.
        HashMap map = new HashMap();

        String paramValues = this.getParameter(paramName);
        if (paramValues == null || paramValues.length() == 0) {
            log.error("{}: init: {} field for GL unspecified", 
                            getClass().getName(), paramName);
            return map;
        }

        // Extract all fields corresponding to various header field from the 
        // parameter values passed on.
        NameValuePair.Data[] nvArray = NameValuePairList.getData(paramValues);
        if (nvArray == null) return map;

        NameValuePair.Data nv;
        for (int i = 0; i < nvArray.length; i++) {
            nv = nvArray[i];
            // If a key is repeated, the last pair wins.
            map.put(nv.key, nv.valueKey);
        }
        return map;
    }

    /**
     * Extracts the fields from parameters.  The parameters have format:
     * "name=value;name=value;name=value;" etc.
     *
     */
    protected void processHeaderFields(){
    	String fields = getParameter("fields");
    
    	// A missing fields parameter leaves no header models, so getHeaderField returns null for
    	// every key.
    	if (fields == null || fields.length() == 0){
    	    log.error("{}: init: Header fields for GL unspecified",
    	        getClass().getName());
    	    return;
    	}
    
    	WdmSonetGLComponentManager componentManager = 
	    (WdmSonetGLComponentManager) getView().getComponentManager();
	// The model store is created lazily so header models can be added even if the refresh did not
	// create it.
	if(componentManager.getComponentModelStore()==null)
	    componentManager.createComponentModelStore();
	
    	// Extract all fields corresponding various header field from the 
    	// parameter string passed on.
    	NameValuePair.Data[] fieldsArray = NameValuePairList.getData(fields);
	
	// This assumes NameValuePairList.getData returns an array here. Unlike getNameValueParam,
	// there is no null check.
	for (int i = 0; i < fieldsArray.length; i++){
	    NameValuePair.Data field = fieldsArray[i];
	
	    WdmSonetHeaderAttrModelImpl glHeaderAttr = 
       	        new WdmSonetHeaderAttrModelImpl(field.key,  
	    	field.valueKey, field.value, field.visible );

	  componentManager.addComponentModel(glHeaderAttr,
	    WdmSonetHeaderAttrModel.LOOKUP_TYPE);
    	}
    }

    /**
     * Inserts a line break after every 22 characters of the text.
     */
    private String breakup(String text) {
	StringBuilder builder = new StringBuilder(text);
	int length = builder.length();
	int limit = 22;
	// length/limit is integer division, so Math.round has no effect and count is floor(length/22).
	// For example, 50 characters give count 2.
	int count = Math.round(length/limit);
	if(count > 0){
	    int j = 0;
	    for (int i = 1; i <= count; i ++){
		// After the first insert, every later index is shifted by the newline already inserted.
		// For 50 characters, breaks go at index 22 and then 45.
		builder = builder.insert(i * limit + j, String.valueOf('\n'));
		j = 1;
	    }
	}
	return builder.toString();
    }

    /**
     * Returns the resource string for the given key from the resourceMap,
     * or an empty string if there is none.
     * @param key resource key
     */
    public String getResourceValue(String key) {
        // A null key gives "" before the map is touched. The map itself must already be set by
        // processResources.
        if (null == key) {
            return "";
        }
        Object value = _resourceMap.get(key);
        if (value != null) {
            return (String)value;
        }
        return "";
    }
   
    /**
     * creagte the toolbar.
     */
    protected void populateOpToolBar(){
    }

    /**
     * create the view.
     */
    protected GraphicsView createGraphicsView(){
    	// The view is built for this page's id, and init later reads it back through
    	// getGraphicsView.
    	return new WdmSonetGLView(getPageId());
    }

    /**
     * Create the panel.
     */
    protected GraphicsContainer createGraphicsContainer(GraphicsView view) {
         return new WdmSonetGLPanel((WdmSonetGLView) view);
    }

    /**
     * Returns the Layout type on Sonet GL Applet.
     *
     * @return Layout type on sonet gl.
     */
    public String getLayoutType(){
	return _glType;
    }

    /**
     * Set any specific component enabled.
     */
    public void enableGui(){
        isGuiDisabled = false;

        // Enabling the toolbar shows all actions, but the update-switch action is then reset from
        // the header field.
        enableToolbar();
        
        // Now enable the panel.
        getPanel().setEnabled(true);
    }

    /**
     * Return if applet is disabled
     */
    public boolean isGuiDisabled(){

        if (isGuiDisabled)
            return true;
    
        return false;
    }

    /**
     * set any specific component disabled..
     */
    public void disableGui(){
        isGuiDisabled = true;
        
        // Unlike enableToolbar, this hides every action, with no exception for the update-switch
        // action.
        disableToolbar();

        // disable the panel.
        getPanel().setEnabled(false);
    }

    /**  
     * Enable tool bar icons.
     */
    public void enableToolbar() {

        ( (WdmSonetGLActionStore) getActionStore() ).setAllVisible(true);
        ( (WdmSonetGLActionStore) getActionStore() ).setAllEnabled(true);

        setUpdateSwitchIconVisibility();
    }

    /**  
     * Disable tool bar icons.
     */
    public void disableToolbar() {
        ( (WdmSonetGLActionStore) getActionStore() ).setAllVisible(false);
        ( (WdmSonetGLActionStore) getActionStore() ).setAllEnabled(false);
    }

    /**
     *  Handles an error message by enabling the GUI again.
     *
     *  @param errorMessage the error message
     */
    public void handleErrorMessage(String errorMessage) {
        // The message is ignored; the only effect is to enable the GUI again. This does not clear
        // the waiting-for-reply flag or the cursor.
        enableGui();
    }

}
