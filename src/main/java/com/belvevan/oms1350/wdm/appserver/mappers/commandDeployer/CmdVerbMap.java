/*
 * Names the command verbs a command deployer record can carry. Each CV_ name is paired with its
 * numeric type code, and once every pair is in place reverse() is called, so that key(code), as
 * CommandDeployerDataMapper uses it, gives the verb name shown in a row's command column. The
 * pairs are grouped by feature (connections, ports, Ethernet services, PM, ENNI, TCM, SBN) rather
 * than ordered by code, so adding a verb means searching for an unused number rather than taking
 * the last one.
 */
package com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer;

public class CmdVerbMap extends EnumTypeMap {

	public CmdVerbMap() {
			try{
			// Codes run from 0 to 117 but not contiguously: no entry in this table uses 63, 65, 68
			// to 71, 79 to 82, 95, 97, 104, 111 to 113 or 116.
			_dataMap.put("CV_DEACTIVATE_CONNECTION",5); 
			_dataMap.put("CV_BRIDGE_CONNECTION",9); 
			_dataMap.put("CV_ROLL_CONNECTION",10); 
			_dataMap.put("CV_ACTIVATE_CONNECTION",4); 
			_dataMap.put("CV_SET_USER_LABEL",11); 
			_dataMap.put("CV_CREATE_CONNECTION",2); 
			_dataMap.put("CV_DEPROVISION_PORT",1); 
			_dataMap.put("CV_PROVISION_PORT",0); 
			_dataMap.put("CV_DELETE_CONNECTION",3); 
			_dataMap.put("CV_CREATE_ACTIVATE_CONNECTION",6); 
			_dataMap.put("CV_DEACTIVATE_DELETE_CONNECTION",7);
			_dataMap.put("CV_BRIDGE_DEACTIVATE_DELETE_CONNECTION",62);
			_dataMap.put("CV_MODIFY_CONNECTION",8); 
			_dataMap.put("CV_PROTECTION_SWITCH",12); 
			_dataMap.put("CV_CREATE_ONNS",13); 
			_dataMap.put("CV_DELETE_ONNS",14); 
			_dataMap.put("CV_CREATE_EPL",15); 
			_dataMap.put("CV_MODIFY_EPL",16); 
			_dataMap.put("CV_DELETE_EPL",17); 
			_dataMap.put("CV_CREATE_VAEPL",18); 
			_dataMap.put("CV_MODIFY_VAEPL",19); 
			_dataMap.put("CV_DELETE_VAEPL",20); 
			_dataMap.put("CV_CREATE_VS",21); 
			_dataMap.put("CV_MODIFY_VS",22); 
			_dataMap.put("CV_DELETE_VS",23); 
			_dataMap.put("CV_CREATE_TRANS_LAN",24); 
			_dataMap.put("CV_MODIFY_TRANS_LAN",25); 
			_dataMap.put("CV_DELETE_TRANS_LAN",26); 
			_dataMap.put("CV_CREATE_VIRTUAL_LAN",27); 
			_dataMap.put("CV_MODIFY_VIRTUAL_LAN",28); 
			_dataMap.put("CV_DELETE_VIRTUAL_LAN",29); 
			_dataMap.put("CV_SET_TAGMODE",30); 
			_dataMap.put("CV_ADD_DEFAULT_VLANID",31); 
			_dataMap.put("CV_REMOVE_DEFAULT_VLANID",32); 
			_dataMap.put("CV_SET_PORT_ETHERNET_QOS",33); 
			_dataMap.put("CV_CREATE_VCG",34); 
			_dataMap.put("CV_DELETE_VCG",35); 
			_dataMap.put("CV_PERFORM_LOOPBACK",39); 
			_dataMap.put("CV_REGISTER_VLAN_ID",40); 
			_dataMap.put("CV_MODIFY_PGP",38); 
			_dataMap.put("CV_DELETE_PGP",37); 
			_dataMap.put("CV_CREATE_PGP",36); 
			_dataMap.put("CV_SET_ETHERNET_PORT_PARAMS",41); 
			_dataMap.put("CV_CREATE_TL",42);
			_dataMap.put("CV_DELETE_TL",43);
			_dataMap.put("CV_SET_ETHERNET_VS_PARAMS",44);
			_dataMap.put("CV_CREATE_LAG",45);
			_dataMap.put("CV_DELETE_LAG",46);
			_dataMap.put("CV_MODIFY_LAG",47);
			// LC, CPOPT and MBYN each come as an activate or create verb followed by a deactivate
			// or delete verb on consecutive codes, 48 to 53.
			_dataMap.put("CV_ACTIVATE_LC" ,48);
			_dataMap.put("CV_DEACTIVATE_LC" ,49);
			_dataMap.put("CV_CREATE_CPOPT" ,50);
			_dataMap.put("CV_DELETE_CPOPT" ,51);
			_dataMap.put("CV_CREATE_MBYN" ,52);
			_dataMap.put("CV_DELETE_MBYN" ,53);
			_dataMap.put("CV_ENABLE_PM" ,54);
			_dataMap.put("CV_DISABLE_PM" ,55);
			// The EM variants of the PM verbs use their own codes, 77 and 78, separate from 54 and
			// 55.
			_dataMap.put("CV_EM_ENABLE_PM",77);
			_dataMap.put("CV_EM_DISABLE_PM",78);
			_dataMap.put("CV_BRIDGE_SNC",56);
			_dataMap.put("CV_ROLL_SNC",57);
			_dataMap.put("CV_MODIFY_SNC",58);
			_dataMap.put("CV_PERFORM_FIBER_MAINT",67);
			_dataMap.put("CV_MODIFY_ONNS_ROLL",60);
			_dataMap.put("CV_MODIFY_ONNS_PATH",59);
			_dataMap.put("CV_MODIFY_ONNS_Alias",61);
			_dataMap.put("CV_CREATE_OUC",64);
			_dataMap.put("CV_DELETE_OUC",66);	
			_dataMap.put("CV_SETTERMMODE_PROVISION_PORT",72);
			_dataMap.put("CV_SETTERMMODE_DEPROVISION_PORT",73);
			_dataMap.put("CV_CREATE_VLAN_SERVICE",74);
			_dataMap.put("CV_MODIFY_VLAN_SERVICE",75);
			_dataMap.put("CV_DELETE_VLAN_SERVICE",76);
			_dataMap.put("CV_EM_ENABLE_PM",77);
			_dataMap.put("CV_EM_DISABLE_PM",78);  
			// ENNI
			_dataMap.put("CV_CREATE_ENNI",83);
			_dataMap.put("CV_DELETE_ENNI",84);
			_dataMap.put("CV_PROV_CNTRL_VCPATH",85);
			_dataMap.put("CV_ASSIGN_TP",87);
			_dataMap.put("CV_UNASSIGN_TP",88);
			_dataMap.put("CV_ASSIGN_STS",89);
			_dataMap.put("CV_UNASSIGN_STS",90);
			_dataMap.put("CV_REARRANGE_DEPROV_TP",93);
			_dataMap.put("CV_REARRANGE_PROV_TP",92);
			_dataMap.put("CV_DEPROV_CNTRL_VCPATH",86);
			// VLAN service register
			_dataMap.put("CV_REGISTER_VLAN_SERVICES",94);
			_dataMap.put("CV_ENTER_CRS",96);
			
			_dataMap.put("CV_MODIFY_ONNS_PATH",91);
			
			_dataMap.put("CV_MODIFY_SQUELCH",98); 
			
			_dataMap.put("CV_CREATE_PROT_SNC",99); 
			_dataMap.put("CV_DELETE_PROT_SNC",100); 
			
			_dataMap.put("CV_SET_SNC_DATA",102); 
			_dataMap.put("CV_CREATE_TP",103); 
			_dataMap.put("CV_REMOVE_TP",101);
			// TC-MIP
			_dataMap.put("CV_CREATE_TCMTP",105); 
			_dataMap.put("CV_REMOVE_TCMTP",106);		
			_dataMap.put("CV_PROV_TCMTP",107);
			
			// SBN
			_dataMap.put("CV_CREATE_SBNCONN", 108);
			_dataMap.put("CV_CHANGE_SBNCONN_STATE", 109);
			_dataMap.put("CV_DELETE_SBNCONN",110);
			// SBN automatic shutdown
			_dataMap.put("CV_CHANGE_SBNCONN_STATE_ADD4", 115);
			
			_dataMap.put("CV_GET_TP", 114);
			// The command column shows whatever name is stored here, so this entry appears as
			// Set_Ne_Parameters rather than as a CV_ name.
			_dataMap.put("Set_Ne_Parameters", 117);
			
			// Runs only after every pair has been put; an exception thrown by any put jumps to the
			// catch, and reverse() is never called.
			reverse();
			}catch(Exception e){
				// Failures are logged at debug level only and the constructor still returns,
				// keeping the entries put before the failure.
				log.debug("CmdVerbMap Failure to map key : {}",e.toString());
			}
	}
}
