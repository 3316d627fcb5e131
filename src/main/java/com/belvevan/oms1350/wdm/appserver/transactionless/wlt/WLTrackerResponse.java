/*
 * Response object built from a request that gathers optical power measurements, an adjustment
 * result, two kinds of detail record, a Wlt2Data payload, and abort and routing flags. Apart from
 * plain accessors, it renders the working-channel power list as a fixed-width text table and
 * derives a refresh time from the details.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.wlt;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerLDPort;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltConnectionOpticalPowerDetailsDataInfo;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltOpticalPowerInfo;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltOpticalPowerMeasurements;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltViewModifyDetailsDataInfo;

import java.util.List;

public class WLTrackerResponse extends WdmResponseImpl {
	protected static final long serialVersionUID = 20140131L;

	WdmWltOpticalPowerMeasurements powerMeasurements = null;
	WLTrackerLDPort adjustmentResult = null;
	WdmWltViewModifyDetailsDataInfo detailsDataInfo = null;
	WdmWltConnectionOpticalPowerDetailsDataInfo details = null;
	/**
	 * Set by callers and kept separate from the completion status that isFailed reads.
	 */
	boolean isAbort = false;

	/**
	 * @return the isAbort
	 */
	public boolean isAbort() {
		return isAbort;
	}

	// the status is failed ?
	public boolean isFailed() {
		// Compares the completion status inherited from the parent response with the fixed value
		// 12; any other value is reported as not failed.
		return getReqCompletionStatus() == 12;
	}

	/**
	 * @param isAbort the isAbort to set
	 */
	public void setAbort(boolean isAbort) {
		this.isAbort = isAbort;
	}

	Wlt2Data wlt2Data = null;

	/**
	 * @param request
	 */
	public WLTrackerResponse(WdmRequest request) {
		super(request);
	}

	public void setPowerMeasurements(WdmWltOpticalPowerMeasurements m) {
		this.powerMeasurements = m;
	}

	public WdmWltOpticalPowerMeasurements getPowerMeasurements() {
		return this.powerMeasurements;
	}

	/**
	 * @return the adjustmentResult
	 */
	public WLTrackerLDPort getAdjustmentResult() {
		return adjustmentResult;
	}

	/**
	 * @param adjustmentResult the adjustmentResult to set
	 */
	public void setAdjustmentResult(WLTrackerLDPort adjustmentResult) {
		this.adjustmentResult = adjustmentResult;
	}

	/**
	 * @return the detailsDataInfo
	 */
	public WdmWltViewModifyDetailsDataInfo getDetailsDataInfo() {
		return detailsDataInfo;
	}

	/**
	 * @param detailsDataInfo the detailsDataInfo to set
	 */
	public void setDetailsDataInfo(WdmWltViewModifyDetailsDataInfo detailsDataInfo) {
		this.detailsDataInfo = detailsDataInfo;
	}


	/**
	 * Builds a plain-text table of working channel powers, one row per list entry, with spaces
	 * padding each row up to the fixed widths 4, 33, 44, 56 and 64. Padding only ever adds, so a
	 * value longer than its slot pushes the later columns to the right instead of being cut.
	 */
	public String toStringTableOfMeasurements () {
		// If either the measurements or their working list is missing, a fixed message is returned
		// instead of a table, so the result is never null.
		if (getPowerMeasurements() == null) {
			return "No power measurements available";
		}

		List<WdmWltOpticalPowerInfo> list = getPowerMeasurements().getChannelPowerWorking();
		if (list == null) {
			return "No working channel power";
		}

		//PROCESS LIST
		StringBuilder buff = new StringBuilder(1000);
		buff.append("Item    Monitor Point          Measured    Expected   Deviation   Range\n");

		for (int x=0; x<list.size(); x++) {
			StringBuilder row = new StringBuilder(80);

			// Items are numbered from 1; for example, the third entry gives "3." padded to "3.  ".
			row.append(x+1);
			row.append(".");
			while (row.length() < 4) {
				row.append(" ");
			}

			// NE names longer than six characters are cut to their first five, so "ABCDEFGH"
			// becomes "ABCDE" and a six-character name is kept whole. A null name is appended by
			// StringBuilder as the text "null".
			if (list.get(x).measuredTP.neName != null && list.get(x).measuredTP.neName.length() > 6) {
				row.append(list.get(x).measuredTP.neName.substring(0, 5));
			}
			else {
				row.append(list.get(x).measuredTP.neName);
			}
			row.append("/");

			row.append(list.get(x).measuredTP.tpName);
			while (row.length() < 33) {
				row.append(" ");
			}

			row.append((list.get(x).getMeasuredPower()));
			while (row.length() < 44) {
				row.append(" ");
			}

			// A missing expected power leaves its column blank, but the padding to 56 still runs,
			// so the deviation stays aligned.
			if (list.get(x).wltExpectedPower != null) {
				row.append(list.get(x).wltExpectedPower);
			}
			while (row.length() < 56) {
				row.append(" ");
			}

			// Padding to 64 happens only when a deviation is present; without one, the row ends
			// right after column 56.
			if (list.get(x).wltExpectedPowerDeviation != null) {
				row.append(list.get(x).wltExpectedPowerDeviation);
				while (row.length() < 64) {
					row.append(" ");
				}
			}

			row.append("\n");
			buff.append(row);
		}

		return buff.toString();
	}

	public Wlt2Data getWlt2Data() {
		return wlt2Data;
	}

	public void setWlt2Data(Wlt2Data wlt2Data) {
		this.wlt2Data = wlt2Data;
	}

	/**
	 * @return the details
	 */
	public WdmWltConnectionOpticalPowerDetailsDataInfo getDetails() {
		return details;
	}

	/**
	 * @param details the details to set
	 */
	public void setDetails(WdmWltConnectionOpticalPowerDetailsDataInfo details) {
		this.details = details;
	}

	private boolean isAsonRouted = false;
	/**
	 * Routing flag stored with the response; no other method here reads it.
	 */
	public boolean isAsonRouted() {return isAsonRouted;}
	public void setAsonRouted(boolean b) { isAsonRouted = b;}
	
	/**
	 * @return last refresh time in milliseconds, or zero if no details are set
	 */
	public long lastRefreshTime() {
		if (details != null) return details.wltLastRefreshDateTimeMillis;
		
		return 0;
	}
}
