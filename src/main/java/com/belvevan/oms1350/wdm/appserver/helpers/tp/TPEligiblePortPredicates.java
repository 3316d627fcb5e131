/*
 * Removes, from a list of termination-point records, every port that does not fit the requested
 * trail, path or logical link. Each decision rests on the card name, the port name, the requested
 * rate, the card mode and the NE software version. The constructor stores the request holder and
 * creates an empty channel-2 port list and unavailability map; callers may replace these, and set
 * the PTP list, through the setters before calling filter. filter builds one instance of each
 * nested predicate from the holder and these collections, joins them with
 * PredicateUtils.allPredicate and removes failing entries from the given list in place. The
 * class-level patterns are compiled once and read by the predicates; most predicates return true
 * for records whose card prefix is not their own.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPDetailedDataDO;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.TPResource;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.PredicateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TPEligiblePortPredicates {
	/**
	 * Absolute tolerance used by IsPSDXAPortPredicate when comparing a parsed NE version with 1.0
	 * and 1.1, so a parsed 1.0000001 still counts as 1.0.
	 */
	static final double TOLERANCE = 0.000001;

	/**
	 * Shared logger for the nested predicates; some of them declare their own logger field of the
	 * same name, which hides this one inside those classes.
	 */
	static final Logger log = LoggerFactory.getLogger(TPEligiblePortPredicates.class);

	/**
	 * Port names have the form TYPE-shelf-slot-instance, and matches() needs the whole name to
	 * fit: "ODU4-1-3-2" matches, while "ODU4-1-3-C1" does not because the last part must be digits
	 * only.
	 */
	public final static Pattern pss4AN400PortPattern = Pattern
			.compile("(ODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
	/**
	 * Matches only instance 3 or 4, e.g. "4MX200-1-5-3"; "4MX200-1-5-5" or "4MX200-1-5-34" do not
	 * match, since matches() requires the whole name.
	 */
	public final static Pattern pss4MX200InvalidPortPattern = Pattern
			.compile("(4MX200)-(\\p{Digit}+)-(\\p{Digit}+)-(3|4)");
	/**
	 * The OTUODU4 form of the same instance 3 or 4 rule, which Is4MX200NNIPortPredicate pairs with
	 * an NE version limit.
	 */
	public final static Pattern pss4MX200OTUODUInvalidPortPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(3|4)");

	/**
	 * 2UC400 names with a purely numeric last part, dropped by Is4AN4002UC200Predicate on logical
	 * links.
	 */
	public final static Pattern pss2UC400PortPattern = Pattern
			.compile("(2UC400)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
	/**
	 * D5X500 line ports L1 and L2 only, e.g. "D5X500-1-2-L2"; "L3" does not match.
	 */
	public final static Pattern pssD5X500PortPattern = Pattern
			.compile("(D5X500)-(\\p{Digit}+)-(\\p{Digit}+)-L[1-2]");
	public final static Pattern pssD5X500LPortPattern = Pattern
			.compile("(D5X500)-(\\p{Digit}+)-(\\p{Digit}+)-C5");
	public final static Pattern pssD5X500PortsPattern = Pattern
			.compile("(D5X500)-(\\p{Digit}+)-(\\p{Digit}+)-C[1-5]");

	/**
	 * Client ports C1 to C3; for the two 3x100GBE card modes on D5X500Q at 100GbE path requests,
	 * these are the only client ports kept.
	 */
	public final static Pattern pssD5X500QClientPortsPattern = Pattern.compile("(D5X500)-(\\p{Digit}+)-(\\p{Digit}+)-C[1-3]");
	/**
	 * The type must be exactly OTU, so "OTU4-1-2-C5" does not match here.
	 */
	public final static Pattern pssD5X500C5PortPattern = Pattern.compile("(OTU)-(\\p{Digit}+)-(\\p{Digit}+)-C5");
	public final static Pattern pssD5X500oduPortPattern = Pattern.compile("(ODU4)-(\\p{Digit}+)-(\\p{Digit}+)-C5");
	public final static Pattern pssD5X500ochPortPattern = Pattern.compile("(OCH)-(\\p{Digit}+)-(\\p{Digit}+)-C5");

	/**
	 * C5 only; ports C1 to C4 of the same type do not match.
	 */
	public final static Pattern pssD5X500otuoduPortPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-C5");
	public final static Pattern pssotu4PortPattern = Pattern
			.compile("(OTU4)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
	/**
	 * The literal type OTU must be followed directly by the dash, so "OTU-1-2-3" matches and
	 * "OTU4-1-2-3" does not; LCI2000 filtering uses this to tell the two apart.
	 */
	public final static Pattern pssotuPortPattern = Pattern
			.compile("(OTU)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");

	/**
	 * C1 to C5 with the ODU4 type, e.g. "ODU4-1-2-C3".
	 */
	public final static Pattern pssD5X500oduCPortPattern = Pattern
			.compile("(ODU4)-(\\p{Digit}+)-(\\p{Digit}+)-C[1-5]");

	/**
	 * A single digit after M, e.g. "11OPE8-1-4-M3"; "11OPE8-1-4-M12" does not match.
	 */
	public final static Pattern OPE8PortPattern = Pattern
			.compile("(11OPE8)-(\\p{Digit}+)-(\\p{Digit}+)-M(\\p{Digit})");

	/**
	 * Same single-digit M form as the 11OPE8 pattern, e.g. "11QCE12X-1-4-M2".
	 */
	public final static Pattern pss11QCE12XPortPattern = Pattern
			.compile("(11QCE12X)-(\\p{Digit}+)-(\\p{Digit}+)-M(\\p{Digit})");

	/**
	 * Only C2 and C4 match; C1, C3 and C5 are left for other checks.
	 */
	public final static Pattern pss4DPA4PortPattern = Pattern
			.compile("(4DPA4)-(\\p{Digit}+)-(\\p{Digit}+)-C[24]");
	/**
	 * Client sub-ports with suffix -1, e.g. "4DPA4-1-2-C3-1"; "4DPA4-1-2-C3-2" does not match.
	 */
	public final static Pattern pss4DPA4ClientPortPattern = Pattern
			.compile("(4DPA4)-(\\p{Digit}+)-(\\p{Digit}+)-(C[1-5])-(1)");

	/**
	 * ODUPOOL names with a numeric instance, dropped by IsLogicalLink on logical links outside the
	 * 1830one and lm1 model prefixes.
	 */
	public final static Pattern pssODUPOOLPortPattern = Pattern
			.compile("(ODUPOOL)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
	/**
	 * Same text as pss4AN400PortPattern; IsLogicalLink and IsPathOdu4For1830ONE both use this name
	 * for it.
	 */
	public final static Pattern pssODU4LogicalPortPattern = Pattern
			.compile("(ODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
	public final static Pattern pssOTUODU4D5X500LogicalPortPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
	/**
	 * OTUODU4 client ports C1 to C5 with no trailing sub-port, e.g. "OTUODU4-1-2-C4".
	 */
	public final static Pattern pssOTUODU4LogicalPortPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(C[1-5])");
	/**
	 * OTUODU4 client ports with a numeric sub-port, e.g. "OTUODU4-1-2-C4-1".
	 */
	public final static Pattern pssOTUODU4D5X500LogicalClientPortPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(C[1-5])-(\\p{Digit}+)");
	/**
	 * Only line L2 with channel 1 or 2, e.g. "OTUODU4-1-2-L2-CH1".
	 */
	public final static Pattern pssD5X500QLogicalLinkPortPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-L2-CH[1-2]");
	public final static Pattern pssD5X500QLogicalLinkPort2Pattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-L[1-2]-(CH2)");
	/**
	 * Only the exact L1-CH2 combination matches.
	 */
	public final static Pattern pssOTUODU4D5X500LogicalLinkCHPortPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(L1)-(CH2)");
	/**
	 * Four-part ODU2 names, e.g. "ODU2-1-2-3"; five-part names are matched by
	 * pssODU21LogicalPortPattern.
	 */
	public final static Pattern pssODU2LogicalPortPattern = Pattern
			.compile("(ODU2)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
	/**
	 * ODU2 with two numeric parts after the slot, e.g. "ODU2-1-2-3-4".
	 */
	public final static Pattern pssODU21LogicalPortPattern = Pattern
			.compile("(ODU2)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");

	/**
	 * 103SCEC names carry an extra numeric part before the C1 suffix, e.g. "103SCEC-1-2-3-C1".
	 */
	public final static Pattern ocs103SCECPortPattern = Pattern
			.compile("(103SCEC)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)-(C1)");
	/**
	 * C1 to C12; matches() backtracks through the alternation, so "C10" and "C12" match as whole
	 * endings while "C13" does not.
	 */
	public final static Pattern pss11DPM12ClientPortInfraPattern = Pattern
			.compile("(11DPM12)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C2|C3|C4|C5|C6|C7|C8|C9|C10|C11|C12)");
	/**
	 * 11DPM8 infrastructure client ports C1 to C8 without a sub-port.
	 */
	public final static Pattern pss11DPM8ClientPortInfraPattern = Pattern
			.compile("(11DPM8)-(\\p{Digit}+)-(\\p{Digit}+)-(C[1-8])");
	/**
	 * Service form of the same ports with the -1 sub-port, e.g. "11DPM8-1-2-C5-1".
	 */
	public final static Pattern pss11DPM8ClientPortServicePattern = Pattern
			.compile("(11DPM8)-(\\p{Digit}+)-(\\p{Digit}+)-(C[1-8])-(1)");

	public final static Pattern pssS13X100R10GbEPortPattern = Pattern
			.compile("(S13X100)-(\\p{Digit}+)-(\\p{Digit}+)-(C21|C31|C32|BP2N3|BP2N1)");
	/**
	 * C1 to C10 plus C21, C31 and C32; dropped for FlexClientRate.
	 */
	public final static Pattern pssS13X100RFlexPortPattern = Pattern
			.compile("(S13X100)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C2|C3|C4|C5|C6|C7|C8|C9|C10|C21|C31|C32)");
	/**
	 * C1 to C10, C31 and the two backplane names; dropped for 100GbE and ODU4, which leaves C21
	 * and C32 among the C ports.
	 */
	public final static Pattern pssS13X100R100GbEPortPattern = Pattern
			.compile("(S13X100)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C2|C3|C4|C5|C6|C7|C8|C9|C10|C31|BP2N3|BP2N1)");
	public final static Pattern pssS13X100RODU4PortPattern = Pattern
			.compile("(ODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C2|C3|C4|C5|C6|C7|C8|C9|C10|C31|BP2N3|BP2N1)");
	/**
	 * C1 to C10, C21 and the two backplane names; dropped for 40GbE and ODU3, which leaves C31 and
	 * C32 among the C ports.
	 */
	public final static Pattern pssS13X100R40GbEPortPattern = Pattern
			.compile("(S13X100)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C2|C3|C4|C5|C6|C7|C8|C9|C10|C21|BP2N3|BP2N1)");
	/**
	 * OTUODU4 ports C21, C31 or L1, dropped on logical links when the card mode is Client-Hairpin.
	 */
	public final static Pattern pssS13X100HairpinModePortPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(C21|C31|L1)");
	public final static Pattern pssS13X100HairpinModePortPattern100gbe = Pattern
			.compile("(S13X100)-(\\p{Digit}+)-(\\p{Digit}+)-(C21|C32)");
	public final static Pattern pssS13X100HairpinModePortPatternODU4 = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(C21)");
	public final static Pattern pssS13X100HairpinModePortPattern40gbe = Pattern
			.compile("(S13X100)-(\\p{Digit}+)-(\\p{Digit}+)-(C31|C32)");
	/**
	 * C1 to C10 only; S13X100 drops these for every non-path request.
	 */
	public final static Pattern pssS13X100RC1_10PortPattern = Pattern
			.compile("(S13X100)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C2|C3|C4|C5|C6|C7|C8|C9|C10)");
	public final static Pattern pssS13X100RFC800PortPattern = Pattern
			.compile("(S13X100)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C2|C3|C4|C5|C6|C7|C8|C9|C10)");
	/**
	 * C21, C31 and C32; dropped for the 10GbE-family rates and FC800.
	 */
	public final static Pattern pssS13X100RCPortPattern = Pattern
			.compile("(S13X100)-(\\p{Digit}+)-(\\p{Digit}+)-(C21|C31|C32)");

	/**
	 * Instances 101 to 110 only; dropped on path requests below NE version 11.0 and for FC800.
	 */
	public final static Pattern pssS13X100PortPattern = Pattern
			.compile("(S13X100)-(\\p{Digit}+)-(\\p{Digit}+)-(101|102|103|104|105|106|107|108|109|110)");
	/**
	 * 1[0-8][0-9] matches three-digit instances 100 to 189, e.g. "S13X100-1-3-150" matches and
	 * "S13X100-1-3-190" does not.
	 */
	public final static Pattern pssS13X100WANIFPortPattern = Pattern
			.compile("(S13X100)-(\\p{Digit}+)-(\\p{Digit}+)-1[0-8][0-9]");
	public final static Pattern pss20P200WANIFPortPattern = Pattern
			.compile("(20P200)-(\\p{Digit}+)-(\\p{Digit}+)-1[0-8][0-9]");

	/**
	 * Shelf and slot may be empty because of \p{Digit}*, and the instance must be 1 to 20:
	 * "20P200-1-3-12" matches, "20P200-1-3-21" does not.
	 */
	final static Pattern pss20P200FlexClient_And_1Gbe_PortPattern = Pattern
			.compile("(20P200)-(\\p{Digit}*)-(\\p{Digit}*)-([1-9]|1[0-9]|20)");

	/**
	 * X followed by 102 to 110, e.g. "103SCEC-1-2-3-X105".
	 */
	public final static Pattern ocs103SCECODU4PortPattern = Pattern
			.compile("(103SCEC)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)-(X)(102|103|104|105|106|107|108|109|110)");

	/**
	 * Same list without 105, so "103SCEC-1-2-3-X105" survives at 40GbE while it is dropped at
	 * 100GbE.
	 */
	public final static Pattern ocs103SCECODU3PortPattern = Pattern
			.compile("(103SCEC)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)-(X)(102|103|104|106|107|108|109|110)");
	public final static Pattern ocs11OCECPortPattern = Pattern
			.compile("(11OCEC)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)-(C1)");
	public final static Pattern ocs11OCECODU4PortPattern = Pattern
			.compile("(11OCEC)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)-(X)(102|103|104|105|106|107|108|109|110)");
	public final static Pattern ocs11OCECODU3PortPattern = Pattern
			.compile("(11OCEC)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)-(X)(102|103|104|106|107|108|109|110)");

	/**
	 * Only the C11-1 sub-port matches, e.g. "112SDX11-1-2-C11-1"; this is the one port kept for
	 * 40GbeMLD.
	 */
	public final static Pattern pss112SDX11Client40GbeMDLPattern = Pattern
			.compile("(112SDX11)-(\\p{Digit}+)-(\\p{Digit}+)-(C)(11)-(1)");

	/**
	 * Any alphanumeric type whose last part starts C11 to C14, followed by any text, e.g.
	 * "112SDX11-1-2-C12-1"; a plain "C1" or "C15" ending does not match.
	 */
	public final static Pattern pss112SDX11ClientInvalidPattern = Pattern
			.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(C11|C12|C13|C14)(.*)");
	public final static Pattern pss30AN300InvalidPattern = Pattern
			.compile("(ODU2E)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
	/**
	 * Backplane names BP1N1 to BP2N2, which IsD5X500Predicate drops even for OS requests.
	 */
	public final static Pattern pssD5X500BPPortPattern = Pattern
			.compile("(D5X500)-(\\p{Digit}+)-(\\p{Digit}+)-BP[1-2]N[1-2]");
	public final static Pattern pssD5X500FunctionalVariant1 = Pattern
			.compile("(D5X500)-(\\p{Digit}+)-(\\p{Digit}+)-C[1-5]");
	/**
	 * OTUODU4 client sub-port -1 for C1 to C5, e.g. "OTUODU4-1-2-C3-1".
	 */
	public final static Pattern pssD5X500FunctionalVariant2 = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-C[1-5]-1");
	/**
	 * Only C4 and C5 with sub-port -1; for the two 3x100GBE modes at ODU4 these are the only ports
	 * kept.
	 */
	public final static Pattern pssD5X500QClientFunctionalVariant = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-C[4-5]-1");

	/**
	 * LCI2000 client sub-ports C1_1 or C7_1, e.g. "LCI2000-1-2-C7_1"; the underscore is literal.
	 */
	public final static Pattern pssLCI200_ClientPortPattern = Pattern.compile("(LCI2000)-(\\p{Digit}+)-(\\p{Digit}+)-C(1|7)_1");

	public final static Pattern pssD5X500FunctionalVariantLinePortPattern1 = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-L[1-2]-CH[1-2]");
	/**
	 * L1_L2 is a literal combined line name, followed by channel 1 to 5.
	 */
	public final static Pattern pssD5X500FunctionalVariantLinePortPattern2 = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(L1_L2)-CH[1-5]");

	public final static Pattern pssD5X500FunctionalVariantLinePortPattern3 = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(L1_L2)-CH[2-5]");

	/**
	 * The type part is any alphanumeric word and the instance is 1 to 16; callers check the card
	 * name before using it.
	 */
	public final static Pattern pss20MX8010GbFunctionalVariantLinePortPattern = Pattern
			.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16)");
	public final static Pattern pss20AN8010GbFunctionalVariantLinePortPattern = Pattern
			.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16)");
	public final static Pattern pss43STX4PClientPortPattern = Pattern.compile("(43STX4P)-(\\p{Digit}+)-(\\p{Digit}+)-C[1-4]");

	/**
	 * Instances 17 to 20 under any alphanumeric type.
	 */
	public final static Pattern pss20MX801_16FunctionalVariantLinePortPattern = Pattern
			.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(17|18|19|20)");
	public final static Pattern pss20AN801_16FunctionalVariantLinePortPattern = Pattern
			.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(17|18|19|20)");
	/**
	 * Even instances up to 16 plus 17 to 20; once it is applied, only odd instances 1 to 15
	 * remain, e.g. "20MX80-1-4-3" is kept and "20MX80-1-4-4" is dropped.
	 */
	public final static Pattern pss20MX80oddFunctionalVariantLinePortPattern = Pattern
			.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(2|4|6|8|10|12|14|16|17|18|19|20)");
	public final static Pattern pss20AN80oddFunctionalVariantLinePortPattern = Pattern
			.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(2|4|6|8|10|12|14|16|17|18|19|20)");

	/**
	 * OTUODU2 instances 1 to 12.
	 */
	public final static Pattern pss20AX200LogicalLinkPortPattern = Pattern
			.compile("(OTUODU2)-(\\p{Digit}+)-(\\p{Digit}+)-(1|2|3|4|5|6|7|8|9|10|11|12)");

	public final static Pattern pss20AX200LogicalLinkPortODU2EPattern = Pattern
			.compile("(OTUODU2E)-(\\p{Digit}+)-(\\p{Digit}+)-(1|2|3|4|5|6|7|8|9|10|11|12)");

	/**
	 * OTUODU2 instances 1 to 16; "OTUODU2E-1-2-3" does not match because the instance must follow
	 * "ODU2-".
	 */
	public final static Pattern pss20MX80LogicalLinkPortPattern = Pattern
			.compile("(OTUODU2)-(\\p{Digit}+)-(\\p{Digit}+)-(1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16)");

	/**
	 * The optional OTU group lets both "ODU2-1-2-5" and "OTUODU2-1-2-5" match, and it adds a
	 * capture group, so the instance is group 5 here.
	 */
	public final static Pattern pss20AN80LogicalLinkPortPattern = Pattern
			.compile("((OTU)?ODU2)-(\\p{Digit}+)-(\\p{Digit}+)-(1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16)");

	public final static Pattern pss20MX80LogicalLinkPortODU2EPattern = Pattern
			.compile("(OTUODU2E)-(\\p{Digit}+)-(\\p{Digit}+)-(1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16)");

	public final static Pattern pss20AN80LogicalLinkPortODU2EPattern = Pattern
			.compile("((OTU)?ODU2E)-(\\p{Digit}+)-(\\p{Digit}+)-(1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16)");

	/**
	 * The letter after the slot is read from a character class, followed by optional digits, e.g.
	 * "OPS-1-2-A" or "OPS-1-2-B3".
	 */
	public final static Pattern OPSBPortPattern = Pattern
			.compile("(OPS)-(\\p{Digit}+)-(\\p{Digit}+)-[A|B](\\p{Digit}*)");

	/**
	 * Same form with the PORT type, e.g. "PORT-1-2-B".
	 */
	public final static Pattern OPSPortPattern = Pattern
			.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-[A|B](\\p{Digit}*)");

	/**
	 * Any type whose last part is exactly CLIENT2.
	 */
	public final static Pattern psdClientPortPattern = Pattern
			.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-CLIENT2");

	/**
	 * 130SCX10 client ports with any number after C, e.g. "130SCX10-1-2-C12".
	 */
	public final static Pattern psd130SCXClientPortPattern = Pattern
			.compile("(130SCX10)-(\\p{Digit}+)-(\\p{Digit}+)-C(\\p{Digit}+)");

	/**
	 * Same text as pssD5X500FunctionalVariantLinePortPattern1, under the name
	 * Is260Channel2Predicate uses.
	 */
	public final static Pattern pssLineChannelPortPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-L[1-2]-CH[1-2]");

	/**
	 * OTUODU4 instances 2 or 4 only, checked for 2UC400 cards whose PTP rate is OTU4.
	 */
	public final static Pattern pssLogicalLinkPort_2UC4002ndportPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(2|4)");
	/**
	 * Any line and channel number, e.g. "OTUODU4-1-2-L1-CH2"; LCI2000 drops these when the PTP
	 * rate is OTU4Halfx5.
	 */
	public final static Pattern pssLogicalLinkLineChannelportPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-L(\\p{Digit}+)-CH(\\p{Digit}+)");
	public final static Pattern pss8P20ClientPortPattern = Pattern
			.compile("(8P20)-(\\p{Digit}+)-(\\p{Digit}+)-C(7|8)");
	/**
	 * 11DPE12A line ports with any number, e.g. "11DPE12A-1-3-L2"; is11DPE_odu2E uses it without
	 * checking the card name.
	 */
	public final static Pattern pss11DPE12PortPattern = Pattern
			.compile("(11DPE12A)-(\\p{Digit}+)-(\\p{Digit}+)-L(\\p{Digit}+)");
	public final static Pattern pssLogicalLinkLineL1_L2ChannelportPattern = Pattern
			.compile("(OTU)-(\\p{Digit}+)-(\\p{Digit}+)-L1_L2-CH(\\p{Digit}+)");

	public final static Pattern psiDA2C4_LinePortPattern = Pattern.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-L[1-2]");
	/**
	 * Instances 2 to 40 except 5, 21 and 25, so "10AN400-1-3-5" is kept while "10AN400-1-3-6" is
	 * dropped; instance 1 and anything above 40 never match.
	 */
	public final static Pattern pss10AN400InvalidPortPattern = Pattern
			.compile("(10AN400)-(\\p{Digit}+)-(\\p{Digit}+)-(2|3|4|6|7|8|9|10|11|12|13|14|15|16|17|18|19|20|22|23|24|26|27|28|29|30|31|32|33|34|35|36|37|38|39|40)");
	public final static Pattern pss10AN400OTUODU4InvalidPortPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(2|3|4|6|7|8|9|10|11|12|13|14|15|16|17|18|19|20|22|23|24|26|27|28|29|30|31|32|33|34|35|36|37|38|39|40)");

	/**
	 * PORT C3 to C6, which DFM6 cards drop at 400GbE.
	 */
	public final static Pattern psiDFM6ClientPortPattern = Pattern.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-(C3|C4|C5|C6)");
	public final static Pattern pss130SCAClientPortPattern = Pattern
			.compile("(130SCA1)-(\\p{Digit}+)-(\\p{Digit}+)-C(\\p{Digit}+)-(\\p{Digit}+)");
	
	/**
	 * PORT C1 or C3; the D6AD2T pattern below has the same text.
	 */
	public final static Pattern psiDD2M4400gbeclientPortPattern = Pattern
			.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C3)");
	
	public final static Pattern pssD6AD2T800gbeclientPortPattern = Pattern
			.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C3)");
	/**
	 * Request holder read by filter() to build every predicate; each predicate copies the fields
	 * it needs in its constructor.
	 */
	private TPRequestHolder hldr = null;
	/**
	 * Port names passed by reference to IsUD200Channel2Predicate and
	 * IsD5X500clientports2Predicate; they read whatever list is held here when filter() runs.
	 */
	private List<String> Channel2Ports = null;
	/**
	 * Keys are TP or PTP ids written as decimal strings; IsPortTimeslotUnavailablePredicate marks
	 * matching ports instead of dropping them.
	 */
	private Map<String, TPResource> unavailableMap = null;

	/**
	 * PTP records that IsCapability32 and IsOduRegen search by tpId; while null, those lookups
	 * return null and the capability and PTP-mode checks keep the port.
	 */
	private List<TPDetailedDataDO> ptpList = null;

	public TPEligiblePortPredicates(TPRequestHolder tpRequestHolder) {
		super();
		// Only field assignments run inside the try, so the catch only logs; a null holder is
		// stored as given and shows up when filter() reads it.
		try {
			this.Channel2Ports = new ArrayList<String>();
			this.unavailableMap = new HashMap<String, TPResource>();
			this.hldr = tpRequestHolder;
		} catch (Exception e) {
			log.info("TPEligiblePortPRedicate () :: Exception :: ", e);
		}
	}

	public List<String> getChannel2Ports() {
		return Channel2Ports;
	}

	/**
	 * Replaces the reference; predicates built by a later filter() call read the new list, while
	 * predicates already built keep the old one.
	 */
	public void setChannel2Ports(List<String> channel2Ports) {
		Channel2Ports = channel2Ports;
	}

	public Map<String, TPResource> getUnavailableMap() {
		return unavailableMap;
	}

	/**
	 * Must be set before filter(), since the timeslot predicate keeps the map reference it is
	 * given at construction.
	 */
	public void setUnavailableMap(Map<String, TPResource> unavailableMap) {
		this.unavailableMap = unavailableMap;
	}

	public List<TPDetailedDataDO> getPtpList() {
		return ptpList;
	}

	/**
	 * Set this before filter() so the capability and regen checks can find parent PTPs; a null
	 * list makes them keep every port.
	 */
	public void setPtpList(List<TPDetailedDataDO> ptpList) {
		this.ptpList = ptpList;
	}

	/*
	 * The list of filters for tps
	 */
	public List<TPDetailedData> filter(List<TPDetailedData> dataList) {
		// Order matters: allPredicate stops at the first predicate returning false, so later
		// predicates, including the marking one, are evaluated only for ports every earlier one
		// kept.
		ArrayList<Predicate> arr = new ArrayList<Predicate>();
		arr.add(new IsGLPortPredicate());
		arr.add(new Is8P20PortPredicate(hldr));
		arr.add(new IsClientPortInTrailCreation(hldr));
		arr.add(new IsS2AD200PortPredicate(hldr));
		arr.add(new Is4DPA4PortPattern(hldr));
		arr.add(new IsOPSB_PortPattern());
		arr.add(new Is11QCE12XPortPattern());
		arr.add(new Is11OPE8Predicate());
		arr.add(new Is260Channel2Predicate(hldr));
		// Receives the current ptpList reference, which may be null.
		arr.add(new IsCapability32(hldr, ptpList));
		arr.add(new Is4AN4002UC200Predicate(hldr));

		arr.add(new IsD5X500PortC5Predicate(hldr));
		arr.add(new IsD5X500Predicate(hldr));
		arr.add(new IsD5X500ClientPredicate(hldr));
		arr.add(new IsD5X500FunctionPredicateClientPorts(hldr));
		// Receives the current channel-2 list; an empty list drops every 1UD200 -CH2 port at layer
		// rates 234 and 236.
		arr.add(new IsUD200Channel2Predicate(Channel2Ports));
		// Never drops a port, it only sets availability; because of the short-circuit it marks
		// only ports kept by every predicate above, and ports it marks can still be dropped by
		// those below.
		arr.add(new IsPortTimeslotUnavailablePredicate(unavailableMap));
		arr.add(new Is20P200Predicate(hldr));
		arr.add(new IsS13X100Predicate(hldr));
		arr.add(new Is112SDX11ClientPredicate(hldr));
		// Shares the same channel-2 list as IsUD200Channel2Predicate above, but reads it in the
		// opposite direction (list entry contains the port prefix).
		arr.add(new IsD5X500clientports2Predicate(hldr, Channel2Ports));
		arr.add(new Is103SCECPortPredicate(hldr));
		arr.add(new Is11DPM8PortPredicate(hldr));
		arr.add(new Is11DPM12PortPredicate(hldr));
		arr.add(new IsLogicalLink(hldr));
		arr.add(new IsPathOdu4For1830ONE(hldr));
		arr.add(new Is4MX200PortPredicate(hldr));
		arr.add(new Is4MX200NNIPortPredicate(hldr));
		arr.add(new Is20AX200PortPredicate(hldr));
		arr.add(new Is20MX80PortPredicate(hldr));
		arr.add(new Is20AN80PortPredicate(hldr));
		arr.add(new IsLCI2000PortPredicate(hldr));
		arr.add(new IsDA2C4PortPredicate(hldr));
		arr.add(new Isoprmode());
		arr.add(new IsOduRegen(hldr, ptpList));
		arr.add(new Is43STX4PPortPredicate(hldr));
		arr.add(new IsPSDXAPortPredicate(hldr));
		arr.add(new IsOCHLayerOPSAPredicate(hldr));

		arr.add(new Is10AN400PortPredicate(hldr));
		arr.add(new Is10AN400NNIPortPredicate(hldr));
		arr.add(new lightPathPredicate(hldr));
		arr.add(new isOPSDropPort(hldr));
		arr.add(new is11DPE_odu2E(hldr));

		// Receives the very list being filtered.
		arr.add(new isADD4ClientPortPredicate(hldr, dataList));
		arr.add(new is130SCAClientPortPattern(hldr));
		arr.add(new is16P200PortPredicate(hldr));
		arr.add(new Is1830ONEUnusablePort(hldr));
		arr.add(new Is1830ONEChannelizedPortPredicate(hldr));
		arr.add(new IsS13X400HPortPredicate(hldr));

		// allPredicate returns true only when every predicate does; CollectionUtils.filter then
		// removes each failing element from dataList in place, so the list must be modifiable and
		// the same instance is returned.
		Predicate fullPredicate = PredicateUtils.allPredicate(arr);
		CollectionUtils.filter(dataList, fullPredicate);
		return dataList;
	}

	/*********************************************************************************
	 * 8P20: client ports C7/C8 are filtered for STM1, STM4, OC-3, OC-12 and FE rates
	 **********************************************************************************/
	private static class Is8P20PortPredicate implements Predicate {

		String rate = "";

		public Is8P20PortPredicate(TPRequestHolder hldr) {
			// Reads toSupportRate without a null check; evaluate calls equalsIgnoreCase on it, so
			// a null rate would fail there.
			this.rate = hldr.toSupportRate;

		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null && tpData.cardName.startsWith("8P20")) {
					Matcher matcher = pss8P20ClientPortPattern.matcher(tpData.tpName);
					// Rates are compared case-insensitively and without a dash for STM, so a
					// request rate written "STM-1" does not enable this check, while "stm1" does.
					// Example: "8P20-1-4-C7" at STM4 is dropped; at 10GbE it is kept.
					boolean rateMatcher = (rate.equalsIgnoreCase("STM1") || rate.equalsIgnoreCase("STM4")
							|| rate.equalsIgnoreCase("OC-3") || rate.equalsIgnoreCase("OC-12")
							|| rate.equalsIgnoreCase("FE"));
					boolean matches = matcher.matches() && rateMatcher;

					if (matches) {
						log.trace("{}.evaluate(1) cardMode({}), port filtered = {}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
						return false;
					}

				}
			}
			return true;
		}

	}

	// Filter for LCI2000 card
	private static class IsLCI2000PortPredicate implements Predicate {

		String rate = "";
		boolean isPath = false;

		public IsLCI2000PortPredicate(TPRequestHolder hldr) {
			// Holds true when objType is NOT "path", so branch 5 below applies to every non-path
			// request; objType must be non-null here.
			this.isPath = (!hldr.objType.equalsIgnoreCase("path"));
			this.rate = hldr.toSupportRate;

		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null && tpData.cardName.startsWith("LCI2000")) {
					Matcher matcher = pssLCI200_ClientPortPattern.matcher(tpData.tpName);
					Matcher matcher1 = pssotuPortPattern.matcher(tpData.tpName);
					Matcher matcher2 = pssLogicalLinkLineChannelportPattern.matcher(tpData.tpName);
					Matcher matcher3 = pssOTUODU4D5X500LogicalPortPattern.matcher(tpData.tpName);
					// Example: at ODU4, "OTU-1-2-3" is dropped through matcher1 and
					// "OTUODU4-1-2-4" through matcher3; "OTUODU4-1-2-L1-CH2" is dropped at any
					// rate when the PTP rate is exactly OTU4Halfx5. At DSR only the C1_1 and C7_1
					// client ports are dropped.
					boolean matches = (matcher.matches() && (rate).equalsIgnoreCase("DSR")
							|| (matcher1.matches() && rate.equalsIgnoreCase("OTU4")
									|| (matcher1.matches() && rate.equalsIgnoreCase("OTU4_OCH"))
									|| (matcher1.matches() && rate.equalsIgnoreCase("ODU4"))
									|| (matcher2.matches() && (tpData.ptpeRate != null)
											&& tpData.ptpeRate.equals("OTU4Halfx5"))
									|| (matcher3.matches() && rate.equalsIgnoreCase("ODU4"))));

					if (matches) {
						log.trace("{}.evaluate(1) cardMode({}), port filtered = {}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
						return false;

					} else if (rate.equalsIgnoreCase("100GbE") && tpData.cardMode.equalsIgnoreCase("otn100gbe")
							&& tpData.tpId != tpData.ptpId && tpData.ptpId != 0L) {
						// At 100GbE in otn100gbe mode, a record whose tpId differs from a non-zero
						// ptpId is dropped, leaving the PTP-level records; cardMode must be
						// non-null to reach this comparison.
						log.trace("{}.evaluate(2) cardMode({}), port filtered = {},tpid={},ptpid={}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName, tpData.tpId,
								tpData.ptpId);
						return false;
					} else if (tpData.tpName.startsWith("OTU-")) {
						// Drops every remaining OTU- name on this card whatever the rate, so
						// OTU-s-s-n names are removed here when the rate checks above do not
						// apply.
						log.trace("{}.evaluate(3) cardMode({}), port filtered = {},tpid={},ptpid={}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName, tpData.tpId,
								tpData.ptpId);
						return false;
					}

					else if (tpData.tpName.startsWith("OTU4HALF-") || rate.equalsIgnoreCase("OTU4HALF")) {
						// An OTU4HALF request, compared case-insensitively, drops every LCI2000
						// port that reaches this branch.
						log.trace("{}.evaluate(4) cardMode({}), port filtered = {},tpid={},ptpid={}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName, tpData.tpId,
								tpData.ptpId);
						return false;
					} else if (isPath && tpData.tpName.startsWith("LCI2000-")) {
						// For non-path requests the card's own LCI2000- names go, leaving OTUODU4
						// and other typed ports.
						log.trace("{}.evaluate(5) cardMode({}), port filtered = {},tpid={},ptpid={}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName, tpData.tpId,
								tpData.ptpId);
						return false;
					}

				}
			}
			return true;
		}

	}
	
	
	private static class IsDA2C4PortPredicate implements Predicate {

		String rate = "";
		
		public IsDA2C4PortPredicate(TPRequestHolder hldr) {
			this.rate = hldr.toSupportRate;

		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null && tpData.cardName.startsWith("DA2C4")) {
					// Only OTUODU4 line ports L1 and L2 at ODU4 are dropped; every other DA2C4
					// port and rate passes.
					Matcher matcher = psiDA2C4_LinePortPattern.matcher(tpData.tpName);
					boolean matches = (matcher.matches() && rate.equalsIgnoreCase("ODU4"));

					if (matches) {
						log.trace("{}.evaluate(1) cardMode({}), port filtered = {}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
						return false;
					}

				}
			}
			return true;
		}

	}
	
	
	// Filter for 43STX4P  card
	private static class Is43STX4PPortPredicate implements Predicate {

		boolean isODU3 = false;
		

		public Is43STX4PPortPredicate(TPRequestHolder hldr) {
			// Case-sensitive exact match; "odu3" leaves the check off.
			if (hldr.toSupportRate.equals("ODU3")) {
				isODU3 = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null && (tpData.cardName.startsWith("43STX4P") && isODU3)) {
					// Only at ODU3 are C1 to C4 dropped; the inner return true keeps every other
					// port of the card.
					Matcher matcher = pss43STX4PClientPortPattern.matcher(tpData.tpName);
					boolean matches = matcher.matches();

					if (matches) {
						log.trace("{}.evaluate(1) cardMode({}), port filtered = {}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
						return false;
					}
					return true;
				}
			}
			return true;
		}

	}
	
	/* *********************************************************************
	 * 20AX200: ODU2E ports are filtered for logical links
	 **********************************************************************/
	private static class Is20AX200PortPredicate implements Predicate {
		boolean isODU2E = false;
		boolean isODU2 = false;
		boolean isLogicalLink = false;
		boolean isPath = false;

		public Is20AX200PortPredicate(TPRequestHolder hldr) {
			// isODU2E, isODU2 and isPath are recorded, but evaluate decides on isLogicalLink
			// alone; objType must be non-null.
			if (hldr.toSupportRate.equals("ODU2E")) {
				this.isODU2E = true;
			}
			if (hldr.toSupportRate.equals("ODU2")) {
				this.isODU2 = true;
			}
			if (hldr.objType.equalsIgnoreCase("path")) {
				isPath = true;
			}
			this.isLogicalLink = hldr.isLogicalLink;

		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {

				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null && tpData.cardName.startsWith("20AX200")) {
					// Example: "ODU2E-1-3-5" on a logical link is dropped; "OTUODU2E-1-3-5" is
					// kept because the prefix differs.
					if (tpData.tpName.startsWith("ODU2E-") && isLogicalLink) {
						log.trace("{}.evaluate(3) port filtered = {}", this.getClass().getSimpleName(),
								tpData.tpName);
						return false;
					}
				}
			}
			return true;
		}

	}

	/* *********************************************************************
	 * 20MX80: ports are filtered depending on the requested rate
	 **********************************************************************/
	private static class Is20MX80PortPredicate implements Predicate {

		String rate = "";
		boolean isPath = false;

		public Is20MX80PortPredicate(TPRequestHolder hldr) {
			this.rate = hldr.toSupportRate;

			if (hldr.objType != null && hldr.objType.equalsIgnoreCase("path")) {
				isPath = true;
			}

		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null && tpData.cardName.startsWith("20MX80")) {

					// For the 10G-family rates, any port with instance 1 to 16 is dropped, e.g.
					// "20MX80-1-4-7" at 10GbE, leaving 17 to 20.
					if ((rate.equalsIgnoreCase("10GbE") || rate.equalsIgnoreCase("STM-64")
							|| rate.equalsIgnoreCase("FlexClientRate") || rate.equalsIgnoreCase("OC-192")
							|| rate.equalsIgnoreCase("OTU2") || rate.equalsIgnoreCase("OTU2E"))) {
						Matcher matcher = pss20MX8010GbFunctionalVariantLinePortPattern.matcher(tpData.tpName);
						boolean matches = matcher.matches();

						if (matches) {
							log.trace("{}.evaluate(1) cardMode({}), port filtered = {}",
									this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
							return false;
						}

					}
					// For the low rates the opposite group goes: instances 17 to 20 are dropped
					// and 1 to 16 remain.
					if ((rate.equalsIgnoreCase("OC-3") || rate.equalsIgnoreCase("OC-12")
							|| rate.equalsIgnoreCase("STM-1") || rate.equalsIgnoreCase("STM-4")
							|| rate.equalsIgnoreCase("1GbE"))) {

						Matcher matcher = pss20MX801_16FunctionalVariantLinePortPattern.matcher(tpData.tpName);
						boolean matches = matcher.matches();

						if (matches) {
							log.trace("{}.evaluate(2) cardMode({}), port filtered = {}",
									this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
							return false;
						}

					}

					if ((rate.equalsIgnoreCase("STM-16") || rate.equalsIgnoreCase("OC-48"))) {

						// At STM-16 or OC-48 even instances and 17 to 20 are dropped, so only odd
						// 1 to 15 remain.
						Matcher matcher = pss20MX80oddFunctionalVariantLinePortPattern.matcher(tpData.tpName);
						boolean matches = matcher.matches();

						if (matches) {
							log.trace("{}.evaluate(3) cardMode({}), port filtered = {}",
									this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
							return false;
						}

					}
					if (tpData.cardName != null && tpData.cardName.startsWith("20MX80")) {
						// The card check repeats the outer one. At ODU2 only OTUODU2 names go, at
						// ODU2E only OTUODU2E names, each for instances 1 to 16.
						Matcher matcher = pss20MX80LogicalLinkPortPattern.matcher(tpData.tpName);
						boolean matches = matcher.matches();
						Matcher matcher1 = pss20MX80LogicalLinkPortODU2EPattern.matcher(tpData.tpName);
						boolean matches1 = matcher1.matches();

						if ((matches && (rate).equalsIgnoreCase("ODU2"))
								|| (matches1 && rate.equalsIgnoreCase("ODU2E"))) {
							log.trace("{}.evaluate(4) cardMode({}), port filtered = {}",
									this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
							return false;
						}
					}
					if (isPath && (tpData.tpName != null && tpData.tpName.startsWith("20MX80"))) {
						// On path requests at ODU0 or ODU1, ports named with the 20MX80 prefix are
						// dropped while other types on the card remain.
						if ((rate.equalsIgnoreCase("ODU0") || rate.equalsIgnoreCase("ODU1"))) {
							return false;
						}
					}
				}
			}

			return true;
		}
	}

	/* *********************************************************************
	 * IsOPSB_PortPattern: OPSB/OPSUM A/B ports are filtered unless the layer
	 * rate is 20
	 **********************************************************************/
	private static class IsOPSB_PortPattern implements Predicate {
		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;
				// Ports with layerRate 20 are kept; otherwise A/B ports of OPSB and OPSUM cards
				// are dropped regardless of the requested rate.
				if (tpData.cardName != null && (tpData.cardName.startsWith("OPSB") || tpData.cardName.startsWith("OPSUM"))
						&& tpData.layerRate != 20) {
					Matcher matcher = OPSBPortPattern.matcher(tpData.tpName);
					if (matcher.matches()) {
						log.trace("{}.isOPSB_A/B_PortPattern {}/{} ", this.getClass().getSimpleName(), tpData.tpName,
								tpData.eRate);
						return false;
					}
				}
			}
			return true;
		}
	}

	/* *********************************************************************
	 * 20AN80: ports are filtered depending on the requested rate
	 **********************************************************************/
	private static class Is20AN80PortPredicate implements Predicate {

		String rate = "";
		boolean isPath = false;

		public Is20AN80PortPredicate(TPRequestHolder hldr) {
			this.rate = hldr.toSupportRate;

			if (hldr.objType != null && hldr.objType.equalsIgnoreCase("path")) {
				isPath = true;
			}

		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null && tpData.cardName.startsWith("20AN80")) {

					// Same rate groups as the 20MX80 predicate, each guarded by its own card-name
					// check: at 10G-family rates instances 1 to 16 are dropped.
					if ((rate.equalsIgnoreCase("10GbE") || rate.equalsIgnoreCase("STM-64")
							|| rate.equalsIgnoreCase("FlexClientRate") || rate.equalsIgnoreCase("OC-192")
							|| rate.equalsIgnoreCase("OTU2") || rate.equalsIgnoreCase("OTU2E"))) {
						Matcher matcher = pss20AN8010GbFunctionalVariantLinePortPattern.matcher(tpData.tpName);
						boolean matches = matcher.matches();

						if (matches) {
							log.trace("{}.evaluate(1) cardMode({}), port filtered = {}",
									this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
							return false;
						}

					}
				}
				if (tpData.cardName != null && tpData.cardName.startsWith("20AN80")) {
					// 1GbEConv joins the low-rate group here, which the 20MX80 predicate does not
					// check.
					if ((rate.equalsIgnoreCase("OC-3") || rate.equalsIgnoreCase("OC-12")
							|| rate.equalsIgnoreCase("STM-1") || rate.equalsIgnoreCase("STM-4")
							|| rate.equalsIgnoreCase("1GbE") || rate.equalsIgnoreCase("1GbEConv"))) {

						Matcher matcher = pss20AN801_16FunctionalVariantLinePortPattern.matcher(tpData.tpName);
						boolean matches = matcher.matches();

						if (matches) {
							log.trace("{}.evaluate(2) cardMode({}), port filtered = {}",
									this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
							return false;
						}

					}
				}
				if (tpData.cardName != null && tpData.cardName.startsWith("20AN80")) {
					if ((rate.equalsIgnoreCase("STM-16") || rate.equalsIgnoreCase("OC-48"))) {

						// At STM-16 or OC-48, even instances and 17 to 20 are dropped, leaving odd
						// 1 to 15.
						Matcher matcher = pss20AN80oddFunctionalVariantLinePortPattern.matcher(tpData.tpName);
						boolean matches = matcher.matches();

						if (matches) {
							log.trace("{}.evaluate(3) cardMode({}), port filtered = {}",
									this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
							return false;
						}

					}
				}
				if (tpData.cardName != null && tpData.cardName.startsWith("20AN80")) {
					// Unlike 20MX80, the ODU2 request also drops plain "ODU2-1-2-5" names, since
					// this pattern accepts both ODU2 and OTUODU2.
					Matcher matcher = pss20AN80LogicalLinkPortPattern.matcher(tpData.tpName);
					boolean matches = matcher.matches();
					Matcher matcher1 = pss20AN80LogicalLinkPortODU2EPattern.matcher(tpData.tpName);
					boolean matches1 = matcher1.matches();

					if ((matches && (rate).equalsIgnoreCase("ODU2")) || (matches1 && rate.equalsIgnoreCase("ODU2E"))) {
						log.trace("{}.evaluate(4) cardMode({}), port filtered = {}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
						return false;
					}
				}
			}

			return true;
		}
	}

	/*********************************************************************************
	 * 4MX200: ports 3 and 4 are filtered. CTPs names are formatted as
	 * 4MX200-i-j-Z where: -i is the shelf number -j is the slot number -Z is the
	 * instance number
	 */
	private static class Is4MX200PortPredicate implements Predicate {
		String rate = "";

		public Is4MX200PortPredicate(TPRequestHolder hldr) {
			this.rate = hldr.toSupportRate;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;
				// A null cardName skips both branches and keeps the port.
				if (tpData.cardName != null && !tpData.cardName.startsWith("4MX200")) {
					return true;
				} else if (tpData.cardName != null && tpData.cardName.startsWith("4MX200")) {
					Matcher portMatches = pss4MX200InvalidPortPattern.matcher(tpData.tpName);
					boolean servicetpMatches = portMatches.matches();

					Double neVersion = 0.0;
					// A null version keeps the port.
					if (tpData.neSoftwareVersion == null) {
						return true;
					}
					String versionString = tpData.neSoftwareVersion.replace("R", "");
					// The R is stripped from the whole string and find() takes the first run of
					// digits, any one character and optional digits (the dot is unescaped).
					// "R11.1" gives 11.1, "R24.12.0" gives 24.12, "R10" gives "10" and so 10.0,
					// and a single digit such as "R9" finds nothing and keeps 0.0.
					Matcher matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(versionString);
					if (matcher.find()) {
						neVersion = Double.parseDouble(matcher.group(1));
					}

					if (servicetpMatches) {
						// Instance 3 or 4 ports are dropped for every rate once a version string
						// is present, e.g. "4MX200-1-5-4".
						log.trace("4MX200 Port {} cardName {} - port dropped", tpData.tpName, tpData.cardName);
						return false;
					}
				}
			}
			return true;
		}
	}

	/*********************************************************************************
	 * 4MX200: OTUODU4 ports 3 and 4 are filtered for NE versions up to 11.1. CTPs
	 * names are formatted as OTUODU4-i-j-Z where: -i is the shelf number -j is
	 * the slot number -Z is the instance number
	 */
	private static class Is4MX200NNIPortPredicate implements Predicate {
		String rate = "";

		public Is4MX200NNIPortPredicate(TPRequestHolder hldr) {
			this.rate = hldr.toSupportRate;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;
				if (tpData.cardName != null && !tpData.cardName.startsWith("4MX200")) {
					return true;
				} else if (tpData.cardName != null && tpData.cardName.startsWith("4MX200")) {
					Matcher portMatches = pss4MX200OTUODUInvalidPortPattern.matcher(tpData.tpName);
					boolean servicetpMatches = portMatches.matches();

					Double neVersion = 0.0;
					if (tpData.neSoftwareVersion == null) {
						return true;
					}
					String versionString = tpData.neSoftwareVersion.replace("R", "");
					Matcher matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(versionString);
					if (matcher.find()) {
						neVersion = Double.parseDouble(matcher.group(1));
					}
					// Example: "OTUODU4-1-5-3" is dropped on "R11.1" and kept on "R12.0"; a
					// version string with no match leaves 0.0, which is also at or below 11.1 and
					// drops the port.
					if (servicetpMatches && neVersion <= 11.1) {
						log.trace("4MX200 Port {} cardName {} - port dropped", tpData.tpName, tpData.cardName);
						return false;
					}
				}
			}
			return true;
		}
	}

	/*********************************************************************************
	 * 10AN400: listed ports are filtered. CTPs names are formatted as
	 * 10AN400-i-j-Z where: -i is the shelf number -j is the slot number -Z is
	 * the instance number
	 */
	private static class Is10AN400PortPredicate implements Predicate {
		String rate = "";

		public Is10AN400PortPredicate(TPRequestHolder hldr) {
			this.rate = hldr.toSupportRate;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;
				if (tpData.cardName != null && !tpData.cardName.startsWith("10AN400")) {
					return true;
				} else if (tpData.cardName != null && tpData.cardName.startsWith("10AN400")) {
					// Only the 10AN400 type is matched here; OTUODU4 names on the same card are
					// handled by the NNI predicate.
					Matcher portMatches = pss10AN400InvalidPortPattern.matcher(tpData.tpName);
					boolean servicetpMatches = portMatches.matches();
					if (servicetpMatches) {
						log.trace("10AN400 Port {} cardName {} - port dropped", tpData.tpName, tpData.cardName);
						return false;
					}
				}
			}
			return true;
		}
	}

	/*********************************************************************************
	 * 10AN400 NNI: listed OTUODU4 ports are filtered. CTPs names are formatted as
	 * OTUODU4-i-j-Z where: -i is the shelf number -j is the slot number -Z is
	 * the instance number
	 */
	private static class Is10AN400NNIPortPredicate implements Predicate {
		String rate = "";

		public Is10AN400NNIPortPredicate(TPRequestHolder hldr) {
			this.rate = hldr.toSupportRate;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;
				if (tpData.cardName != null && !tpData.cardName.startsWith("10AN400")) {
					return true;
				} else if (tpData.cardName != null && tpData.cardName.startsWith("10AN400")) {
					// Same instance list as the client check, applied to OTUODU4 names on 10AN400
					// cards.
					Matcher portMatches = pss10AN400OTUODU4InvalidPortPattern.matcher(tpData.tpName);
					boolean servicetpMatches = portMatches.matches();
					if (servicetpMatches) {
						log.trace("10AN400 NNI Port {} cardName {} - port dropped", tpData.tpName, tpData.cardName);
						return false;
					}
				}
			}
			return true;
		}
	}

	/*
	 * Ports of cards in Regen card mode are filtered
	 */
	private static class Isoprmode implements Predicate {
		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// Once cardName and oprMode are both set, cardMode must be non-null; every port of
				// a card in Regen mode is dropped, whatever the rate or request type.
				if (tpData.cardName != null && tpData.oprMode != null && tpData.cardMode.equalsIgnoreCase("Regen")) {
					return false;
				}
			}
			return true;
		}
	}

	/*
	 * ODU client and line ports whose own or parent PTP transmission mode is
	 * regen are filtered.
	 */
	private static class IsOduRegen implements Predicate {
		TPRequestHolder hldr = null;
		List<TPDetailedDataDO> ptpList = null;

		public IsOduRegen(TPRequestHolder hldr, List<TPDetailedDataDO> p) {
			this.hldr = hldr;
			this.ptpList = p;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// "-C" also matches channel names such as "-CH2"; tpName and eRate must be
				// non-null here. The port's own transmission mode is checked first, then its
				// parent PTP's, both case-insensitively for "regen".
				if (tpData.tpName.contains("-C") && tpData.cardName != null && tpData.eRate.startsWith("ODU")) {
					if (tpData.transmissionMode != null && tpData.transmissionMode.toLowerCase().contains("regen")) {
						log.trace("{}.isOduRegen: {}/{} tmode({}) - dropped !!", this.getClass().getSimpleName(),
								tpData.tpName, tpData.eRate, tpData.transmissionMode);
						return false;
					}
					TPDetailedDataDO ptpData = getPTP(tpData.getPtpId());
					if (ptpData != null && ptpData.transmissionmode != null) {
						if (ptpData.transmissionmode.toLowerCase().contains("regen")) {
							log.trace("{}.isOduRegen: {}/{}  ptp({}/{}) tmode({}) - dropped !!",
									this.getClass().getSimpleName(), tpData.tpName, tpData.eRate, ptpData.tpName,
									tpData.eRate, ptpData.transmissionmode);
							return false;
						}
					}
				}

				// Line ports only look at the parent PTP's mode; a record missing from ptpList is
				// kept.
				if (tpData.tpName.contains("-L") && tpData.cardName != null && tpData.eRate.startsWith("ODU")) {
					TPDetailedDataDO ptpData = getPTP(tpData.getPtpId());
					if (ptpData != null && ptpData.transmissionmode != null) {
						if (ptpData.transmissionmode.toLowerCase().contains("regen")) {
							log.trace("{}.isOduRegen: {}/{}  ptp({}/{}) tmode({}) - dropped !!",
									this.getClass().getSimpleName(), tpData.tpName, tpData.eRate, ptpData.tpName,
									tpData.eRate, ptpData.transmissionmode);
							return false;
						}
					}
				}
			}
			return true;
		}

		/**
		 * Linear scan returning the first entry whose tpId equals the id, skipping null entries; a
		 * null list or no match returns null.
		 */
		private TPDetailedDataDO getPTP(long ptpid) {
			if (ptpList != null) {
				for (TPDetailedDataDO tp : ptpList) {
					if (tp != null && tp.tpId == ptpid) {
						return tp;
					}
				}
			}
			return null;

		}

	}

	/*
	 * 4DPA4: C2/C4 ports are filtered in dualTran mode, and C1-C5 -1 client
	 * ports are filtered for ODU1.
	 */
	private static class Is4DPA4PortPattern implements Predicate {
		boolean isODU1 = false;

		public Is4DPA4PortPattern(TPRequestHolder hldr) {
			// Case-sensitive exact match on the rate.
			if (hldr.toSupportRate.equals("ODU1")) {
				this.isODU1 = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null && tpData.cardName.startsWith("4DPA4")) {
					Matcher matcher = pss4DPA4PortPattern.matcher(tpData.tpName);
					boolean matches = matcher.matches();

					if (matches) {
						// In dualTran mode C2 and C4 are dropped for every rate; cardMode must be
						// non-null once the name matches.
						if (tpData.cardMode.equalsIgnoreCase("dualTran")) {
							return false;
						}
					}
					Matcher matcher1 = pss4DPA4ClientPortPattern.matcher(tpData.tpName);
					boolean matches1 = matcher1.matches();
					// At ODU1, client sub-ports such as "4DPA4-1-2-C3-1" are dropped in any card
					// mode.
					if (matches1 && isODU1) {
						return false;
					}
				}

			}

			return true;
		}
	}

	String rate = "";

	private static class IsCapability32 implements Predicate {
		TPRequestHolder hldr = null;
		List<TPDetailedDataDO> ptpList = null;
		String rate = "";

		public IsCapability32(TPRequestHolder hldr, List<TPDetailedDataDO> p) {
			this.hldr = hldr;
			this.ptpList = p;
			this.rate = hldr.toSupportRate;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// The PTP lookup runs for every record before the card checks, so each evaluation
				// scans ptpList once.
				TPDetailedDataDO ptpData = getPTP(tpData.getPtpId());

				if (tpData.cardName != null && (tpData.cardName.startsWith("S13X100")
						|| tpData.cardName.startsWith("8P20") || tpData.cardName.startsWith("11QPA4B"))) {
					if (ptpData != null) {
						// Capability 32 on the parent PTP drops the port for S13X100, 8P20 and
						// 11QPA4B cards at any rate.
						if (ptpData.capability == 32) {
							log.trace(
									"::{}.isOduCapability32: {}/{}  ptp({}/{}) tmode({}) - dropped !!",
									this.getClass().getSimpleName(), tpData.tpName, tpData.eRate, ptpData.tpName,
									tpData.eRate, ptpData.transmissionmode);
							return false;
						}
					}
				}
				// cardName is null-checked here as in the check just above.
				if (tpData.cardName != null && tpData.cardName.startsWith("S13X100")) {
					if (ptpData != null) {
						// On S13X100, capability 34 drops the port only at 100GbE, compared
						// case-insensitively.
						if (ptpData.capability == 34 && rate.equalsIgnoreCase("100gbe")) {
							log.trace(
									"::{}.isOduCapability34: {}/{}  ptp({}/{}) tmode({}) - dropped !!",
									this.getClass().getSimpleName(), tpData.tpName, tpData.eRate, ptpData.tpName,
									tpData.eRate, ptpData.transmissionmode);
							return false;
						}

					}
				}

				if (tpData.cardName != null && (tpData.cardName.startsWith("20AN80") || tpData.cardName.startsWith("20MX80"))) {
					if (ptpData != null) {
						// On 20AN80 and 20MX80, capability 32 or 36 drops ports at the low rates,
						// and capability 34 drops them at OC-48 or STM-16; a port without a PTP in
						// the list is kept.
						if ((ptpData.capability == 32 || ptpData.capability == 36) && (rate.equalsIgnoreCase("1GbE")
								|| rate.equalsIgnoreCase("1GbEConv") || rate.equalsIgnoreCase("OC-3")
								|| rate.equalsIgnoreCase("STM-1") || rate.equalsIgnoreCase("STM-4")
								|| rate.equalsIgnoreCase("OC-12"))) {
							log.trace(
									"::{}.1GbE **********Capability32: {}/{}  ptp({}/{}) tmode({}) - dropped !!",
									this.getClass().getSimpleName(), tpData.tpName, tpData.eRate, ptpData.tpName,
									tpData.eRate, ptpData.transmissionmode);
							return false;

						} else if (ptpData.capability == 34
								&& (rate.equalsIgnoreCase("OC-48") || rate.equalsIgnoreCase("STM-16"))) {
							log.trace(
									"::{}.OC-48 **********Capability34: {}/{}  ptp({}/{}) tmode({}) - dropped !!",
									this.getClass().getSimpleName(), tpData.tpName, tpData.eRate, ptpData.tpName,
									tpData.eRate, ptpData.transmissionmode);
							return false;
						}
					}
				}
			}
			return true;
		}

		private TPDetailedDataDO getPTP(long ptpid) {
			if (ptpList != null) {
				for (TPDetailedDataDO tp : ptpList) {
					if (tp != null && tp.tpId == ptpid) {
						return tp;
					}
				}
			}
			return null;

		}

	}

	private static class Is11QCE12XPortPattern implements Predicate {
		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// All 11QCE12X M-ports are dropped for every rate and request type.
				if (tpData.cardName != null && tpData.cardName.startsWith("11QCE12X")) {
					Matcher matcher = pss11QCE12XPortPattern.matcher(tpData.tpName);
					boolean matches = matcher.matches();

					if (matches) {
						return false;
					}
				}
			}

			return true;
		}
	}

	private static class Is11OPE8Predicate implements Predicate {
		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// All 11OPE8 M-ports with a single-digit index are dropped regardless of the
				// request.
				if (tpData.cardName != null && tpData.cardName.startsWith("11OPE8")) {
					Matcher matcher = OPE8PortPattern.matcher(tpData.tpName);
					boolean matches = matcher.matches();

					if (matches) {
						return false;
					}
				}
			}
			return true;
		}
	}

	/*
	 * MVAC/OPSFLEX ports containing "-G" are filtered
	 */
	private static class IsGLPortPredicate implements Predicate {
		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// Any name containing "-G" on MVAC or OPSFLEX cards is dropped; tpName must be
				// non-null.
				if (tpData.cardName != null
						&& (tpData.cardName.startsWith("MVAC") || tpData.cardName.startsWith("OPSFLEX"))
						&& tpData.tpName.contains("-G")) {
					log.trace("{}.evaluate(1) ), port filtered = {}", this.getClass().getSimpleName(),
							tpData.tpName);
					return false;
				}
			}
			return true;
		}
	}

	/*
	 * Pool ports are always filtered; ODU pool/ODU4/ODU2/130SCX10 client ports
	 * are filtered for logical links on non-1830ONE NEs.
	 */
	private static class IsLogicalLink implements Predicate {
		boolean isLogicalLink = false;
		String neModel = "";

		public IsLogicalLink(TPRequestHolder hldr) {
			this.isLogicalLink = hldr.isLogicalLink;
			this.neModel = hldr.neModel;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// Pool names with these prefixes are dropped for every request, on any card.
				if (tpData.tpName.startsWith("OTSIGPOOL") || tpData.tpName.startsWith("OTUPOOL")
						|| tpData.tpName.startsWith("ODUCHPOOL")) {
					log.trace("{}.evaluate(0) POOL :({}), port filtered = {}", this.getClass().getSimpleName(),
							tpData.cardName, tpData.tpName);
					return false;
				}
				// neModel is read only when isLogicalLink is true, so it must be non-null for
				// logical links; the model test is case-insensitive on the prefix.
				if (isLogicalLink && !neModel.toLowerCase().startsWith("1830one")
						&& !neModel.toLowerCase().startsWith("lm1")) {
					Matcher matcher = pssODUPOOLPortPattern.matcher(tpData.tpName);
					Matcher matcher1 = pssODU4LogicalPortPattern.matcher(tpData.tpName);
					Matcher matcher2 = pssODU2LogicalPortPattern.matcher(tpData.tpName);
					Matcher matcher3 = pssODU21LogicalPortPattern.matcher(tpData.tpName);
					Matcher matcher4 = psd130SCXClientPortPattern.matcher(tpData.tpName);
					// Example on a logical link: "ODU4-1-2-3", "ODU2-1-2-3-4" and
					// "130SCX10-1-2-C4" are dropped, while "OTUODU4-1-2-3" is kept.
					boolean matches = matcher.matches() || matcher1.matches() || matcher2.matches()
							|| matcher3.matches() || matcher4.matches();

					if (matches) {
						log.trace("{}.evaluate(1) cardMode({}), port filtered = {}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
						return false;
					}
				}
			}
			return true;
		}
	}

	/*
	 * 1830ONE: ODU4 ports are filtered for ODU4 path creation
	 */
	private static class IsPathOdu4For1830ONE implements Predicate {
		boolean isPath = false;
		boolean isODU4 = false;
		boolean is1830ONE = false;

		public IsPathOdu4For1830ONE(TPRequestHolder hldr) {
			// The constructor needs non-null neModel and toSupportRate.
			if (hldr.neModel.toLowerCase().startsWith("1830one") || hldr.neModel.toLowerCase().startsWith("lm1")) {
				is1830ONE = true;
			}
			if (hldr.objType != null && hldr.objType.equalsIgnoreCase("path")) {
				isPath = true;
			}
			if (hldr.toSupportRate.equals("ODU4")) {
				isODU4 = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (isPath && isODU4 && is1830ONE) {
					// Example at ODU4 on a path: "ODU4-1-3-2" is dropped, while "ODU4-1-3-C1" is
					// kept because its instance is not numeric.
					Matcher matcher = pssODU4LogicalPortPattern.matcher(tpData.tpName);
					boolean matches = matcher.matches();

					if (matches) {
						log.trace("{}.evaluate(1) cardMode({}), port filtered = {}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
						return false;
					}
				}
			}
			return true;
		}
	}

	public final static Pattern pss260SCXLinePortPattern = Pattern
			.compile("(260SCX2)-(\\p{Digit}+)-(\\p{Digit}+)-L[1-9]");

	/*
	 * 260SCX: -CH2 ports over OTU4 are filtered; for ODU4 on 260SCX2, client
	 * ports are filtered for logical links and line ports otherwise.
	 */
	private static class Is260Channel2Predicate implements Predicate {
		boolean isLogicalLink = false;
		boolean isODU4 = false;

		public Is260Channel2Predicate(TPRequestHolder hldr) {
			this.isLogicalLink = hldr.isLogicalLink;
			if (hldr.toSupportRate.equals("ODU4")) {
				this.isODU4 = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// Applies to every card starting 260SCX, including 260SCX2, and to any rate
				// whenever the PTP rate is exactly OTU4.
				if (tpData.cardName != null && tpData.cardName.startsWith("260SCX") && tpData.tpName.endsWith("-CH2")
						&& tpData.ptpeRate != null && tpData.ptpeRate.equals("OTU4")) {
					log.trace("{}.evaluate(1) cardMode({}), port filtered = {}",
							this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
					return false;
				}
				if (tpData.cardName != null && tpData.cardName.startsWith("260SCX2") && isODU4) {
					// contains() also catches longer names such as -C10 or -C21 on logical links.
					if ((tpData.tpName.contains("-C1") || tpData.tpName.contains("-C2")) && isLogicalLink) {
						log.trace("{}.evaluate(2) cardMode({}), port filtered = {}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
						return false;
					}
					Matcher matcher_260SCX2LinePort = pss260SCXLinePortPattern.matcher(tpData.tpName);
					// Off logical links, 260SCX2 line ports L1 to L9 are dropped at ODU4.
					if (matcher_260SCX2LinePort.matches() && !isLogicalLink) {
						log.trace("{}.evaluate(3) cardMode({}), port filtered = {}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
						return false;
					}
					Matcher matcherLineChannelPortPattern = pssLineChannelPortPattern.matcher(tpData.tpName);
					// Off logical links, OTUODU4 line channels L1 or L2 with CH1 or CH2 are
					// dropped at ODU4 as well.
					if (matcherLineChannelPortPattern.matches() && !isLogicalLink) {
						log.trace("{}.evaluate(3) cardMode({}), port filtered = {}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
						return false;
					}
				}
			}
			return true;
		}
	}

	/* *********************************************************************
	 * 4AN400, 2UC400, 20UC200: ports filtered for logical links
	 **********************************************************************/
	private static class Is4AN4002UC200Predicate implements Predicate {
		boolean isLogicalLink = false;

		public Is4AN4002UC200Predicate(TPRequestHolder hldr) {
			this.isLogicalLink = hldr.isLogicalLink;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {

				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null) {
					// Every check below applies to logical links only; other requests keep every
					// port here.
					if (isLogicalLink) {
						Matcher matcher_4AN400 = pss4AN400PortPattern.matcher(tpData.tpName);
						Matcher matcher_2UC400 = pss2UC400PortPattern.matcher(tpData.tpName);
						Matcher matcher_2UC400LL = pssLogicalLinkPort_2UC4002ndportPattern.matcher(tpData.tpName);
						// The name pattern and the card prefix must both match, e.g. "ODU4-1-2-3"
						// on a 4AN400 card or "2UC400-1-2-1" on a 2UC400 card.
						if ((matcher_4AN400.matches() && tpData.cardName.startsWith("4AN400"))
								|| (matcher_2UC400.matches() && tpData.cardName.startsWith("2UC400"))) {
							log.trace("{}.evaluate(1) port filtered = {}",
									this.getClass().getSimpleName(), tpData.tpName);
							return false;
						}
						// 2UC400: OTUODU4 ports 2 and 4 over OTU4
						else if (tpData.cardName.startsWith("2UC400") && matcher_2UC400LL.matches()
								&& (tpData.ptpeRate != null && tpData.ptpeRate.equalsIgnoreCase("OTU4"))) {
							// 2UC400 OTUODU4 instances 2 and 4 are dropped only when the PTP rate
							// is OTU4, case-insensitively.
							log.trace("{}.evaluate(2) port filtered = {}",
									this.getClass().getSimpleName(), tpData.tpName);
							return false;
						} else if (tpData.cardName.startsWith("20UC200") && tpData.tpName.startsWith("ODU2E-")
								&& isLogicalLink) {

							// The isLogicalLink test in this branch repeats the outer one; ODU2E-
							// names on 20UC200 are dropped.
							log.trace("{}.evaluate(3) port filtered = {}",
									this.getClass().getSimpleName(), tpData.tpName);
							return false;
						} else {
							return true;
						}
					} else {
						return true;
					}
				}
			}
			return true;
		}
	}

	/*****************************************************************************************************
	 * For non-path trails at ODU/OTU rates, client ports (-C but not -CH) are
	 * filtered when unavailable, OTUODU on D5X500, ODU4 on 130SLX10/130SCX10, or
	 * OTSIGPOOL.
	 *****************************************************************************************************/
	private static class IsClientPortInTrailCreation implements Predicate {

		boolean isPath = false;
		boolean isODURate = false;
		boolean isOTURate = false;
		boolean isODU4 = false;
		List<TPDetailedDataDO> ptpList = null;

		public IsClientPortInTrailCreation(TPRequestHolder hldr) {

			// objType may be null here, which counts as a non-path request.
			if (hldr.objType != null && hldr.objType.equalsIgnoreCase("path")) {
				isPath = true;
			}
			if (hldr.toSupportRate.startsWith("ODU")) {
				// Prefix tests, so "ODU2E" sets isODURate and "ODU4x2" would set both isODURate
				// and isODU4; "OTU4Half" sets isOTURate.
				isODURate = true;
			}
			if (hldr.toSupportRate.startsWith("ODU4")) {
				isODU4 = true;
			}
			if (hldr.toSupportRate.startsWith("OTU")) {
				isOTURate = true;
			}

		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {

				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (!isPath) {
					// Client names only: "ODU4-1-2-C3" passes this test, while
					// "OTUODU4-1-2-L1-CH2" is excluded by the "-CH" part.
					if (tpData.tpName.contains("-C") && !tpData.tpName.contains("-CH")) {
						// Filter only for ODU and OTU rates
						if (isODURate || isOTURate) {

							TPDetailedDataDO ptpData = getPTP(tpData.getPtpId());

							if (ptpData != null) {
								// A zero availability on the parent PTP drops its client ports.
								if (ptpData.availability == 0L) {
									log.trace("Filter Client ports:={}", tpData.tpName);
									return false;
								}
							}

							// OTUODU client names on D5X500 cards are dropped at every ODU or OTU
							// rate.
							if (tpData.tpName.startsWith("OTUODU") && tpData.cardName != null && tpData.cardName.startsWith("D5X500")) {

								log.trace("Filter OTUODU Client ports:={}", tpData.tpName);
								return false;
							}
							// At rates starting ODU4, client ports of 130SLX10 and 130SCX10 are
							// dropped.
							if (isODU4 && tpData.cardName != null && (tpData.cardName.startsWith("130SLX10") || tpData.cardName.startsWith("130SCX10"))) {
								log.trace("Filter ODU4 Client ports:={}", tpData.tpName);
								return false;
							}
							if (tpData.tpName.startsWith("OTSIGPOOL")) {
								log.trace("Filter OTSIGPOOL Client ports:={}", tpData.tpName);
								return false;
							}

						}
					}

				}

			}
			return true;
		}

		/**
		 * Linear scan returning the first non-null entry with a matching tpId; a null list returns
		 * null.
		 */
		private TPDetailedDataDO getPTP(long ptpid) {
			if (ptpList != null) {
				for (TPDetailedDataDO tp : ptpList) {
					if (tp != null && tp.tpId == ptpid) {
						return tp;
					}
				}
			}
			return null;

		}

	}

	/* *********************************************************************
	 * For non-path trails, client ports of 11QPA4, 8P20 and 130SNX10 are
	 * filtered
	 **********************************************************************/
	private static class Is2UC400otu4 implements Predicate {
		boolean isPath = false;

		public Is2UC400otu4(TPRequestHolder hldr) {

			// A null objType counts as a non-path request.
			if (hldr.objType != null && hldr.objType.equalsIgnoreCase("path")) {
				isPath = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (!isPath) {
					// For non-path requests, any name containing "-C" on these cards is dropped;
					// cardName must be non-null when that test passes.
					if (tpData.tpName.contains("-C")) {
						if (tpData.cardName.startsWith("11QPA4")) {
							return false;
						} else if (tpData.cardName.startsWith("8P20")) {
							return false;
						} else if (tpData.cardName.startsWith("130SNX10")) {
							return false;
						}
					}

				}
			}
			return true;
		}

	}

	/*
	 * S13X100: ports are filtered depending on rate, card mode and NE version
	 */
	private static class IsS13X100Predicate implements Predicate {
		boolean isPath = false;
		/**
		 * neVersion is an instance field: a record whose version string does not parse keeps the
		 * value left by the previous record evaluated, or 0.0 before the first.
		 */
		Double neVersion = 0.0;
		String rate = "";
		boolean isLogicalLink = false;

		public IsS13X100Predicate(TPRequestHolder hldr) {

			// objType must be non-null here.
			this.isPath = hldr.objType.equalsIgnoreCase("path");
			this.rate = hldr.toSupportRate;
			this.isLogicalLink = hldr.isLogicalLink;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			// Casts without an instanceof check, so each element reaching this predicate must be a
			// TPDetailedData.
			TPDetailedData tpData = (TPDetailedData) tpDataObj;

			// A null version becomes an empty string, which find() cannot match, leaving neVersion
			// unchanged.
			String versionString = tpData.neSoftwareVersion == null ? "" : tpData.neSoftwareVersion.replace("R", "");
			Matcher matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(versionString);
			if (matcher.find()) {
				neVersion = Double.parseDouble(matcher.group(1));
			}

			if (tpData.cardName != null && tpData.cardName.startsWith("S13X100")) {
				// Filter for neversion
				if (isPath && neVersion < 11.0) {
					// Example: on a path with "R10.2", "S13X100-1-3-105" is dropped; with "R11.0"
					// it is kept.
					Matcher m = pssS13X100PortPattern.matcher(tpData.tpName);
					if (m.matches()) {
						log.trace("S13X100 Port {} ports filtered", tpData.tpName);
						return false;
					}
				}

				// Exact, case-sensitive rate names; at 10GbE, ODU2, ODU2E, STM-64 or OC-192 ports
				// C21, C31 and C32 go.
				if (rate.equals("10GbE") || rate.equals("ODU2") || rate.equals("ODU2E") || rate.equals("STM-64")
						|| rate.equals("OC-192")) {
					Matcher m = pssS13X100RCPortPattern.matcher(tpData.tpName);
					if (m.matches()) {
						log.trace("S13X100 Port {} ports filtered:40GbE ", tpData.tpName);
						return false;
					}
				}
				if (rate.equals("40GbE") || rate.equals("ODU3")) {
					// At 40GbE or ODU3 the listed ports go, leaving C31 and C32 among the client
					// ports.
					Matcher m1 = pssS13X100R40GbEPortPattern.matcher(tpData.tpName);
					if (m1.matches()) {
						log.trace("S13X100 Port {} ports filtered:40GbE ", tpData.tpName);
						return false;
					}
				}
				if ((rate.equals("40GbE") || rate.equals("ODU3")) && tpData.cardMode.equalsIgnoreCase("Client-Hairpin")) {
					// In Client-Hairpin mode C31 and C32 are removed too at these rates; cardMode
					// must be non-null here.
					Matcher m1 = pssS13X100HairpinModePortPattern40gbe.matcher(tpData.tpName);
					if (m1.matches()) {
						log.trace("S13X100 hairpin Port {} ports filtered:40GbE ", tpData.tpName);
						return false;
					}
				}

				if (rate.equals("100GbE") || rate.equals("ODU4")) {
					// At 100GbE or ODU4 the listed ports go, leaving C21 and C32 among the client
					// ports.
					Matcher m2 = pssS13X100R100GbEPortPattern.matcher(tpData.tpName);
					if (m2.matches()) {
						log.trace("S13X100 Port {} ports filtered:100GbE/ODU4 ", tpData.tpName);
						return false;
					}
				}
				if (rate.equals("ODU4") && tpData.cardMode.equalsIgnoreCase("Client-Hairpin")) {
					// In Client-Hairpin mode at ODU4, the OTUODU4 C21 port is dropped as well.
					Matcher m2 = pssS13X100HairpinModePortPatternODU4.matcher(tpData.tpName);
					if (m2.matches()) {
						log.trace("S13X100 hairpin Port {} ports filtered:ODU4 for Hairpin", tpData.tpName);
						return false;
					}
				}

				if (rate.equals("100GbE") && tpData.cardMode.equalsIgnoreCase("Client-Hairpin")) {
					// In Client-Hairpin mode at 100GbE, C21 and C32 are removed too, so no C port
					// of the card remains.
					Matcher m2 = pssS13X100HairpinModePortPattern100gbe.matcher(tpData.tpName);
					if (m2.matches()) {
						log.trace("S13X100 hairpin Port {} ports filtered:100gbe for Hairpin", tpData.tpName);
						return false;
					}
				}
				if (rate.equals("FC800")) {

					// At FC800 the C21/C31/C32 ports and instances 101 to 110 are dropped.
					Matcher m3 = pssS13X100RCPortPattern.matcher(tpData.tpName);
					Matcher m4 = pssS13X100PortPattern.matcher(tpData.tpName);

					if (m3.matches() || m4.matches()) {
						log.trace("S13X100 Port {} ports filtered(2)", tpData.tpName);
						return false;
					}
				}

				if (rate.equals("FlexClientRate")) {
					// FlexClientRate drops C1 to C10 and C21, C31, C32 alike.
					Matcher m2 = pssS13X100RFlexPortPattern.matcher(tpData.tpName);
					if (m2.matches()) {
						log.trace("S13X100 Port {} ports filtered:FRC ", tpData.tpName, tpData.cardName, rate);
						return false;
					}
				}

				// WANIF ports filtered for the listed rates
				if (!isPath && (rate.equals("ODU2") || rate.equals("ODU2E") || rate.equals("ODU4")
						|| rate.equals("ODU3") || rate.equals("OCH") || rate.equals("OTU2") || rate.equals("OTU4")
						|| rate.equals("OTU4x2"))
						|| rate.equals("40GbE") || rate.equals("FC800") || rate.equals("FC1200") || rate.equals("FC1600")
						|| rate.equals("OC-192") || rate.equals("STM-64")) {
					// In the condition above && binds tighter than ||, so the ODU, OTU and OCH
					// rates apply only off paths, while 40GbE, FC800, FC1200, FC1600, OC-192 and
					// STM-64 drop WANIF instances 100 to 189 on paths too.
					Matcher m = pssS13X100WANIFPortPattern.matcher(tpData.tpName);
					if (m.matches()) {
						log.trace("S13X100 WANIF Port {} ports filtered:WANIF", tpData.tpName);
						return false;
					}
				}

				if (!isPath) {
					// For every non-path request, client ports C1 to C10 are dropped.
					Matcher m = pssS13X100RC1_10PortPattern.matcher(tpData.tpName);
					if (m.matches()) {
						log.trace("S13X100 Client Port {} ports filtered(3)", tpData.tpName);
						return false;
					}
				}

				// On logical links only OTUODU names survive this point.
				if (isLogicalLink && !tpData.tpName.startsWith("OTUODU")) {
					log.trace("S13X100 Client Port {} ports filtered(4)", tpData.tpName);
					return false;

				}

				log.trace("tpcardmode{}", tpData.cardMode);
				// Hairpin OTUODU4 ports C21, C31 and L1 are dropped on logical links; cardMode
				// must be non-null for OTUODU names here.
				if (isLogicalLink && tpData.tpName.startsWith("OTUODU")
						&& tpData.cardMode.equalsIgnoreCase("Client-Hairpin")) {
					Matcher m5 = pssS13X100HairpinModePortPattern.matcher(tpData.tpName);
					log.trace("tpcardmode hairpin{}", m5);
					if (m5.matches()) {
						log.trace("S13X100 Client Port {} ports filtered(4) for hairpin", tpData.tpName);
						return false;

					}
				}

			}
			return true;
		}

	}

	/*
	 * D5X500: ports are filtered depending on rate, card mode and port type
	 */
	private static class IsD5X500Predicate implements Predicate {
		boolean isLogicalLink = false;
		boolean isUnterminated = false;
		boolean isODU4 = false;
		boolean isOTU4 = false;
		boolean isPhysical = false;
		boolean isPath = false;

		/**
		 * The three rate flags are exclusive: at most one of OTU4, ODU4 or OS is set.
		 */
		public IsD5X500Predicate(TPRequestHolder hldr) {
			this.isLogicalLink = hldr.isLogicalLink;
			this.isUnterminated = hldr.isUnterminated;
			if (hldr.toSupportRate.equals("OTU4")) {
				this.isOTU4 = true;
			} else if (hldr.toSupportRate.equals("ODU4")) {
				this.isODU4 = true;
			} else if (hldr.toSupportRate.equals("OS")) {
				this.isPhysical = true;
			}
			if (hldr.objType != null && hldr.objType.equalsIgnoreCase("path")) {
				isPath = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// Defaults to 11.0 and is replaced only by a parsed version; a parse failure is
				// caught and keeps the default.
				Double neVersion = 11.0;
				// A null version is matched as an empty string and keeps the default.
				String versionString = tpData.neSoftwareVersion == null ? "" : tpData.neSoftwareVersion.replace("R", "");
				Matcher matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(versionString);

				// A null cardName passes this test, so such records go through every check below
				// as if they were D5X500.
				if (tpData.cardName != null && !tpData.cardName.startsWith("D5X500")) {
					return true;
				}
				if (tpData.neSoftwareVersion != null) {
					try {
						if (matcher.find()) {
							Double v = Double.parseDouble(matcher.group(1));
							neVersion = v;
						}
					} catch (Exception e) {
					}
				}

				Matcher isBackplanePort = pssD5X500BPPortPattern.matcher(tpData.tpName);
				// Backplane ports are dropped before the OS test, so even physical requests lose
				// them.
				if (isBackplanePort.matches()) {
					log.trace("{}.evaluate(1a) back plane port filtered = {}", this.getClass().getSimpleName(),
							tpData.tpName);
					return false;
				}

				// For OS requests every remaining port is kept.
				if (isPhysical) {
					return true;
				}

				Pattern d5x5LinePort = Pattern.compile("(D5X500)-(\\p{Digit}+)-(\\p{Digit}+)-L(\\p{Digit}+)");
				Matcher matchD5x5LinePort = d5x5LinePort.matcher(tpData.tpName);
				// D5X500 line ports are dropped when their own rate is ODU4 or OS, e.g.
				// "D5X500-1-3-L1" with eRate ODU4.
				if (matchD5x5LinePort.matches() && tpData.eRate != null
						&& (tpData.eRate.equals("ODU4") || tpData.eRate.equals("ODU4") || tpData.eRate.equals("OS"))) {
					log.trace("{}.evaluate(1b) port filtered = {}, ptp={}/{}, cardMode={}",
							this.getClass().getSimpleName(), tpData.tpName, tpData.ptpDisplayLabel, tpData.ptpeRate,
							tpData.cardMode);
					return false;
				}

				if (!isPath) {
					// For non-path requests any X-s-s-C<number> name is dropped, e.g.
					// "ODU4-1-3-C2" or "D5X500-1-3-C4"; a name with a further -n part does not
					// match either matcher.
					Pattern oduClient = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-C(\\p{Digit}+)");
					Pattern otuClient = Pattern
							.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-C(\\p{Digit}+)-(\\p{Digit}+)");
					Matcher matchOduC = oduClient.matcher(tpData.tpName);
					Matcher matchOtuC = oduClient.matcher(tpData.tpName);
					if (matchOduC.matches() || matchOtuC.matches()) {
						log.trace("{}.evaluate(1c) port filtered = {}, ptp={}/{}, cardMode={}",
								this.getClass().getSimpleName(), tpData.tpName, tpData.ptpDisplayLabel,
								tpData.ptpeRate, tpData.cardMode);
						return false;
					}
				}

				Pattern otuOdu4_s_s_s = Pattern.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
				Matcher matchOtuOdu4_s_s_s = otuOdu4_s_s_s.matcher(tpData.tpName);
				// On logical links plain numbered OTUODU4 ports such as "OTUODU4-1-3-2" are
				// dropped.
				if (isLogicalLink && matchOtuOdu4_s_s_s.matches()) {
					log.trace("{}.evaluate(1d) port filtered = {}, ptp={}/{}, cardMode={}",
							this.getClass().getSimpleName(), tpData.tpName, tpData.ptpDisplayLabel, tpData.ptpeRate,
							tpData.cardMode);
					return false;
				}

				Pattern otuOduClient_1 = Pattern
						.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(C[1-5])-(\\p{Digit}+)");
				Matcher matchOtuOduClient_1 = otuOduClient_1.matcher(tpData.tpName);
				// For unterminated or logical-link requests off paths, client sub-ports such as
				// "OTUODU4-1-3-C2-1" are dropped.
				if ((isUnterminated || isLogicalLink) && !isPath && matchOtuOduClient_1.matches()) {
					log.trace("{}.evaluate(1e) port filtered = {}, ptp={}/{}, cardMode={}",
							this.getClass().getSimpleName(), tpData.tpName, tpData.ptpDisplayLabel, tpData.ptpeRate,
							tpData.cardMode);
					return false;
				}

				// The card-mode test is a lowercase contains, so "100GbePROP" or
				// "3x100GBE_2x100GBE_BJFEC" match while "hundredGbe" does not; the two listed
				// modes keep their client sub-ports.
				if (matchOtuOduClient_1.matches() && tpData.cardMode != null
						&& tpData.cardMode.toLowerCase().contains("100gbe")
						&& !tpData.cardMode.equalsIgnoreCase("3x100GBE_2xOTU4")
						&& !tpData.cardMode.equalsIgnoreCase("3x100GBE_BJFEC_2xOTU4")) {
					log.trace("{}.evaluate(4) port filtered = {}, ptp={}/{}, cardMode={}",
							this.getClass().getSimpleName(), tpData.tpName, tpData.ptpDisplayLabel, tpData.ptpeRate,
							tpData.cardMode);
					return false;
				}

				Pattern patternOtu4HalfLinePorChannelPort2 = Pattern
						.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(L1_L2)-CH2");
				Matcher matcherOtu4HalfLinePorChannelPort2 = patternOtu4HalfLinePorChannelPort2.matcher(tpData.tpName);
				// At ODU4, the L1_L2-CH2 channel is dropped when the PTP rate equals the OTU4Half
				// constant's text, case-insensitively.
				if (matcherOtu4HalfLinePorChannelPort2.matches() && tpData.ptpeRate != null && isODU4
						&& tpData.ptpeRate.equalsIgnoreCase(Wdm_LayerRate.Wdm_LayerRate_OTU4Half.toString())) {
					log.trace("{}.evaluate(5-ch2) port filtered = {}, ptp={}/{}, cardMode={}",
							this.getClass().getSimpleName(), tpData.tpName, tpData.ptpDisplayLabel, tpData.ptpeRate,
							tpData.cardMode);
					return false;
				}

				Pattern otu_s_s_s = Pattern.compile("(OTU)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
				Matcher matcher_otu_s_s_s = otu_s_s_s.matcher(tpData.tpName);
				// OTU-s-s-n ports go on logical links or at ODU4.
				if (matcher_otu_s_s_s.matches() && (isLogicalLink || isODU4)) {
					log.trace("{}.evaluate(5-otu-1) port filtered = {}, ptp={}/{}, cardMode={}",
							this.getClass().getSimpleName(), tpData.tpName, tpData.ptpDisplayLabel, tpData.ptpeRate,
							tpData.cardMode);
					return false;
				}

				otu_s_s_s = Pattern.compile("(OTU4)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit}+)");
				matcher_otu_s_s_s = otu_s_s_s.matcher(tpData.tpName);
				// OTU4-s-s-n ports that reach this point are dropped at any rate.
				if (matcher_otu_s_s_s.matches()) {
					log.trace("{}.evaluate(5-otu-2) port filtered = {}, ptp={}/{}, cardMode={}",
							this.getClass().getSimpleName(), tpData.tpName, tpData.ptpDisplayLabel, tpData.ptpeRate,
							tpData.cardMode);
					return false;
				}

				Pattern l12_ch2 = Pattern.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(L1_L2)-CH2");
				Pattern l_ch2 = Pattern.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(L[1|2])-CH2");
				// With an OTU4 PTP, CH2 on L1_L2, L1 or L2 is dropped, leaving CH1.
				if (tpData.ptpeRate != null && tpData.ptpeRate.equalsIgnoreCase("OTU4")) {
					Matcher matcher_L12_ch2 = l12_ch2.matcher(tpData.tpName);
					Matcher matcher_l_ch2 = l_ch2.matcher(tpData.tpName);
					if (matcher_L12_ch2.matches() || matcher_l_ch2.matches()) {
						log.trace("{}.evaluate(6) port filtered = {},ptp={}/{}, cardMode={}",
								this.getClass().getSimpleName(), tpData.tpName, tpData.ptpDisplayLabel,
								tpData.ptpeRate, tpData.cardMode);
						return false;
					}
				}

				Pattern l2_ch12 = Pattern.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-L2-CH[1-2]");
				// In 100GbePROP mode on logical links, both channels of line L2 are dropped.
				if (isLogicalLink && tpData.cardMode != null && tpData.cardMode.equalsIgnoreCase("100GbePROP")) {
					Matcher matcher_l2_ch12 = l2_ch12.matcher(tpData.tpName);
					boolean matches = matcher_l2_ch12.matches();
					if (matches) {
						log.trace("{}.evaluate(7) port filtered = {}, ptp={}/{}, cardMode={}",
								this.getClass().getSimpleName(), tpData.tpName, tpData.ptpDisplayLabel,
								tpData.ptpeRate, tpData.cardMode);
						return false;
					}
				}

				Pattern l12_ch12 = Pattern.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-L[1-2]-CH[1-2]");
				// With an OTU4Half or OTU4Halfx5 PTP on logical links, channels 1 and 2 of L1 and
				// L2 are dropped.
				if (isLogicalLink && tpData.ptpeRate != null && (tpData.ptpeRate.equalsIgnoreCase("OTU4Half")
						|| tpData.ptpeRate.equalsIgnoreCase("OTU4Halfx5"))) {
					Matcher matcher_l12_ch12 = l12_ch12.matcher(tpData.tpName);
					if (matcher_l12_ch12.matches()) {
						log.trace("{}.evaluate(8) port filtered = {},ptpe ={}/{},cardMode={}",
								this.getClass().getSimpleName(), tpData.tpName, tpData.ptpDisplayLabel,
								tpData.ptpeRate, tpData.cardMode);
						return false;
					}
				}

				Pattern otul12_ch2 = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-L[1-2]-CH2");
				Matcher matcher_otul12_ch2 = otul12_ch2.matcher(tpData.tpName);
				if (matcher_otul12_ch2.matches()) {
					// cardMode must be non-null when an OTU4 request reaches a CH2 port.
					if (isOTU4 && (tpData.cardMode.equalsIgnoreCase("otu4")
							|| tpData.cardMode.equalsIgnoreCase("OTU4_Prop"))) {
						log.trace("{}.evaluate(9) port filtered = {}, ptp={}/{}, cardMode={}",
								this.getClass().getSimpleName(), tpData.tpName, tpData.ptpDisplayLabel,
								tpData.ptpeRate, tpData.cardMode);
						return false;
					}
					// Regardless of rate, a CH2 port is dropped when its PTP label starts with
					// D5X500 and the PTP rate is OTU4.
					if (tpData.ptpDisplayLabel != null && tpData.ptpDisplayLabel.startsWith("D5X500")
							&& tpData.ptpeRate != null && tpData.ptpeRate.equals("OTU4")) {
						log.trace("{}.evaluate(9a) port filtered = {}, ptp={}/{}, cardMode={}",
								this.getClass().getSimpleName(), tpData.tpName, tpData.ptpDisplayLabel,
								tpData.ptpeRate, tpData.cardMode);
						return false;
					}
				}
			}
			return true;
		}
	}

	/*
	 * D5X500: client ports matching an entry of the given port list are
	 * filtered for OTU4/100GbE rate combinations
	 **/
	private static class IsD5X500clientports2Predicate implements Predicate {
		private List<String> d5x500_100gb;
		boolean isPhysical = false;
		final static Logger log = LoggerFactory.getLogger(IsD5X500clientports2Predicate.class);

		public IsD5X500clientports2Predicate(TPRequestHolder hldr, List<String> arr) {
			// The list is stored by reference and must be non-null when a matching client port
			// reaches the loop.
			this.d5x500_100gb = arr;
			if (hldr.toSupportRate.equals("OS")) {
				isPhysical = true;
			}

		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// OS requests keep every port.
				if (isPhysical) {
					return true;
				} else {

					if (tpData.cardName != null && tpData.cardName.startsWith("D5X500")) {
						// tpName is related to client ports
						if (tpData.tpName.contains("-C")) {
							// OTU4 PTP with 100GbE effective rate: the port is dropped if any list
							// entry contains its name minus the last character.
							if ("OTU4".equals(tpData.ptpeRate) && "100GbE".equals(tpData.effectiveRate)) {
								String temp = tpData.tpName;
								// Example: "OTUODU4-1-3-C2-1" becomes "OTUODU4-1-3-C2-", so an
								// entry "OTUODU4-1-3-C2-2" drops it too; an empty list keeps it.
								int len = temp.length() - 1;
								String tempStr = temp.substring(0, len);

								for (String tpn : d5x500_100gb) {

									if (tpn.contains(tempStr)) {
										log.trace("{}.evaluate(1) port filtered = {}",
												this.getClass().getSimpleName(), tpData.tpName);
										return false;
									}
								}
							} else if (!("100GbE".equals(tpData.ptpeRate) && "OTU4".equals(tpData.effectiveRate))) {
								// Any other rate pair keeps the port; after a non-matching
								// OTU4/100GbE loop, the next test fails and the else keeps it as
								// well.
								return true;
							}

							// The reverse pair (100GbE PTP, OTU4 effective rate) uses the same
							// prefix match against the list.
							if ("100GbE".equals(tpData.ptpeRate) && "OTU4".equals(tpData.effectiveRate)) {
								String temp = tpData.tpName;
								int len = temp.length() - 1;
								String tempStr = temp.substring(0, len);

								for (String tpn : d5x500_100gb) {

									if (tpn.contains(tempStr)) {
										log.trace("{}.evaluate(2) port filtered = {}",
												this.getClass().getSimpleName(), tpData.tpName);
										return false;
									}
								}
							} else {
								return true;
							}

						} else {
							return true;
						}
					} else {
						return true;
					}

				}

			}
			return true;
		}
	}

	/*
	 * D5X500Q: client ports for path creation are selected by card mode and
	 * rate
	 **/

	private static class IsD5X500ClientPredicate implements Predicate {
		boolean is100GbE = false;
		boolean isPhysical = false;
		boolean isPath = false;
		String rate = "";

		final static Logger log = LoggerFactory.getLogger(IsD5X500ClientPredicate.class);

		public IsD5X500ClientPredicate(TPRequestHolder hldr) {
			// Only exact "100GbE" or "OS" set the flags; rate also keeps the raw value for the
			// case-insensitive tests below.
			this.rate = hldr.toSupportRate;
			if (hldr.toSupportRate.equals("100GbE")) {
				this.is100GbE = true;
			} else if (hldr.toSupportRate.equals("OS")) {
				isPhysical = true;
			}
			if (hldr.objType != null && hldr.objType.equalsIgnoreCase("path")) {
				isPath = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (isPhysical) {
					return true;
				} else { // For non-OS rates

					// cardName must equal D5X500Q, case-insensitively, so plain D5X500 cards are
					// not affected.
					if (isPath && tpData.cardName != null && tpData.cardMode != null
							&& (tpData.cardName.equalsIgnoreCase("D5X500Q")) && rate.equalsIgnoreCase("100GbE")) {
						// 3x100GBE_2xOTU4, 3x100GBE_BJFEC_2xOTU4: only C1 to C3 are kept
						if (tpData.cardMode.equalsIgnoreCase("3x100GBE_2xOTU4")
								|| tpData.cardMode.equalsIgnoreCase("3x100GBE_BJFEC_2xOTU4")) {
							// A keep-list: C1 to C3 return true and every other port of the card
							// returns false, even though the log line says filtered.
							Matcher matcher = pssD5X500QClientPortsPattern.matcher(tpData.tpName);
							boolean matches = matcher.matches();

							if (matches) {
								log.trace("{}.evaluate(1) cardMode({}), port filtered = {}",
										this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
								return true;
							}
							return false;

						} else if (tpData.cardMode.equalsIgnoreCase("otu4")) {
							// In otu4 mode the D5X500 client ports C1 to C5 are dropped; other
							// modes at 100GbE fall through to the final return true.
							Matcher matcher = pssD5X500FunctionalVariant1.matcher(tpData.tpName);
							boolean matches = matcher.matches();

							if (matches) {
								log.trace("{}.evaluate(2) cardMode({}), port filtered = {}",
										this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
								return false;
							}
							return true;
						}

					}

					else if (isPath && tpData.cardName != null && tpData.cardMode != null
							&& (tpData.cardName.equalsIgnoreCase("D5X500Q")) && rate.equalsIgnoreCase("ODU4")) {
						if (tpData.cardMode.equalsIgnoreCase("3x100GBE_2xOTU4")
								|| tpData.cardMode.equalsIgnoreCase("3x100GBE_BJFEC_2xOTU4")) {
							// A keep-list again: only OTUODU4 C4-1 and C5-1 stay for these modes
							// at ODU4.
							Matcher matcher = pssD5X500QClientFunctionalVariant.matcher(tpData.tpName);
							boolean matches = matcher.matches();

							if (matches) {
								log.trace("{}.evaluate(3) cardMode({}), port filtered = {}",
										this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
								return true;
							}
							return false;
						} else if (tpData.cardMode.equalsIgnoreCase("3x100GBE_2x100GBE_BJFEC")) {
							// In 3x100GBE_2x100GBE_BJFEC mode only OTUODU4 C1-1 to C5-1 stay;
							// other card modes keep every port.
							Matcher matcher = pssD5X500FunctionalVariant2.matcher(tpData.tpName);
							boolean matches = matcher.matches();

							if (matches) {
								log.trace("{}.evaluate(4) cardMode({}), port filtered = {}",
										this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
								return true;
							}
							return false;
						}
					} else {
						return true;
					}
				}
			}
			return true;
		}
	}
    /*********************************************************************************************
    * 1UD200: -CH2 ports at layer rates 234/236 are kept only if listed in the
    * given channel-2 port list
    */  
	private static class IsUD200Channel2Predicate implements Predicate {
		private List<String> ud200_ch2;

		public IsUD200Channel2Predicate(List<String> arr) {
			this.ud200_ch2 = arr;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// Only 1UD200 names ending exactly with -CH2 are checked; other layer rates and
				// ports pass.
				if (tpData.cardName != null && tpData.cardName.startsWith("1UD200") && tpData.tpName.endsWith("-CH2")) {
					if (tpData.layerRate == 236 || tpData.layerRate == 234) {
						// The port stays only if its name contains some list entry; an empty list
						// drops it, and a null list would fail here.
						for (String tpn : ud200_ch2) {
							if (tpData.tpName.contains(tpn)) {
								return true;
							}
						}
						return false;
					}
				}
			}
			return true;
		}

	}

	/********************************************************************************************
	 * D5X500: client ports are filtered by card mode for NE versions above 9.0
	 *******************************************************************************************/
	private static class IsD5X500FunctionPredicateClientPorts implements Predicate {

		boolean isPhysical = false;

		final static Logger log = LoggerFactory.getLogger(IsD5X500FunctionPredicateClientPorts.class);

		public IsD5X500FunctionPredicateClientPorts(TPRequestHolder hldr) {
			// OS requests skip every check below.
			if (hldr.toSupportRate.equals("OS")) {
				isPhysical = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (isPhysical) {
					return true;
				}

				Double neVersion = 0.0;
				// A null version keeps the port.
				if (tpData.neSoftwareVersion == null) {
					return true;
				}
				String versionString = tpData.neSoftwareVersion.replace("R", "");
				Matcher matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(versionString);
				if (matcher.find()) {
					neVersion = Double.parseDouble(matcher.group(1));
				}

				if (tpData.cardName != null && tpData.cardName.startsWith("D5X500")) {
					// Strictly above 9.0: "R9.1" gives 9.1 and applies the checks, while "R9.0"
					// and an unparsed version (0.0) skip them.
					if (neVersion > 9.0) {
						// In these three modes, OTUODU4 client sub-ports C1-1 to C5-1 are dropped;
						// cardMode must be non-null.
						if (tpData.cardMode.equalsIgnoreCase("hundredGbe")
								|| tpData.cardMode.equalsIgnoreCase("hundredGBEInterwork")
								|| tpData.cardMode.equalsIgnoreCase("100GbePROP")) {

							matcher = pssD5X500FunctionalVariant2.matcher(tpData.tpName);
							boolean matches = matcher.matches();

							if (matches) {
								log.trace("{}.evaluate(1) cardMode({}), port filtered = {}",
										this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
								return false;
							}

						}

						if (tpData.cardMode.equalsIgnoreCase("100GbE_BKP400")
								|| tpData.cardMode.equalsIgnoreCase("100GbE_BJFEC")) {
							matcher = pssD5X500FunctionalVariant2.matcher(tpData.tpName);
							boolean matches = matcher.matches();

							if (matches) {
								log.trace("{}.evaluate(2) cardMode({}), port filtered = {}",
										this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
								return false;
							}
						}

						// In addition, names ending -C1 or -C2 are dropped in 100GBE_BKP400 mode,
						// compared case-insensitively.
						if (tpData.cardMode.equalsIgnoreCase("100GBE_BKP400")
								&& (tpData.tpName.endsWith("-C1") || tpData.tpName.endsWith("-C2"))) {
							log.trace("{}.evaluate(3) cardMode({}), port filtered = {}",
									this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
							return false;
						}
					}
				}
			}
			return true;
		}
	}

	/*
	 * D5X500: C5 ports (OTU, ODU4, OCH, OTUODU4) are filtered, and D5X500 client
	 * ports C1-C5 for OTU4Half rates
	 */
	private static class IsD5X500PortC5Predicate implements Predicate {

		boolean isPhysical = false;
		boolean isOTU4Half = false;
		final static Logger log = LoggerFactory.getLogger(IsD5X500PortC5Predicate.class);

		public IsD5X500PortC5Predicate(TPRequestHolder hldr) {
			if (hldr.toSupportRate.equals("OS")) {
				isPhysical = true;
			}

			// Exact OTU4Half, or OTU4HalfX5 in any letter case.
			if (hldr.toSupportRate.equals("OTU4Half") || hldr.toSupportRate.equals("OTU4HalfX5")
					|| hldr.toSupportRate.equalsIgnoreCase("OTU4HALFX5")) {
				isOTU4Half = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// A null cardName does not return here, so such records are checked below as well.
				if (tpData.cardName != null && !tpData.cardName.startsWith("D5X500")) {
					return true;
				}
				if (isPhysical) {
					return true;
				}

				Pattern otuc5 = Pattern.compile("(OTU)-(\\p{Digit}+)-(\\p{Digit}+)-C5");

				Matcher matcher_otuc5 = otuc5.matcher(tpData.tpName);

				// OTU-s-s-C5 is dropped for every non-OS request.
				if (matcher_otuc5.matches()) {
					log.trace("{}.evaluate(1)  port filtered = {}",
							this.getClass().getSimpleName(), tpData.tpName);
					return false;
				}

				else {
					if (isPhysical) {
						return true;
					}

					Pattern odu4c5 = Pattern.compile("(ODU4)-(\\p{Digit}+)-(\\p{Digit}+)-C5");
					Matcher match2 = odu4c5.matcher(tpData.tpName);

					Pattern ochc5 = Pattern.compile("(OCH)-(\\p{Digit}+)-(\\p{Digit}+)-C5");
					Matcher match3 = ochc5.matcher(tpData.tpName);

					Pattern otuod4c5 = Pattern.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-C5");
					Matcher match4 = otuod4c5.matcher(tpData.tpName);

					// D5X500 client ports C1-C5
					Pattern clients = Pattern.compile("(D5X500)-(\\p{Digit}+)-(\\p{Digit}+)-C[1-5]");
					Matcher match7 = clients.matcher(tpData.tpName);

					// C5 ports of ODU4, OCH and OTUODU4 are always dropped here; the D5X500 client
					// ports C1 to C5 only when the request is an OTU4Half rate.
					boolean matchr = (match2.matches() || match3.matches() || match4.matches()
							|| (match7.matches() && isOTU4Half));

					if (matchr) {
						log.trace("{}.evaluate(2)  port filtered = {}",
								this.getClass().getSimpleName(), tpData.tpName);
						return false;
					}
				}

			}

			return true;
		}

	}

	/*
	 * 20P200: ODU2E, WANIF and ports 1 to 20 are filtered depending on rate
	 */
	private static class Is20P200Predicate implements Predicate {

		boolean isLogicalLink = false;
		boolean isODU2E = false;
		boolean isPath = false;
		boolean isFlexClientRate = false;
		boolean is1GbERate = false;
		String rate = "";

		public Is20P200Predicate(TPRequestHolder hldr) {
			this.isLogicalLink = hldr.isLogicalLink;
			// objType must be non-null here.
			this.isPath = hldr.objType.equalsIgnoreCase("path");
			this.rate = hldr.toSupportRate;

			if (hldr.toSupportRate.equals("ODU2E")) {
				this.isODU2E = true;
			}
			if (hldr.toSupportRate.equalsIgnoreCase("FlexClientRate")) {
				this.isFlexClientRate = true;
			}

			if (hldr.toSupportRate.equalsIgnoreCase("1GbE")) {
				this.is1GbERate = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// ODU2E- names on 20P200 are dropped on logical links at ODU2E; OTUODU2E names are
				// kept.
				if (tpData.cardName != null && (tpData.cardName.startsWith("20P200") && isLogicalLink && isODU2E
						&& tpData.tpName.startsWith("ODU2E-"))) {

					return false;
				}

				// The WANIF pattern requires the 20P200 type in the name, so no card check is
				// needed; instances 100 to 189 go at 10GbE on any request type.
				if (rate.equals("10GbE")) {
					Matcher m2 = pss20P200WANIFPortPattern.matcher(tpData.tpName);
					if (m2.matches()) {
						log.trace("20P200 WANIF Port {} ports filtered:WANIF for 10GbE", tpData.tpName);
						return false;
					}

				}
				if (!isPath) {

					// Off paths the same WANIF instances are dropped at ODU2, ODU2E, ODU4 and
					// ODU3.
					if (rate.equals("ODU2") || rate.equals("ODU2E") || rate.equals("ODU4") || rate.equals("ODU3")) {

						Matcher m = pss20P200WANIFPortPattern.matcher(tpData.tpName);
						if (m.matches()) {
							log.trace("20P200 WANIF Port {} ports filtered:WANIF", tpData.tpName);
							return false;
						}
						
					}
				}

				// ports 1 to 20 are not supported for 1GbE and FlexClientRate
				if (this.isFlexClientRate || this.is1GbERate) {

					// Example: at 1GbE, "20P200-1-3-12" is dropped and "20P200-1-3-150" falls to
					// the WANIF checks instead.
					Matcher m = pss20P200FlexClient_And_1Gbe_PortPattern.matcher(tpData.tpName);

					if (m.matches()) {

						log.info("20P200 1 to 20 Port {} are not supported for 1GbE and flexClientRate", tpData.tpName);
						return false;
					}
				}
			}

			return true;
		}

	}

	/*
	 * Filter out OPSA A/B ports for OCH rate
	 */
	private static class IsOCHLayerOPSAPredicate implements Predicate {
		boolean isOCHLink = false;

		public IsOCHLayerOPSAPredicate(TPRequestHolder hldr) {
			if (hldr.toSupportRate.equalsIgnoreCase("OCH")) {
				isOCHLink = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// The card name must be exactly OPSA, and the port name must end in -A or -B.
				if (isOCHLink && tpData.cardName != null && tpData.cardName.equals("OPSA")
						&& (tpData.tpName.endsWith("-A") || tpData.tpName.endsWith("-B"))) {

					return false;

				}
			}

			return true;
		}

	}

	/*
	 * 112SDX11: only C11-1 is kept for 40GbeMLD; C11-C14 ports are filtered for
	 * other rates
	 */
	private static class Is112SDX11ClientPredicate implements Predicate {

		boolean is40GbEMLD = false;

		public Is112SDX11ClientPredicate(TPRequestHolder hldr) {

			if (hldr.toSupportRate.equals("40GbeMLD")) {
				this.is40GbEMLD = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			// Casts without an instanceof check, so every element reaching it must be a
			// TPDetailedData.
			TPDetailedData tpData = (TPDetailedData) tpDataObj;

			if (tpData.cardName != null && tpData.cardName.startsWith("112SDX11")) {

				if (is40GbEMLD) {
					// Port name shall be C11-1 for 40GbEMLD trail
					Matcher m = pss112SDX11Client40GbeMDLPattern.matcher(tpData.tpName);
					// At 40GbeMLD every other port of the card is dropped, so only the C11-1
					// client sub-port stays.
					if (!m.matches()) {
						log.trace("112SDX11 Port {} is a rate 40GbEMDL that is not C11-1", tpData.tpName);
						return false;
					}
				}

				else {
					// C11 to C14 ports are not valid for other rates
					Matcher m = pss112SDX11ClientInvalidPattern.matcher(tpData.tpName);
					// At any other rate, names whose last part starts with C11 to C14 are dropped,
					// e.g. "112SDX11-1-2-C12-1".
					if (m.matches()) {
						log.trace("112SDX11 Port {} not valid for this rate", tpData.tpName);
						return false;
					}
				}
			}

			return true;
		}
	}

	/*
	 * 103SCEC/11OCEC: C1 ports are filtered, and X ports depending on rate
	 */
	private static class Is103SCECPortPredicate implements Predicate {
		String rate = "";

		public Is103SCECPortPredicate(TPRequestHolder hldr) {
			this.rate = hldr.toSupportRate;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null && tpData.cardName.startsWith("103SCEC")) {

					// filter the tp names C1
					Matcher matcher = ocs103SCECPortPattern.matcher(tpData.tpName);
					// Example: "103SCEC-1-2-3-C1" is dropped at every rate.
					boolean matches = matcher.matches();

					if (matches) {
						log.trace("103SCEC/11OCEC Port {} cardName {} - port dropped", tpData.tpName, tpData.cardName);
						return false;
					}

					// filter the tp names -X
					else if (rate.equals("100GbE")) {
						// At 100GbE, X102 to X110 are dropped.
						Matcher match1 = ocs103SCECODU4PortPattern.matcher(tpData.tpName);
						if (match1.matches()) {
							log.trace("103SCEC/11OCEC Port {} cardName {}  rate {}- port dropped", tpData.tpName,
									tpData.cardName, rate);
							return false;
						}
					}

					else if (rate.equals("40GbE")) {
						// At 40GbE, the same minus X105, so "103SCEC-1-2-3-X105" is kept.
						Matcher match1 = ocs103SCECODU3PortPattern.matcher(tpData.tpName);
						if (match1.matches()) {
							log.trace("103SCEC/11OCEC Port {} cardName {}  rate {}- port dropped", tpData.tpName,
									tpData.cardName, rate);
							return false;
						}
					}

				}

				// Filter for 11OCEC
				else if (tpData.cardName != null && tpData.cardName.startsWith("11OCEC")) {
					// filter the tp names C1
					Matcher matcher = ocs11OCECPortPattern.matcher(tpData.tpName);
					// C1 ports of 11OCEC are dropped at every rate, without logging.
					boolean matches = matcher.matches();

					if (matches) {
						return false;
					}

					else if (rate.equals("100GbE") || rate.equalsIgnoreCase("OS")) {
						// An OS request takes this first branch, so it drops X102 to X110 and
						// never reaches the 40GbE branch below.
						Matcher match1 = ocs11OCECODU4PortPattern.matcher(tpData.tpName);
						if (match1.matches()) {
							return false;
						}
					}

					else if (rate.equals("40GbE") || rate.equalsIgnoreCase("OS")) {
						Matcher match1 = ocs11OCECODU3PortPattern.matcher(tpData.tpName);
						if (match1.matches()) {
							return false;
						}
					}

				}

			}
			return true;
		}

		
	}
	
	private static class Is11DPM8PortPredicate implements Predicate {
		String rate = "";

		public Is11DPM8PortPredicate(TPRequestHolder hldr) {
			this.rate = hldr.toSupportRate;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;
				if (tpData.cardName != null && !tpData.cardName.startsWith("11DPM8")) {
					return true;
				} else if (tpData.cardName != null && tpData.cardName.startsWith("11DPM8")) {
					// check if the tp is INFRASTRUCTURE
					Matcher clientPortInfra = pss11DPM8ClientPortInfraPattern.matcher(tpData.tpName);

					// check if the tp is SERVICE
					Matcher clientPortService = pss11DPM8ClientPortServicePattern.matcher(tpData.tpName);
					
					// Both forms are matched, e.g. "11DPM8-1-2-C5" and "11DPM8-1-2-C5-1".
					boolean infraCtpMatches = clientPortInfra.matches();
					boolean serviceCtpMatches = clientPortService.matches();
					Double neVersion = 0.0;
					// A null version keeps the port.
					if (tpData.neSoftwareVersion == null) {
						return true;
					}
					String versionString = tpData.neSoftwareVersion.replace("R", "");
					Matcher matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(versionString);
					if (matcher.find()) {
						neVersion = Double.parseDouble(matcher.group(1));
					}
					// Example at ODU1: "R9.0" gives 9.0, below 9.1, and drops the port; "R9.1"
					// keeps it; an unparsed version stays 0.0 and drops it.
					if (((infraCtpMatches || serviceCtpMatches) && rate.equals("ODU1")) && (neVersion < 9.1)) {
						log.trace("11DPM8 Port {} cardName {} - port dropped", tpData.tpName, tpData.cardName);
						return false;
					}
				}
			}
			return true;
		}
	}
	
	/*
	 * 11DPM12: for ODU2/OTU2, -VA ports and client ports C1-C12 are filtered
	 */
	private static class Is11DPM12PortPredicate implements Predicate {

		boolean isODU2 = false;
		boolean isOTU2 = false;

		public Is11DPM12PortPredicate(TPRequestHolder hldr) {
			if (hldr.toSupportRate.equals("ODU2")) {
				this.isODU2 = true;
			}
			if (hldr.toSupportRate.equals("OTU2")) {
				this.isOTU2 = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null && (tpData.cardName.startsWith("11DPM12"))) {
					if (isODU2 || isOTU2) {

						// At ODU2 or OTU2, any name containing "-VA" is dropped before the client
						// check.
						if (tpData.tpName.contains("-VA")) {
							return false;
						}

						Matcher matcher = pss11DPM12ClientPortInfraPattern.matcher(tpData.tpName);
						boolean matches = matcher.matches();
						if (matches) {
							return false;
						}

					}
				}
			}

			return true;
		}
	}

	/*
	 * S2AD200: for ODU4 logical links and paths, only OTUODU4 ports are kept and
	 * -C2 ports over OTU4 are filtered
	 */
	private static class IsS2AD200PortPredicate implements Predicate {
		boolean isODU4 = false;
		boolean isLogicalLink = false;
		boolean isPath = false;

		public IsS2AD200PortPredicate(TPRequestHolder hldr) {
			if (hldr.toSupportRate.equals("ODU4")) {
				this.isODU4 = true;
			}
			// objType must be non-null here.
			if (hldr.objType.equalsIgnoreCase("path")) {
				isPath = true;
			}
			this.isLogicalLink = hldr.isLogicalLink;

		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null) {
					// The card test uses contains, not startsWith; ODU4 on a logical link or path
					// enables the checks.
					if (tpData.cardName.contains("S2AD200") && isODU4 && (isLogicalLink || isPath)) {
						if (tpData.ptpeRate != null && tpData.ptpeRate.equals("OTU4")
								&& tpData.tpName.contains("-C2")) {
							log.trace("{}.evaluate(1) ptpeRate({}), port filtered = {}",
									this.getClass().getSimpleName(), tpData.ptpeRate, tpData.tpName);
							return false;
						}
						// Every name not starting OTUODU4- is dropped, so only OTUODU4 ports
						// remain for these requests.
						if (!tpData.tpName.startsWith("OTUODU4-")) {
							return false;
						}
					}
				}

			}

			return true;
		}

	}

	/*
	 * Mark the unavailability of the timeslot
	 */
	private static class IsPortTimeslotUnavailablePredicate implements Predicate {
		Map<String, TPResource> unavailableMap = null;

		public IsPortTimeslotUnavailablePredicate(Map<String, TPResource> map) {
			this.unavailableMap = map;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// Ids are turned into decimal strings to match the map keys, e.g. tpId 42 is
				// looked up as "42".
				String strTpId = String.valueOf(tpData.tpId);
				String strPtpId = String.valueOf(tpData.ptpId);

				// The map must be non-null; a hit on either the port's own id or its PTP's id
				// marks it.
				if (unavailableMap.containsKey(strTpId) || unavailableMap.containsKey(strPtpId)) {
					// The port stays in the list; only its availability field is set, and this
					// predicate returns true in every case.
					tpData.availability = 16384L;
					log.trace("Port {} is marked as unavailable because of timeslot constraint", tpData.tpName);
				}

			}
			return true;
		}
	}

	/*
	 * PSD/PSDX ports are filtered depending on card mode, rate, port label and NE
	 * version
	 */
	private static class IsPSDXAPortPredicate implements Predicate {
		TPRequestHolder holder = null;
		String rate = "";

		public IsPSDXAPortPredicate(TPRequestHolder hldr) {
			// The holder is kept because evaluate reads neModel, isLogicalLink and toSupportRate
			// from it.
			holder = hldr;
			this.rate = hldr.toSupportRate;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			log.debug("Entered IsPSDXAPortPredicate ->evaluate()");
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;
				Double neVersion = 0.0;
				// A null version is read as an empty string and keeps the default.
				String versionString = tpData.neSoftwareVersion == null ? "" : tpData.neSoftwareVersion.replace("R", "");
				// Parsed with the same unescaped-dot pattern as elsewhere; "R1.10" gives 1.1 and
				// "R1" finds nothing and keeps 0.0.
				Matcher matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(versionString);
				if (matcher.find()) {
					neVersion = Double.parseDouble(matcher.group(1));
				}
				log.debug("NE Model: {}, NE Software Version: {}, Card Name: {}, Card Mode: {}, rate:{}",
						tpData.getNeModel(), tpData.getNeSoftwareVersion(), tpData.getCardName(), tpData.getCardMode(), rate);
				// isPSD is asked about the request's NE model, not the port's; this card mode
				// drops every port for PSD requests.
				if (NEResolver.isPSD(holder.neModel) && (null != tpData.cardMode)) {
					if ("ethNid1GbEor10GbEClient10GbENetworkMode".equalsIgnoreCase(tpData.cardMode)) {
						log.trace("Entered into Ethernet port fileter for PSD  CardMode :{}", tpData.cardMode);
						return false;
					}
				}
				if (NEResolver.isPSD(holder.neModel) && (null != tpData.cardMode) && (null != rate)) {
					// For PSD models, 1GbEConv requests drop ports in these two mixed-client
					// modes, compared case-insensitively.
					if (("otnnid2x1gbeor10gbeclientotu2oduflexnetworkmode"
							.equalsIgnoreCase(tpData.cardMode) || "otnNid1GbEor10GbEClientOtu2OduFlexNetworkMode"
							.equalsIgnoreCase(tpData.cardMode)) && "1GbEConv".equalsIgnoreCase(rate)) {
						log.trace("Entered into 1GbEConv port fileter for PSD  CardMode :{}", tpData.cardMode);
						return false;
					}
				}
				// FlexClientRate is not supported by 1G modes
				if (NEResolver.isPSD(holder.neModel) && (null != tpData.cardMode) && (null != rate)) {
					// The two 1G-client modes drop ports for FlexClientRate requests.
					if ("FlexClientRate".equalsIgnoreCase(rate) && ("otnnid2x1gbeclientotu2odu0networkmode"
							.equalsIgnoreCase(tpData.cardMode) || "otnnid1gbeclientotu2networkmode".equalsIgnoreCase(tpData.cardMode))) {
						log.trace(
								"FlexClient service is not supported by 1G modes. Filtering. port:{}, mode:{}",
								tpData.getTpDisplayLabel(), tpData.cardMode);
						return false;
					}
				}
				
				// PSDXA and PSDXD ports whose display label contains CLIENT are dropped on logical
				// links.
				if ((tpData.cardName != null)
						&& (tpData.cardName.startsWith("PSDXA") || (tpData.cardName.startsWith("PSDXD")))
						&& (null != tpData.getTpDisplayLabel()) && tpData.getTpDisplayLabel().contains("CLIENT")) {
				
				if ((holder.isLogicalLink)) {
					return false;
				}
			}

				// Ports labelled starting GBE are dropped on these cards for every request.
				if ((tpData.cardName != null)
						&& (tpData.cardName.startsWith("PSDXA") || (tpData.cardName.startsWith("PSDXD")))
						&& (null != tpData.getTpDisplayLabel()) && tpData.getTpDisplayLabel().startsWith("GBE")) {
					return false;
				}

				boolean isPhy = false;
				// toSupportRate must be non-null here; OS and OTS count as physical.
				if (holder.toSupportRate.equalsIgnoreCase("OS") || holder.toSupportRate.equalsIgnoreCase("OTS")) {
					isPhy = true;
				}

				// NETWORK ports are kept only for logical links and physical rates
				if ((tpData.cardName != null)
						&& (tpData.cardName.startsWith("PSDXA") || (tpData.cardName.startsWith("PSDXD")))
						&& (null != tpData.getTpDisplayLabel()) && tpData.getTpDisplayLabel().contains("NETWORK")) {
					// NETWORK ports stay only for logical links or physical rates.
					if (!holder.isLogicalLink && !isPhy) {
						log.debug("Filtering out  {} for non LL,non OS",tpData.tpName);
						return false;
					}
				}

				// NE versions 1.0 and 1.1
				boolean filterNeVersion = false;
				// Example: "R1.1" and "R1.10" both parse to 1.1 and enable the CLIENT2 drop;
				// "R2.0" does not.
				if ((Math.abs(neVersion - 1.0) < TOLERANCE) || (Math.abs(neVersion - 1.1) < TOLERANCE)) {
					filterNeVersion = true;
				}

				// On the two listed versions, PSDXA and PSDXD drop their CLIENT2 port regardless
				// of card mode.
				if ((tpData.cardName != null)
						&& (tpData.cardName.startsWith("PSDXA") || (tpData.cardName.startsWith("PSDXD")))
						&& filterNeVersion) {
					matcher = psdClientPortPattern.matcher(tpData.tpName);
					boolean matches = matcher.matches();

					if (matches) {
						log.trace("{}.evaluate(1) cardMode({}), port filtered = {}",
								this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
						return false;
					}
				} else if ((tpData.cardName != null)
						&& (tpData.cardName.startsWith("PSDX") || tpData.cardName.startsWith("PSD2X"))) {
					// PSDXA and PSDXD also start with PSDX, so on other versions they reach this
					// branch too; outside the three listed modes CLIENT2 is dropped.
					Set<String> client2SupportedModes = new HashSet<String>();
					client2SupportedModes.add("otnnid2x1gbeor10gbeclientotu2oduflexnetworkmode");
					client2SupportedModes.add("otnnid2x10gbeclientotu2enetworkmode");
					client2SupportedModes.add("otnnid2x1gbeclientotu2odu0networkmode");
					// cardMode is lowercased here, so it must be non-null on these cards; the set
					// holds lowercase names only.
					boolean isClient2SupportedMode = client2SupportedModes.contains(tpData.cardMode.toLowerCase());
					log.debug("isClient2SupportedMode = {}", isClient2SupportedMode);
					if (!isClient2SupportedMode) {
						matcher = psdClientPortPattern.matcher(tpData.tpName);
						boolean matches = matcher.matches();

						if (matches) {
							log.trace("{}.evaluate(1) cardMode({}), port filtered = {}",
									this.getClass().getSimpleName(), tpData.cardMode, tpData.tpName);
							return false;
						}
					}
				}
			}
			return true;
		}

		
	}
	
	/*
	 * Filter out light path ports for OCH paths and add/drop ports for OMS
	 */
	private static class lightPathPredicate implements Predicate {
		boolean isOCH = false;
		boolean isPath = false;
		boolean isOMS = false;

		public lightPathPredicate(TPRequestHolder hldr) {
			// Exact, case-sensitive rate names; objType must be non-null.
			if (hldr.toSupportRate.equals("OCH")) {
				this.isOCH = true;
			}
			if (hldr.objType.equalsIgnoreCase("path")) {
				isPath = true;
			}

			if (hldr.toSupportRate.equals("OMS")) {
				this.isOMS = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// The patterns are compiled on each call; the dot before the last number is
				// unescaped and matches any character.
				Pattern cwrCTP = Pattern
						.compile("(CWR)-(\\p{Digit}+)-(\\p{Digit}+)-CLS(\\p{Digit}+)-(\\p{Digit}+).(\\p{Digit}+)");
				Pattern iroadmCTP = Pattern
						.compile("(IROADM)-(\\p{Digit}+)-(\\p{Digit}+)-ADT(\\p{Digit}+)-(\\p{Digit}+).(\\p{Digit}+)");
				Pattern ir9CTP = Pattern
						.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-ADT(\\p{Digit}+)-(\\p{Digit}+).(\\p{Digit}+)");
				Pattern mlfsbCTP = Pattern.compile(
						"(OCH)-(\\p{Digit}+)-(\\p{Digit}+)-M(\\p{Digit}+)([A-F])(\\p{Digit}+)-(\\p{Digit}+).(\\p{Digit}+)");
				Pattern mlfsbCTP2 = Pattern.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-M(\\p{Digit}+)");
				Pattern iroadmCTP2 = Pattern.compile("(IROADM)-(\\p{Digit}+)-(\\p{Digit}+)-ADT(\\p{Digit}+)(.*)");
				Pattern iroadmCTPfs = Pattern.compile("(IROADM)-(\\p{Digit}+)-(\\p{Digit}+)-FS(\\p{Digit}+)(.*)");

				Pattern ir9CTPfs = Pattern.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-ADT(\\p{Digit}+)(.*)");

				Pattern iroadmCTPcustlin = Pattern.compile("(IROADM)-(\\p{Digit}+)-(\\p{Digit}+)-LINEIN");
				Pattern iroadmCTPlineout = Pattern.compile("(IROADM)-(\\p{Digit}+)-(\\p{Digit}+)-LINEOUT");

				Matcher match1 = ir9CTPfs.matcher(tpData.tpName);
				Matcher match2 = cwrCTP.matcher(tpData.tpName);
				Matcher match3 = iroadmCTP.matcher(tpData.tpName);
				Matcher match4 = mlfsbCTP.matcher(tpData.tpName);

				Matcher match5 = iroadmCTPfs.matcher(tpData.tpName);
				Matcher match6 = iroadmCTP2.matcher(tpData.tpName);

				Matcher match7 = iroadmCTPcustlin.matcher(tpData.tpName);
				Matcher match8 = mlfsbCTP2.matcher(tpData.tpName);

				Matcher match9 = iroadmCTPlineout.matcher(tpData.tpName);

				Matcher m1 = ir9CTP.matcher(tpData.tpName);
				Matcher m2 = OPSBPortPattern.matcher(tpData.tpName);
				Matcher m3 = OPSPortPattern.matcher(tpData.tpName);

				// For OCH paths this drops CWR, OCH-M and PORT-M ports, and on IR9, IR4 or IROADM
				// every name except the plain add/drop form: e.g. "PORT-1-2-ADT3" stays, while
				// "PORT-1-2-ADT3-4.5" and "PORT-1-2-LINEIN" go.
				if ((match2.matches() || match4.matches() || match8.matches())
						|| (tpData.cardName != null && tpData.cardName.startsWith("IR9") && (m1.matches() || !match1.matches()))
						|| (tpData.cardName != null && tpData.cardName.startsWith("IR4") && (m1.matches() || !match1.matches()))
						|| (tpData.tpName.startsWith("IROADM") && (match3.matches() || !match6.matches()))) {

					if (isOCH) {
						if (isPath) {
							log.trace("{}.evaluate(1) ptpeRate({}), port filtered for lightPathPredicate = {}",
									this.getClass().getSimpleName(), tpData.ptpeRate, tpData.tpName);
							return false;
						}
					}

				}
				// On OMS requests, IROADM ports matching any of the add/drop, FS, LINEIN or
				// LINEOUT forms are dropped.
				if (tpData.tpName.startsWith("IROADM")) {
					if ((match3.matches() || match5.matches() || match6.matches() || match7.matches()
							|| match9.matches())) {
						if (isOMS) {
							log.trace("{}.evaluate(12) ptpeRate({}), port filtered for lightPathPredicate = {}",
									this.getClass().getSimpleName(), tpData.ptpeRate, tpData.tpName);
							return false;
						}
					}
				}
				// For OMS this substring test applies to any card, plus A/B ports of the OPS and
				// PORT types.
				if (isOMS) {
					if (tpData.tpName.contains("-CUSTLAN") || tpData.tpName.contains("-LINEIN")
							|| tpData.tpName.contains("-LINEOUT") || tpData.tpName.contains("-ADT")
							|| tpData.tpName.contains("-FS") || m2.matches() || m3.matches()) {
						log.trace("{}.evaluate(13) ptpeRate({}), port filtered for OMS trail Rate = {}",
								this.getClass().getSimpleName(), tpData.ptpeRate, tpData.tpName);
						return false;
					}
				}
			}
			return true;
		}
	}

	/*
	 * OPS ports are filtered for broadcast
	 */
	private static class isOPSDropPort implements Predicate {
		boolean isBroadcast = false;

		public isOPSDropPort(TPRequestHolder hldr) {
			this.isBroadcast = hldr.broadcast;

		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// Only on broadcast requests are OPS- names dropped.
				if (tpData.tpName.startsWith("OPS-")) {
					if (isBroadcast) {
						log.trace("{}.evaluate(1) ptpeRate({}), port filtered for broadcast = {}",
								this.getClass().getSimpleName(), tpData.ptpeRate, tpData.tpName);
						return false;
					}
				}
			}
			return true;
		}
	}

	/*
	 * 11DPE12A line ports are filtered for ODU2E
	 */

	private static class is11DPE_odu2E implements Predicate {
		boolean isODU2E = false;

		public is11DPE_odu2E(TPRequestHolder hldr) {
			if (hldr.toSupportRate.equalsIgnoreCase("ODU2E")) {
				this.isODU2E = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;
				// Applied to every card, since the name itself carries the 11DPE12A type; line
				// ports go at ODU2E, compared case-insensitively.
				Matcher matcher = pss11DPE12PortPattern.matcher(tpData.tpName);
				boolean matches = matcher.matches();

				if (matches) {
					if (isODU2E) {
						log.trace("{}.evaluate(1) Rate({}), port filtered = {}",
								this.getClass().getSimpleName(), tpData.eRate, tpData.tpName);
						return false;
					}
				}
			}
			return true;
		}
	}

	/**
	 * PORT C1 to C4, which S5AD400 cards drop at 400GbE.
	 */
	public final static Pattern psiS5AD400HlientPortPattern = Pattern
			.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C2|C3|C4)");

	public final static Pattern psiS5AD400HC5lientPortPattern = Pattern
			.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-(C5)");

	/**
	 * OTUODU4 C5 with two numeric sub-parts, e.g. "OTUODU4-1-2-C5-1-1".
	 */
	public final static Pattern psiS5AD400HC5NNIPortPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-(C5)-(\\p{Digit}+)-(\\p{Digit}+)");

	/**
	 * PORT instances 2 to 5 and 7 to 10, so 1, 6 and above 10 remain at 400GbE on 10AN1T.
	 */
	public final static Pattern psi10ANITClientPortPattern = Pattern
			.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-(2|3|4|5|7|8|9|10)");

	/**
	 * Any type with T2 to T7 or T10 to T15, e.g. "PORT-1-2-T4"; T1, T8 and T9 do not match.
	 */
	public final static Pattern gxDSRPortPattern = Pattern
			.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-T(2|3|4|5|6|7|10|11|12|13|14|15)");

	/**
	 * PORT C1 to C5, dropped at 400GbE on SFM6 and S6AD600 cards.
	 */
	public final static Pattern psiS6AD600HClientPortPattern = Pattern
			.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C2|C3|C4|C5)");

	private static class isADD4ClientPortPredicate implements Predicate {
		boolean is400GbE = false;
		boolean is100GbE = false;
		boolean isODU4 = false;
		private List<TPDetailedData> dataList = null;

		public isADD4ClientPortPredicate(TPRequestHolder hldr, List<TPDetailedData> dataLists) {
			// Exact 400GbE and 100GbE, but ODU4 in any letter case; the stored data list takes no
			// part in evaluate.
			if (hldr.toSupportRate.equals("400GbE")) {
				this.is400GbE = true;
			}
			if (hldr.toSupportRate.equals("100GbE")) {
				is100GbE = true;
			}
			if (hldr.toSupportRate.equalsIgnoreCase("ODU4")) {
				isODU4 = true;
			}
			this.dataList = dataLists;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// DFM Rate
				if (tpData.cardName != null && tpData.cardName.startsWith("DFM6")) {
					// Each card branch below checks a single prefix, and only the matching branch
					// runs.
					if (is400GbE) {
						Matcher m = psiDFM6ClientPortPattern.matcher(tpData.tpName);
						if (m.matches()) {
							log.trace("DFM6/E  {} ports filtered:400GbE ", tpData.tpName);
							return false;
						}
					}
				} else if (tpData.cardName != null && tpData.cardName.startsWith("CHM6")) {
					if (is400GbE) {
						// CHM6 drops the listed T ports at 400GbE.
						Matcher m = gxDSRPortPattern.matcher(tpData.tpName);
						if (m.matches()) {
							log.trace("GX  {}/{} ports filtered:400GbE ", tpData.cardName, tpData.tpName);
							return false;
						}
					}
				} else if (tpData.cardName != null && tpData.cardName.startsWith("DD2M4")) {
					if (is400GbE) {
						Matcher m = psiDD2M4400gbeclientPortPattern.matcher(tpData.tpName);
						if (m.matches()) {
							log.trace("DD2M4  {} ports filtered:400GbE ", tpData.tpName);
							return false;
						}
					}
				} else if (tpData.cardName != null && tpData.cardName.startsWith("S5AD400")) {

					// Only client names whose own rate is 100GbE, 400GbE or ODU4 are checked;
					// eRate must be non-null here.
					if (tpData.tpName.contains("-C")) {
						if (tpData.eRate.equalsIgnoreCase("100GbE") || tpData.eRate.equalsIgnoreCase("400GbE")
								|| tpData.eRate.equalsIgnoreCase("ODU4")) {

							// Port name shall be C1-C2-C3-C4
							if (is400GbE) {
								// The rate flags are tried in order 400GbE, 100GbE, ODU4, and only
								// the first set one applies.
								Matcher m = psiS5AD400HlientPortPattern.matcher(tpData.tpName);
								if (m.matches()) {
									log.trace("S5AD400H/E  {} ports filtered:400GbE ", tpData.tpName);
									return false;
								}
							}

							// Port name shall be C5
							else if (is100GbE) {
								Matcher m = psiS5AD400HC5lientPortPattern.matcher(tpData.tpName);
								if (m.matches()) {
									log.trace("S5AD400H/E  {} ports filtered:100GbE ", tpData.tpName);
									return false;
								}
							}

							// Port name OTUODU4-s-s-C5-n-n
							else if (isODU4) {
								Matcher m = psiS5AD400HC5NNIPortPattern.matcher(tpData.tpName);
								if (m.matches()) {
									log.trace("S5AD400H/E  {} ports filtered:ODU4 ", tpData.tpName);
									return false;
								}
							}

						}
					}
				} else if (tpData.cardName != null && tpData.cardName.startsWith("10AN1T")) {
					// Card 10AN1T
					if (is400GbE) {
						// 10AN1T drops the listed PORT instances at 400GbE.
						Matcher m = psi10ANITClientPortPattern.matcher(tpData.tpName);
						if (m.matches()) {
							log.trace("10AN1T Group1  {} ports filtered:400GbE ", tpData.tpName);
							return false;
						}
					}

				} else if (tpData.cardName != null
						&& (tpData.cardName.startsWith("SFM6") || tpData.cardName.startsWith("S6AD600"))) {

					// SFMx/S6AD Rate:
					if (is400GbE) {
						// Both SFM6 and S6AD600 cards use the same C1 to C5 pattern.
						Matcher m = psiS6AD600HClientPortPattern.matcher(tpData.tpName);
						if (m.matches()) {
							log.trace("SFM6/S6AD  {} ports filtered:400GbE ", tpData.tpName);
							return false;
						}
					}
				}
			}
			return true;
		}
	}

	// 16P200
	public final static Pattern psi16P200100GbeClientPortPattern = Pattern
			.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-(C13|C17)");
	/**
	 * C7 to C12, the ports kept at FC3200.
	 */
	public final static Pattern psi16P200FC3200ClientPortPattern = Pattern
			.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-(C7|C8|C9|C10|C11|C12)");
	public final static Pattern psi16P200STM64ClientPortPattern = Pattern
			.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C2|C3|C4|C5|C6|C7|C8|C9|C10|C11|C12)");
	public final static Pattern psi16P200OC192ClientPortPattern = Pattern
			.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C2|C3|C4|C5|C6|C7|C8|C9|C10|C11|C12)");
	/**
	 * The ports kept for FlexClientRate in otu2demux mode.
	 */
	public final static Pattern psi16P200FlexClientPortPattern = Pattern
			.compile("(PORT)-(\\p{Digit}+)-(\\p{Digit}+)-(C1|C2|C3|C7|C8|C9|C13|C14|C15|C16)");

	// 16P200 port group1
	private static class is16P200PortPredicate implements Predicate {
		boolean is10GbE = false;
		boolean is100GbE = false;
		boolean isFC3200 = false;
		boolean isFlexClientRate = false;
		boolean isSTM64 = false;
		boolean isOC192 = false;
		private List<TPDetailedData> dataList = null;

		public is16P200PortPredicate(TPRequestHolder hldr) {
			// The flags are independent tests; 10GbE is recorded but no check below reads it.
			if (hldr.toSupportRate.equals("10GbE")) {
				this.is10GbE = true;
			}
			if (hldr.toSupportRate.equals("100GbE")) {
				is100GbE = true;
			}
			if (hldr.toSupportRate.equalsIgnoreCase("FC3200")) {
				isFC3200 = true;
			}
			if (hldr.toSupportRate.equalsIgnoreCase("FlexClientRate")) {
				isFlexClientRate = true;
			}
			if (hldr.toSupportRate.equalsIgnoreCase("STM-64")) {
				isSTM64 = true;
			}
			if (hldr.toSupportRate.equalsIgnoreCase("OC-192")) {
				isOC192 = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null && tpData.cardName.startsWith("16P200")) {

					// C13, C17 for 100GbE
					if (is100GbE) {

						// A keep-list: at 100GbE only PORT C13 and C17 remain, e.g. "PORT-1-5-C14"
						// or any non-PORT name is dropped.
						Matcher m = psi16P200100GbeClientPortPattern.matcher(tpData.tpName);
						if (!m.matches()) {
							log.trace("16P200 {} ports filtered:100GbE & 10GbE", tpData.tpName);
							return false;
						}
					}

					// C1-C3,C7-C9,C13-C16 flex client in otu2demux mode
					if (isFlexClientRate) {
						// In any other card mode FlexClientRate keeps every 16P200 port.
						if("otu2demux".equalsIgnoreCase(tpData.cardMode)) {
						Matcher m = psi16P200FlexClientPortPattern.matcher(tpData.tpName);
						if (!m.matches()) {
							log.trace("16P200 {} ports filtered:Flexclient", tpData.tpName);
							return false;
						}
					}
					}

					if (isFC3200) {

						// At FC3200 only PORT C7 to C12 remain.
						Matcher m = psi16P200FC3200ClientPortPattern.matcher(tpData.tpName);
						if (!m.matches()) {
							log.trace("16P200 {} ports filtered:FC3200  ", tpData.tpName);
							return false;
						}
					}

					// C1-C12 STM64
					if (isSTM64) {
						// At STM-64, and OC-192 below, only PORT C1 to C12 remain; the two
						// patterns have the same text.
						Matcher m = psi16P200STM64ClientPortPattern.matcher(tpData.tpName);
						if (!m.matches()) {
							log.trace("16P200 {} ports filtered:STM64  ", tpData.tpName);
							return false;
						}
					}

					// C1-C12 OC192
					if (isOC192) {
						Matcher m = psi16P200OC192ClientPortPattern.matcher(tpData.tpName);
						if (!m.matches()) {
							log.trace("16P200 {} ports filtered:OC192  ", tpData.tpName);
							return false;
						}
					}
				}
			}
			return true;
		}
	}

	// 130SCA card
	private static class is130SCAClientPortPattern implements Predicate {
		boolean isODU4 = false;
		boolean isPath = false;

		public is130SCAClientPortPattern(TPRequestHolder hldr) {
			// Exact ODU4, and objType must be non-null.
			this.isODU4 = hldr.toSupportRate.equals("ODU4");
			this.isPath = hldr.objType.equalsIgnoreCase("path");
		}

		@Override
		public boolean evaluate(Object tpDataObj) {

			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				if (tpData.cardName != null && tpData.cardName.startsWith("130SCA")) {
					if (isODU4 && !isPath) {
						// Off paths at ODU4 in hundredGbe mode, client sub-ports such as
						// "130SCA1-1-2-C3-1" are dropped; cardMode must be non-null.
						if (tpData.cardMode.equalsIgnoreCase("hundredGbe")) {

							Matcher m = pss130SCAClientPortPattern.matcher(tpData.tpName);
							if (m.matches()) {
								log.trace("130SCA/E  {} ports filtered:ODU4-cardmode(hundredGbe) ", tpData.tpName);
								return false;
							}
						}
					}
				}
			}
			return true;
		}
	}

	// 1830ONE: YCABLE and opsMS ports are filtered
	private static class Is1830ONEUnusablePort implements Predicate {
		String neModel = "";

		public Is1830ONEUnusablePort(TPRequestHolder hldr) {
			this.neModel = hldr.neModel;
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;

				// For models starting 1830one or lm1, the YCABLE card and opsMS names are dropped
				// whatever the request.
				if (neModel.toLowerCase().startsWith("1830one") || neModel.toLowerCase().startsWith("lm1")) {
					if ((tpData.cardName != null && tpData.cardName.equals("YCABLE"))
							|| tpData.tpName.startsWith("opsMS")) {
						log.trace("Is1830ONEUnusablePort:  {} port filtered", tpData.tpName);
						return false;
					}
				}
			}
			return true;
		}
	}

	// 1830ONE channelized: only ODU ports are listed
	private static class Is1830ONEChannelizedPortPredicate implements Predicate {
		String neModel = "";
		boolean isChannelized = false;
		boolean is1830ONE = false;

		public Is1830ONEChannelizedPortPredicate(TPRequestHolder hldr) {
			this.neModel = hldr.neModel;
			// objType and neModel must be non-null; the channelized test is a case-insensitive
			// contains.
			if (hldr.objType.toLowerCase().contains("channelized")) {
				isChannelized = true;
			}
			if (hldr.neModel.toLowerCase().startsWith("1830one") || hldr.neModel.toLowerCase().startsWith("lm1")) {
				is1830ONE = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			// Both flags are fixed at construction, so on other requests every element passes
			// without being inspected.
			if (is1830ONE && isChannelized) {
				if ((tpDataObj instanceof TPDetailedData)) {
					TPDetailedData tpData = (TPDetailedData) tpDataObj;
					if (!tpData.tpName.startsWith("ODU")) {
						log.trace("Is1830ONEChannelizedPortPredicate:  {} port filtered", tpData.tpName);
						return false;
					}
				}
			}
			return true;
		}
	}

	// S13x400
	public final static Pattern pssS13X400HAdmPortODU4NNIPattern = Pattern
			.compile("(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-C11_[1-4]");

	/**
	 * Breakout names C11_1 to C13_4 under any alphanumeric type, e.g. "PORT-1-2-C12_3".
	 */
	public final static Pattern pssS13X400InvalidPortPatternForMuxponder = Pattern
			.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(C11_[1-4]|C12_[1-4]|C13_[1-4])");

	private static class IsS13X400HPortPredicate implements Predicate {
		boolean is10GbE = false;
		boolean is100GbE = false;
		private List<TPDetailedData> dataList = null;
		List<TPDetailedDataDO> ptpList = null;
		boolean isODU4 = false;
		boolean isLogicalLink = false;
		boolean isODU2 = false;
		boolean isODU2E = false;
		boolean isFlexClientRate = false;

		/**
		 * Exact 10GbE and 100GbE; the other rates are case-insensitive.
		 */
		public IsS13X400HPortPredicate(TPRequestHolder hldr) {
			if (hldr.toSupportRate.equals("10GbE")) {
				this.is10GbE = true;
			}
			if (hldr.toSupportRate.equals("100GbE")) {
				is100GbE = true;
			}
			if (hldr.toSupportRate.equalsIgnoreCase("ODU4")) {
				isODU4 = true;
			}
			this.isLogicalLink = hldr.isLogicalLink;
			if (hldr.toSupportRate.equalsIgnoreCase("ODU2")) {
				isODU2 = true;
			}
			if (hldr.toSupportRate.equalsIgnoreCase("ODU2E")) {
				isODU2E = true;
			}
			if (hldr.toSupportRate.equalsIgnoreCase("FlexClientRate")) {
				isFlexClientRate = true;
			}
		}

		@Override
		public boolean evaluate(Object tpDataObj) {
			if ((tpDataObj instanceof TPDetailedData)) {
				TPDetailedData tpData = (TPDetailedData) tpDataObj;
				if (tpData.cardName != null && tpData.cardName.startsWith("S13X400")) {

					Matcher portMatches = pssS13X400InvalidPortPatternForMuxponder.matcher(tpData.tpName);
					boolean servicetpMatches = portMatches.matches();
					if (servicetpMatches) {
						// A breakout port with a null version returns true at once, skipping every
						// later check including the adm test.
						Double neVersion = 0.0;
						// A null version keeps the port.
						if (tpData.neSoftwareVersion == null) {
							return true;
						}
						String versionString = tpData.neSoftwareVersion.replace("R", "");
						Matcher matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(versionString);
						if (matcher.find()) {
							// Example: "R24.12" gives 24.12 and drops the breakout port; "R24.120"
							// also parses to 24.12, while "R24.2" gives 24.2 and continues.
							neVersion = Double.parseDouble(matcher.group(1));
						}

						// Breakout ports are dropped for R24.12 NEs
						if (Double.compare(neVersion, 24.12) == 0) {
							log.trace("S13X400 Port {} cardName {} - breakout ports dropped for R24.12 NE",
									tpData.tpName, tpData.cardName);
							return false;
						}
					}

					if (isODU4 && isLogicalLink) {
						// On ODU4 logical links, OTUODU4 C11_1 to C11_4 return true early, so the
						// adm check below never removes them.
						Matcher m = pssS13X400HAdmPortODU4NNIPattern.matcher(tpData.tpName);
						if (m.matches()) {
							log.trace("S13X400 ADM- Breakout ports C11_n {} filtered for Long LL", tpData.tpName);
							return true;
						}
					}

					// ODU4 logical links are left out here, so only the other listed rates reach
					// the card-mode check.
					if ((is10GbE || is100GbE || isODU2 || isODU2E || isFlexClientRate || (isODU4 && !isLogicalLink))) {

						String cardModeCheck = null;
						cardModeCheck = tpData.cardMode;
						// When the port has no card mode, the parent PTP's card mode is used if
						// one is found.
						if (cardModeCheck == null) {
							TPDetailedDataDO ptpData = getPTP(tpData.getPtpId());
							if (ptpData != null) {
								if (ptpData.cardMode != null) {
									cardModeCheck = ptpData.cardMode;
								}
							}
						}

						// In modes starting adm, case-insensitively, any name containing c11 is
						// dropped, e.g. "OTUODU4-1-2-C11_2" at 100GbE.
						if (cardModeCheck != null && cardModeCheck.toLowerCase().startsWith("adm")) {
							if (tpData.tpName.toLowerCase().contains("c11")) {
								return false;
							}
						}

					}

				}

			}
			return true;
		}

		/**
		 * Linear scan by tpId over the ptpList field; with a null list it returns null and the adm
		 * check falls back to no card mode.
		 */
		private TPDetailedDataDO getPTP(long ptpid) {
			if (ptpList != null) {
				for (TPDetailedDataDO tp : ptpList) {
					if (tp != null && tp.tpId == ptpid) {
						return tp;
					}
				}
			}
			return null;

		}
	}
}
