package com.belvevan.oms1350.commonweb.security;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;
import jakarta.servlet.http.HttpSessionEvent;
import jakarta.servlet.http.HttpSessionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

import java.io.IOException;

/**
 * Stand-in for the platform's sign-in, which authenticates the user of a web session, puts the
 * user id and the user's network access domains (NAD string) into the session and records the
 * user's domain list in NADCLIENTCONTEXT for the NAD-filtered SQL. There is no sign-in here: each
 * new session gets the user and NAD string of the settings oms.session.userId and
 * oms.session.nadString (domains separated by spaces), and each request of a signed-in session
 * gives that user as its remote user (HttpServletRequest.getRemoteUser), as the platform's
 * authentication of each request does.
 */
@Component
public class SessionSignInStandIn implements HttpSessionListener {

	private static final Logger LOG = LoggerFactory.getLogger(SessionSignInStandIn.class);

	private static final String MERGE_DOMAIN_LIST = "MERGE INTO NADCLIENTCONTEXT (NADCLIENTCONTEXTID, DOMAINLIST) KEY (NADCLIENTCONTEXTID) VALUES (?, ?)";

	private final JdbcTemplate jdbcTemplate;

	private final String userId;

	private final String nadString;

	public SessionSignInStandIn(JdbcTemplate jdbcTemplate, @Value("${oms.session.userId:admin}") String userId,
			@Value("${oms.session.nadString:}") String nadString) {
		this.jdbcTemplate = jdbcTemplate;
		this.userId = userId;
		this.nadString = nadString;
	}

	@Override
	public void sessionCreated(HttpSessionEvent event) {
		HttpSession session = event.getSession();
		session.setAttribute("userId", userId);
		session.setAttribute("NadString", nadString);
		jdbcTemplate.update(MERGE_DOMAIN_LIST, userId, nadString);
		LOG.debug("session {} signed in as {} with NAD [{}]", session.getId(), userId, nadString);
	}

	/** Gives each request the user of its session, once signed in, as the remote user. */
	@Component
	public static class RemoteUserFilter extends OncePerRequestFilter {

		@Override
		protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
				throws ServletException, IOException {
			chain.doFilter(new HttpServletRequestWrapper(request) {
				@Override
				public String getRemoteUser() {
					HttpSession session = getSession(false);
					Object user = session == null ? null : session.getAttribute("userId");
					return user instanceof String ? (String) user : super.getRemoteUser();
				}
			}, response);
		}
	}
}
