/*
 * Exposes two REST endpoints for the mOTN overlay integration, both keyed by a tandem connection
 * id. The GET endpoint reports as JSON whether the tandem connection known to the SNA service has
 * clients. The POST sync endpoint first opens a tracked operation through the replies factory,
 * which yields the request id that every later response and message is bound to. For ODUflex and
 * ODU0 paths, it merges connection inventory data with connection info from the
 * connection-management bean into an MOtnRequest and submits it through the SNA service. It closes
 * through buildSuccess or buildError, which also emit the closing message for that request id.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.AsonResponse;
import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.sna.SNABussinessService;
import com.belvevan.oms1350.ason.sna.SNACacheUtils;
import com.belvevan.oms1350.ason.sna.SNAUtils;
import com.belvevan.oms1350.ason.sna.enumeration.SNAUtilEnum;
import com.belvevan.oms1350.ason.sna.model.TandemConnectionModel;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.OtnConnMgmtControllerBean;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.nfmt.model.MOtnEndPointReq;
import com.nokia.nfmt.model.MOtnRequest;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import com.nokia.oms1350.npr.svc.NprImplementionStateUtils;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.ServletWebRequest;

@Hidden
@RestController
@RequestMapping(value = { "/data/npr/onc/integration", "/data/asonNBI/onc/integration", "/data/npr/onc/integration/", "/data/asonNBI/onc/integration/" })
@Tag(name = "ason-data-integration-controller", description = "This controller provide integration with mOTN.")
public class AsonOncIntegrationController implements Serializable
{
	// Logs under the shared "CommandFramework" logger name rather than a per-class logger, so
	// these entries appear alongside the other command-framework output.
	private static final Logger LOG = LoggerFactory.getLogger("CommandFramework");

	private static final long serialVersionUID = 1L;
	
	// Serves both reads (getTandemConnection) and the final submit (createTandemConnection) in the
	// sync flow.
	@Autowired
	private SNABussinessService sna;

	// Resolves NE ids to Ne entities for each endpoint of the sync request.
	@Autowired
	private SNACacheUtils utils;

	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

	@Autowired
	@Qualifier("connectionInventoryHelper")
	private ConnectionInventoryHelper connectionInventoryHelper;
	
	@Autowired
	@Qualifier("nprImplementionStateUtils")
	private NprImplementionStateUtils implementionStateUtils;

    // Filled by the qualified setter below rather than by field injection; syncOverlayService
    // reads it to get the mOTN connection info.
    OtnConnMgmtControllerBean _controllerBean;

    public OtnConnMgmtControllerBean getOtnConnMgmtControllerBean() { return _controllerBean; }

    @Autowired
    @Qualifier("OtnConnMgmtControllerBean")
    public void setOtnConnMgmtControllerBean(OtnConnMgmtControllerBean controllerBean) { _controllerBean = controllerBean; }
	

	// Answers with a single boolean under the IS_USED key; a tandem connection that cannot be
	// found is reported as used.
	@RequestMapping(value = { "/overlay/used/{id}", "/overlay/used/{id}/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	public @ResponseBody ResponseEntity<String> getOverlayUsedByID(@PathVariable("id") Integer id)
	{
		TandemConnectionModel model = sna.getTandemConnection(id, true);
		
		Map<String, Object> map =  new HashMap<String, Object>();
		
		ResponseEntity<String> entity = null;
		String jsonStr = null;
		
		if(null != model)
		{
			// A positive client count means used; a null or zero count means unused, so numClients
			// 3 gives true and 0 gives false.
			if(null != model.getNumClients() && model.getNumClients().longValue() > 0)
			{
				map.put(SNAUtilEnum.IS_USED.getValue(), true);
			}else
			{
				map.put(SNAUtilEnum.IS_USED.getValue(), false);
			}
		}
		else
		{
			// An unknown id is answered with used = true, never with an error status.
			map.put(SNAUtilEnum.IS_USED.getValue(), true);
		}
		jsonStr = SNAUtils.createJsonObject(map);
		
		entity = new ResponseEntity<String>(jsonStr, HttpStatus.OK);
		
		return entity;
	}

	// Builds an mOTN request for the path with this id and submits it, answering with a success or
	// failure NprResponse tied to the operation opened at the start.
	@RequestMapping(value = { "/overlay/{id}/sync", "/overlay/{id}/sync/" }, params = { "guiLabel" }, method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public @ResponseBody NprResponse syncOverlayService(@PathVariable("id") Integer id, @RequestParam("guiLabel") String guiLabel, ServletWebRequest request, HttpSession session, HttpServletResponse resp)
	{
		// True while the sync is on track; every failure branch below sets it to false and fills
		// msg, and the check at the end turns false into buildError.
		Boolean error = true;
		String msg = null;

		// The start-operation message must be created before any return, because buildError and
		// buildSuccess send follow-up and closing messages against the reqId it returns.
		String requestId = this.multipleRepliesFactoryImpl.createUniqueRequestId();
		ExecInfo exInfo = this.multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), "");
		ClogInfo clogI = this.multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", null, null);

		String[] targetObjects = { guiLabel };
		String reqId = this.multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, SNAUtilEnum.SYNC_OVERLAY_SERVICE.getValue(), targetObjects, exInfo, clogI);

		LOG.info("AsonOncIntegrationController:syncOverlayService" + " - START");

		// A null, zero or negative id skips all lookups and ends in a failure response with the
		// invalid-id message.
		if(null == id || id.intValue() <= 0)
		{
			error = false;
			msg = SNAUtilEnum.INVALID_OVERLAY_SERVICE_ID.getValue();
		}else{
			
			JsonNode serviceNode = null;
			String rate = "";
			
			// Only the first inventory item is used; when there are no items, serviceNode stays
			// null and rate stays "".
			ConnectionInventoryResponse response = connectionInventoryHelper.getPaths(id.toString());
			if(null != response && null != response.getItems() && !response.getItems().isEmpty()) {
				serviceNode = SNAUtils.createJsonObject(response)
							.get("items")
							.get(0);
				rate = serviceNode.get("effectiveRate").textValue();
			}
			
			// Only ODUflex and ODU0 paths are sent to mOTN; any other rate, including the empty
			// rate from a missing inventory item, skips this block and the method returns success
			// without sending anything.
			if (("ODUflex").equals(rate) || ("ODU0").equals(rate)) {
				
				MOtnRequest req = new MOtnRequest();
				
				HashMap<String, Object> connecInfo = new HashMap<String, Object>();
				
				
				LOG.debug("Before calling getConnecInfoForMOtn");
				
	            // If this call throws, the error is only logged and connecInfo stays an empty map,
	            // so every lookup below returns null and the endpoint resolution falls back to the
	            // inventory node fields.
	            try { 
	            	connecInfo = _controllerBean.getConnecInfoForMOtn(id.toString());
	            } catch(Exception e) {
	            	LOG.error("Canot retrieve info for mOTN",e);
	            }
	            
	            LOG.debug("connecInfo = {}",connecInfo);
	           
	            if (null != connecInfo.get("flexSize")) {
	            	
	            	String param = (String) connecInfo.get("flexSize");
	            	
		            if (null != param && !param.isEmpty()) {
	            		int flexSize = Integer.parseInt(param);
			            req.setFlexSize(flexSize);
			            LOG.debug("flexSize = {}",flexSize);
		            }
		 		}
	            
	            if (null != connecInfo.get("serverIdList")) {
	         		// Each server id becomes one SRG string; the admin cost is 50 per server and
	         		// hops equals the server count, so 3 servers give adminCost 150, hops 3 and
	         		// length 100.
	         		List<Long> serverIdList = (List<Long>) connecInfo.get("serverIdList");
	         		ArrayList<String> srgList = new ArrayList<String>();
	         		for (long sid: serverIdList) {
	         			srgList.add (String.valueOf(sid));
	         		}
	         		req.setSrgs(srgList);
	         		req.setAdminCost(50*serverIdList.size());
	         		req.setLength(100);
	         		req.setHops(serverIdList.size());
	         		LOG.debug("srgs = {}; adminCost = {}; length = {}; hops = {}", req.getSrgs(),req.getAdminCost(),req.getLength(),req.getHops());
	         	}
				
				// A missing tandem connection stops the sync with the "service stopped" message
				// instead of creating one.
				TandemConnectionModel model = sna.getTandemConnection(id, false);
				
				if(null != model)
				{
					try
					{
						// serviceNode is null only when the inventory returned no items, so the
						// connection name, rate and fallback node ids are unavailable.
						if(null == serviceNode)
						{
							LOG.error("AsonOncIntegrationController:syncOverlayService" + " - error loading tandem connection data, sync tandem connection FAILED");
							error = false;
							msg = SNAUtilEnum.FAILURE_TRYING_TO_LOAD.getValue();
						}
						else
						{
							req.setConnectionId(id.intValue());
							req.setConnectionName(serviceNode.get("guiLabel").textValue());
							req.setRate(serviceNode.get("effectiveRate").textValue());
							
							long aNeId = -1;
							String aPortLabel = "";
							
							// Virtual A-end NE and TP values from connecInfo take precedence only
							// when both are present; otherwise the inventory aNodeId and
							// a1PortName are used. The NE counts only if it has both an id and a
							// GUI label, and any exception leaves aNeId at -1.
							try {
								String aNeParam = (String) connecInfo.get("A1_NEFromVirtual");
								String aPortParam = (String) connecInfo.get("A1_TPFromVirtual");
								if ((null != aPortParam) && (null != aNeParam))  {
									Ne aNe = utils.findNe(Integer.valueOf(aNeParam));
									if( null != aNe && null != aNe.getId() && null != aNe.getGuiLabel())
									{
										aNeId = aNe.getId();
										aPortLabel = aPortParam;
									}
								}
								else {
									Ne aNe = utils.findNe(serviceNode.get("aNodeId").asInt());
									
									if( null != aNe && null != aNe.getId() && null != aNe.getGuiLabel())
									{
										aNeId = aNe.getId();
										aPortLabel = serviceNode.get("a1PortName").textValue();
									}
								}
								
							}
							catch (Exception e) {
								LOG.error("Cannot retrieve A End information, caught exception",e);
							}
							
							// A missing A end returns straight through buildError rather than
							// through the error flag, so the remaining ends are never resolved.
							if(aNeId <= 0  || aPortLabel.isEmpty())
							{
								LOG.error("AsonOncIntegrationController:syncOverlayService" + " - aNe not found, sync tandem connection FAILED");
								msg = SNAUtilEnum.A_NE_NOT_FOUND.getValue();
								
								return buildError(msg, reqId, RequestType.Warning, RequestStatus.Failed);
							}else
							{
								MOtnEndPointReq aEnd = new MOtnEndPointReq();
								aEnd.setNeId(aNeId);
								aEnd.setPortLabel(aPortLabel);
								
								LOG.debug("aEnd = {}",aEnd.getPortLabel() + " - " + aEnd.getNeId());
								req.setaEnd(aEnd);
							}
							
							long zNeId = -1;
							String zPortLabel = "";
							
							// Resolves the Z end by the same precedence as the A end: both virtual
							// Z1 values first, then the inventory zNodeId and z1PortName.
							try {
								String zNeParam = (String) connecInfo.get("Z1_NEFromVirtual");
								String zPortParam = (String) connecInfo.get("Z1_TPFromVirtual");
								if ((null != zPortParam) && (null != zNeParam))  {
									Ne zNe = utils.findNe(Integer.valueOf(zNeParam));
									if( null != zNe && null != zNe.getId() && null != zNe.getGuiLabel())
									{
										zNeId = zNe.getId();
										zPortLabel = zPortParam;
									}
								}
								else {
									Ne zNe = utils.findNe(serviceNode.get("zNodeId").asInt());
									if( null != zNe && null != zNe.getId() && null != zNe.getGuiLabel())
									{
										zNeId = zNe.getId();
										zPortLabel = serviceNode.get("z1PortName").textValue();
									}
								}
								
							}
							catch (Exception e){
								LOG.error("Cannot retrieve Z End information, caught exception",e);
							}
							
							// A missing Z end ends the request immediately, just as for the A end.
							if(zNeId <= 0 || zPortLabel.isEmpty())
							{
								LOG.error("AsonOncIntegrationController:syncOverlayService" + " - zNe not found, sync tandem connection FAILED");
								msg = SNAUtilEnum.Z_NE_NOT_FOUND.getValue();
								
								return buildError(msg, reqId, RequestType.Warning, RequestStatus.Failed);
							}else
							{
								MOtnEndPointReq zEnd = new MOtnEndPointReq();
								zEnd.setNeId(zNeId);
								zEnd.setPortLabel(zPortLabel);
								
								LOG.debug("zEnd = {}",zEnd.getPortLabel() + " - " + zEnd.getNeId());
								req.setzEnd(zEnd);
							}
							
							//2nd A End
							long a2NeId = -1;
							String a2PortLabel = "";
							
							// The second A end is optional and is resolved outside any local try,
							// so an exception here is reported by the outer catch as a load
							// failure.
							String a2NeParam = (String) connecInfo.get("A2_NEFromVirtual");
							String a2PortParam = (String) connecInfo.get("A2_TPFromVirtual");
							if ((null != a2PortParam) && (null != a2NeParam))  {
								Ne a2Ne = utils.findNe(Integer.valueOf(a2NeParam));
								if( null != a2Ne && null != a2Ne.getId() && null != a2Ne.getGuiLabel())
								{
									a2NeId = a2Ne.getId();
									a2PortLabel = a2PortParam;
								}
							}
							else {
								// Jackson's asInt gives 0 for a non-numeric value, and the check
								// below treats 0 as "no second A node".
								Integer a2NodeId = serviceNode.get("a2NodeId").asInt();
								
								if (a2NodeId != null && a2NodeId.intValue() > 0) {
									LOG.debug("a2NodeId = {}",a2NodeId);
									Ne a2Ne = utils.findNe(a2NodeId);
									if( null != a2Ne && null != a2Ne.getId() && null != a2Ne.getGuiLabel())
									{
										a2NeId = a2Ne.getId();
										a2PortLabel = serviceNode.get("a2PortName").textValue();
									}	
								}
							}
							LOG.debug("a2NeId = {}, a2PortLabel ={}",a2NeId, a2PortLabel);
							
							// The spare A end is attached only if it resolved and differs from the
							// main A end in NE or port; for example, NE 12 port "1-1" on both ends
							// adds no spare.
							if(a2NeId > 0  && !a2PortLabel.isEmpty() && ((a2NeId != aNeId) || !a2PortLabel.equals(aPortLabel)))
							{
								MOtnEndPointReq aSpareEnd = new MOtnEndPointReq();
								aSpareEnd.setNeId(a2NeId);
								aSpareEnd.setPortLabel(a2PortLabel);
								
								LOG.debug("aSpareEnd = {}",aSpareEnd.getPortLabel());
								req.setaSpareEnd(aSpareEnd);
							}
							
							//2nd Z end
							long z2NeId = -1;
							String z2PortLabel = "";
							
							// Resolves the optional second Z end by the same rules as the second A
							// end.
							String z2NeParam = (String) connecInfo.get("Z2_NEFromVirtual");
							String z2PortParam = (String) connecInfo.get("Z2_TPFromVirtual");
							
							if ((null != z2PortParam) && (null != z2NeParam))  {
								Ne z2Ne = utils.findNe(Integer.valueOf(z2NeParam));
								if( null != z2Ne && null != z2Ne.getId() && null != z2Ne.getGuiLabel())
								{
									z2NeId = z2Ne.getId();
									z2PortLabel = z2PortParam;
								}
							}
							else {
							
								Integer z2NodeId = serviceNode.get("z2NodeId").asInt();
								if (z2NodeId != null && z2NodeId.intValue() > 0) {
									LOG.debug("z2NodeId = {}",z2NodeId);
									Ne z2Ne = utils.findNe(z2NodeId);
									if( null != z2Ne && null != z2Ne.getId() && null != z2Ne.getGuiLabel())
									{
										z2NeId = z2Ne.getId();
										z2PortLabel = serviceNode.get("z2PortName").textValue();
									}
								}
							}
							LOG.debug("z2NeId = {} , z2PortLabel = {}",z2NeId, z2PortLabel);
							// The spare Z end is attached only when it is distinct from the main Z
							// end.
							if(z2NeId > 0  && !z2PortLabel.isEmpty() && ((z2NeId != zNeId) || !z2PortLabel.equals(zPortLabel)))
							{
								MOtnEndPointReq zSpareEnd = new MOtnEndPointReq();
								zSpareEnd.setNeId(z2NeId);
								zSpareEnd.setPortLabel(z2PortLabel);
								
								LOG.debug("zSpareEnd = {}",zSpareEnd.getPortLabel());
								req.setzSpareEnd(zSpareEnd);
							}
							
							LOG.debug("AsonOncIntegrationController:syncOverlayService" + " - Sending request to SnaBussinessService");
							// A false result from the SNA service is turned into the sync-failure
							// message.
							Boolean overlayServiceStatus = sna.createTandemConnection(req);
							
							if(!overlayServiceStatus)
							{
								LOG.error("AsonOncIntegrationController:syncOverlayService" + " - Sync FAILED ");
								error = false;
								msg = SNAUtilEnum.FAILURE_TRYING_TO_SYNC.getValue();
							}
						}
					} catch (Exception e1)
					{
						// Any exception while building or submitting the request ends as a load
						// failure, not as a sync failure.
						LOG.error("AsonOncIntegrationController:syncOverlayService", e1);
						error = false;
						msg = SNAUtilEnum.FAILURE_TRYING_TO_LOAD.getValue();
					} 
				}else
				{
					LOG.error("AsonOncIntegrationController:syncOverlayService" + " - Synchronize tandem connection service stopped");
					error = false;
					msg = SNAUtilEnum.SYNC_OVERLAY_SERVICE_STOPED.getValue();
				}
				
			}
		 
		}
		
		// Collects every flagged failure into one error reply; the early A-end and Z-end returns
		// never reach this point.
		if(!error)
		{
			return buildError(msg, reqId, RequestType.Warning, RequestStatus.Failed);
		}
		
		return buildSuccess(reqId, SNAUtilEnum.SUCCESS_TERMINATED.getValue());
	}

    // Tags a default AsonResponse with msg, adds it to a response built for reqId, and sends the
    // final Success message for that request through the implementation-state utilities.
    private AsonResponseAwareNprResponse buildSuccess(String reqId, String msg)
    {
        AsonResponseAwareNprResponse nprResponse = new AsonResponseAwareNprResponse();

        AsonResponse asonResponse = new AsonResponse().buildDefaultObject();
        asonResponse.setMessagetag(msg);
        nprResponse.buildDefaultAsonResponseAwareNprResponse(reqId);

        nprResponse.getAsonResponseList().add(asonResponse);

        implementionStateUtils.sendFinalMessage(reqId, msg, RequestStatus.Success);

        return nprResponse;
    }

	/**
	 * build an error response
	 */
	private NprResponse buildError(String msg, String reqId, RequestType reqType, RequestStatus req)
	{
		// The 400 code is set in the response body field, and the intermediate and stop messages
		// close the operation that createStartOpMessage opened under reqId.
		NprResponse npr = new NprResponse();
		npr.ok = Boolean.FALSE;
		npr.responseMessage = msg;
		npr.HTTPResponse = 400;

		String[] param = {};
		multipleRepliesFactoryImpl.createIntermediateMessage(null, reqId, "0", reqType, msg, param);
		multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, req);

		return npr;
	}
}
