/*
 * Lists the kinds of synchronisation as prefixed constants and gives each a name without its type
 * prefix.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum SynchronizationType {

	SynchronizationType_singleNe, SynchronizationType_ports, SynchronizationType_alarms, SynchronizationType_internalLinks, SynchronizationType_all, SynchronizationType_wdmSpecific_ProtectionGroups, SynchronizationType_wdmSpecific_CrossConnections, SynchronizationType_wdmSpecific_SubnetworkConnections, SynchronizationType_wdmSpecific_Paths, SynchronizationType_wdmSpecific_TransmissionParams, SynchronizationType_wdmSpecific_Asap, SynchronizationType_wdmSpecific_EthernetPorts, SynchronizationType_Equipments, SynchronizationType_wdmSpecific_NeClusterAssociation, SynchronizationType_ControlPlane, SynchronizationType_Supervision, SynchronizationType_neList;
	public String friendlyName() {
		// Cuts at the first underscore only, so SynchronizationType_wdmSpecific_Paths gives
		// wdmSpecific_Paths and SynchronizationType_all gives all.
		return name().substring(name().indexOf('_') + 1);
	}
}
