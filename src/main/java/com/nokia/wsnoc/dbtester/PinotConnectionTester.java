/*
 * A Spring-managed c3p0 connection tester for Pinot. It creates one DefaultConnectionTester in the
 * constructor and reuses it for every active check, logging each result, while statusOnException
 * reports 0 whatever the failure.
 */
package com.nokia.wsnoc.dbtester;

import com.mchange.v2.c3p0.AbstractConnectionTester;
import com.mchange.v2.c3p0.impl.DefaultConnectionTester;

import java.sql.Connection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PinotConnectionTester extends AbstractConnectionTester {
    private static final Logger logger = LoggerFactory.getLogger(PinotConnectionTester.class);
    private DefaultConnectionTester defaultConnectionTester;

    public PinotConnectionTester() {
        this.defaultConnectionTester = new DefaultConnectionTester();
    }

    public int activeCheckConnection(Connection connection, String preferredTestQuery, Throwable[] rootCauseOutParamHolder) {
        logger.info("Database connection to Pinot got Acquired");
        // The delegate may fill rootCauseOutParamHolder, and its status code is returned
        // unchanged.
        int ret = this.defaultConnectionTester.activeCheckConnection(connection, preferredTestQuery, rootCauseOutParamHolder);
        logger.debug("DB state {}", ret);
        if (ret == 0) {
            logger.debug("DB state {}", ret);
        }

        return ret;
    }

    public int statusOnException(Connection c, Throwable t, String query, Throwable rootCause[]) {
        return 0;
    }
}
