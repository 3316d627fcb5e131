package com.nokia.oms.cmd.xos.data;

import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.math.BigDecimal;

/**
 * Data that a command carries to an adapter: an id, bit rate and encoding, and the NE the data is
 * for. Only the id is kept of the {@link OtnObject} names; the others are always null.
 */
public class TechnologyEntry implements OtnObject {

	private BigDecimal objectId;
	/**
	 * Bit rate and encoding are fixed at construction, while the id and the NE can still change.
	 */
	private final int bitRate;
	private final int encoding;
	/**
	 * 0 until set, never null.
	 */
	private long neId;
	private String neName;

	public TechnologyEntry(int id, int bitRate, int encoding) {
		// The int id is held as a BigDecimal because OtnObject ids are BigDecimal. For example, id
		// 7 gives 7.
		this.objectId = BigDecimal.valueOf(id);
		this.bitRate = bitRate;
		this.encoding = encoding;
	}

	public int getBitRate() {
		return bitRate;
	}

	public int getEncoding() {
		return encoding;
	}

	public long getNeId() {
		return neId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	@Override
	public BigDecimal getObjectId() {
		return objectId;
	}

	@Override
	public void setObjectId(BigDecimal objectId) {
		this.objectId = objectId;
	}

	@Override
	public Class<?> getObjectIdClass() {
		return BigDecimal.class;
	}

	@Override
	public String getOtnObjectName() {
		return null;
	}

	/**
	 * The name is not kept, so the value is dropped.
	 */
	@Override
	public void setOtnObjectName(String otnObjectName) {
	}

	@Override
	public String getImplementingClassName() {
		return null;
	}

	@Override
	public void setImplementingClassName(String implementingClassName) {
	}

	@Override
	public String getObjectClass() {
		return null;
	}

	@Override
	public void setObjectClass(String objectClass) {
	}
}
