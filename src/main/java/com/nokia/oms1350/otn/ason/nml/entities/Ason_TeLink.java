/*
 * Entity over ASON_TELINK keyed by TELINKID. Its bundling rule is read by subquery from
 * ASON_TELINK_VIEW at load time and is read-only. The OSPF adjacency is transient and never
 * loaded.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.GmplsOspfAdjacency;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import org.hibernate.annotations.Formula;

@Entity
@Table(name = "ASON_TELINK")
public class Ason_TeLink {
	@Id
	@Column(name = "TELINKID")
	private Integer id;
	@Formula("(SELECT v.BUNDLINGRULE FROM ASON_TELINK_VIEW v WHERE v.TELINKID = TELINKID)")
	private String bundlingRule;
	@Transient
	private GmplsOspfAdjacency gmplsOspfAdjacency;

	public String getBundlingRule() {
		return bundlingRule;
	}

	public GmplsOspfAdjacency getGmplsOspfAdjacency() {
		return gmplsOspfAdjacency;
	}
}
