package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.comms.DataArrivedEvent;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.comms.DataArrivedEventListener;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.GraphicsComponent;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.ListResponse;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.XmlParserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * CommsManager is the base class for all map comms managers. subclasses are
 * responsible for implementing the logic to build up requests and process the
 * resulting responses
 *
 *
 */
public class CommsManager implements DataArrivedEventListener
{
    /**
     * The applet must be non-null when the constructor runs, because its class name and page id
     * are read there.
     */
    private GraphicsApplet _graphicsApplet;
    private Map<String, String>_messages;
    private String _componentID; // the registration ID for the subclass request-response.
    private String _htmlComponentId;
    private String _pageId;
    private String _reqStr;
    private EventListenerList _dataRspListeners;
    protected Logger log = null;

    /**
     * Overloaded constructor
     *
     * @param graphicsApplet
     *            : the graphicsApplet.
     */
    public CommsManager(GraphicsApplet graphicsApplet)
    {
        // The logger is resolved against the runtime class, so subclasses log under their own
        // names.
        if (this.log == null) log = LoggerFactory.getLogger(getClass());
        _graphicsApplet = graphicsApplet;
        _htmlComponentId = "HTML" + _graphicsApplet.getClass().getName();
        _pageId = _graphicsApplet.getPageId();
        _messages = new HashMap<String, String> ();
        // The page id is passed twice because the message pattern prints it both as the prefix and
        // after /PID.
        if (log.isDebugEnabled()) log.debug("{}:{}:Ctor:Constructed CommsManager for page: /PID:{}", new Object[]{ _pageId, getClass().getName(), _pageId});
    }

    /**
     * Set the HTML display text on the map
     *
     * @param str
     *            : string to be displayed on HTML zone.
     */
    public synchronized void setHTMLDisplay(String str)
    {
        // Every call points the component id at the HTML component, replacing any registration id
        // set by register. The string itself is only logged here.
        setComponentID(_htmlComponentId);
        if (log.isDebugEnabled()) log.debug("{}:{}:setHTMLDisplay:Set html string: /CID:{} /Msg:{}", new Object[]{ _pageId, getClass().getName(), getComponentID(), str});
    }

    /**
     * returns the entire query string to be sent in the request to the server
     *
     * @return the entire query string to be sent in the request to the query
     *         servlet
     */
    @Override
    public String getQueryString()
    {
        return _reqStr;
    }

    /**
     * returns the component ID that is used with this server request
     *
     * @return : component ID that is used with this server request
     */
    @Override
    public String getComponentID()
    {
        return _componentID;
    }

    /**
     * Does nothing in this class.
     *
     * @param dataHandler
     *            : the data handler
     */
    public synchronized void register(DataHandler dataHandler)
    {
    }

    /**
     * registers this manager and instructs the query servlet to send data back
     * when it's available. this method relies on using the UserContext that is
     * associated with this UI client.
     *
     * @param dataHandler
     *            : the data handler
     * @param dataResponseDelayTimeout
     *            : Maximum time to hold the http request for which there is no
     *            data response, in milliseconds. This applies to polling type
     *            requests only. 0 means do not delay at all, anything greater
     *            than 0 means a finite time to hold the request. -1 means there
     *            is no limit to the amount of time the request will be held.
     *            This is otherwise known as a Server Push.
     *
     */
    public synchronized void register(DataHandler dataHandler, int dataResponseDelayTimeout)
    {
        // The timeout is passed along, but the three-argument register stores only the id and the
        // request string.
        register(dataHandler.getRegistrationId(), dataHandler.getRequest(_graphicsApplet), dataResponseDelayTimeout);
    }

