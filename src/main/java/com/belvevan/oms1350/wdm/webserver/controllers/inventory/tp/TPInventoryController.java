/*
 * Serves the read-only termination-point inventory queries for optical transport connections under
 * /data/otn, plus two port-classification triggers. The queries cover eligible endpoint ports,
 * pack types, 3R ports, ODU timeslots, free frequencies, client/line maps, fiber loss data, client
 * ports and port lists. Nearly every handler forwards its bound request parameters unchanged to
 * the injected TPInventoryControllerBean and returns that bean's DeferredResult or ResponseEntity.
 * The controller itself only makes small adjustments: it lets nprNodeId replace nodeId, flags
 * timeslot URLs, parses neId to a Long, and converts a posted WLT layout through
 * OtnWlt2Transformer. The port-list handler also rebuilds a filter map from the raw query string
 * of the request bound to the current thread, adds the session's NadString, and takes paging from
 * a Range header. Both beans arrive through qualified setters, so Spring must have called them
 * before any handler runs.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.Otn3RPortInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnAvailableFreqResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnClientLineMapResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnClientPortResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTPInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnPackTypesResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnPortDataResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.TPAvailableTimeSlotResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.TPInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.OtnWLTControllerBean;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.OtnWlt2Transformer;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_Response;
import com.nokia.nfmt.util.URLParser;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * This controller those ODU timeslots , core (line) / client band .
 *
 *
 *
 */

@Controller
@RequestMapping (value= {"/data/otn"})
@Tag(name = "Optical Transport Network", description = "to get port details for unterminated connection"
		+"to get 3R-port details for Regeneration connection"
		+"to get timeslots details for unterminated connection")
public class TPInventoryController
{
	// Delegate that every handler reaches through its getter. Spring sets it through the qualified
	// setter below; until then it is null, and any handler invoked on an instance built by hand
	// fails with a NullPointerException.
	TPInventoryControllerBean 		_controllerBean;
	// Second delegate, injected by the setter qualified "OtnWLTControllerBean" and exposed through
	// its getter. The handlers in this class send their work to the TP inventory bean instead.
	OtnWLTControllerBean			_otnWLTControllerBean;

	// Static logger. The query-string filter parsing writes to it at debug level, and most of
	// those calls are guarded by isDebugEnabled so the message arguments are not built when debug
	// is off.
	private static Logger log=LoggerFactory.getLogger(TPInventoryController.class);
	// Every handler gets the delegate through this getter rather than reading the field directly,
	// so all calls go through one access point.
	public TPInventoryControllerBean getOtnTPInventoryControllerBean()
	{
		return _controllerBean;
	}

	// The qualifier makes Spring inject the bean registered under exactly this name, even if other
	// TPInventoryControllerBean instances exist in the context.
	@Autowired
	@Qualifier("OtnTPInventoryControllerBean")
	public void setOtnTPInventoryControllerBean(TPInventoryControllerBean controllerBean)
	{
		_controllerBean = controllerBean;
	}

	// Returns whatever Spring injected through the setter below, or null before injection.
	public OtnWLTControllerBean getOtnWLTControllerBean()
	{
		return _otnWLTControllerBean;
	}

	// Injected by bean name, the same way as the TP inventory delegate above.
	@Autowired
	@Qualifier("OtnWLTControllerBean")
	public void setOtnWLTControllerBean(OtnWLTControllerBean _otnWLTControllerBean)
	{
		this._otnWLTControllerBean = _otnWLTControllerBean;
	}

	// Eight URL variants map to one handler: with or without the /connection prefix, with or
	// without a trailing slash, and under either the connectionTP or unTermConnectionTP name. Only
	// rate is enforced by Spring, so a request without it is rejected before the method runs. The
	// nodeName-or-nodeId rule is left for the bean to check. When unterminated is absent, it
	// arrives as the string "true".
	@RequestMapping (value = { "/connectionTP", "/unTermConnectionTP", "/connection/connectionTP", "/connection/unTermConnectionTP",
							"/connectionTP/", "/unTermConnectionTP/", "/connection/connectionTP/", "/connection/unTermConnectionTP/"},
					method = { RequestMethod.GET }, produces = { "application/json" })
	@Operation(summary = "To get the list of ports which can be used as endpoints of a connection being created.\n"
			+"rate and nodeName/nodeId are mandatory to be able to fetch the eligible port list",

			description="This API is used to get the list of ports which can be used as endpoints of a connection being created.\n"
					+"Along with 'rate' either 'nodeName' or 'nodeId' must be passed as parameters in rest call.  ",
		tags={"Optical Transport Network"})

