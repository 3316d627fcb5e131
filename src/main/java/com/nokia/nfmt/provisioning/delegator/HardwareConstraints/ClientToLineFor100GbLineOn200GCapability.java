/*
 * Checks that a client port on an Ethernet or optical service is one of the ports allowed for the
 * signal type of its line port. A HardwarePortInfoMapper built from the card name supplies two
 * maps: one from client name regex to line number, and one from port format key to allowed port
 * suffixes. The line TP name comes from replacing group 4 of the client PTP name with the line
 * number. Its signal type is read through the DAO and then used to look up the allowed suffixes.
 * When any lookup finds nothing, the port is accepted.
 */
package com.nokia.nfmt.provisioning.delegator.HardwareConstraints;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.dao.tp.jdbc.OtnTpJdbcDaoImpl;
import com.nokia.nfmt.provisioning.delegator.naming.HardwarePortInfoMapper;
import com.nokia.nfmt.provisioning.delegator.naming.HardwarePortNameFormatInfo;
import com.nokia.oms.cmd.exception.ValidationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/*
 * In case of 100G client over 200G line interface, Client port are not statically mapped to Line
 * port; the valid client ports are looked up by the line signal type.
 */
@Component("ClientToLineFor100GbLineOn200GCapability")
public class ClientToLineFor100GbLineOn200GCapability implements
    HardwareConstraintValidator {
  @Autowired
  private OtnTpJdbcDaoImpl tpJdbcImpl;
  @Autowired
  @Qualifier("constraintRules")
  private Properties constraintRules;
  private final Logger logger = LoggerFactory
      .getLogger(ClientToLineFor100GbLineOn200GCapability.class.getName());

  @Override
  public void validate(Provisionable p, TPData tpData) {
    logger.debug("Entered validate ");
    // Other service rate types are never checked here.
    if (p.isEthernetServiceRate() || p.isOpticalServiceRateType()) {

      ArrayList<String> validPorts = new ArrayList<String>();
      // When the port is invalid, the helper fills validPorts with one candidate name per allowed
      // suffix, for the error text.
      if (!isClientPortValidForLineSignalType(tpData, validPorts)) {
        String error = "The entered port " + tpData.getTpName() + " on Node "
            + tpData.neName + " is invalid. The valid port(s) is/are \n"
            + validPorts;
        logger.error(error);
        throw new ValidationException(
            "I18N_CONSTRAINT_VALIDATION_FAILED:" + error);
      }
    }
    logger.debug("validation done");
  }

  private boolean isClientPortValidForLineSignalType(TPData tpData,
      ArrayList<String> validPortS) {
    logger.debug("isClientPortValidForLineSignalType entered");

    // The rules are assigned to a static field before the mapper is built. Being static, they are
    // shared by every mapper instance.
    HardwarePortInfoMapper.constraintRules = constraintRules;
    HardwarePortInfoMapper portInfoMapper = new HardwarePortInfoMapper(
        tpData.getCardName());
    // A tpType of 0 uses the TP's own name. Any other value uses its PTP name.
    String clientPtpName = tpData.tpType == 0 ? tpData.getTpName()
        : tpData.getPtpName();
    Map<String, String> clientToLineMap = portInfoMapper.getClientLineMap();

    String lineTpName = "";
    String lineNum = "";
    String clientFormat = "";

    // The first entry whose regex matches the client PTP name decides the line number. Later
    // entries are ignored.
    for (Map.Entry<String, String> entry : clientToLineMap.entrySet()) {

      String clientRegEx = entry.getKey();
      if (!clientPtpName.matches(clientRegEx)) {
        continue;
      }
      lineNum = entry.getValue();
      clientFormat = clientRegEx;
      logger.debug("clientFormat {} clientPtpName {}", clientFormat,
          clientPtpName);

      Pattern cp = Pattern.compile(clientRegEx);

      Matcher m = cp.matcher(clientPtpName);

      if (m.matches()) {
        // Replaces the first occurrence of group 4's text with the line number. The pattern must
        // define at least four groups, or group(4) throws. For example, if group 4 captured "C3"
        // and lineNum is "L1", "X-1-2-C3" becomes "X-1-2-L1".
        lineTpName = clientPtpName.replaceFirst(m.group(4), lineNum);
      }
      logger.debug("lineTpName {}", lineTpName);
      break;
    }

    // A blank line TP name means no client regex matched, so the method falls through to accept
    // the port.
    if (StringUtils.isNotBlank(lineTpName)) {
      logger.debug("tpData.getNeId(){}", tpData.getNeId());
      String lineSignalType = getTpJdbcImpl()
          .getLineSignalTypeByPTPNameAndNeId(lineTpName, tpData.getNeId());
      String portInfo = getPortFormatInfoByLineSignalType(portInfoMapper,
          tpData.getNeSoftwareVersion(), lineNum, lineSignalType);

      if (StringUtils.isNotBlank(portInfo)) {

        boolean valid = false;
        String clientTpName = tpData.getTpName();
        // Allowed suffixes come pipe-separated: "C1|C2" gives ["C1", "C2"].
        String[] valueList = portInfo.split("\\|");

        Pattern cp = Pattern.compile(clientFormat);

        Matcher m = cp.matcher(clientTpName);
        // Re-matches the full TP name with the chosen pattern; if that fails, the PTP name (which
        // matched above) supplies group 4 below.
        if (!m.matches()) {
          m = cp.matcher(clientPtpName);
          // The PTP name already matched this pattern above, so group 4 is available for the
          // candidate names.
          m.matches();
        }

        for (String portSuffix : valueList) {

          // Suffixes are tried in order. Names built for suffixes before a match are still added,
          // but the caller uses them only when no suffix matched.
          if (clientTpName.endsWith(portSuffix)) {
            logger.debug("Client port{} matched with {}", clientTpName,
                portSuffix);
            valid = true;
            break;
          }

          // Builds a candidate port name by putting the suffix in place of group 4's text in the
          // full TP name.
          String validPortName = clientTpName.replaceFirst(m.group(4), portSuffix);
          validPortS.add(validPortName);
        }

        return valid;
      }
    }
    // Reached when no client regex or no suffix list applies, so the port is accepted.
    return true;
  }

  /**
   * Builds a lookup key from the NE software version, line number and signal type. Each port
   * format map key is used as a regex against that key. The values of all matching entries are
   * joined with no separator, and the result is empty when none match.
   */
  public String getPortFormatInfoByLineSignalType(
      HardwarePortInfoMapper portInfoMapper, String version, String lineNum,
      String lineSignalType) {
    logger.debug(
        "getPortFormatInfoByLineSignalType entered with line signal type {}",
        lineSignalType);
    HashMap<String, String> portFormatMap = portInfoMapper.getPortFormatMap();
    HardwarePortNameFormatInfo portFormatInfo = new HardwarePortNameFormatInfo();
    portFormatInfo.setVersion(version);
    portFormatInfo.setLineNum(lineNum);
    portFormatInfo.setSignalType(lineSignalType);
    String key = portInfoMapper.constructKey(portFormatInfo);
    logger.debug("KEY is {}", key);
    String output = portFormatMap.entrySet().stream()
        .filter(entry -> key.matches(entry.getKey()))
        .map(entry -> entry.getValue()).collect(Collectors.joining());
    logger.debug("Leaving getPortFormatInfoByLineSignalType with  {}", output);
    return output;
  }

  /**
   * isClientPortValidForLineSignalType reads the DAO through this getter, so a DAO set through the
   * setter below is the one used.
   */
  public OtnTpJdbcDaoImpl getTpJdbcImpl() {
    return tpJdbcImpl;
  }

  public void setTpJdbcImpl(OtnTpJdbcDaoImpl tpJdbcImpl) {
    this.tpJdbcImpl = tpJdbcImpl;
  }

}
