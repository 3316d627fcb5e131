/*
 * Serves hidden REST endpoints: a GET returns insight data for the session user, two POSTs fetch
 * the data and e-mail it to an address from the body or to addresses read through the helper, and
 * a POST publishes an InsightData as JSON to a Kafka topic. The user id comes from the HTTP
 * session via getUserId, and the data and e-mail work is delegated to InsightsControllerHelper.
 */
package com.nokia.nfmt.wdm.webserver.controllers.insights;

import com.belvevan.oms1350.esm.controller.ESM_CustomerBrowserController;
import com.belvevan.oms1350.esm.customer.impl.N_CustomerBrowserReqImpl;
import com.belvevan.oms1350.esm.ifc.nl.customer.nCustomerData;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.mcp.insights.InsightData;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Controller class for requests dealing with Insights
 */

@Controller
@Tag(name = "Optical Transport Network")

public class InsightsController 
{

	private static final Logger LOG = LoggerFactory.getLogger(InsightsController.class);

    @Autowired
    @Qualifier("InsightsControllerHelper")
    InsightsControllerHelper helper;

    @Autowired
    @Qualifier("InsightsScheduler")
    InsightsScheduler scheduler; 

    @Autowired
    @Qualifier("CustomerBrowser")
    N_CustomerBrowserReqImpl customerBrowser;

    @Autowired
    ESM_CustomerBrowserController customerController;

    /**
     * Used by produceInsightData, which sends the JSON as the record value with no key.
     */
    @Autowired
   @Qualifier("InsightsKafkaTemplate")
   KafkaTemplate<String, String> kafkaTemplate;

    /**
     * Read from the INSIGHTS_DATA_REQUEST_TOPIC property when the bean is created.
     */
    @Value("${INSIGHTS_DATA_REQUEST_TOPIC}")
   private String insightsDataRequestTopic;
    
    /**
     * Rest controller to serve request for insight data
     */
    @Hidden // This service  not exposed in swagger
    @RequestMapping(value={"/data/otn/insights/insightData","/data/otn/insights/insightData/"}, method = RequestMethod.GET)
    @ResponseBody
    public ConnectionInventoryResponse getInsightsData(@RequestParam(value = "sendemail",required =false) String sendemail,
    		@RequestParam(value="reload", required=false) boolean reload
    		) throws ServletException, IOException
    {
    	// Empty when the session has no String userId, and the customer lookup is still attempted
    	// with it.
    	String userId = getUserId();
        nCustomerData userInfo = null;
        try {
        	userInfo = customerController.getCustomerDetails(userId);
        } catch (Exception e) {
        	LOG.error("unable to find customer", e);
        }


        LOG.debug("sendemail: {} :: reload: {}", sendemail, reload );
	    // sendemail is passed as the raw string and may be null; reload is false when omitted,
	    // since Spring maps a missing optional primitive boolean to false.
	    return helper.getInsightsData(userInfo, sendemail, reload);
    }


    @Hidden
    @RequestMapping(value={"/data/otn/insights/insightData/email", "/data/otn/insights/insightData/email/"}, method = RequestMethod.POST)
    @ResponseBody
    public ConnectionInventoryResponse sendEmail(@RequestBody final Map<String, String> req) throws ServletException, IOException
    {
    	// emailId is null when the body has no "emailId" key.
    	String emailId = (req == null || req.get("emailId") == null) ? null : req.get("emailId");

    	// Passes sendemail as "true" and reload as false, the same arguments sendEmailFromSysPref
    	// uses.
    	return helper.getInsightsDataAndSendEmail(getUserId(), emailId, "true", false);
    }
        
    @Hidden
    @RequestMapping(value={"/data/otn/insights/insightData/sendEmailFromSysPref"}, method = RequestMethod.POST)
    @ResponseBody
    public ConnectionInventoryResponse sendEmailFromSysPref() throws ServletException, IOException
    {
		// The address string comes from the helper rather than the request, so this endpoint takes
		// no body.
		String emailIds = helper.getInsightEmailIds();
		return helper.getInsightsDataAndSendEmail(getUserId(), emailIds, "true", false);
    }
    
    
     public String getUserId() {
		ServletRequestAttributes  attr =
			(ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		// getSession(true) creates a session if none exists; outside a request thread
		// currentRequestAttributes throws IllegalStateException.
		HttpSession httpSession = attr.getRequest().getSession(true);
	    Object sessionUserId = httpSession.getAttribute("userId");
	    String userId = "";
	    // A missing attribute or one of another type yields the empty string, not null.
	    if( sessionUserId instanceof String)
	        userId = (String) sessionUserId;
	    return userId;
    }

        
    @Hidden
    @RequestMapping(value={"/data/otn/insights/insightKafkaNotification","/data/otn/insights/insightKafkaNotification/"}, method = RequestMethod.POST)
    public ResponseEntity<?> produceInsightData(@RequestBody InsightData insightData){

        try {
            // Send JSON representation of InsightData to Kafka
            ObjectMapper mapper = new ObjectMapper();
            // Any serialization or send error is caught below and turned into an empty 500
            // response.
            String data = mapper.writeValueAsString(insightData);
            // KafkaTemplate.send is asynchronous and its result is not awaited here, so the 200
            // below means the record was handed to the producer, not that the broker stored it.
            this.kafkaTemplate.send(insightsDataRequestTopic, data);
        }catch (Exception ie){
            LOG.error(ie.getMessage(),ie);
            return ResponseEntity.internalServerError().build();
        }
        return ResponseEntity.ok().build();
    }

    
    
}
