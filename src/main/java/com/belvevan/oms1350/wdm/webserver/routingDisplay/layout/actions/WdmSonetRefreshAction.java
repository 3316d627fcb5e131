/*
 * Runs a refresh of the graphical routing layout and, once the data is in, publishes a
 * pipe-delimited link summary. An action event disables the GUI, clears all component models,
 * throttles back-to-back refreshes, adds a fresh root model, registers this object as the data
 * response listener and sends a registration for each of six data lists. Each response arrives in
 * responseProcessed, which tracks per-list progress in two flag maps (registered, unbind answered)
 * and sends an unbind after a list's first response. When every flag is true it links the models,
 * builds views, pushes header tables, lays out, repaints, re-enables the GUI, stamps
 * _lastRefreshTime and then runs buildData. Standalone helpers also compute node and port screen
 * and grid coordinates, or add a root model, for a view passed in.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.actions;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LayoutTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.CommsManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.ComponentViewStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandlerStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataResponseEvent;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataResponseListener;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.AppletUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.xmlutils.XMLUnbindRequest;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLComponentManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLLayoutManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLPanel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetBaseLinkImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetHeaderAttrModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetHeaderAttrModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLinkRootModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortView;
import com.lucent.oms.xml.LayoutData.LayoutData_T;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Serves as both the refresh action and the listener for the responses to the registrations it
 * sends, so the same instance must stay attached to the comms manager until every list has
 * answered.
 */
