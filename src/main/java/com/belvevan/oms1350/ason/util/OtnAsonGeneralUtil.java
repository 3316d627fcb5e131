package com.belvevan.oms1350.ason.util;

import com.nokia.oms1350.otn.ason.nml.entities.Port;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/** Helpers of the ASON controllers: paging by Range headers, labels and the stored current routes. */
@Component("OtnAsonGeneralUtil")
public class OtnAsonGeneralUtil {

	@Autowired
	private MessageSource messageSource;

	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	/**
	 * The first and last index that a range value like "0-24" selects among size items; no or a
	 * bad value selects all, and the last index never passes the end.
	 */
	public int[] parseRangeHeader(String range, int size) {
		int start = 0;
		// With size 0 and no range the result is {0, -1}, an empty page.
		int end = size - 1;
		// The start is not clamped: "30-40" with size 10 gives {30, 9}, which getPaginatedList
		// turns into an empty page.
		if (range != null && range.matches("\\s*\\d+\\s*-\\s*\\d*\\s*")) {
			String[] parts = range.split("-");
			// The pattern does not limit the number of digits, so a value beyond int range throws
			// NumberFormatException.
			start = Integer.parseInt(parts[0].trim());
			if (parts.length > 1 && !parts[1].trim().isEmpty()) {
				// An open range such as "5-" keeps the end at size - 1.
				end = Math.min(Integer.parseInt(parts[1].trim()), size - 1);
			}
		}
		return new int[] { start, end };
	}

	/** The items from start to end (both included) that exist in the list. */
	public List<Number> getPaginatedList(List<Number> items, int start, int end) {
		if (start >= items.size() || end < start) {
			return new ArrayList<>();
		}
		// subList is a view, so the page is copied to keep it apart from later changes to the
		// source list.
		return new ArrayList<>(items.subList(Math.max(0, start), Math.min(end + 1, items.size())));
	}

	/** The "Content-Range: items start-end/total" header of a page. */
	public HttpHeaders buildContentRangeHeader(int start, int end, int total) {
		HttpHeaders headers = new HttpHeaders();
		headers.add("Content-Range", "items " + start + "-" + end + "/" + total);
		return headers;
	}

	/** The text of the message key in the server's locale, or the default text. */
	public String getI18nValue(String key, String defaultValue) {
		return messageSource.getMessage(key, null, defaultValue, Locale.getDefault());
	}

	/** Whether the two ports belong to the same network element. */
	public boolean compareLogicalNodeAreSameForOCS(Port port1, Port port2) {
		// Two ports with null NE ids count as on the same NE, since Objects.equals treats two
		// nulls as equal.
		return port1 != null && port2 != null && Objects.equals(port1.getNeId(), port2.getNeId());
	}

	/** Removes the stored current route of the trail. */
	@Transactional
	public void removeExistingRoute(Integer trailId) {
		// Native SQL: it deletes the rows directly, and the annotation gives the current session
		// the transaction it needs.
		sessionFactory.getCurrentSession().createNativeMutationQuery("DELETE FROM ASON_CURRENT_ROUTE WHERE TRAILID = :trailId")
				.setParameter("trailId", trailId).executeUpdate();
	}
}
