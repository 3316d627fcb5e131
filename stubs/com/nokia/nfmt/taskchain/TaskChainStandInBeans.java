package com.nokia.nfmt.taskchain;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

import com.nokia.nfmt.taskchain.api.ExecutionContext;
import com.nokia.nfmt.taskchain.api.ExecutionResult;
import com.nokia.nfmt.taskchain.api.NonTransactionalTaskChain;
import com.nokia.nfmt.taskchain.api.ResultState;
import com.nokia.nfmt.taskchain.api.Task;

/**
 * Stand-in for the task chains of the OTN connection manager (a separate server), which is not
 * available here: its tasks write the connection and command the NEs to create, delete or reroute
 * it. Each chain ("connectionCreationTaskChain", "connectionDeletionTaskChain", "reRouteTaskChain",
 * a new one per request as a chain keeps its context) holds one task that refuses: it answers
 * FAILURE, with no error code, naming the chain that no connection manager is behind.
 */
@Configuration
public class TaskChainStandInBeans {

	@Bean
	@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
	public NonTransactionalTaskChain connectionCreationTaskChain() {
		return refusing("connectionCreationTaskChain");
	}

	@Bean
	@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
	public NonTransactionalTaskChain connectionDeletionTaskChain() {
		return refusing("connectionDeletionTaskChain");
	}

	@Bean
	@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
	public NonTransactionalTaskChain reRouteTaskChain() {
		return refusing("reRouteTaskChain");
	}

	private static NonTransactionalTaskChain refusing(String chainName) {
		NonTransactionalTaskChain chain = new NonTransactionalTaskChain();
		chain.setTasks(List.of(new RefusingTask("no OTN connection manager behind the task chain " + chainName)));
		return chain;
	}

	private static final class RefusingTask implements Task, ExecutionResult {
		private final String message;

		RefusingTask(String message) {
			this.message = message;
		}

		@Override
		public ExecutionResult execute(ExecutionContext context) {
			return this;
		}

		@Override
		public ResultState getResultState() {
			return ResultState.FAILURE;
		}

		@Override
		public String getResultMsg() {
			return message;
		}

		@Override
		public String getErrorCode() {
			return null;
		}

		@Override
		public List<String> getErrorParams() {
			return Collections.emptyList();
		}
	}
}
