/*
 * Receives the asynchronous reply to a TP browser request and completes the deferred web result
 * with a connection-port inventory. serviceResponse branches on the reply's completion status. For
 * status 1 it completes nothing. For status 12, or a reply that is not a TPBrowserResponse, it
 * completes the deferred result as a servlet error. For any other status it passes the TP list to
 * OtnConnectionPortTPInventoryTransformer together with the original request filter. The
 * display-name flag is read only if the application properties were set through
 * setOmsAppProperties before the reply arrives.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTPInventoryResponse;

import java.util.Locale;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnConnectionPortTPInventoryHandler implements OtnListenableWdmResponseCallback
{
  static final Logger log = LoggerFactory.getLogger(OtnConnectionPortTPInventoryHandler.class);
  /**
   * Key looked up in omsAppProperties. Its value goes through Boolean.parseBoolean, so any text
   * other than a case-insensitive "true" gives false.
   */
  static final String USE_ONLY_TP_NAME = "isInhibitTPDisplayNameUse";
  WdmOperation _wdmOperation;
  Locale _locale;
  OtnDeferredResult<OtnConnectionPortTPInventoryResponse> _otnDeferred;
  TPBrowserRequest _tpBrowserRequest;
  Properties omsAppProperties;
  /**
   * Starts false and is overwritten only when the property is present. A value read for one reply
   * therefore stays in the field for later calls on the same handler.
   */
  boolean isInhibitTPDisplayNameUse = false;

  public void setOmsAppProperties(Properties omsAppProperties)
  {
    this.omsAppProperties = omsAppProperties;
  }

  public Properties getOmsAppProperties()
  {
    return omsAppProperties;
  }

  /**
   * The filter is kept unchanged and handed to the transformer along with the reply's TP list. The
   * operation supplies the user label, logger and response-status setter used in serviceResponse.
   */
  public OtnConnectionPortTPInventoryHandler(WdmOperation op, Locale locale, OtnDeferredResult<OtnConnectionPortTPInventoryResponse> otnDeferred, TPBrowserRequest filter)
  {
    _wdmOperation = op;
    _locale = locale;
    _otnDeferred = otnDeferred;
    _tpBrowserRequest = filter;
  }

  @Override
  public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory messageFactory)
  {
    switch (wdmResponse.getReqCompletionStatus())
    {
      case 1:
        // Nothing to deliver for this status
        break;
      case 12:
        // This will trigger the ServletException error handling.
        _otnDeferred.setServletException(wdmResponse);
        break;
      default:
        // Verify that we don't get something wrong like a bad class
        if (!(wdmResponse instanceof TPBrowserResponse))
        {
          final StringBuilder err = new StringBuilder(200);
          // Includes the operation's user label so the log line can be traced to the request. When
          // the type is wrong, the deferred result is completed as a servlet error.
          err.append(getClass().getSimpleName()).append(":  ").append("userLabel(").append(_wdmOperation.getUserLabel()).append(")  ")
              .append("received incorrect class - ").append(wdmResponse.getClass().getSimpleName());
          if (_wdmOperation.getLogger().isErrorEnabled())
          {
            _wdmOperation.getLogger().error(err.toString());
          }
          _otnDeferred.setServletException(wdmResponse);
          break;
        }
        
        if(getOmsAppProperties() != null){
      	  String val = getOmsAppProperties().getProperty(USE_ONLY_TP_NAME);
      	  if(val != null){
      		isInhibitTPDisplayNameUse = Boolean.parseBoolean(val);    		  
      	  }    	  
        }
        TPBrowserResponse tpBrowserResponse = (TPBrowserResponse) wdmResponse;
        OtnConnectionPortTPInventoryResponse rsp = 
      		  OtnConnectionPortTPInventoryTransformer.transformToOtnConnectionPortTPInventoryResponse(tpBrowserResponse.getTPList(), _tpBrowserRequest, isInhibitTPDisplayNameUse);       
       
        // The reply's status is recorded on the operation before the deferred result is set.
        _wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
        _otnDeferred.setResult(rsp);

        break;
    }
  }
}
