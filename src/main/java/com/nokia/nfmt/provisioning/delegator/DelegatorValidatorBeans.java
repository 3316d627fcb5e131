package com.nokia.nfmt.provisioning.delegator;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.nokia.nfmt.dao.connection.jdbc.OtnNcJdbcDaoImpl;
import com.nokia.nfmt.dao.node.jdbc.OtnNodeJdbcDaoImpl;
import com.nokia.nfmt.dao.tp.jdbc.OtnTpJdbcDaoImpl;
import com.nokia.nfmt.delegator.interfaces.RequestValidator;
import com.nokia.nfmt.provisioning.delegator.component.AsonRequestValidator;
import com.nokia.nfmt.provisioning.delegator.component.ConnectionDeletionValidator;
import com.nokia.nfmt.provisioning.delegator.component.ConnectionNameValidator;
import com.nokia.nfmt.provisioning.delegator.component.ConnectionStateMovementValidator;
import com.nokia.nfmt.provisioning.delegator.component.EndPointValidator;
import com.nokia.nfmt.provisioning.delegator.component.ModifyConnectionValidator;
import com.nokia.nfmt.provisioning.delegator.component.RoutingConstraintsValidator;
import com.nokia.nfmt.provisioning.delegator.service.GenericDelegatorService;
import com.nokia.nfmt.provisioning.delegator.service.MultiLayerConnectionDelegatorService;
import com.nokia.nfmt.provisioning.delegator.service.NoOpDelegatorService;
import com.nokia.nfmt.provisioning.delegator.service.OtnConnMgrDelegatorService;
import com.nokia.nfmt.provisioning.delegator.service.PreviewRouteDelegatorService;
import com.nokia.oms1350.common.OtnTpUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The request validators of the provisioning delegators, and the lists each delegator runs: a
 * creation is checked for its name, end points, routing constraints and ASON carriers (a route
 * preview for all but the name); a deletion, a modification and a state move each by their own
 * validator. The delegators that run their route stages asynchronously share one executor.
 */
@Configuration
public class DelegatorValidatorBeans {

	@Bean
	public ConnectionNameValidator connectionNameValidator() {
		return new ConnectionNameValidator();
	}

	/**
	 * It reads whether to validate at all from the system parameters (NWC.ROUTING_CONSTRAINTS_VALIDATION),
	 * and the TPs, connections and nodes it checks through the DAOs and the TP look-ups handed to it.
	 */
	@Bean
	public RoutingConstraintsValidator routingConstraintsValidator(@Qualifier("otnSysParamProperties") OmsAppSystemParameters otnSysParamProperties,
			OtnTpJdbcDaoImpl otnTpJdbcDao, OtnNcJdbcDaoImpl otnNcJdbcDao, OtnNodeJdbcDaoImpl otnNodeJdbcDao, @Qualifier("otnTpUtil") OtnTpUtil otnTpUtil) {
		// The validator is wired through setters, so every dependency must be set here before the
		// bean is handed out.
		RoutingConstraintsValidator validator = new RoutingConstraintsValidator();
		validator.setOtnSysParamProperties(otnSysParamProperties);
		validator.setTpJdbcImpl(otnTpJdbcDao);
		validator.setNcJdbcImpl(otnNcJdbcDao);
		validator.setNodeJdbcImpl(otnNodeJdbcDao);
		validator.setOtnTpUtil(otnTpUtil);
		return validator;
	}

	@Bean
	public AsonRequestValidator asonRequestValidator() {
		return new AsonRequestValidator();
	}

	@Bean
	public ConnectionDeletionValidator connectionDeletionValidator() {
		return new ConnectionDeletionValidator();
	}

	@Bean
	public ConnectionStateMovementValidator connectionStateMovementValidator() {
		return new ConnectionStateMovementValidator();
	}

	@Bean
	public ModifyConnectionValidator modifyConnectionValidator() {
		return new ModifyConnectionValidator();
	}

	@Bean
	public SmartInitializingSingleton delegatorValidatorLists(NoOpDelegatorService noOp, PreviewRouteDelegatorService preview,
			MultiLayerConnectionDelegatorService multiLayer, GenericDelegatorService generic, OtnConnMgrDelegatorService otnConnMgr,
			ConnectionNameValidator name, EndPointValidator endPoint, RoutingConstraintsValidator routing, AsonRequestValidator ason,
			ConnectionDeletionValidator deletion, ModifyConnectionValidator modify, ConnectionStateMovementValidator stateMove) {
		// Spring runs this after every singleton has been created. That lets the delegator
		// services and validators be injected together and linked without a construction-time
		// cycle. Each list is set once, at this point.
		return () -> {
			// List.of gives an immutable list, and the same instance is passed to all four
			// delegators, so none of them can append to it. The order is name, end point, routing,
			// ason.
			List<RequestValidator> creation = List.of(name, endPoint, routing, ason);
			noOp.setValidators(creation);
			multiLayer.setValidators(creation);
			generic.setValidators(creation);
			otnConnMgr.setProvisioningValidators(creation);
			// Route preview uses the creation checks without the name check.
			preview.setValidators(List.of(endPoint, routing, ason));
			// Deletion, modification and state move each get a single-element immutable list.
			otnConnMgr.setDeletionValidators(List.of(deletion));
			otnConnMgr.setModifyConnectionValidators(List.of(modify));
			otnConnMgr.setMoveConnectionStateValidators(List.of(stateMove));
			// newCachedThreadPool returns a ThreadPoolExecutor, so the cast holds. It has no upper
			// bound on threads and reclaims threads that stay idle for sixty seconds. One pool is
			// shared, so tasks from both delegators compete for the same threads.
			ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
			generic.setExecutor(executor);
			otnConnMgr.setExecutor(executor);
		};
	}
}
