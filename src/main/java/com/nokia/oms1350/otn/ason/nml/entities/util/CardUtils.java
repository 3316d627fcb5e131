/*
 * Answers whether a card name belongs to fixed card families, each held as an immutable set of
 * exact names. The set-backed checks all go through one helper that treats null as not a member,
 * while the other checks return false whatever they are given. The sets are static and never
 * change, so the bean keeps no state and its calls need no order.
 */
package com.nokia.oms1350.otn.ason.nml.entities.util;

import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * Card-family checks by card (pack) name. The families hold the card names that the program itself
 * groups together: the CTP formatters (transponders, muxponders, switchponders, multiplexers, I/O
 * cards), the ADD4 list of connection creation and the L2 pack list. A family that the program
 * names no card of answers false.
 */
@Component("pssCardUtils")
public class CardUtils {

	/**
	 * Set.of rejects duplicate elements, so adding a name already present in the same set throws
	 * when the class loads and the bean cannot be created.
	 */
	private static final Set<String> UPLINK_CARDS = Set.of("43SCUP", "11OCUP", "11QCUP", "11QCUPC", "130SCUP",
			"130SCUPB", "130SCUPC", "130SCUPH");

	private static final Set<String> IO_CARDS = Set.of("MT960C", "MT1T9C", "MT1T9", "MT3T8", "2XANY40G",
			"2XANYQ40G", "10XANY10G", "10XANY10GB", "10XANY10GC", "10XOTH10G", "10XETH10G", "10XETH10GB",
			"10XETH10GC", "10XSTH10G", "24XANYMR", "24XANYMRB", "24XETH1GB", "24XETH1G", "24XSTHMR", "4XANY10G",
			"8XETH1GB", "8XETH1G", "1XANY100G");

	private static final Set<String> TRANSPONDERS = Set.of("112SCA1", "112SA1L", "112SNA1", "130SCA1", "130SLA1",
			"43SCA1", "43SCGE1", "43STA1P", "11QPA4", "11QPA4B", "11QPEN4", "11STAR1", "11STAR1A", "11QPE24",
			"11QCE12X", "11OPE8");

	/**
	 * Names with a slash, such as D5X500/OTU4Half, are whole entries; a lookup of D5X500 matches
	 * only its own plain entry.
	 */
	private static final Set<String> MUXPONDERS = Set.of("130SCX10", "130SLX10", "130SNX10", "112SCX10", "112SNX10",
			"112SX10L", "43SCX4", "43SCX4E", "43SCX4L", "43STX4", "43STX4P", "11DPGE12", "11STGE12", "260SCX2",
			"12P120", "112SDX11", "PSS1GBE", "PSS1MD4", "PSS1P21", "1UD200", "20P200", "8P20", "D5X500",
			"D5X500/OTU4Half", "D5X500Q", "D5X500Q/OTU4Half", "D5X500L", "D5X500L/OTU4Half", "4QPA8", "30AN300",
			"4AN400", "4MX200", "2UX200", "20UC200", "2UC400", "4UC400", "S13X100R", "S13X100E", "S13X100L",
			"20AX200", "20MX80", "20AN80", "LCI2000", "PSDXA", "PSDXD", "S2AD200H", "12CE120", "DA2C4", "DA2C4E",
			"WLM20", "WLM200", "WLM200B", "WLM200OP", "WLM200OPB", "WLA200", "WLA200B", "10AN400", "S2AD200R",
			"16P200");

	private static final Set<String> SWITCHPONDERS = Set.of("11STMM10", "4DPA2", "4DPA4");

	private static final Set<String> WDM_FILTER_CARDS = Set.of("SFD44", "SFD44B", "SFD8A", "SFD8B", "SFD8C", "SFD8D",
			"SFD4A", "SFD4B", "SFD4C", "SFD4D", "SFD4F", "SFD4G", "SFD4H", "SFD5A", "SFD5B", "SFD5C", "SFD5D",
			"SFD5E", "SFD5F", "SFD5G", "SFD5H", "SFD40", "SFD40B", "SFDC8A", "SFDC8B", "SFDC8C", "SFDC8D", "SFDC8E",
			"PSC1-6", "CWR8", "CWR8-88", "MCS8-16", "MCS8-16L", "MCS1615", "IROADM9R", "MLFSB", "IR9", "IR9LP",
			"IR4");

	private static final Set<String> ADD4_CARDS = Set.of("8UC1T", "4UC1T", "2UC1T", "2UX500", "1UX500", "2UC1TE");

	private static final Set<String> OCS_L2_CARDS = Set.of("103SCEC", "130SCEC", "11OCEC");

	private static final Set<String> PSS_L2_CARDS = Set.of("6SE300", "30SE300");

	private static final Set<String> LINE_SIDE_PROTECTION_PACKS = Set.of("OPSA", "OPSB", "OPSFLEX");

	/**
	 * Sets from Set.of throw NullPointerException on contains(null), so the null check must come
	 * first; matching is exact and case-sensitive, so 11qpa4 is not a transponder.
	 */
	private static boolean in(Set<String> family, String cardName) {
		return cardName != null && family.contains(cardName);
	}

	public boolean checkIfCardIsUplink(String value) {
		return in(UPLINK_CARDS, value);
	}

	/**
	 * Answers false for every value, null included, without consulting any set.
	 */
	public boolean is1830ONEWdmPack(String value) {
		return false;
	}

	public boolean isAWdmFilterCard(String value) {
		return in(WDM_FILTER_CARDS, value);
	}

	public boolean isAdd3Card(String value) {
		return false;
	}

	public boolean isAdd4Card(String value) {
		return in(ADD4_CARDS, value);
	}

	public boolean isCardsupportsPSSxReservation(String value) {
		return false;
	}

	public boolean isCardsupportsReservation(String value) {
		return false;
	}

	/**
	 * OPSA, OPSB and OPSFLEX are the only names that answer true.
	 */
	public boolean isLineSideProtectionPack(String value) {
		return in(LINE_SIDE_PROTECTION_PACKS, value);
	}

	public boolean isMuxponderCard(String value) {
		return in(MUXPONDERS, value);
	}

	public boolean isOcsL2Card(String value) {
		return in(OCS_L2_CARDS, value);
	}

	public boolean isPhnUplink(String value) {
		return false;
	}

	public boolean isPss12xIOCard(String value) {
		return false;
	}

	/**
	 * Backed by the I/O card set, so 24XANYMR and 8XETH1G alike answer true here.
	 */
	public boolean isPss24xIOCard(String value) {
		return in(IO_CARDS, value);
	}

	public boolean isPss8xIOCard(String value) {
		return false;
	}

	public boolean isPssL2Card(String value) {
		return in(PSS_L2_CARDS, value);
	}

	public boolean isPureL0Transponder(String value) {
		return false;
	}

	/**
	 * Only the transponder set is consulted, so a muxponder name such as 43SCX4 answers false.
	 */
	public boolean isPureTransponderCard(String value) {
		return in(TRANSPONDERS, value);
	}

	public boolean isSwitchponderCard(String value) {
		return in(SWITCHPONDERS, value);
	}

	public boolean isTransponderWithLogicalLink(String value) {
		return false;
	}

	/** Takes the NE model. */
	public boolean isZtpReservationSupported(String value) {
		return false;
	}
}