	@ApiResponses (value = {
			@ApiResponse (responseCode = "200", description = "Endpoints ports of a connection is retrieved successfully")})
	@ResponseBody
	public DeferredResult<OtnConnectionPortTPInventoryResponse> getEligiblePorts(

			@Parameter(description = "Not Used")
			@RequestParam(value = "neName", required = false)
			String neName,

			@Parameter(description = "nodeName refers to NetworkElement name and "
					+ "can be obtained as guiLabel from '/data/npr/nodes' REST call which provides the full list of nodes.")
			@RequestParam(value = "nodeName", required = false)
			String nodeName,

			@Parameter(description = "nodeId refers to NetworkElement Id and "
					+ "can be obtained as id from '/data/npr/nodes?guiLabel={name}' where name is the node name or from "
					+"'/data/npr/nodes', which provides the full list of nodes.")
			@RequestParam(value = "nodeId", required = false)
			String nodeId,

			@Parameter(description = "showallports refers to all the connection end ports in that NetworkElement. Allowable values: Yes, No."
					+"  if yes: shows all ports including used Ports"
					+" if no: shows only allowable/unused Ports ; Default:no")
			@RequestParam(value = "showallports", required = false)
			String showallports,

			@Parameter(description = "isOPSB is applicable only for OPSB connections; Allowable values:Yes,No ; Default:no")
			@RequestParam(value = "isOPSB", required = false)
			String isOPSB,

			@Parameter(description = "isYcable is applicable only for Y cable connections; Allowable values:Yes,No ; Default:no")
			@RequestParam(value = "isYcable", required = false)
			String isYcable,

			@Parameter(description = "isLBand will be applicable for connections with frequency Band as L;Allowable values:true,false; Default:false")
			@RequestParam(value = "isLBand", required = false)
			String isLBand,

			@Parameter(description = "frequencyBand will be cband, lband, c+lband or none; Default:cband")
			@RequestParam(value = "frequencyBand", required = false)
			String frequencyBand,

            @Parameter(description = "Rate:(Mandatory) Supported connectionTP rates:"
                    + "400GbE,100GbE,40GbE,40Gbe MLD,10GbE,100Mbs,1GbE,1GbEConv,Fast Ethernet,Flexible Rate Client,"
                    + "ODU0,ODU1,ODU1f,ODU2,ODU3,ODU4,ODU2E,ODU3E2,OTU1,"
                    + "OTU2,OTU3,OTU4,OTU2E,OTU3E2,ODUflex,OCH,OMS,OTL4_4,"
                    + "OTU4_OCH,OTU4X2,OTU4Half,OTU4Halfx5,OTUC2-ONE,OMSBAND,OC192_STS192_RS_STM64,"
                    + "OC48_STS48_RS_STM16,OTSIG Tunnel,OTSIG,ODUC,ODUc2-ONE,ODUTC1,ODUTC4,STM-256,STM-64,STM-64MS,STM-16,STM-16MS,STM-4,STM-1,"
                    + "OC-768,OC-192,0C-48,OC-12,OC-3,"
                    + "CBR2G5,CBR10G3,FC100,FC200,FC400,FC800,FC1200,FC1600,FC1600NOPM,FC3200,HDSDI,HDSDI_Subrate,SDSDI,DVBASI,DDR,3GSDI,DVBVIDEO,SDI-3G,HDSDINTSC,3GSDINTSC,"
                    + "FICON1G,FICON2G,FICON4G",
					required = true)
			@RequestParam(value = "rate", required = true)
			String rate,

			@Parameter(description = "objectType:The applicable values are as follows: "
                    + "'path'-for service creation,"
                    + "'Trail'-for infra creation,'logicallink'-for Logical Links,"
                    + " 'Path_Channelized' - for channelized services,"
                    + " 'Trail_Channelized' - for channelized infra. "
					+"; Default: path")
			@RequestParam(value = "objectType", required = false)
			String objectType,

			@Parameter(description = "Not Used")
			@RequestParam(value = "supportingRates", required = false)
			String supportingRates,

			@Parameter(description = "container is applicable for UNI(User to Network Interface)/Ethernet rates and not applicable for NNI(Network-Network Interface) rates:"
					+ "ODU0,ODU1,ODU2,ODU3,ODU4,ODU2E,ODU3E2,OTU1,"
					+ "OTU2,OTU3,OTU4,OTU2E,OTU3E,ODUflex,OCH,OMS,"
					+ "OTL4_4,OTU4X2,OMSBAND,ODUC,ODUTC1,ODUTC4"
					+"")
			@RequestParam(value = "container", required = false)
			String container,

 			@Parameter(description = "unterminated ODU means the signal is not terminated at endpoints "
					+ "and while the overhead can be read and it cannot be changed: "
					+ "true-for unterminated connection, false -for teminated connection "
					+ "which means that the signal is terminated at endpoints and the "
					+ "overhead can be assembled and dissembled ; Default:true")
			@RequestParam(value = "unterminated", required = false, defaultValue = "true")
			String unterminated,

 			@Parameter(description = "channelized connection : The port chosen on the Port Selection List is a channelized "
					+ "when the port rate is greater than the connection rate. i.e., for a 10GbE connection with container "
					+ "of ODU2 if the port chosen on the port selection list is an ODU3 or ODU4 port "
                    + "the port is channelized : true-for channelized connection, false -for unchannelized connection ; Default:false")
			@RequestParam(value = "channelized", required = false)
			String channelized,

			@Parameter(description = "broadcast is a connection configuration with one from port and many to ports(point to multipoint(P2MP)) for a new connection"
					+ "shape called 1-N Broadcast Uni and is valid only for 10GbE and 1GbE service rate: true-when connshape is 1:n broadcast" +"; Default:false")
			@RequestParam(value = "broadcast", required = false)
			String broadcast,

			@Parameter(description = "portLabel: Optional - given portlabel, the response will contain only that port details")
			@RequestParam(value = "portLabel", required = false)
			String portLabel)

					throws ServletException, IOException
			{
				// Every argument is a String passed by position, so swapping two of them still
				// compiles but silently sends the wrong value to the bean. Keep this order aligned
				// with the bean's signature when adding parameters.
				return (getOtnTPInventoryControllerBean().getEligiblePorts(neName, nodeName, nodeId, showallports, isOPSB, isYcable,isLBand,frequencyBand, rate, objectType, supportingRates, container,
						unterminated, channelized, broadcast, portLabel));
			}


	/**
	 * Method to get pack type available on the node id.
	 * @param neName
	 * @param nodeName
	 * @param nodeId
	 * @param rate
	 * @param condition
	 * @return
	 * @throws ServletException
	 * @throws IOException
	 */
	@Hidden
	@RequestMapping (value = { "/packTypes", "/connection/packTypes", "/packTypes/", "/connection/packTypes/"},
					method = { RequestMethod.GET }, produces = { "application/json" })
	@Operation(summary = "to get pack types available on the node id for given rate ",
		description="description:: \n"
	           		+"Along with 'rate' either 'nodeName' or 'nodeId' must be used.  ")
	@ResponseBody
	public DeferredResult<OtnPackTypesResponse> getPackTypesOnNode(
			@Parameter(description = "Not Used")
			@RequestParam(value = "neName", required = false) String neName,

			@Parameter(description = "nodeName can be obtained from '/data/npr/nodes' REST call as 'guiLabel'")
			@RequestParam(value = "nodeName", required = false) String nodeName,

			@Parameter(description = "nodeId can be obtained from '/data/npr/nodes' REST call as 'id'")
			@RequestParam(value = "nodeId", required = false) String nodeId,

			@Parameter(description = "rate", required = false)
			@RequestParam(value = "rate", required = true) String rate,

			@Parameter(description = "condition", required = false)
			@RequestParam(value = "condition", required = true) String condition
			) throws ServletException, IOException
	{
			// Hidden from the generated API docs. Spring rejects a request that lacks rate or
			// condition, because both are bound with required = true. The node can be named by
			// either nodeName or nodeId, and the bean resolves which one is used.
			return (getOtnTPInventoryControllerBean().getPackTypesOnNode(neName, nodeName, nodeId, rate, condition));
	}


