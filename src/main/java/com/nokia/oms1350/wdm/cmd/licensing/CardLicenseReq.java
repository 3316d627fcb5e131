/*
 * Builds the per-adapter request objects for the card license commands from the calling context.
 * For set and delete, the license details carried by the acted-upon CardDetailsWrapper are grouped
 * by the EML domain id of each detail's NE, giving one CardLicenseInfoWrapper per domain. For get,
 * one empty wrapper is made per EML domain that holds a 1830PSS-PHN NE at version 9.1 or lower.
 * The number of wrappers produced is stored in the context's additional info as SNACount.
 */
package com.nokia.oms1350.wdm.cmd.licensing;

import com.belvevan.oms1350.ason.dao.GenericWritableDAO;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.wdm.appserver.helpers.license.LicenseDetailsUtil;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.ExtensionPoint;
import com.nokia.oms1350.adaptor.ifc.data.license.LicenseInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.oms1350.otn.entities.LicenseDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.oms1350.wdm.cmd.licensing.CardLicenseReq")
@Scope("prototype")
@SuppressWarnings("unchecked")
public class CardLicenseReq extends AbstractCmdRequest {

	/**
	 * Keys of each card entry map; the commands read serial numbers back under the same SERIALNUM
	 * key.
	 */
	private static final String STR_SERIALNUM = "SERIALNUM";
	private static final String STR_EQUIPAID = "EQUIPAID";
	private static final String STR_LICENSE = "LICENSE";

	@Autowired
	@Qualifier("otnAsonGenericService")
	protected GenericService svc;

	@Autowired
	protected GenericWritableDAO genericWriteDAO;

	@Autowired
	protected NEcacheIf nodeCache;
	
	@Autowired
	protected LicenseDetailsUtil licenseUtils;
	/**
	 * Builds the objects the given command is sent for.
	 */
	@ExtensionPoint
	protected List<OtnObject> getObjectsForCommand(String commandName, String commandScope, String condition) {
		LOG.debug("Inside getObjectsForCommand for command : {}", commandName);
		CmdRequest request = this;
		CmdRequestCallingContext ctx = request.getCallingContext();
		List<OtnObject> objs = new ArrayList<>();

		// The acted-upon object must be a CardDetailsWrapper or the cast fails; its list is read
		// for every command, but only the set and delete branches use it.
		@SuppressWarnings("unchecked")
		List<LicenseDetails> ld = ((CardDetailsWrapper) ctx.getObjectActedUpon()).getLicenseDetailsList();

		// Any other command name matches no case and leaves objs empty, so SNACount becomes 0.
		switch (commandName) {
		case "GetCardLicenseCmd":
			fillAdaptorInfo(objs);
			break;
		case "SetCardLicenseCmd":
			segregateOnAdaptorNames(objs, ld);
			break;
		case "DeleteCardLicenseCmd":
			segregateOnAdaptorNames(objs, ld);
			break;
		}

		getObjectActedUpon();
		ctx.getAdditionalInfo().put("SNACount", objs.size());
		return objs;
	}

	/**
	 * Groups details first by EML domain id into wrappers, then within a wrapper by EML domain and
	 * NE id into LicenseInfo entries, each holding one map per card. Example: two details on an NE
	 * with domain 5 and EML NE 12, plus one on domain 7, NE 3, give wrappers "5" and "7", where
	 * wrapper "5" has one LicenseInfo carrying two card maps.
	 */
	private void segregateOnAdaptorNames(List<OtnObject> objs, List<LicenseDetails> licenseDetailsList) {
		Map<String, CardLicenseInfoWrapper> holderMap = new HashMap<String, CardLicenseInfoWrapper>();

		for (LicenseDetails ld : licenseDetailsList) {
			// Fetch eml domain id using OtnNeId
			Oms1350NE ne = nodeCache.getOms1350NEUsingOtnNeId(ld.getNeId().intValue());
			String netAdaptorName = String.valueOf(ne.getEmlDomainId());
			CardLicenseInfoWrapper wrapper = holderMap.get(netAdaptorName);
			if (wrapper == null) {
				wrapper = new CardLicenseInfoWrapper();
				wrapper.setNetAdaptorName(netAdaptorName);
				holderMap.put(netAdaptorName, wrapper);
			}

			boolean found = false;
			List<LicenseInfo> licInfo = wrapper.getLicenseInfo();
			// Linear search for an entry already made for this NE; when found, the card is
			// appended to it and the new-entry branch below is skipped.
			for (LicenseInfo licI : licInfo) {
				if (licI.getNeGroupId() == ne.getEmlDomainId() && licI.getNeId() == ne.getEmlNeId()) {
					Map<String, String> map1 = new HashMap<>();
					map1.put(STR_EQUIPAID, ld.getAid());
					map1.put(STR_LICENSE, ld.getAslmLicenseKey());
					map1.put(STR_SERIALNUM, ld.getSerialNumber());
					if (licI.getCardInfo() == null)
						licI.setCardInfo(new ArrayList<>());
					licI.getCardInfo().add(map1);
					found = true;
					break;
				}
			}

			if (!found) {
				// No entry for this NE yet, add one
				LicenseInfo lls = new LicenseInfo();
				lls.setNeGroupId(ne.getEmlDomainId());
				lls.setNeId(ne.getEmlNeId());
				Map<String, String> map1 = new HashMap<>();
				map1.put(STR_EQUIPAID, ld.getAid());
				map1.put(STR_LICENSE, ld.getAslmLicenseKey());
				map1.put(STR_SERIALNUM, ld.getSerialNumber());
				if (lls.getCardInfo() == null)
					lls.setCardInfo(new ArrayList<>());
				lls.getCardInfo().add(map1);
				licInfo.add(lls);
			}
		}

		// Values come from a HashMap, so the order of the wrappers is not defined.
		objs.addAll(holderMap.values());
	}

	/**
	 * Adds one {@link CardLicenseInfoWrapper} per EMLIM adapter, named after
	 * the eml domain id, for the get card license request.
	 * 
	 * @param objs
	 *            - the wrappers without license info are added to it
	 */
	private void fillAdaptorInfo(List<OtnObject> objs) {
		// Eml domain ids of 1830PSS-PHN NEs whose version is at most "9.1"
		Set<Integer> domainList = new HashSet<>();
		// A Set collects the domains, so many matching NEs in one domain still yield a single
		// wrapper.
		for (Oms1350NE ne : nodeCache.getNesMap().values()) {
			if ("1830PSS-PHN".equalsIgnoreCase(ne.getNeType())) {
				// Numeric order per dot-separated part; an NE without a version is skipped.
				if (ne.getVersion() != null && compareVersions("9.1", ne.getVersion()) >= 0) {
					domainList.add(ne.getEmlDomainId());
				}
			}
		}

		// These wrappers carry only the adapter name; their license list stays empty.
		for (Integer i : domainList) {
			CardLicenseInfoWrapper x = new CardLicenseInfoWrapper();
			x.setNetAdaptorName(i.toString());
			objs.add(x);
		}
	}

	/**
	 * Compares dot-separated versions part by part, padding the shorter one with "0" parts. Each
	 * pair of parts is compared numerically, or as strings when either part is not an integer, and
	 * the first nonzero result is returned. Examples: "9.1" vs "9.1.0" gives 0, "9.1" vs "9.10"
	 * gives negative because 1 < 10, and "9.1" vs "10.0" gives negative.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Integer.compare(Integer.parseInt(sa), Integer.parseInt(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
