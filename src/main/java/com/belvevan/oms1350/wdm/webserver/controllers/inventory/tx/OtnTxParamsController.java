/*
 * Spring MVC controller whose handlers delegate all work for the /data/otn Tx-parameter and
 * Tx-template endpoints. Each handler fetches one of two setter-injected collaborators through its
 * getter and forwards the request unchanged. Parameter lookup, pluggable module lookup, and
 * template save-as, modify and delete go to OtnTxConnControllerBean. Those calls return a
 * DeferredResult, so the servlet thread is freed and the HTTP response is written only when the
 * bean completes that result. Template listing and template details go to ComponentTemplatesHelper
 * and answer synchronously. Only the two lookup endpoints carry the Authorizer action, while the
 * template endpoints are marked @Hidden from the API documentation.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnEndPointPluggableModuleReq;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.TXTemplateData;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ComponentTemplatesHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data.OtnEndPointResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data.OtnPluggableModuleResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * Otn REST API
 * This controller serves context based Tx params, pluggable module types
 * and Tx template management
 */
@Controller
@Tag(name="Optical Transport Network", description="to get context based Tx params")
public class OtnTxParamsController {
    /**
     * Collaborator for every endpoint that returns a DeferredResult; Spring fills it through
     * setOtnTxBean before any request is served.
     */
    private OtnTxConnControllerBean otnTxBean;
    /**
     * Collaborator for the two synchronous template read endpoints; Spring fills it through
     * setComponentTemplatesHelper.
     */
    private ComponentTemplatesHelper txParamTemplateHelper;

    /**
     * @return the otnTxBean
     */
    public OtnTxConnControllerBean getOtnTxBean() {
        // Every bean-backed handler reads the collaborator through this getter rather than the
        // field, so a subclass overriding it redirects all of those endpoints at once.
        return otnTxBean;
    }

    /**
     * @param otnTxBean the otnTxBean to set
     */
    @Autowired
    public void setOtnTxBean(OtnTxConnControllerBean otnTxBean) {
        // Spring calls this method at wiring time because of @Autowired on the setter; replacing
        // the bean later changes the target of every subsequent request.
        this.otnTxBean = otnTxBean;
    }

    /**
     * @param helper the ComponentTemplatesHelper to set
     */
    @Autowired
    @Qualifier("componentTemplatesHelper")
    public void setComponentTemplatesHelper(ComponentTemplatesHelper helper) {
        // The qualifier makes Spring inject the bean registered under the name
        // componentTemplatesHelper, so a second bean of the same type cannot cause an ambiguity
        // here.
        this.txParamTemplateHelper = helper;
    }
    
    /**
     * @return the ComponentTemplatesHelper
     */
    public ComponentTemplatesHelper getComponentTemplatesHelper() {
        // Read by retrieveTXTemplate and retrieveTXTemplateDetails only.
        return txParamTemplateHelper;
    }

