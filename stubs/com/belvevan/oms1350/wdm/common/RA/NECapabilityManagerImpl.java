package com.belvevan.oms1350.wdm.common.RA;

/**
 * Stand-in for the NE capability catalogue of the routing adaptor (the switching commands each NE
 * model and version supports), which is not part of this build. It knows no NE: every NE supports
 * no protection switching command.
 */
public class NECapabilityManagerImpl {

	private static final NECapability NONE = new NECapability() {

		@Override
		public boolean isForceMainSupported(String model, String version, String groupType) {
			return false;
		}

		@Override
		public boolean isForceSpareSupported(String model, String version, String groupType) {
			return false;
		}

		@Override
		public boolean isForcedSwitchRingSupported(String model, String version, String groupType) {
			return false;
		}

		@Override
		public boolean isForcedSwitchSpanSupported(String model, String version, String groupType) {
			return false;
		}

		@Override
		public boolean isLockoutOfWorkChannelRingSupported(String model, String version, String groupType) {
			return false;
		}

		@Override
		public boolean isLockoutProtSpanSupported(String model, String version, String groupType) {
			return false;
		}

		@Override
		public boolean isLockoutSupported(String model, String version, String groupType) {
			return false;
		}

		@Override
		public boolean isManualMainSupported(String model, String version, String groupType) {
			return false;
		}

		@Override
		public boolean isManualSpareSupported(String model, String version, String groupType) {
			return false;
		}

		@Override
		public boolean isManualSwitchRingSupported(String model, String version, String groupType) {
			return false;
		}

		@Override
		public boolean isManualSwitchSpanSupported(String model, String version, String groupType) {
			return false;
		}

		@Override
		public boolean isReleaseLockoutOfWorkChannelRingSupported(String model, String version, String groupType) {
			return false;
		}

		@Override
		public boolean isReleaseSupported(String model, String version, String groupType) {
			return false;
		}
	};

	public NECapability getNEManager(String model, String version, String type) {
		return NONE;
	}
}
