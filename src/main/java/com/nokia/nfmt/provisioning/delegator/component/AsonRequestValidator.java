/*
 * Rejects control-plane (ASON) requests that ask for more than one carrier when either end point
 * lacks ASON inverse multiplexing support. The request's A1 and Z1 points are resolved to stored
 * OTN end points, and each one is checked through the capability wrapper. Requests that are not
 * control-plane pass untouched.
 */
package com.nokia.nfmt.provisioning.delegator.component;

import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class AsonRequestValidator extends AbstractRequestValidator {

     @Autowired
     @Qualifier("genericOtnTpUtil")
     private GenericOtnTpUtil genericOtnTpUtil;
     @Autowired
     @Qualifier("ccsWrapper")
     private CcsWrapper ccsWrapper;

     Logger logger = LoggerFactory.getLogger(AsonRequestValidator.class);

     /**
      * Always returns true; a failing check surfaces as a ValidationException.
      */
     @Override
     public boolean validateRequest(ProvisioningRequestResponse requestResponse) {
          logger.debug("entering validateRequest");
          if (requestResponse.getProvisionableRequest().isControlledPlane())
               validateIfAsonRequestIsDualCarrier(requestResponse);

          return true;
     }

     /**
      * The check fires when the carrier count is any string other than "1", e.g. "2", and at least
      * one end lacks support; if both ends support it, the request passes.
      */
     private void validateIfAsonRequestIsDualCarrier(ProvisioningRequestResponse requestResponse) {
          String carriers = requestResponse.getProvisionableRequest().getNoOfCarrier();
          logger.debug("carriers:{}", carriers);
          TPData Atp = requestResponse.getProvisionableRequest().getTP_A1();
          TPData Ztp = requestResponse.getProvisionableRequest().getTP_Z1();
          // Capability is judged on the stored OTN end points found by each point's id, not on the
          // request data itself.
          OtnTp aTp = genericOtnTpUtil.getOtnTpByTpId(Atp.getTpId());
          OtnTp zTp = genericOtnTpUtil.getOtnTpByTpId(Ztp.getTpId());
          boolean aEndIsAsonInvMuxSupported = ccsWrapper.isAsonInvMuxSupported(aTp);
          boolean zEndIsAsonInvMuxSupported = ccsWrapper.isAsonInvMuxSupported(zTp);
          logger.debug("aEndIsAsonInvMuxSupported:{} zEndIsAsonInvMuxSupported:{},",
                    aEndIsAsonInvMuxSupported, zEndIsAsonInvMuxSupported);
          if (!carriers.equals("1") && (!aEndIsAsonInvMuxSupported || !zEndIsAsonInvMuxSupported)) {
               // The message text comes from the inherited i18nMsgFactory catalog, looked up by
               // key.
               String errorMsg = i18nMsgFactory
                         .otnI18nMessage("I18N_OPERATION_DUAL_CARRIER_NOT_SUPPORTED_FOR_ASONROUTED")
                         .getMessage();
               logger.debug("errorMsg from catalog is {}", errorMsg);
               throw new ValidationException(errorMsg);
          }

     }
}