	/**
	 * This method will return the list of 3R ports based on the node.
	 * @param neName
	 * @param nodeName
	 * @param nodeId
	 * @param rate
	 * @param nprNodeId
	 *
	 * @return
	 * @throws ServletException
	 * @throws IOException
	 */
	@RequestMapping (value = {"/3RPorts", "/connection/3RPorts", "/3RPorts/", "/connection/3RPorts/",},
					method = { RequestMethod.GET }, produces = { "application/json" })
	@Operation(summary = "Retrieves information of all the 3R ports on a particular NE for Amplifier(Regenerator) Connection. "
			+ "A signal is converted from an optical to an electrical signal via the 3R functionality "
			+ "if optical translators reshape, reamplify, and retime the electrical signal.",
				description="description::"
				+"This api retrieves all the 3R connections on that node. "
						+ "User needs to send rate, nodeName, nodeId and nprNodeId as parameters in the rest call.",
				tags={"Optical Transport Network"})
	@ApiResponses (value = {
			@ApiResponse (responseCode = "200", description = "3R ports information on NE is retrieved successfully")})
	@ResponseBody
	public DeferredResult<Otn3RPortInventoryResponse> get3RPorts(

			@Parameter(description = "neName can be obtained as guiLabel from '/data/npr/nodes', which provides the full list of nodes.")
			@RequestParam(value = "neName", required = true)
			String neName,

			@Parameter(description = "nodeName can be obtained as guiLabel from '/data/npr/nodes', which provides the full list of nodes.  ")
			@RequestParam(value = "nodeName", required = false)
			String nodeName,

			@Parameter(description = "nodeId can be obtained as id from '/data/npr/nes?guiLabel={name}' "
					+ "where name is the node name or from '/data/npr/nodes', which provides the full list of nodes.")
			@RequestParam(value = "nodeId", required = false)
			String nodeId,

			@Parameter(description = "nprNodeId can be obtained as id from ‘/data/npr/nodes?guiLabel={name}’ "
					+"where name is the node name or from '/data/npr/nodes', which provides the full list of nodes. ")
			@RequestParam(value = "nprNodeId", required = true)
			String nprNodeId,

			@Parameter(description = "Rate:"
					+ "Supported 3R rates: ODU0,ODU1,ODU2,ODU3,ODU4,ODU2E,ODU3E2,OTU1,"
					+ "OTU2,OTU3,OTU4,OTU2E,OTU3E",
					required = true)
			@RequestParam(value = "rate", required = true)
			String rate,

			@Parameter(description = "isLBand:Default is false, allowable values:true/false, "
					+"if true - shows only L Band 3R Ports, else lists only C Bands 3R Ports", required = false)
			@RequestParam(value = "isLBand", required = false)
			String isLBand,

			@Parameter(description = "frequencyBand :allowable values: cband, lband, c+lband or none; Default:cband")
			@RequestParam(value = "frequencyBand", required = false)
			String frequencyBand,

			@Parameter(description = "isMultiLayerService :allowable values: true ,false, undefined; Default:false")
			@RequestParam(value = "isMultiLayerService", required = false)
			String isMultiLayerService,

		@Parameter(description = "id can be obtained from '/data/otn/connections?guiLabel={name}' REST call with attribute name as 'id'"
                + " and where name is connectionName"
                , required = false)
		@RequestParam(value = "portInfo", required = false)
		String portInfo
			) throws ServletException, IOException
	{
	        // When nprNodeId is present it replaces any nodeId the caller sent. For example,
	        // nodeId=12&nprNodeId=34 reaches the bean as nodeId 34. Because nprNodeId is required,
	        // a bound request normally takes this branch.
	        if (nprNodeId != null) {
                    nodeId=nprNodeId;
                }
		// The bean's order differs from the request's: isMultiLayerService comes before isLBand
		// and frequencyBand, and portInfo comes last.
		return (getOtnTPInventoryControllerBean().get3RPorts(neName, nodeName, nodeId, rate, isMultiLayerService, isLBand, frequencyBand, portInfo));
	}

	// The timeSlots URLs and the ODUjCTP URLs share this handler. The bean tells them apart only
	// through the isTimeSlot flag computed from the request URI below. Spring injects the
	// HttpServletRequest so the URI can be inspected.
	@RequestMapping (value = { "/timeSlots", "/connection/timeSlots", "/ODUjCTP", "/timeSlots/", "/connection/timeSlots/", "/ODUjCTP/"},
					method = { RequestMethod.GET }, produces = { "application/json" })
	@Operation(summary = "To get the available timeslots on unterminated port for a channelized connection",
				description="description::"
                + "this api retrieves available timeslots on unterminated port and for Channelized connection. ",
		tags={"Optical Transport Network"})
	@ApiResponses (value = {
			@ApiResponse (responseCode = "200", description = "Timeslots retrieved successfully")})
	@ResponseBody
	public DeferredResult<TPAvailableTimeSlotResponse> getPortTimeslots(
			@Parameter(description = "neName can be obtained from '/data/npr/nes' REST call as 'guiLabel'", required = false)
			@RequestParam(value = "neName", required = false)
			String neName,

			@Parameter(description = "nodeName can be obtained from '/data/npr/nodes' REST call as 'guiLabel'", required = false)
			@RequestParam(value = "nodeName", required = false)
			String nodeName,

			@Parameter(description = "nodeId can be derived as id from '/data/npr/nodes?guiLabel={name}' "
					+ "where name is the node name or from '/data/npr/nodes', "
					+ "which provides the full list of network elements.", required = false)
			@RequestParam(value = "nodeId", required = false)
			String nodeId,

			@Parameter(description = "neId can be derived as id from '/data/npr/nes?guiLabel={name}' "
					+ "where name is the ne name or bulk API '/data/npr/nes' which returns all NEs -- "
					+ " Mandatory", required = false)
			@RequestParam(value = "neId", required = true)
			String neId,

			@Parameter(description = "nprNodeId defines the node id and "
					+ "can be retrieved as 'id' from '/data/npr/nodes?guiLabel={name}' where name is the "
					+ "node name or from '/data/npr/nodes', which provides the full list of nodes.", required = false)
			@RequestParam(value = "nprNodeId", required = false)
			String nprNodeId,

			@Parameter(description = "rate:(Mandatory) Supported connectionTP rates:"					
					+ "400GbE,100GbE,40GbE,40Gbe MLD,10GbE,100Mbs,1GbE,1GbEConv,Fast Ethernet,Flexible Rate Client,"
					+ "ODU0,ODU1,ODU1f,ODU2,ODU3,ODU4,ODU2E,ODU3E2,OTU1,"
					+ "OTU2,OTU3,OTU4,OTU2E,OTU3E2,ODUflex,OCH,OMS,OTL4_4,"
					+ "OTU4_OCH,OTU4X2,OTU4Half,OTU4Halfx5,OTUC2-ONE,OMSBAND,OC192_STS192_RS_STM64,"
					+ "OC48_STS48_RS_STM16,OTSIG Tunnel,OTSIG,ODUC,ODUc2-ONE,ODUTC1,ODUTC4,STM-256,STM-64,STM-64MS,STM-16,STM-16MS,STM-4,STM-1,"
					+ "OC-768,OC-192,0C-48,OC-12,OC-3,"
					+ "CBR2G5,CBR10G3,FC100,FC200,FC400,FC800,FC1200,FC1600,FC1600NOPM,FC3200,HDSDI,HDSDI_Subrate,SDSDI,DVBASI,DDR,3GSDI,DVBVIDEO,SDI-3G,HDSDINTSC,3GSDINTSC,"
					+ "FICON1G,FICON2G,FICON4G",
					required = false)
			@RequestParam(value = "rate", required = true)
			String rate,

			@Parameter(description = "port can be obtained as 'ptpName' from "
					+ "'/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "
					+ "where rate is the connectionTP rate and name is the node name", required = false)
			@RequestParam(value = "port", required = false)
			String port,

			@Parameter(description = "containerRate - This is applicable only for uni/ethernet rates and supported rates"
					+ " are: "
					+ "ODU0,ODU1,ODU2,ODU3,ODU4,ODU2E,ODU3E2,OTU1,"
					+ "OTU2,OTU3,OTU4,OTU2E,OTU3E,ODUflex,OCH,OMS,"
					+ "OTL4_4,OTU4X2,OMSBAND,ODUC,ODUTC1,ODUTC4 "
					+ "", required = false)
			@RequestParam(value = "containerRate", required = true)
			String containerRate,

			@Parameter(description = "tpName can be retrieved as 'portName' from "
					+ "'/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "
					+ "where rate is the connectionTP rate and name is the node name ", required = false)
			@RequestParam(value = "tpName", required = true)
			String tpName,

			@Parameter(description = "ptpRate can be retrieved as 'ptpRate' from "
					+ "'/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "
					+ "where rate is the connectionTP ptpRate is the ptp rate ", required = false)
			@RequestParam(value = "ptpRate", required = false)
			String ptpRate, // It is sub-Rate / Child rate(OTSiG OTUC2->ODUC2, OTUC4->ODUC4,OTUC2S->ODUC2-Half, OTUC2H->ODUC2-One)

			@Parameter(description = "showAllTimeslots:(yes/no) if yes- shows all ports including "
					+ "used Time Slots. if no - shows only allowable Time Slots", required = false)
			@RequestParam(value = "showAllTimeslots", required = false)
			String showAllTimeslots,


			HttpServletRequest request
			)
					throws ServletException, IOException
			{


		// Same override as in get3RPorts: a given nprNodeId is forwarded as nodeId, whatever
		// nodeId was sent.
		if (nprNodeId != null) {
			nodeId = nprNodeId;
		}

		// The flag starts false so that the /ODUjCTP variants reach the bean with isTimeSlot
		// false.
		boolean isTimeSlot = false;
		// A plain case-sensitive substring test on the URI. /data/otn/timeSlots and
		// /data/otn/connection/timeSlots/ both set the flag; /data/otn/ODUjCTP does not.
		if(request.getRequestURI().contains("timeSlots")){
			isTimeSlot = true;
		}

		// neId is inserted second and port comes before rate, so this order differs from the
		// request's parameter order. Match it exactly when the bean signature changes.
		return (getOtnTPInventoryControllerBean().getPortTimeslots(neName, neId, nodeName, nodeId, port, rate, containerRate, tpName,ptpRate,
				showAllTimeslots, isTimeSlot));

	}

