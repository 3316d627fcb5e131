/*
 * Maps network elements to NeObject DTOs. The single-element mapData fills the common fields and
 * turns numeric codes into enum names through getNeSubtype, getNewNeCommsState and the
 * administrative status. It then passes the item to mapEnhancedData. There, a full NetworkElement
 * supplies the extended fields directly. Any other element is looked up in the NE cache, and a
 * failed lookup is only logged. The two getCommState overloads turn either an integer code or a
 * CommunicationState into a Wdm_CommsState, falling back to CS_UNKNOWN.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_CommsState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ManagementType;
import com.belvevan.oms1350.wdm.rest.model.NeObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.common.NEObjectHelperInterface;
import com.nokia.nfmt.npr.nodestate.CommunicationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AdministrationStatus;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NeSubtype;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component("NeObjectHelper")
public class NEObjectHelper extends BaseObjectHelper implements NEObjectHelperInterface {
	/**
	 * Each element goes through the BasicNetworkElement overload, and mapEnhancedData later
	 * detects NetworkElement instances with instanceof. The output keeps the input order.
	 */
	public List<NeObject> mapData(List<NetworkElement> inList) {
		List<NeObject> newItems = new ArrayList<>();
		for (NetworkElement itemIn : inList) {
			NeObject item = mapData(itemIn);
			newItems.add(item);
		}
		return (newItems);
	}

	@Override
	public List<NeObject> mapDataFromBasicNetworkElement(List<BasicNetworkElement> inList) {
		List<NeObject> newItems = new ArrayList<>();
		for (BasicNetworkElement itemIn : inList) {
			NeObject item = mapData(itemIn);
			newItems.add(item);
		}
		return (newItems);
	}

	public NeObject mapData(BasicNetworkElement itemIn) {
		NeObject newItem = new NeObject();

		// Only a config status of exactly 1 yields RemoveFromService; 0 and every other value
		// yield Installed.
		String status = Long.toString(itemIn.getConfignestatus());
		AdministrationStatus administrationStatus;
		if (status.equals("1"))// RemoveFromService to be set only for status values 1
			administrationStatus = AdministrationStatus.RemoveFromService;
		else
			administrationStatus = AdministrationStatus.Installed;
		newItem.setId(Long.toString(itemIn.getId()));
		// The key is computed only after setId, so the item passed in already carries its id.
		newItem.setKey(getKey(newItem));
		newItem.setGuiLabel(itemIn.getNeName());
		newItem.setNeModel(itemIn.getNeModel());
		// The NE type starts out as the model and can be replaced by the cached type in
		// mapEnhancedData.
		newItem.setNeType(newItem.getNeModel());
		newItem.setNeName(newItem.getGuiLabel());
		newItem.setNeId(newItem.getId());
		newItem.setNprNeId(Long.toString(itemIn.getNprNodeId()));
		// getNprComposite node name GUI Label.
		newItem.setCompositeNodeName(itemIn.getNprNodeName());
		newItem.setNeSubType(getNeSubtype(Long.toString(itemIn.getNeSubType())));
		newItem.setNewNeCommState(getNewNeCommsState(Long.toString(itemIn.getNewNeCommState())));
		newItem.setAdministrationStatus(getAdministrationStatus(administrationStatus));
		newItem.setNadString(itemIn.getAccessControlDomain());

		newItem = mapEnhancedData(itemIn, newItem);

		return (newItem);
	}

	/**
	 * Returns the enum name: RemoveFromService for that value and Installed for every other value.
	 */
	private String getAdministrationStatus(AdministrationStatus administrationStatus) {
		AdministrationStatus adminstatus = AdministrationStatus.Installed;// default value
		switch (administrationStatus) {
		case Installed:
			adminstatus = AdministrationStatus.Installed;
			break;
		case RemoveFromService:
			adminstatus = AdministrationStatus.RemoveFromService;
			break;
		default:
			adminstatus = AdministrationStatus.Installed;
		}
		return adminstatus.name();
	}

	/**
	 * Mutates and returns the same NeObject that was passed in.
	 */
	public NeObject mapEnhancedData(BasicNetworkElement itemIn_basicNe, NeObject newItem) {
		// if we have an ne from the CN we have many more data fields
		if (itemIn_basicNe instanceof NetworkElement) {
			NetworkElement itemIn = (NetworkElement) itemIn_basicNe;

			/// extended NE data ...
			newItem.setSwVersion(itemIn.getSwVersion());
			newItem.setActivityState(NetworkElement.getActivityStateStr(itemIn.getActivityState()));
			newItem.setCommsStatus(getCommState(Integer.toString(itemIn.getCommState())).toString());
			newItem.setManagementType(getManagementType(Integer.toString(itemIn.getManagementType())).toString());
			newItem.setConfigDownloadStatus(NetworkElement.getConfigDownloadStr(itemIn.getConfigDownload()));
			newItem.setAdditionalInfo(itemIn.getAdditionalInfo());
			newItem.setControllerModel(itemIn.getControllerModel());
			newItem.setControllerName(itemIn.getControllerName());
			newItem.setControllerSwVersion(itemIn.getControllerSWVersion());
		} else {
			// use NE cache if it is of correct type
			try {
				// The id is narrowed to int for the cache lookup. Any exception is caught and
				// logged at info level. Fields set before the failure stay set, and the rest keep
				// what mapData gave them, such as the NE type equal to the model.
				Oms1350NE omsNe = getOms1350NeFromOtnNeId(itemIn_basicNe.getId().intValue());
				newItem.setSwVersion(omsNe.getVersion());
				newItem.setNeType(omsNe.getNeType());
				CommunicationState commState = omsNe.getNewCommunicationState();
				newItem.setCommsStatus(getCommState(commState).toString());
			} catch (Exception e) {
				getLogger().info("NeObjectHelper: can't get Oms1350Ne from cache = {}", itemIn_basicNe.getId());

			}

		}

		return newItem;
	}

	/**
	 * Returns NMT_UNKNOWN when the text is not a number or from_int returns null. Only
	 * NumberFormatException is caught.
	 */
	public Wdm_ManagementType getManagementType(String managementType) {
		Wdm_ManagementType guiEnum = null;

		try {
			Integer intVal = Integer.parseInt(managementType);
			guiEnum = Wdm_ManagementType.from_int(intVal);
		} catch (NumberFormatException nfe) {
		}

		if (guiEnum == null) {
			guiEnum = Wdm_ManagementType.NMT_UNKNOWN;
		}
		return guiEnum;
	}

	/**
	 * Follows the same rules as getManagementType: text that is not a number, or a code with no
	 * match, gives CS_UNKNOWN.
	 */
	public Wdm_CommsState getCommState(String commState) {
		Wdm_CommsState guiEnum = null;

		try {
			Integer intVal = Integer.parseInt(commState);
			guiEnum = Wdm_CommsState.from_int(intVal);
		} catch (NumberFormatException nfe) {
		}
		if (guiEnum == null) {
			guiEnum = Wdm_CommsState.CS_UNKNOWN;
		}
		return guiEnum;
	}

	/**
	 * The codes "0" to "4" map to repeater, notRepeater, notMeaningful, dge and filterlessDge, so
	 * "3" gives the dge name. null and any other text give notMeaningful.
	 */
	public String getNeSubtype(String neSubtype) {
		String ne_subtype = NeSubtype.NeSubtype_notMeaningful.name();
		if ((neSubtype == null) || (neSubtype == ""))
			return ne_subtype;

		switch (neSubtype) {
		case "0":
			ne_subtype = NeSubtype.NeSubtype_repeater.name();
			break;
		case "1":
			ne_subtype = NeSubtype.NeSubtype_notRepeater.name();
			break;
		case "2":
			ne_subtype = NeSubtype.NeSubtype_notMeaningful.name();
			break;
		case "3":
			ne_subtype = NeSubtype.NeSubtype_dge.name();
			break;
		case "4":
			ne_subtype = NeSubtype.NeSubtype_filterlessDge.name();
			break;
		default:
			ne_subtype = NeSubtype.NeSubtype_notMeaningful.name();
		}
		return ne_subtype;
	}

	/**
	 * The codes "0" to "4" map to UNKNOWN, UP, DOWN, PARTIAL and NA, so "2" gives the DOWN name.
	 * null and any other text give UNKNOWN.
	 */
	public String getNewNeCommsState(String newNeCommsState) {

		String new_NeCommsState = CommunicationState.COMMUNICATION_STATE_UNKNOWN.name();
		if ((newNeCommsState == null) || (newNeCommsState == ""))
			return new_NeCommsState;

		switch (newNeCommsState) {
		case "0":
			new_NeCommsState = CommunicationState.COMMUNICATION_STATE_UNKNOWN.name();
			break;
		case "1":
			new_NeCommsState = CommunicationState.COMMUNICATION_STATE_UP.name();
			break;
		case "2":
			new_NeCommsState = CommunicationState.COMMUNICATION_STATE_DOWN.name();
			break;
		case "3":
			new_NeCommsState = CommunicationState.COMMUNICATION_STATE_PARTIAL.name();
			break;
		case "4":
			new_NeCommsState = CommunicationState.COMMUNICATION_STATE_NA.name();
			break;
		default:
			new_NeCommsState = CommunicationState.COMMUNICATION_STATE_UNKNOWN.name();
			break;
		}
		return new_NeCommsState;
	}

	/**
	 * PARTIAL and DOWN both become CS_DOWN, and UP becomes CS_UP. UNKNOWN, NA and any other value
	 * become CS_UNKNOWN.
	 */
	public Wdm_CommsState getCommState(CommunicationState commState) {
		Wdm_CommsState guiEnum = null;
		switch (commState) {
		case COMMUNICATION_STATE_UP:
			guiEnum = Wdm_CommsState.CS_UP;
			break;
		case COMMUNICATION_STATE_PARTIAL:
		case COMMUNICATION_STATE_DOWN:
			guiEnum = Wdm_CommsState.CS_DOWN;
			break;
		case COMMUNICATION_STATE_UNKNOWN:
			guiEnum = Wdm_CommsState.CS_UNKNOWN;
			break;
		default:
			guiEnum = Wdm_CommsState.CS_UNKNOWN;
		}

		if (guiEnum == null) {
			guiEnum = Wdm_CommsState.CS_UNKNOWN;
		}
		return guiEnum;
	}

}
