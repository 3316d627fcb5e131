/*
 * Maps an ASON_SRG row with its label, probability and type, and carries further fields that JPA
 * does not store. The JsonAlias names let incoming JSON use userLabel, comment, prob and type for
 * these fields, alongside the field names.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.SrgProb;
import com.nokia.oms1350.otn.ason.nml.entities.enums.SrgType;

import com.fasterxml.jackson.annotation.JsonAlias;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

@Entity
@Table(name = "ASON_SRG")
public class SharedRiskGroup {

	@JsonAlias("userLabel")
	@Column(name = "USERLABEL")
	private String guiLabel;
	@Id
	@Column(name = "SRGID")
	private Integer id;
	/**
	 * Transient like srgDomId and the a and z sites: it can be set from JSON but is never saved.
	 */
	@JsonAlias("comment")
	@Transient
	private String srgComment;
	@Transient
	private Integer srgDomId;
	/**
	 * Kept as the constant name, so SRGPROBABILITY holds the text of an SrgProb constant.
	 */
	@JsonAlias("prob")
	@Enumerated(EnumType.STRING)
	@Column(name = "SRGPROBABILITY")
	private SrgProb srgProbability;
	@JsonAlias("type")
	@Column(name = "SRGTYPE")
	private SrgType srgType;
	@Transient
	private String aSite;
	@Transient
	private String zSite;

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public String getSrgComment() {
		return srgComment;
	}

	public SrgProb getSrgProbability() {
		return srgProbability;
	}

	public SrgType getSrgType() {
		return srgType;
	}

	public String getaSite() {
		return aSite;
	}

	public String getzSite() {
		return zSite;
	}

	public void setGuiLabel(String guiLabel) {
		this.guiLabel = guiLabel;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setSrgComment(String srgComment) {
		this.srgComment = srgComment;
	}

	public void setSrgDomId(Integer srgDomId) {
		this.srgDomId = srgDomId;
	}

	public void setSrgProbability(SrgProb srgProbability) {
		this.srgProbability = srgProbability;
	}

	public void setSrgType(SrgType srgType) {
		this.srgType = srgType;
	}

	public void setaSite(String aSite) {
		this.aSite = aSite;
	}

	public void setzSite(String zSite) {
		this.zSite = zSite;
	}
}
