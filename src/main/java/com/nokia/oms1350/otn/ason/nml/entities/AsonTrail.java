package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmTrailLayer;
import java.util.List;
import java.util.Set;

public class AsonTrail {

	private List<Cointo> cointos;
	private Object endToEndOtnTrailId;
	private List<Object> endTptrans;
	private String excludeAnyColorName;
	private String guiLabel;
	private Integer id;
	private Snc implementedSnc;
	private String includeAnyColorName;
	private OperationalState operationalState;
	private Object protType;
	private List<AsonSbnconnends> sbnconnends;
	private Object sncpSwitchSt;
	private Set<Snc> sncs;
	private Object transportNtw;
	private WdmTrailLayer wdmTrailLayer;
	private TpTran z2endTpTran;
	private TpTran zendTpTran;
	private boolean asonAlienTrail;

	public List<Cointo> getCointos() {
		return cointos;
	}

	public Object getEndToEndOtnTrailId() {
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
