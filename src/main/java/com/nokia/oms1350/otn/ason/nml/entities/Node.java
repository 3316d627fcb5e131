/*
 * JPA mapping of SNML.NODE: key, user label, NAD string, a product name read by subquery, and a
 * transient NPA holder that this class never sets.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.belvevan.oms1350.ason.common.NpaAssignedLinks;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import org.hibernate.annotations.Formula;

@Entity
@Table(schema = "SNML", name = "NODE")
public class Node {

	@Column(name = "USERLABEL")
	private String guiLabel;
	@Id
	@Column(name = "NODEID")
	private Integer id;
	@Column(name = "NADSTRING")
	private String nadString;
	@Transient
	private NpaAssignedLinks nodeNpa;
	/**
	 * Same lookup as Ne.productName, but correlated on this node's own NODEID; null when
	 * ASON_NODE_VIEW has no row for it.
	 */
	@Formula("(SELECT v.PRODUCTNAME FROM ASON_NODE_VIEW v WHERE v.NODEID = NODEID)")
	private String productName;

	public String getGuiLabel() {
		return guiLabel;
	}

	public Integer getId() {
		return id;
	}

	public String getNadString() {
		return nadString;
	}

	public NpaAssignedLinks getNodeNpa() {
		return nodeNpa;
	}

	public String getProductName() {
		return productName;
	}
}
