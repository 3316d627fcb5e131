package com.belvevan.oms1350.wdm.appserver.dao.util;

/**
 * Integer codes for SNC parameter types; values are fixed identifiers, with gaps at 42 to 60 and
 * at 71 and 72.
 */
public class SncParameterType {
	
	/**
	 * Codes 0 to 41 run with no gaps.
	 */
	public static final int SPARA_ADMIN_STATE = 0; /* Admin State: Lock, Unlock, Force_Unlock, Fault */ 			
	public static final int SPARA_PROTECTION_MODE    = 1; /* Protection Mode: Unprot, Unidir rev, Unidir non rev,Bidir rev, Bidir non rev */
	public static final int SPARA_EIR             = 2; /* Excess Information Rate for ATM */ 
	public static final int SPARA_CIR             = 3; /* Committed Information Rate for ATM */ 
	public static final int SPARA_EBS             = 4; /* Excess Burst Size for ATM */			
	public static final int SPARA_CBS             = 5; /* Committed Burst Size for ATM */		
	public static final int SPARA_ASSOC_SNC       = 6; /* Associated SNC for backup decoupled */

	public static final int SPARA_WAVEKEY                = 7; /* WaveKey assigned to the SNC */       
	public static final int SPARA_AZ_WAVEKEY_1           = 8; /* WaveKeys on AtoZ for 2 fibre architecture */   
	public static final int SPARA_AZ_WAVEKEY_2           = 9; /* WaveKeys on AtoZ for 2 fibre architecture */   
	public static final int SPARA_ZA_WAVEKEY_1           = 10; /* WaveKeys on ZtoA for 2 fibre architecture */	  
	public static final int SPARA_ZA_WAVEKEY_2           = 11; /* WaveKeys on ZtoA for 2 fibre architecture */	  
	/**
	 * Codes 12 to 19 are the per-direction forms of EIR, CIR, EBS and CBS, AtoZ first, then ZtoA.
	 */
	public static final int SPARA_AZ_EIR                 = 12;
	public static final int SPARA_AZ_CIR                 = 13;
	public static final int SPARA_AZ_EBS                 = 14;
	public static final int SPARA_AZ_CBS                 = 15;
	public static final int SPARA_ZA_EIR                 = 16;
	public static final int SPARA_ZA_CIR                 = 17;
	public static final int SPARA_ZA_EBS                 = 18;
	public static final int SPARA_ZA_CBS                 = 19;
	public static final int SPARA_ALTERNATE_SNC          = 20; /* To indicate alternate route in case of ASON SNC */
	public static final int SPARA_ZA_WAVEKEY             = 21; /* WaveKey assigned to the SNC_ZA*/
	public static final int SPARA_NEXCID                 = 22; /* Default : 0 ; Address of the node connection which terminates at the node. */
	public static final int SPARA_ZA_NEXCID              = 23; /* Default : 0 ; Address of the node connection which terminates at the node. */

	/**
	 * Not the same as SPARA_PROTECTION_MODE at 1; this one holds controlled or uncontrolled.
	 */
	public static final int SPARA_PROTN_MODE				 = 24; /* Controlled/Uncontrolled */
	public static final int SPARA_SWITCH_MODE				 = 25; /* Revertive or non-revertive mode */
	public static final int SPARA_REV_MODE				 = 26; /* Reverting mode */
	public static final int SPARA_WRT_TIME				 = 27; /* Wait to restore timer */
	public static final int SPARA_SIGNAL_TYPE                = 28; /* Lockout/Clear */
	public static final int SPARA_HLDOFF_TIME                = 29; /* Hold-off time */
	public final static int SPARA_OCS_SNCTYPE = 30; /* Type of SNC OCS/DCS */
	public final static int SPARA_PED_METHOD = 31; /* Method to be used for PED */
	public final static int SPARA_PING_METHOD = 32; /* Method to be used for PING */
	public final static int SPARA_SD_ENABLE = 33; /* Signal degrade condition */
	public final static int SPARA_WLT_NE_XC_DIR = 34; /* SoftWLT mode : Channel is unidirectional or bidirectional */
	public final static int SPARA_WK_PREF_AZ = 35; /* Conditions used for validate the WLT input, for AZ direction */
	public final static int SPARA_WK_PREF_ZA = 36; /* Conditions used for validate the WLT input, for ZA direction */
	public final static int SPARA_WK_REKEY_AZ = 37; /* To allow/NOT traffic rekey or switch to new wavelength wavekey for AZ dir */
	public final static int SPARA_WK_REKEY_ZA = 38; /* To allow/NOT traffic rekey or switch to new wavelength wavekey for ZA dir */
	public final static int SPARA_WK_DUPS_UNLOCKED_AZ = 39; /* To unlock duplicate intermediate SNC(s) for AZ dir */
	public final static int SPARA_WK_DUPS_UNLOCKED_ZA = 40; /* To unlock duplicate intermediate SNC(s) for ZA dir */
	public final static int SPARA_XCGRPID = 41; /* Xcgrp identifier */
	
	/**
	 * Codes jump from 41 to 61; the values between them are unused here.
	 */
	public static final int SPARA_OPSA_REV_MODE = 61;
	public static final int SPARA_OPSA_WRT_TIME = 62;

	public final static int SPARA_CDR_CHANNEL = 63;
	public final static int SPARA_CDR_CHANNEL_RATE = 64;
	public final static int SPARA_CDR_CHANNEL_LABEL = 65;
	public final static int SPARA_ASECONTROLMODE = 66;
	public final static int SPARA_AZBITRATETX = 67;
	public final static int SPARA_ZABITRATETX = 68;
	public final static int SPARA_AZENCODINGTX = 69;
	public final static int SPARA_ZAENCODINGTX = 70;
	
	/**
	 * Codes 71 and 72 are unused here, so this one is 73.
	 */
	public final static int SPARA_ASEHoldOffTimer	= 73; /* hold of timer config in secs  */
}
