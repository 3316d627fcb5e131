/*
 * Answers GET requests on the login path with an empty body declared as JSON, whatever the
 * request, session and response hold, so every caller of this handshake gets the same result.
 */
package com.belvevan.oms1350.otnUnitTest;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CommonUTStubLoginController {

	@ResponseBody
	@GetMapping(value = "/data/common/login", produces = MediaType.APPLICATION_JSON_VALUE)
	public String getLoginHandshake(HttpServletRequest req, HttpSession session, HttpServletResponse resp) {
		return "";
	}
}