    // Unlike most handlers here, this one returns its response object directly rather than a
    // DeferredResult, so the bean's work finishes on the request thread.
    @RequestMapping(value = {"/tpAvailable", "/tpAvailable/"}, method = {RequestMethod.GET}, produces = {"application/json"})
	@Operation(summary = "Retrieves available frequency required for service creation for given neId and port names",
            description = "description:: Retrieves available frequency required for service creation for given neId and port names.",
        	tags = {"Optical Transport Network"} )
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Retrieved frequency for service creation successfully")})
    @ResponseBody
	public OtnAvailableFreqResponse getAvailableTpid(
            @Parameter(description = "neId can be derived as id from '/data/npr/nes?guiLabel={name}' "
                    + "where name is the ne name or bulk API '/data/npr/nes' which returns all NEs", required = true)
            @RequestParam(value = "neId", required = true)
	        String neId,

			@Parameter(description = "tpName can be retrieved as 'portName' from "
					+ "'/data/otn/connection/connectionTP?rate={rate}&nodeName={name}' "
					+ "where rate is the connectionTP rate and name is the node name", required = true)
			@RequestParam(value = "tpName", required = true)
			String tpName

	        ) throws ServletException
	{

		// The bean takes a numeric id, so neId is parsed here. "1024" becomes 1024L. A non-numeric
		// value such as "ne1" throws NumberFormatException, which propagates out of the handler.
		Long neid = Long.valueOf(neId);
		return (getOtnTPInventoryControllerBean().getAvailableFreqByNeId(neid,tpName));
	}


	// Hidden from the API docs. tpId binds to a primitive long, so a non-numeric path segment
	// fails conversion in Spring before this method is entered.
	@Hidden
	@RequestMapping (value = { "/clientLineMap/{tpId}", "/clientLineMap/{tpId}/"},
			         method = { RequestMethod.GET }, produces = { "application/json" })
	@Operation(summary = "To Get available Tp object",
		description="description:: | seeAlso::/data/npr/{table} ")
	@ResponseBody
	public OtnClientLineMapResponse getClientLineMap(
            @Parameter(description = "tpId ", required = true)
			@PathVariable long tpId
			) throws ServletException
	{
		// Synchronous pass-through; the bean builds the client/line mapping for the given
		// termination point.
		return (getOtnTPInventoryControllerBean().getClientLineMap(tpId));
	}


	/**
	 * Method to get the logical loss Data for given tpId/portId or ptpId/connId
	 * @param portId - either tpId / ptpId
	 * @param connId - connName
	 * @param direction
	 * @param connType
	 * @param band
	 * @return
	 * @throws ServletException
	 * @throws IOException
	 */
	@Hidden
	@RequestMapping(value = {"/port/fiberChars", "/port/fiberChars/"}, method = RequestMethod.POST, produces = {"application/json"})
	@Operation(summary = "to get loss data for port by Id",
		description="description:: | seeAlso::/data/otn/connectionTP ")
	@ResponseBody
	public DeferredResult<TPInventoryResponse> getLossDataForPorts(
			@Parameter(description = "id can be obtained from '/data/otn/connections' REST call with attribute name as 'id'", required = true)
			@RequestParam(value = "portId", required = true) String portId,

			@Parameter(description = "id can be obtained from '/data/otn/connection/networkconnection' REST call with attribute name as 'id'", required = false)
			@RequestParam(value = "connId", required = false) String connId,

			@Parameter(description = "tells whether type of conn is service / protection. default as service if not value provided", required = false)
			@RequestParam(value = "connType", required = false) String connType,

			@Parameter(description = "direction is either az / za . Based on WLT graph direction for which loss data has to be retrieved", required = true)
			@RequestParam(value = "direction", required = false) String direction,

			@Parameter(description = "band is either L , C or N/A. Default is C", required = false)
			@RequestParam(value = "band", required = false) String band,

			@Parameter(description = "currentRouteIdList is a string of comma seperated id list. Default is empty string", required = false)
			@RequestParam(value = "currentRouteIdList", required = false) String currentRouteIdList,

			@Parameter(description = "get layout from /data/otn/wlt2/layout reques", required = false)
			@RequestBody Wlt2_Response layout
	)
			throws ServletException, IOException
	{

		// A posted layout selects the overload that takes the converted Wlt2Data. Without one, the
		// bean falls back to its six-argument overload. In both calls direction comes before
		// connType, unlike the order of the request parameters.
		if (layout != null) {

			// convert the given layout data with the utility method and use it
			Wlt2Data data = OtnWlt2Transformer.getLayout(layout);
			// Converting first means the bean receives its own Wlt2Data model rather than the REST
			// response shape posted by the client.
			return (getOtnTPInventoryControllerBean().getFiberChars(portId, connId, direction, connType, band, currentRouteIdList, data));
		}
		// No layout was supplied, so the bean works from the port and connection identifiers and
		// the optional filters alone.
		return(getOtnTPInventoryControllerBean().getFiberChars(portId, connId, direction, connType, band, currentRouteIdList));
	}


