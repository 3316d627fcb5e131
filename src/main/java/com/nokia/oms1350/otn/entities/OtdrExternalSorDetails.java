/*
 * Maps OTDREXTERNALSORDETAILS rows, written from Java through setters only. Reads go through the
 * named query, which returns nine-column Object[] rows rather than entities. The select-list order
 * fixes each value's array index. The query takes a connection id and the uploadedOn string and
 * lists that connection's uploads newest first by upload time.
 */
package com.nokia.oms1350.otn.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.util.Date;

/** A SOR file uploaded from outside: on a port of a connection, or by the administrator (connection 0). */
@Entity
@Table(name = "OTDREXTERNALSORDETAILS")
@NamedQuery(name = "OtdrExternalSorDetails.findSorDataByConnectionIdanduploadedOn", query = "select connectionId, portName, otdrPortName, "
		+ "direction, sorfileName, uploadtime, sorScanType, uploadedOn, filetype from OtdrExternalSorDetails "
		+ "where connectionId = :id and uploadedOn = :uploadedOn order by uploadtime desc")
public class OtdrExternalSorDetails {

	/**
	 * IDENTITY lets the database assign the id during the insert, so Hibernate runs the insert as
	 * soon as the entity is persisted in order to learn the key.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Long id;
	@Column(name = "CONNECTIONID")
	private Integer connectionId;
	@Column(name = "CONNECTIONTYPE")
	private Integer connectionType;
	@Column(name = "DIRECTION")
	private String direction;
	@Column(name = "ENDOFFIBER")
	private Double endOfFiber;
	@Column(name = "FILETYPE")
	private String filetype;
	@Column(name = "OTDRPORTNAME")
	private String otdrPortName;
	@Column(name = "PORTNAME")
	private String portName;
	@Column(name = "SORSCANTYPE")
	private String sorScanType;
	@Column(name = "SORFILENAME")
	private String sorfileName;
	/**
	 * A plain string compared by equality in the query, so the exact value written here is what a
	 * later lookup must pass as :uploadedOn.
	 */
	@Column(name = "UPLOADEDON")
	private String uploadedOn;
	/**
	 * TIMESTAMP keeps both the date and the time of day, which the query's newest-first ordering
	 * relies on.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "UPLOADTIME")
	private Date uploadtime;

	public void setConnectionId(Integer connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionType(Integer connectionType) {
		this.connectionType = connectionType;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setEndOfFiber(Double endOfFiber) {
		this.endOfFiber = endOfFiber;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public void setOtdrPortName(String otdrPortName) {
		this.otdrPortName = otdrPortName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setSorScanType(String sorScanType) {
		this.sorScanType = sorScanType;
	}

	public void setSorfileName(String sorfileName) {
		this.sorfileName = sorfileName;
	}

	public void setUploadedOn(String uploadedOn) {
		this.uploadedOn = uploadedOn;
	}

	public void setUploadtime(Date uploadtime) {
		this.uploadtime = uploadtime;
	}
}
