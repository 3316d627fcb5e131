/*
 * Stand-in for the security platform's session bean, which knows the user of a web session and
 * the access control domains (ACD) and functions (FAD) granted to that user. Here the user is the
 * session's "userId" attribute, and no domain or function is granted: every check refuses.
 */
package com.belvevan.oms1350.commonweb.security;

import com.belvevan.oms1350.commonweb.SessionDetails;
import com.belvevan.oms1350.commonweb.interfaces.UserSecurity;

import jakarta.servlet.http.HttpSession;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class oms1350SecurityBean implements UserSecurity {

	@Override
	public SessionDetails getUserDetails(HttpSession httpSession) {
		Map<String, String> details = new HashMap<>();
		Object user = httpSession == null ? null : httpSession.getAttribute("userId");
		details.put("user_id", user == null ? null : user.toString());
		return new SessionDetails(details);
	}

	/** The access control domains of the user: none. */
	public Set<String> getACDList(String nadName, String application, HttpSession session) {
		return new HashSet<>();
	}

	/** The functions granted to the user, comma separated: none. */
	public String getFADList(String nadName, String application, HttpSession session) {
		return "";
	}
}
