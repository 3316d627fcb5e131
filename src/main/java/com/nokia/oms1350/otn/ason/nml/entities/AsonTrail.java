package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmTrailLayer;
import java.util.List;
import java.util.Set;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

@Entity
@Table(name = "ASON_TRAIL")
public class AsonTrail {

	@Transient
	private List<Cointo> cointos;
	/**
	 * Persisted columns are only this one, USERLABEL, TRAILID, the two color names, WDMTRAILLAYER
	 * and the ROUTEID join.
	 */
	@Column(name = "ENDTOENDOTNTRAILID")
	private Integer endToEndOtnTrailId;
	@Transient
	private List<Object> endTptrans;
	@Column(name = "EXCLUDEANYCOLORNAME")
	private String excludeAnyColorName;
	@Column(name = "USERLABEL")
	private String guiLabel;
	@Id
	@Column(name = "TRAILID")
	private Integer id;
	@Transient
	private Snc implementedSnc;
	@Column(name = "INCLUDEANYCOLORNAME")
	private String includeAnyColorName;
	@Transient
	private OperationalState operationalState;
	@Transient
	private Object protType;
	/**
	 * LAZY: loading a trail does not read ASON_ROUTE. The route is fetched on first access, which
	 * needs an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROUTEID")
	private AsonRoute route;
	@Transient
	private List<AsonSbnconnends> sbnconnends;
	@Transient
	private Object sncpSwitchSt;
	@Transient
	private Set<Snc> sncs;
	@Transient
	private Object transportNtw;
	@Column(name = "WDMTRAILLAYER")
	private WdmTrailLayer wdmTrailLayer;
	@Transient
	private TpTran z2endTpTran;
	@Transient
	private TpTran zendTpTran;
	/**
	 * Transient primitive; it reads false unless some other code assigns it.
	 */
	@Transient
	private boolean asonAlienTrail;

	public List<Cointo> getCointos() {
		return cointos;
	}

	public Integer getEndToEndOtnTrailId() {
		return endToEndOtnTrailId;
	}

	public List<Object> getEndTptrans() {
		return endTptrans;
	}

	public String getExcludeAnyColorName() {
		return excludeAnyColorName;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public Snc getImplementedSnc() {
		return implementedSnc;
	}

	public String getIncludeAnyColorName() {
		return includeAnyColorName;
	}

	public OperationalState getOperationalState() {
		return operationalState;
	}

	public Object getProtType() {
		return protType;
	}

	public List<AsonSbnconnends> getSbnconnends() {
		return sbnconnends;
	}

	public Object getSncpSwitchSt() {
		return sncpSwitchSt;
	}

	public Set<Snc> getSncs() {
		return sncs;
	}

	public Object getTransportNtw() {
		return transportNtw;
	}

	public WdmTrailLayer getWdmTrailLayer() {
		return wdmTrailLayer;
	}

	public TpTran getZ2endTpTran() {
		return z2endTpTran;
	}

	public TpTran getZendTpTran() {
		return zendTpTran;
	}

	public boolean isAsonAlienTrail() {
		return asonAlienTrail;
	}
}
