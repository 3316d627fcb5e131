/*
 * Turns a command into the adapter's asynchronous request and turns the adapter's answer back into
 * a BasicCommandResponse. Subclasses supply mapCommand. The three response mappers share
 * mapResponse and differ only in the completion status they set: 1, -2 or 0, which
 * AbstractCmd.commandStatusToString reads as Completed, Failed and In Progress. The job-details
 * hooks return null unless a subclass overrides them. convertFromXmlStringOrNull is a helper for
 * subclasses that read XOS messages with Castor.
 */
package com.nokia.oms.ason.proxy;

import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.xml.naInterface.Message_T;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;

import java.io.StringReader;

import org.exolab.castor.xml.Unmarshaller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps a command to the asynchronous operation that the adapter runs, and the adapter's answers
 * back to command responses.
 */
public abstract class AbstractMapper {

	/**
	 * Static and named after the base class, so every subclass logs under this one logger.
	 */
	protected static final Logger LOG = LoggerFactory.getLogger(AbstractMapper.class);

	/**
	 * Jackson mapper, one per mapper instance, available to subclasses.
	 */
	protected final ObjectMapper jsonMapper = new ObjectMapper();

	/**
	 * Each subclass builds the adapter request for its own command type.
	 */
	public abstract AsyncOperationRequestContext mapCommand(AbstractCmd command);

	/**
	 * The default mappers ignore the adapter response; only the command's verb and entity id reach
	 * the result.
	 */
	public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		return mapResponse(command, 1);
	}

	public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		return mapResponse(command, -2);
	}

	public BasicCommandResponse mapPartialResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		return mapResponse(command, 0);
	}

	/**
	 * A null result means no job details are recorded for this outcome.
	 */
	public String getJobDetailsForSuccessfulResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		return null;
	}

	public String getJobDetailsForFailedResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		return null;
	}

	public String getJobDetailsForPartialResponse(AbstractCmd command, AsyncOperationResponseContext response) {
		return null;
	}

	/**
	 * The request id is the command entity's commandid as text, so responses can be matched to the
	 * stored command.
	 */
	private BasicCommandResponse mapResponse(AbstractCmd command, int status) {
		BasicCommandResponse resp = new BasicCommandResponse();
		resp.setCmdVerb(command.getCommandVerb());
		resp.setCompletionStatus(status);
		resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
		return resp;
	}

	/**
	 * Reads an XOS message; null for an empty string or one that does not parse.
	 */
	protected Object convertFromXmlStringOrNull(String xml) {
		// Null or empty input returns null at once, without parsing or logging.
		if (xml == null || xml.isEmpty()) {
			return null;
		}
		try {
			// Castor builds a Message_T; the return type is Object, so callers cast.
			return Unmarshaller.unmarshal(Message_T.class, new StringReader(xml));
		} catch (Exception e) {
			// Any exception is logged by message only and turned into null, so callers see a parse
			// failure the same as empty input.
			LOG.error("Could not read XOS message: {}", e.getMessage());
			return null;
		}
	}
}
