package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.AlarmInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.LinkConnectionInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.LoopbackConnectionInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.XCInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.route.FullRouteHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.route.RouteConstraintsHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.route.RoutingErrorHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.route.TextRouteHelper;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Shared base for inventory controllers. Each helper is injected with required=false, so any
 * getter below may return null when no bean of that type exists.
 */
public class BaseInventoryController {
	
	@Autowired(required=false)
	private LinkConnectionInventoryHelper linkConnectionInventoryHelper;
	@Autowired(required=false)
	private LoopbackConnectionInventoryHelper loopBackConnectionInventoryHelper;	
	@Autowired(required=false)
	private XCInventoryHelper xcInventoryHelper;
	@Autowired(required=false)
	private NetworkElementInventoryHelper networkElementInventoryHelper;
	@Autowired(required=false)
	private NodeInventoryHelper nodeInventoryHelper;
	@Autowired(required=false)
	private AlarmInventoryHelper alarmInventoryHelper;
	
	@Autowired(required=false)
	private FullRouteHelper fullRouteHelper;
	@Autowired(required=false)
	private TextRouteHelper textRouteHelper;
	@Autowired(required=false)
	private RouteConstraintsHelper routeConstraintsHelper;
	
	@Autowired(required=false)
	private RoutingErrorHelper routingErrorHelper; 
	
	
	// Use this flag to use only fake/static/hardcoded data rather than retrieving data from the CM API.  This is useful when you need to develop/demo the front end before the CM API is ready.  But be sure to set it to "false" before checking in any code!!!
	static boolean useFakeDataOnly = false;
	
	
	/**  Request ID Code Section Start
	*
	* This section handles the generation and storage of a RequestID.
	* This can be used to correlate calls from the webserver with calls on the backend.
	*
	* IMPORTANT: getNewRequestId() MUST be called before getRequestId() in order for this to work.
	*
	*/
	
	// the requestId.
	private static long requestId = 0;

	// return the current requestId.
	public static long getRequestId() {
		// Returns the last value issued by getNewRequestId(), or 0 if none was issued yet. The
		// counter is static, so it is shared by every instance and subclass.
		return requestId;
	}
	
	// set the requestId.
	public static void setRequestId(long requestId) {
		BaseInventoryController.requestId = requestId;
	}
	
	// increment by 1, the requestId.
	public static void incrementRequestId() {
		// Read, add one and write back as separate steps. Calls running at the same time can read
		// the same value and end up with the same id.
		long tmpId = 0;
		tmpId = getRequestId();
		tmpId = tmpId + 1;
		setRequestId(tmpId);
	}
	
	// increment the requestId, then return the new value
	public static long getNewRequestId() {
		// Increments first, so the first id handed out is 1, never 0.
		incrementRequestId();
		return getRequestId();
	}
	
	// END Request ID Code Section
	
		
	protected HttpServletRequest getHttpRequest() {
		// Returns null when the current thread has no bound request.
		RequestAttributes attr = RequestContextHolder.getRequestAttributes();
		HttpServletRequest httpRequest = null;
		if(attr != null) {
			// The cast assumes servlet-based request attributes.
			httpRequest = ((ServletRequestAttributes)attr).getRequest();							
		}
		// With no bound request this returns null.
		return httpRequest;
	}
	
	
	
	private String _id = null;
	private ArrayList<String> _ids = null;
	
	/**
	 * Only set through setId(). setIds() alone leaves this null.
	 */
	public String getId() {
		return _id;
	}

	public void setId(String id) {
		_id = id;
		// Rebuilds _ids from the same string, which replaces any list set earlier.
		setIds(id);		// populate _ids, too
	}
	
	/**
	 * Never returns null. If _id is also null, the result is an empty list.
	 */
	public ArrayList<String> getIds() {
		if (_ids == null ) {
			// this case occurs when only _id was set.  Rebuild _ids
			setIds(getId());
		}
		return _ids;
	}
	
	/** setIds() - given a comma-separated list of ids, build the list of ids from the parameter.
	 * if the parameter is null, create an empty list.  This is not an error condition!
	 **/
	public void setIds(String commaSeparatedIdsIn) {
		
		if (commaSeparatedIdsIn != null) {
			// split() drops trailing empty entries but keeps inner ones. "a,,b" gives [a, "", b],
			// and "" gives a single empty element.
			String [] t_ids = commaSeparatedIdsIn.split(STR_COMMA);					
			_ids = new ArrayList<String>(Arrays.asList(t_ids));
		} else {
			// this is not an error condition
			_ids = new ArrayList<String>();
		}

	}

	static final String STR_COMMA = ",";

	protected AlarmInventoryHelper getAlarmInventoryHelper() {
		return alarmInventoryHelper;
	}
	
	protected LinkConnectionInventoryHelper getLinkConnectionInventoryHelper() {
		return linkConnectionInventoryHelper;
	}	
	protected LoopbackConnectionInventoryHelper getLoopbackConnectionInventoryHelper() {
		return loopBackConnectionInventoryHelper;
	}
	protected XCInventoryHelper getXCInventoryHelper() {
		return xcInventoryHelper;
	}
	protected NetworkElementInventoryHelper getNetworkElementInventoryHelper() {
		return networkElementInventoryHelper;
	}
	
	protected NodeInventoryHelper getNodeInventoryHelper() {
		return nodeInventoryHelper;
	}
	
	public void setAlarmInventoryHelper(AlarmInventoryHelper alarmInventoryHelper) {
		this.alarmInventoryHelper = alarmInventoryHelper;
	}
	
	
	public void setLinkConnectionInventoryHelper(LinkConnectionInventoryHelper linkConnectionInventoryHelper) {
		this.linkConnectionInventoryHelper = linkConnectionInventoryHelper;
	}
	public void setLoopbackConnectionInventoryHelper(LoopbackConnectionInventoryHelper loopBackConnectionInventoryHelper) {
		this.loopBackConnectionInventoryHelper = loopBackConnectionInventoryHelper;
	}
	public void setNetworkElementInventoryHelper(NetworkElementInventoryHelper networkElementInventoryHelper) {
		this.networkElementInventoryHelper = networkElementInventoryHelper;
	}
	
	public void setNodeInventoryHelper(NodeInventoryHelper nodeInventoryHelper) {
		this.nodeInventoryHelper = nodeInventoryHelper;
	}
	
	public FullRouteHelper getFullRouteHelper() {
		return fullRouteHelper;
	}

	public void setFullRouteHelper(FullRouteHelper fullRouteHelper) {
		this.fullRouteHelper = fullRouteHelper;
	}

	public TextRouteHelper getTextRouteHelper() {
		return textRouteHelper;
	}

	public void setTextRouteHelper(TextRouteHelper textRouteHelper) {
		this.textRouteHelper = textRouteHelper;
	}
	
	public RouteConstraintsHelper getRouteConstraintsHelper() {
		return routeConstraintsHelper;
	}

	public void setRouteConstraintsHelper(RouteConstraintsHelper routeConstraintsHelper) {
		this.routeConstraintsHelper = routeConstraintsHelper;
	}
	
	public void setRoutingErrorHelper(RoutingErrorHelper h) {
		this.routingErrorHelper = h;
	}
	/**
	 * Returns the RoutingErrorHelper, the same field that setRoutingErrorHelper() sets.
	 */
	public RoutingErrorHelper getConnRoutingInventoryHelper() {
		return routingErrorHelper;
	}
	
}
