package com.belvevan.oms1350.wdm.appserver.helpers.connections.filters;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LinkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinkConnectionInvalidCenterChannel {

	static final Logger log = LoggerFactory.getLogger(LinkConnectionInvalidCenterChannel.class);

	// @ChannelWidth Filter Name
	static final String FILTER_SPECTRUM_WIDTH = "SpectrumWidth";
	// @ChannelWidth Filter Value
	static final String SPECTRUM_WIDTH_VALUE_375 = "spectrumwidth_375";
	// @ChannelWidth Filter Value
	static final String SPECTRUM_WIDTH_VALUE_500 = "spectrumwidth_500";
	// @ChannelWidth Filter Value
	static final String SPECTRUM_WIDTH_VALUE_625 = "spectrumwidth_625";
	// @ChannelWidth Filter Value
	static final String SPECTRUM_WIDTH_VALUE_750 = "spectrumwidth_750";
	// @ChannelWidth Filter Value
	static final String SPECTRUM_WIDTH_VALUE_875 = "spectrumwidth_875";
	// @ChannelWidth Filter Value
	static final String SPECTRUM_WIDTH_VALUE_1000 = "spectrumwidth_1000";
	// @ChannelWidth Filter Value
	static final String SPECTRUM_WIDTH_VALUE_1125 = "spectrumwidth_1125";
	// @ChannelWidth Filter Value
	static final String SPECTRUM_WIDTH_VALUE_1250 = "spectrumwidth_1250";

	StringBuilder resultDebug = new StringBuilder(1000);

	@Override
	public String toString() {
		return resultDebug.toString();
	}

	/**
	 * Valid center channel check is done for FLEXGRID connections only. Since
	 * FLEXGRID link connections will have large count of link-connections (x>700) this
	 * will be used to detect flexgrid connection.
	 * 
	 * @param lclist
	 * @return true if the list holds more than 700 link-connections
	 */
	public boolean isFlexgridConnection(List<LinkConnection> lclist) {
		// A list of 701 or more link-connections is taken as flexgrid; exactly 700 is not.
		return ((lclist != null) && (lclist.size() > 700));
	}

	/**
	 * @return the spectrum width value of the request's named filter, or null
	 */
	public String getChannelWidthFilter(ConnectionBrowserRequest req) {

		if (req != null) {
			NamedFilter filter = req.getNamedFilter();
			if (filter != null) {
				Map<String, String> map = filter.getFilterMap();
				if (map != null) {
					// Null here also covers a filter map that has no spectrum width key.
					return map.get(FILTER_SPECTRUM_WIDTH);
				}
				// else filter map is null
			}
			// else named filter is null
		}
		// else request is null

		return null;
	}

	/**
	 * First link-connection on list has OMS server (40G server-rate)
	 * 
	 * @param list is list of connections
	 * @return true if the first link-connection on list has 40gig server rate.
	 */
	public boolean hasOmsServer(List<LinkConnection> list) {
		if (list == null || list.isEmpty()) {
			return false;
		}

		LinkConnection lc = list.get(0);
		// Only the first entry is checked, and a null first entry gives false.
		if (lc != null && lc.getServerConnectionRate() == 40) {
			return true;
		}
		return false;
	}

	public boolean hasChannelWidthFilter(ConnectionBrowserRequest req) {
		return (getChannelWidthFilter(req) != null);
	}

	public boolean isChannelWidth375(ConnectionBrowserRequest req) {
		// Callers must check hasChannelWidthFilter first, because a missing filter makes this call
		// throw a NullPointerException. The same holds for the other width checks below.
		return getChannelWidthFilter(req).equals(SPECTRUM_WIDTH_VALUE_375);
	}

	public boolean isChannelWidth500(ConnectionBrowserRequest req) {
		return getChannelWidthFilter(req).equals(SPECTRUM_WIDTH_VALUE_500);
	}

	public boolean isChannelWidth625(ConnectionBrowserRequest req) {
		return getChannelWidthFilter(req).equals(SPECTRUM_WIDTH_VALUE_625);
	}

	public boolean isChannelWidth750(ConnectionBrowserRequest req) {
		return getChannelWidthFilter(req).equals(SPECTRUM_WIDTH_VALUE_750);
	}

	public boolean isChannelWidth875(ConnectionBrowserRequest req) {
		return getChannelWidthFilter(req).equals(SPECTRUM_WIDTH_VALUE_875);
	}

	public boolean isChannelWidth1000(ConnectionBrowserRequest req) {
		return getChannelWidthFilter(req).equals(SPECTRUM_WIDTH_VALUE_1000);
	}

	public boolean isChannelWidth1125(ConnectionBrowserRequest req) {
		return getChannelWidthFilter(req).equals(SPECTRUM_WIDTH_VALUE_1125);
	}

	public boolean isChannelWidth1250(ConnectionBrowserRequest req) {
		return getChannelWidthFilter(req).equals(SPECTRUM_WIDTH_VALUE_1250);
	}

	public boolean isAvailable(LinkConnection lc) {
		String availStr = lc.getAvailStr();
		// The text status is checked first, and the numeric code is the fallback when the text
		// does not match or is null.
		if (availStr != null && (availStr.equals("Available") || (availStr.equals(LinkConnection.LCS_RSV_FOR_NETWORK)) ) ) {
			return true;
		}
		// availability codes: 0 = available, 2048 = reserved for network
		return ((lc.getAvailability() == 0) || (lc.getAvailability() == 2048));
	}

	public void setInvalidCenterFrequency(LinkConnection lc) {
		lc.setLinkConnectionValidForCenterFrequency(false);
	}

	public void updateInvalidCenterChannel(ConnectionBrowserRequest req, LinkConnectionBrowserResponse response) {
		resultDebug.append(getClass().getSimpleName());
		resultDebug.append(".updateInvalidcenterFrequency() noLinkConnections=");

		List<LinkConnection> lclist = response.getLinkConnections();
		if (lclist == null)
			lclist = new ArrayList<LinkConnection>();
		resultDebug.append(lclist.size());
		resultDebug.append(" ");

		// safety against inappropriate calls
		if (!this.hasChannelWidthFilter(req)) {
			resultDebug.append(" - no spectrum width input - skipping update");
			return;
		}
		// also safety against inappropriate calls
		if (!this.isFlexgridConnection(lclist)) {
			resultDebug.append(" - not flexgrid capable - skipping update");
			return;
		}

		// channel width choice affects how many available adjacent Link
		// Connections are needed
		// for different selected spectrum widths
		resultDebug.append("channelWidth(");
		resultDebug.append(getChannelWidthFilter(req));
		resultDebug.append(") ");

		if (this.isChannelWidth375(req)) {
			// 3 before, 2 after
			resultDebug.append("n(6)*m(6.25) = 37.5  ");
			updateInvalidCenterChannel(lclist, 3, 2);
		} else if (this.isChannelWidth500(req)) {
			// 4 before, 3 after
			resultDebug.append("n(8)*m(6.25) = 50.0 ");
			updateInvalidCenterChannel(lclist, 4, 3);
		} else if (this.isChannelWidth625(req)) {
			// 5 before, 4 after
			resultDebug.append("n(10)*m(6.25) = 62.5");
			updateInvalidCenterChannel(lclist, 5, 4);
		} else if (this.isChannelWidth750(req)) {
			// 6 before, 5 after
			resultDebug.append("n(12)*m(6.25) = 75.0 ");
			updateInvalidCenterChannel(lclist, 6, 5);
		} else if (this.isChannelWidth875(req)) {
			// 7 before, 6 after
			resultDebug.append("n(14)*m(6.25) = 87.5 ");
			updateInvalidCenterChannel(lclist, 7, 6);
		} else if (this.isChannelWidth1000(req)) {
			// 8 before, 7 after
			resultDebug.append("n(16)*m(6.25) = 100 ");
			updateInvalidCenterChannel(lclist, 8, 7);
		} else if (this.isChannelWidth1125(req)) {
			// 9 before, 8 after
			resultDebug.append("n(18)*m(6.25) = 112.5 ");
			updateInvalidCenterChannel(lclist, 9, 8);
		} else if (this.isChannelWidth1250(req)) {
			// 10 before, 9 after
			resultDebug.append("n(20)*m(6.25) = 125 ");
			updateInvalidCenterChannel(lclist, 10, 9);
		} else {
			// unknown channel width - no update
			resultDebug.append("** unknown spectrum width -skipping update");
			return;
		}
	}


	/**
	 * Check each available link-connection if adjacent link-connections have sufficient number of available link-connections.
	 * @param list of link-connections
	 * @param beforeCount number of required available Link Connections before current one to fulfill the channel width requirements
	 * @param afterCount number of required available Link Connections after current one to fulfill the channel width requirements
	 */
	public void updateInvalidCenterChannel(List<LinkConnection> list, int beforeCount, int afterCount) {

		LinkConnection lc = null;
		int noOfChangedConnections = 0;
		StringBuilder changedDebug = new StringBuilder(2000);

		// Only links that are available get marked. Neighbours are only read, so marking one entry
		// never changes how another is judged.
		for (int index = 0; index < list.size(); index++) {

			lc = list.get(index);

			// Only available Link Connections are checked
			if (!isAvailable(lc))
				continue;

			// Example: with beforeCount 3, indexes 0 to 2 are always invalid because the window
			// would start before the list.
			if (index - beforeCount < 0) {
				// one of beforeCount is out of bounds (is less than the lower
				// bound)
				noOfChangedConnections++;
				setInvalidCenterFrequency(lc);
				changedDebug.append("\n LC(");
				changedDebug.append(lc.getUnitNum());
				changedDebug.append(") changed to invalid because: before count(");
				changedDebug.append(beforeCount);
				changedDebug.append(") < 0");
				continue;
			}

			// run backward for check all nodes before for complete validation
			for (int x = 1; x <= beforeCount; x++) {
				LinkConnection before = list.get(index - x);
				if (!isAvailable(before)) {
					setInvalidCenterFrequency(lc);
					// count how many center channels were invalidated for debugging purposes
					noOfChangedConnections++;
					changedDebug.append("\n LC(");
					changedDebug.append(lc.getUnitNum());
					changedDebug
							.append(") changed to invalid because: before LC");
					changedDebug.append(before.getUnitNum());
					changedDebug.append(" is ");
					changedDebug.append(before.getAvailStr());
					break;
				}
			}
			// skip the forward check for link-connections already marked invalid
			if (!lc.isLinkConnectionValidForCenterFrequency())
				continue;

			// Example: with size 800 and afterCount 2, indexes 798 and 799 are invalid.
			if (index + afterCount >= list.size()) {
				// one of aferCount is out of bounds (is greater than the list
				// size)
				noOfChangedConnections++;
				setInvalidCenterFrequency(lc);
				changedDebug.append("\n LC(");
				changedDebug.append(lc.getUnitNum());
				changedDebug
						.append(") changed to invalid because: after count(");
				changedDebug.append(afterCount);
				changedDebug.append(") > size(");
				changedDebug.append(list.size());
				changedDebug.append(") ");
				continue;
			}

			// run forward for check all nodes after for complete validation
			for (int x = 1; x <= afterCount; x++) {

				LinkConnection after = list.get(index + x);
				if (!isAvailable(after)) {
					// count how many center channels were invalidated for debugging purposes
					setInvalidCenterFrequency(lc);
					noOfChangedConnections++;
					changedDebug.append("\n LC(");
					changedDebug.append(lc.getUnitNum());
					changedDebug
							.append(") changed to invalid because: after LC");
					changedDebug.append(after.getUnitNum());
					changedDebug.append(" is ");
					changedDebug.append(after.getAvailStr());
					break;
				}
			}

		}// end for all link-connections

		resultDebug.append(" noUpdatedLinkConnections=");
		resultDebug.append(noOfChangedConnections);
		// Per-link reasons are kept only at trace level, while the count is always recorded.
		if (log.isTraceEnabled()) {
			resultDebug.append(changedDebug.toString());
		}

	}

	/**
	 * Helper method for updating the invalid center frequency values.
	 * @param req is the browser request holding the spectrum width filter
	 * @param response is the response that we modify with new set valid/invalid values.
	 */
	public static void updateAvailability(ConnectionBrowserRequest req, LinkConnectionBrowserResponse response) {

		// A new instance for each call gives a fresh resultDebug, so reports from different calls
		// never mix.
		LinkConnectionInvalidCenterChannel lcChecker = new LinkConnectionInvalidCenterChannel();
		lcChecker.updateInvalidCenterChannel(req, response);

		if (log.isDebugEnabled()) {
			log.debug(lcChecker.resultDebug.toString());
		}
	}

}
