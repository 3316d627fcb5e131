package com.belvevan.oms1350.wdm.webserver.controllers;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpClientErrorException;

/**
 * Stand-in for the platform's token service, which hands out the bearer tokens for calls to the
 * fault management application; that service is not part of this build. It issues no token:
 * every request is refused as unauthorized.
 */
@Component
public class RedirectHelper {

	public AccessToken getToken() {
		throw new HttpClientErrorException(HttpStatus.UNAUTHORIZED, "no token service");
	}

	/** An access token as the token service returns it. */
	public static class AccessToken {

		private String access_token;

		public String getAccess_token() {
			return access_token;
		}
	}
}