    /**
     * Register the operation of an attribute for which a data handler is not
     * available
     *
     * @param opHandler
     *            : the operation handler:
     * @param keyType
     *            : Key type.
     * @param primitiveKeyMap
     *            : a 'HashMap' containing key value pairs.the key is the
     *            primitive attribute name and the value is the value
     * @param operationParamMap
     *            : a 'HashMap' containing key value pairs.the key is the
     *            parameter name and the value is the value
     */
    public synchronized void register(OpHandler opHandler, String keyType, HashMap primitiveKeyMap,
            HashMap operationParamMap)
    {
        // No timeout is given, so this goes through the two-argument register, which uses -1 (no
        // hold limit).
        register(opHandler.getRegistrationId(), opHandler.getRequest(keyType, primitiveKeyMap, operationParamMap));
    }

    /**
     * registers this manager and instructs the query servlet to send data back
     * when it's available. this method relies on using the UserContext that is
     * associated with this UI client.
     *
     * @param str
     *            : request string.
     *
     */
    public synchronized void register(String componentID, String str)
    {
        // -1 means the request is held with no time limit (server push).
        register(componentID, str, -1);
    }

    /**
     * registers this manager and instructs the query servlet to send data back
     * when it's available. this method relies on using the UserContext that is
     * associated with this UI client.
     *
     * @param componentID String - the GATE manager ID for this component.
     * @param str String - the query request that will be sent.
     * @param dataResponseDelayTimeout Maximum time to hold the http request for
     * which there is no data response, in milliseconds. This applies to polling
     * type requests only. 0 means do not delay at all, anything greater than 0
     * means a finite time to hold the request. -1 means there is no limit to the
     * amount of time the request will be held. This is otherwise known as a
     * Server Push.
     *
     */
    public synchronized void register(String componentID, String str, int dataResponseDelayTimeout)
    {
        // A null id keeps the previously set component id, so the request string can be replaced
        // without changing the id.
        if (componentID != null)
            setComponentID(componentID);

        _reqStr = str;
    }

    /**
     * De-RegisterQuery - de-registers this manager
     *
     * @param componentID
     *            component id.
     */
    public synchronized void unregister(String componentID)
    {
        // A null id leaves the current component id unchanged and still logs the deregistration.
        if (componentID != null)
            setComponentID(componentID);
        if (log.isDebugEnabled()) log.debug("{}:{}:unregister:Unregistered: CID/{}", new Object[]{ _pageId, getClass().getName(), getComponentID()});
    }

    /**
     * method called when a query is complete. removes the listener, repaints the view and re-enables the container
     *
     * @param listener : the DataResponseListener.
     */
    public void responseCompleted(DataResponseListener listener)
    {
        // remove the completed listener
        removeDataResponseListener(listener);

        // perform base completion processing
        this.responseCompleted();
    }

    /**
     * method called when a query is complete. repaints the view and re-enables the container
     *
     */
    public void responseCompleted()
    {
        // Runs after a response completes: it repaints and re-enables the container. Nothing here
        // disables it first.
        GraphicsContainer gc = _graphicsApplet.getGraphicsContainer();
        gc.getGraphicsView().repaint();
        gc.setEnabled(true);
    }

    /**
         *
         * Called when a data response comes back from by Query2Servlet and the
         * UserContext is not null.
         *
         * @param dataResponseEvent  : data response/data arrived event to parse.
         */
    public synchronized void actionPerformed(DataArrivedEvent dataResponseEvent)
    {
        // Every MRsp, DRsp and OpRsp element in this document is handled under this single
        // registration id.
        String regId = dataResponseEvent.getComponentId();

        Document dataResponse = null;
        try
        {
            // A payload that is not a DOM Document is printed and skipped, so nothing is processed
            // for that event.
            dataResponse = (Document)dataResponseEvent.getObject();
        }
        catch (ClassCastException cce)
        {
            cce.printStackTrace();
        }

        if (dataResponse != null)
        {
            Element modelResponse = null;
            NodeList modelResponses = dataResponse.getElementsByTagName("MRsp");
            NodeList drs = null;
            NodeList ors = null;
            // getElementsByTagName searches all descendants, so nested DRsp or OpRsp elements are
            // also reached.
            for (int i = 0; i < modelResponses.getLength(); i++)
            {
                // process the model response...
                modelResponse = (Element)modelResponses.item(i);
                drs = modelResponse.getElementsByTagName("DRsp");
                for (int j = 0; j < drs.getLength(); j++)
                {
                    // process the data response...
                    processDataResponse((Element)drs.item(j), regId);
                }
                ors = modelResponse.getElementsByTagName("OpRsp");
                for (int j = 0; j < ors.getLength(); j++)
                {
                    processOpResponse((Element)ors.item(j), regId);
                }
            }
        }
    }

