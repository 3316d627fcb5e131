package com.belvevan.oms1350.commonweb.interfaces;

import com.belvevan.oms1350.commonweb.SessionDetails;

import jakarta.servlet.http.HttpSession;

/** The user of a web session. */
public interface UserSecurity {

	/**
	 * The client id, address and OS user of the session's user.
	 */
	SessionDetails getUserDetails(HttpSession httpSession);
}
