/*
 * Minimal servlet that answers every request, whatever its method or path, with the same fixed
 * HTML page and logs its lifecycle calls at trace level.
 */
package com.belvevan.oms1350.wdm.webserver;

import jakarta.servlet.GenericServlet;
import jakarta.servlet.ServletConfig;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;

import java.io.PrintWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmAppServlet extends GenericServlet {

	private static final Logger slf4jLogger = LoggerFactory.getLogger("com.belvevan.oms1350.wdm.webserver");

	public WdmAppServlet() {
		super();

		slf4jLogger.trace("WdmAppServlet constructor");
	}

	/**
	 * Overrides GenericServlet's init(ServletConfig) without calling super, so the config is not
	 * stored and the no-arg init() below is not reached through this path.
	 */
	public void init(ServletConfig config) {
		slf4jLogger.trace("WdmAppServlet: init(ServletConfig config)");
	}

	public void init() {
		slf4jLogger.trace("WdmAppServlet: init()");
	}

	public void destroy() {
		slf4jLogger.trace("WdmAppServlet: destroy()");
	}

	public void service(ServletRequest req, ServletResponse res) {

		StringBuilder rsp = new StringBuilder(1000);

		rsp.append("<HTML><HEAD><TITLE>");
		rsp.append("Wdm Application</TITLE ></HEAD>");
		rsp.append("<BODY>Hi</BODY></HTML>");

		res.setContentType("text/html");

		try {
			PrintWriter outputWriter = res.getWriter();

			outputWriter.println(rsp.toString());

			// Closing the writer commits the response; an I/O failure is only logged at info
			// level, so the client may receive an empty or partial page.
			outputWriter.close();
		} catch (Exception e) {
			slf4jLogger.info("*exception", e);
		}
	}
}
