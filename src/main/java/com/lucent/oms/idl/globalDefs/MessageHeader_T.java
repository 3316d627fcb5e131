/*
 * Header passed first to most server operations. It can be filled through its public fields after
 * the no-arg constructor, or assembled with the nested Builder. The Builder collects values in its
 * own private fields, and build() hands them to the private constructor. Fields that are never set
 * stay null, or 0 for refNum. additionalInfo can be set only through the Builder and read only
 * through getAdditionalInfo.
 */
package com.lucent.oms.idl.globalDefs;

import java.util.Map;

/**
 * Header sent with every request to the servers: who asks (uid, origin host, interface), the
 * request reference number and the process path, the NAD string and any additional information.
 */
public final class MessageHeader_T {

	public String origin;
	public String interfaceName;
	public long refNum;
	public String uid;
	public String processPath;
	public String nadString;
	private Map<String, Object> additionalInfo;

	public MessageHeader_T() {
	}

	/**
	 * Takes the builder's values as they are when build() runs, so later setter calls do not
	 * change this header. The map is shared by reference, not copied.
	 */
	private MessageHeader_T(Builder builder) {
		origin = builder.origin;
		interfaceName = builder.interfaceName;
		refNum = builder.refNum;
		uid = builder.uid;
		processPath = builder.processPath;
		nadString = builder.nadString;
		additionalInfo = builder.additionalInfo;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Returns the stored map itself, so entry changes affect this header and every header built
	 * from the same map. It returns null after the no-arg constructor.
	 */
	public Map<String, Object> getAdditionalInfo() {
		return additionalInfo;
	}

	/**
	 * Each setter stores its argument and returns this, so calls chain. build() can be called
	 * repeatedly, and each call yields a new header.
	 */
	public static class Builder {
		private String origin;
		private String interfaceName;
		private long refNum;
		private String uid;
		private String processPath;
		private String nadString;
		private Map<String, Object> additionalInfo;

		public Builder origin(String origin) {
			this.origin = origin;
			return this;
		}

		public Builder interfaceName(String interfaceName) {
			this.interfaceName = interfaceName;
			return this;
		}

		public Builder refNum(long refNum) {
			this.refNum = refNum;
			return this;
		}

		public Builder uid(String uid) {
			this.uid = uid;
			return this;
		}

		public Builder processPath(String processPath) {
			this.processPath = processPath;
			return this;
		}

		public Builder nadString(String nadString) {
			this.nadString = nadString;
			return this;
		}

		public Builder additionalInfo(Map<String, Object> additionalInfo) {
			this.additionalInfo = additionalInfo;
			return this;
		}

		public MessageHeader_T build() {
			return new MessageHeader_T(this);
		}
	}
}
