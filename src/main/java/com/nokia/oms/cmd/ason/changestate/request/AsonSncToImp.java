package com.nokia.oms.cmd.ason.changestate.request;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.lucent.oms.idl.SbnConnmgnt.ChangeSbnConnStateReq;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.AbstractCmdGroup;
import com.nokia.oms.cmd.AbstractCmdRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The command request of the verb AsonSncToImp: one command, the change of an ASON SNC (trail) to
 * its final state, which the ASON control plane server carries out. A command the server does not
 * take is a command that could not be sent: the request fails; either way it is committed and its
 * completion callback told.
 */
@Component("com.nokia.oms.cmd.ason.changestate.request.AsonSncToImp")
@Scope("prototype")
public class AsonSncToImp extends AbstractCmdRequest {

	/**
	 * A change goes out as PUT trails/<trailId>/<finalState> on the ASON server.
	 */
	private static final String TRAILS = "trails/";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Override
	public void executeDoWrite() {
		ChangeSbnConnStateReq change = (ChangeSbnConnStateReq) getCallingContext().getAdditionalInfo()
				.get(com.nokia.oms.cmd.ason.changestate.AsonSncToImp.CHANGE_STATE_REQ);
		// Groups are built only once. Running executeDoWrite again reuses the command made the
		// first time.
		if (getCommandGroups().isEmpty()) {
			AbstractCmdGroup group = new AbstractCmdGroup() {
			};
			group.setCommandVerb(getRequestVerb());
			group.getCommands().add(new ChangeStateCmd(change));
			getCommandGroups().add(group);
		}
		super.executeDoWrite();
		// Committed right after sending, also when the server refused the command, so the callback
		// is told either way.
		commitDoWrite();
	}

	/** Sends the change of state to the ASON server; its answer, or none when the server did not take it. */
	private final class ChangeStateCmd extends AbstractCmd {

		private final ChangeSbnConnStateReq change;

		ChangeStateCmd(ChangeSbnConnStateReq change) {
			this.change = change;
			setCommandVerb(getRequestVerb());
			setCallingContext(AsonSncToImp.this.getCallingContext());
		}

		@Override
		protected Object preExecutionProcess() {
			NprResponse answer = nprServerAdapter.send("PUT", TRAILS + change.SbnConnTrailId + "/" + change.finalSbnConnState, change,
					getRequestVerb(), change.reqHeader.reqTag);
			// A refusal marks the command failed, with the HTTP code as the error code and the
			// server message as the error text. Returning null is the "not taken" result.
			if (!answer.isOk()) {
				LOG.warn("{} {}: trail {} not moved to {}: {}", getRequestVerb(), getRequestId(), change.SbnConnTrailId,
						change.finalSbnConnState, answer.getResponseMessage());
				updateCommandEntityInResponse(String.valueOf(answer.getHTTPResponse()), answer.getResponseMessage(), STATUS_FAILED);
				return null;
			}
			return answer;
		}
	}
}
