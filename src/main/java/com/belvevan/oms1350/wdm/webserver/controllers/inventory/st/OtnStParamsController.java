/*
 * Maps the /data/otn service-testing template URLs onto two collaborators, and all five endpoints
 * are hidden from the generated API docs. The save-as, modify and delete POSTs hand their input
 * straight to the OtnStConnControllerBean and return its DeferredResult, so Spring writes the
 * reply only when that bean completes it. The list and detail GETs call ComponentTemplatesHelper
 * and return its response synchronously. Both collaborators arrive through autowired setters.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.st;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.STTemplate;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ComponentTemplatesHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpSession;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

@Controller
@Tag(name = "Optical Transport Network", description = "to get ST params")
public class OtnStParamsController{

	/**
	 * Registered under the bean implementation's class name, so any output shares that logger's
	 * name and level settings.
	 */
	final static Logger log = LoggerFactory.getLogger(OtnStConnControllerBeanImpl.class);
	private OtnStConnControllerBean otnStBean;
	private ComponentTemplatesHelper stParamTemplateHelper;
	
	public OtnStConnControllerBean getOtnStBean() {
		return otnStBean;
	}

	@Autowired
	public void setOtnStBean(OtnStConnControllerBean otnStBean) {
		this.otnStBean = otnStBean;
	}

	/**
	 * The qualifier picks the bean named componentTemplatesHelper when more than one
	 * ComponentTemplatesHelper exists.
	 */
	@Autowired
	@Qualifier("componentTemplatesHelper")
	public void setComponentTemplatesHelper(ComponentTemplatesHelper h) {
		stParamTemplateHelper = h;
	}

	public ComponentTemplatesHelper getComponentTemplatesHelper() {
		return stParamTemplateHelper;
	}
	
	/**
	 * The JSON body is bound to STTemplate and passed on unchanged. Permission checks and the
	 * asynchronous reply both happen inside the bean.
	 */
	@Hidden
	@RequestMapping(value = "/data/otn/sttemplates/saveas", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	@Operation(summary = "save as new template", description = "description:: | seeAlso::/data/otn/connections ")
	@ResponseBody
	public DeferredResult<OtnSyncSwitchResponse> saveAsSTTemplate(@Parameter(description = "sendingObj", required = true) @RequestBody STTemplate description) {
		OtnStConnControllerBean txBean = getOtnStBean();
		return txBean.saveAsSTTemplate(description);
	}
	
	/**
	 * Answers with and without a trailing slash. Spring supplies the session and the request
	 * locale, and both go on to the helper.
	 */
	@Hidden
	@RequestMapping(value = { "/data/otn/stTemplate", "/data/otn/stTemplate/" }, method = RequestMethod.GET, produces = "application/json")
	@ResponseBody
	@Operation(summary = "To retrieve service testing parameters template ", description = "seeAlso :: /data/otn/connections/{id}/nodes/{nodeId}/frequency")
	public ConnectionInventoryResponse retrieveSTTemplate(HttpSession httpSession, Locale locale) {
		ComponentTemplatesHelper tpHelper = getComponentTemplatesHelper();
		return tpHelper.getSTTemplateInfoList(httpSession, locale);
	}
	
	@Hidden
	@RequestMapping(value = { "/data/otn/stTemplateDetails", "/data/otn/stTemplateDetails/" }, method = RequestMethod.GET, produces = "application/json")
	@ResponseBody
	@Operation(summary = "To retrieve template details for particular template", description = "seeAlso :: /data/otn/connections")
	public ConnectionInventoryResponse retrieveSTTemplateDetails(	
			@RequestParam(value = "templatename", required = true) String templatename,
			@RequestParam(value = "templateid", required = false) String templateid) {
		
		// templateid is optional. A call such as /data/otn/stTemplateDetails?templatename=a with
		// no templateid asks the helper for template a with id "1".
		if(templateid==null)
		templateid="1";
		ComponentTemplatesHelper tpHelper = getComponentTemplatesHelper();
		return tpHelper.getSTTemplateDetailList(templatename,templateid);
		
	}

	/**
	 * The body must carry the template id along with the changed fields, since the bean sends that
	 * id to pick the stored template.
	 */
	@Hidden
	@RequestMapping(value = "/data/otn/sttemplates/modify", method = RequestMethod.POST, produces = "application/json")
	@Operation(summary = "modify an existing template", description = "description:: | seeAlso::/data/otn/connections ")
	@ResponseBody
	public DeferredResult<OtnSyncSwitchResponse> modifySTTemplate(@Parameter(description = "sendingObj", required = true) @RequestBody STTemplate description) {
		OtnStConnControllerBean stBean = getOtnStBean();
		return stBean.modifySTTemplate(description);
	}

	/**
	 * A POST carrying the required templatename request parameter. Its session and locale go to
	 * the bean, which needs the session to create its operation.
	 */
	@Hidden
	@RequestMapping(value = { "/data/otn/stTemplate/deleteSTtemplate", "/data/otn/stTemplate/deleteSTtemplate/" }, method = RequestMethod.POST, produces = "application/json")
	@Operation(summary = "To remove st template by template name", description = " seeAlso:: /data/otn/connections;")
	@ResponseBody
	public DeferredResult<OtnSyncSwitchResponse> deleteSTtemplate(
			@Parameter(description = "templatename can be obtained from '/data/otn/stTemplate' REST call as templatename") @RequestParam("templatename") String templatename, HttpSession httpSession, Locale locale) {
		OtnStConnControllerBean stBean = getOtnStBean();
		return stBean.deleteSTTemplate(httpSession, locale, templatename);
	}

}
