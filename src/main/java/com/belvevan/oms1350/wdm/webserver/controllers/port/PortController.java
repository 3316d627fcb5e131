/*
 * Exposes three read-only JSON GET endpoints under /data/otn that look up ports in inventory. Each
 * handler takes its identifiers as path strings, parses the numeric ones and passes them straight
 * to the injected PortInventoryService. The service's response object is returned as the body, and
 * the controller holds no other state.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.port;

import com.belvevan.oms1350.wdm.webserver.interfaces.rest.PortAttributesInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.PortInventoryResponse;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/data/otn")
@Tag(name = "Optical Transport Network", description = "to get ports and port information for a given connectionId")
public class PortController {

	/**
	 * Set once by the constructor and shared by all requests; the controller does no lookup of its
	 * own.
	 */
	private final PortInventoryService portInventoryService;

	/**
	 * Spring injects the service implementation through this constructor, which lets the field
	 * stay final.
	 */
	@Autowired
	public PortController(PortInventoryService portInventoryService) {
		this.portInventoryService = portInventoryService;
	}

	@RequestMapping(value = "/connections/{id}/ports", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "Retrieves all ports involved in an infra or a service connection", description = "description:: \n" +
			"Retrieves all ports involved in an infrastructure or logical link or service connections. This is bulk API and returns more than one port.")
	@ApiResponses({
			@ApiResponse(responseCode = "200", description = "Ports retrieved successfully"),
	})
	@ResponseBody
	public PortInventoryResponse getPortsInConnection(
			@Parameter(description = "id is unique id and can be retrieved as 'id' from the REST call  '/data/otn/connections/id?guiLabel={name} where name is the name of infra or service connection. " +
					"seeAlso : '/data/otn/connections' which is bulk API and returns a list of connections", required = true) @PathVariable  String id) {
		// id arrives as text, so a non-numeric or out-of-range value such as "abc" or
		// "99999999999999999999" makes Long.parseLong throw NumberFormatException before the
		// service is called.
		return portInventoryService.getPortsByConnectionId(Long.parseLong(id));
	}

	/**
	 * nprId identifies a physical connection. The service translates it to the matching connection
	 * id and then lists that connection's ports, so this endpoint returns the same response type
	 * as the one above.
	 */
	@RequestMapping(value = "/connections/physical/{nprId}/ports", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "Retrieves all ports involved in a physical connection", description = " This API returns all the ports involved in" +
			" a physical connection. This is bulk API and can return more than one ports")
	@ApiResponses({
			@ApiResponse(responseCode = "200", description = "Ports retrieved successfully"),
	})
	@ResponseBody
	public PortInventoryResponse getPhysicalPortsInConnection(
			@Parameter(description = "nprId is unique id and can be retrieved as 'id' from the REST call  '/data/npr/physicalConns?guiLabel={name} where name is physical connection name' or can use '/data/npr/physicalConns' " +
					"which is bulk API and can return all list of physical connections", required = true) @PathVariable String nprId) {
		// Parsed the same way as id above; a non-numeric nprId fails with NumberFormatException.
		return portInventoryService.getPortsByNprConnectionId(Long.parseLong(nprId));
	}

	/**
	 * A port name is unique within one NE only together with its rate, so all three path segments
	 * are needed to select a single port's attributes.
	 */
	@RequestMapping(value = "/ne/{neId}/rate/{portRate}/port/{portName}/portParameters", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "Retrieves all port attributes for a specified combination of portName, neId and layerRate", description = "description:: \n" +
			"Retrieves all port attributes for a specified portName, neId and layerRate. Port attributes are unique in same NE with different layer rate. Hence combination of port name, neid and layer rate " +
			"or port rate derives the required information ")
	@ApiResponses({
			@ApiResponse(responseCode = "200", description = "Port attributes retrieved successfully"),
	})
	@ResponseBody
	public PortAttributesInventoryResponse getPortAttributes(
			@Parameter(description = "neId is unique id and can be obtained from '/data/npr/nes?guiLabel={name}' where name is the name of the ne ", required = true) @PathVariable String neId,
			@Parameter(description = "tpName can be retrieved as 'guiLabel'  from '/data/otn/connection/connectionTP?nodeName={name}' where name is " +
					"the node name or can be the port that user is interested in.", required = true) @PathVariable String portName,
			@Parameter(description = "layerate can be retrieved from '/data/otn/connection/connectionTP?nodeName={name}' where name is " +
					"the node name and this is bulk API and can return list of all ports on this Node. layerRate must be the integer value. AllowableValues" +
					"='20,30,40, 100, 101, 127, 128, 137, 138, 139, 140, 200, 205, 210, 215, 220, 225, 229, 230, 231, 232, 233, " +
					"234, 235, 236, 237, 238, 239, 240, 241, 242, 243, 244, 245, 247, 248, 249, 250, 251, 252, 253, 255, 400, 403, 405, 406, 411, 412, 414, 1521, 9999 '", required = true) @PathVariable String portRate) {
		// neId is parsed as a long and portRate as an int, so a rate of "1521" becomes 1521. A
		// non-integer rate or id throws NumberFormatException, while portName is passed on
		// unchanged.
		return portInventoryService.getPortAttributesByNeIdPortNamePortRate(Long.parseLong(neId),portName,Integer.parseInt(portRate));
	}

}
