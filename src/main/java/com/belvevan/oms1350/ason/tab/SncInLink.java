package com.belvevan.oms1350.ason.tab;

import com.belvevan.oms1350.wdm.appserver.helpers.ason.SncInLinkForWdm;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RouteRole;
import com.nokia.oms1350.otn.ason.nml.entities.enums.TunnelType;

/** An SNC (subnetwork connection) that uses a link, with its role in the route and the time slots and frequencies it takes there. */
public class SncInLink {

	/**
	 * Protected and without a setter, so only subclasses such as SncInLinkForWdm and classes of
	 * this package can set it.
	 */
	protected Integer trailId;
	private int id;
	private int lcid;
	private String userLabel;
	private String guiLabel;
	private RouteRole routeRole;
	private TunnelType tunnelType;
	private String timeSlots;
	private String wdmFrequency;
	private Integer mValue;
	private String startWdmNominalFrequency;
	private String endWdmNominalFrequency;
	private String startWdmCurrentFrequency;
	private String endWdmCurrentFrequency;
	private boolean l0OverlapCase;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLcid() {
		return lcid;
	}

	public void setLcid(int lcid) {
		this.lcid = lcid;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public RouteRole getRouteRole() {
		return routeRole;
	}

	public void setRouteRole(RouteRole routeRole) {
		this.routeRole = routeRole;
	}

	public TunnelType getTunnelType() {
		return tunnelType;
	}

	public void setTunnelType(TunnelType tunnelType) {
		this.tunnelType = tunnelType;
	}

	public String getTimeSlots() {
		return timeSlots;
	}

	public void setTimeSlots(String timeSlots) {
		this.timeSlots = timeSlots;
	}

	public String getWdmFrequency() {
		return wdmFrequency;
	}

	public void setWdmFrequency(String wdmFrequency) {
		this.wdmFrequency = wdmFrequency;
	}

	public Integer getmValue() {
		return mValue;
	}

	public void setmValue(Integer mValue) {
		this.mValue = mValue;
	}

	public String getStartWdmNominalFrequency() {
		return startWdmNominalFrequency;
	}

	public void setStartWdmNominalFrequency(String startWdmNominalFrequency) {
		this.startWdmNominalFrequency = startWdmNominalFrequency;
	}

	public String getEndWdmNominalFrequency() {
		return endWdmNominalFrequency;
	}

	public void setEndWdmNominalFrequency(String endWdmNominalFrequency) {
		this.endWdmNominalFrequency = endWdmNominalFrequency;
	}

	public String getStartWdmCurrentFrequency() {
		return startWdmCurrentFrequency;
	}

	public void setStartWdmCurrentFrequency(String startWdmCurrentFrequency) {
		this.startWdmCurrentFrequency = startWdmCurrentFrequency;
	}

	public String getEndWdmCurrentFrequency() {
		return endWdmCurrentFrequency;
	}

	public void setEndWdmCurrentFrequency(String endWdmCurrentFrequency) {
		this.endWdmCurrentFrequency = endWdmCurrentFrequency;
	}

	public boolean isL0OverlapCase() {
		return l0OverlapCase;
	}

	public void setL0OverlapCase(boolean l0OverlapCase) {
		this.l0OverlapCase = l0OverlapCase;
	}
	public Integer getTrailId() {
		return trailId;
	}

	/**
	 * Folds in the entry of the same SNC on the same link from the other route: when one is on the
	 * nominal and the other on the current (backup) route, the SNC uses the link on both.
	 */
	public void merge(SncInLink other) {
		// The role becomes nominal_backup only when both roles are known and differ; a null role
		// on either side leaves this role as it is, null included.
		if (other.routeRole != null && routeRole != null && other.routeRole != routeRole) {
			routeRole = RouteRole.RouteRole_nominal_backup;
		}
		// The other entry's time slots are taken only when this one has none; when both have them,
		// this entry's are kept.
		if (timeSlots == null) {
			timeSlots = other.timeSlots;
		}
	}

	/**
	 * As {@link #merge}, for the L0 (WDM) layer: the frequency of the nominal entry becomes the
	 * nominal frequency, that of the backup entry the current frequency, and the entry becomes an
	 * L0 overlap of both routes.
	 */
	public void mergeL0(SncInLinkForWdm other) {
		// Only this entry's role decides: when it is backup the other entry counts as nominal,
		// otherwise this one does, whatever the other's role.
		SncInLink nominal = routeRole == RouteRole.RouteRole_backup ? other : this;
		SncInLink current = nominal == this ? other : this;
		String nominalFrequency = nominal.wdmFrequency;
		String currentFrequency = current.wdmFrequency;
		startWdmNominalFrequency = nominalFrequency;
		endWdmNominalFrequency = nominalFrequency;
		startWdmCurrentFrequency = currentFrequency;
		endWdmCurrentFrequency = currentFrequency;
		// The role is overwritten only after both frequencies are read, since the choice of
		// nominal above depends on it. Time slots and wdmFrequency are not changed.
		routeRole = RouteRole.RouteRole_nominal_backup;
		l0OverlapCase = true;
	}

	@Override
	public String toString() {
		// Leaves out the GUI label, tunnel type, m value and the start and end frequencies.
		return "id=" + id + " lcid=" + lcid + " trailId=" + trailId + " userLabel=" + userLabel + " routeRole=" + routeRole
				+ " timeSlots=" + timeSlots + " wdmFrequency=" + wdmFrequency;
	}
}
