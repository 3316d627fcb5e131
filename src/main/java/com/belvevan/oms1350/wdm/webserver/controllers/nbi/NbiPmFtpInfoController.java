/*
 * Exposes one POST endpoint that reads an NbiIooPmDataReq from the JSON body and passes it to an
 * NbiPmFtpInfoControllerBean, then returns its NbiPmFtpResponseData as JSON. Spring supplies the
 * bean through a setter, choosing it by qualifier. getPmInfo reads the bean through the getter, so
 * whichever bean was last set handles later requests.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nbi;

import com.belvevan.oms1350.wdm.common.model.nbi.NbiIooPmDataReq;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/data/otn") 
@Tag(name = "/data/otn/", description = "get PM data ")
public class NbiPmFtpInfoController {
	
	final static Logger log = LoggerFactory.getLogger(NbiPmFtpInfoController.class);

    
	
	public NbiPmFtpInfoControllerBean getNbiPmFtpInfoControllerBean()
    {
        return _controllerBean;
    }
    @Autowired
    @Qualifier("NbiPmFtpInfoControllerBean")
    public void setNbiPmFtpInfoControllerBean(NbiPmFtpInfoControllerBean b)
    {
        _controllerBean = b;
    }
	
	/**
	 * This field is package-private and stays null until Spring calls the setter.
	 */
	NbiPmFtpInfoControllerBean _controllerBean;
	
	
	 /**
	    * This method retrieves PM data
	    *
	    * @return NbiPmFtpResponseData bean
    */
     @Hidden
	 @PostMapping(value = "/ioo/pmdata", produces = "application/json")
	 @Operation(summary = "retrieves PM data", description = "to get PM data")
	 @ResponseBody
	 public NbiPmFtpResponseData getPmInfo(@RequestBody final NbiIooPmDataReq req)
	 {
		 // There is no error handling here, so an exception from getPMdata passes to Spring's own
		 // error handling.
		 return getNbiPmFtpInfoControllerBean().getPMdata(req);
		 
	 }
	
	
}
