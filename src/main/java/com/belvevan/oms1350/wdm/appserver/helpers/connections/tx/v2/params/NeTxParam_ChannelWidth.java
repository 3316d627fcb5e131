/*
 * Defines the channel-width transmission parameter and converts its values between GUI keys such
 * as "spectrumwidth_375" and server values such as "37500", where the server value is the key's
 * suffix times 100. The constructor starts with a single-entry default list, and handleCommand
 * later replaces that list through setValues. handleCommand first tries a width stored for
 * "1830ONE" commands. For "OTSIG" commands it then tries a fixed list per profile id, or a list
 * computed by CustomSpectrumWidth from profile id and baud rate. Otherwise it matches the command,
 * or the encoding mode when no command is given, against fixed modulation lists. The first branch
 * that sets values returns, so the order of the checks decides which list wins.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.nokia.nfmt.connection.util.CustomSpectrumWidth;
import com.nokia.oms1350.otn.entities.LineModeProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NeTxParam_ChannelWidth extends NeTxParameterFactoryDefinition {
	protected static Logger log = LoggerFactory.getLogger("NeTxParam_ChannelWidth");
	/**
	 * Each GUI key's numeric suffix is the server value divided by 100, e.g. "spectrumwidth_1125"
	 * stands for "112500".
	 */
	private static final String SPECTRUM_WIDTH375 = "spectrumwidth_375";
	private static final String SPECTRUM_WIDTH500 = "spectrumwidth_500";
	private static final String SPECTRUM_WIDTH625 = "spectrumwidth_625";
	private static final String SPECTRUM_WIDTH750 = "spectrumwidth_750";
	private static final String SPECTRUM_WIDTH875 = "spectrumwidth_875";
	private static final String SPECTRUM_WIDTH1000 = "spectrumwidth_1000";
	private static final String SPECTRUM_WIDTH1125 = "spectrumwidth_1125";
	private static final String SPECTRUM_WIDTH1250 = "spectrumwidth_1250";
	/**
	 * Command tokens tested in handleCommand; the "1830ONE" test runs before the "OTSIG" test.
	 */
	public static final String OTSIG="OTSIG";
	public static final String OTSIG_1830ONE = "1830ONE";
	private static final String SPECTRUM_WIDTH1500 = "spectrumwidth_1500";
	private static final String SPECTRUM_WIDTH1375 = "spectrumwidth_1375";
	private static final String SPECTRUM_WIDTH1625 = "spectrumwidth_1625";
	/**
	 * The list shown before any command is handled, and the list set again by a "Default" command.
	 */
	private static final String[] Default = { SPECTRUM_WIDTH500 };
	private static final String[] SPQPSK_8QAM_16QAM_250G = { SPECTRUM_WIDTH625 };
	/**
	 * Used only for "16QAM_Super_11" and "QPSK_Single_11", the two keys that offer 375 in addition
	 * to 500.
	 */
	private static final String[] AnyChannel_16QAM_QPSK_Single = { SPECTRUM_WIDTH500, SPECTRUM_WIDTH375 };
	private static final String[] AnyChannel_16QAM_QPSK_BPSK = { SPECTRUM_WIDTH500 };
	private static final String[] OCH_AlienWavelength = { SPECTRUM_WIDTH375, SPECTRUM_WIDTH500, SPECTRUM_WIDTH625,
			SPECTRUM_WIDTH750, SPECTRUM_WIDTH875, SPECTRUM_WIDTH1000, SPECTRUM_WIDTH1125, SPECTRUM_WIDTH1250,
			SPECTRUM_WIDTH1375, SPECTRUM_WIDTH1500, SPECTRUM_WIDTH1625 };
	/**
	 * Keyed by the exact command string and filled once in the static block below; it is consulted
	 * only after every containsValue test in handleCommand has failed.
	 */
	private static Map<String, String[]> map = new HashMap<String, String[]>();
	static {
		map.put("16QAM_Super", AnyChannel_16QAM_QPSK_BPSK);
		map.put("16QAM_Super_11", AnyChannel_16QAM_QPSK_Single);
		map.put("16QAM_Single", AnyChannel_16QAM_QPSK_BPSK);
		map.put("16QAM_Single_11", AnyChannel_16QAM_QPSK_BPSK);
		map.put("16QAM_Alien", AnyChannel_16QAM_QPSK_BPSK);
		map.put("16QAM_Alien_11", AnyChannel_16QAM_QPSK_BPSK);
		map.put("QPSK_Super", AnyChannel_16QAM_QPSK_BPSK);
		map.put("QPSK_Super_11", AnyChannel_16QAM_QPSK_BPSK);
		map.put("QPSK_Single", AnyChannel_16QAM_QPSK_BPSK);
		map.put("QPSK_Single_11", AnyChannel_16QAM_QPSK_Single);
		map.put("QPSK_Alien", AnyChannel_16QAM_QPSK_BPSK);
		map.put("QPSK_Alien_11", AnyChannel_16QAM_QPSK_BPSK);

	}
	/**
	 * The lists below are chosen by profile id in isChannelWidthBasedProfileId, and each is handed
	 * to setValues in the order written.
	 */
	private static final String[] PROFILE_1_CHANNEL_WIDTH = { SPECTRUM_WIDTH750, SPECTRUM_WIDTH625, SPECTRUM_WIDTH875 };
	private static final String[] PROFILE_2_CHANNEL_WIDTH = { SPECTRUM_WIDTH750, SPECTRUM_WIDTH875 };
	private static final String[] PROFILE_3_CHANNEL_WIDTH = { SPECTRUM_WIDTH750, SPECTRUM_WIDTH875 };
	private static final String[] PROFILE_4_CHANNEL_WIDTH = { SPECTRUM_WIDTH750, SPECTRUM_WIDTH875 };
	private static final String[] PROFILE_56_CHANNEL_WIDTH = { SPECTRUM_WIDTH875, SPECTRUM_WIDTH750,
			SPECTRUM_WIDTH1000 };
	private static final String[] PROFILE_7_CHANNEL_WIDTH = { SPECTRUM_WIDTH500, SPECTRUM_WIDTH375,
			SPECTRUM_WIDTH625 };
	private static final String[] PROFILE_11_CHANNEL_WIDTH = { SPECTRUM_WIDTH500, SPECTRUM_WIDTH375,
			SPECTRUM_WIDTH625, SPECTRUM_WIDTH750, SPECTRUM_WIDTH1000 };
	private static final String[] PROFILE_19_CHANNEL_WIDTH = { SPECTRUM_WIDTH625, SPECTRUM_WIDTH500,
			SPECTRUM_WIDTH750 };
	private static final String[] PROFILE_20_CHANNEL_WIDTH = { SPECTRUM_WIDTH625, SPECTRUM_WIDTH500,
			SPECTRUM_WIDTH750 };
	private static final String[] PROFILE_26_27_29_CHANNEL_WIDTH = { SPECTRUM_WIDTH1000, SPECTRUM_WIDTH1125 };
	private static final String[] PROFILE_26_32_34_CHANNEL_WIDTH = { SPECTRUM_WIDTH1125, SPECTRUM_WIDTH1000 };
	private static final String[] PROFILE_512_513_514_515_517_CHANNEL_WIDTH = { SPECTRUM_WIDTH750,
			SPECTRUM_WIDTH875, SPECTRUM_WIDTH1000 };
	private static final String[] PROFILE_522_523_CHANNEL_WIDTH = { SPECTRUM_WIDTH500, SPECTRUM_WIDTH375,
			SPECTRUM_WIDTH625, SPECTRUM_WIDTH750, SPECTRUM_WIDTH1000, SPECTRUM_WIDTH875 };
	private static final String[] PROFILE_524_527_528_CHANNEL_WIDTH = { SPECTRUM_WIDTH1375, SPECTRUM_WIDTH1500,
			SPECTRUM_WIDTH1625 };
	private static final String[] PROFILE_525_CHANNEL_WIDTH = { SPECTRUM_WIDTH1500, SPECTRUM_WIDTH1625 };
	private static final String[] PROFILE_54_55_56_CHANNEL_WIDTH = { SPECTRUM_WIDTH1500, SPECTRUM_WIDTH1375,
			SPECTRUM_WIDTH1625 };
	private static final String[] PROFILE_79_CHANNEL_WIDTH = { SPECTRUM_WIDTH750, SPECTRUM_WIDTH875,
			SPECTRUM_WIDTH1000 };
	private static final String[] PROFILE_84_CHANNEL_WIDTH = { SPECTRUM_WIDTH500 };
	private static final String[] PROFILE_62_68_70_71_73_CHANNEL_WIDTH = { SPECTRUM_WIDTH1500, SPECTRUM_WIDTH1375,
			SPECTRUM_WIDTH1625, SPECTRUM_WIDTH1125, SPECTRUM_WIDTH1000, SPECTRUM_WIDTH1250 };
	private static final String[] PROFILE_10000_PLUS_CHANNEL_WIDTH = { SPECTRUM_WIDTH750, SPECTRUM_WIDTH875,
			SPECTRUM_WIDTH1000 };
	/**
	 * Chosen for profile id "100000" and for every id above it, because larger ids are clamped to
	 * "100000" first.
	 */
	private static final String[] PROFILE_FORMULA_CHANNEL_WIDTH = { SPECTRUM_WIDTH1500, SPECTRUM_WIDTH1375,
			SPECTRUM_WIDTH1250, SPECTRUM_WIDTH1125, SPECTRUM_WIDTH1000, SPECTRUM_WIDTH1625, SPECTRUM_WIDTH500,
			SPECTRUM_WIDTH625, SPECTRUM_WIDTH750, SPECTRUM_WIDTH875 };
	private static final String[] PROFILE_90_92_94_CHANNEL_WIDTH = { SPECTRUM_WIDTH1500, SPECTRUM_WIDTH1625 };
	private static final String[] PROFILE_85_CHANNEL_WIDTH = { SPECTRUM_WIDTH625, SPECTRUM_WIDTH500, SPECTRUM_WIDTH750 };


	/**
	 * Starts with the Default list, keeps the parameter out of the table and binds it to the
	 * server parameter "spectrumWidth".
	 */
	public NeTxParam_ChannelWidth() {
		super();
		setLabel("channelWidth");
		setEnumeration();
		setValues(Default);
		setShowInTable(false);
		setParameter("spectrumWidth");
	}


	@Override
	public String getValueForGUI(String s) {

		// s must not be null, since equalsIgnoreCase is called on it; known server widths map
		// straight to their GUI keys.
		if(s.equalsIgnoreCase("37500")) {
			return SPECTRUM_WIDTH375;
		}else if(s.equalsIgnoreCase("50000")) {
			return SPECTRUM_WIDTH500;

		}else if(s.equalsIgnoreCase("62500")) {
			return SPECTRUM_WIDTH625;

		}else if(s.equalsIgnoreCase("75000")) {
			return SPECTRUM_WIDTH750;

		}else if(s.equalsIgnoreCase("87500")) {
			return SPECTRUM_WIDTH875;

		}else if(s.equalsIgnoreCase("100000")) {
			return SPECTRUM_WIDTH1000;

		}else if(s.equalsIgnoreCase("112500")) {
			return SPECTRUM_WIDTH1125;

		}else if(s.equalsIgnoreCase("125000")) {
			return SPECTRUM_WIDTH1250;

		}else if(s.equalsIgnoreCase("150000")) {
			return SPECTRUM_WIDTH1500;

		}else if(s.equalsIgnoreCase("137500")) {
			return SPECTRUM_WIDTH1375;

		}else if(s.equalsIgnoreCase("162500")) {
			return SPECTRUM_WIDTH1625;
		}else {
			try {
				// Any other integer is scaled by integer division, e.g. "175000" gives
				// "spectrumwidth_1750" and "37550" gives "spectrumwidth_375"; text such as
				// "spectrumwidth_500" fails to parse and comes back as it is.
				Integer v = Integer.parseInt(s);			
				return getGuiValueForSpWidth(v);
			}catch(NumberFormatException numformatex) {
				// not numeric: returned unchanged below
			}
			return s;
		}
	}


	@Override
	public String getValueForServer(String s) {

		// Inverse of getValueForGUI for the known keys; anything else goes to
		// getServerValueForSpWidth.
		if(s.equalsIgnoreCase(SPECTRUM_WIDTH375)) {
			return "37500";
		}else if(s.equalsIgnoreCase(SPECTRUM_WIDTH500)) {
			return "50000";
		}else if(s.equalsIgnoreCase(SPECTRUM_WIDTH625)) {
			return "62500";
		}else if(s.equalsIgnoreCase(SPECTRUM_WIDTH750)) {
			return "75000";
		}else if(s.equalsIgnoreCase(SPECTRUM_WIDTH875)) {
			return "87500";
		}else if(s.equalsIgnoreCase(SPECTRUM_WIDTH1000)) {
			return "100000";
		}else if(s.equalsIgnoreCase(SPECTRUM_WIDTH1125)) {
			return "112500";
		}else if(s.equalsIgnoreCase(SPECTRUM_WIDTH1250)) {
			return "125000";
		}else if(s.equalsIgnoreCase(SPECTRUM_WIDTH1500)) {
			return "150000";
		}else if(s.equalsIgnoreCase(SPECTRUM_WIDTH1375)) {
			return "137500";
		}else if(s.equalsIgnoreCase(SPECTRUM_WIDTH1625)) {
			return "162500";
		}else {
			return getServerValueForSpWidth(s);
		}
	}

	@Override
	protected void handleCommand(NeTxParameter tx,String command, Provisionable p) {
		// Encoding mode, profile id, baud rate and line-mode profile are all read up front, and
		// the branches below then choose among them.
		TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
		AsonConfigurationImpl ason = new AsonConfigurationImpl(p.getAsonParameters());
		String encodingMode =  txp.getEncodingMode();
		String profileId = txp.getProfileId();
		String baudRate=p.getLineModBaudRate();
		LineModeProfile profile = p.getLineModeProfile();

		if(containsValue(command, OTSIG_1830ONE)){
			String chWidth = (String)p.getStorageMap().get("spectrumWidth");

			// A stored width narrows the list to that single value; when it is missing or empty,
			// control falls through to the OTSIG handling.
			if(chWidth != null && !chWidth.isEmpty()){
				String guiVal = getValueForGUI(chWidth);
				String[] vals = {guiVal};
				setValues(vals);
				return;
			}
		}

		if (containsValue(command, OTSIG)) {
			// Only an ASON-routed create operation clears the inherited useTemplateDefault flag.
			if(ason != null && ason.isAsonRouted() && p.isCreateOperation()) {
				useTemplateDefault = false;
			}
			// Profile ids come as a comma-separated list, e.g. ids "5,7" with profileId "9" gives
			// "5"; a non-null line-mode profile then overrides this with its base profile id.
			String ids = p.getProfileIds();
			String[] idArr = (ids != null && !ids.isEmpty()) ? ids.split(",") : new String[] {};
			List<String> idList = Arrays.asList(idArr.clone());
			if (idList.size() > 0 && !idList.contains(profileId)) {
				profileId = idList.get(0);
			}
			if (profile != null) {
				profileId = String.valueOf(profile.getBaseProfileid());
			}

			// for direct type profile ids only the fixed channel width list is used
			if (profile != null && !profile.isCEPProfile() && isChannelWidthBasedProfileId(tx, profileId)) {
				// isChannelWidthBasedProfileId has already set the fixed list when it returns
				// true; because of short-circuiting it only runs for a non-null, non-CEP profile.
				return;
			}


			// A baud rate that is null or not a number makes parseDouble throw, and the profile's
			// baud rate is taken instead; the check below covers an empty value as well.
			try {
				Double.valueOf(Double.parseDouble(p.getLineModBaudRate()));
			} catch (Exception e) {
				if (profile != null) {
					baudRate = profile.getBaudrate();
				}
			}
			if (profile != null) {
				if(baudRate == null || baudRate.isEmpty()) {
					baudRate = profile.getBaudrate();
				}
			}

			// profileId must parse as a long and baudRate as a double here, otherwise the
			// NumberFormatException propagates out of handleCommand.
			if (p.isCreateOperation() && profile != null && (profile.isBaseProfile() || profile.isWSNOCProfile()|| profile.isCEPProfile())
					&& (baudRate != null && !baudRate.isEmpty())) {
				CustomSpectrumWidth inst = new CustomSpectrumWidth();
				ArrayList<Integer> values=inst.spectrumWidthsForCustomProfile(Long.valueOf(profileId), Double.parseDouble(baudRate));
				setValues(transformSharedAppResponse(values));
				return;
			}
		}

		/**
		 * Use encoding mode only if encoding mode is not passed as first parameter
		 */
		if ((command == null || command.trim().length() == 0) && encodingMode != null && encodingMode.trim().length() > 0) {
			// e.g. a null command with encoding mode "QPSK_Single_11" skips every containsValue
			// test and ends in the map lookup, which gives 500 and 375.
			command = encodingMode;
		}

		if(containsValue(command,"Default")){
			setValues(Default);
			return;
		}
		if (containsValue(command, "8QAM")) {
			setValues(SPQPSK_8QAM_16QAM_250G);
			return;
		}
		// This test must stay ahead of the "SP-QPSK" test, or such commands would get the 625-only
		// list instead of 500.
		if (containsValue(command, "SP-QPSK_Super_11")) {
			setValues(AnyChannel_16QAM_QPSK_BPSK);
			return;
		}
		if (containsValue(command, "SP-QPSK")) {
			setValues(SPQPSK_8QAM_16QAM_250G);
			return;
		}
		if (containsValue(command, "BPSK")) {
			setValues(AnyChannel_16QAM_QPSK_BPSK);
			return;
		}
		if (containsValue(command, "16QAM-250G")) {
			setValues(SPQPSK_8QAM_16QAM_250G);
			return;
		}
		if (containsValue(command, "OCH_AlienWavelength")) {
			setValues(OCH_AlienWavelength);
			return;
		}
		if (command != null) {
			// An exact key is needed here, and a command that matches nothing leaves the current
			// values untouched.
			if (map.containsKey(command)) {
				setValues(map.get(command));
				return;
			}
		}
	}

	/**
	 * Returns true only after it has set a fixed list; profileId must be numeric or parseInt
	 * throws, e.g. "100001" is clamped to "100000" and gets the formula list.
	 */
	private boolean isChannelWidthBasedProfileId(NeTxParameter tx, String profileId) {
		if(profileId == null) {
			return false;
		}

		int number = Integer.parseInt(profileId);
		if(number > 100000 ) {
			profileId = "100000";
		}	

		switch (profileId) {
		case "1":
		case "14":
		case "18":
			setValues(PROFILE_1_CHANNEL_WIDTH);
			return true;
		case "2":
		case "21":
		case "25":
			setValues(PROFILE_2_CHANNEL_WIDTH);		
			return true;
		case "3":
		case "13":
		case "17":
			setValues(PROFILE_3_CHANNEL_WIDTH);
			return true;
		case "4":
			setValues(PROFILE_4_CHANNEL_WIDTH);
			return true;
		case "5":
		case "6":
		case "8":
		case "15":
		case "16":
			setValues(PROFILE_56_CHANNEL_WIDTH);

			return true;
		case "7":
		case "9":
		case "10":
		case "12":
		case "22":
		case "23":
		case "24":
		case "31":
		case "42":
		case "37":
			setValues(PROFILE_7_CHANNEL_WIDTH);

			return true;
		case "11":
			setValues(PROFILE_11_CHANNEL_WIDTH);

			return true;
		case "19":
		case "61":
			setValues(PROFILE_19_CHANNEL_WIDTH);
			return true;
		case "20":
			setValues(PROFILE_20_CHANNEL_WIDTH);

			return true;

		case "26":
		case "32":
		case "34":
			setValues(PROFILE_26_32_34_CHANNEL_WIDTH);
			return true;
		case "27":
		case "28":
		case "29":
		case "33":
		case "38":
		case "43":
			setValues(PROFILE_26_27_29_CHANNEL_WIDTH);
			return true;
		case "52":
			setValues(PROFILE_26_27_29_CHANNEL_WIDTH);
			return true;
		case "512":
		case "513":
		case "514":
		case "515":
		case "517":
			setValues(PROFILE_512_513_514_515_517_CHANNEL_WIDTH);
			return true;
		case "522":
		case "523":
			setValues(PROFILE_522_523_CHANNEL_WIDTH);
			return true;
		case "524":
		case "527":
		case "528":
			setValues(PROFILE_524_527_528_CHANNEL_WIDTH);
			return true;		    	

		case "525":
			setValues(PROFILE_525_CHANNEL_WIDTH);
			return true;

		// Profile 526 shares the list used for profile 79.
		case "526":
			setValues(PROFILE_79_CHANNEL_WIDTH);
			return true;

		case "54":
		case "55":
		case "56":
		case "58":
		case "63":
		case "66":
		case "69":
		case "72":
		case "75":
		case "80":
		case "81":
		case "82":
		case "83":	
			setValues(PROFILE_54_55_56_CHANNEL_WIDTH);
			return true;	

		case "79":
			setValues(PROFILE_79_CHANNEL_WIDTH);
			return true;		    
		 case "90": case "92": case "94":
		     setValues(PROFILE_90_92_94_CHANNEL_WIDTH);
		     return true;
		case "84":
			setValues(PROFILE_84_CHANNEL_WIDTH);
			return true;
		case "100000":
			setValues(PROFILE_FORMULA_CHANNEL_WIDTH);
			return true;	
            		                    
            case "85":
                setValues(PROFILE_85_CHANNEL_WIDTH);
                return true;
		default:
			return false;

		}
	}



	/**
	 * Converts each server width in order, e.g. [50000, 62500] gives ["spectrumwidth_500",
	 * "spectrumwidth_625"].
	 */
	public String[] transformSharedAppResponse(List<Integer> spwidths){
		String[] newList = new String[spwidths.size()];

		for(int i=0;i<spwidths.size();++i){
			newList[i] = getGuiValueForSpWidth(spwidths.get(i));
		}
		return newList;
	}

	private String  getGuiValueForSpWidth(Integer spwidth){
		// Integer division drops any remainder below 100.
		return "spectrumwidth_"+spwidth/100;
	}

	/**
	 * Fallback for values outside the explicit table: "spectrumwidth_" is stripped and the rest is
	 * parsed, and text that is not numeric, such as "auto", is returned unchanged.
	 */
	private String getServerValueForSpWidth(String value){
		try {
			String newV = value.replace("spectrumwidth_", "");
			Integer v = Integer.parseInt(newV);
			// A bare number that is already a multiple of 100 is returned as it is; otherwise it is
			// scaled up, e.g. "spectrumwidth_1750" gives "175000".
			if(newV.equals(value) && v%100 == 0){
				return value;
			}else{
				v = v*100;
				return v.toString();
			}
		}catch(NumberFormatException ex) {
			// not numeric: returned unchanged below
		}
		return value;
	}

}
