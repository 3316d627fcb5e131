/*
 * Exposes REST endpoints under /data/otn for reading and changing OLC state records of connections
 * and equipment. Each handler binds its request parameters or JSON body and forwards them to
 * OLCStateControllerBean, returning the bean's result as JSON. The GET /olcState handler picks one
 * of three bean queries from which of fdn and objectType are present, and the two maintenance
 * checks reduce an ancestor query to whether any item came back. All handlers except GET /olcState
 * are hidden from the generated API documentation, and every path is accepted with or without a
 * trailing slash.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OlcStateRequestList;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.BaseInventoryResponse;
import com.nokia.oms1350.wdm.appserver.helpers.olcState.OLCStateUpdateResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/data/otn")
@Tag(name="Optical Transport Network" , description = "Optical Transport Network APIs") 
public class OLCStateController {
  /**
   * Every handler reaches the bean through getControllerBean(), so a bean passed to
   * setControllerBean replaces the injected one for all endpoints.
   */
  @Autowired
  OLCStateControllerBean _controllerBean;

  public OLCStateControllerBean getControllerBean() {
	  return _controllerBean;
  }
  
  public void setControllerBean(OLCStateControllerBean _controllerBean) {
	  this._controllerBean = _controllerBean;
  }
  
  /**
   * Spring prefers literal paths such as /olcState/fdn, /olcState/userLabel or /olcState/hierarchy
   * over this {id} pattern, so PUT or POST requests to those paths never arrive here with "fdn" or
   * "userLabel" as the id.
   */
  @Hidden
  @Deprecated
  @RequestMapping(value = { "/olcState/{id}", "/olcState/{id}/" }, method = {RequestMethod.PUT, RequestMethod.POST}, produces = "application/json;charset=UTF-8")
  @Operation(summary = "to set olc state on particular entity other than connection"
    			, description = "description:: Note: id value is same as connid|seeAlso :: /data/otn/connections ")
  @ResponseBody
  public OLCStateUpdateResponse setOLCState(
		  @Parameter(description = "id is retrieved based on the type of entity. for connection /data/otn/connection , and for physicalConn /data/npr/Connection", required = true)
		  @PathVariable
		  String id,
		  @Parameter(description = "fdn is an unique identifier for each entity", required = true)
		  @RequestParam(value = "fdn", required = true)
		  String fdn,
		  @Parameter(description = "newValue can be either Maintenance/InService as olcState Enum", required = true)
		  @RequestParam(value = "newValue", required = true)
		  String newValue,
		  @Parameter(description = "objectType is one of the objectTypes", required = true)
		  @RequestParam(value = "objectType", required = true)
		  String objectType,
		  @Parameter(description = "userLabel can be any string that represents the entity", required = false)
		  @RequestParam(value = "userLabel", required = false)
		  String userLabel)
  {  
    // newValue must equal an OlcState constant name exactly, case included, such as
    // OlcState_Maintenance; any other text makes Enum.valueOf throw IllegalArgumentException
    // before the bean is called.
    OlcState stateValue = Enum.valueOf(OlcState.class, newValue);
    return (getControllerBean().setOLCState(id, fdn, objectType, userLabel, stateValue));
  }
  
  @Hidden
  @RequestMapping(value = { "/olcState", "/olcState/" }, method = {RequestMethod.PUT, RequestMethod.POST}, produces = "application/json;charset=UTF-8")
  @Operation(summary = "to set OLC State for a list of entities", description = "description:: Note: ")
  @ResponseBody
  public OLCStateUpdateResponse setOLCStateForEntityList(@Parameter(description = "req body contains the complete list of entities and its information")
                                                         @RequestBody(required = true) final OlcStateRequestList req)
  {
      return (getControllerBean().updateOLCState(req));
  }
  
  /**
   * The selfAndDescendents paths are shared with the GET handler getOlcStateObjectAndDescendents,
   * and Spring picks between the two by HTTP method; the hierarchy paths exist only here.
   */
  @Hidden
  @RequestMapping(value = {"/olcState/selfAndDescendents", "/olcState/hierarchy", "/olcState/selfAndDescendents/", "/olcState/hierarchy/"}, method = {
		  RequestMethod.PUT,
		  RequestMethod.POST }, produces = "application/json;charset=UTF-8")
  @Operation(summary = "to set the OLCState for object and its decendents.  If the value is InService, it can be used to clear stale data from the OLCState DB",
		  description = "description:: Note: Only works for objects currently in Maintenance.  Avoid use of olcState/hierarchy (deprecated)")
  @ResponseBody
  public OLCStateUpdateResponse setOLCStateObjectAndDescendentsInService(
		  @RequestBody(required = false) final OlcStateRequestList req,
		  @Parameter(description = "fdn is unique id for an olcstate object. for connection it is connectionid , and for card / ne / shelf / slot / port it is name", required = false)
		  @RequestParam(value = "fdn", required = true)
		  String fdn,
		  @Parameter(description = "objectType can be either connection/physicalConn/shelf/card/slot/port", required = false)
		  @RequestParam(value = "objectType", required = false) String objectType)
  {
	  return(getControllerBean().setOlcStateObjectAndDescendentsInServiceByFdn(fdn, objectType, req));
  }

  /**
   * All three parameters are required; note that the bean takes them in the order fdn, objectType,
   * newUserLabel, which differs from their order here.
   */
  @Hidden
  @RequestMapping(value = { "/olcState/userLabel", "/olcState/userLabel/" }, method = {RequestMethod.PUT, RequestMethod.POST}, produces = "application/json;charset=UTF-8"  )
  @Operation(summary = "to update the userLabel of olc state record", description = "description::; ")
  @ResponseBody
  public OLCStateUpdateResponse updateUserLabel(
		  @Parameter(description = "fdn is an unique identifier for each entity", required = true)
		  @RequestParam(value = "fdn", required = true)
		  String fdn,
		  @Parameter(description = "new userLabel for the entitye", required = true)
		  @RequestParam(value = "newUserLabel", required = true)
		  String newUserLabel,
		  @Parameter(description = "objectType is one of the objectTypes", required = true)
		  @RequestParam(value = "objectType", required = true)
		  String objectType)
  {
	  return(getControllerBean().updateUserLabel(fdn, objectType, newUserLabel));
  }

  /**
   * Renames a record's fdn; the bean receives the current fdn and objectType first and the new fdn
   * last.
   */
  @Hidden
  @RequestMapping(value = { "/olcState/fdn", "/olcState/fdn/" }, method = {RequestMethod.PUT, RequestMethod.POST}, produces = "application/json;charset=UTF-8"  )
  @ResponseBody
  public OLCStateUpdateResponse updateFdn(
 		  @Parameter(description = "fdn is an unique identifier for each entity", required = true)
		  @RequestParam(value = "fdn", required = true)
		  String fdn,
		  @Parameter(description = "new fdn for the entity", required = true)
		  @RequestParam(value = "newFdn", required = true)
		  String newFdn,
		  @Parameter(description = "objectType is one of the objectTypes", required = true)
		  @RequestParam(value = "objectType", required = true)
		  String objectType)
  {
	  return(getControllerBean().updateFdn(fdn, objectType, newFdn));
  }

  /**
   * Changes fdn and user label in one bean call, passing the current fdn, objectType, new fdn and
   * new user label in that order.
   */
  @Hidden
  @RequestMapping(value = { "/olcState/fdnAndUserLabel", "/olcState/fdnAndUserLabel/" }, method = {RequestMethod.PUT, RequestMethod.POST}, produces = "application/json;charset=UTF-8"  )
  @ResponseBody
  public OLCStateUpdateResponse updateFdnAndUserLabel(
		  @Parameter(description = "fdn is an unique identifier for each entity", required = true)
		  @RequestParam(value = "fdn", required = true)
		  String fdn,
		  @Parameter(description = "new fdn for the entity", required = true)
		  @RequestParam(value = "newFdn", required = true)
		  String newFdn,
		  @Parameter(description = "new userLabel for the entity", required = true)
		  @RequestParam(value = "newUserLabel", required = true)
		  String newUserLabel,
		  @Parameter(description = "objectType is one of the objectTypes", required = true)
		  @RequestParam(value = "objectType", required = true)
		  String objectType)
  {
	  return(getControllerBean().updateFdnAndUserLabel(fdn, objectType, newFdn, newUserLabel));
  }
  
  /**
   * A missing fdn or objectType is bound as null, and StringUtils.isBlank treats null, empty and
   * whitespace-only values alike when the query is chosen below.
   */
  @RequestMapping(value = { "/olcState", "/olcState/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
  @Operation(summary = "to retrieve connections with olc state of maintenance or to see if any stale connections in DB with OLCState"
    			, description = "description:: Note: id value is same as id of objectype specified."
    					+ "Filter can be applied to the parameter fdn to retrieve matching entities with olc state set to maintenance"
    					+ "|seeAlso :: /data/otn/connections ; /data/npr/physicalConns"
    			, tags={"Optical Transport Network"})
  @ResponseBody
  public BaseInventoryResponse getOLCState(
		  @Parameter(description = "fdn is unique id for an olcstate object. for connection it is connectionid , and for card / ne / shelf / slot / port it is name", required = false)
		  @RequestParam(value = "fdn", required = false)
		  String fdn,
		  @Parameter(description = "objectType can be either connection/physicalConn/shelf/card/slot/port", required = false)
		  @RequestParam(value = "objectType", required = false)
		  String objectType)
  {
	  // For example, no parameters returns all records, objectType=card alone returns records of
	  // that type, and fdn=X returns the match for X whether or not objectType is given, in which
	  // case objectType may reach the bean as null.
	  if (StringUtils.isBlank(fdn) && StringUtils.isBlank(objectType)) {
      
    	  return(getControllerBean().getOlcStateObjects());
      
      } else if (StringUtils.isNotBlank(objectType) && StringUtils.isBlank(fdn)) {
      
    	  return(getControllerBean().getOlcStateObjectsByObjectType(objectType));
      
      } else {
      
    	  return(getControllerBean().getOlcStateObjectByFdnAndObjectType(fdn, objectType));
      
      }
  }

  /**
   * Both the descendents and descendants spellings route here on GET; fdn is required by the
   * binding even though its documentation flag says otherwise.
   */
  @Hidden
  @RequestMapping(value = { "/olcState/selfAndDescendents", "/olcState/selfAndDescendants", "/olcState/selfAndDescendents/", "/olcState/selfAndDescendants/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
  @Operation(summary = "to retrieve OlcState objects for the specified entity and its descendents", description = "description:: Note: id value is same as connid|seeAlso :: /data/otn/connections ; /data/npr/physicalConns")
  @ResponseBody
  public BaseInventoryResponse getOlcStateObjectAndDescendents(
		  @Parameter(description = "fdn is unique id for an olcstate object. for connection it is connectionid , and for card / ne / shelf / slot / port it is name", required = false)
		  @RequestParam(value = "fdn", required = true)
		  String fdn,
		  @Parameter(description = "objectType can be either connection/physicalConn/shelf/card/slot/port", required = false)
		  @RequestParam(value = "objectType", required = false)
		  String objectType) 
  {
	  return(getControllerBean().getOlcStateObjectAndDescendentsByFdn(fdn, objectType));
  }

  /**
   * Forwards to the bean's descendants query; as above, fdn must be present and objectType may be
   * null.
   */
  @Hidden
  @RequestMapping(value = { "/olcState/descendents", "/olcState/descendants", "/olcState/descendents/", "/olcState/descendants/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
  @Operation(summary = "to retrieve OLCState data for any decendents in maintenance state", description = "description:: Note: id value is same as connid|seeAlso :: /data/otn/connections ; /data/npr/physicalConns")
  @ResponseBody
  public BaseInventoryResponse getOlcStateObjectDescendents(
		  @Parameter(description = "fdn is unique id for an olcstate object. for connection it is connectionid , and for card / ne / shelf / slot / port it is name", required = false)
		  @RequestParam(value = "fdn", required = true)
		  String fdn,
		  @Parameter(description = "objectType can be either connection/physicalConn/shelf/card/slot/port", required = false)
		  @RequestParam(value = "objectType", required = false)
		  String objectType)
  {
	  return(getControllerBean().getOlcStateObjectDescendentsByFdn(fdn, objectType));
  }

  /**
   * The bean query used here is also what isObjectInMaintenance checks for a non-empty result.
   */
  @Hidden
  @RequestMapping(value = { "/olcState/selfAndAncestors", "/olcState/selfAndAscendants", "/olcState/selfAndAncestors/", "/olcState/selfAndAscendants/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
  @Operation(summary = "to check if any object in the hierarchy (inclusive) is in Maintenance state"
    			, description = "description:: Note: id value is same as connid|seeAlso :: /data/otn/connections ")
  
  @ResponseBody
  public BaseInventoryResponse getOlcStateObjectAndAncestors(
		  @Parameter(description = "fdn is unique id for an olcstate object. for connection it is connectionid , and for card / ne / shelf / slot / port it is name", required = false)
		  @RequestParam(value = "fdn", required = true)
		  String fdn,
		  @Parameter(description = "objectType can be either connection/physicalConn/shelf/card/slot/port", required = false)
		  @RequestParam(value = "objectType", required = false)
		  String objectType)
  {
	  return(getControllerBean().getOlcStateObjectAndAncestorsByFdn(fdn, objectType));
  }

  /**
   * The bean query used here is also what isAncestorInMaintenance checks for a non-empty result.
   */
  @Hidden
  @RequestMapping(value = { "/olcState/ancestors", "/olcState/ascendants", "/olcState/ancestors/", "/olcState/ascendants/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
  @Operation(summary = "to check if any object in the hierarchy (exclusive) is in Maintenance state"
    			, description = "description:: Note: id value is same as connid|seeAlso :: /data/otn/connections ")
  @ResponseBody
  public BaseInventoryResponse getOlcStateObjectAncestors(
		  @Parameter(description = "fdn is unique id for an olcstate object. for connection it is connectionid , and for card / ne / shelf / slot / port it is name", required = false)
		  @RequestParam(value = "fdn", required = true)
		  String fdn,
		  
		  @Parameter(description = "objectType can be either connection/physicalConn/shelf/card/slot/port", required = false)
		  @RequestParam(value = "objectType", required = false)
		  String objectType)
  {
	  return(getControllerBean().getOlcStateObjectAncestorsByFdn(fdn, objectType));
  }

  @Hidden
  @RequestMapping(value = { "/olcState/sysParamEnabled", "/olcState/sysParamEnabled/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
  @Operation(summary = "to retrieve if olcs system parameter is enabled")
  @ResponseBody
  public boolean isOlcSystemParameterEnabled()
  {
	  // Returns a bare JSON boolean rather than a response object.
	  return(getControllerBean().isOlcsEnabled());
  }

  @Hidden
  @RequestMapping(value = { "/olcState/maintenance/selfOrAncestor", "/olcState/maintenance/selfOrAncestor/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
  @Operation(summary = "to retrieve if olcs system parameter is enabled")
  @ResponseBody
  public boolean isObjectInMaintenance(
		  @Parameter(description = "fdn is unique id for an olcstate object. for connection it is connectionid , and for card / ne / shelf / slot / port it is name", required = false)
		  @RequestParam(value = "fdn", required = true)
		  String fdn,
		  
		  @Parameter(description = "objectType can be either connection/physicalConn/shelf/card/slot/port", required = false)
		  @RequestParam(value = "objectType", required = false)
		  String objectType)
  {
	  boolean rtnVal = false;
	  // The item list is read directly, so the bean must return a non-null response with a
	  // non-null list; one or more items means true, an empty list means false.
	  BaseInventoryResponse rsp = getControllerBean().getOlcStateObjectAndAncestorsByFdn(fdn, objectType);
	  if(rsp.getItems().size() > 0)
	  {
		  rtnVal = true;
	  }
	  return(rtnVal);
  }

  @Hidden
  @RequestMapping(value = { "/olcState/maintenance/ancestor", "/olcState/maintenance/ancestor/" }, method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
  @Operation(summary = "to retrieve if olcs system parameter is enabled")
  @ResponseBody
  public boolean isAncestorInMaintenance(
		  @Parameter(description = "fdn is unique id for an olcstate object. for connection it is connectionid , and for card / ne / shelf / slot / port it is name", required = false)
		  @RequestParam(value = "fdn", required = true)
		  String fdn,
		  
		  @Parameter(description = "objectType can be either connection/physicalConn/shelf/card/slot/port", required = false)
		  @RequestParam(value = "objectType", required = false)
		  String objectType)
  {
	  boolean rtnVal = false;
	  // Same test as isObjectInMaintenance, but with the ancestors query in place of the
	  // self-and-ancestors one.
	  BaseInventoryResponse rsp = getControllerBean().getOlcStateObjectAncestorsByFdn(fdn, objectType);
	  if(rsp.getItems().size() > 0)
	  {
		  rtnVal = true;
	  }
	  return(rtnVal);
  }

  @Hidden
  @Deprecated
  @RequestMapping(value = { "/connection/{id}/olcState", "/connection/{id}/olcState/" }, method = {RequestMethod.PUT, RequestMethod.POST}, produces = "application/json;charset=UTF-8")
  @Operation(summary = "to set olc state on particular connection"
    			, description = "description:: Note: id value is same as connid|seeAlso :: /data/otn/connections ")
  @ResponseBody
  public OLCStateUpdateResponse setOLCStateForConns(
		  @Parameter(description = "id is retrieved based on the type of entity. for connection /data/otn/connection , and for physicalConn /data/npr/physicalConns", required = true)
		  @PathVariable
		  String id,
		  @Parameter(description = "newValue can be either Maintenance/InService as olcState Enum", required = true)
		  @RequestParam(value = "newValue", required = true)
		  String newValue,
		  @Parameter(description = "objectType is one of the objectTypes. Default is connection in this case", required = false)
		  @RequestParam(value = "objectType", required = false)
		  String objectType)
  {
    // newValue is compared, ignoring case, with each constant's toString() rather than its name,
    // and objectType passes through to the bean even when absent and null.
    if(OlcState.OlcState_InService.toString().equalsIgnoreCase(newValue))
    {
      return (getControllerBean().setOLCStateToInServiceForOtnConns(id, objectType));
    }
    else if(OlcState.OlcState_Maintenance.toString().equalsIgnoreCase(newValue))
    {
      return (getControllerBean().setOLCStateToMaintenanceForOtnConns(id, objectType));
    }
    else
    {
      // Any other value makes no bean call and yields a null result.
      return (null);
    }
  }

}
