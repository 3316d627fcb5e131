/*
 * Wraps a NetworkConnectionBrowser with single-id lookups for OTN network connections. It also
 * holds two standalone helpers: a TCM-support check for a card, and a splitter that turns a user
 * label into NE and TP parts. The browser must be set through setOtnConnBrowser before any lookup,
 * because every lookup method reads it through the getter. The id and group lookups build their
 * log text in one StringBuilder and throw a RuntimeException carrying I18N_FAILED_TO_RESOLVE_CONN
 * when nothing is found, so a miss surfaces as an exception rather than a null return.
 */
package com.belvevan.oms1350.wdm.appserver.connections.utility;

import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;

import guira.data.RAGUIInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper utility for resolving network connections.
 */
public class ConnectionUtils {

	static final Logger log = LoggerFactory.getLogger(ConnectionUtils.class);

	/**
	 * Shared by all lookup methods; stays null until setOtnConnBrowser is called.
	 */
	NetworkConnectionBrowser otnConnBrowser = null;

	/**
	 * Get the value of otnConnBrowser.
	 *
	 * @return the otnConnBrowser.
	 */

	public NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	/**
	 * Set the value of otnConnBrowser.
	 *
	 * @param connBrowser
	 *            value to assign to otnConnBrowser.
	 */

