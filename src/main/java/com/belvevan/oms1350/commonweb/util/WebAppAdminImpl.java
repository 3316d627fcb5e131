package com.belvevan.oms1350.commonweb.util;

import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The web application's view of its database (role read from a connection of the data source) and
 * of the NSP it works with (the configured active NSP address and shared mode).
 */
@Component("webAppAdminBean")
public class WebAppAdminImpl implements WebAppAdmin {

	private static final Logger LOG = LoggerFactory.getLogger(WebAppAdminImpl.class);

	private static final int VALID_TIMEOUT_SECONDS = 5;

	@Autowired
	private DataSource dataSource;

	/**
	 * Unset gives null rather than an empty string.
	 */
	@Value("${nsp.activeIp:#{null}}")
	private String activeNspIP;

	@Value("${nsp.sharedMode:false}")
	private boolean sharedMode;

	public String getActiveNspIP() {
		return activeNspIP;
	}

	public boolean isSharedMode() {
		return sharedMode;
	}

	@Override
	public DBRole getOtnDBRole() {
		try (Connection c = dataSource.getConnection()) {
			// The check waits at most 5 seconds; a connection that fails it counts as DOWN.
			if (!c.isValid(VALID_TIMEOUT_SECONDS)) {
				return DBRole.DOWN;
			}
			return c.isReadOnly() ? DBRole.READONLY : DBRole.READWRITE;
		} catch (SQLException e) {
			LOG.warn("Database not reachable: {}", e.getMessage());
			return DBRole.DOWN;
		}
	}

	@Override
	public boolean isOtnDBReadWriteMode() {
		// Each call asks the database anew; nothing is cached.
		return getOtnDBRole() == DBRole.READWRITE;
	}

	@Override
	public boolean isOtnDbAvailable() {
		return getOtnDBRole() != DBRole.DOWN;
	}
}
