/*
 * Turns both association requests into a PUT on the ASON server's trails/clients resource, keyed
 * by connection name. The two public methods share send and differ only in the tag they pass
 * along. A response whose ok flag is false becomes an IllegalStateException, so callers learn of
 * failure only through that exception.
 */
package com.belvevan.oms1350.ason.common;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Removes and restores the association of a connection with the ASON trails it serves, through the ASON server. */
@Service("trailManagementService")
public class TrailManagementServiceImpl implements TrailManagementService {

	private static final Logger LOG = LoggerFactory.getLogger(TrailManagementServiceImpl.class);

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Override
	public void disassociateConnection(String connectionName, Object options) {
		send(connectionName, options, "disassociateConnection");
	}

	@Override
	public void reassociateConnection(String connectionName, Object options) {
		send(connectionName, options, "reassociateConnection");
	}

	/**
	 * The name is URL-encoded as UTF-8 so that spaces or '&' cannot break the query string; for
	 * example, 'A B&C' is sent as connectionName=A+B%26C. The options object is passed through
	 * unchanged, and a null name throws NullPointerException from URLEncoder.
	 */
	private void send(String connectionName, Object options, String tag) {
		NprResponse npr = nprServerAdapter.send("PUT", "trails/clients?connectionName=" + URLEncoder.encode(connectionName, StandardCharsets.UTF_8),
				options, tag, null);
		// Failure is judged by the ok flag alone, not by the HTTP status, and the server's message
		// is put into the exception text.
		if (!npr.isOk()) {
			throw new IllegalStateException(tag + " of " + connectionName + " failed: " + npr.getResponseMessage());
		}
	}
}
