/*
 * Validates a connection deletion request given as a context map. The map holds the order under
 * the key order and the target connection under the key ncActedUpon. Three checks run in a fixed
 * order: path riding, then the inherited rearrange check, then ASON assignment. A failing check
 * hands the order action, order number, connection name and a reason to the inherited
 * throwInvalidRequestException.
 */
package com.nokia.nfmt.provisioning.delegator.component;

import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnectionL;
import com.nokia.oms1350.otn.entities.OtnServiceorder;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ConnectionDeletionValidator extends AbstractRequestValidator {

    @Autowired
    GenericOtnNcUtil otnNcUtil;
    private static final Logger logger = LoggerFactory
            .getLogger(ConnectionDeletionValidator.class);

    /**
     * Returns true unless one of the checks throws.
     */
    @Override
    public boolean validateRequest( Map<String, Object> requestContext ) throws ValidationException {
        validateDeletionRequest(requestContext);
        return true;
    }

    private void validateDeletionRequest(Map<String, Object> requestContext ) throws ValidationException {
        logger.debug("entering validateDeletionRequest");
        validatePathRiding( requestContext );
        validateRequestForOriginalNcPartOfRearrange( requestContext );
        validatePathAssignedToNPA( requestContext );
        logger.debug("exiting validateDeletionRequest");
    }

    /**
     * A connection that has paths riding on it, per the lookup by connection id, cannot be deleted
     * this way.
     */
    private void validatePathRiding(Map<String, Object> requestContext ) {

        // Both values are cast directly from the map, so callers must store these exact types
        // under these keys.
        OtnServiceorder order =(OtnServiceorder)requestContext.get("order");
        OtnNetworkconnectionL nc = (OtnNetworkconnectionL)requestContext.get("ncActedUpon");

        if(otnNcUtil.isPathRiding(nc.getConnectionid()))
        {
            String failureReason = "there is path riding on this connection, Use 'Delete Connection with clients' option if available";
            throwInvalidRequestException(order.getOrderaction().getOrderActionString() , order.getOrdernumber() , nc.getConnectionname() , failureReason);
        }
    }

    private void validatePathAssignedToNPA(Map<String, Object> requestContext)
    {
        OtnServiceorder order =(OtnServiceorder)requestContext.get("order");
        OtnNetworkconnectionL nc = (OtnNetworkconnectionL)requestContext.get("ncActedUpon");
        ConnectionCategory cat = nc.getConnectioncategory();
        logger.debug("In validatePathAssignedToNPA : connectionName {} and connectionCategory {}", nc.getConnectionname(), cat);
        // Only the ASON edge drop link, ASON logical link and ASON L0/L1 overlay categories block
        // deletion; a null category or any other category passes.
        if(cat!=null && (cat== ConnectionCategory.CcAsonEdgeDropLink || cat== ConnectionCategory.CcAsonLogicalLink ||
                cat==ConnectionCategory.CcAsonL0L1Overlay))
        {
            String failureReason = "it is assigned to ASON. Please unassign from ASON before deleting.";
            throwInvalidRequestException(order.getOrderaction().getOrderActionString() , order.getOrdernumber() , nc.getConnectionname() , failureReason);
        }

    }

}
