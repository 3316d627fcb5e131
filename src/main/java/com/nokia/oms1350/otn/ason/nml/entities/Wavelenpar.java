package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.BandIdentification;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/** The wavelength parameters of a port: its band and the mask of the channels it may use. */
@Entity
@Table(name = "ASON_WAVELENPAR")
public class Wavelenpar {

	/**
	 * Keyed by the port id: at most one row per port.
	 */
	@Id
	@Column(name = "PORTID")
	private Integer portId;
	@Column(name = "CHANNELMASK")
	private String channelMask;
	/**
	 * Stored as the constant's name, e.g. BandIdentification_lBand, not as its number.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "WDMBANDIDENT")
	private BandIdentification wdmBandIdent;

	public String getChannelMask() {
		return channelMask;
	}

	public BandIdentification getWdmBandIdent() {
		return wdmBandIdent;
	}

	/**
	 * Changes the managed entity; the mask is written on flush.
	 */
	public void setChannelMask(String channelMask) {
		this.channelMask = channelMask;
	}
}
