/*
 * Declares thirteen yes-or-no queries, one per switching command, each keyed by the same three
 * strings: NE model, NE version and protection group type.
 */
package com.belvevan.oms1350.wdm.common.RA;

/**
 * The protection switching commands that an NE of a model and version supports on a protection
 * group of a type.
 */
public interface NECapability {

	boolean isForceMainSupported(String model, String version, String groupType);

	boolean isForceSpareSupported(String model, String version, String groupType);

	/**
	 * Ring and span forms of a switch are queried separately, so a model may support one and not
	 * the other.
	 */
	boolean isForcedSwitchRingSupported(String model, String version, String groupType);

	boolean isForcedSwitchSpanSupported(String model, String version, String groupType);

	/**
	 * The work-channel ring lockout has its own release query,
	 * isReleaseLockoutOfWorkChannelRingSupported, apart from isReleaseSupported.
	 */
	boolean isLockoutOfWorkChannelRingSupported(String model, String version, String groupType);

	boolean isLockoutProtSpanSupported(String model, String version, String groupType);

	boolean isLockoutSupported(String model, String version, String groupType);

	boolean isManualMainSupported(String model, String version, String groupType);

	boolean isManualSpareSupported(String model, String version, String groupType);

	boolean isManualSwitchRingSupported(String model, String version, String groupType);

	boolean isManualSwitchSpanSupported(String model, String version, String groupType);

	boolean isReleaseLockoutOfWorkChannelRingSupported(String model, String version, String groupType);

	boolean isReleaseSupported(String model, String version, String groupType);
}