	/**
	 * This method will return the list of Client Ports by NeName / nodeId depending upon the parameters being passed.
	 * @param neName
	 * @param nodeName
	 * @param nodeId
	 * @param PortAssigned -  mandatory
	 * @param InvolvedInService - optional
	 * @param ReceivePowerPresent - optional
	 * @return
	 * @throws ServletException
	 * @throws IOException
	 */
	@RequestMapping (value = { "/clientPorts", "/clientPorts/"},
	method = { RequestMethod.GET }, produces = { "application/json" })
	@Operation(summary = "Retrieves client port details based on some condition. "
			+ "Along with 'PortAssigned' parameter, need to input one of the parameter either 'nodeName "
			+ " / neName' or 'nodeId' \n",
	description="Retrieves client port details based on some condition. \n\n"
			+ " Along with parameter 'PortAssigned' need to input one of the other parameter which is mandatory. "
			+ "Either 'nodeName / neName' or 'nodeId' \n\n"
			+ " PortAssigned=false, returns the client ports that are unassigned. \n\n"
			+ " PortAssigned=true and InvolvedInService=false, returns all the client ports that have signalType assigned and are not involved in any of the services. \n\n"
			+ " PortAssigned=true and InvolvedInService=true, returns all the client ports that are involved in service. \n\n"
			+ " PortAssigned=true and InvolvedInService=true and ReceivePowerPresent=false, returns all the client "
			+ "port that are involved in service and no customer connected.",
	tags={"Optical Transport Network"})	
	@ApiResponses (value = {
			@ApiResponse (responseCode = "200", description = "Retrieved client port details successfully")})
	@ResponseBody	
public DeferredResult<OtnClientPortResponse> getClientPorts(
	@Parameter(description = "neName can be obtained from '/data/npr/nes' REST call as 'guiLabel'", required = false)
	@RequestParam(value = "neName", required = false)
	String neName,

	@Parameter(description = "nodeName can be obtained from '/data/npr/nodes' REST call as 'guiLabel'")
	@RequestParam(value = "nodeName", required = false)
	String nodeName,

	@Parameter(description = "nodeId can be derived as id from '/data/npr/nodes?guiLabel={name}' "
			+ "where name is the node name or from '/data/npr/nodes', "
			+ "which provides the full list of network elements.\"", required = false)
	@RequestParam(value = "nodeId", required = false)
	String nodeId,

	@Parameter(description = "neId can be derived as id from '/data/npr/nes?guiLabel={name}' "
			+ "where name is the ne name or bulk API '/data/npr/nes' which returns all NEs", required = false)
	@RequestParam(value = "neId", required = false)
	String neId,
	
	@Parameter(description = "PortAssigned value can be either true or false", required = true)
	@RequestParam(value = "PortAssigned", required = true)
	String portAssigned,

	@Parameter(description = "InvolvedInService can be either true or false", required = false)
	@RequestParam(value = "InvolvedInService", required = false)
	String involvedInService,
	
	@Parameter(description = "ReceivePowerPresent can be either true or false", required = false)
	@RequestParam(value = "ReceivePowerPresent", required = false)
	String receivePowerPresent,
	final HttpServletResponse response)
	throws ServletException, IOException {
	
	// The try only covers exceptions thrown while the bean call is being made. Failures the bean
	// reports later through the DeferredResult it returned do not pass through this catch.
	try{
		// The HttpServletResponse is passed ahead of the three filter flags, so the bean can set
		// status or headers itself. neId is bound from the request but is not part of this call.
		return(getOtnTPInventoryControllerBean().getClientPorts(neName, nodeName, nodeId, response, portAssigned, involvedInService,receivePowerPresent));
	}
	catch(Exception e)
	{
		// The error result is set immediately, so the 30000 ms timeout only bounds a result that
		// is in fact already complete.
		DeferredResult<OtnClientPortResponse> deferredResult = new DeferredResult<OtnClientPortResponse>(30000L); // 30 seconds timeout
		// The exception message becomes the error result that Spring writes back to the client.
		deferredResult.setErrorResult(e.getMessage());
		// The status is set on the raw response before returning, so the client sees 400 together
		// with the error result.
		response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
		return deferredResult;		
	}
	
}
	
	// Delegate the localized handling of connection exceptions to the controller bean.
	public RuntimeException handleException (OtnConnectionMissingDataException exception, Locale locale)
	{
		// Neither overload carries @ExceptionHandler here, so each runs only when called directly.
		// Each returns the bean's localized RuntimeException instead of throwing it, and the
		// caller decides whether to throw.
		return (getOtnTPInventoryControllerBean().handleException(exception, locale));
	}

	// Same delegation for invalid-value errors; the locale picks the message language in the bean.
	public RuntimeException handleException (OtnConnectionInvalidValueException exception, Locale locale)
	{
		return (getOtnTPInventoryControllerBean().handleException(exception, locale));
	}

