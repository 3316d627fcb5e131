/*
 * Runs one request through three calls. storeRequest runs the before-storing hooks of the request
 * and of each AbstractCmd, then hands the request entity to the storage manager. executeDoWrite
 * walks the groups and commands in order, consulting the request, group and command hooks before
 * sending each command through the transport. commitDoWrite settles the final status and notifies
 * the request itself and then its completion callback. executionStatus is the shared state:
 * execution sets it to in-progress or failed, and commit reads it to choose the success or failure
 * path.
 */
package com.nokia.oms.cmd;

import com.nokia.oms.cmd.entities.OtnCommandRequest;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of every request: its command groups are stored, then sent group by group, and the
 * completion callback is told when the request is committed.
 */
public abstract class AbstractCmdRequest implements CmdRequest {

	protected static final Logger LOG = LoggerFactory.getLogger(AbstractCmdRequest.class);

	/**
	 * Execution states of the whole request; 2 here means failed, whereas in AbstractCmd a status
	 * of 2 means timed out.
	 */
	public static final int EXEC_NOT_STARTED = 0;
	public static final int EXEC_SUCCESS = 1;
	public static final int EXEC_FAILED = 2;
	public static final int EXEC_IN_PROGRESS = 3;

	/**
	 * Seeded with the startup time in milliseconds and incremented atomically, so ids in one JVM
	 * are distinct and rising: a seed T gives T+1, then T+2.
	 */
	private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

	/**
	 * Taken at construction, so each new instance of a prototype bean gets its own id.
	 */
	private final long requestId = NEXT_ID.incrementAndGet();
	private String requestVerb;
	private CmdRequestCallingContext callingContext;
	private RequestCompletionCallback requestCompletionCallback;
	private final List<CmdGroup> commandGroups = new ArrayList<CmdGroup>();
	private int executionStatus = EXEC_NOT_STARTED;
	private final OtnCommandRequest requestEntity = new OtnCommandRequest();
	private CmdStorageManager storageMgr;
	private TransportManager transportManager;

	@Override
	public long getRequestId() {
		return requestId;
	}

	@Override
	public String getRequestVerb() {
		return requestVerb;
	}

	public void setRequestVerb(String requestVerb) {
		this.requestVerb = requestVerb;
	}

	@Override
	public CmdRequestCallingContext getCallingContext() {
		return callingContext;
	}

	public void setCallingContext(CmdRequestCallingContext callingContext) {
		this.callingContext = callingContext;
	}

	@Override
	public OtnObject getObjectActedUpon() {
		// Read from the calling context; null when no context is set.
		return callingContext != null ? callingContext.getObjectActedUpon() : null;
	}

	public RequestCompletionCallback getRequestCompletionCallback() {
		return requestCompletionCallback;
	}

	public void setRequestCompletionCallback(RequestCompletionCallback requestCompletionCallback) {
		this.requestCompletionCallback = requestCompletionCallback;
	}

	@Override
	public List<CmdGroup> getCommandGroups() {
		return commandGroups;
	}

	@Override
	public int getExecutionStatus() {
		return executionStatus;
	}

	public String getRequestStatusString() {
		// Any value outside 1 to 3, including EXEC_NOT_STARTED, reads as NOT_STARTED.
		switch (executionStatus) {
		case EXEC_SUCCESS:
			return "SUCCESS";
		case EXEC_FAILED:
			return "FAILED";
		case EXEC_IN_PROGRESS:
			return "IN_PROGRESS";
		default:
			return "NOT_STARTED";
		}
	}

	public OtnCommandRequest getRequestEntity() {
		return requestEntity;
	}

	public CmdStorageManager getStorageMgr() {
		return storageMgr;
	}

	public void setStorageMgr(CmdStorageManager storageMgr) {
		this.storageMgr = storageMgr;
	}

	public void setTransportManager(TransportManager transportManager) {
		this.transportManager = transportManager;
	}

	/** The objects that the named command is made for; one command is built for each. */
	@ExtensionPoint
	protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {
		// By default this is at most one object; with an empty list the factory builds a group
		// with no commands.
		List<OtnObject> objs = new ArrayList<OtnObject>();
		if (getObjectActedUpon() != null) {
			objs.add(getObjectActedUpon());
		}
		return objs;
	}

