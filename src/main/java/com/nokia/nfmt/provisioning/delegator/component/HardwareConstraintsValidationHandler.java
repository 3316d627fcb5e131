/*
 * Runs pack-specific hardware validators over the end points of a provisioning request. The
 * injected properties map an upper-cased card name to a pipe-separated list of validator type
 * names. Each of those names is turned into a validator by the factory bean
 * hardwareConstraintsFactory. OPSB-protected non-trail requests are validated once, on their four
 * working and protection end points. Other requests are validated point by point, for every entry
 * in the TP list that has a card name.
 */
package com.nokia.nfmt.provisioning.delegator.component;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.provisioning.delegator.HardwareConstraints.HardwareConstraintValidator;
import com.nokia.nfmt.provisioning.delegator.HardwareConstraints.HardwareConstraintValidatorFactory;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms.cmd.exception.ValidationException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

public class HardwareConstraintsValidationHandler extends AbstractRequestValidator {

	private final Logger logger = LoggerFactory.getLogger(HardwareConstraintsValidationHandler.class);
	/**
	 * Keys are upper-case card names and values are validator names separated by |; the field is
	 * set through setConstraintValidator.
	 */
	private Properties constraintValidator;

    @Override
    public boolean validateRequest(ProvisioningRequestResponse requestResponse) throws ValidationException {
    	logger.debug (":Entering HardwareConstraintsValidationHandler::validateRequest");
    	try{
	    	Provisionable p =requestResponse.getProvisionableRequest();
			String[] validators_ext = new String[0];
			TPData tpData =null;
			List<TPData> endTpList = p.getTpDataList();        	
			HashMap<String, TPData> map = new HashMap<String, TPData>();
		    // Only the OPSB branch reads this map, and HashMap iteration means the four ends are
		    // not validated in a fixed A1, Z1, A2, Z2 order.
		    map.put("A1", p.getTP_Fromwk());
		    map.put("Z1", p.getTP_Fromprot());
		    map.put("A2", p.getTP_Towk());
		    map.put("Z2", p.getTP_Toprot());
        	logger.debug("EndTPs are : {}",map);
			// The OPSB branch sits inside this loop, so it runs only when the TP list has at least
			// one entry.
			for (Iterator<TPData> i = endTpList.iterator(); i.hasNext();) {
				tpData = i.next();
				HardwareConstraintValidatorFactory validatorFactory = (HardwareConstraintValidatorFactory)OTNSpringWrapper
						.getBean("hardwareConstraintsFactory");
				/* if the service is OPSB protected and end A1,Z1,A2,Z2 has OPSB tp,
				 * then loop through all 4 end tp to validate*/
				if(p.isOPSBProtected() && !p.isTrail())
				{
					logger.debug("HardwareConstraintsValidationHandler validators for OPSB Protection Panel");
					for (Map.Entry<String, TPData> EndTps : map.entrySet()) {
						String key = EndTps.getKey();
						TPData value = map.get(key);
						logger.debug(" Validation For Key : {}",key);
						if(value != null){
							validators_ext = getConstraintValidatorByPack(value.getCardName());
						}
						
						if (value != null && validators_ext.length > 0) {
							for (String validators : validators_ext) {
								HardwareConstraintValidator hwConstraint = validatorFactory
										.getValidator(validators);
								hwConstraint.validate(p,value);

							}
						}//validators_ext
					}//for loop of map
					// Leaves the loop after one pass, since the four ends do not depend on which
					// list entry was current.
					break;
				}/* otherwise validate each end TP that has a card name,
				 * skipping the null ones*/
					 else if(tpData != null && tpData.getCardName()!= null && tpData.getCardName().trim().length() > 0){
					logger.debug("::packname is : {}",tpData.getCardName());
					String[] validators = getConstraintValidatorByPack(tpData.getCardName());
					
					if(logger.isDebugEnabled()) {
						logger.debug("HardwareConstraintsValidationHandler validators, other than OPSB: {}",Arrays.toString(validators));
					}
	
					if (validators.length > 0) {
						for (String validator : validators) {
							HardwareConstraintValidator hwConstraint = validatorFactory
									.getValidator(validator);
							hwConstraint.validate(p,tpData);
						}
					}
			}//else if for other packs(non OPSB protection validators)
			}
       } catch ( ValidationException ve )
       {
           // ValidationException is rethrown as is; any other exception is logged and wrapped with
           // the I18N_CONSTRAINT_VALIDATION_FAILED: prefix followed by its message.
           throw ve;
       } catch ( Exception e )
       {
           logger.error("Exception: {}", e);
           throw new ValidationException("I18N_CONSTRAINT_VALIDATION_FAILED:" + e.getMessage());
       }
    	logger.debug("HardwareConstraintsValidationHandler completed");
        return true;
   
    }

	/**
	 * Example: a property PACKX=V1|V2 gives [V1, V2] for the pack name packx; a null or empty
	 * name, or a missing property, gives an empty array.
	 */
	private String[] getConstraintValidatorByPack(String packName) {

		String[] validator = new String[0];
		if (!(ObjectUtils.isEmpty(packName))) {
			logger.debug("HardwareConstraintsValidationHandler : constvalid.getproperty {}", constraintValidator.getProperty(packName.toUpperCase()));
			String Constvalstr = constraintValidator.getProperty(packName.toUpperCase());
			if(Constvalstr != null){
				String[] constValidator = Constvalstr.split("\\|");

				if (!(ObjectUtils.isEmpty(constValidator))) {
					validator = constValidator;
				}
			}

		}
		if(logger.isDebugEnabled()){
			logger.debug("ConstraintValidator for  {} : {}",packName, Arrays.toString(validator));
			}
		return validator;
	}
	
	/**
	 * Returns the same properties object set by setConstraintValidator.
	 */
	public Properties getConstraintValiator() {
		return constraintValidator;
	}

	public void setConstraintValidator(
			Properties constraintValidator) {
		this.constraintValidator = constraintValidator;
	}
}