    /**
     * Add a DataResponseListener
     *
     * @param l : a DataResponseListener
     */
    public void addDataResponseListener(DataResponseListener l)
    {
        // The list is created lazily, so notify treats a null list as having no listeners.
        if (_dataRspListeners == null)
            _dataRspListeners = new EventListenerList();

        // add the DataResponseListener to the list
        _dataRspListeners.add(DataResponseListener.class, l);
        if (log.isDebugEnabled()) log.debug("{}:{}:addDataResponseListener:Added DataResponseListener: /No:{}", new Object[]{ _pageId, getClass().getName(), _dataRspListeners.getListenerCount()});
    }

    /**
     * Removes a DataResponseListener
     *
     * @param l : a DataResponseListener
     */
    public void removeDataResponseListener(DataResponseListener l)
    {
        // Calling this before any listener has been added throws a NullPointerException, because
        // the list does not exist yet.
        _dataRspListeners.remove(DataResponseListener.class, l);
        if (log.isDebugEnabled()) log.debug("{}:{}:removeDataResponseListener:Removed DataResponseListener: /No:{}", new Object[]{ _pageId, getClass().getName(), _dataRspListeners.getListenerCount()});
    }

    /**
     * Parse the data response from the server and process it.
     *
     * @param dr
     *            : is a Dom object representing the 'data' response.
     * @param regId
     *            : Strings representing the component id to be used by the 'UI'
     *            and the Trid string to be used by the GATE manager.
     */
    protected void processDataResponse(Element dr, String regId)
    {
        if (log.isDebugEnabled()) log.debug("{}:{}:processDataResponse:Processing data response: RegId/{}", new Object[]{ _pageId, getClass().getName(), regId});
        NodeList attrEls = null;
        Element attrEl = null;
        String state = null;
        NodeList lcuChildNodes = null;
        Element lcu = null;
        // The child list holds text nodes between elements, so the attribute id element is
        // expected at index 1, after the first whitespace text node. If that index is not an
        // element, attrId stays null.
        int attrIdNodePos = 1; /*
                                     * The index where the child list in the
                                     * response/notification elements contains an
                                     * attribute id node. Note: The position is
                                     * affected by the text node.
                                     */
        Element aiEl = null;
        String attrId = null;
        StringBuilder buf;

        // check to see if this is a list response or primitive response
        attrEls = dr.getElementsByTagName("LU");
        // LU elements mark a list response; without any, the response is treated as a primitive
        // (MEU) update.
        if (attrEls.getLength() > 0)
        {
            // Process List Update
            for (int i = 0; i < attrEls.getLength(); i++)
            {
                // Get the list update state
                attrEl = (Element)attrEls.item(i);
                // getAttribute returns an empty string when the attribute is missing, so a missing
                // state matches neither branch and the update is skipped.
                state = attrEl.getAttribute("state");
                // Get the list update attr id
            	lcuChildNodes = attrEl.getChildNodes();
                for (int j = 0; j < lcuChildNodes.getLength(); j++)
                {
                    if (lcuChildNodes.item(j).getNodeType() == Node.ELEMENT_NODE && j == attrIdNodePos)
                    {
                        /* Get the attribute ID element. */
                    	aiEl = (Element)lcuChildNodes.item(j);
                        /*
                         * Get the value or text content of the XML attribute ID
                         * element. It is an AttributeObject or PrimitiveObject.
                         */
                        attrId = XmlParserHelper.getElementValue(aiEl);
                        // Only the first qualifying child is used.
                        break;
                    }
                }

                // The first errored list stops all further processing of this data response,
                // including any LU elements after it.
                if (state.equals("errored"))
                {
                    buf = new StringBuilder();
                    // If the erroredListMsg key was never stored, this appends the text "null" in
                    // front of the id.
                    buf.append(getDisplayMessage("erroredListMsg"));
                    buf.append(attrId);
                    this.displayErrorMessage(buf.toString());
                    return;
                }
                else if (state.equals("valued"))
                {
                    // process the list content update
                    lcu = (Element)attrEl.getElementsByTagName("LCU").item(0);
                    // If there is no LCU child, a null element is passed on.
                    processValuedListUpdate(regId, attrId, lcu);
                }
            }
        }
        else
        {
        	// Only the first MEU element is processed; others are ignored.
        	attrEls = dr.getElementsByTagName("MEU");
            attrEl = (Element)attrEls.item(0);
            processPrimAttrUpdate(regId, attrEl);
        }
    }