	/**
	 *  Method to get port data, filtered by the request's query string.
	 *  Without id the port list is returned, otherwise the CTP data of the given port.
	 *
	 * @param id
	 * @param tpType
	 * @param rangeHeader - "items=first-last" range of the requested chunk
	 * @return
	 * @throws ServletException
	 * @throws IOException
	 */
    @Hidden
    @RequestMapping(value = "/portLists",
            method = {RequestMethod.GET}, produces = {"application/json"})
    @Operation(summary = "Retrieves ports related information data",
            description = "description:: Retrieves NeName,PortName,OperationalState,AlarmStatus,CardName,CardLocation,PortType,PluggableType,PortRate,Frequency,SignalType,ConnectionName details of port data.",
            tags = {"Optical Transport Network"})
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Retrieved ports data successfully")})
    public ResponseEntity<OtnPortDataResponse> getPortData(
            @Parameter(description = "id can be obtained from /data/otn/ports REST call as 'id'")
            @RequestParam(value = "id", required = false, defaultValue = "-1")
            long id,

            @Parameter(description = "nprNeId can be obtained from /data/otn/ports REST call as 'nprNeId'")
            @RequestParam(value = "npeNeId", required = false, defaultValue = "-1")
            long nprNeId,

            @Parameter(description = "creationTime can be obtained from /data/otn/ports REST call as 'creationTime'")
            @RequestParam(value = "creationTime", required = false)
            String creationTime,

            @Parameter(description = "Network Element Name can be obtained from /data/otn/ports REST call as neName")
            @RequestParam(value = "neName", required = false)
            String neName,

            @Parameter(description = "Termination Point Name (tpName) can be obtained from /data/otn/ports REST call as 'tpName'")
            @RequestParam(value = "tpName", required = false)
            String tpName,

            @Parameter(description = "GUI Label assigned to the port")
            @RequestParam(value = "guiLabel", required = false)
            String guiLabel,

            @Parameter(description = "Operational state of the port. Retrieved from /data/otn/ports?operationalState={operationalState_value}")
            @RequestParam(value = "operationalState", required = false)
            String operationalState,

            @Parameter(description = "Alarm status of the port")
            @RequestParam(value = "alarmStatus", required = false)
            String alarmStatus,

            @Parameter(description = "Name of the card where the port is located")
            @RequestParam(value = "cardName", required = false)
            String cardName,

            @Parameter(description = "Physical location of the card within the network element -shelf/slot eg (1shelf-2slot)")
            @RequestParam(value = "cardLocation", required = false)
            String cardLocation,

            @Parameter(description = "Type of port/tp (e.g., CLIENT, OPTICAL_MUX_DEMUX, EQUIPMENT_CONTROLLER..etc)")
            @RequestParam(value = "portType", required = false)
            String portType,

            @Parameter(description = "Termination Point Type (e.g., 0 - PTP, 2 - FTP)")
            @RequestParam(value = "tpType", required = false, defaultValue = "-1")
            int tpType,

            @Parameter(description = "Type of pluggable Type used in the port")
            @RequestParam(value = "pluggableType", required = false)
            String pluggableType,

            @Parameter(description = "port rate of the port (e.g., 'OS','ODUFLEX','ODU2E','ODU2','OS','ODUFLEX','ODU2E','ODU2')")
            @RequestParam(value = "portRate", required = false)
            String portRate,

            @Parameter(description = "Operating frequency of the port (e.g., 9345.000,)")
            @RequestParam(value = "frequency", required = false)
            String frequency,

            @Parameter(description = "Type of signal handled by the port (e.g., "
                    + "'ILKN','OTU3','100GbELANETH','CAUIV2','OTU1','OTU4x2','OTU4','1GbE','OTU2eWANETH',,'"
                    + "OTL4.10','OCH','400GbE','10GbE','DCN','OTSI','CAUI','100GbE','OTU2E','OTS','ILKPIF','"
                    + "SENSOR','OTU2','NOTMEANINGFUL')")
            @RequestParam(value = "signalType", required = false)
            String signalType,

            @Parameter(description = "Connection name associated with the port")
            @RequestParam(value = "connectionName", required = false)
            String connectionName,

            @Parameter(description = "Time slots associated with the port")
            @RequestParam(value = "otustruct", required = false)
            String otustruct,

			@Parameter(description = "primarystate associated with the port")
            @RequestParam(value = "primarystate", required = false)
            String primarystate,

			@Parameter(description = "secondarystate associated with the port")
            @RequestParam(value = "secondarystate", required = false)
            String secondarystate,

			@Parameter(description = "profiletype associated with the port")
            @RequestParam(value = "profiletype", required = false)
            String profiletype,

			@Parameter(description = "guiLabelfecType associated with the port")
            @RequestParam(value = "guiLabelfecType", required = false)
            String guiLabelfecType,

			@Parameter(description = "timeslot associated with the port")
            @RequestParam(value = "timeslot", required = false)
            String timeslot,

			@Parameter(description = "labelName associated with the port")
            @RequestParam(value = "labelName", required = false)
            String labelName,

			@Parameter(description = "tca profile name associated with the port")
            @RequestParam(value = "tcaProfileName", required = false)
            String tcaProfileName,

			@Parameter(description = "'Range' is the request request this will have the range value ex: 0-499 here 500 is chunk size")
			@RequestHeader(name = "Range", required = false) String rangeHeader
			) throws ServletException, IOException {
				// Stays empty, so insertAdditionalFiltersIntoMap adds nothing for this endpoint.
				// It only exists to satisfy the parser's signature.
				Map<String,String> additionalFilters = new HashMap<>();
				// Pre-filled with an empty map so that the fallback below has a map to add the
				// NadString to.
				Map<String, String> guiFilterParams = new HashMap<String, String>();
				// Every filter comes from the raw query string rather than the bound parameters,
				// so id, tpType and the other named parameters also appear in the map under their
				// query names.
				try {
					guiFilterParams = createGuiFilterParamMapForTPData(additionalFilters);
					log.debug("created gui filters={}",guiFilterParams);
				} catch (Exception e) {
					log.debug("Exception while creating gui filters",e);
					// Parsing threw, for example on an operand without '=' or a sort value without
					// parentheses. The assignment never happened, so the map is still the empty
					// one from above and ends up holding at most the session NadString.
					applySessionNadString(guiFilterParams);
				}
				// Defaults when no usable Range header is sent: first index 0 and 499 as the
				// second value.
				int pageNum = 0;
				int chunkSize = 499;
				// Only headers beginning with "items=" are parsed; any other form keeps the
				// defaults.
				if (rangeHeader != null && !rangeHeader.isEmpty() && rangeHeader.startsWith("items=")) {
					// The text after "items=" is split on '-'. "items=500-999" yields
					// ["500","999"], so pageNum becomes 500 and chunkSize 999. "items=100" yields
					// one part, so chunkSize stays 499. A non-numeric first part throws
					// NumberFormatException out of the handler.
					String[] ranges = rangeHeader.substring("items=".length()).split("-");
					pageNum = Integer.parseInt(ranges[0]);
					if (ranges.length > 1 && !ranges[1].isEmpty()) {
						chunkSize = Integer.parseInt(ranges[1]);
					}
				}
				// An id of -1 is the default and stands for "no id given", which selects the
				// filtered port list. Any other id asks for the CTP data of that port, using
				// tpType (also -1 by default).
				if (id == -1) {
					return getOtnTPInventoryControllerBean().getPortData(pageNum, chunkSize, guiFilterParams);
				} else {
					return getOtnTPInventoryControllerBean().getCtpPortData(id, tpType, pageNum, chunkSize,
							guiFilterParams);
				}
	}
	
