/*
 * Identifies one object by a long id and five strings. RequestManager_IOperations passes single
 * instances or arrays of these for termination points, managed elements, protection groups and
 * SNCs, and ProtSwitchInfo_T holds one as activeTpRef.
 */
package com.lucent.oms.idl.globalDefs;

public final class ObjectReference_T {

	public long objectId;
	public String userLabel;
	public String nativeName;
	public String relativeName;
	public String displayName;
	public String interfaceName;

	public ObjectReference_T() {
	}

	public ObjectReference_T(long objectId, String userLabel, String nativeName, String relativeName,
			String displayName, String interfaceName) {
		this.objectId = objectId;
		this.userLabel = userLabel;
		this.nativeName = nativeName;
		this.relativeName = relativeName;
		this.displayName = displayName;
		this.interfaceName = interfaceName;
	}
}
