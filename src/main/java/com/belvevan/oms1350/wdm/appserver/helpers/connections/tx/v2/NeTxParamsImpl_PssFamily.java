/*
 * Maps the near-end and far-end termination points of a provisioned connection to integer pack
 * codes, using the card name and mode of a TPDetailedData first and the TP name otherwise. It then
 * answers many yes/no applicability questions by combining those codes with NE models, client or
 * line port naming, operating modes, ASON settings and service or connection rates. The
 * connection, near TP, far TP and NE models all come from inherited accessors. No pack code is
 * cached, so each predicate re-resolves both ends on every call. It also filters
 * transmission-parameter lists, attaches a line mode profile to the connection, and sorts payload
 * rates and profile ids numerically.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPParameterDO;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.LineModeProfileListServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.LineModeProfileData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizCategory;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizOrderStep;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.oms1350.otn.entities.LineModeProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public abstract class NeTxParamsImpl_PssFamily extends NeTxParamsImpl{
	
	/**
	 * Injected by Spring. doesPackNotSupportLopc fetches its helper by bean name through
	 * OTNSpringWrapper into a local of the same name, which hides this field inside that method.
	 */
	@Autowired
	TPBrowserHelper otnTpHelper;
	/**
	 * Injected by Spring with the bean qualified as LineModeProfileListHelper.
	 * updateProvisionableForProfileDetails looks up that same bean name through OTNSpringWrapper
	 * into a local that hides this field.
	 */
	@Autowired
	@Qualifier("LineModeProfileListHelper")
	private LineModeProfileListServiceHelper lineModeHelper;

	/**
	 * Integer pack codes returned by getPackEnum and compared by every pack predicate here. -1
	 * marks a name that matched no rule, and the last line of getPackEnum returns it as a literal.
	 */
	public static final int pack_unknown = -1;
	/**
	 * Returned for the card name PoolPack, or, when no earlier rule matched, for any TP name
	 * containing -71-.
	 */
	public static final int pack_PoolPack = 50;
	public static final int pack_11STMM10 = 100;
	public static final int pack_11DPE12 = 101;
	public static final int pack_112SCA1 = 102;
	public static final int pack_11STAR1 = 104;
	public static final int pack_11STGE12 = 105;
	public static final int pack_4DPA2 = 106;
	public static final int pack_11QPA4 = 107;
	public static final int pack_43STA = 108;
	public static final int pack_43STX = 109;
	public static final int pack_43SCX = 110;
	public static final int pack_11DPE12E = 112;
	public static final int pack_43SCA = 113;
	public static final int pack_11QTA4 = 114;
	public static final int pack_11STAR1A = 115;
	public static final int pack_43SCGE1 = 116;
	public static final int pack_11DPE12A = 117;
	public static final int pack_11QPEN4 = 118;
	public static final int pack_11QPE24 = 119;
	public static final int pack_130SCX10 = 120;
	public static final int pack_130SCUP = 121;
	public static final int pack_43SCUP = 122;
	public static final int pack_11QCUP = 123;
	public static final int pack_SFC8 = 124;
	public static final int pack_130SNX10 = 125;
	public static final int pack_130SCA1 = 126;
	public static final int pack_11QCE12X = 127;
	public static final int pack_260SCX2 = 128;
	public static final int pack_12P120 = 129;
	public static final int pack_112SDX11 = 130;
	public static final int pack_112SCX10 = 131;
	public static final int pack_20P200 = 132;
	public static final int pack_1UD200 = 133;
	public static final int pack_130SLX10 = 134;
	public static final int pack_130SLA1 = 135;
	/**
	 * The three 4DPA4 codes split one card by its mode. Card mode FlexMux gives 202 and DualTran
	 * gives 203, while any other or null mode gives 201. A TP-name-only match on a 4DPA4- or
	 * PSS1MD4- prefix always gives 202.
	 */
	public static final int pack_4DPA4 = 201;
	public static final int pack_4DPA4_FlexMux = 202;
	public static final int pack_4DPA4_DualTran = 203;
	public static final int pack_4QPA8 = 204;
	public static final int pack_OPSB = 205;
	public static final int pack_11OPE8 = 206;
	public static final int pack_11DPM12 = 251;
	public static final int pack_112SA1L = 252;
	public static final int pack_112SX10L = 253;
	public static final int pack_112SNA1 = 254;
	public static final int pack_112SNX10 = 255;
	public static final int pack_11DPM8 = 256;
	public static final int pack_11DPM4 = 257;
	public static final int pack_24XANYMR = 300;
	public static final int pack_24XETH1G = 301;
	public static final int pack_10XANY10G = 302;
	public static final int pack_10XETH10G = 303;
	public static final int pack_10XOTH10G = 304;
	public static final int pack_2XANY40G = 305;
	public static final int pack_4XANY10G = 306;
	public static final int pack_8XETH1G = 307;
	public static final int pack_10AN10G = 308;
	public static final int pack_24ANM = 309;
	public static final int pack_24XANYMRB = 310;
	public static final int pack_24XSTHMR = 311;
	public static final int pack_10XSTH10G = 312;
	public static final int pack_24XETH1GB = 313;
	public static final int pack_8XETH1GB = 314;
	public static final int pack_24ET1GB = 315;
	public static final int pack_1XANY100G = 350;
	/**
	 * pack_D5X500, pack_D5X500L and pack_D5X500Q all hold 351. A comparison against any one of
	 * them therefore matches all three, and a single switch may list only one of them, since Java
	 * rejects duplicate case labels.
	 */
	public static final int pack_D5X500 = 351;
	public static final int pack_D5X500L = 351;
	public static final int pack_D5X500Q = 351;
	public static final int pack_2UC400 = 352;
	public static final int pack_4UC400 = 353;
	public static final int pack_30AN300 = 354;
	public static final int pack_4AN400 = 355;
	public static final int pack_130SCUPH = 356;
	public static final int pack_103SCEC = 357;
	public static final int pack_1UX100 = 358;
	public static final int pack_S13X100E = 359;
	public static final int pack_S13X100R = 360;
	public static final int pack_20AX200 = 361;
	public static final int pack_20MX80 = 362;
	public static final int pack_11QPA4B = 363;
	public static final int pack_20UC200 = 364;
	public static final int pack_12CE120 = 366;
	/**
	 * pack_S2AD200H and pack_S2AD200 share 367, so the two cannot be told apart once resolved.
	 */
	public static final int pack_S2AD200H = 367;
	public static final int pack_S2AD200 = 367;
	public static final int pack_20AN80 = 368;
	public static final int pack_11OCEC = 369;
	public static final int pack_DA2C4 = 370;
	public static final int pack_8P20 = 371;
	public static final int pack_6SE300 = 372;
	public static final int pack_30SE300 = 373;
	public static final int pack_2UX200 = 374;
	public static final int pack_4MX200 = 375;
	public static final int pack_WLM200 = 376;
	public static final int pack_WLA200 = 377;
	public static final int pack_WLM20 = 378;
	public static final int pack_WLM200OP = 380;
	public static final int pack_WLM200B = 381;
	public static final int pack_WLA200B = 382;
	public static final int pack_WLM200OPB = 383;
	public static final int pack_8UC1T = 384;
	public static final int pack_10AN1T = 385;
	public static final int pack_S4X400 = 386;
	public static final int pack_DFC12 = 387;
	public static final int pack_10AN400 = 388;
	public static final int pack_S5AD400H = 389;
	public static final int pack_4UC1T = 390;
	public static final int pack_5MX500 = 391;
	public static final int pack_16P200 = 392;
	public static final int pack_SFM6 = 393;
	public static final int pack_S6AD600 = 394;
	public static final int pack_DFM6 = 395;
	public static final int pack_DD2M4 = 396;
	public static final int pack_SQX10 = 397;
	public static final int pack_DMAT6 = 398;
	public static final int pack_8P20B = 399;
	public static final int pack_D6AD2T4 = 400;
	public static final int pack_S13X400H = 401;
	public static final int pack_S13X400E = 402;
	public static final int pack_D4AD1T6 = 403;
	public static final int pack_D6A2T4 = 404;

	/**
	 * Passes both arguments straight to the superclass constructor. The methods here read the
	 * connection, near TP, far TP and NE models back through inherited accessors.
	 */
	public NeTxParamsImpl_PssFamily(Provisionable p, TPData tp) {
		super(p, tp);
	}
	
	/**
	 * Case-sensitive prefix test of a TP name against a fixed set of card prefixes; null gives
	 * false. For example 20P200-1-3-C1 starts with 20P2 and passes, while 20AN80-1-3-C1 matches no
	 * prefix and fails.
	 */
	public static boolean isValidPHNPortName(String tpName){
		if(tpName == null)
			return false;
		if(tpName.startsWith("4DPA"))
			return true;
		if(tpName.startsWith("11D"))
			return true;
		if(tpName.startsWith("11Q"))
			return true;
        if(tpName.startsWith("11S"))
            return true;
	   if(tpName.startsWith("112S"))
	        return true;
	   if(tpName.startsWith("130S"))
           return true;
	   if(tpName.startsWith("43S"))
           return true;
       if(tpName.startsWith("12P"))
           return true;
       if(tpName.startsWith("260"))
           return true;
       if(tpName.startsWith("UD2"))
           return true;
       if(tpName.startsWith("20P2"))
           return true;
       if(tpName.startsWith("YCABLE"))
           return true;
       if(tpName.startsWith("OPS"))
           return true;
	
		return false;
	}
	
	@Override
	public String getInterworkingNEModel(){
		// A non-blank model from the superclass wins. A blank or null model falls through to a
		// choice based on the far TP name.
		String model = super.getInterworkingNEModel();
		if(model != null && model.trim().length() > 0){
			return model;
		}
		
		// A far TP whose name fails isValidPHNPortName gives the first fallback model string. A
		// missing far TP, or a name that passes the prefix test, gives the second. For example a
		// far TP named 11DPM12-1-5-C1 starts with 11D, passes, and yields the second string.
		TPData tpx = getFarTP();
		if(tpx != null && !isValidPHNPortName(tpx.tpName)){
			return "1830PSS";
		}	
		return "1830PSS_32";
	}
    /**
     * Each helper below asks the inherited isInterworkingNE about one fixed model string for the
     * far NE. The GBEH check accepts either of two strings.
     */
    protected boolean isInterworkingNE_GBEH(){
    	return isInterworkingNE("1830PSS_1_GBEH") ||  isInterworkingNE("1830PSS_1_AHP");
    }
    protected boolean isInterworkingNE_MD4H(){
    	return isInterworkingNE("1830PSS_1_MD4H") ;
    }
    protected boolean isInterworkingNE_PSS4(){
        return isInterworkingNE("1830PSS_4");
    }
    protected boolean IsInterworkingNE_PSS32(){
        return isInterworkingNE("1830PSS_32");
    }
    protected boolean IsInterworkingNE_PSS64(){
        return isInterworkingNE("1830PSS");
    }
    protected boolean IsInterworkingNE_1830ONEHub(){
        return isInterworkingNE("1830ONE_Hub");
    }
    protected boolean IsInterworkingNE_PSI2T(){
        return isInterworkingNE("1830PSI_2T");
    }
    protected boolean IsInterworkingNE_PSD(){
        return isInterworkingNE("1830PSD");
    }
    /**
     * The both-ends form needs the near substring test and the far interworking test to hold
     * together; atleastOnePSI_M accepts either one.
     */
    protected boolean areBothEndNEs_PSI_M(){
        return isNE_PSI_M() && IsInterworkingNE_PSI_M();
    }
    protected boolean atleastOnePSI_M(){
        return isNE_PSI_M() || IsInterworkingNE_PSI_M();
    }
    /**
     * Unlike the far-end checks, the near-end test is a substring search in the own NE model, so
     * any model containing that text counts. A null model gives false.
     */
    protected boolean isNE_PSI_M(){
        return getNEModel()!= null && getNEModel().indexOf("1830PSI_M") != -1;
    }
    protected boolean IsInterworkingNE_PSI_M(){
        return isInterworkingNE("1830PSI_M");
    }
    protected boolean IsInterworkingNE_PSS_16(){
        return isInterworkingNE("1830PSS_16");
    }
    protected boolean IsInterworkingNE_PSS_16II(){
        return isInterworkingNE("1830PSS_16II");
    }
	/**
	 * Near-end shortcut that resolves the pack code of the TP returned by getTP.
	 */
	public int getPackEnum(){
		return getPackEnum(getTP());
	}
	/**
	 * A null TP gives pack_unknown. Only a TPDetailedData supplies card name and mode. A plain
	 * TPData is resolved with an empty card name and mode, so every card-name rule is skipped and
	 * the TP name alone decides.
	 */
	public int getPackEnum(TPData tp){	
		if (tp == null){
			return pack_unknown;
		}

		String tpName = tp.getTpName();
		String packName = "";
		String packMode = "";
		if(tp instanceof TPDetailedData){
			TPDetailedData tpx = (TPDetailedData)tp;
			packName = tpx.cardName;
			packMode = tpx.cardMode;
		}
		return getPackEnum(packName,packMode,tpName);
	}
	public boolean isClientPort(){
		return isClientPort(getTP());
	}
	
	/**
	 * A null TP is not a client port; otherwise the decision is made on the TP name.
	 */
	public boolean isClientPort(TPData tp){
	    
	    if (tp == null) {
	         return false;
	        }
	       return isClientPort(tp.tpName);
	}
	/**
	 * Any occurrence of -C in the name counts, not only a trailing part, so 11DPM12-1-5-C3 is a
	 * client port. The name must be non-null, because contains is called on it directly.
	 */
	public boolean isClientPort(String _portName){
		if (_portName.contains("-C")){
			return true;
		}	
		return false;
	}
   public boolean isLinePort(){
       return isLinePort(getTP());
      }
   /**
    * A null TP is not a line port; otherwise the TP name decides.
    */
   public boolean isLinePort(TPData tp){
       
       if (tp == null) {
            return false;
           }
          return isLinePort(tp.tpName);
   }
  /**
   * A name containing -L or -X anywhere counts as a line port, for example 130SCX10-1-2-L1. A name
   * with neither does not. As with isClientPort, the string must be non-null.
   */
  public boolean isLinePort(String _portName){
      
      if (! _portName.contains("-L") && ! _portName.contains("-X")){
              return false;
          
      }  
      return true;
  }
  
  /**
   * Looks at the near-end pack only; the far end is never consulted. Any code outside the listed
   * cases gives false.
   */
  public boolean isPack_32SIOPack() {
	  int pack =   getPackEnum(getTP());
	  switch(pack) {
	  	case pack_112SDX11:
		case pack_24XANYMR:
		case pack_24XETH1G:
		case pack_10XANY10G:
		case pack_10XETH10G:
		case pack_10XOTH10G:
		case pack_2XANY40G:
		case pack_4XANY10G:
		case pack_8XETH1G:
		case pack_10AN10G:
		case pack_24ANM:
		case pack_24XANYMRB:
		case pack_10XSTH10G:
		case pack_24XETH1GB:
		case pack_8XETH1GB:
		case pack_24ET1GB:
		case pack_1XANY100G:
	  		return true;
	  }
	  return false;
  }
  
  /**
   * The answer depends on routing. For an ASON-routed connection, the 11DPE12 family and 130SCX10
   * return true, 11QPA4 depends on its card mode parameter, and every other pack returns false.
   * Without ASON routing, a fixed list of packs returns true, including 11QPA4 whatever its mode.
   */
  public boolean  doesPackNotSupportLopc(){
	  TPData tp = getTP();
	  if(isAsonRouted()) {
		 int pack = getPackEnum(tp);
		 switch(pack) {
		 case pack_11DPE12: 
		 case pack_11DPE12E:
		 case pack_11DPE12A:
		 case pack_130SCX10:
	         return true;
	     case pack_11QPA4:
	     {
	    	// Looks up the helper by bean name at call time and reads every stored parameter of
	    	// the TP's physical TP id before picking the card mode out of them.
	    	TPBrowserHelper otnTpHelper = (TPBrowserHelper)OTNSpringWrapper.getBean("otnTpBrowserHelper");
	        List<TPParameterDO> paramList = otnTpHelper.getTpBrowserDao().getTPParametersByTpId(tp.getPtpId());
	        // 767 is the card mode parameter
	        String tpCardMode = otnTpHelper.getTpParameterNwValueByIntName(paramList, 767);
	        // Only CLUSTER, compared case-insensitively, returns false. A missing or any other
	        // mode returns true, because equalsIgnoreCase on a null argument yields false.
	        if( "CLUSTER".equalsIgnoreCase(tpCardMode)){
	            return false;
	        }
	        return true;
	     }
	     // Packs not listed leave the switch and reach the final false.
	     default:
		 }
	  }else {
		  switch(getPackEnum(tp)) {
		  case pack_11QPA4:
		  case pack_43SCA:
		  case pack_130SCX10:
		  case pack_130SNX10:
		  case pack_130SCA1:
		  case pack_130SLX10:
		  case pack_130SLA1:
		  case pack_4DPA4:
		  case pack_11DPM12:
		  case pack_11DPM8:  return true;
		  default:
		  }
	  }
      return false;
  }
  /**
   * Only a near-end 12P120 pack gives true; the far end is not checked.
   */
  public boolean isOCSPortModellingPack(){
      switch(getPackEnum(getTP())){
      case pack_12P120:
          return true;
      default:
          return false;
      }
  }
  /**
   * Returns the near TP's card name, or an empty string when the TP carries no detailed data or no
   * card name, so the result is never null.
   */
  public String getPackName(){
      String packName = "";
      TPData tp = getTP();
      if (tp instanceof TPDetailedData){
          TPDetailedData tpx = (TPDetailedData)tp;
          if(tpx.cardName != null){
              packName = tpx.cardName;
          }
      }
      return packName;
  }
	/**
	 * Resolves a pack code in two phases. The card name is tried first against exact (ignoring
	 * case), prefix and substring rules; the TP name is tried only if none matches, and -1 is
	 * returned if both phases fail. The first match wins, so order matters wherever one name is a
	 * prefix of another. Card 4DPA4 with mode FlexMux gives 202, and an empty card with TP name
	 * 4DPA4-1-2-C1 also gives 202.
	 */
	public int getPackEnum(String circuitPackName, String circuitPackMode, String tpName	){

    	// A null card name is treated as empty. No card rule matches an empty name, so resolution
    	// moves on to the TP name.
    	if (circuitPackName == null){
    		circuitPackName = "";
    	}
    	if (circuitPackName.equalsIgnoreCase("PoolPack")){
    		return pack_PoolPack;
    	}
    	// Three different card names share the 11DPE12 code, 101.
    	if (circuitPackName.equalsIgnoreCase("11DPE12") || circuitPackName.equalsIgnoreCase("PSS1GBE") || circuitPackName.equalsIgnoreCase("11DPGE12")){
    		return pack_11DPE12;
    	}
    	if (circuitPackName.equalsIgnoreCase("11DPE12E")){
    		return pack_11DPE12E;
    	}
    	if (circuitPackName.equalsIgnoreCase("11DPE12A")){
    		return pack_11DPE12A;
    	}
    	if(circuitPackName.equalsIgnoreCase("11STGE12")){
    		return pack_11STGE12;
    	}
    	if(circuitPackName.equalsIgnoreCase("4DPA2")){
    		return pack_4DPA2;
    	}
    	// 4DPA4 and PSS1MD4 cards are split by mode, compared ignoring case. A null or
    	// unrecognised mode keeps the plain 4DPA4 code.
    	if(circuitPackName.equalsIgnoreCase("4DPA4") || circuitPackName.equalsIgnoreCase("PSS1MD4")){
    		
    		if(circuitPackMode != null){
    			if(circuitPackMode.equalsIgnoreCase("FlexMux")){
    				return pack_4DPA4_FlexMux;
    			}else if(circuitPackMode.equalsIgnoreCase("DualTran")){
    				return pack_4DPA4_DualTran;
    			}
    		}
    		return pack_4DPA4;
    	}
    	if(circuitPackName.equalsIgnoreCase("4QPA8")){
    		return pack_4QPA8;
    	}
    	if(circuitPackName.equalsIgnoreCase("OPSB")){
    		return pack_OPSB;
    	}
    	if(circuitPackName.equalsIgnoreCase("11OPE8")){
    		return pack_11OPE8;
    	}
    	if(circuitPackName.equalsIgnoreCase("11STMM10")){
    		return pack_11STMM10;
    	}
    	if(circuitPackName.equalsIgnoreCase("112SCX10")){
    		return pack_112SCX10;
    	}
    	if(circuitPackName.equalsIgnoreCase("112SDX11")){
    		return pack_112SDX11;
    	}
    	if(circuitPackName.equalsIgnoreCase("112SCA1")){
    		return pack_112SCA1;
    	}
    	if(circuitPackName.equalsIgnoreCase("11STAR1A")){
    		return pack_11STAR1A;
    	}
    	if(circuitPackName.equalsIgnoreCase("11STAR1")){
    		return pack_11STAR1;
    	}
    	if(circuitPackName.equalsIgnoreCase("11QPA4")){
    		return pack_11QPA4;
    	}
    	// From here many rules use startsWith. Unlike equalsIgnoreCase, it is case-sensitive and
    	// also accepts longer names, so a card named 11QPEN4X would still resolve to 118.
    	if(circuitPackName.startsWith("11QPEN4")){
    		return pack_11QPEN4;
    	}
    	if(circuitPackName.startsWith("11QPE24")){
    		return pack_11QPE24;
    	}
    	if(circuitPackName.startsWith("43STA")){
    		return pack_43STA;
    	}
    	if(circuitPackName.startsWith("43STX")){
    		return pack_43STX;
    	}
   	    if(circuitPackName.startsWith("43SCX")){ 		
    		return pack_43SCX;
    	} 
    	// Among the 130S prefixes, only 130SCUP is a prefix of another (130SCUPH). The order of
    	// the remaining 130S rules therefore does not change the result.
    	if(circuitPackName.startsWith("130SNX")){
    		return pack_130SNX10;
    	}
    	if(circuitPackName.startsWith("130SCX")){
    		return pack_130SCX10;
    	}
    	if(circuitPackName.startsWith("130SLX")){
    		return pack_130SLX10;
    	}
    	if(circuitPackName.startsWith("130SCUPH")){ //should be placed before 130SCUP
    		return pack_130SCUPH;
    	}
    	// Example: card 130SCUPH2 matches the earlier 130SCUPH prefix and resolves to 356, while
    	// card 130SCUP1 misses that prefix and resolves to 121.
    	if(circuitPackName.startsWith("130SCUP")){
    		return pack_130SCUP;
    	}
    	if(circuitPackName.startsWith("130SCA1")){
    		return pack_130SCA1;
    	}
    	if(circuitPackName.startsWith("130SLA1")){
    		return pack_130SLA1;
    	}
    	if(circuitPackName.startsWith("11QCE12X")){
    		return pack_11QCE12X;
    	}
    	if(circuitPackName.startsWith("260SCX2")){
    		return pack_260SCX2;
    	}
    	if(circuitPackName.startsWith("12P120")){
    		return pack_12P120;
    	}
        if(circuitPackName.startsWith("20P200")){
            return pack_20P200;
        }
        if(circuitPackName.startsWith("1UD200")){
            return pack_1UD200;
        }
    	if(circuitPackName.startsWith("43SCUP")){
    		return pack_43SCUP;
    	}
    	
    	if(circuitPackName.startsWith("11QCUP")){
    		return pack_11QCUP;
    	}
    	if(circuitPackName.startsWith("SFC8")){
    		return pack_SFC8;
    	}
    	if(circuitPackName.startsWith("43SCA")){
    		return pack_43SCA;
    	}
    	if(circuitPackName.startsWith("11QTA4")){
    		return pack_11QTA4;
    	}
    	if(circuitPackName.startsWith("112SNA1")){
    		return pack_112SNA1;
    	}
    	if(circuitPackName.startsWith("112SNX10")){
    		return pack_112SNX10;
    	}
    	if(circuitPackName.startsWith("11DPM12")){
    		return pack_11DPM12;
    	}
    	if(circuitPackName.startsWith("11DPM8")){
    		return pack_11DPM8;
    	}
    	if(circuitPackName.startsWith("11DPM4")){
    		return pack_11DPM4;
    	}
    	// 112SA1L must match exactly in this phase, whereas the TP-name phase accepts it as a
    	// prefix.
    	if(circuitPackName.equalsIgnoreCase("112SA1L")){
    		return pack_112SA1L;
    	}
    	if(circuitPackName.startsWith("112SX10L")){
    		return pack_112SX10L;
    	}
    	if(circuitPackName.equalsIgnoreCase("43SCGE1")){
    		return pack_43SCGE1;
    	}
    	if(circuitPackName.equalsIgnoreCase("11DPE12A")){
    		return pack_11DPE12A;
    	}
    	if(circuitPackName.equalsIgnoreCase("24XANYMR")){
    		return pack_24XANYMR;
    	}
    	if(circuitPackName.equalsIgnoreCase("24XANYMRB")){
    		return pack_24XANYMRB;
    	}
    	if(circuitPackName.equalsIgnoreCase("24XSTHMR")){
    		return pack_24XSTHMR;
    	}
    	if(circuitPackName.equalsIgnoreCase("10XSTH10G")){
    		return pack_10XSTH10G;
    	}
    	if(circuitPackName.equalsIgnoreCase("24XETH1G")){
    		return pack_24XETH1G;
    	}
    	if(circuitPackName.equalsIgnoreCase("24XETH1GB")){
    		return pack_24XETH1GB;
    	}
    	if(circuitPackName.startsWith("1XANY100G")){
    		return pack_1XANY100G;
    	}
    	if(circuitPackName.startsWith("10XANY10G")){
    		return pack_10XANY10G;
    	}
    	if(circuitPackName.startsWith("10XETH10G")){
    		return pack_10XETH10G;
    	}
    	if(circuitPackName.startsWith("10XOTH10G")){
    		return pack_10XOTH10G;
    	}
    	if(circuitPackName.startsWith("2XANY40G")){
    		return pack_2XANY40G;
    	}
    	if(circuitPackName.startsWith("4XANY10G")){
    		return pack_4XANY10G;
    	}
    	if(circuitPackName.equalsIgnoreCase("8XETH1G")){
    		return pack_8XETH1G;
    	}
    	if(circuitPackName.equalsIgnoreCase("10AN10G")){
    		return pack_10AN10G;
    	}
    	if(circuitPackName.equalsIgnoreCase("24ANM")){
    		return pack_24ANM;
    	}
    	if(circuitPackName.equalsIgnoreCase("24ET1GB")){
    		return pack_24ET1GB;
    	}
    	if(circuitPackName.equalsIgnoreCase("8XETH1GB")){
    		return pack_8XETH1GB;
    	}
     	// All three D5X500 names return 351.
     	if(circuitPackName.equalsIgnoreCase("D5X500")){
    		return pack_D5X500;
    	}
    	if(circuitPackName.equalsIgnoreCase("D5X500L")){
    		return pack_D5X500L;
    	}
		if(circuitPackName.equalsIgnoreCase("D5X500Q")){
    		return pack_D5X500Q;
    	}
    	// Only the 2UC400 rule upper-cases the card name first, which makes its prefix test
    	// case-insensitive; 2uc400b resolves to 352.
    	if(circuitPackName.toUpperCase().startsWith("2UC400")){
    		return pack_2UC400;
    	}
    	if(circuitPackName.equalsIgnoreCase("2UX200")){
    		return pack_2UX200;
    	}
    	if(circuitPackName.equalsIgnoreCase("4UC400")){
    		return pack_4UC400;
    	}
    	if(circuitPackName.equalsIgnoreCase("30AN300")){
    		return pack_30AN300;
    	}
    	if(circuitPackName.equalsIgnoreCase("4AN400")){
    		return pack_4AN400;
    	}
    	if(circuitPackName.equalsIgnoreCase("4MX200")){
    		return pack_4MX200;
    	}
    	if(circuitPackName.equalsIgnoreCase("103SCEC")){
    		return pack_103SCEC;
    	}
    	if(circuitPackName.equalsIgnoreCase("1UX100")){
    		return pack_1UX100;
    	}
    	if(circuitPackName.equalsIgnoreCase("S13X100E")){
    		return pack_S13X100E;
    	}
    	if(circuitPackName.equalsIgnoreCase("S13X100R")){
    		return pack_S13X100R;
    	}
		// An S13X100L card resolves to the S13X100R code, 360, because there is no separate
		// constant for it.
		if(circuitPackName.equalsIgnoreCase("S13X100L")){
    		return pack_S13X100R;
    	}
    	if(circuitPackName.equalsIgnoreCase("20AX200")){
    		return pack_20AX200;
    	}
		if(circuitPackName.equalsIgnoreCase("20MX80")){
    		return pack_20MX80;
    	}
    	if(circuitPackName.equalsIgnoreCase("11QPA4B")){
    		return pack_11QPA4B;
    	}

		if(circuitPackName.equalsIgnoreCase("8P20")){
			return pack_8P20;
		}
		if(circuitPackName.equalsIgnoreCase("8P20B")){
			return pack_8P20B;
		}
		if(circuitPackName.equalsIgnoreCase("20UC200")){
    		return pack_20UC200;
    	}
    	// contains matches the text anywhere in the card name, so any name with S2AD200 inside,
    	// such as S2AD200H, resolves to 367.
    	if(circuitPackName.contains("S2AD200")){
    		return pack_S2AD200;
    	}
		if(circuitPackName.equalsIgnoreCase("20AN80")){
    		return pack_20AN80;
    	}
    	if(circuitPackName.equalsIgnoreCase("DA2C4")){
    		return pack_DA2C4;
    	}
		// DA2C4E shares the DA2C4 code, 370.
		if(circuitPackName.equalsIgnoreCase("DA2C4E")){
    		return pack_DA2C4;
    	}
    	if(circuitPackName.equalsIgnoreCase("12CE120")){
    		return pack_12CE120;
    	}
		if(circuitPackName.equalsIgnoreCase("11OCEC")){
    		return pack_11OCEC;
    	}
    	if(circuitPackName.equalsIgnoreCase("6SE300")){
    		return pack_6SE300;
    	}
    	if(circuitPackName.equalsIgnoreCase("30SE300")){
    		return pack_30SE300;
    	}
    	if(circuitPackName.equalsIgnoreCase("WLM200")){
    		return pack_WLM200;
        }
    	if(circuitPackName.equalsIgnoreCase("WLM200B")){
    		return pack_WLM200B;
        }
    	if(circuitPackName.equalsIgnoreCase("WLM200OP")){
    		return pack_WLM200OP;
        }
    	if(circuitPackName.equalsIgnoreCase("WLM200OPB")){
    		return pack_WLM200OPB;
        }
		// The substring rules below test 8UC1T before 4UC1T. Neither text contains the other, so
		// for names holding only one of them the order makes no difference.
		if(circuitPackName.contains("8UC1T")){
			return pack_8UC1T;
		}
		if(circuitPackName.contains("4UC1T")){
			return pack_4UC1T;
		}
		if(circuitPackName.contains("16P200")){
			return pack_16P200;
		}
		if(circuitPackName.contains("10AN1T")){
			return pack_10AN1T;
		}
		if(circuitPackName.contains("5MX500")){
			return pack_5MX500;
		}
		if(circuitPackName.contains("10AN400")){
			return pack_10AN400;
		}
		if(circuitPackName.contains("S4X400")){
			return pack_S4X400;
		}
		if(circuitPackName.contains("DFC12")){
			return pack_DFC12;
		}
    	if(circuitPackName.contains("S5AD400H")){
            return pack_S5AD400H;
        }
        if(circuitPackName.equalsIgnoreCase("WLA200")){
            return pack_WLA200;
        }
        if(circuitPackName.equalsIgnoreCase("WLA200B")){
            return pack_WLA200B;
        }
        if(circuitPackName.equalsIgnoreCase("WLM20")){
            return pack_WLM20;
        }
		if(circuitPackName.startsWith("S6AD600")){
            return pack_S6AD600;
        }
		if(circuitPackName.startsWith("SFM6")){
            return pack_SFM6;
        }
		if(circuitPackName.contains("DD2M4")){
            return pack_DD2M4;
        }
		if(circuitPackName.contains("SQX10")){
            return pack_SQX10;
        }
		if(circuitPackName.startsWith("DMAT6")){
            return pack_DMAT6;
        }
		if(circuitPackName.startsWith("D6AD2T4")){
            return pack_D6AD2T4;
        }
		if(circuitPackName.startsWith("S13X400H")){
            return pack_S13X400H;
        }
		if(circuitPackName.startsWith("S13X400E")){
            return pack_S13X400E;
        }
		if(circuitPackName.startsWith("D4AD1T6")){
            return pack_D4AD1T6;
        }
		if(circuitPackName.startsWith("D6A2T4")){
            return pack_D6A2T4;
        }

    	// Second phase, on the TP name with null treated as empty. Most rules here are
    	// case-sensitive prefixes, often ending in a dash, so port suffixes after the card name
    	// are accepted.
    	if(tpName == null){
    		tpName = "";
    	}
    	// TP names starting with 11STGE12- resolve to the 11DPE12 code, 101, whereas an 11STGE12
    	// card name resolves to 105. The same port can therefore get different codes depending on
    	// whether card data is present.
    	if(tpName.startsWith("11DPE12-") || tpName.startsWith("PSS1GBE-") || tpName.startsWith("11STGE12-")  || tpName.startsWith("11DPGE12-")){
    		return pack_11DPE12;
    	}
    	
    	if(tpName.startsWith("11DPE12E-")){
    		return pack_11DPE12E;
    	}
    	if(tpName.startsWith("4DPA2-")){
    		return pack_4DPA2;
    	}
    	// Without card data the mode is unknown, so a 4DPA4- or PSS1MD4- name is always given the
    	// FlexMux code, 202.
    	if(tpName.startsWith("4DPA4-")  || tpName.startsWith("PSS1MD4-")){
    		return pack_4DPA4_FlexMux;
    	}
    	if(tpName.startsWith("4QPA8")){
    		return pack_4QPA8;
    	}
    	if(tpName.startsWith("OPSB")){
    		return pack_OPSB;
    	}
    	if(tpName.startsWith("11OPE8")){
    		return pack_11OPE8;
    	}
    	if(tpName.startsWith("11STMM10-")){
    		return pack_11STMM10;
    	}
        if(tpName.startsWith("112SCX10-")){
            return pack_112SCX10;
        }
    	if(tpName.startsWith("112SCA1-")){
    		return pack_112SCA1;
    	}
        if(tpName.startsWith("11STAR1A-")){
            return pack_11STAR1A;
        }
    	if(tpName.startsWith("11STAR1-")){
    		return pack_11STAR1;
    	}
    	if(tpName.startsWith("11QPA4-")){
    		return pack_11QPA4;
    	}
    	if(tpName.startsWith("11QPEN4")){
    		return pack_11QPEN4;
    	}
    	if(tpName.startsWith("11QPE24")){
    		return pack_11QPE24;
    	}
    	if(tpName.startsWith("43STA")){
    		return pack_43STA;
    	}
    	if(tpName.startsWith("43STX")){
    		return pack_43STX;
    	}
    	if(tpName.startsWith("43SCX")){
    		return pack_43SCX;
    	}
    	if(tpName.startsWith("130SCX")){
    		return pack_130SCX10;
    	}
    	if(tpName.startsWith("130SLX")){
    		return pack_130SLX10;
    	}
    	if(tpName.startsWith("130SNX")){
    		return pack_130SNX10;
    	}
    	// As in the card phase, 130SCUPH is tested before 130SCUP, so 130SCUPH-1-2-L1 gives 356
    	// and not 121.
    	if(tpName.startsWith("130SCUPH")){
    		return pack_130SCUPH;
    	}
    	if(tpName.startsWith("130SCUP")){
    		return pack_130SCUP;
    	}
    	if(tpName.startsWith("130SCA1")){
    		return pack_130SCA1;
    	}
    	if(tpName.startsWith("130SLA1")){
    		return pack_130SLA1;
    	}
    	if(tpName.startsWith("11QCE12X")){
    		return pack_11QCE12X;
    	}
    	if(tpName.startsWith("43SCUP")){
    		return pack_43SCUP;
    	}
    	
    	if(tpName.startsWith("11QCUP")){
    		return pack_11QCUP;
    	}
    	if(tpName.startsWith("SFC8")){
    		return pack_SFC8;
    	}
    	if(tpName.startsWith("43SCA")){
    		return pack_43SCA;
    	}
    	if(tpName.startsWith("11QTA4")){
    		return pack_11QTA4;
    	}
    	if(tpName.startsWith("112SNA1")){
    		return pack_112SNA1;
    	}
    	if(tpName.startsWith("112SNX10")){
    		return pack_112SNX10;
    	}
    	if(tpName.startsWith("112SA1L")){
    		return pack_112SA1L;
    	}
       
    	if(tpName.startsWith("11DPM12")){
    		return pack_11DPM12;
    	}
    	if(tpName.startsWith("11DPM8")){
    		return pack_11DPM8;
    	}
    	if(tpName.startsWith("11DPM4")){
    		return pack_11DPM4;
    	}
    	if(tpName.startsWith("112SX10L")){
        	return pack_112SX10L;
    	}
    	if(tpName.startsWith("43SCGE1")){
    		return pack_43SCGE1;
    	}
    	if(tpName.startsWith("11DPE12A")){
    		return pack_11DPE12A;
    	}
    	if(tpName.startsWith("12P120")){
    		return pack_12P120;
    	}
        if(tpName.startsWith("20P200")){
            return pack_20P200;
        }
        if(tpName.startsWith("1UD200")){
            return pack_1UD200;
        }
		// D5X500Q is tested before D5X500, but every D5X500 name resolves to 351 whatever the
		// order.
		if(tpName.startsWith("D5X500Q")){
            return pack_D5X500Q;
        }
        if(tpName.startsWith("D5X500")){
            return pack_D5X500;
        }
		if(tpName.startsWith("D5X500L")){
            return pack_D5X500L;
        }
		if(tpName.startsWith("2UC400")){
            return pack_2UC400;
        }
		if(tpName.startsWith("2UX200")){
            return pack_2UX200;
        }
		if(tpName.startsWith("4UC400")){
            return pack_4UC400;
        }
		if(tpName.startsWith("30AN300")){
            return pack_30AN300;
        }
		if(tpName.startsWith("4AN400")){
            return pack_4AN400;
        }
        if(tpName.startsWith("4MX200")){
            return pack_4MX200;
        }
		 if(tpName.startsWith("20UC200")){
	            return pack_20UC200;
	        }
		 if(tpName.startsWith("S2AD200")){
	            return pack_S2AD200;
	        }
		 if(tpName.startsWith("DA2C4")){
	            return pack_DA2C4;
	        }
		 if(tpName.startsWith("WLM200")){
	            return pack_WLM200;
	        }
		if(tpName.startsWith("WLA200")){
            	return pack_WLA200;
        }
		if(tpName.startsWith("WLM20")){
            	return pack_WLM20;
        }
        // port names ending in -CH1/-CH2 are taken as 260SCX2 ports
        if(tpName.endsWith("-CH1") || tpName.endsWith("-CH2")){
        	return pack_260SCX2;
        }
        // An ODU4- name ending in -C1 or -C2 also resolves to 260SCX2 (128), but only when the NE
        // model is known and differs from the fixed string here. The model consulted is the near
        // end's from getNEModel, even when the TP being resolved is the far one.
        String ne_model = getNEModel();
        if(ne_model!= null && !ne_model.equals("1830PSS") && tpName.startsWith("ODU4-") && (tpName.endsWith("-C1") || tpName.endsWith("-C2") )){
        	return pack_260SCX2;
        }
        
        // Many names below must match exactly (ignoring case), so a port name with any suffix
        // falls past them; the startsWith rules in this block still accept suffixed names.
        if(tpName.equalsIgnoreCase("24XANYMR")){
    		return pack_24XANYMR;
    	}
    	if(tpName.equalsIgnoreCase("24XANYMRB")){
    		return pack_24XANYMRB;
    	}
    	if(tpName.equalsIgnoreCase("24XSTHMR")){
    		return pack_24XSTHMR;
    	}
    	if(tpName.equalsIgnoreCase("10XSTH10G")){
    		return pack_10XSTH10G;
    	}
    	if(tpName.equalsIgnoreCase("24XETH1G")){
    		return pack_24XETH1G;
    	}
    	if(tpName.equalsIgnoreCase("24XETH1GB")){
    		return pack_24XETH1GB;
    	}
    	if(tpName.startsWith("1XANY100G")){
    		return pack_1XANY100G;
    	}
    	if(tpName.startsWith("10XANY10G")){
    		return pack_10XANY10G;
    	}
    	if(tpName.startsWith("10XETH10G")){
    		return pack_10XETH10G;
    	}
    	if(tpName.startsWith("10XOTH10G")){
    		return pack_10XOTH10G;
    	}
    	if(tpName.startsWith("2XANY40G")){
    		return pack_2XANY40G;
    	}
    	if(tpName.startsWith("4XANY10G")){
    		return pack_4XANY10G;
    	}
    	if(tpName.equalsIgnoreCase("8XETH1G")){
    		return pack_8XETH1G;
    	}
    	if(tpName.equalsIgnoreCase("10AN10G")){
    		return pack_10AN10G;
    	}
    	if(tpName.equalsIgnoreCase("24ANM")){
    		return pack_24ANM;
    	}
    	if(tpName.equalsIgnoreCase("24ET1GB")){
    		return pack_24ET1GB;
    	}
    	if(tpName.equalsIgnoreCase("8XETH1GB")){
    		return pack_8XETH1GB;
    	}
    	if(tpName.equalsIgnoreCase("103SCEC")){
    		return pack_103SCEC;
    	}
    	if(tpName.equalsIgnoreCase("1UX100")){
    		return pack_1UX100;
    	}
    	if(tpName.equalsIgnoreCase("S13X100E")){
    		return pack_S13X100E;
    	}
        if(tpName.equalsIgnoreCase("S13X100R")){
            return pack_S13X100R;
        }
		if(tpName.equalsIgnoreCase("S13X100L")){
            return pack_S13X100R;
        }
    	if(tpName.equalsIgnoreCase("20AX200")){
    		return pack_20AX200;
    	}
    	if(tpName.equalsIgnoreCase("20MX80")){
    		return pack_20MX80;
    	}
    	if(tpName.equalsIgnoreCase("20AN80")){
    		return pack_20AN80;
    	}
    	if(tpName.equalsIgnoreCase("11QPA4B")){
    		return pack_11QPA4B;
    	}
    	if(tpName.equalsIgnoreCase("8P20")){
    		return pack_8P20;
    	}
    	if(tpName.equalsIgnoreCase("8P20B")){
    		return pack_8P20B;
		}
    	// A name containing -71- resolves to PoolPack (50), but only after every earlier rule has
    	// failed.
    	if(tpName.contains("-71-")){
    		return pack_PoolPack;
    	}
		if(tpName.startsWith("12CE120")){
            return pack_12CE120;
        }
		if(tpName.startsWith("11OCEC")){
            return pack_11OCEC;
        }
		 if(tpName.startsWith("6SE300")){
	            return pack_6SE300;
	        }
		 if(tpName.startsWith("30SE300")){
	            return pack_30SE300;
	        }
    	// Same value as pack_unknown.
    	return -1;
	}
	
    /**
     * Returns the container layer rate from the connection's transmission parameters as its enum
     * value, or 0 when no container rate is set.
     */
    public int getContainerRate(){
        TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(this.getProvisionable().getTransmissionParameters());
        Wdm_LayerRate lr = txp.getContainerLayerRate();
        if(lr != null){
            return lr.value();
        }
        return 0;
    }

	/**
	 * True when either end resolves to the given code. A missing far TP resolves to -1, so asking
	 * for pack_unknown is true whenever the far TP is absent.
	 */
	protected boolean atleastInOneSide(int pack){
		return (getPackEnum() == pack) || (getPackEnum(getFarTP()) == pack);
	}
    /**
     * Any-of test over atleastInOneSide; an empty argument list gives false. Each code re-resolves
     * both ends, so long lists repeat the name matching for every entry.
     */
    protected boolean atleastOnePortInOneSide(int ... packs){
    	
    	if(packs.length > 0){
    		for(int pack : packs){
    			if(atleastInOneSide(pack)){
    				return true;
    			}
    		}
    	}
    	return false;
    }
	/**
	 * Far end only. A missing far TP resolves to -1 and so matches only pack_unknown.
	 */
	protected boolean isFarEndOnPacks(int ... packs){
    	
    	if(packs.length > 0){
    		for(int pack : packs){
    			if(getPackEnum(getFarTP()) == pack){
    				return true;
    			}
    		}
    	}
    	return false;
    }
	/**
	 * Near end only; the same any-of logic as isFarEndOnPacks, applied to getTP.
	 */
	protected boolean isNearEndOnPacks(int ... packs){
    	
    	if(packs.length > 0){
    		for(int pack : packs){
    			if(getPackEnum()== pack){
    				return true;
    			}
    		}
    	}
    	return false;
    }
	@Override
	protected boolean containsValue(String value, String list) {
		if (value != null &&  list != null)
		{
			String lowerCaseList = list.toLowerCase();
            String lowerCaseValue = value.toLowerCase();
             return lowerCaseList.contains(lowerCaseValue);
		}
		else 
		{
		return false;
		}
	}

    /**
     * True for six fixed service rate values. The connection must have a service rate, because its
     * value is read directly.
     */
    public boolean isAppliacableGPF23261(){
        int serviceRate = getProvisionable().getServicerate().value();
        if(serviceRate == 37 || 
                serviceRate == 73 || 
                serviceRate == 38 ||
                serviceRate == 74 ||
                serviceRate == 39 || 
                serviceRate == 75){
            return true;
        }
        return false;
    }
    /**
     * Five service rate values qualify. Rates 39 and 75 are shared with isAppliacableGPF23261
     * above.
     */
    public boolean isApplicableGPF23261_Mapping(){
        int serviceRate = getProvisionable().getServicerate().value();
        if(serviceRate == 40 || 
                serviceRate == 76 || 
                serviceRate == 39 ||
                serviceRate == 75 || 
                serviceRate == 14){
            return true;
        }
        return false;
    	
    }
    /**
     * Inverted rate test: a missing service rate, or any rate other than 1 and 33, gives true.
     */
    public boolean isApplicableGPF23262(){
        if(getProvisionable().getServicerate() != null){
            int serviceRate = getProvisionable().getServicerate().value();
            if(serviceRate == 1 || 
               serviceRate == 33){
                    return false;
            }
        }
        return true;    	
    }
    /**
     * Five rates qualify outright. Rate 9999 qualifies only when the near pack is in the listed
     * set. A missing rate, or any other value, gives false.
     */
    public boolean isApplicableGPF23262_CSF_SSF(){
        if(getProvisionable().getServicerate() != null){
            int serviceRate = getProvisionable().getServicerate().value();
            if(serviceRate == 1 || 
               serviceRate == 2 || 
               serviceRate == 4 || 
               121 == serviceRate ||
               94 == serviceRate){
                    return true;
            }else if(9999 == serviceRate){
                    switch(getPackEnum()){
                    case pack_30AN300:
                   	case pack_20AX200:
                   	case pack_20MX80:
                   	case pack_20AN80:
                   	case pack_4MX200:
                   	case pack_5MX500 :
                   	case pack_16P200 : return true;
                    }
            }
        }
        return false;    	
    }
    public boolean isSSFApplicable(){
		// Logs the near pack code at debug level before any check.
		log.debug("isSSFApplicable: {}", getPackEnum());
		
		// Requires a connection rate of 245 or 243 and a near pack in the listed set; a missing
		// connection rate gives false.
		Wdm_LayerRate connrate = this.getProvisionable().getConnectionrate();
		if(connrate != null) {
        
        log.debug("connrate : {}", connrate.value());
        
        if(connrate.value() == 245 || 
       		 connrate.value() == 243) {
        	switch(getPackEnum()){
           	 	 case pack_30AN300:
                case pack_20AX200:
                case pack_20MX80:
                case pack_20AN80:
                case pack_20UC200:
             	   return true;
           	  }
        }
		}
        return false;
    }
    /**
     * Checks run in order and the first hit returns true: the far NE passes
     * IsInterworkingNE_PSS64, a near DPM pack is on a client port, near 20P200 has service rate 2,
     * or the near pack is 4QPA8. Failing those, the DPM client-port and 4QPA8 tests are repeated
     * on the far TP when one exists.
     */
    public boolean isApplicableGPF22276(){

    	if(IsInterworkingNE_PSS64()){
    		return true;
    	}
    	
    	switch(getPackEnum()){
    	case pack_11DPM12:
    	case pack_11DPM8:
    	case pack_11DPM4:
    		// A DPM pack on a non-client port drops out of the switch and continues to the later
    		// checks.
    		if(isClientPort()){
    			return true;
    		}
    	}
    	// The service rate is read only when the near pack is 20P200, because && short-circuits.
    	if(getPackEnum() == pack_20P200 && getProvisionable().getServicerate().value() == 2 ){
    		return true;
    	}
    	if(getPackEnum() == pack_4QPA8){
    		return true;
    	}
    	
    	TPData farTP = getFarTP();
    	if(farTP != null){
        	switch(getPackEnum(farTP)){
        	case pack_11DPM12:
        	case pack_11DPM8:
        	case pack_11DPM4:
        		if(isClientPort(farTP)){
        			return true;
        		}
        	}
        	if(getPackEnum(farTP) == pack_4QPA8){
        		return true;
        	}
    	}
    	
    	return false;
    }
    /**
     * True only when one end is on 11DPM12, neither end is on 11DPM8 or 11DPM4, and the far NE
     * fails IsInterworkingNE_PSS64. For example, near 11DPM12 with far 11DPM8 gives false.
     */
    public boolean isApplicableGPF22276_pack(){
      if(atleastInOneSide(pack_11DPM12) && !IsInterworkingNE_PSS64() && !atleastInOneSide(pack_11DPM8) && !atleastInOneSide(pack_11DPM4) )
        return true;
      return false;
    }
    /**
     * Only service rate 31 qualifies; the service rate must be set.
     */
    public boolean isApplicableGPF22276_FC800(){
        int serviceRate = getProvisionable().getServicerate().value();
    	if(serviceRate == 31) {
           return true;
        }
    	return false;
    }
    /**
     * A client port at either end is enough. Otherwise there must be a line port at one end and a
     * pack from one of the three groups at either end. With no client or line port, or a line port
     * on unlisted packs, the result is false.
     */
    protected boolean isApplicableGPF23272() {
		if(isClientPort() || isClientPort(getFarTP())){
			return true;
		}
		if(isLinePort() || isLinePort(getFarTP())){
			
			if(atleastInOneSide(pack_4DPA2) 
			|| atleastInOneSide(pack_4DPA4_DualTran)
			|| atleastInOneSide(pack_11QPE24)
			|| atleastInOneSide(pack_130SCUP)
			|| atleastInOneSide(pack_43SCUP)
			|| atleastInOneSide(pack_11QCUP)){
				return true;
			}
			
			if(atleastInOneSide(pack_11QPA4)
			|| atleastInOneSide(pack_11QTA4)
			|| atleastInOneSide(pack_11QPEN4)
			|| atleastInOneSide(pack_11QPA4B)
			|| atleastInOneSide(pack_8P20)
			|| atleastInOneSide(pack_8P20B)){
				return true;
			}
			
			if(atleastOnePortInOneSide(
					pack_2UC400,
					pack_2UX200,
					pack_4UC400,
					pack_D5X500,
					pack_12P120,
					pack_20P200,
					pack_30AN300,
					pack_4AN400,
					pack_4MX200,
					pack_5MX500,
					pack_260SCX2,
					pack_1UD200)){
				return true;
			}
		}
		return false;
	}
    /**
     * QinQ when either end's detailed TP has operating mode qinq in any case. A plain TPData or a
     * null TP is never QinQ, because instanceof is false for both.
     */
    public boolean isQinQMode(){
    	return isQinQMode(getTP())|| isQinQMode(getFarTP());
    }
    public boolean isQinQMode(TPData p){
    	if(p instanceof TPDetailedData){
    		TPDetailedData tpx = (TPDetailedData)p;
    		if(tpx.getOprMode() != null && tpx.getOprMode().equalsIgnoreCase("qinq")){
    			return true;
    		}
    	}
    	return false;
    }
   /**
    * Requires QinQ on either end, then checks the near pack and then the far pack for the 11DPE12
    * family.
    */
   public boolean isApplicableGPF23266_11DPE12E(){
	   if(isQinQMode()){
			switch(getPackEnum()){
			case pack_11DPE12:
			case pack_11DPE12E:
			case pack_11DPE12A:
				return true;
			}
			
	   		switch(getPackEnum(getFarTP())){
			case pack_11DPE12:
			case pack_11DPE12E:
			case pack_11DPE12A:
				return true;
			}
	   }
	   return false;
	}
	
	/**
	 * Needs a detailed TP whose card mode contains TransponderMode (case-sensitive) and that
	 * resolves to a WLM200 variant. A null or plain TP gives false.
	 */
	public boolean isApplicableLosOnUplink_Wavelite(TPData tp)	{
		if(tp == null)
			return false;
		
		if(tp instanceof TPDetailedData){
    		TPDetailedData tpx = (TPDetailedData)tp;
    		if(tpx.cardMode != null && tpx.cardMode.contains("TransponderMode")){
    			switch(getPackEnum(tp)){
        			case pack_WLM200:
        			case pack_WLM200OP:
        			case pack_WLM200B:
        			case pack_WLM200OPB:  return true;
        			}
        		}
    		}
		return false;
	}
	/**
	 * Subrate when either end's detailed TP has operating mode subrate, compared ignoring case.
	 */
	public boolean isSubrate(){
	    return isSubrate(getTP())|| isSubrate(getFarTP());
	}
	public boolean isSubrate(TPData p){
	    if(p instanceof TPDetailedData){
	        TPDetailedData tpx = (TPDetailedData)p;
	        if(tpx.getOprMode()!= null && tpx.getOprMode().equalsIgnoreCase("subrate")){
	            return true;
	        }
	    }
	    return false;
   }
	
	/**
	 * Needs subrate on either end and code 101 on either end. Card names 11DPE12, PSS1GBE and
	 * 11DPGE12, and every TP name mapped to 101, qualify.
	 */
	public boolean isApplicableGPF23260(){
	        if(isSubrate()){
	            switch(getPackEnum()){
	            case pack_11DPE12: return true;
	            }
	            
	            switch(getPackEnum(getFarTP())){
	            case pack_11DPE12 :return true;
	            }
	        }
	    return false;
	 }

	/**
	 * The near pack must be 11DPE12A, while QinQ may come from either end.
	 */
	protected boolean isApplicableGPF23271() {
		return (getPackEnum() == pack_11DPE12A && isQinQMode());
	}

	/**
	 * The near pack selects the branch. Any of the four 112-type packs at either end gives the
	 * enable string; some near packs give the disable string for the listed 130-type partners;
	 * everything else gives null. For example, near 130SCA1 with far 130SNX10 gives the disable
	 * string, while near 130SCA1 with far 130SCUP gives null.
	 */
	protected String getGPF22269ValueForOtu4Interworking() {
		switch(getPackEnum()){
		case pack_130SCX10 :
			if(atleastOnePortInOneSide(pack_112SNA1, pack_112SCX10, pack_112SNX10, pack_112SCA1))
				return "OTU4INTERWORKING_ENABLE";
			break;
		case pack_130SCUP  :
			if(atleastOnePortInOneSide(pack_112SNA1, pack_112SCX10, pack_112SNX10, pack_112SCA1))
				return "OTU4INTERWORKING_ENABLE";
			if(atleastOnePortInOneSide(pack_130SNX10, pack_130SCX10, pack_130SCA1, pack_260SCX2, pack_130SLX10, pack_130SLA1))
				return "OTU4INTERWORKING_DISABLE";
			break;
		case pack_130SNX10 :
			if(atleastOnePortInOneSide(pack_112SNA1, pack_112SCX10, pack_112SNX10, pack_112SCA1))
				return "OTU4INTERWORKING_ENABLE";
			break;
		case pack_130SCA1  :
			if(atleastOnePortInOneSide(pack_112SNA1, pack_112SCX10, pack_112SNX10, pack_112SCA1))
				return "OTU4INTERWORKING_ENABLE";
			if(atleastOnePortInOneSide(pack_130SNX10, pack_130SCX10, pack_130SLX10))
				return "OTU4INTERWORKING_DISABLE";
			break;
		case pack_260SCX2  :
			if(atleastOnePortInOneSide(pack_112SNA1, pack_112SCX10, pack_112SNX10, pack_112SCA1))
				return "OTU4INTERWORKING_ENABLE";
			if(atleastOnePortInOneSide(pack_130SNX10, pack_130SCX10, pack_130SCA1, pack_130SLX10, pack_130SLA1))
				return "OTU4INTERWORKING_DISABLE";
			break;
		case pack_130SLX10 :
			if(atleastOnePortInOneSide(pack_112SNA1, pack_112SCX10, pack_112SNX10, pack_112SCA1))
				return "OTU4INTERWORKING_ENABLE";
			break;
		case pack_130SLA1  :
			if(atleastOnePortInOneSide(pack_112SNA1, pack_112SCX10, pack_112SNX10, pack_112SCA1))
				return "OTU4INTERWORKING_ENABLE";
			if(atleastOnePortInOneSide(pack_130SNX10, pack_130SCX10, pack_130SLX10))
				return "OTU4INTERWORKING_DISABLE";
			break;
		default:
		}
		return null;
	}

	/**
	 * With a single int argument, Java picks this overload over the varargs one. Both ends must
	 * resolve to that exact code, so an absent far TP fails unless the code asked for is
	 * pack_unknown and the near end is unresolved too.
	 */
	public boolean areBothEndpointOnPackType(int pack){
		return (getPackEnum()== pack) && (getPackEnum(getFarTP())== pack);
	}
	/**
	 * Each end may match a different member of the set: near 20P200 with far 12P120 passes for a
	 * set holding both. An empty set gives false.
	 */
	protected boolean areBothEndpointOnPackType(int ... packs){
		return (isNearEndOnPacks(packs)) && (isFarEndOnPacks(packs));
	}
	
	/**
	 * Any listed pack at either end qualifies.
	 */
	protected boolean isApplicableGPF22376(){
		if( atleastOnePortInOneSide(
				pack_112SCX10,
				pack_112SNX10,
				pack_112SX10L,
				pack_130SCX10,
				pack_130SNX10,
				pack_11QPA4,
				pack_11QPEN4,
				pack_11STAR1,
				pack_11STAR1A,
				pack_43SCX,
				pack_130SLX10
			)){
			return true;
		}
		return false;
	}
	
	/**
	 * A far NE accepted by isInterworkingNE_GBEH qualifies regardless of packs. Otherwise one
	 * listed pack at either end is needed.
	 */
	protected boolean isApplicableGPF22374() {
		if(isInterworkingNE_GBEH()){
			return true;
		}
		if(atleastOnePortInOneSide(
			pack_11DPE12 ,
			pack_11DPE12E,
			pack_11DPE12A,
			pack_11QPE24 ,
			pack_11OPE8  ,
			pack_11QCE12X,
			pack_11STGE12
			)
		){
			return true;
		}
		return false;
	}
	
	/**
	 * Two tiers. The first list needs ASON routing and no LOPC, while the second list needs only
	 * no LOPC. Packs present in both lists, such as 8UC1T, therefore qualify whenever LOPC is off.
	 */
	protected boolean isApplicable_GPF23277(){
    
        if(atleastOnePortInOneSide(
                 pack_112SCA1
                ,pack_112SNA1
                ,pack_130SCA1
                ,pack_43SCGE1
                ,pack_130SLA1
                ,pack_S5AD400H
                ,pack_8UC1T
                ,pack_DFC12
                ,pack_S4X400
                ,pack_4UC1T
                ,pack_16P200
                ,pack_SFM6)
        && isAsonRouted() && !getProvisionable().isLOPC())
            return true;
        return
            atleastOnePortInOneSide(pack_260SCX2
                    ,pack_D5X500
                    ,pack_4AN400
                    ,pack_4MX200
                    ,pack_5MX500
                    ,pack_S13X100E
                    ,pack_S13X100R
                    ,pack_S5AD400H
                    ,pack_8UC1T
                    ,pack_DFC12
                    ,pack_S4X400
                    ,pack_4UC1T
                    ,pack_16P200
                    ,pack_SFM6)
                && !getProvisionable().isLOPC();
    }

	
	/**
	 * Ordered checks, first hit wins. A Y-cable gives true and a line port on either end gives
	 * false. The remaining tests combine the three 4DPA4 codes with NE models through
	 * matchPortAndNE and with the inherited BBOX checks.
	 */
	protected boolean isApplicableGPF23276(){
		if(isYCable()){
			return true;
		}
		if(isLinePort() || isLinePort(getFarTP())){
			return false;
		}
		if(areBothEndpointOnPackType(pack_4DPA4)
			 || areBothEndpointOnPackType(pack_4DPA4_FlexMux)
			 || areBothEndpointOnPackType(pack_4DPA4_DualTran)){
			return true;
		}
		// Example: a near end on the first model with code 201, and a far end interworking on the
		// second model with code 202, satisfies both halves of this test.
		if( (matchPortAndNE(pack_4DPA4,"1830PSS_1") || matchPortAndNE(pack_4DPA4_FlexMux,"1830PSS_1")|| matchPortAndNE(pack_4DPA4_DualTran,"1830PSS_1"))
			&& (matchPortAndNE(pack_4DPA4_FlexMux,"1830PSS_32") || matchPortAndNE(pack_4DPA4_DualTran,"1830PSS_32")|| matchPortAndNE(pack_4DPA4,"1830PSS_32"))){
			return true;
		}
        if( (matchPortAndNE(pack_4DPA4,"1830PSS_32") || matchPortAndNE(pack_4DPA4_FlexMux,"1830PSS_32")|| matchPortAndNE(pack_4DPA4_DualTran,"1830PSS_32"))
            && (matchPortAndNE(pack_4DPA4_FlexMux,"1830PSS_4") || matchPortAndNE(pack_4DPA4_DualTran,"1830PSS_4")|| matchPortAndNE(pack_4DPA4,"1830PSS_4"))){
            return true;
        }
		if( (matchPortAndNE(pack_4DPA4,"1830PSS_32") || matchPortAndNE(pack_4DPA4_FlexMux,"1830PSS_32")|| matchPortAndNE(pack_4DPA4_DualTran,"1830PSS_32"))
				&& atleastOneBBOX()){
			return true;
		}
		 if( (matchPortAndNE(pack_4DPA4,"1830PSS_1") || matchPortAndNE(pack_4DPA4_FlexMux,"1830PSS_1")|| matchPortAndNE(pack_4DPA4_DualTran,"1830PSS_1"))
					&& (matchPortAndNE(pack_4DPA4_FlexMux,"1830PSS_4") || matchPortAndNE(pack_4DPA4_DualTran,"1830PSS_4")|| matchPortAndNE(pack_4DPA4,"1830PSS_4"))){
				    return true;
		    }
		// Apart from the model pairings, any end on the plain or DualTran 4DPA4 code is enough. A
		// FlexMux end also qualifies when either end is on 11DPM12.
		if( atleastInOneSide(pack_4DPA4)|| atleastInOneSide(pack_4DPA4_DualTran)
				|| (atleastInOneSide(pack_4DPA4_FlexMux) && atleastInOneSide(pack_11DPM12))){
			return true;
		}
		if( (matchPortAndNE(pack_4DPA4,"1830PSS_1") || matchPortAndNE(pack_4DPA4_FlexMux,"1830PSS_1")|| matchPortAndNE(pack_4DPA4_DualTran,"1830PSS_1"))
				&& atleastOneBBOX()){
			    return true;
	     }
		 if( (matchPortAndNE(pack_4DPA4,"1830PSS_4") || matchPortAndNE(pack_4DPA4_FlexMux,"1830PSS_4")|| matchPortAndNE(pack_4DPA4_DualTran,"1830PSS_4"))
					&& atleastOneBBOX()){
				return true;
		 }
		 if(areBothNEs_BBOX()){
			 return true;
		 }
		 // Last broad check: any end on DualTran or FlexMux qualifies, and so does plain 4DPA4
		 // together with at least one BBOX NE.
		 if( (atleastOneBBOX() && atleastInOneSide(pack_4DPA4))
				 || atleastInOneSide(pack_4DPA4_DualTran)
				 || atleastInOneSide(pack_4DPA4_FlexMux)){
			 return true;
		 }
		return false;
	}
    /**
     * Only service rates 2 and 9999 qualify.
     */
    public boolean isAppliacableGPF22291(){
      int serviceRate = getProvisionable().getServicerate().value();
      if(serviceRate == 2 || 
    		  serviceRate == 9999){
              return true;
      }
      return false;
    }
    /**
     * Near half: the near model equals Ne and the near pack matches; a null near model becomes a
     * placeholder that equals none of the model strings callers pass here. Far half: the far NE
     * passes isInterworkingNE(Ne) and the far pack matches. Either half is enough.
     */
    protected boolean matchPortAndNE(int pack, String Ne){
    	String model = getNEModel();
    	if(model == null){
    		model = "??";
    	}
    	boolean a  = model.equals(Ne) && (getPackEnum() == pack );
    	boolean b = isInterworkingNE(Ne) && (getPackEnum(getFarTP())== pack );
        return a || b;
    }
    
    /**
     * Builds a new list, leaving the input untouched. It drops the six named trail-trace
     * parameters unless the parameter's own rate is one of the eight listed codes, and copies
     * every other parameter in order. For example, a TrailTraceExpectedRx with rate 233 is kept,
     * while one with rate 250 is removed.
     */
    public List<NeTxParameter> OMSSW80474_ttiDisableForModifyLOPC(List<NeTxParameter> list){
		boolean isFound=false;
     	boolean isOTUk=false;
        ArrayList<NeTxParameter> arr = new ArrayList<NeTxParameter>();
        for(NeTxParameter txp : list){
	    	// The rate is parsed before the name is checked, so every parameter, including those
	    	// that are kept, must carry a rate that parses as an int.
	    	int rate = Integer.parseInt(txp.getRate());
        	// The flag is reset for each parameter, so one matching rate does not carry over to
        	// the next.
        	isOTUk = false;
        	switch(rate){
        	case 232:
        	case 233:
        	case 234:
        	case 237:
        	case 239:
        	case 242:
        	case 244:
        	case 249: isOTUk = true; break;
        	default : isOTUk = false;
        	}
	    	if( txp.getName() != null  && (!isOTUk)  &&
	        		(		   (txp.getName().equals("TrailTraceActualTx"))
            			|| (txp.getName().equals("TrailTraceExpectedRx")) 
            			|| (txp.getName().equals("TrailTraceActualDestTx"))|| (txp.getName().equals("TrailTraceExpectedDestRx"))
            			|| (txp.getName().equals("AZTrailTraceActualOsTx"))   || (txp.getName().equals("ZATrailTraceActualOsTx"))
	        		)	        		
	        	)
        	{
	        	isFound = true;
	            continue;
	        }
            arr.add(txp);
        }
        // isFound only decides whether this info line is logged.
        if (isFound)  {
        	log.info("TTIs removed for LOPC connection ");
        }
        return arr;
	}
	/**
	 * Same filtering pattern without any rate test. Every parameter whose name is in the fixed
	 * set, which lists some names twice, is dropped, and the rest are copied in order into a new
	 * list.
	 */
	public List<NeTxParameter> zattiDisableForBroadcastConnections(List<NeTxParameter> list){
		boolean isFound=false;
        ArrayList<NeTxParameter> arr = new ArrayList<NeTxParameter>();
        for(NeTxParameter txp : list){
	    	if( txp.getName() != null  && 
	    			(     (txp.getName().equals("TrailTraceExpectedRx")) ||  (txp.getName().equals("TrailTraceExpectedDestRx"))

	    					|| (txp.getName().equals("ZATrailTraceActualOsTx")) || (txp.getName().equals("ZEndnegotn")) 

	    					|| (txp.getName().equals("ZEndtimeslotActualTx")) || (txp.getName().equals("classificationModeEgress")) 

	    					|| (txp.getName().equals("classificationModeEgressLine")) || (txp.getName().equals("ZATrailTraceActualOsTx")) 

	    					|| (txp.getName().equals("TrailTraceExpectedDestRx")) || (txp.getName().equals("TrailTraceExpectedRx"))
	    					)
	        	){
	        	isFound = true;
	            continue;
	        }
            arr.add(txp);
        }
        if (isFound)  {
            log.info("ZA TTIs removed for Broadcast connection ");
        }

        return arr;
	}
	
	/**
	 * True for either 130SCUP code on the near end; the far end is not checked.
	 */
	public boolean is130SCUPforOTU4(){
        if(getPackEnum() == pack_130SCUP|| getPackEnum() == pack_130SCUPH)
        	return true;
        return false;
    }
	/**
	 * Delegates to an AsonConfigurationImpl built from the connection's ASON parameters.
	 */
	public boolean isAsonRouted(){
		AsonConfigurationImpl ason = new AsonConfigurationImpl(getProvisionable().getAsonParameters());
		if(ason.isAsonRouted()){
			return true;
		}
		return false;
	}
	/**
	 * An explicit ASON-routed setting wins. Without one, a managed-plane connection counts as
	 * routed only if a subnetwork protection type or TCM level is present. An edge HO connection
	 * does not count, and any other connection does.
	 */
	public boolean isAsonRoutedForModify(){
		AsonConfigurationImpl ason = new AsonConfigurationImpl(getProvisionable().getAsonParameters());
		if(ason.containsASONRouted()){
			return ason.isAsonRouted();
		}
		Provisionable p = getProvisionable();
		if(p.isManagedPlane()){
			if(ason.getSubnetworkProtectionType() != null || ason.getTCMLevel() != null){
				return true;
			}else{
				return false;
			}
		}
		if(p.isEdgeHO()){
		    return false;
		}
		return true;
	}
	/**
	 * Requires both an undetermined service type, from the inherited check, and isAsonRouted.
	 */
	protected boolean isODUAsonRoutedService(){
		return isServiceType_Undetermined()
				&& (isAsonRouted());
	}
	/**
	 * Any listed pack at either end qualifies.
	 */
	public boolean isApplicableGPF23281(){
		if (    atleastOnePortInOneSide(
					pack_11QPA4,
					pack_11QPEN4,
					pack_11STAR1,
					pack_11STAR1A,
   					pack_12P120,
   					pack_30AN300,
   					pack_20MX80,
                    pack_20AX200,  
                    pack_S13X100E,  
                    pack_S13X100R,
                    pack_20AN80
					)
			){
			return true;
		}
		return false;
	}

	/**
	 * Only a controlled-plane connection that is not being created has TTIs that cannot be
	 * modified.
	 */
	public boolean isTTIModifiable(){
		Provisionable p = getProvisionable();
		if(p.getCategory() == Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ControlledPlane &&  (!p.isCreateOperation())
				){
			return false;
		}
		return true;
	}
	/**
	 * Returns false when the ends are not both on the first list and either no end is on the
	 * second list or the far NE fails IsInterworkingNE_PSS64. It is true when both ends are on the
	 * first list, or when one end is on the second list and the far NE passes that check. For
	 * example, near 20P200 with far 11DPM12 on such an NE gives true.
	 */
	public boolean isValidTTIDestinationPack(){
	    if(areBothEndpointOnPackType(pack_12P120,
					   pack_1UD200,
					   pack_1UX100,
					   pack_S13X100E,
					   pack_S13X100R,
					   pack_20P200,
					   pack_2UC400,
					   pack_2UX200,
					   pack_4UC400,
					   pack_30AN300,
					   pack_4AN400,
					   pack_4MX200,
					   pack_5MX500,
					   pack_20AX200,
					   pack_20MX80,
					   pack_11QPA4B,
					   pack_12CE120,
					   pack_S2AD200,
					   pack_20AN80,
					   pack_8P20,
					   pack_16P200,
					   pack_S5AD400H,
					   pack_SQX10,
					   pack_DD2M4,
					   pack_SFM6,
					   pack_DFC12,
					   pack_S6AD600,
					   pack_10AN1T,
					   pack_8P20B,
					   pack_D6AD2T4,
					   pack_DMAT6,
					   pack_S13X400H,
					   pack_S13X400E,
					   pack_D4AD1T6,
					   pack_D6A2T4
						) == false &&
			(atleastOnePortInOneSide(
	                    pack_12P120,
	                    pack_1UD200,
	                    pack_1UX100,
	                    pack_S13X100E,
	                    pack_S13X100R,
	                    pack_20P200,
	                    pack_2UC400,
	                    pack_2UX200,
	                    pack_4UC400,
	                    pack_30AN300,
	                    pack_4AN400,
	                    pack_4MX200,
	                    pack_5MX500,
	                    pack_20AX200,
	                    pack_20MX80,
	                    pack_11QPA4B,
	                    pack_12CE120,
	                    pack_20AN80,
	                    pack_8P20,
	                    pack_SQX10,
	                    pack_DD2M4,
	                    pack_SFM6,
	                    pack_DFC12,
	                    pack_S6AD600,
	                    pack_10AN1T,
	                    pack_8P20B,
	                    pack_S13X400H,
	                    pack_S13X400E) == false
	            || IsInterworkingNE_PSS64() == false
			)){
			return false;
		}
		return true;
	}
	/**
	 * Because && binds tighter than ||, false needs both ends off the first list and then either
	 * no end on the second list or a far NE that fails all four interworking checks. Both lists
	 * include pack_unknown and PoolPack, so two unresolved ends pass. For example, near 30AN300
	 * with far 11DPM12 on a PSD NE gives true.
	 */
	public boolean isValidTTIMismatchDetectionPack(){
	    if(areBothEndpointOnPackType(pack_12P120,  
                pack_1UD200,
                pack_1UX100,
                pack_S13X100E,
                pack_S13X100R,
                pack_20P200,
                pack_2UC400,
                pack_2UX200,
                pack_4UC400,
                pack_30AN300,
                pack_4AN400,
                pack_4MX200,
                pack_5MX500,
                pack_20AX200,
                pack_20MX80,
                pack_11QPA4B,
                pack_12CE120,
                pack_S2AD200,
                pack_20AN80,
                pack_PoolPack,
                pack_unknown,
                pack_8P20,
                pack_DFC12,
                pack_S4X400,
                pack_10AN1T,
                pack_5MX500,
                pack_16P200,
                pack_6SE300,
                pack_30SE300,
                pack_SFM6,
                pack_S5AD400H,
                pack_SQX10,
                pack_S6AD600,
                pack_8P20B,
                pack_D6AD2T4,
                pack_S13X400H,
                pack_S13X400E,
                pack_D4AD1T6,
                pack_D6A2T4
			) ==  false &&  (!atleastOnePortInOneSide(    pack_12P120 ,
                    pack_1UD200,
                    pack_1UX100,
                    pack_S13X100E,
                    pack_S13X100R,
                    pack_20P200,
                    pack_2UC400,
                    pack_2UX200,
                    pack_4UC400,
                    pack_30AN300,
                    pack_4AN400,
                    pack_4MX200,
                    pack_5MX500,
                    pack_20AX200,
                    pack_20MX80,
                    pack_11QPA4B,
                    pack_12CE120,
                    pack_DFC12,
                    pack_S4X400,
                    pack_10AN1T,
                    pack_5MX500,
                    pack_S2AD200,
                    pack_20AN80,
                    pack_PoolPack,
                    pack_unknown,
                    pack_8P20,
                    pack_6SE300,
                    pack_30SE300,
                    pack_SFM6,
                    pack_SQX10,
                    pack_S6AD600,
                    pack_8P20B,
                    pack_D6AD2T4,
                    pack_DMAT6,
                    pack_S13X400H,
                    pack_S13X400E,
                    pack_D4AD1T6,
                    pack_D6A2T4)   				
            								||
		                   IsInterworkingNE_PSS64() == false &&
		                   IsInterworkingNE_PSD() == false &&
		                   IsInterworkingNE_PSI2T() == false &&
		   				           (!IsInterworkingNE_PSI_M())	
			                  )){
		return false;
		}
		return true;
	}
	/**
	 * True when A1's or Z1's signal type parses through Wdm_LayerRate.from_str to a rate whose
	 * value is 251 or 231. An unset or unparseable type gives false for that end. A1 must be
	 * non-null, and so must Z1 whenever A1 does not qualify.
	 */
	protected boolean isServerOtu4HalfType(){
		Provisionable p = getProvisionable();
		TPData tp1 = p.getTP_A1();
        TPData tp2 = p.getTP_Z1();
        if((tp1.getSignalType()!=null) && ((Wdm_LayerRate.from_str(tp1.getSignalType())) != null)&&((Wdm_LayerRate.from_str(tp1.getSignalType())).value()==251 || (Wdm_LayerRate.from_str(tp1.getSignalType())).value()==231))
		  return true;
	  else if((tp2.getSignalType()!=null) && ((Wdm_LayerRate.from_str(tp2.getSignalType())) != null)&&((Wdm_LayerRate.from_str(tp2.getSignalType())).value()==251 || (Wdm_LayerRate.from_str(tp2.getSignalType())).value()==231) )
		   return true;
       return false;
		
	}
	/**
	 * Both A1 and Z1 must be present and must have TP type 2.
	 */
	protected boolean isConnBtwFTPs(){
		Provisionable p = getProvisionable();
		TPData tp1 = p.getTP_A1();
        TPData tp2 = p.getTP_Z1();
		
		if((tp1.getTpType()==2) && (tp2.getTpType()==2)){
			return true;
		}else{
		  return false;
		}
	}
	/**
	 * True only for the commissioned and implemented order steps.
	 */
	protected boolean isImplementedOrCommissionedConn(){
		Provisionable p = getProvisionable();
		Wdm_NtwConnProvWizOrderStep orderStep = p.getOrderstep();
		if(orderStep == Wdm_NtwConnProvWizOrderStep.Wdm_NtwConnProvWizOrderStep_Commissioned || 
		   orderStep == Wdm_NtwConnProvWizOrderStep.Wdm_NtwConnProvWizOrderStep_Implemented){
			return true;
		}else{
		return false;
	}
		
	}
    /**
     * Fourteen fixed service rates qualify, including 9999 and 121.
     */
    public boolean isApplicableGFP22282(){
      int serviceRate = getProvisionable().getServicerate().value();
      if(serviceRate == 2 || 
        serviceRate == 4 || 
        serviceRate == 1 || 
        serviceRate == 73 || 
        serviceRate == 74 ||    	
        serviceRate == 75 || 
        serviceRate == 37 || 
        serviceRate == 38 || 
        serviceRate == 39 || 
        serviceRate == 28 ||
        serviceRate == 29 ||
        serviceRate == 30 ||
        serviceRate == 9999 ||
        serviceRate == 121 ){
              return true;
      }
    
      return false;
    }
    
    /**
     * Fourteen fixed service rates qualify, including 94 and 9999. The service rate must be set.
     */
    public boolean isApplicableGPF23292(){
        int serviceRate = getProvisionable().getServicerate().value();
        if(        serviceRate == 40
                || serviceRate == 39
                || serviceRate == 38
                || serviceRate == 37
                || serviceRate == 76
                || serviceRate == 75 
                || serviceRate == 74 
                || serviceRate == 73
                || serviceRate == 1
                || serviceRate == 94
                || serviceRate == 2 
                || serviceRate == 4
                || serviceRate == 121 
                || serviceRate == 9999
				)
       	   return true;
        return false;
    }

    /**
     * Shares 40 and 76 with isApplicableGPF23272_GFP below, which takes 31 and 32 where this one
     * takes 98 and 89.
     */
    public boolean isApplicableGPF23272_FOS() {
    	int serviceRate = getProvisionable().getServicerate().value();
        if(serviceRate == 40
                || serviceRate == 76
                || serviceRate == 98
                || serviceRate == 89
                    ){
            return true;
        }
        return false;
	}

    public boolean isApplicableGPF23272_GFP() {
        int serviceRate = getProvisionable().getServicerate().value();
        if( serviceRate == 40
        || serviceRate == 76
        || serviceRate == 31
        || serviceRate == 32
                    ){
            return true;
        }
        return false;
    }

    /**
     * Returns the near-end card mode, but only for a detailed TP that NEResolver.isPSI2T accepts;
     * otherwise null.
     */
    protected String getCardModeofLCI(){
    	if(getTP() instanceof TPDetailedData){
    		TPDetailedData tpx =  (TPDetailedData)getTP();
    		if(NEResolver.isPSI2T(tpx))
    		{
    		return tpx.getCardMode();
    		}
    	}
    	return null;
    }

    /**
     * The blank test uses the trimmed mode, while the comparison uses it untrimmed and ignores
     * case, so surrounding spaces make the match fail.
     */
    public boolean isLCIModeOTN100GBE() {
      String cardmode = getCardModeofLCI();
      if(cardmode != null && cardmode.trim().equals("") == false){
    	  if(cardmode.equalsIgnoreCase("OTN100GBE")){
    		  return true;
    	  }
      }
      return false;

    }


	/**
	 * Fourteen rates: the ten accepted by isApplicableGPF20130 below, plus 1, 2, 4 and 121.
	 */
	public boolean isApplicableGPF23289() {
		int serviceRate = getProvisionable().getServicerate().value();
		if (serviceRate == 73
				|| serviceRate == 74
				|| serviceRate == 75
				|| serviceRate == 76
				|| serviceRate == 77
				|| serviceRate == 37
				|| serviceRate == 38
				|| serviceRate == 39
				|| serviceRate == 40
				|| serviceRate == 41
				|| serviceRate == 4
				|| serviceRate == 121
	            || serviceRate == 1
				|| serviceRate == 2)
			return true;
		return false;
	}

	public boolean isApplicableGPF20130(){
		  int serviceRate = getProvisionable().getServicerate().value();
		  if(serviceRate == 37 ||
		          serviceRate == 38 ||
		          serviceRate == 39 ||
		          serviceRate == 40 ||
		          serviceRate == 41 ||
		          serviceRate == 73 ||
		          serviceRate == 74 ||
		          serviceRate == 75 ||
		          serviceRate == 76 ||
		          serviceRate == 77)
		      return true;
		  return false;
	}	
	/**
	 * Convenience overload that passes ODU4 as the layer rate name.
	 */
	public boolean  isValidOSTTIParamters(){
		return isValidOSTTIParamters("ODU4");
	}
	/**
	 * True when both ends are on the long list, or the far NE passes IsInterworkingNE_1830ONEHub.
	 * Otherwise one end on the older-pack list plus a far NE passing the PSS64, PSI_M or PSD check
	 * is needed, and failing that both NEs must be PSI_M. For example, near 20P200 with far 11QPA4
	 * on a PSD NE gives true.
	 */
	public boolean  isValidOSTTIParamters(String layerRateName){
	    if(areBothEndpointOnPackType(pack_11QPA4B,
	    							pack_DA2C4,
	    							pack_10AN1T,
	    							pack_5MX500,
	    							pack_DFC12,
	    							pack_S4X400,
	    							pack_S5AD400H,
	    							pack_S6AD600,
	    							pack_16P200,
	    							pack_D6AD2T4,
	    							pack_D6A2T4,
	    							pack_1UX100,
	    							pack_20P200,
	    							pack_20AX200,
	    							pack_20UC200,
	    							pack_20MX80,
	    							pack_S13X100E,
	    							pack_S13X100R,
	    							pack_2UC400,
	    							pack_2UX200,
	    							pack_4UC400,
	    							pack_30AN300,
	    							pack_4AN400,
	    							pack_4MX200,
	    							pack_S2AD200,
	    							pack_20AN80,
	    							pack_PoolPack,
	    							pack_8P20,
	    							pack_6SE300,
	    							pack_30SE300,
	    							pack_WLM200,
	    							pack_WLM200B,
	    							pack_WLM200OP,
	    							pack_WLM200OPB,
	    							pack_WLA200,
	    							pack_WLA200B,
	    							pack_WLM20,
	    							pack_SFM6,
	    							pack_10AN400,
	    							pack_D5X500,
	    							pack_8P20B,
	    							pack_S13X400H,
	    							pack_S13X400E,
	    							pack_D4AD1T6)
			 ||  IsInterworkingNE_1830ONEHub()
				){
				return true;
			}
		 
		 	
		 	// The older-pack list lacks 16P200, D6AD2T4, D6A2T4, 10AN400, D5X500 and D4AD1T6 from
		 	// the first list. Those packs can therefore qualify only through the first test or the
		 	// both-PSI_M test.
		 	boolean isOlderPackWithEndPointSupportingOSTTI = (
		 					atleastOnePortInOneSide(
		    								pack_11QPA4B,
		    								pack_DA2C4,
		    								pack_10AN1T,
		    								pack_5MX500,
		    								pack_DFC12,
		    								pack_S4X400,
		    								pack_S5AD400H,
		    								pack_S6AD600,
		    								pack_1UX100,
		    								pack_20P200,
		    								pack_20AX200,
		    								pack_20UC200,
		    								pack_20MX80,
		    								pack_S13X100E,
		    								pack_S13X100R,
		    								pack_2UC400,
		    								pack_2UX200,
		    								pack_4UC400,
		    								pack_30AN300,
		    								pack_4AN400,
		    								pack_4MX200,
		    								pack_S2AD200,
		    								pack_20AN80,
		    								pack_PoolPack,
		    								pack_8P20,
		    								pack_6SE300,
		    								pack_30SE300,
		    			                    pack_WLM200,
		    			                    pack_WLM200B,
		    			                    pack_WLM200OP,
		    			                    pack_WLM200OPB,
		    			                    pack_WLA200,
		    			                    pack_WLA200B,
		    			                    pack_WLM20,
		    			                    pack_SFM6,
		    								pack_8P20B,
		    								pack_S13X400H,
		    								pack_S13X400E
		    			           )); 	
		 	
		 	if (  ( isOlderPackWithEndPointSupportingOSTTI==true)  &&
					(   	
							IsInterworkingNE_PSS64()				)
				){
				return true;
			}
		 	
				if (  ( isOlderPackWithEndPointSupportingOSTTI==true)  &&
							(   	
									IsInterworkingNE_PSI_M())
						){
						return true;
					}
		 	if (  ( isOlderPackWithEndPointSupportingOSTTI==true)  &&
					(   	
					IsInterworkingNE_PSD())){
			return true;
		}
		 	if (areBothEndNEs_PSI_M()){
		 			return true;
		 	}

		return false;

	}
	
	
	// true when the software versions of both end NEs are above 11
	public boolean isValidNeVersionOpsFlex(){
		
	 	// Each version string has its first character dropped before the regex takes the leading
	 	// number and one following part. R12.0.1 becomes 12.0.1 and parses to 12.0, and V11.6
	 	// parses to 11.6, so that pair passes. A version the regex cannot read keeps 0 and fails;
	 	// so does a null connection or TP, or a null or empty version.
	 	Provisionable p = getProvisionable();
        TPData tp1;
        TPData tp2;
        float a1neversion=0.0f;
        float z1neversion=0.0f;
        
        if(p != null){
		   tp1 = p.getTP_A1();
		   tp2 = p.getTP_Z1();
		   if(tp1 != null && tp2 !=null){
			  if (tp1.getNeSoftwareVersion() != null && tp2.getNeSoftwareVersion() !=null && !tp1.getNeSoftwareVersion().isEmpty() && !tp2.getNeSoftwareVersion().isEmpty()){
					Matcher matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(tp1.getNeSoftwareVersion().substring(1));
					if(matcher.find()){
						a1neversion= Float.parseFloat(matcher.group(1));
					}
					matcher = Pattern.compile("(\\d+.(\\d+|)).*").matcher(tp2.getNeSoftwareVersion().substring(1));
					if(matcher.find()){
						z1neversion= Float.parseFloat(matcher.group(1));
				     }
			       if(a1neversion > 11 && z1neversion > 11){
				        return true;
			         }
				}
		   }
	    }

		return false;
	}
	
	/**
	 * The both-ends test is implied by the any-end test. The result is therefore true exactly when
	 * either end resolves to 351 (any D5X500 name), 360 or 359.
	 */
	public boolean isValidSDOTPacks(){
		if  ( (areBothEndpointOnPackType(pack_D5X500,pack_D5X500,pack_S13X100R,pack_S13X100E) == true               ||  
					  (atleastOnePortInOneSide(pack_D5X500,pack_D5X500,pack_S13X100R,pack_S13X100E) == true )                   )    )  

				   
			 {	  
			 	            return true;
			 }
		return false;
		
	}
	
	/**
	 * Thirteen rates: the section-trace set below plus 78 and 79. This set differs from that of
	 * isAppliacableGPF23261, which has a similar name.
	 */
	public boolean isApplicableGPF23261(){
		int serviceRate = getProvisionable().getServicerate().value();
		if (      serviceRate == 37
				|| serviceRate == 38
				|| serviceRate == 39
				|| serviceRate == 40
				|| serviceRate == 41
				|| serviceRate == 79
                || 78 == serviceRate
				|| serviceRate == 73
				|| serviceRate == 74 
				|| serviceRate == 75
				|| serviceRate == 76
				|| serviceRate == 77
                || 14 == serviceRate
				)
			return true;
		return false;
	}
	/**
	 * Eleven rates: 37 to 41, 73 to 77, and 14.
	 */
	public boolean isApplicableGPF23261SectionTrace(){
		int serviceRate = getProvisionable().getServicerate().value();
		if (      serviceRate == 37
				|| serviceRate == 38
				|| serviceRate == 39
				|| serviceRate == 40
				|| serviceRate == 41
				|| serviceRate == 73
				|| serviceRate == 74
				|| serviceRate == 75
				|| serviceRate == 76
				|| serviceRate == 77
                || 14 == serviceRate
				)
			return true;
		return false;
	}
	/**
	 * Nine packs at either end enable the mapping mode. areBothEndsOnFalconPacks below adds
	 * S13X400H and S13X400E but needs both ends on its set.
	 */
	public boolean isApplicableMappingMode(){
        if(atleastOnePortInOneSide(
                pack_20P200,
                pack_20UC200,
                pack_30AN300,
                pack_12P120,
                pack_20MX80,
                pack_20AX200,
                pack_20AN80,
                pack_S13X100E,
                pack_S13X100R)){
            return true;
        }
		return false;
	}
	public boolean areBothEndsOnFalconPacks(){
        if(areBothEndpointOnPackType(
                pack_20P200,
                pack_20UC200,
                pack_30AN300,
                pack_12P120,
                pack_20MX80,
                pack_20AX200,
                pack_20AN80,
                pack_S13X100E,
                pack_S13X100R,
                pack_S13X400H,
                pack_S13X400E)){
            return true;
        }
		return false;
	}
    
    /**
     * Five service rates qualify, including 123 and 9999.
     */
    public boolean isApplicableDSR(){
        int serviceRate = getProvisionable().getServicerate().value();
		if (serviceRate == 4 ||
        		serviceRate == 121 ||
                2 == serviceRate ||
                123 == serviceRate ||
                9999 == serviceRate)
			return true;
		return false;
	}
 
	/**
	 * Needs both a supported service rate and a near pack from the listed set; a missing rate
	 * counts as unsupported. A pack outside the set stays unsupported, because the switch has no
	 * default.
	 */
	public boolean isApplicable_Inopsb_Phn(){
		boolean isRateSupported = false;
        boolean isPackSupported = false;
		if(getProvisionable().getServicerate() != null){
            int serviceRate = getProvisionable().getServicerate().value();
            if(serviceRate == 1  ||
            	serviceRate == 2 || 
            	4 == serviceRate ||
            	94 == serviceRate ||
				9999 == serviceRate){
                    isRateSupported = true;
            }
        }
				
		switch(getPackEnum()){
        	case pack_30AN300:
           	case pack_20AX200:
           	case pack_20MX80:
           	case pack_20AN80:
           	case pack_4MX200:
            case pack_5MX500:
            case pack_20UC200:
            case pack_4AN400:
          	   isPackSupported = true;
          	   break;
          	}
        
        if(isRateSupported && isPackSupported){
            return true;
        }
		return false;
    }
    
    /**
     * Sixteen service rates qualify, including 3, 58, 94 and 9999.
     */
    public boolean isApplicableGPF23294(){
        int serviceRate = getProvisionable().getServicerate().value();
        if(serviceRate == 3 ||  serviceRate == 76 ||
           serviceRate == 58 ||
           serviceRate == 40 ||
           serviceRate == 4 ||
           serviceRate == 121 ||
           serviceRate == 2 ||
           serviceRate == 1 ||
           serviceRate == 94 ||
           serviceRate == 39 ||
           serviceRate == 75 ||
           serviceRate == 38 ||
           serviceRate == 74 ||
           serviceRate == 37 ||
           serviceRate == 73 ||
		   9999 == serviceRate
		 )
        
            return true;
        return false;
    }
    /**
     * Rates 40 and 76 are the ones reported as unsupported; the service rate must be set.
     */
    protected boolean  ssfDelayTime16P200UnsupportedRates(){
    	int serviceRate = getProvisionable().getServicerate().value();
        if(serviceRate == 40 || 
        		serviceRate == 76
        			)
                return true;
        return false;
    }
	/**
	 * Uses the rate passed in, not the connection's own. Rate 121 needs both ends on DFM6, 5MX500
	 * or 10AN1T, rate 4 needs both ends on the longer list, and any other rate returns false. For
	 * example, rate 4 with near S4X400 and far 16P200 gives true.
	 */
	public boolean isClientFECTypeValid(int serviceRate){
		boolean ret = false;
		
		if(serviceRate == 121){
			if(areBothEndpointOnPackType(
											pack_DFM6
												,pack_5MX500,pack_10AN1T
										)												
								){
				ret = true;
			}
		} else if (serviceRate == 4){
			if(areBothEndpointOnPackType(	
											pack_4MX200
											,pack_S2AD200
											,pack_DFC12
											,pack_SFM6
											,pack_S6AD600
											,pack_DD2M4
											,pack_S5AD400H
											,pack_DFM6
											,pack_S4X400
											,pack_16P200
											,pack_5MX500
											,pack_10AN1T
											,pack_10AN400
											,pack_S13X100E
											,pack_S13X100R
											,pack_DMAT6
											,pack_D6AD2T4
											,pack_S13X400H
											,pack_S13X400E
											,pack_D4AD1T6
											,pack_D6A2T4
							) 
						){

					ret = true;
				}else{
					ret = false;
				} 
			}
		log.trace("retuning fec validation {}", ret);
		return ret;
	}
	
	/**
	 * Does nothing once a line mode profile is attached. Otherwise, for a trail with useOtnConnMgr
	 * set, or an optical service rate type whose connection rate is OCH, it fetches a profile and
	 * stores whatever the helper returns. The lookup uses the profile id from the transmission
	 * parameters plus the baud rate, profile type, base profile id and getiProfileId.
	 */
	public void updateProvisionableForProfileDetails() {
		Provisionable conn = getProvisionable();
		if(conn.getLineModeProfile()!=null)
		{
			return;
		}
       TransmissionParamConfigurationImpl impl=new TransmissionParamConfigurationImpl(conn.getTransmissionParameters());
       if((conn.isTrail() && conn.useOtnConnMgr()) ||
    		   (conn.isOpticalServiceRateType() && (conn.getConnectionrate()==Wdm_LayerRate.Wdm_LayerRate_OCH))){

		   // Fetched by bean name at call time through OTNSpringWrapper, not taken from the
		   // injected field.
		   LineModeProfileListServiceHelper lineModeHelper = (LineModeProfileListServiceHelper)OTNSpringWrapper.getBean("LineModeProfileListHelper");

    	   log.trace("profileid = {} and baudrate = {} and profileType = {} and baseProfileId={} and iprofileid={}", impl.getProfileId(), conn.getLineModBaudRate(), conn.getLineModeProfileType(), conn.getBaseProfileId(), conn.getiProfileId());

    	   LineModeProfile profile = lineModeHelper.getLineModeProfileDetails(impl.getProfileId(), conn.getLineModBaudRate(), conn.getLineModeProfileType(), conn.getBaseProfileId(), conn.getiProfileId());
    	   conn.setLineModeProfile(profile);
       }
	}

	 
	/**
	 * Collects distinct payload rates in first-seen order, keeps only those that parse as an int,
	 * sorts them numerically and returns them as strings. For example, 100, 40, 100, x gives 40,
	 * 100, with x logged at debug level; 040 would come back as 40. Sorting as numbers puts 100
	 * after 40, unlike a string sort.
	 */
	public List<String> getSupportedpayloadRatebyProfileid(List<LineModeProfileData> linemodeprofiledetails){
		List<String> payloadrateList = new ArrayList<String>();
		List<String> sorted_payloadrateList = new ArrayList<String>();
		for(int i=0;i<linemodeprofiledetails.size();i++){
		String payloadrate1 = linemodeprofiledetails.get(i).getPayloadRate();
			if(!payloadrateList.contains( payloadrate1)){
				payloadrateList.add(payloadrate1);
			}
		}
		log.debug("payloadrateList is {}",payloadrateList);
		log.trace("payloadrateList is {}",payloadrateList);
		List<Integer> listOfInteger_payloadrateList = new ArrayList<>();
		for (String s : payloadrateList) { 
	            try { 
	            	listOfInteger_payloadrateList.add(Integer.parseInt(s)); 
	            } catch (NumberFormatException e) { 
	            	log.debug("Invalid number format: " + s); 
	            } 
	     } 

	         Collections.sort(listOfInteger_payloadrateList); 
	         
		for (Integer i : listOfInteger_payloadrateList) { 
	            sorted_payloadrateList.add(String.valueOf(i));
	     } 
		
		
		return sorted_payloadrateList;
	}
	
/**
 * Keeps the distinct profile ids whose payload rate equals the given one, then sorts them
 * numerically. Every kept id must parse as an int, or the sort throws NumberFormatException. For
 * example, ids 12, 3, 12 for a matching rate give 3, 12.
 */
public List<String> getSupportedProfileidsbyPayloadrate(String payloadrate, List<LineModeProfileData> linemodeprofiledetails){
	List<String> profileidList = new ArrayList<String>();
	for(int i=0;i<linemodeprofiledetails.size();i++){
		String payloadrate1 = linemodeprofiledetails.get(i).getPayloadRate();
		String profileid = linemodeprofiledetails.get(i).getLineModeProfileId();
		if(payloadrate1.equals(payloadrate)&& !profileidList.contains(profileid)){
			profileidList.add(profileid);
		}
	}

	profileidList.sort((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
	return profileidList;
}

  
}