	// Path-variable variant for a single port. It takes paging straight from the query, defaulting
	// to page 1 with 500 records. It builds no filter map and reads no Range header.
	@Hidden
    @RequestMapping(value = "/portLists/{id}",
            method = {RequestMethod.GET}, produces = {"application/json"})
    @Operation(summary = "Retrieves ports related information data",
            description = "description:: Retrieves NeName,PortName,OperationalState,AlarmStatus,CardName,CardLocation,PortType,PluggableType,PortRate,Frequency,SignalType,ConnectionName details of port data.",
            tags = {"Optical Transport Network"})
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Retrieved ports data successfully")})	
    public ResponseEntity<OtnPortDataResponse> getPortData(
            @Parameter(description = "id ", required = true)
            @PathVariable long id,
            @Parameter(description = " Page number for pagination (starts from 1)")
            @RequestParam(value = "pageNum", defaultValue = "1") int pageNum,
            @Parameter(description = "Number of records per page")
            @RequestParam(value = "chunkSize", defaultValue = "500") int chunkSize) throws ServletException, IOException {
				// The bean receives the id and paging unchanged; all filtering is left to it.
				return getOtnTPInventoryControllerBean().getPtpPortDatatp(id, pageNum, chunkSize);
	}
	// Hidden POST trigger with no input; the bean's ResponseEntity, status and text, is returned
	// as is.
	@Hidden	
	@PostMapping("/ports/classification")
    public ResponseEntity<String> classifyPorts() {
        return getOtnTPInventoryControllerBean().classifyAndUpdateUnclassifiedPorts();
    }
	
	// Hidden POST trigger for the OCS variant of the classification run, returned unchanged like
	// the one above.
	@Hidden	
	@PostMapping("/ports/classification/ocs")
    public ResponseEntity<String> classifyPortsOcs() {
        return getOtnTPInventoryControllerBean().classifyAndUpdateUnclassifiedPortsOCS();
    }

	// Looks up the request bound to the current thread instead of taking it as a parameter, so the
	// filter helpers can be called without passing it in.
	protected HttpServletRequest getHttpRequest() {		
		HttpServletRequest httpRequest = null;
		RequestAttributes attr = RequestContextHolder.getRequestAttributes();
		// No attributes are bound when this runs outside a request-handling thread; the method
		// then returns null.
		if (attr != null) {
			// The cast works for servlet-based Spring MVC requests, whose attributes are
			// ServletRequestAttributes.
			httpRequest = ((ServletRequestAttributes) attr).getRequest();
		}
		return httpRequest;
	}

	// Needs a request bound to the thread, because it reads the query string from it directly;
	// getPortData catches any exception raised here. Each top-level operand adds one key/value
	// entry. Parenthesised groups add an entry per key plus an "OR" entry listing column names
	// with their delimiters. Because all writes go through HashMap.put, a repeated key keeps only
	// its last value.
	public Map<String, String> createGuiFilterParamMapForTPData(Map<String, String> additionalfilters) {
		Map<String, String> guiFilterParams = new HashMap<String, String>();
		HttpServletRequest httpRequest = getHttpRequest();
		String queryString = httpRequest.getQueryString();
		// URLParser decides whether the whole query is wrapped in extra parentheses. If so, they
		// are trimmed so that the split below sees the inner operands rather than one large group.
		boolean isWithinExtraParenthesis = URLParser.isQueryStringWithinExtraParenthesis(queryString);
		if (isWithinExtraParenthesis) {
			queryString = URLParser.trimLeadingAndTrailingParenthesis(queryString);
		}
		if (log.isDebugEnabled()) {
			log.debug(" createGuiFilterParamMapForTPData isWithinExtraParenthesis = {}", isWithinExtraParenthesis);
			log.debug("createGuiFilterParamMapForTPData Query String after removing leading and trailing () = {}", queryString);
		}
		// The order of this list matters: the global-OR flag below latches during iteration, so an
		// operand is treated differently depending on whether an OR operand came before it or is
		// itself one.
		List<String> queryStringsList = URLParser.splitQueryString(queryString);
		boolean isGlobalORFound = false;
		List<String> globalOROperands = new ArrayList<String>();
		for (String queryStrOperand : queryStringsList) {
			// Once any operand ends with the OR operator, the flag stays true for the rest of the
			// loop. The operand that sets it is already handled as part of a global OR, but groups
			// processed before it are not.
			if (!isGlobalORFound)
				isGlobalORFound = URLParser.endsWithOROperator(queryStrOperand);
			// The trailing '&' or '|' has now been recorded in the flag, so it is chopped off
			// before the operand is examined further.
			if (URLParser.endsWithAndOrOperator(queryStrOperand))
				queryStrOperand = StringUtils.chop(queryStrOperand);
			if (URLParser.isOperandEnclosedWithinParenthesis(queryStrOperand)) { // Operand surrounded by (...)
				if (log.isDebugEnabled()) {
					log.debug("createGuiFilterParamMapForTPData The query String operand is surrounded by ()");
				}
				// URLParser splits the bracketed operand into key=value strings. Any trailing '&'
				// or '|' stays on each value and is read as the delimiter below.
				List<String> groupedQueryStrings = URLParser.groupQueryStringsByName(queryStrOperand);
				if (log.isDebugEnabled()) {
					log.debug("createGuiFilterParamMapForTPData groupedQueryStrings = {}", groupedQueryStrings);
					log.debug("v groupedQueryStrings.size() = {}", groupedQueryStrings.size());
				}
				if (groupedQueryStrings.size() == 1) { // Single key-value pair surrounded by ()
					// Splitting with limit 2 keeps any later '=' in the value: "x=a=b" gives key
					// "x" and value "a=b". Unlike plain operands, grouped values are not
					// URL-decoded.
					String[] keyValuePairs = groupedQueryStrings.get(0).split("=", 2);
					insertQueryStringIntoGuiFilterParamMap(keyValuePairs[0], keyValuePairs[1], guiFilterParams);
				} else { // Multiple keys print
					boolean isORFound = false;
					StringBuilder columnNames = new StringBuilder();
					for (String queryParam : groupedQueryStrings) {
						// A space is the default delimiter for a parameter that has no trailing
						// operator, usually the last one in the group.
						char delimiter = ' ';
						String[] keyValuePairs = queryParam.split("=", 2);
						// The last character of the value, '&' or '|', is taken as the delimiter
						// that links this column to the next.
						if (URLParser.endsWithAndOrOperator(keyValuePairs[1])) {
							delimiter = (keyValuePairs[1]).charAt(keyValuePairs[1].length() - 1);
						}
						// A local OR counts only while no global OR has been seen. Once set,
						// isORFound stays true for the rest of this group, so columns from that
						// point on are collected.
						if (delimiter == '|' && !isGlobalORFound) {
							isORFound = true;
						}
						// Suppose the group yields "a=1|" and "b=2" with no global OR. The first
						// sets isORFound and appends "a|"; the second appends "b ". That gives
						// "a|b ".
						if (isORFound || isGlobalORFound) {
							columnNames.append(keyValuePairs[0]);
							columnNames.append(delimiter);
						}
						// The delimiter must be removed from the stored value: "1|" is stored as
						// "1".
						String queryParamValue = (URLParser.endsWithAndOrOperator(keyValuePairs[1])
								? StringUtils.chop(keyValuePairs[1])
								: keyValuePairs[1]);
						insertQueryStringIntoGuiFilterParamMap(keyValuePairs[0], queryParamValue, guiFilterParams);
						if (log.isDebugEnabled()) {
							log.debug("createGuiFilterParamMapForTPData isORFound = {}", isORFound);
							log.debug("createGuiFilterParamMapForTPData isGlobalORFound = {}", isGlobalORFound);
							log.debug("createGuiFilterParamMapForTPData Query Param Name = {}, Query Param Value = {}",
									keyValuePairs[0], queryParamValue);
							log.debug("createGuiFilterParamMapForTPData Column Names for Simple OR condition scenario = {}",
									columnNames.toString());
						}
					}

					// The per-group OR entry is written under the single key "OR", so a later
					// group, or the global OR after the loop, replaces it.
					if (isORFound) {
						insertQueryStringIntoGuiFilterParamMap("OR", columnNames.toString(), guiFilterParams);
					}
					// Each group under a global OR adds "(", its column names and ")" to the list
					// that is joined after the loop.
					if (isGlobalORFound) {
						globalOROperands.add("(");
						globalOROperands.add(columnNames.toString());
						globalOROperands.add(")");
						// Exactly three entries means only the first group has been added, so '|'
						// is inserted only after that group. Later groups are appended with no
						// separator, e.g. "(a|b )|(c d )(e f )".
						if (globalOROperands.size() == 3)
							globalOROperands.add("|");
					}
				}
			} else { // Operand not surrounded by (...)
				// Limit 2 keeps '=' inside values. An operand with no '=' has no second element,
				// so the next line throws and the caller's fallback takes over.
				String[] keyValuePairs = queryStrOperand.split("=", 2);
				// Only plain operands are URL-decoded, here before the trailing '&' check so that
				// an encoded value is examined in its decoded form.
				keyValuePairs[1] = URLParser.getDecodedQueryString(keyValuePairs[1]);
				String queryValue = keyValuePairs[1].endsWith("&") ? StringUtils.chop(keyValuePairs[1])
						: keyValuePairs[1];
				// When URLParser reports a not-operator on the key, the key's last character is
				// chopped off and the value is stored with a leading '!', so the negation travels
				// in the value.
				if(URLParser.isNotOperatorSet(keyValuePairs[0])){
					queryValue = "!"+queryValue;
					keyValuePairs[0] = StringUtils.chop(keyValuePairs[0]);
				}
				// Sort values keep only the text between the first '(' and the first ')':
				// "asc(portName)" becomes "portName". A value without both parentheses throws
				// StringIndexOutOfBoundsException, which the caller in getPortData catches.
				if(keyValuePairs[0].equalsIgnoreCase("sort")){
					queryValue = queryValue.substring(queryValue.indexOf("(")+1, queryValue.indexOf(")"));
				}
				insertQueryStringIntoGuiFilterParamMap(keyValuePairs[0], queryValue, guiFilterParams);
				if (log.isDebugEnabled()) {
					log.debug(
							"createGuiFilterParamMapForTPData Operands are not enclosed within (). This is a simple key-value pair");
					log.debug("createGuiFilterParamMapForTPData Key = {}, Value = {}", keyValuePairs[0], queryValue);
				}
			}
		}
		// The combined global expression is written after every group has been seen, replacing any
		// "OR" entry a group stored earlier.
		if (isGlobalORFound) {
			insertQueryStringIntoGuiFilterParamMap("OR", String.join("", globalOROperands), guiFilterParams);
		}
		// Additional filters are applied after query parsing and so replace query entries with the
		// same key. The session NadString comes last and replaces everything under "NadString".
		insertAdditionalFiltersIntoMap(additionalfilters, guiFilterParams);
		applySessionNadString(guiFilterParams);
		if (log.isDebugEnabled()) {
			log.debug("createGuiFilterParamMapForTPData Leaving createGuiFilterParamMap() method");
		}
		return guiFilterParams;
	}