public class WdmSonetRefreshAction extends WdmSonetGLAction implements
                DataResponseListener {
    public static final String REFRESH_ID = "Refresh";

    /**
     * Keyed by registration id such as "glNodeList"; the value becomes TRUE once the first
     * response for that id has been processed, and a missing key reads as false.
     */
    private Map _regCompleteTable = new HashMap();
    /**
     * TRUE means no unbind is outstanding for the id: setRegistrationComplete sets it FALSE when
     * it sends an unbind and TRUE again when the next response for that id arrives.
     */
    private Map _unregCompleteTable = new HashMap();
    /**
     * When false, unbind answers are not awaited (areAllUnregistrationsComplete returns true) and
     * the throttle and the per-step delays are applied; when true, the delays are skipped and
     * completion also waits on _unregCompleteTable.
     */
    boolean _commServletSendsRspToUnbind = false;

    public static final int MS_DELAY_BEFORE_REGISTER = 0;
    public static final int MS_DELAY_BEFORE_UNREGISTER = 0;
    public static final int MS_DELAY_BEFORE_ENABLE_GUI = 0;
    /**
     * Minimum spacing in milliseconds between refreshes: if the previous refresh finished 3000 ms
     * ago, safeActionPerformed sleeps 5000 - 3000 = 2000 ms before sending registrations.
     */
    public static final int MS_MIN_DELAY_BETWEEN_REFRESHES = 5000;
    /**
     * Epoch milliseconds at which the last refresh finished processing; starting at 0 means the
     * first refresh never waits, because the current time minus 0 far exceeds 5000.
     */
    private long _lastRefreshTime = 0;

    private CommsManager _commsManager;
    private WdmSonetGLComponentManager _componentManager;
    WdmSonetGLApplet _thisApplet;

    /**
     * Caches the comms manager and component manager from the applet, so the applet must already
     * have a view whose component manager is a WdmSonetGLComponentManager, otherwise the cast
     * fails here.
     */
    public WdmSonetRefreshAction(String id, Icon icon, String tooltip,
                    WdmSonetGLApplet applet) {
        super(id, icon, tooltip, applet);

        // keep a copy of the comms manager here to make it more
        // readable when used in this class
        _commsManager = applet.getCommsManager();
        _componentManager = (WdmSonetGLComponentManager) applet
                        .getView()
                        .getComponentManager();
        _thisApplet = applet;
    }

    /**
     * Leaves the comms manager, component manager and applet fields null, so refreshing and
     * response handling need the four-argument constructor.
     */
    public WdmSonetRefreshAction() {
        super("1", null);
    }

    private void setRegistrationFlag(String key, Boolean value) {
        _regCompleteTable.put(key, value);
    }

    /**
     * Boxes the primitive so both overloads store the same Boolean type that getRegistrationFlag
     * casts back.
     */
    private void setRegistrationFlag(String key, boolean value) {
        setRegistrationFlag(key, Boolean.valueOf(value));
    }

    /**
     * An id with no entry counts as not registered, so sendRegister will send for it.
     */
    private boolean getRegistrationFlag(String key) {
        Object keyVal = _regCompleteTable.get(key);
        if (keyVal == null) {
            keyVal = Boolean.FALSE;
        }

        return ((Boolean) keyVal).booleanValue();
    }

    private void setUnregistrationFlag(String key, Boolean value) {
        _unregCompleteTable.put(key, value);
    }

    private void setUnregistrationFlag(String key, boolean value) {
        setUnregistrationFlag(key, Boolean.valueOf(value));
    }

    /**
     * An id with no entry counts as not unbound, so sendUnregister would send an unbind for it.
     */
    private boolean getUnregistrationFlag(String key) {
        Object keyVal = _unregCompleteTable.get(key);
        if (keyVal == null) {
            keyVal = Boolean.FALSE;
        }

        return ((Boolean) keyVal).booleanValue();
    }

    /**
     * Set to false after the first call to initRegistrationFlags, so only the first refresh skips
     * the header list.
     */
    private boolean _firstReg = true;

    /**
     * Must run before the sendRegister calls because those read these flags. All registration
     * flags start false so each list is requested, and all unregistration flags start true because
     * no unbind is pending yet. On the very first refresh glHeaderList starts TRUE, so
     * sendRegister skips it and completion does not wait for it; on later refreshes it is
     * requested like the others.
     */
    private void initRegistrationFlags() {
        Boolean headerListReg = Boolean.FALSE;

        // The first time through the header list is flagged as registered,
        // but only the first time.
        if (_firstReg) {
            headerListReg = Boolean.TRUE;
            _firstReg = false;
        }

        // Set all the register flags
        setRegistrationFlag("glNodeList", Boolean.FALSE);
        setRegistrationFlag("glPortList", Boolean.FALSE);
        setRegistrationFlag("glLinkList", Boolean.FALSE);
        setRegistrationFlag("glPGList", Boolean.FALSE);
        setRegistrationFlag("glSncList", Boolean.FALSE);
        setRegistrationFlag("glHeaderList", headerListReg);

        // Set all the unregister flags
        setUnregistrationFlag("glNodeList", Boolean.TRUE);
        setUnregistrationFlag("glPortList", Boolean.TRUE);
        setUnregistrationFlag("glLinkList", Boolean.TRUE);
        setUnregistrationFlag("glPGList", Boolean.TRUE);
        setUnregistrationFlag("glSncList", Boolean.TRUE);
        setUnregistrationFlag("glHeaderList", Boolean.TRUE);
    }

    /**
     * Flips one registration flag; an id with no entry is read as false and so becomes TRUE.
     */
    private void toggleRegistration(String key) {
        Object keyVal = _regCompleteTable.get(key);
        if (keyVal == null) {
            keyVal = Boolean.FALSE;
        }

        Boolean val = (Boolean) keyVal;
        Boolean newVal;
        if (val.equals(Boolean.TRUE)) {
            newVal = Boolean.FALSE;
        } else {
            newVal = Boolean.TRUE;
        }
        _regCompleteTable.put(key, newVal);
    }

    /**
     * Disabling the GUI doubles as a re-entry guard while a refresh is in progress. The order
     * matters: the store is cleared before the new root model is added to it, the listener is
     * attached before any request goes out so no response is missed, and the flags are reset
     * before sendRegister reads them.
     */
    public void safeActionPerformed(ActionEvent e) {
        /**
         * If registered as the data handler and another refresh is initiated,
         * clearing and rebuilding the structures could corrupt data in those
         * structures, so ignore the event request if the gui is registered to
         * handle a data response.
         */
        if (getGLApplet().isGuiDisabled()) {
            return;
        } else {
            getGLApplet().disableGui();
        }

        // explicitly clear all gl component models and views
        _componentManager.clearAll();

        getGLApplet().getUtilities().updateMessageZone(
                        false,
                        getGLApplet().getResourceValue("req_refresh"));

        // make sure we haven't just sent a refresh request
        if (!_commServletSendsRspToUnbind) {
            // Throttle check; the sleep blocks the thread that delivered the action event for up
            // to MS_MIN_DELAY_BETWEEN_REFRESHES milliseconds.
            long curTime = (new Date()).getTime();
            long timeSinceLastRefresh = curTime - _lastRefreshTime;
            if (timeSinceLastRefresh < MS_MIN_DELAY_BETWEEN_REFRESHES) {
                long sleepTime = MS_MIN_DELAY_BETWEEN_REFRESHES
                                - timeSinceLastRefresh;
                addDelay((int) sleepTime);
            }
        }

        // need to build the root model/view since we've just wiped out
        // the store
        buildRootComponent();

        // Attached before the registrations so that responseProcessed receives every answer; it is
        // removed again once all lists are complete.
        _commsManager.addDataResponseListener(this);
        initRegistrationFlags();

        // Send the registration requests.
        sendRegister("glNodeList");
        sendRegister("glPortList");
        sendRegister("glLinkList");
        sendRegister("glPGList");
        sendRegister("glSncList");
        sendRegister("glHeaderList");

    }

    /**
     * Sleeps the calling thread; an interruption is swallowed, so the delay can end early without
     * notice. With the current zero constants, the per-step calls sleep for 0 ms.
     */
    private void addDelay(int t) {
        try {
            Thread.sleep(t);
        } catch (Exception e) {
        }
    }

    /**
     * Sends only when the id's flag is still false, which lets initRegistrationFlags suppress the
     * header list on the first refresh; the request object comes from the DataHandlerStore
     * singleton, keyed by the same id.
     */
    private void sendRegister(String regId) {
        boolean regFlag = getRegistrationFlag(regId);
        if (!regFlag) {
            if (!_commServletSendsRspToUnbind) {
                addDelay(MS_DELAY_BEFORE_REGISTER);
            }
            _commsManager.register(DataHandlerStore.instance().getDataHandler(
                            regId));
        }
    }

    /**
     * Sends only while the unregistration flag is false, which setRegistrationComplete sets just
     * before calling here; the unbind travels through the same register call, using the id and the
     * unbind request XML.
     */
    private void sendUnregister(String regId) {
        boolean unregFlag = getUnregistrationFlag(regId);
        if (!unregFlag) {
            if (!_commServletSendsRspToUnbind) {
                addDelay(MS_DELAY_BEFORE_UNREGISTER);
            }
            // send the unbind request for this registration
            _commsManager.register(regId, XMLUnbindRequest.getRequestXML());
        }
    }

    /**
     * Called once per response. Each response advances that id's state in setRegistrationComplete,
     * and nothing else happens until every registration and, when required, every unbind answer is
     * in. The finishing block then runs in a fixed order: detach the listener, link the models,
     * build the views, push the headers, lay out, repaint and tell the comms manager the work is
     * done. The GUI is re-enabled and the timestamp is set even when that block throws, and the
     * message zone then shows the error text.
     */
    public void responseProcessed(DataResponseEvent dataRspEvent) {
        setRegistrationComplete(dataRspEvent.getRegistrationId());
        WdmSonetGLApplet applet = getGLApplet();

        if (areAllRegistrationsComplete() && areAllUnregistrationsComplete()) {
            StringBuilder errStr = null;

            try {
                boolean throwExceptionForDebugging = false;
                if (throwExceptionForDebugging) {
                    throw new Exception("DEBUGGING TEST CASE");
                }

                // Detached first, so responses arriving after completion cannot re-enter this
                // block while the views are being rebuilt.
                _commsManager.removeDataResponseListener(this);

                // Model relationships are built before the views are created from the view, and
                // the layout is calculated only after the views exist, then repainted.
                _componentManager.buildComponentModelRelationships();
                WdmSonetGLView view = applet.getView();

                _componentManager.buildComponentViews(view);

                // Set the values in the NVG Table
                _commsManager.setHTMLDisplay(getHeaderData("NVGTable", true));
                _commsManager.setHTMLDisplay(getHeaderData("glGoList", false));

                ((WdmSonetGLLayoutManager) view.getGraphicsManager()
                                .getLayoutManager()).calculateLayout();
                view.repaint();

                WdmSonetGLPanel panel = applet.getPanel();
                panel.getScrollPanel().refresh();

                // notify comms mgr that the response has been handled
                _commsManager.responseCompleted(this);
                if (!_commServletSendsRspToUnbind) {
                    addDelay(MS_DELAY_BEFORE_ENABLE_GUI);
                }
            } catch (Exception e) {

                errStr = new StringBuilder();
                errStr.append(getGLApplet()
                                .getResourceValue("glAppletError_rspHandling"));
            }
            // Stamped after processing, whether it succeeded or failed, so the next refresh's
            // throttle counts from the end of this one.
            _lastRefreshTime = (new Date()).getTime();
            getGLApplet().enableGui();
            if (errStr == null) {
                getGLApplet().getUtilities()
                                .updateMessageZone(
                                                false,
                                                getGLApplet().getResourceValue(
                                                                "resp_refresh"));
            } else {
                getGLApplet().getUtilities().updateMessageZone(true,
                                errStr.toString());
            }

             // Runs after the GUI is re-enabled, so the link summary is sent on every completed
             // refresh, including one whose processing threw.
             updateTLApplet();
             
        }
    }


   public void updateTLApplet () {
	     buildData();
	}
	
	
/**
 * Builds the link summary from the link models built during the refresh. Only links with parent
 * key -1 are walked, and they are never added themselves. A child with no children is added.
 * Otherwise each grandchild with no children is added, and a grandchild that has children
 * contributes those children, whether or not they have children of their own. A top-level link
 * with no children adds nothing. The order follows the lookup map's value iteration.
 */
public void buildData() {
        
        Map links = _componentManager.getLinkModelLookup();
        Enumeration omsEnum = Collections.enumeration(links.values());
        Enumeration linkChildren = null;
        Enumeration linkChildsChildren = null;
        Enumeration linkChildsChildsChildren = null;
        List linksArray = new ArrayList();
        WdmSonetBaseLinkImpl parentlink=null;
        WdmSonetBaseLinkImpl childLinkschild=null;
        
        int parentKey = -1;
        
        while (omsEnum.hasMoreElements()) {
            parentlink = (WdmSonetBaseLinkImpl)omsEnum.nextElement();
            // A parent key of -1 marks a top-level link; links with any other key are reached only
            // through their ancestors.
            parentKey = parentlink.getParentKey();
            // check for a parent link - if parent link is found get the children.
            if (parentKey == -1)
            { 
                
                // loop through the children link             
               linkChildren=parentlink.getChildren();                                    
                while(linkChildren.hasMoreElements()){
                    Object obj=linkChildren.nextElement();    
                    linkChildsChildren=((WdmSonetBaseLinkImpl)obj).getChildren();                    
                    if(!linkChildsChildren.hasMoreElements()){
                        childLinkschild=(WdmSonetBaseLinkImpl)obj;
                       linksArray.add(childLinkschild);
                    }else{
                        while (linkChildsChildren.hasMoreElements()) {
                           Object obj2=linkChildsChildren.nextElement();    
                           linkChildsChildsChildren=((WdmSonetBaseLinkImpl)obj2).getChildren();
                           if(!linkChildsChildsChildren.hasMoreElements()){
                               childLinkschild=(WdmSonetBaseLinkImpl)obj2;
                               linksArray.add(childLinkschild);
                           }else{
                               while (linkChildsChildsChildren.hasMoreElements()) {
                                   linksArray.add(linkChildsChildsChildren.nextElement());
                               }
                           }
                        }
                    }
                }      
             
            }   
        }
        // Nine parallel lists; index i in each holds one field of the i-th collected link, and the
        // join loop below depends on their equal lengths.
        List fromneArray = new ArrayList();
        List neamodelArray = new ArrayList();
        List aportidArray = new ArrayList();   
        List toneArray = new ArrayList();
        List nezmodelArray = new ArrayList();
        List zportidArray = new ArrayList();       
        List serverConnectionArray = new ArrayList();
        List serverConnectionRateArray = new ArrayList(); 
        List linkProtectionTypeArray = new ArrayList(); 
        
        WdmSonetBaseLinkImpl traversalLink = null;
        
        Iterator it = linksArray.iterator();
        while (it.hasNext()) {
            traversalLink = (WdmSonetBaseLinkImpl)it.next();  

            // The A-side port yields the source node name, the node's external model name and the
            // port's native name; the Z-side port yields the same three values for the
            // destination. Each cast requires the port and node models to be these Impl classes.
            WdmSonetPortModel fnaPort = traversalLink.getAPort();
            WdmSonetGLNodeModel fnaNode = ((WdmSonetPortModelImpl)fnaPort).getNode();
            NodeModelImpl fnaNodeBase =(NodeModelImpl)(WdmSonetGLNodeModelImpl)fnaNode;
            fromneArray.add(fnaNodeBase.getName());
            
            WdmSonetPortModel naaPort = traversalLink.getAPort();
            WdmSonetGLNodeModel naaNode = ((WdmSonetPortModelImpl)naaPort).getNode();
            NodeModelImpl naaNodeBase =(NodeModelImpl)(WdmSonetGLNodeModelImpl)naaNode;
            neamodelArray.add(naaNodeBase.getType().getExternalModelName());
            
            WdmSonetPortModel apaPort = traversalLink.getAPort();
            String anativeName = ((WdmSonetPortModelImpl)apaPort).getNativeName();
            aportidArray.add(anativeName);
                      
            WdmSonetPortModel tnaPort = traversalLink.getZPort();
            WdmSonetGLNodeModel tnaNode = ((WdmSonetPortModelImpl)tnaPort).getNode();
            NodeModelImpl tnaNodeBase =(NodeModelImpl)(WdmSonetGLNodeModelImpl)tnaNode;
            toneArray.add(tnaNodeBase.getName());
            
            WdmSonetPortModel nzaPort = traversalLink.getZPort();
            WdmSonetGLNodeModel nzaNode = ((WdmSonetPortModelImpl)nzaPort).getNode();
            NodeModelImpl nzaNodeBase =(NodeModelImpl)(WdmSonetGLNodeModelImpl)nzaNode;
            nezmodelArray.add(nzaNodeBase.getType().getExternalModelName());
            
            WdmSonetPortModel zpaPort = traversalLink.getZPort();
            String znativeName = ((WdmSonetPortModelImpl)zpaPort).getNativeName();
            zportidArray.add(znativeName);
                        
                      
             
            // The server name becomes "NA" when it is empty or parses as an int, so "42" gives
            // "NA" while "OCH-1" is kept.
            String serverName = traversalLink.getServerName();
            boolean isNum = true;
            try {
                Integer.parseInt(serverName);
            } catch (NumberFormatException nfe) {
                isNum = false;
                // Not a number 
            }
             if ((serverName.length() == 0) || (serverName.length() <=0) || (isNum == true)){
                 serverName="NA";                 
             }
            serverConnectionArray.add(serverName);
        
            // An empty rate or protection type is sent as "NA", so every field has a non-empty
            // value.
            String serverRate = traversalLink.getServerRate();     
            if ((serverRate.length() == 0) || (serverRate.length() <=0)){
               serverRate="NA";                 
            }             
             serverConnectionRateArray.add(serverRate);
      
            String protectionType = traversalLink.getStringProtectionType();             
            if ((protectionType.length() == 0) || (protectionType.length() <=0)){
               protectionType="NA";                 
            }     
            linkProtectionTypeArray.add(protectionType);
        
        }        
        
        // Joins each list from the last index to the first, with "|" between entries: links
        // collected as a, b, c give "c|b|a". With no links, every field is an empty string.
        int colLen = fromneArray.size();
        StringBuilder fromneStrArray = new StringBuilder();
        StringBuilder neamodelStrArray = new StringBuilder();
        StringBuilder aportidStrArray = new StringBuilder();
        StringBuilder toneStrArray = new StringBuilder();
        StringBuilder nezmodelStrArray = new StringBuilder();
        StringBuilder zportidStrArray = new StringBuilder();
        StringBuilder serverConnectionStrArray = new StringBuilder();
        StringBuilder serverConnectionRateStrArray = new StringBuilder();
        StringBuilder linkProtectionTypeStrArray = new StringBuilder();


        for (int l=colLen-1; l>=0; l--)
        {   
            fromneStrArray.append((String)fromneArray.get(l));
            neamodelStrArray.append((String)neamodelArray.get(l));
            aportidStrArray.append((String)aportidArray.get(l));
            toneStrArray.append((String)toneArray.get(l));
            nezmodelStrArray.append((String)nezmodelArray.get(l));
            zportidStrArray.append((String)zportidArray.get(l));
            serverConnectionStrArray.append((String)serverConnectionArray.get(l));
            serverConnectionRateStrArray.append((String)serverConnectionRateArray.get(l));
            linkProtectionTypeStrArray.append((String)linkProtectionTypeArray.get(l));
            if(l>0)
            {
                fromneStrArray.append("|");
                neamodelStrArray.append("|");
                aportidStrArray.append("|");
                toneStrArray.append("|");
                nezmodelStrArray.append("|");
                zportidStrArray.append("|");
                serverConnectionStrArray.append("|");
                serverConnectionRateStrArray.append("|");
                linkProtectionTypeStrArray.append("|");
            }               
        }   

    
        // Builds key$EQ$value pairs joined by $AND$, identifying component GLlayout and command
        // TLUpdate, then the nine joined fields in a fixed order; the string is passed to the
        // comms manager's setHTMLDisplay.
        StringBuilder buf = new StringBuilder();
         buf = buf.append("componentId")
            .append("$EQ$")
            .append("GLlayout")
            .append("$AND$")
            .append("command")
            .append("$EQ$")
            .append("TLUpdate")            
            .append("$AND$")            
            .append("fromne")
            .append("$EQ$")
            .append(fromneStrArray)
            .append("$AND$")            
            .append("neamodel")
            .append("$EQ$")
            .append(neamodelStrArray)
            .append("$AND$")                 
            .append("aportid")
            .append("$EQ$")
            .append(aportidStrArray)
            .append("$AND$")    
            .append("tone")
            .append("$EQ$")
            .append(toneStrArray)
            .append("$AND$")   
            .append("nezmodel")
            .append("$EQ$")
            .append(nezmodelStrArray)
            .append("$AND$")   
            .append("zportid")
            .append("$EQ$")
            .append(zportidStrArray)
            .append("$AND$")     
            .append("serverConnection")
            .append("$EQ$")
            .append(serverConnectionStrArray)
            .append("$AND$")       
            .append("serverConnectionRate")
            .append("$EQ$")
            .append(serverConnectionRateStrArray)
            
            .append("$AND$")     
            .append("linkProtection")
            .append("$EQ$")
            .append(linkProtectionTypeStrArray);
           

        _commsManager.setHTMLDisplay(buf.toString());
            
    }
	
	
	 
    /**
     * Builds one record string with rows in reverse order, columns joined by "|" and rows by "+".
     * For example, columns [a1,a2] and [b1,b2] give "a2|b2+a1|b1". The row count comes from
     * cols[0], so every column must be a List with at least that many entries.
     */
    public void updateAppletWithData(Object[] cols) {
          StringBuilder strBuff = new StringBuilder();
          int recLength = ((List)cols[0]).size();
          for(int i=recLength-1; i>=0; i--) {  // loop through the rows
              for(int j=0; j<cols.length; j++) {  // loop through the cols
                  if(j == 0) {
                      strBuff = strBuff.append(((List)cols[j]).get(i));
                  }else {
                      strBuff = strBuff.append("|");
                      strBuff = strBuff.append(((List)cols[j]).get(i));
                  }
              }
              if(i > 0) {  // this is not the last row
                   strBuff = strBuff.append("+");
              }
          }          
          getGLApplet().getAppletContext().getApplets();
          Object transportLayerApplet = null;
    }
    
    static boolean dumpHeaders=false;

   void debugHeader(String n, String v, boolean isVisible) {
   }
    
    /**
     * Produces "componentId$EQ$<name>$AND$command$EQ$update$AND$" followed by key$EQ$value$AND$
     * for each visible header, so the result always ends with $AND$. The translate flag is passed
     * through to each header's getHeaderValue.
     */
    private String getHeaderData(String componentName, boolean translate) {       
        // Get all the headers
        Enumeration headers = _componentManager.getComponentModelStore().
                        getComponentModels(WdmSonetHeaderAttrModel.LOOKUP_TYPE);
           
        StringBuilder headerBuffer = new StringBuilder();
        headerBuffer.append("componentId$EQ$");
        headerBuffer.append(componentName);
        headerBuffer.append("$AND$");
        headerBuffer.append("command$EQ$");
        headerBuffer.append("update");
        headerBuffer.append("$AND$");
        
        // Hidden headers are still read and passed to debugHeader, but only visible ones reach the
        // output.
        while (headers.hasMoreElements()) {
            WdmSonetHeaderAttrModelImpl headerAttr = (WdmSonetHeaderAttrModelImpl) headers.nextElement();
            String value = headerAttr.getHeaderValue(translate);
            if (!headerAttr.isNotADate()) {
                try {
                    Date convertedValue = new Date(Long.parseLong(value));
                } catch (NumberFormatException exception) {            
                }
            }
            debugHeader(headerAttr.getKey(),value, headerAttr.getVisible());
            if(headerAttr.getVisible()) {
               headerBuffer.append(headerAttr.getKey());
               headerBuffer.append("$EQ$");
               headerBuffer.append(value);
               headerBuffer.append("$AND$");
            }
        }
        
        return(headerBuffer.toString());
    }

    private boolean areAllRegistrationsComplete() {
        return areAllComplete(_regCompleteTable);
    }

    /**
     * Unbind answers count toward completion only when the servlet is expected to send them;
     * otherwise this always reports true.
     */
    private boolean areAllUnregistrationsComplete() {
        if (_commServletSendsRspToUnbind) {
            return areAllComplete(_unregCompleteTable);
        } else {
            return true;
        }
    }

    /**
     * Returns true for an empty map and false at the first FALSE value; every stored value must be
     * a non-null Boolean or the unboxing fails.
     */
    private boolean areAllComplete(Map table) {
        Iterator iter = table.keySet().iterator();
        boolean allAreRegistered = true;

        while (iter.hasNext()) {
            // to iterate the values need to access the key
            // this gives us direct access to registration map
            Object key = iter.next();
            boolean val = ((Boolean) table.get(key)).booleanValue();

            if (val == false) {
                allAreRegistered = false;
                break;
            }
        }

        return allAreRegistered;
    }

    /**
     * Runs a per-id state machine. On the first response for glNodeList, the registration flag
     * goes from false to true, the unregistration flag is set false and an unbind is sent. On the
     * next response the registration flag is already true and the unregistration flag is false, so
     * it becomes true. Any further response changes nothing. An id not set up by
     * initRegistrationFlags gains entries here, and from then on completion also waits on it.
     */
    private void setRegistrationComplete(String regId) {
        boolean regFlag = getRegistrationFlag(regId);
        boolean unregFlag = getUnregistrationFlag(regId);
        if (regFlag == false) {
            setRegistrationFlag(regId, true);
            setUnregistrationFlag(regId, Boolean.FALSE);
            sendUnregister(regId);
        } else if (unregFlag == false) {
            setUnregistrationFlag(regId, Boolean.TRUE);
        }
    }

    private String getClassName() {
        return getClass().getName();
    }

    /**
     * Maps the applet's layout type string to the enum and adds a new root model to the store
     * cleared just before; its view is left for the completion of the refresh.
     */
    private void buildRootComponent() {
        // assuming that the root layout is never changed for a given applet
        // instance
        WdmSonet_glEnum_LayoutTypeEnum layoutType = (WdmSonet_glEnum_LayoutTypeEnum) WdmSonet_glEnum_LayoutTypeEnum
                        .getStringEnum(WdmSonet_glEnum_LayoutTypeEnum.class,
                                        getGLApplet().getLayoutType());

        // setup the root model, but leave the view creation for the
        // completion of the refresh

        WdmSonetLinkRootModel root = new WdmSonetLinkRootModel(layoutType);
        _componentManager.getComponentModelStore().addComponentModel(root);
    }

    /**
     * Falls back to loading the refresh image from a path resolved against the applet when the
     * inherited icon is null, has no image or has zero width; the inherited icon must be an
     * ImageIcon or the cast fails.
     */
    public Icon getIcon() {
        ImageIcon icon = (ImageIcon) super.getIcon();

        if (icon == null || icon.getImage() == null
                        || icon.getIconWidth() == 0) {
            URL url = AppletUtils.createURL(_thisApplet,
                            "/osm/images/core/Refresh.gif");

            icon = new ImageIcon(url);
        }

        return icon;
    }
    // Ordered port list from the layout manager
    public ArrayList<Integer> getOrderedPortList(WdmSonetGLView view) { 
        return ((WdmSonetGLLayoutManager) view.getGraphicsManager().getLayoutManager()).getOrderedPortList();
    }
    
    // Returns the screen locations of the node and port views keyed by
    // component id; their grid locations are put into gridMap
    public HashMap<String,Point> getObjCoordinates(WdmSonetGLView view, HashMap<String,Point> gridMap) {
        // Works on the component and layout managers of the view passed in, not the cached ones,
        // rebuilding relationships, views and layout before reading positions.
        HashMap<String,Point> coordMap = new HashMap<String,Point>();
        
        String errStr = "";
        try {
            boolean throwExceptionForDebugging = false;
            if (throwExceptionForDebugging) {
                throw new Exception("DEBUGGING TEST CASE");
            }

            ((WdmSonetGLComponentManager)view.getComponentManager()).buildComponentModelRelationships();
        
            ((WdmSonetGLComponentManager)view.getComponentManager()).buildComponentViews(view);
            
            ((WdmSonetGLLayoutManager) view.getGraphicsManager()
                                .getLayoutManager()).calculateLayout();
            
            ComponentViewStore _viewStore
                  = view.getComponentManager().getComponentViewStore();
            
            // Keys are "ne" plus the node key, so node key 7 gives "ne7"; gridMap is filled with
            // the same keys in parallel with coordMap.
            Enumeration nodeViews = _viewStore.getComponentViews(NodeModel.LOOKUP_TYPE);
            
             WdmSonetGLNodeView nodeView = null;
             while (nodeViews.hasMoreElements()) {
                nodeView = (WdmSonetGLNodeView) nodeViews.nextElement();
                
                coordMap.put("ne"+Integer.toString(nodeView.getNode().getKey()), nodeView.getScreenLocation());  
                gridMap.put("ne"+Integer.toString(nodeView.getNode().getKey()), nodeView.getGridLocation());                
            }            
            
          Enumeration portViews = _viewStore.getComponentViews(WdmSonetPortModel.LOOKUP_TYPE);
            
            WdmSonetPortView portView = null;
            while (portViews.hasMoreElements()) {
               portView = (WdmSonetPortView) portViews.nextElement();
               
               // Ports use the prefix "port", so node and port keys with the same number do not
               // collide.
               coordMap.put("port"+Integer.toString(portView.getPort().getKey()), portView.getScreenLocation());
               gridMap.put("port"+Integer.toString(portView.getPort().getKey()), portView.getGridLocation());
                
            } 
            
            
            
        } catch (Exception e) {
        }  
        // Any exception is swallowed, so the caller may receive maps holding only the entries
        // added before the failure, or empty maps.
        return coordMap;
    }
    
    // Adds a root model for the given layout data to the view's model store
    public void buildRootComponent(LayoutData_T layoutData, WdmSonetGLView view) {
    
        // The layout type comes from the header type string carried in the layout data rather than
        // from the applet, and the root model is added to the given view's model store.
        WdmSonet_glEnum_LayoutTypeEnum layoutType = (WdmSonet_glEnum_LayoutTypeEnum) WdmSonet_glEnum_LayoutTypeEnum
        .getStringEnum(WdmSonet_glEnum_LayoutTypeEnum.class,
                layoutData.getHeaderData().getHeaderType().toString());

        WdmSonetLinkRootModel root = new WdmSonetLinkRootModel(layoutType);
        
        ((WdmSonetGLComponentManager)view.getComponentManager()).getComponentModelStore().addComponentModel(root);
    }
}