    /**
     *@param connReq
     *@return otnEndPointResponse
     *@throws ServletException
     *@throws IOException
     */
    @RequestMapping(value = "/data/otn/Connection/Params", method = RequestMethod.POST, produces = "application/json")
    @Operation(summary = "to get Tx params based on parameters defined in connReq parameter",
            description = "Input is OtnConnectionRequest.\nendpoints and other mandatory fields are checked and validated to identify list of applicable transmission parameters and also to validate whether OPSB / YCABLE / OCHP protection need to be enabled. If protection is valid, we will also fetch if the endpoints are already connected to protection ports and populate the same in the response. \nAnd if any other card based validations to be done.\n \nResponse will be a set of groups with unique keys for each field mapped into UI.\n",
            tags={ "Optical Transport Network"})
    @ApiResponses(value = { 
            @ApiResponse(responseCode = "200", description = "TX params retrieved successfully"),
            @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error")  })
    @Authorizer(actions={"wdm_inventoryFunction"})
    @ResponseBody
    public DeferredResult <OtnEndPointResponse> getContextBasedTxParams(
            @Parameter(description = "connReq is an instance of OtnConnectionRequest Java model. For more information click on Model tab below",required=true ) @RequestBody OtnConnectionRequest connReq) throws ServletException, IOException  {
        // connReq has already been bound from the JSON request body by @RequestBody; it reaches
        // the bean without checks in this class.
        OtnTxConnControllerBean txBean = getOtnTxBean();
        // The bean creates the DeferredResult and owns its completion; this method never sets a
        // value on it.
        DeferredResult <OtnEndPointResponse> response = txBean.getTxProvisioningValues(connReq);
        // Returning the uncompleted DeferredResult tells Spring MVC to keep the request open until
        // the bean sets a result or an error on it.
        return response;
    }
    
    /**
     *@param connReq
     *@return otnPluggableModuleResponse
     *@throws ServletException
     *@throws IOException
     */
    @RequestMapping(value = "/data/otn/Connection/pluggableModule", method = RequestMethod.POST, produces = "application/json")
    @Operation(summary = "To Get the pluggable module type for the port specified in connReq attribute",
            description = "seeAlso::/data/otn/connection/connectionTP",
            tags={ "Optical Transport Network" })
    @ApiResponses(value = { 
            @ApiResponse(responseCode = "200", description = "Pluggable module type retieved successfully"),
            @ApiResponse(responseCode = "400", description = "Bad request"),
            @ApiResponse(responseCode = "500", description = "Internal server error")  })
    @Authorizer(actions={"wdm_inventoryFunction"})
    @ResponseBody
    public DeferredResult <OtnPluggableModuleResponse> getPluggableModuleType(
            @Parameter(description = "connReq is an instance of OtnEndPointPluggableModuleReq java model for more information click on Model tab below",required=true ) @RequestBody OtnEndPointPluggableModuleReq connReq) throws ServletException, IOException  {
        // Same delegation pattern as getContextBasedTxParams, but the body is bound to
        // OtnEndPointPluggableModuleReq.
        OtnTxConnControllerBean txBean = getOtnTxBean();
        // The eventual result holds a single pluggable module string, and the bean is responsible
        // for completing it.
        DeferredResult <OtnPluggableModuleResponse> response = txBean.getPluggableModuleType(connReq);
        // The response stays pending until the bean completes the DeferredResult.
        return response;
    }

    /**
     * Api to create new component transmission template 
     * @param description
     * @return the deferred save result
     */
    @Hidden
    @RequestMapping(value = "/data/otn/txtemplates/saveas", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    @Operation(summary = "save as new template",
    description = "description:: | "
            + "seeAlso::/data/otn/connections ")
    @ResponseBody
    public DeferredResult<OtnSyncSwitchResponse> saveAsTXTemplate(
            @Parameter(description = "sendingObj", required = true) @RequestBody TXTemplateData description) {
        // Unlike the two lookup endpoints, no Authorizer action is declared on this template
        // write.
        OtnTxConnControllerBean txBean = getOtnTxBean();
        // The request body is passed straight through, and the bean's DeferredResult carries the
        // outcome of the save back to the caller.
        return txBean.saveAsTXTemplate(description);
    }
    
    /**
     * Api to retrieve Tx templates
     * @param httpSession
     * @param locale
     * @return the Tx template list
     */
    @Hidden
    @RequestMapping(value = { "/data/otn/txTemplate", "/data/otn/txTemplate/" }, method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    @Operation(summary="To retrieve transmission parameters template ",
            description="seeAlso :: /data/otn/connections/{id}/nodes/{nodeId}/frequency")
    public ConnectionInventoryResponse retrieveTXTemplate(HttpSession httpSession, Locale locale) {
        // Spring resolves HttpSession and Locale from the current request; no request parameters
        // are read here.
        ComponentTemplatesHelper tpHelper = getComponentTemplatesHelper();
        // The helper builds the full list synchronously, so this thread blocks until it returns.
        return tpHelper.getTXTemplateInfoList( httpSession, locale);
    }

    /**
     * Retrieve Tx template Details
     * @param templatename
     * @param templateid defaults to "1" when absent
     * @return the template details
     */
    @Hidden
    @RequestMapping(value = { "/data/otn/txTemplateDetails", "/data/otn/txTemplateDetails/" }, method = RequestMethod.GET, produces = "application/json")
    @ResponseBody
    @Operation(summary="To retrieve template details for particular template",
    description = "seeAlso :: /data/otn/connections")
    public ConnectionInventoryResponse retrieveTXTemplateDetails(@RequestParam(value = "templatename", required = true) String templatename,
            @RequestParam(value = "templateid", required = false) String templateid) {
        // templateid is optional; an absent parameter arrives as null and is replaced below so the
        // helper never receives null for it.
        if (templateid == null) {
            // For example, GET /data/otn/txTemplateDetails?templatename=abc calls the helper with
            // ("abc", "1").
            templateid = "1";
        }
        // templatename is required, so Spring rejects a request without it with a 400 before this
        // method runs.
        ComponentTemplatesHelper tpHelper = getComponentTemplatesHelper();
        // The lookup is synchronous and uses the name together with the id, possibly defaulted to
        // "1".
        return tpHelper.getTXTemplateDetailList(templatename, templateid);
    }
    
    /**
     * Api to Modify Tx Template
     * @param description
     * @return the deferred modify result
     */
    @Hidden
    @RequestMapping(value = "/data/otn/txtemplates/modify", method = RequestMethod.POST, produces = "application/json")
    @Operation(summary = "modify an existing template",
    description = "description:: | "
            + "seeAlso::/data/otn/connections ")
    @ResponseBody
    public DeferredResult<OtnSyncSwitchResponse> modifyTXTemplate(
            @Parameter(description = "sendingObj", required = true) @RequestBody TXTemplateData description) {
        // Mirrors saveAsTXTemplate and posts the same TXTemplateData shape, but routes to the
        // bean's modify operation.
        OtnTxConnControllerBean txBean = getOtnTxBean();
        // The outcome of the modification reaches the client when the bean completes this
        // DeferredResult.
        return txBean.modifyTXTemplate(description);
    }
    
    /**
     * Delete Tx template
     * @param templatename
     * @param httpSession
     * @param locale
     * @return the deferred delete result
     */
    @Hidden
    @RequestMapping(value = { "/data/otn/txTemplate/deleteTXtemplate", "/data/otn/txTemplate/deleteTXtemplate/" }, method = RequestMethod.POST, produces = "application/json")
    @Operation(summary = "To remove tx template by template name", description =  " seeAlso:: /data/otn/connections;")
    @ResponseBody
    public DeferredResult<OtnSyncSwitchResponse> deleteTXtemplate(
            @Parameter(description = "templatename can be obtained from '/data/otn/txTemplate' REST call as templatename") @RequestParam("templatename") String templatename,
            HttpSession httpSession, Locale locale) {
        // templatename has no required=false, so a POST without it fails with a 400 before
        // reaching the bean.
        OtnTxConnControllerBean txBean = getOtnTxBean();
        // The bean's argument order differs from this method's (session, locale, then name), so
        // check the order when changing either signature.
        return txBean.deleteTXTemplate(httpSession, locale, templatename);
    }
    
}