	// Reads the NadString session attribute of the current request and stores it, reformatted, as
	// the "NadString" filter. Nothing is added when there is no request, no attribute or an empty
	// value.
	private void applySessionNadString(Map<String, String> guiFilterParams) {
		HttpServletRequest httpRequest = getHttpRequest();
		// Returns quietly without a bound request, so the fallback in getPortData still works
		// outside request handling.
		if (httpRequest == null) {
			return;
		}
        // Apply the session's NadString as a filter
        Object nadStringObject = httpRequest.getSession().getAttribute("NadString");
        // The attribute is expected to be a String; the cast below relies on that.
        if (nadStringObject != null) {
        String nadValue = (String) nadStringObject;
            // An empty value adds no entry, so no "NadString" filter is sent.
            if (!nadValue.isEmpty()) {
                // Regular expression to replace one or more whitespace characters with a single comma
                String formattedNadValue = nadValue.replaceAll("\\s+", ",");
                // Runs of whitespace become single commas: "NE1  NE2\tNE3" is stored as
                // "NE1,NE2,NE3". Leading whitespace gives a leading comma, as in " NE1" becoming
                // ",NE1".
                guiFilterParams.put("NadString", formattedNadValue);
                log.debug("Formatted NadString: {}", formattedNadValue);
            }
        }
	}

	// Single write point for parsed filters. HashMap.put replaces the value of an existing key, so
	// the last occurrence of a repeated query key wins.
	private void insertQueryStringIntoGuiFilterParamMap(String queryStringName, String queryStringValue,
			Map<String, String> guiFilterParams) {
		guiFilterParams.put(queryStringName, queryStringValue);
	}

	// Copies only entries whose value is non-empty according to notEmpty, so null and "" never
	// reach the filter map. A copied entry replaces a parsed entry with the same key.
	private void insertAdditionalFiltersIntoMap(Map<String, String> additionalfilters,
			Map<String, String> guiFilterParams) {
		if (additionalfilters != null && !additionalfilters.isEmpty()) {
			// Raw Iterator; the keys are cast to String, which matches the map's declared key
			// type.
			Iterator itr = additionalfilters.keySet().iterator();
			while (itr.hasNext()) {
				String key = (String) itr.next();
				String value = additionalfilters.get(key);
				if (notEmpty(value)) {
					guiFilterParams.put(key, value);
				}
			}
		}
	}

	// Only null and zero length count as empty; a value of " " passes as non-empty.
	public boolean notEmpty(String text) {
		return ((text != null) && (text.length() > 0));
	}
}
