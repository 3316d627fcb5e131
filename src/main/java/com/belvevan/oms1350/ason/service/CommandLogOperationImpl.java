/*
 * Handles command log actions and archived sessions. Changes go to the ASON server as requests on
 * clogActs or commandLogArchSessions, reads come from GenericService, and lists are published as
 * JSON to web client channels through EventReceiver. Each server call ends in result, which turns
 * the response into a done text or a text starting with "Failed:".
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.ason.interfaces.CommandLogOperation;
import com.nokia.oms1350.otn.ason.nml.entities.ClogActTbl;
import com.nokia.oms1350.otn.ason.nml.entities.CommandLogArchSession;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * The user activity (command) log of the ASON server: its actions are read from the database, their
 * acknowledgement, priority and the restore of archived sessions are done by the server, and the
 * changes are told to the web clients.
 */
@Service("commandLogOperation")
public class CommandLogOperationImpl implements CommandLogOperation {

	private static final Logger LOG = LoggerFactory.getLogger(CommandLogOperationImpl.class);

	private static final String ACTIONS = "clogActs";
	private static final String ARCH_SESSIONS = "commandLogArchSessions";
	private static final String ACTION_CHANNEL = "/oms1350/events/npr/ClogActTbl";
	private static final String ARCHIVE_CHANNEL = "/oms1350/events/npr/CommandLogArchSession";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService genericService;

	@Autowired
	@Qualifier("EventReceiver")
	private EventReceiver eventReceiver;

	@Override
	public String acknowleged(Integer id, String operator) {
		// Map.of throws on a null operator, so the acknowledging user must be given.
		return result(nprServerAdapter.send("PUT", OtnAsonResponses.path(ACTIONS, id), Map.of("ackUser", operator), "Acknowleged", null),
				"Acknowledged");
	}

	@Override
	public String archiveSessions(String fileName, String archFile) {
		// Map.of requires both file names to be non-null; the POST asks the server to restore the
		// archive.
		return result(nprServerAdapter.send("POST", ARCH_SESSIONS, Map.of("fileName", fileName, "archFile", archFile), "Restore Data", null),
				"Restored " + fileName);
	}

	@Override
	public List<ClogActTbl> getClogActData() {
		return genericService.get(ClogActTbl.class);
	}

	@Override
	public String getClogActionNameFromId(Integer id) {
		// The Integer id is widened to Long for the lookup, and a null id is passed on as null. A
		// null action gives a null name.
		ClogActTbl action = genericService.get(ClogActTbl.class, id == null ? null : Long.valueOf(id));
		return action == null ? null : action.getAct();
	}

	@Override
	public void publishToChannel(List<ClogActTbl> actions) {
		eventReceiver.AddPieAsonMessage(ACTION_CHANNEL, OtnAsonResponses.json(actions));
	}

	@Override
	public void publishToChannelArchive() {
		// The archived sessions are reloaded in full on each call and published as one JSON list.
		eventReceiver.AddPieAsonMessage(ARCHIVE_CHANNEL, OtnAsonResponses.json(genericService.get(CommandLogArchSession.class)));
	}

	@Override
	public String setPriority(Long id, int priority) {
		return result(nprServerAdapter.send("PUT", OtnAsonResponses.path(ACTIONS, id), Map.of("priority", priority), "Set Priority", null),
				"Priority " + priority + " set");
	}

	/** The number of actions whose priority was set; fails when the server refused any of them. */
	@Override
	public String setPriorityList(List<Long> ids, int priority) {
		int done = 0;
		for (Long id : ids) {
			// Every id is tried before any failure is thrown. A refused id returns "Failed: ..."
			// and is not counted.
			if (!setPriority(id, priority).startsWith("Failed")) {
				done++;
			}
		}
		// For example, three ids with one refused leave done at 2 and throw "priority set for 2 of
		// 3 actions". An empty list returns "0".
		if (done < ids.size()) {
			throw new IllegalStateException("priority set for " + done + " of " + ids.size() + " actions");
		}
		return String.valueOf(done);
	}

	private static String result(NprResponse npr, String done) {
		if (npr.isOk()) {
			return done;
		}
		LOG.warn("command log operation refused: {}", npr.getResponseMessage());
		return "Failed: " + npr.getResponseMessage();
	}
}