    /**
     * Parse the data response from the server and process it. This method
     * processes updates to list attributes only.
     *
     * @param regId
     *            : the data handler id.
     * @param attrId
     *            : the attribute id.
     * @param lcu
     *            : the WebUtils_ListContentUpdate object.
     */
    protected void processValuedListUpdate(String regId, String attrId, Element lcu)
    {
        // parse the xml response
        ListResponse lr = XmlParserHelper.getListResponse(lcu);

        // processs the list response
        DataResponseEvent dre = processListResponse(regId, lr);

        // A null event means no handler was found or building the models failed, so listeners are
        // not notified and the time stamp is not refreshed.
        if (dre != null)
        {
            // notify listeners of data response
            notifyDataResponseListeners(dre);

            // refresh the time stamp
            displayTimeStamp();
        }
    }

    /**
     * Parse the data response from the server and process list response.
     *
     * @param regId
     *            : the data handler id.
     * @param list
     *            : the ListResponse.
     *
     * @return dre Data response event
     */
    protected DataResponseEvent processListResponse(String regId, ListResponse list)
    {
        DataResponseEvent dre = null;
        ComponentModel component;
        List<ComponentModel> adds, deletes, changes;

        // get the data handler from the store and call the corresponding method
        DataHandler dataHandler = DataHandlerStore.instance().getDataHandler(regId);

        // The data handler is looked up fresh on every response, so a registration id with no
        // handler logs an error and yields null.
        if (dataHandler == null)
        {
            String errMsg = "Data handler not found for registration: " + regId;
            log.error("{}:{}:processListResponse:{}", new Object[]{ _pageId, getClass().getName(), errMsg});
            return dre;
        }

        // get a reference to the component manager
        ComponentManager componentManager = _graphicsApplet.getGraphicsContainer().getGraphicsView().getComponentManager();

        // maintain lists of changed component models
        adds = new ArrayList<ComponentModel> ();
        // adds, deletes and changes are kept apart so that listeners receive three separate
        // arrays.
        deletes =new ArrayList<ComponentModel> ();
        changes =new ArrayList<ComponentModel> ();

        ListResponse.ListUpdate[] listUpdates = list.getListUpdates();
        component = null;
        try
        {
            // process all updates in the list
            for (int i = 0; i < listUpdates.length; i++)
            {
                // A null model from the handler means that update is skipped.
                component = dataHandler.buildComponentModel(listUpdates[i]);
                if (component != null)
                {
                    // The update type applies to the whole list, not to each update. An unknown
                    // type builds the model but records nothing.
                    String updateType = list.getUpdateType();
                    if (updateType.equals("full") || updateType.equals("add"))
                    {
                        componentManager.addComponentModel(component, updateType);
                        adds.add(component);
                    }
                    else if (updateType.equals("delete"))
                    {
                        // Only models the manager actually removed or updated are reported, and it
                        // is the manager's returned instance that gets recorded.
                        if ((component = componentManager.removeComponentModel(component)) != null)
                            deletes.add(component);
                    }
                    else if (updateType.equals("change"))
                    {
                        if ((component = componentManager.updateComponentModel(component)) != null)
                            changes.add(component);
                    }
                }
            } // end for
        }
        catch (Exception e)
        {
            // log the error and return null
            String errMsg = "Error invoking component model builder method for regId: " + regId;
            // The exception is the last argument, so SLF4J logs it as a throwable. Any failure
            // drops the whole batch, even though earlier updates were already applied to the
            // manager.
            log.error("{}:{}:processListResponse:{}", new Object[]{ _pageId, getClass().getName(), errMsg, e});
            return dre;
        }

        // convert the lists into arrays and create data response event
        GraphicsComponent[] aArray, dArray, cArray;

        // The arrays are sized exactly, so toArray fills them in place.
        aArray = new GraphicsComponent[adds.size()];
        adds.toArray(aArray);
        dArray = new GraphicsComponent[deletes.size()];
        deletes.toArray(dArray);
        cArray = new GraphicsComponent[changes.size()];
        changes.toArray(cArray);
        // hasMoreData tells listeners whether further pages of this list will follow.
        dre = new DataResponseEvent(_graphicsApplet, regId, aArray, dArray, cArray, list.hasMoreData());

        return dre;
    }

