/*
 * Describes one HTTP call, its body, Spring RequestMethod and URI, as public fields with getters.
 */
package com.nokia.oms.ason.common.factoryMessage;

import org.springframework.web.bind.annotation.RequestMethod;

public class ExecInfo {

	public String body;
	public RequestMethod type;
	public String uri;

	public String getBody() {
		return body;
	}

	public RequestMethod getType() {
		return type;
	}

	public String getUri() {
		return uri;
	}
}
