package com.belvevan.oms1350.wdm.webserver.controllers.tcm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.helpers.tcm.TCMFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Callback for a TCM action: copies the response messages and status into the operation and
 * completes the deferred result exactly once, as error or success.
 */
public class  OtnTCMActionResponseHandler implements OtnListenableWdmResponseCallback{
    
    //##########
    //Instance variables
    //##########
    static final   Logger log = LoggerFactory.getLogger(OtnTCMActionResponseHandler.class);
    WdmOperation _wdmOperation;
    Locale _locale;
    OtnDeferredResult<OtnConnectionResponse> _otnDeferred;
    /**
     * Stored by the constructor but not read by this handler.
     */
    TCMFilterParams _tcmFilter;

    //############
    //Constructors
    //############
    
    public  OtnTCMActionResponseHandler(WdmOperation op, Locale locale, OtnDeferredResult<OtnConnectionResponse> otnDeferred, TCMFilterParams filter){
        _wdmOperation = op;
        _locale = locale;
        _otnDeferred = otnDeferred;
        _tcmFilter=filter;
    }

    
    //############
    //Other methods
    //#############
   
    
    /***
     * This handler gets the response and sets into wdm operation
     */
    
    public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory messageFactory) {
        
        // transform the wdm response into a connection response
        OtnConnectionResponse otnConnectionRsp = OtnTCMTransformer.transformfromTCMResponseToOtnConnectionlResponse(wdmResponse, _locale);        
        //check if any messages are attached to wdm response
        OtnI18nMessage[] allMsg=wdmResponse.getMessages();
        
        // A response without messages leaves the operation log untouched; each message present is
        // appended in array order.
        if(allMsg!=null){
           
           //iterate through all attached messages
            for (OtnI18nMessage msg :allMsg){
                
            //set it in operation log
            _wdmOperation.addOperationLogMessage(msg);
            }
        }
        
        // The status is recorded on the operation before the deferred result is completed, so
        // whatever reacts to the result already sees it.
        switch (wdmResponse.getReqCompletionStatus()) {

        // Completion status 12 completes the deferred result as an error, still carrying the
        // transformed connection response.
        case 12:

            //set the status of the operation
            _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
            //set error result
            _otnDeferred.setErrorResult(otnConnectionRsp);
            break;

        // Completion status 13 is handled exactly like 12: the status is recorded and the result
        // is an error.
        case 13:

            //set the status of the operation
            _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
            //set error result
           _otnDeferred.setErrorResult(otnConnectionRsp);
            break;
        // Every status other than 12 and 13 counts as success, including values not known here.
        default:
            // for all other responses
            //set the status of the operation
            _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
            //set the deferred result as successful.
            _otnDeferred.setResult(otnConnectionRsp);
            break;

        }
    
        
    }

    

}