    /**
     * Parse the data response from the server and process it. This method
     * processes the primitive attribute update.
     *
     * @param regId
     *            : the data handler id.
     * @param primValue
     *            : the data response element for primitive attribute.
     */
    protected void processPrimAttrUpdate(String regId, Element primValue)
    {
        DataResponseEvent dre = null;

        // get the data handler from the store and call the corresponding method
        DataHandler dataHandler = DataHandlerStore.instance().getDataHandler(regId);

        if (dataHandler == null)
        {

            String errMsg = "Data handler not found for registration: " + regId;
            log.error("{}:{}:processPrimAttrUpdate:{}", new Object[]{ _pageId, getClass().getName(), errMsg});

            return;
        }

        // A primitive update is treated as a one-element list, and only update[0] is used. An
        // empty update array throws.
        ListResponse listResp = XmlParserHelper.getElementResponse(primValue);
        ListResponse.ListUpdate[] update = listResp.getListUpdates();
        // for primitive response in case of event from server
        ComponentModel pomponent = dataHandler.buildComponentModel(update[0]);
        // create data response event
        dre = new DataResponseEvent(_graphicsApplet, regId, new ComponentModel[]{pomponent}, null, null, false);
        // notify listeners of data response
        if (dre != null)
            notifyDataResponseListeners(dre);
    }

    /**
     * Parse the data response from the server and process it.
     *
     * @param or
     *            : is a Dom object representing the operation response.
     * @param regId
     *            : Strings representing the component id to be used by the 'UI'
     *            and the Trid string to be used by the GATE manager.
     */
    protected void processOpResponse(Element or, String regId)
    {
        // Two placeholders and two arguments, so the varargs form of the call applies here.
        if (log.isDebugEnabled()) log.debug("{}:{}:processOpResponse:Processing op response",_pageId, getClass().getName());

        NodeList opUpdates = or.getElementsByTagName("OpU");
        Element opUpdate = null;
        NodeList opRsltTagNl = null;
        Element operationResult = null;
        String resultSt = null;
        // resultSt keeps only the last OpR value across all OpU elements. If there are none, null
        // is displayed.
        for (int i = 0; i < opUpdates.getLength(); i++)
        {
            opUpdate = (Element)opUpdates.item(i);
            // process operation result
            opRsltTagNl = opUpdate.getElementsByTagName("OpR");
            for (int j = 0; j < opRsltTagNl.getLength(); j++)
            {
                operationResult = (Element)opRsltTagNl.item(j);
                resultSt = XmlParserHelper.getElementValue(operationResult);
            }
        }
        displayMessage(resultSt);
    }

    /**
     * sets the component id that is used with this server request
     *
     * @param componentID String - component id that will be used with this
     *            server request
     */
    protected void setComponentID(String componentID)
    {
        _componentID = componentID;
    }

