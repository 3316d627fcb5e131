package com.belvevan.oms1350.model.deser.FaultEventChannel;

/**
 * Source identification referenced from CommonEventDetails_M.
 */
public class EventSource_M {

	public int managerId;
	public int elementId;
	/**
	 * Both names default to empty; the full constructor can still set them to null.
	 */
	public String sourceName1 = "";
	public String sourceName2 = "";
	public int sourceId;

	/**
	 * @return the managerId
	 */
	public int getManagerId() {
		return managerId;
	}

	/**
	 * @param managerId
	 *            the managerId to set
	 */
	public void setManagerId(final int managerId) {
		this.managerId = managerId;
	}

	/**
	 * @return the elementId
	 */
	public int getElementId() {
		return elementId;
	}

	/**
	 * @param elementId
	 *            the elementId to set
	 */
	public void setElementId(final int elementId) {
		this.elementId = elementId;
	}

	/**
	 * @return the sourceName1
	 */
	public String getSourceName1() {
		return sourceName1;
	}

	/**
	 * @param sourceName1
	 *            the sourceName1 to set
	 */
	public void setSourceName1(final String sourceName1) {
		this.sourceName1 = sourceName1;
	}

	/**
	 * @return the sourceName2
	 */
	public String getSourceName2() {
		return sourceName2;
	}

	/**
	 * @param sourceName2
	 *            the sourceName2 to set
	 */
	public void setSourceName2(final String sourceName2) {
		this.sourceName2 = sourceName2;
	}

	/**
	 * @return the sourceId
	 */
	public int getSourceId() {
		return sourceId;
	}

	/**
	 * @param sourceId
	 *            the sourceId to set
	 */
	public void setSourceId(final int sourceId) {
		this.sourceId = sourceId;
	}

	public EventSource_M(final int managerId,
			final int elementId,
			final String sourceName1,
			final String sourceName2,
			final int sourceId) {
		this.managerId = managerId;
		this.elementId = elementId;
		this.sourceName1 = sourceName1;
		this.sourceName2 = sourceName2;
		this.sourceId = sourceId;
	}

	public EventSource_M() {
	}

}
