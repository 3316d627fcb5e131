/*
 * Maps a row of OTN_SLICEID_ASSIGNED_OBJECTS and gives three named queries to find rows by slice,
 * by entity type and id, or by all three values. The last query names every key column, so it
 * matches at most one row. With several @Id fields and no separate id class, Hibernate treats the
 * entity instance itself as its identifier, and the setters fill those parts before a row is
 * saved.
 */
package com.nokia.oms1350.otn.entities;

import java.io.Serializable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

/** One object (entity type and id) assigned to a network slice; the three values together are the key. */
@Entity
@Table(name = "OTN_SLICEID_ASSIGNED_OBJECTS")
@NamedQueries({
		@NamedQuery(name = "OtnSliceIdAssignedObjects.findBySliceId",
				query = "from OtnSliceIdAssignedObjects o where o.sliceid = :sliceid"),
		@NamedQuery(name = "OtnSliceIdAssignedObjects.findByObjectDetails",
				query = "from OtnSliceIdAssignedObjects o where o.entitytype = :entitytype and o.entityid = :entityid"),
		@NamedQuery(name = "OtnSliceIdAssignedObjects.findBySliceIdAndObjectDetails",
				query = "from OtnSliceIdAssignedObjects o where o.sliceid = :sliceid and o.entitytype = :entitytype"
						+ " and o.entityid = :entityid") })
public class OtnSliceIdAssignedObjects implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "ENTITYID")
	private Long entityid;
	@Id
	@Column(name = "ENTITYTYPE")
	private Integer entitytype;
	@Id
	@Column(name = "SLICEID")
	private String sliceid;

	public void setEntityid(Long entityid) {
		this.entityid = entityid;
	}

	public void setEntitytype(Integer entitytype) {
		this.entitytype = entitytype;
	}

	public void setSliceid(String sliceid) {
		this.sliceid = sliceid;
	}
}
