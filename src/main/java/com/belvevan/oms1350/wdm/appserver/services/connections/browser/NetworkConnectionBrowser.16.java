package com.belvevan.oms1350.wdm.appserver.services.connections.browser;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import java.util.List;
import org.slf4j.Logger;

/**
 * Orders network connection lists by the column names a client sends in the filter's "sort" value.
 */
public class NetworkConnectionBrowser implements ConnectionBrowser {

	/**
	 * Sorts the list of network connections in place according to the "sort" value of the filter. The value holds
	 * column names separated by comma; a leading "-" selects descending order.
	 * 
	 * @param filter filter holding the sort condition
	 * @param ncList connections to sort
	 * @return number of sorted elements, 0 if the list is empty or list or filter is null
	 */
	public int sortNcList(NamedFilter filter, List<NetworkConnection> ncList) {
		
		Logger lg = getGenericServiceLogger();		
		int sortedNum = 0;
		lg.debug("sortNcList() begin. Req= {}", filter);
		// A null or empty list, or a null filter, returns 0 before the sort value is read, so
		// nothing is logged on exit.
		if ((null == ncList) || ncList.isEmpty() || (null == filter)) {
			return sortedNum;
		}

		String sortingStr = "";
		String sortCondition = filter.getFilterValueString("sort");
		// Without a sort value the list is left untouched, but its size is still returned.
		if ((null != sortCondition) && (!sortCondition.isEmpty())) {
			// split drops trailing empty strings, but empty tokens in the middle, as in "a,,b",
			// remain and are skipped below.
			String[] columnNames = sortCondition.split(",");
			// Respect each sort condition in the list
			for (String columnName : columnNames) {
				// Column names are not trimmed, so " -guiLabel" does not start with "-" and sorts
				// ascending.
				if (columnName.isEmpty()) {
					continue;
				}

				if (columnName.contains("uptimeOpstate")) {
					// Descending order swaps the comparator's arguments rather than reversing the
					// result, which keeps the comparator consistent for every pair.
					if (columnName.startsWith("-")) {
						// Long.compare avoids the overflow that subtracting two large millisecond
						// values could cause.
						ncList.sort((nc1, nc2) -> Long.compare(nc2.getUptimeOpstateMs(), nc1.getUptimeOpstateMs())); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> Long.compare(nc1.getUptimeOpstateMs(), nc2.getUptimeOpstateMs())); // Asc order
					}
				} else if (columnName.contains("uptimeUas")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> Long.compare(nc2.getUptimeUasMs(), nc1.getUptimeUasMs())); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> Long.compare(nc1.getUptimeUasMs(), nc2.getUptimeUasMs())); // Asc order
					}
				} else if (columnName.contains("guiLabel")) {
					if (columnName.startsWith("-")) {
						// The values compared here and in the branches below are called as
						// receivers, so a connection whose value is null makes the sort throw
						// NullPointerException, leaving the list partly sorted.
						ncList.sort((nc1, nc2) -> (nc2.getName().compareTo(nc1.getName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getName().compareTo(nc2.getName()))); // Asc order
					}
				} else if (columnName.contains("effectiveRate")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getEffectiveRate().compareTo(nc1.getEffectiveRate()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getEffectiveRate().compareTo(nc2.getEffectiveRate()))); // Asc order
					}
				} else if (columnName.contains("alarmState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getAlmState().compareTo(nc1.getAlmState()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getAlmState().compareTo(nc2.getAlmState()))); // Asc order
					}
				} else if (columnName.contains("operationalState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getOperState().compareTo(nc1.getOperState()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getOperState().compareTo(nc2.getOperState()))); // Asc order
					}
				} else if (columnName.contains("displayProtectionType")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getDisplayProtectionTypeLabel().compareTo(nc1.getDisplayProtectionTypeLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getDisplayProtectionTypeLabel().compareTo(nc2.getDisplayProtectionTypeLabel()))); // Asc order
					}
				} else if (columnName.contains("state")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getConnectionStateLabel().compareTo(nc1.getConnectionStateLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getConnectionStateLabel().compareTo(nc2.getConnectionStateLabel()))); // Asc order
					}
				} else if (columnName.contains("stepState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getImplementationStatusLabel().compareTo(nc1.getImplementationStatusLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getImplementationStatusLabel().compareTo(nc2.getImplementationStatusLabel()))); // Asc order
					}
				} else if (columnName.contains("discrepancyString")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getAuditStateLabel().compareTo(nc1.getAuditStateLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getAuditStateLabel().compareTo(nc2.getAuditStateLabel()))); // Asc order
					}
				} else if (columnName.contains("connectionType")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getConnectionTypeLabel().compareTo(nc1.getConnectionTypeLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getConnectionTypeLabel().compareTo(nc2.getConnectionTypeLabel()))); // Asc order
					}
				} else if (columnName.contains("serviceState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getServiceStateLabel().compareTo(nc1.getServiceStateLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getServiceStateLabel().compareTo(nc2.getServiceStateLabel()))); // Asc order
					}
				} else if (columnName.contains("diversityGroupOperState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getDiversityGroupOperState().compareTo(nc1.getDiversityGroupOperState()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getDiversityGroupOperState().compareTo(nc2.getDiversityGroupOperState()))); // Asc order
					}
				} else if (columnName.contains("olcState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getOlcStateLabel().compareTo(nc1.getOlcStateLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getOlcStateLabel().compareTo(nc2.getOlcStateLabel()))); // Asc order
					}
				} else if (columnName.contains("a1NodeName")) {
					if (columnName.startsWith("-")) {
						// These comparators also dereference the A1 termination point data, so
						// that data must not be null for any connection in the list.
						ncList.sort((nc1, nc2) -> (nc2.getA1TPData().getNodeName().compareTo(nc1.getA1TPData().getNodeName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getA1TPData().getNodeName().compareTo(nc2.getA1TPData().getNodeName()))); // Asc order
					}
				} else if (columnName.contains("a1NodeName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getA1TPData().getNeName().compareTo(nc1.getA1TPData().getNeName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getA1TPData().getNeName().compareTo(nc2.getA1TPData().getNeName()))); // Asc order
					}
				} else if (columnName.contains("z1NodeName")) {
					if (columnName.startsWith("-")) {
						// The same rule applies to the Z1 termination point data.
						ncList.sort((nc1, nc2) -> (nc2.getZ1TPData().getNodeName().compareTo(nc1.getZ1TPData().getNodeName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getZ1TPData().getNodeName().compareTo(nc2.getZ1TPData().getNodeName()))); // Asc order
					}
				} else if (columnName.contains("z1NodeName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getZ1TPData().getNeName().compareTo(nc1.getZ1TPData().getNeName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getZ1TPData().getNeName().compareTo(nc2.getZ1TPData().getNeName()))); // Asc order
					}
				} else if (columnName.contains("a1PortName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getA1TPData().getTpName().compareTo(nc1.getA1TPData().getTpName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getA1TPData().getTpName().compareTo(nc2.getA1TPData().getTpName()))); // Asc order
					}
				} else if (columnName.contains("z1PortName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getZ1TPData().getTpName().compareTo(nc1.getZ1TPData().getTpName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getZ1TPData().getTpName().compareTo(nc2.getZ1TPData().getTpName()))); // Asc order
					}
				} else if (columnName.contains("accessCtrlDomain")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getAccessControlDomain().compareTo(nc1.getAccessControlDomain()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getAccessControlDomain().compareTo(nc2.getAccessControlDomain()))); // Asc order
					}
				} else if (columnName.contains("connectionAlias") && !columnName.contains("connectionAlias2")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getAlias().compareTo(nc1.getAlias()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getAlias().compareTo(nc2.getAlias()))); // Asc order
					}
				} else if (columnName.contains("connectionAlias2")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getConnectionAlias2().compareTo(nc1.getConnectionAlias2()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getConnectionAlias2().compareTo(nc2.getConnectionAlias2()))); // Asc order
					}
				} else if (columnName.contains("category")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getCategoryLabel().compareTo(nc1.getCategoryLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getCategoryLabel().compareTo(nc2.getCategoryLabel()))); // Asc order
					}
				} else if (columnName.contains("TCMEnabled")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getTcmEnabledLabel().compareTo(nc1.getTcmEnabledLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getTcmEnabledLabel().compareTo(nc2.getTcmEnabledLabel()))); // Asc order
					}
				} else if (columnName.contains("nmlASAPName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getAsapName().compareTo(nc1.getAsapName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getAsapName().compareTo(nc2.getAsapName()))); // Asc order
					}
				} else if (columnName.contains("asap")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getAlarmProfileEnabled().compareTo(nc1.getAlarmProfileEnabled()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getAlarmProfileEnabled().compareTo(nc2.getAlarmProfileEnabled()))); // Asc order
					}
				} else if (columnName.contains("serverAlmState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getServerAlmState().compareTo(nc1.getServerAlmState()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getServerAlmState().compareTo(nc2.getServerAlmState()))); // Asc order
					}
				} else if (columnName.contains("lineModeProfile")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getProfileId().compareTo(nc1.getProfileId()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getProfileId().compareTo(nc2.getProfileId()))); // Asc order
					}
				} else if (columnName.contains("provisionableWavekey")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getWaveKeyConfig().compareTo(nc1.getWaveKeyConfig()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getWaveKeyConfig().compareTo(nc2.getWaveKeyConfig()))); // Asc order
					}
				} else if (columnName.contains("reversionGroupName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getReversionGroupName().compareTo(nc1.getReversionGroupName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getReversionGroupName().compareTo(nc2.getReversionGroupName()))); // Asc order
					}
				} else if (columnName.contains("scheduledJobs")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getScheduledJobs().compareTo(nc1.getScheduledJobs()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getScheduledJobs().compareTo(nc2.getScheduledJobs()))); // Asc order
					}
				} else if (columnName.contains("diversityGroupName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getDiversityGroupName().compareTo(nc1.getDiversityGroupName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getDiversityGroupName().compareTo(nc2.getDiversityGroupName()))); // Asc order
					}
				} else if (columnName.contains("createdByUser")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getCreatedByUser().compareTo(nc1.getCreatedByUser()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getCreatedByUser().compareTo(nc2.getCreatedByUser()))); // Asc order
					}
				} else if (columnName.contains("modifiedBy")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getModifiedByUser().compareTo(nc1.getModifiedByUser()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getModifiedByUser().compareTo(nc2.getModifiedByUser()))); // Asc order
					}
				} else if (columnName.contains("receivedDate")) {
					if (columnName.startsWith("-")) {
						// Creation and modification times are compared as numbers, so the order is
						// by time value and not by any text form.
						ncList.sort((nc1, nc2) -> (Long.compare(nc2.getCreationTime(), nc1.getCreationTime()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (Long.compare(nc1.getCreationTime(), nc2.getCreationTime()))); // Asc order
					}
				} else if (columnName.contains("modifiedDate")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (Long.compare(nc2.getModificationTime(), nc1.getModificationTime()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (Long.compare(nc1.getModificationTime(), nc2.getModificationTime()))); // Asc order
					}
				} else if (columnName.contains("orderType")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getOrderTypeLabel().compareTo(nc1.getOrderTypeLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getOrderTypeLabel().compareTo(nc2.getOrderTypeLabel()))); // Asc order
					}
				} else if (columnName.contains("orderNumber")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getOrderNumber().compareTo(nc1.getOrderNumber()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getOrderNumber().compareTo(nc2.getOrderNumber()))); // Asc order
					}
				} else if (columnName.contains("labelName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getLabelName().compareTo(nc1.getLabelName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getLabelName().compareTo(nc2.getLabelName()))); // Asc order
					}
				}

			}
		}

		// Logs the whole list, so its toString runs for every element when debug is enabled.
		lg.debug("sortNcList() exit. Return {}", ncList);
		// The returned count is the list size whether or not any token matched a column.
		sortedNum = ncList.size();
		return sortedNum;
	}
}
