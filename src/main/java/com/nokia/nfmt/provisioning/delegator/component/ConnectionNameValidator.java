/*
 * Rejects a connection name from a provisioning request when it is longer than the allowed length
 * or already used by an existing network connection. Both failures throw ValidationException with
 * text taken from the inherited message catalog.
 */
package com.nokia.nfmt.provisioning.delegator.component;

import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class ConnectionNameValidator extends AbstractRequestValidator   {
     
     /**
      * Inclusive limit: a 242-character name passes, while a 243-character name fails with the
      * name and 242 as message parameters.
      */
     private static final int MAX_CONN_NAME_LENGTH=242;      
     
     Logger logger = LoggerFactory.getLogger(ConnectionNameValidator.class);
     
     @Autowired
     @Qualifier("genericOtnNcUtil")
     GenericOtnNcUtil otnNcUtil;

     
     @Override
     public boolean validateRequest(ProvisioningRequestResponse requestResponse) {
          logger.debug("entering validateRequest");
          
          String connName =  requestResponse.getProvisionableRequest().getConnectionname();
          logger.debug("input connection name is {}",connName);
          // The length check runs first, so an overlong name is never looked up.
          if(connName.length()>MAX_CONN_NAME_LENGTH){
             String[] errorParams = new String[]{connName,String.valueOf(MAX_CONN_NAME_LENGTH)};
             String errorMsg =  i18nMsgFactory.otnI18nMessage("I18N_OPERATION_CONN_NAME_LENGTH_EXCEEDS", errorParams).getMessage();
             logger.debug("errorMsg from catalog is {}",errorMsg);
             throw new ValidationException(errorMsg);
          }
          //check if there is another connection with same name
          List<OtnNetworkconnection> ncs=otnNcUtil.getNcsByNcName(connName);
          // Only an exact, case-sensitive equality with a returned connection name raises the
          // duplicate error; an empty result passes.
          for(OtnNetworkconnection nc:ncs){
               if(connName.equals(nc.getConnectionname())){
                    String[] errorParam = new String[]{connName};
                    String errorMsg =  i18nMsgFactory.otnI18nMessage("I18N_OPERATION_DUPLICATE_CONN_NAME",errorParam).getMessage();
                    logger.debug("errorMsg from catalog is {}",errorMsg);
                    throw new ValidationException(errorMsg);
               }
          }
          
          
          // Reaching here means the name is within the limit and matched no returned connection.
          return true;
     }

     
}