    /**
     * store message text for display on the map
     *
     * @param key String - key to use to store the message
     */
    public void storeMessage(String key)
    {
        // An empty or missing applet parameter falls back to the key itself, so a lookup always
        // finds a non-null message.
        String msg = _graphicsApplet.getParameter(key);
        if (null == msg || msg.length() <= 0)
        {
            log.error("{}:storeMessage:Display message invalid for: {}", getClass().getName(), key);
            msg = key;
        }
        _messages.put(key, msg);
    }

    /**
     * get message text to be displayed on the map
     *
     * @param key string key to use to store the message
     */
    public String getDisplayMessage(String key)
    {
        // Returns null for any key that was never stored.
        return _messages.get(key);
    }

    /**
     * display message on the map
     *
     * @param key
     *            string key to retrieve message
     */
    public void displayMessageForKey(String key)
    {
        this.displayMessage(getDisplayMessage(key));
    }

    /**
     * display message on the map
     *
     * @param msg
     *            string message to display on the map
     */
    public void displayMessage(String msg)
    {
        // The display string is '$EQ$'/'$AND$'-delimited key-value pairs, and the message is
        // appended without escaping.
        setHTMLDisplay("componentId$EQ$mapMessageZone$AND$info$EQ$" + msg);
        displayTimeStamp();
    }

    /**
     * display warning message on the map
     *
     * @param key
     *            string key to retrieve message
     */
    public void displayWarningMessageForKey(String key)
    {
        this.displayWarningMessage(getDisplayMessage(key));
    }

    /**
     * display warning message on the map
     *
     * @param msg
     *            string message
     */
    public void displayWarningMessage(String msg)
    {
        setHTMLDisplay("componentId$EQ$mapMessageZoneWarning$AND$info$EQ$" + msg);
        displayTimeStamp();
    }

    /**
     * display error message on the map
     *
     * @param key
     *            string key to retrieve message
     */
    public void displayErrorMessageForKey(String key)
    {
        this.displayErrorMessage(getDisplayMessage(key));
    }

    /**
     * display error message on the map
     *
     * @param msg
     *            string message to display on the map
     */
    public void displayErrorMessage(String msg)
    {
        setHTMLDisplay("componentId$EQ$mapMessageZoneError$AND$info$EQ$" + msg);
        displayTimeStamp();
    }

    /**
     * display time stamp on the map. Reset the time stamp color to the default
     * if it was changed
     */
    public void displayTimeStamp()
    {
        // Every message display also calls this, which resets the component id again.
        setHTMLDisplay("componentId$EQ$timeStamp$AND$command$EQ$dummy");
    }

    /**
     * Display string on client status bar
     *
     * @param str the string to display
     */
    public void displayStatus(String str)
    {
        setHTMLDisplay("componentId$EQ$message$AND$info$EQ$" + str);
    }

    /**
     * notify listeners a response to an attribute query has been processed.
     *
     * @param dre DataResponseEvent
     */
    protected void notifyDataResponseListeners(DataResponseEvent dre)
    {
        if (_dataRspListeners != null)
        {
            // Process the listeners last to first
            Object[] listeners = _dataRspListeners.getListenerList();

            // The array interleaves class and listener in pairs, for example [Class, l0, Class,
            // l1], so stepping by 2 from length-2 visits the listeners last to first.
            for (int i = listeners.length - 2; i >= 0; i -= 2)
            {
                if (listeners[i] == DataResponseListener.class)
                {
                	((DataResponseListener)listeners[i + 1]).responseProcessed(dre);
                }
            }
        }
    }

	/**
	 * Left empty, so error messages are dropped unless a subclass overrides this.
	 */
	@Override
	public void handleErrorMessage(String errorMessage)
	{
		// sub classes that need to implement this method will have their own comms manager
	}

	/**
	 * Overload that takes a listener instead of an event; it does nothing in this class.
	 */
	@Override
	public void actionPerformed(DataArrivedEventListener dataArrivedEvent) {
	}
}
