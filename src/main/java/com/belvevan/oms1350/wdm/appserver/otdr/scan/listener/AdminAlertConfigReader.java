package com.belvevan.oms1350.wdm.appserver.otdr.scan.listener;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads a disk usage alert of the system monitor: the event name and, per host and mount point,
 * the alert status ("Raise", "Clear", "Initial"), the disk usage and the containers concerned.
 * The entries are the objects of the first array in the alert.
 */
public class AdminAlertConfigReader {

	static final Logger LOG = LoggerFactory.getLogger(AdminAlertConfigReader.class);

	/** One host and mount point of the alert. */
	public static class EventInfo {
		private final String host;
		private final String mountPoint;
		private final String containerList;
		private final String status;
		private final String diskUsage;

		EventInfo(JsonNode n) {
			// An absent or JSON null field gives null, not ""; a number such as a disk usage of 85
			// gives "85".
			host = n.path("host").asText(null);
			mountPoint = n.path("mountPoint").asText(null);
			containerList = n.path("containerList").asText(null);
			status = n.path("status").asText(null);
			diskUsage = n.path("diskUsage").asText(null);
		}

		public String getHost() {
			return host;
		}

		public String getMountPoint() {
			return mountPoint;
		}

		public String getContainerList() {
			return containerList;
		}

		public String getStatus() {
			return status;
		}

		public String getDiskUsage() {
			return diskUsage;
		}

		@Override
		public String toString() {
			return "EventInfo[host=" + host + ", mountPoint=" + mountPoint + ", containerList=" + containerList
					+ ", status=" + status + ", diskUsage=" + diskUsage + "]";
		}
	}

	private final String event;
	private final List<EventInfo> eventInfoList = new ArrayList<EventInfo>();

	public AdminAlertConfigReader(JsonNode node) {
		event = node.path("event").asText(null);
		// Only the first child that is an array is read, whatever its field name; the break skips
		// any later array. With no array the list stays empty.
		for (Iterator<JsonNode> it = node.elements(); it.hasNext();) {
			JsonNode child = it.next();
			if (child.isArray()) {
				for (JsonNode n : child) {
					eventInfoList.add(new EventInfo(n));
				}
				break;
			}
		}
	}

	public String getEvent() {
		return event;
	}

	public List<EventInfo> getEventInfoList() {
		// The live list, not a copy.
		return eventInfoList;
	}

	public List<EventInfo> filterByMountPoint(String mountPoint) {
		// mountPoint must not be null; entries without a mount point never match.
		return eventInfoList.stream().filter(i -> mountPoint.equals(i.getMountPoint())).collect(Collectors.toList());
	}

	public void printDiskUsages() {
		for (EventInfo i : eventInfoList) {
			// Logged at debug level, so nothing appears unless debug is on for this class.
			LOG.debug("Host: {}, mount point: {}, disk usage: {}", i.getHost(), i.getMountPoint(), i.getDiskUsage());
		}
	}
}