	@ExtensionPoint
	protected void processRequestBeforeStoring() {
		requestEntity.setRequestverb(requestVerb);
	}

	/** 0 lets the group at this index be sent; any other value holds it back. */
	@ExtensionPoint
	protected int mayIProceedDoWrite(int index) {
		return 0;
	}

	@ExtensionPoint
	protected OtnObject processSuccessfulResponse() {
		return getObjectActedUpon();
	}

	@ExtensionPoint
	protected OtnObject processFailedResponse() {
		return getObjectActedUpon();
	}

	@Override
	public void storeRequest() {
		// The request hook runs before the command hooks; command entities are filled, but only
		// the request entity is passed to store.
		processRequestBeforeStoring();
		for (CmdGroup group : commandGroups) {
			for (Cmd cmd : group.getCommands()) {
				// Commands that are not AbstractCmd have no hook and are skipped.
				if (cmd instanceof AbstractCmd) {
					((AbstractCmd) cmd).processCommandBeforeStoring();
				}
			}
		}
		// The factory may leave this null, and then nothing is stored and no error is raised.
		if (storageMgr != null) {
			storageMgr.store(requestEntity);
		}
	}

	@Override
	public void executeDoWrite() {
		// Set before anything is sent and left as is unless a send fails.
		executionStatus = EXEC_IN_PROGRESS;
		for (int i = 0; i < commandGroups.size(); i++) {
			// A held-back group is skipped whole and does not change the status.
			if (mayIProceedDoWrite(i) != 0) {
				LOG.debug("{} {}: group {} held back", requestVerb, requestId, i);
				continue;
			}
			CmdGroup group = commandGroups.get(i);
			List<Cmd> cmds = group.getCommands();
			for (int j = 0; j < cmds.size(); j++) {
				if (!(cmds.get(j) instanceof AbstractCmd)) {
					continue;
				}
				AbstractCmd cmd = (AbstractCmd) cmds.get(j);
				// Only AbstractCmdGroup groups are consulted, with the command's index inside its
				// group.
				if (group instanceof AbstractCmdGroup && ((AbstractCmdGroup) group).preCommandExecution(j) != null) {
					continue;
				}
				// A non-null pre-execution answer goes straight to handleResponse and the command
				// is not sent.
				Object answer = cmd.preExecutionProcess();
				if (answer != null) {
					cmd.handleResponse(answer);
				} else {
					try {
						// A missing transport takes the same failure path as a send that throws.
						if (transportManager == null) {
							throw new IllegalStateException("no transport");
						}
						transportManager.send(cmd);
					} catch (RuntimeException e) {
						LOG.error("{} {}: command {} not sent: {}", requestVerb, requestId, cmd.getCommandVerb(), e.getMessage());
						// After a failure the loop goes on with the remaining commands and groups,
						// and the status stays FAILED.
						cmd.processJobForSendingException();
						executionStatus = EXEC_FAILED;
					}
				}
			}
		}
	}

	@Override
	public void commitDoWrite() {
		// Only FAILED survives; NOT_STARTED and IN_PROGRESS both become SUCCESS, so a commit with
		// no execution reports success.
		if (executionStatus != EXEC_FAILED) {
			executionStatus = EXEC_SUCCESS;
		}
		// The chosen hook's result is only logged.
		OtnObject result = executionStatus == EXEC_SUCCESS ? processSuccessfulResponse() : processFailedResponse();
		LOG.debug("{} {} committed with status {} for {}", requestVerb, requestId, getRequestStatusString(), result);
		// The request's own hook runs before the external callback.
		requestCompleted(this, callingContext);
		// The callback is optional; when present it gets requestCompleted and then
		// handlePostCompletion.
		if (requestCompletionCallback != null) {
			requestCompletionCallback.requestCompleted(this, callingContext);
			requestCompletionCallback.handlePostCompletion(callingContext);
		}
	}

	/** Called on the request itself once all its commands are done, before the completion callback. */
	@ExtensionPoint
	public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx) {
	}
}