	public void setOtnConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.otnConnBrowser = connBrowser;
	}

	/**
	 * Wraps the id in a one-element set for the batch browser call and reads back its entry;
	 * returns -1 when the browser gives a null or empty map.
	 */
	public long getOtnNcIdByNprTlId(long nprTlId) {

		long otnConnId = -1;
		Set<Long> connIdSet = new HashSet<Long>();
		connIdSet.add(nprTlId);

		Map<Long, Long> connIdMap = getOtnConnBrowser().getOtnNcIdsByNprTlIds(connIdSet);

		if (connIdMap != null && !connIdMap.isEmpty()) {
			otnConnId = connIdMap.get(nprTlId);
		}

		return otnConnId;
	}

	/**
	 * Passes the set straight to the browser and returns its map unchanged, with no null check or
	 * logging.
	 */
	public Map<Long, Long> getOtnNcIdToNprTLIdMap(Set<Long> connIdSet) {
		Map<Long, Long> connIdMap = getOtnConnBrowser().getNprTlIdsByOtnNcIds(connIdSet);

		return connIdMap;
	}

	/**
	 * Resolves one connection id. One match is returned as is, and with several the one with the
	 * largest orderId wins. With no match or a browser exception, a RuntimeException is thrown.
	 * For orderIds 5, 9, 9 the first 9 is returned, because only a strictly larger id replaces the
	 * current best.
	 */
	public NetworkConnection getNetworkConnectionsByNcIds(long connectionId) {

		HashSet<Long> s = new HashSet<Long>();
		s.add(connectionId);
		NetworkConnectionBrowserResponse resp = null;

		// Collects the call, the match count and the order details into one message, logged at
		// trace on success or at error on failure.
		StringBuilder dud = new StringBuilder(200);
		dud.append("getNetworkConnectionsByNcIds(");
		dud.append(connectionId);
		dud.append(") ");

		try {
			resp = getOtnConnBrowser().getNetworkConnectionsByNcIds(s);
		} catch (Exception ee) {
			// The exception is logged and swallowed, and the null resp leads to the failure path
			// below.
			log.error("{} ** exception", dud.toString(), ee);
			resp = null;
		}

		if (resp != null) {
			List<NetworkConnection> list = resp.getConnections();
			// A null list counts as empty, so the size checks fall through to the failure path.
			if (list == null) {
				list = new ArrayList<NetworkConnection>();
			}
			dud.append("noConnectionsFound(");
			dud.append(list.size());
			dud.append(") ");

			if (list.size() == 1) {
				NetworkConnection conn = list.get(0);
				dud.append("- connection found with orderId(");
				dud.append(conn.getOrderId());
				dud.append(") orderNumber(");
				dud.append(conn.getOrderNumber());
				dud.append(")");
				if (log.isTraceEnabled()) {
					log.trace(dud.toString());
				}
				return conn;
			} else if (list.size() > 1) {
				NetworkConnection bestMatch = null;
				for (int x = 0; x < list.size(); x++) {
					if (bestMatch == null) {
						bestMatch = list.get(x);
					} else {
						NetworkConnection thisConn = list.get(x);
						if (thisConn.getOrderId() > bestMatch.getOrderId()) {
							bestMatch = thisConn;
						}
					}
				}

				if (bestMatch != null) {
					return bestMatch;
				}
			}

		}

		dud.append(" ** failed to find connection by id");
		if (log.isErrorEnabled()) {
			log.error(dud.toString());
		}
		throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
	}

	/**
	 * Returns false for null cardData. For 1830ONE models the RAGUI answer is returned at once, so
	 * the #OCS and 1830PSD rules below are not applied to them.
	 */
	public boolean isCreateTCMSupportedCards(TPData cardData) {
		boolean isSuppported = false;

		if (cardData != null) {
			log.debug("NE model: {}", cardData.getNeModel());
			if (NEResolver.is1830ONE(cardData.getNeModel())) {
				log.debug ("1830ONE - check TCM supprot via RAGUI");
				return RAGUIInfo.getInstance().isTcmSupported(cardData.neModel, cardData.neSoftwareVersion,
						cardData.cardName);
			}

			String cardName = cardData.cardName;
			// Most names match by case-insensitive equality. The 2UC400 check upper-cases the name
			// and tests it as a prefix, while the SE300, SC24T, 10AN1T and XST4T checks are
			// case-sensitive substring tests.
			if (null != cardName
					&& (cardName.toUpperCase().startsWith("2UC400") || cardName.equalsIgnoreCase("4UC400")
							|| cardName.equalsIgnoreCase("4AN400") || cardName.equalsIgnoreCase("30AN300")
							|| cardName.equalsIgnoreCase("1UX100") || cardName.equalsIgnoreCase("20AX200")
							|| cardName.equalsIgnoreCase("20UC200") || cardName.equalsIgnoreCase("20MX80")
							|| cardName.equalsIgnoreCase("20AN80") || cardName.equalsIgnoreCase("10AN400")
							|| cardName.equalsIgnoreCase("10AN1T") || cardName.equalsIgnoreCase("SC16")
							|| cardName.equalsIgnoreCase("SC96") || cardName.equalsIgnoreCase("SC48")
							|| cardName.equalsIgnoreCase("260SCX2") || cardName.equalsIgnoreCase("PSDXA")
							|| cardName.equalsIgnoreCase("PSDXD") || cardName.equalsIgnoreCase("2UX200")
							|| cardName.equalsIgnoreCase("4MX200")
							|| cardName.contains("SE300") || cardName.contains("SC24T") || cardName.contains("10AN1T")
							|| cardName.equalsIgnoreCase("8UC1T") || cardName.equalsIgnoreCase("4UC1T")
							|| cardName.equalsIgnoreCase("2UC1T") || cardName.equalsIgnoreCase("2UC1TE")
							|| cardName.equalsIgnoreCase("5MX500") || cardName.equalsIgnoreCase("2UX500")
							|| cardName.contains("XST4T") || cardName.equalsIgnoreCase("XST12T")
							|| cardName.equalsIgnoreCase("SCI48T"))) {
				isSuppported = true;
			}

		}
		// NE names ending with #OCS are always supported
		if (cardData != null && cardData.getNeName() != null && cardData.getNeName().endsWith("#OCS")) {
			isSuppported = true;
		}
		// 1830PSD cards do not support TCM at oduflex rate
		if (cardData != null && cardData.cardName != null && cardData.getNeModel() != null
				&& cardData.getNeModel().equalsIgnoreCase("1830PSD")
				&& cardData.getEffectiveRate().equalsIgnoreCase("oduflex")) {
			// This rule runs last, so an 1830PSD card at oduflex rate is unsupported even when its
			// NE name ends with #OCS.
			isSuppported = false;
		}

		return isSuppported;
	}

	/*
	 * Method which splits user label to ne and tp label using lastIndexOf
	 */
	public String[] splitUserLabel(String userLabel) {
		// tmp is the label minus a known trailing suffix and only locates the split point; the
		// substrings are cut from the full label, so the TP part keeps the suffix. For
		// NE1/TP-1/CLONE, tmp is NE1/TP-1, the split falls at index 3, and the result is NE1 and
		// TP-1/CLONE.
		String tmp = userLabel;
		if (userLabel.endsWith("/CLONE")) {
			// The suffix checks are independent, so a later match replaces an earlier one; each
			// cuts at the last occurrence of the suffix text.
			tmp = userLabel.substring(0, userLabel.lastIndexOf("/CLONE"));
		}
		if (userLabel.endsWith("/WDM")) {
			tmp = userLabel.substring(0, userLabel.lastIndexOf("/WDM"));
		}
		if (userLabel.endsWith("/SRC")) {
			tmp = userLabel.substring(0, userLabel.lastIndexOf("/SRC"));
		}
		if (userLabel.endsWith("/1")) {
			tmp = userLabel.substring(0, userLabel.lastIndexOf("/1"));
		}
		if (userLabel.endsWith("/2")) {
			tmp = userLabel.substring(0, userLabel.lastIndexOf("/2"));
		}

		// Since tmp is a prefix of userLabel, an index found in tmp is valid in userLabel. When no
		// slash is left, as with NE1/1 leaving tmp NE1, the whole label is returned with an empty
		// TP name.
		if (tmp.indexOf("/") >= 0) {
			int index = tmp.lastIndexOf('/');
			String neName = userLabel.substring(0, index);
			String tpName = userLabel.substring(index + 1, userLabel.length());
			String[] neNameTpName = { neName, tpName };
			return neNameTpName;
		}

		// if "/" not found
		// return existing userLabel and empty tpName
		String[] neNameTpName = { userLabel, "" };
		return neNameTpName;

	}

	/**
	 * Tries the group lookup first and returns the whole list when it holds at least one
	 * connection; otherwise the group id is reused as a connection id. An exception from that
	 * second call is not caught here, and an empty result throws the same RuntimeException as the
	 * id lookup, logged only at trace.
	 */
	public List<NetworkConnection> getNetworkConnectionsByNcGroupIds(long connectiongroupId) {
		HashSet<Long> s = new HashSet<Long>();
		s.add(connectiongroupId);
		NetworkConnectionBrowserResponse resp = null;

		StringBuilder dud = new StringBuilder(200);
		dud.append("getNetworkConnectionsByNcGroupIds(");
		dud.append(connectiongroupId);
		dud.append(") ");

		try {
			resp = getOtnConnBrowser().getNetworkConnectionsByNcGroupId(connectiongroupId);
		} catch (Exception ee) {
			log.error("{} ** exception", dud.toString(), ee);
			resp = null;
		}

		// fall back to a lookup by connection id
		if (resp == null || resp.getConnections() == null || resp.getConnections().size() == 0) {
			resp = getOtnConnBrowser().getNetworkConnectionsByNcIds(s);
		}

		if (resp != null) {
			List<NetworkConnection> list = resp.getConnections();
			if (list == null) {
				list = new ArrayList<NetworkConnection>();
			}
			if (list.size() >= 1) {

				return list;

			}

		}

		dud.append(" ** failed to find connection by id");
		if (log.isTraceEnabled()) {
			log.trace(dud.toString());
		}
		throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");

	}

}
