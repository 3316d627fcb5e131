package com.nokia.oms.cmd;

import com.nokia.oms.cmd.entities.OtnCommand;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of every command: one operation for one object, sent to the adapter that the target locator
 * names. Subclasses override the extension points to fill the target and the job details.
 */
public abstract class AbstractCmd implements Cmd {

	protected static final Logger LOG = LoggerFactory.getLogger(AbstractCmd.class);

	/** Completion status of a command whose response said it succeeded. */
	public static final int STATUS_SUCCESS = 1;
	/** Completion status of a command that got no response in time. */
	public static final int STATUS_TIMEDOUT = 2;
	/** Completion status of a command that failed. */
	public static final int STATUS_FAILED = -2;

	/** Per-command settings, in seconds. */
	public static class CommandConfig {
		public int timeout;
		public long delay;
	}

	private String commandVerb;
	private String friendlyName;
	private OtnObject objectActedUpon;
	private OtnObject associatedObject;
	private CmdRequestCallingContext callingContext;
	private TargetLocatorInfo targetLocator;
	private Object initialTaskInfo;
	/**
	 * The config object is fixed but its fields stay writable; the entity may be replaced, and
	 * later updates go to the new one.
	 */
	private final CommandConfig commandConfig = new CommandConfig();
	private OtnCommand commandEntity = new OtnCommand();

	@Override
	public String getCommandVerb() {
		return commandVerb;
	}

	public void setCommandVerb(String commandVerb) {
		this.commandVerb = commandVerb;
	}

	/**
	 * Falls back to the verb while no friendly name is set.
	 */
	public String getFriendlyName() {
		return friendlyName != null ? friendlyName : commandVerb;
	}

	public void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}

	@Override
	public OtnObject getObjectActedUpon() {
		return objectActedUpon;
	}

	public void setObjectActedUpon(OtnObject objectActedUpon) {
		this.objectActedUpon = objectActedUpon;
	}

	/** The object the command was built for; the object acted upon when none was set apart. */
	public OtnObject getAssociatedObject() {
		return associatedObject != null ? associatedObject : objectActedUpon;
	}

	public void setAssociatedObject(OtnObject associatedObject) {
		this.associatedObject = associatedObject;
	}

	public CmdRequestCallingContext getCallingContext() {
		return callingContext;
	}

	public void setCallingContext(CmdRequestCallingContext callingContext) {
		this.callingContext = callingContext;
	}

	public TargetLocatorInfo getTargetLocator() {
		return targetLocator;
	}

	public void setTargetLocator(TargetLocatorInfo targetLocator) {
		this.targetLocator = targetLocator;
	}

	public Object getInitialTaskInfo() {
		return initialTaskInfo;
	}

	public void setInitialTaskInfo(Object initialTaskInfo) {
		this.initialTaskInfo = initialTaskInfo;
	}

	public CommandConfig getCommandConfig() {
		return commandConfig;
	}

	public OtnCommand getCommandEntity() {
		return commandEntity;
	}

	public void setCommandEntity(OtnCommand commandEntity) {
		this.commandEntity = commandEntity;
	}

	public String commandStatusToString(int status) {
		switch (status) {
		case STATUS_SUCCESS:
			return "Completed";
		case STATUS_TIMEDOUT:
			return "Timed Out";
		case STATUS_FAILED:
			return "Failed";
		// 0 has no constant here; it is the partial status that mappers report.
		case 0:
			return "In Progress";
		default:
			return "Unknown(" + status + ")";
		}
	}

	/**
	 * Records an error answer on the command entity and returns it.
	 */
	public OtnCommand updateCommandEntityInResponse(String errorCode, String errorMessage, int status) {
		// Overwrites any earlier error code and message on the current entity.
		commandEntity.setErrorcode(errorCode);
		commandEntity.setErrormessage(errorMessage);
		commandEntity.setStatus(status);
		return commandEntity;
	}

	/** Called once before the command is stored; fills the command entity. */
	@ExtensionPoint
	protected void processCommandBeforeStoring() {
		// Overrides should call this or set the verb themselves, or the stored entity has none.
		commandEntity.setCommandverb(commandVerb);
	}

	/** Called just before the command is sent; a non-null answer is used instead of sending. */
	@ExtensionPoint
	protected Object preExecutionProcess() {
		// The default null means every command is sent through the transport.
		return null;
	}

	@ExtensionPoint
	public void handleResponse(Object response) {
		// The default only logs; it sets no status.
		LOG.debug("{}: response {}", getCommandVerb(), response);
	}

	@ExtensionPoint
	protected List<Object> processResponse(Object response) {
		// The defaults return the response alone in a new mutable list.
		List<Object> objs = new ArrayList<Object>();
		objs.add(response);
		return objs;
	}

	@ExtensionPoint
	protected List<Object> processFailedResponse(Object response) {
		List<Object> objs = new ArrayList<Object>();
		objs.add(response);
		return objs;
	}

	@ExtensionPoint
	protected List<Object> processTimeout(Object response) {
		List<Object> objs = new ArrayList<Object>();
		objs.add(response);
		return objs;
	}

	@ExtensionPoint
	public void processJobDetailsForTimerExpiry() {
	}

	@ExtensionPoint
	public void processJobForSendingException() {
	}
}
