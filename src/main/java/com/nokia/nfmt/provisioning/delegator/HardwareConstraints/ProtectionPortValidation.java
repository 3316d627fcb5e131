/*
 * Checks that services on OPSB-protected ports use an end point name that fits a port pattern
 * allowed for the requested rate. The validate method picks which rate to check. For ODU4 and ODU2
 * it uses the connection rate, and for DSR carrying 100GbE or 10GbE it uses the service rate. It
 * then asks the private helper whether the port fits and throws ValidationException on a mismatch.
 * The helper builds a lookup key from the card prefix of the point name and the rate, and reads a
 * regular expression from the injected rule properties.
 */
package com.nokia.nfmt.provisioning.delegator.HardwareConstraints;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.nokia.oms.cmd.exception.ValidationException;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("ProtectionPortValidation")
public class ProtectionPortValidation implements HardwareConstraintValidator{
		
		/**
		 * Maps keys of the form prefix_rate to a port name regex, supplied by the bean qualified
		 * ConstraintRuleForProtectionPort.
		 */
		@Autowired
		@Qualifier("ConstraintRuleForProtectionPort")
		private Properties constraintRulesProtectionPort;
		
		private final Logger logger = LoggerFactory.getLogger(ProtectionPortValidation.class.getName());
	
	@Override
	public void validate(Provisionable p,TPData tpData) {
		String error = "";
		String actualrate = "";
		if (logger.isDebugEnabled()) {
			logger.debug(":Entering Protection Port Validation for S13X100R pack{}", tpData.cardName);
			logger.debug("Service rate is :{}", String.valueOf(p.getServicerate()));
			logger.debug("Connectionrate rate is :{}", String.valueOf(p.getConnectionrate()));
		}
		// Only OPSB-protected requests that are not trails are checked; any other connection rate,
		// for instance DSR with a service rate other than 100GbE or 10GbE, falls through with no
		// error.
		if(p.isOPSBProtected() && !p.isTrail()){
			logger.debug(":Entering only for Service creation with OPSB ports");
		if(Wdm_LayerRate.Wdm_LayerRate_ODU4.toString().equalsIgnoreCase(String.valueOf(p.getConnectionrate()))
                || Wdm_LayerRate.Wdm_LayerRate_ODU2.toString().equalsIgnoreCase(String.valueOf(p.getConnectionrate())))
        {
			// Rates are matched by their enum names, but the rule key uses the external string
			// form of the rate.
			actualrate = p.getConnectionrate().toExternalString();
			logger.debug("Check Client ports supported  for service Rate :: {}",actualrate );			
			if (!isValidProtectionPortSelectionForSignalType(p, tpData, actualrate)) {
				error = "The entered port " + tpData.getTpName() + " is not valid for the assigned " + actualrate + "  connection rate";
			}
            if (!error.equalsIgnoreCase(""))
            {
                logger.debug("Throw validation error for ODU4/ODU2 connection Rate");
                throw new ValidationException(error);
            }
        
		}else if((Wdm_LayerRate.Wdm_LayerRate_DSR.toString().equalsIgnoreCase(String.valueOf(p.getConnectionrate())) && 
				(Wdm_SignalType.Wdm_SignalType_100GbE.toString().equalsIgnoreCase(String.valueOf(p.getServicerate()))) 
				|| Wdm_LayerRate.Wdm_LayerRate_DSR.toString().equalsIgnoreCase(String.valueOf(p.getConnectionrate())) && 
				(Wdm_SignalType.Wdm_SignalType_10GbE.toString().equalsIgnoreCase(String.valueOf(p.getServicerate()))))){
			actualrate = p.getServicerate().toExternalString();
			logger.debug("Check Client ports supported  for 10GBE/100GbE service Rate{}",actualrate );			
			if (!isValidProtectionPortSelectionForSignalType(p, tpData, actualrate)) {
				error = "The entered port " + tpData.getTpName() + " is not valid for the assigned " + actualrate + " Signal rate";
			}
            if (!error.equalsIgnoreCase(""))
            {
            	logger.debug(" Throw validation error  for 100GBE/10GbE service Rate");
                throw new ValidationException(error);
            }
		}
		
		}else{
			logger.debug(" Skip validation, since its not Service Creation");
		}
	}
	
	/**
	 * Returns true only when a rule exists for the key and the whole point name matches it; a
	 * missing key gives false.
	 */
	private boolean isValidProtectionPortSelectionForSignalType(Provisionable p, TPData tpData, String rate) {

		logger.debug("isvalidPortSelectionForSignalType entered");
		Pattern pssValidPortPattern = Pattern.compile("");
		boolean isValidPort = false;
		boolean isValidSignalType = false;
		String pack = String.valueOf(tpData.getTpName());
		logger.debug("pack is: {}", pack);
		String[] actual_pack = pack.split("-");
		// Example: a point name P-1-C3 with rate R gives the key P_R, so the first dash-separated
		// segment selects the rule.
		String key = actual_pack[0].concat("_")+rate;
		logger.debug("key is : {}",key);
		String constRules = constraintRulesProtectionPort.getProperty(key);
		if(constRules != null){
		logger.debug("::portInfo: {}", constRules);
		if(constRules!= ""){
			pssValidPortPattern = Pattern.compile(constRules);
			Matcher portMatches = pssValidPortPattern.matcher(tpData.tpName);
			// matches() needs the entire name to fit the pattern, not just a substring of it.
			isValidPort = portMatches.matches();
			logger.debug("isvalidPort: {}", isValidPort);
		}
		if (isValidPort) {
			logger.debug("Port {} rate {} - Protection port is Valid", tpData.tpName,rate);
			return true;
			}
		}
		return false;

	}

}
