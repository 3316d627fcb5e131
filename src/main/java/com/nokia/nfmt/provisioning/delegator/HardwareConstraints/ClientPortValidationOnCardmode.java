/*
 * Rejects 100GbE DSR services, and ODU4 services whose end TP names contain no "-CH", when an end
 * TP name does not fit the pattern its card mode allows. The rule table is turned into a map keyed
 * by card mode and rate, and each end is checked separately. An end whose card mode and rate have
 * no entry is not checked. Messages for the A and Z ends are joined, and a ValidationException is
 * thrown if either is set. Connection rates outside both branches pass unchecked.
 */
package com.nokia.nfmt.provisioning.delegator.HardwareConstraints;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.nokia.oms.cmd.exception.ValidationException;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("ClientPortValidationOnCardmode")
public class ClientPortValidationOnCardmode implements
                HardwareConstraintValidator {

        private final Logger logger = LoggerFactory.getLogger(ClientPortValidationOnCardmode.class.getName());

        /**
         * Matches a whole name such as "D5X500-1-5-C2": two digit groups and then a client number
         * from C1 to C3.
         */
        private static final String c1c3 = "(D5X500)-(\\p{Digit}+)-(\\p{Digit}+)-C[1-3]";
        /**
         * Matches a whole name such as "OTUODU4-1-5-C4-1", whose client number is C4 or C5 and
         * which ends in "-1".
         */
        private static final String c4c5 = "(OTUODU4)-(\\p{Digit}+)-(\\p{Digit}+)-C[4-5]-1";

        /**
         * Each row holds a card mode, a rate string and a name regex. A card mode may appear under
         * two rates with different patterns, so both parts form the key.
         */
        private static final String[][] ClientCardModeValidationList = { {
                "3x100GBE_2xOTU4", "100GbE", c1c3 }, {
                "3x100GBE_2xOTU4", "ODU4", c4c5 }, {
                "3x100GBE_BJFEC_2xOTU4", "100GbE", c1c3 }, {
                "3x100GBE_BJFEC_2xOTU4", "ODU4", c4c5 }, {
                "3x100GBE_2x100GBE_BJFEC", "ODU4", c1c3 } };

        @Override
        public void validate(Provisionable p, TPData tpData) {
                // The map is rebuilt on every call and sized to the row count. No two rows share a
                // mode and rate pair, so none overwrites another.
                HashMap<String, String> map = new HashMap<>(
                                ClientCardModeValidationList.length);

                for (String[] entry : ClientCardModeValidationList) {
                        map.put(entry[0] + "|" + entry[1], entry[2]);
                }

                // An empty string means that end passed. The combined check at the end relies on
                // both being empty when there is no error.
                String aerror = "";
                String zerror = "";

                // Compares enum names with String.valueOf of the rates, ignoring case.
                // String.valueOf turns a null rate into "null", so this test does not throw on
                // null.
                if (Wdm_LayerRate.Wdm_LayerRate_DSR.toString().equalsIgnoreCase(
                                String.valueOf(p.getConnectionrate()))
                                && Wdm_SignalType.Wdm_SignalType_100GbE.toString()
                                .equalsIgnoreCase(String.valueOf(p.getServicerate()))) {

                        // The key uses the service rate's transmission parameter value. For
                        // example, "3x100GBE_2xOTU4|100GbE" selects the c1c3 pattern. HashMap
                        // lookup is case-sensitive, so a different case finds no rule and skips
                        // the check.
                        if (map.get(p.getTP_A1().getCardMode() + "|"
                                        + p.getServicerate().toTransmissionParameterValue()) != null) {
                                Matcher matcherA1 = Pattern
                                                .compile(
                                                                map.get(p.getTP_A1().getCardMode() + "|"
                                                                                + p.getServicerate().toTransmissionParameterValue()))
                                                .matcher(p.getTP_A1().tpName);
                                // matches() needs the entire TP name to fit, so a name with extra
                                // text after the client part fails.
                                boolean matchesA1 = matcherA1.matches();
                                if (!matchesA1) {
                                        aerror = "Card Mode " + p.getTP_A1().getCardMode()
                                                        + " doesn't support 100GbE service provisioning for the input TP "
                                                        + p.getTP_A1().tpName + " on Node " + p.getTP_A1().neName;
                                }
                        }

                        if (map.get(p.getTP_Z1().getCardMode() + "|"
                                        + p.getServicerate().toTransmissionParameterValue()) != null) {
                                Matcher matcherZ1 = Pattern
                                                .compile(
                                                                map.get(p.getTP_Z1().getCardMode() + "|"
                                                                                + p.getServicerate().toTransmissionParameterValue()))
                                                .matcher(p.getTP_Z1().tpName);
                                boolean matchesZ1 = matcherZ1.matches();
                                if (!matchesZ1) {
                                        zerror = "Card Mode " + p.getTP_Z1().getCardMode()
                                                        + " doesn't support 100GbE service provisioning for the input TP "
                                                        + p.getTP_Z1().tpName + " on Node " + p.getTP_Z1().neName;
                                }
                        }

                        // Trace: with no errors the string is " " and nothing is thrown. With only
                        // an A error it is "msg " and the call throws.
                        String error = aerror + " " + zerror;
                        if (!error.equalsIgnoreCase(" ")) {
                                throw new ValidationException(
                                                "I18N_CONSTRAINT_VALIDATION_FAILED:" + error);
                        }

                } else if (Wdm_LayerRate.Wdm_LayerRate_ODU4.toString()
                                .equalsIgnoreCase(String.valueOf(p.getConnectionrate()))
                                && p.getTP_A1().tpName.indexOf("-CH") == -1
                                && p.getTP_Z1().tpName.indexOf("-CH") == -1) {

                        // Reached only for ODU4 when neither end TP name contains "-CH". The rate
                        // part of the key is the internal layer rate in upper case, so "ODU4" rows
                        // apply. For example, "3x100GBE_2x100GBE_BJFEC|ODU4" selects c1c3.
                        if (map.get(p.getTP_A1().getCardMode() + "|"
                                        + p.getConnectionrate().toInternalLayerRate().toUpperCase()) != null) {
                                Matcher matcherA1 = Pattern
                                                .compile(
                                                                map.get(p.getTP_A1().getCardMode()
                                                                                + "|"
                                                                                + p.getConnectionrate()
                                                                                        .toInternalLayerRate().toUpperCase()))
                                                .matcher(p.getTP_A1().tpName);
                                boolean matchesA1 = matcherA1.matches();
                                if (!matchesA1) {
                                        aerror = "Card Mode "
                                                        + p.getTP_A1().getCardMode()
                                                        + " doesn't support ODU4 service provisioning for the input TP "
                                                        + p.getTP_A1().tpName + " on Node " + p.getTP_A1().neName;
                                }
                        }

                        // Same lookup for the Z end. It runs whether or not the A end failed, so
                        // both problems can be reported together.
                        if (map.get(p.getTP_Z1().getCardMode() + "|"
                                        + p.getConnectionrate().toInternalLayerRate().toUpperCase()) != null) {
                                Matcher matcherZ1 = Pattern
                                                .compile(
                                                                map.get(p.getTP_Z1().getCardMode()
                                                                                + "|"
                                                                                + p.getConnectionrate()
                                                                                        .toInternalLayerRate().toUpperCase()))
                                                .matcher(p.getTP_Z1().tpName);
                                boolean matchesZ1 = matcherZ1.matches();
                                if (!matchesZ1) {
                                        zerror = "Card Mode "
                                                        + p.getTP_Z1().getCardMode()
                                                        + " doesn't support ODU4 service provisioning for the input TP "
                                                        + p.getTP_Z1().tpName + " on Node " + p.getTP_Z1().neName;
                                }
                        }

                        // Same rule as the 100GbE branch: the exception is thrown only when at
                        // least one end produced a message.
                        String error = aerror + " " + zerror;
                        if (!error.equalsIgnoreCase(" ")) {
                                throw new ValidationException(
                                                "I18N_CONSTRAINT_VALIDATION_FAILED:" + error);
                        }

                }

        }

}
