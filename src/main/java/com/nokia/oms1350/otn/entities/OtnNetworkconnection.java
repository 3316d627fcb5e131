/*
 * Maps a NETWORKCONNECTION row keyed by connectionid, which the findOne named query looks up. Most
 * columns load under their field names; assocSFNcId and linkType name their columns explicitly,
 * and the rate and protection type go through converters. The NC components load eagerly on the
 * CONNECTIONID join. The class has getters only, so Hibernate sets the fields directly, matching
 * the @Id placed on a field.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnBoundaryLinkType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionShape;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.DisplayProtectionType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.SpectrumWidth;
import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Column;
import jakarta.persistence.Convert;
import jakarta.persistence.Converter;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import java.util.List;

/** A network connection (table NETWORKCONNECTION) with its NC components; the other lists are filled by their own readers. */
@Entity
@Table(name = "NETWORKCONNECTION")
@NamedQuery(name = "OtnNetworkconnection.findOne", query = "from OtnNetworkconnection nc where nc.connectionid = :connectionid")
public class OtnNetworkconnection {

	/**
	 * The field name differs from the column ASSOCIATEDSFNCID, so HQL queries must name
	 * assocSFNcId.
	 */
	@Column(name = "ASSOCIATEDSFNCID")
	private Long assocSFNcId;
	private Integer associatednprtlid;
	private String band;
	private ConnectionCategory connectioncategory;
	private ConnectionDirection connectiondirection;
	/**
	 * Primary key with no generator, unlike the diversity group id; the findOne query matches on
	 * it.
	 */
	@Id
	private Long connectionid;
	private ConnectionLevel connectionlevel;
	private String connectionname;
	/**
	 * Read and written through RateConverter below. A null column gives a null rate without
	 * calling ConnectionRate.fromValue.
	 */
	@Convert(converter = RateConverter.class)
	private ConnectionRate connectionrate;
	private ConnectionShape connectionshape;
	private ConnectionState connectionstate;
	private ConnectionType connectiontype;
	@Transient
	private Object containertype;
	private DisplayProtectionType displayprotectiontype;
	/** Written through the group's connection list (OtnDiversitygroup.networkconnections1). */
	@Column(name = "DIVERSITYGROUPID", insertable = false, updatable = false)
	private Long diversitygroupid;
	private String effectiverate;
	@Transient
	private List<OtnLc> lcs;
	@Column(name = "LINKTYPE")
	private ConnBoundaryLinkType linkType;
	/** Read only; fetched with the connection, as its readers use them after the session is closed. */
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumn(name = "CONNECTIONID", insertable = false, updatable = false)
	private List<OtnNccomponent> nccomponents;
	private Integer ncgidformdfy;
	private Integer ncgroupid;
	private Integer omsptrailid;
	private Integer protectionrole;
	/**
	 * Converted by the DbConverter nested in ProtectionType, not by RateConverter, so the column
	 * holds the code that converter produces.
	 */
	@Convert(converter = ProtectionType.DbConverter.class)
	private ProtectionType protectiontype;
	/**
	 * Transient, as are serviceOrders, lcs and containertype. None of them is in the table and the
	 * class has no setters, so a read fills none of them.
	 */
	@Transient
	private Long requestingConnectionId;
	private String sdhconnectionid;
	@Transient
	private List<OtnServiceorder> serviceOrders;
	private Integer serviceconnection;
	private Integer servicerate;
	/** SpectrumWidth names no width, so the stored value cannot be read into it. */
	@Transient
	private SpectrumWidth spectrumwidth;

	/** NETWORKCONNECTION keeps a rate as its own database value, not as the ordinal. */
	@Converter
	public static class RateConverter implements AttributeConverter<ConnectionRate, Integer> {
		/**
		 * Null maps to null in both directions, so a connection stored without a rate reads back
		 * with none.
		 */
		@Override
		public Integer convertToDatabaseColumn(ConnectionRate rate) {
			return rate == null ? null : rate.getOtnDbValue();
		}

		/**
		 * Must invert convertToDatabaseColumn: for any rate r,
		 * ConnectionRate.fromValue(r.getOtnDbValue()) has to give r back, or saving and reloading
		 * a connection would change its rate.
		 */
		@Override
		public ConnectionRate convertToEntityAttribute(Integer value) {
			return value == null ? null : ConnectionRate.fromValue(value);
		}
	}

	public Long getAssocSFNcId() {
		return assocSFNcId;
	}

	public Integer getAssociatednprtlid() {
		return associatednprtlid;
	}

	public String getBand() {
		return band;
	}

	public ConnectionCategory getConnectioncategory() {
		return connectioncategory;
	}

	public ConnectionDirection getConnectiondirection() {
		return connectiondirection;
	}

	public Long getConnectionid() {
		return connectionid;
	}

	public ConnectionLevel getConnectionlevel() {
		return connectionlevel;
	}

	public String getConnectionname() {
		return connectionname;
	}

	public ConnectionRate getConnectionrate() {
		return connectionrate;
	}

	public ConnectionShape getConnectionshape() {
		return connectionshape;
	}

	public ConnectionState getConnectionstate() {
		return connectionstate;
	}

	public ConnectionType getConnectiontype() {
		return connectiontype;
	}

	public Object getContainertype() {
		return containertype;
	}

	public DisplayProtectionType getDisplayprotectiontype() {
		return displayprotectiontype;
	}

	/**
	 * Gives the column as last loaded. Removing this connection from a group's networkconnections1
	 * list does not change this value in memory until the connection is read again.
	 */
	public Long getDiveristygroupid() {
		return diversitygroupid;
	}

	public String getEffectiverate() {
		return effectiverate;
	}

	public List<OtnLc> getLcs() {
		return lcs;
	}

	public ConnBoundaryLinkType getLinkType() {
		return linkType;
	}

	/**
	 * Loaded with the connection itself; an empty list means no NCCOMPONENT row carries this
	 * CONNECTIONID.
	 */
	public List<OtnNccomponent> getNccomponents() {
		return nccomponents;
	}

	public Integer getNcgidformdfy() {
		return ncgidformdfy;
	}

	public Integer getNcgroupid() {
		return ncgroupid;
	}

	public Integer getOmsptrailid() {
		return omsptrailid;
	}

	public Integer getProtectionrole() {
		return protectionrole;
	}

	public ProtectionType getProtectiontype() {
		return protectiontype;
	}

	public Long getRequestingConnectionId() {
		return requestingConnectionId;
	}

	public String getSdhconnectionid() {
		return sdhconnectionid;
	}

	public List<OtnServiceorder> getServiceOrders() {
		return serviceOrders;
	}

	public Integer getServiceconnection() {
		return serviceconnection;
	}

	public Integer getServicerate() {
		return servicerate;
	}

	public SpectrumWidth getSpectrumwidth() {
		return spectrumwidth;
	}
}
