/*
 * Describes one GPC connection as ordered lists of OchSegment, where each segment carries its end
 * NEs, ports, channel settings and the TeLink entries it crosses. The connection keeps nominal,
 * active-backup and inactive-backup segment lists for its main and spare legs, a RestorationStatus
 * per leg, and routing settings such as priority, include and exclude colours, restoration mode
 * and tunnel type. Nominal lists are built either through the add methods, which create the list
 * on first use, or by replacing the whole list through a setter.
 */
package com.nokia.nfmt.npt.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import com.nokia.gpcint.tpce.core.model.enums.ProtectionRestorationType;

import java.util.LinkedList;
import java.util.List;

/**
 * Field visibility ANY lets Jackson read and write the private fields of this outer class
 * directly; the annotation does not apply to the nested TeLink and OchSegment classes, which use
 * Jackson's default visibility.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class GpcConnectionInfo {

	/**
	 * One TeLink between an A end and a Z end: for each end an NE id, a logical NE id, a data link
	 * id and a port label, plus the link's own id and label and a port connection id.
	 */
	public static class TeLink {
		/**
		 * Logical NE ids of the two ends, kept beside aNeId and zNeId and set separately from
		 * them.
		 */
		private Long aLogicalNeId;
		private Long zLogicalNeId;

		public void setaLogicalNeId(Long aLogicalNeId) {
			this.aLogicalNeId = aLogicalNeId;
		}

		public void setzLogicalNeId(Long zLogicalNeId) {
			this.zLogicalNeId = zLogicalNeId;
		}

		/**
		 * Boxed Long ids (teLinkId, aNeId, zNeId) stay null until set, while the primitive ids
		 * (portConnid and both data link ids) default to 0, so an unset value shows as null or 0
		 * depending on the field.
		 */
		private Long teLinkId;
		private String teLinkLabel;
		private long portConnid;
		private Long aNeId;
		private long aDataLinkId;
		private String aDlPortLabel;
		private Long zNeId;
		private long zDataLinkId;
		private String zDlPortLabel;

		public Long getTeLinkId() {
			return teLinkId;
		}

		public void setTeLinkId(Long teLinkId) {
			this.teLinkId = teLinkId;
		}

		public String getTeLinkLabel() {
			return teLinkLabel;
		}

		public void setTeLinkLabel(String teLinkLabel) {
			this.teLinkLabel = teLinkLabel;
		}

		public long getPortConnid() {
			return portConnid;
		}

		public void setPortConnid(long portConnid) {
			this.portConnid = portConnid;
		}

		/**
		 * Accessor names keep the lower-case a or z end prefix, as in getaNeId and
		 * setzDlPortLabel.
		 */
		public Long getaNeId() {
			return aNeId;
		}

		public void setaNeId(Long aNeId) {
			this.aNeId = aNeId;
		}

		public long getaDataLinkId() {
			return aDataLinkId;
		}

		public void setaDataLinkId(long aDataLinkId) {
			this.aDataLinkId = aDataLinkId;
		}

		public String getaDlPortLabel() {
			return aDlPortLabel;
		}

		public void setaDlPortLabel(String aDlPortLabel) {
			this.aDlPortLabel = aDlPortLabel;
		}

		public Long getzNeId() {
			return zNeId;
		}

		public void setzNeId(Long zNeId) {
			this.zNeId = zNeId;
		}

		public long getzDataLinkId() {
			return zDataLinkId;
		}

		public void setzDataLinkId(long zDataLinkId) {
			this.zDataLinkId = zDataLinkId;
		}

		public String getzDlPortLabel() {
			return zDlPortLabel;
		}

		public void setzDlPortLabel(String zDlPortLabel) {
			this.zDlPortLabel = zDlPortLabel;
		}
	}

	/**
	 * One OchSegment between an A and a Z NE: its id and user label; for each end an NE id, a
	 * logical NE id, an ifindex and a port label; the channel with its FEC type, spacing and unit;
	 * and the ordered TeLink list it uses.
	 */
	public static class OchSegment {
		private Long aLogicalNeid;
		private Long zLogicalNeid;

		public void setaLogicalNeid(Long aLogicalNeid) {
			this.aLogicalNeid = aLogicalNeid;
		}

		public void setzLogicalNeid(Long zLogicalNeid) {
			this.zLogicalNeid = zLogicalNeid;
		}

		private Long ochId;
		private String ochUserLabel;
		private Long aneid;
		private Long zneid;
		private String aochIfindex;
		private String aochPortLabel;
		private String zochIfindex;
		private String zochPortLabel;
		private String channel;
		private String fecType;
		/**
		 * Spacing and unit are ints that read 0 until set; no unit conversion is done here.
		 */
		private int channelSpacing;
		private int channelUnit;
		/**
		 * Starts as an empty list, so addTeLink works on a new segment without setTeLinks being
		 * called first.
		 */
		private LinkedList<TeLink> teLinks = new LinkedList<>();

		public Long getOchId() {
			return ochId;
		}

		public void setOchId(Long ochId) {
			this.ochId = ochId;
		}

		public String getOchUserLabel() {
			return ochUserLabel;
		}

		public void setOchUserLabel(String ochUserLabel) {
			this.ochUserLabel = ochUserLabel;
		}

		public Long getAneid() {
			return aneid;
		}

		public void setAneid(Long aneid) {
			this.aneid = aneid;
		}

		public Long getZneid() {
			return zneid;
		}

		public void setZneid(Long zneid) {
			this.zneid = zneid;
		}

		public String getAochIfindex() {
			return aochIfindex;
		}

		public void setAochIfindex(String aochIfindex) {
			this.aochIfindex = aochIfindex;
		}

		public String getAochPortLabel() {
			return aochPortLabel;
		}

		public void setAochPortLabel(String aochPortLabel) {
			this.aochPortLabel = aochPortLabel;
		}

		public String getZochIfindex() {
			return zochIfindex;
		}

		public void setZochIfindex(String zochIfindex) {
			this.zochIfindex = zochIfindex;
		}

		public String getZochPortLabel() {
			return zochPortLabel;
		}

		public void setZochPortLabel(String zochPortLabel) {
			this.zochPortLabel = zochPortLabel;
		}

		public String getChannel() {
			return channel;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}

		public String getFecType() {
			return fecType;
		}

		public void setFecType(String fecType) {
			this.fecType = fecType;
		}

		public int getChannelSpacing() {
			return channelSpacing;
		}

		public void setChannelSpacing(int channelSpacing) {
			this.channelSpacing = channelSpacing;
		}

		public int getChannelUnit() {
			return channelUnit;
		}

		public void setChannelUnit(int channelUnit) {
			this.channelUnit = channelUnit;
		}

		public LinkedList<TeLink> getTeLinks() {
			return teLinks;
		}

		/**
		 * Stores the given list itself; after setTeLinks(null), addTeLink throws
		 * NullPointerException, because addTeLink does not recreate the list.
		 */
		public void setTeLinks(LinkedList<TeLink> teLinks) {
			this.teLinks = teLinks;
		}

		/**
		 * Appends at the end, so links keep the order in which they were added.
		 */
		public void addTeLink(TeLink v) {
			teLinks.add(v);
		}

	}
	private Long connectionId;
	private String connectionName;
	/**
	 * Backup lists have no add methods; they hold whatever list a setter, or Jackson through field
	 * access, puts there, and are null before that.
	 */
	private List<OchSegment> mainActiveBackup;
	private List<OchSegment> mainInactiveBackup;
	/**
	 * One RestorationStatus per leg, main and spare, each set independently.
	 */
	private RestorationStatus mainLegRoutingSt;
	private LinkedList<OchSegment> mainNominal;
	private List<OchSegment> spareActiveBackup;
	private RestorationStatus spareLegRoutingSt;
	private LinkedList<OchSegment> spareNominal;
	/**
	 * Boxed Long id and Boolean cluster flag can be null, unlike the primitive routing settings
	 * below.
	 */
	private String uniqueReqId;
	private String activePathtype;
	private Boolean cluster;

	/**
	 * Creates the list on the first call, so getMainNominal returns null until this method or
	 * setMainNominal has run; for example, calls with s1 and then s2 leave mainNominal as [s1,
	 * s2].
	 */
	public void addMainNominal(OchSegment ochSegment) {
		if (mainNominal == null) {
			mainNominal = new LinkedList<>();
		}
		mainNominal.add(ochSegment);
	}

	/**
	 * Same lazy creation and append order as addMainNominal, applied to the spare leg.
	 */
	public void addSpareNominal(OchSegment ochSegment) {
		if (spareNominal == null) {
			spareNominal = new LinkedList<>();
		}
		spareNominal.add(ochSegment);
	}

	public Long getConnectionId() {
		return connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public List<OchSegment> getMainActiveBackup() {
		return mainActiveBackup;
	}

	public List<OchSegment> getMainInactiveBackup() {
		return mainInactiveBackup;
	}

	public RestorationStatus getMainLegRoutingSt() {
		return mainLegRoutingSt;
	}

	public LinkedList<OchSegment> getMainNominal() {
		return mainNominal;
	}

	public List<OchSegment> getSpareActiveBackup() {
		return spareActiveBackup;
	}

	public RestorationStatus getSpareLegRoutingSt() {
		return spareLegRoutingSt;
	}

	public LinkedList<OchSegment> getSpareNominal() {
		return spareNominal;
	}

	public String getUniqueReqId() {
		return uniqueReqId;
	}

	public void setActivePathtype(String activePathtype) {
		this.activePathtype = activePathtype;
	}

	public void setCluster(Boolean cluster) {
		this.cluster = cluster;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	public void setMainActiveBackup(List<OchSegment> mainActiveBackup) {
		this.mainActiveBackup = mainActiveBackup;
	}

	/**
	 * Stores the given list itself, so later addMainNominal calls append to that same list; a null
	 * argument makes the next add start a new one.
	 */
	public void setMainNominal(LinkedList<OchSegment> mainNominal) {
		this.mainNominal = mainNominal;
	}

	public void setSpareActiveBackup(List<OchSegment> spareActiveBackup) {
		this.spareActiveBackup = spareActiveBackup;
	}

	public void setSpareNominal(LinkedList<OchSegment> spareNominal) {
		this.spareNominal = spareNominal;
	}

	public void setUniqueReqId(String uniqueReqId) {
		this.uniqueReqId = uniqueReqId;
	}
	/**
	 * Routing settings of the connection; the long and int values read 0 until set.
	 */
	private long defaultPriority;
	private long excludeColor;
	private long includeColor;
	private ProtectionRestorationType restorationMode;
	private int tunnelType;

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setDefaultPriority(long defaultPriority) {
		this.defaultPriority = defaultPriority;
	}

	public void setExcludeColor(long excludeColor) {
		this.excludeColor = excludeColor;
	}

	public void setIncludeColor(long includeColor) {
		this.includeColor = includeColor;
	}

	public void setMainLegRoutingSt(RestorationStatus mainLegRoutingSt) {
		this.mainLegRoutingSt = mainLegRoutingSt;
	}

	public void setRestorationMode(ProtectionRestorationType restorationMode) {
		this.restorationMode = restorationMode;
	}

	public void setSpareLegRoutingSt(RestorationStatus spareLegRoutingSt) {
		this.spareLegRoutingSt = spareLegRoutingSt;
	}

	public void setTunnelType(int tunnelType) {
		this.tunnelType = tunnelType;
	}
}
