/*
 * Validates a request to move a connection to another lifecycle state. It reads the connection,
 * order, target state and action name from a context map. It first runs the inherited rearrange
 * check and the state checks, then refuses cancel actions while the order stack still has pending
 * orders. Each failure is raised as a ValidationException, either directly or through the
 * inherited throwInvalidRequestException.
 */
package com.nokia.nfmt.provisioning.delegator.component;

import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.common.GenericOtnOrderUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnectionL;
import com.nokia.oms1350.otn.entities.OtnServiceorder;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ConnectionStateMovementValidator extends AbstractRequestValidator{

	@Autowired
    GenericOtnOrderUtil otnOrderUtil;
	
	private static final Logger LOG = LoggerFactory
			.getLogger(ConnectionStateMovementValidator.class);

	/**
	 * The order matters: state problems are reported before pending-order problems.
	 */
	@Override
	public boolean validateRequest(Map<String, Object> requestContext) throws ValidationException {

		validateMoveConnectionStateRequest(requestContext);
		validatePendingOrderActivity(requestContext);
		return true;
	}
	
	private void validateMoveConnectionStateRequest(Map<String, Object> requestContext)
	{
		LOG.debug("entering validateMoveConnectionStateRequest");		
		validateRequestForOriginalNcPartOfRearrange( requestContext );		
		validateRequestForConnectionState(requestContext);	
		LOG.debug("existing validateMoveConnectionStateRequest");	
		
	}

	private void validateRequestForConnectionState(Map<String, Object> requestContext) 
	{
		OtnNetworkconnectionL nc = (OtnNetworkconnectionL)requestContext.get("ncActedUpon");	
		Object targetStopState = requestContext.get( "targetStopState" );
		// targetStopState must be an Integer ordinal; when it is absent it becomes the
		// LastEnumNotApplicable ordinal, which turns off the repeated-action check below.
		int targetState = targetStopState != null ? ((Integer) targetStopState).intValue() : ConnectionState.LastEnumNotApplicable.ordinal();
		
		if(targetState==2)//design is compared against CstLowLevelDesign
		{
			// Example: a target of 2 becomes the CstLowLevelDesign ordinal, so a connection
			// already in that state is rejected as already attempted.
			targetState = ConnectionState.CstLowLevelDesign.ordinal();
		}


        LOG.debug("targetState: {}currentstate: {}",targetState,nc != null ? Integer.valueOf(nc.getConnectionstate().ordinal()) : null);
		
		// With no connection in the context, both state checks are skipped.
		if(nc != null)
		{
			//cannot move connection states if order step is commission.
			if(nc.getConnectionstate() == ConnectionState.CstInEffect)
			{
				throw new ValidationException("User action operation cannot be performed on Connection " 
			+ nc.getConnectionname() + " because order step is Commissioned");	
			}			
			else if( targetState != ConnectionState.LastEnumNotApplicable.ordinal() && (targetState == nc.getConnectionstate().ordinal()))
			{
				throw new ValidationException("User action operation cannot be performed on Connection " 
						+ nc.getConnectionname() + " because the order action was already attempted");	
			}
		}	
	}

	private void validatePendingOrderActivity(Map<String, Object> requestContext)
	{
		LOG.debug("entering validatePendingOrderActivity");
		OtnServiceorder order =(OtnServiceorder)requestContext.get("order");
		OtnNetworkconnectionL nc = (OtnNetworkconnectionL)requestContext.get("ncActedUpon");
		String action = (String) requestContext.get("actionName");
		
		try{

			// Only actions whose lower-cased name contains cancel are checked; other actions
			// return without a lookup.
			if( action.toLowerCase().contains("cancel") )
			{
				if(order.isDeleteOrder())
				{
					// For a delete order, the action is reported as Delete in the failure message.
					action = "Delete";
				}

				List<OtnServiceorder> pendingOrders = otnOrderUtil.getPendingOrdersByOrderStackId(order.getOrderstackid());

				// Any pending order on the same order stack, even a single one, fails the request.
				if( !pendingOrders.isEmpty() )
				{
					if(LOG.isDebugEnabled())
					{
						LOG.debug("Pending orders exist : {}",pendingOrders.size() );
						
						for( int i = 0; i < pendingOrders.size(); i++) 
						{
							OtnServiceorder pendingOrder = pendingOrders.get(i);
							LOG.debug("Order #{} : orderId: {} connectionId: {}", i, pendingOrder.getOrderid(), pendingOrder.getConnectionid());
						}	
					}
					String failureReason = "there is a pending activity, please check the job status";
					throwInvalidRequestException(action, order.getOrdernumber(), nc.getConnectionname() , failureReason);
				}
			}	
		}
		finally
		{
			// Runs on every exit, including when the check throws.
			LOG.debug("exiting validatePendingOrderActivity");
		}
	}
}
