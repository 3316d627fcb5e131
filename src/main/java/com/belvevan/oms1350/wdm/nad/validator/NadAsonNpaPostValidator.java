/*
 * Decides whether a posted NAD operation on an ASON NPA is allowed for the user's NAD context.
 * validatePost unwraps the request input and resolves it to an NPA id or NPA object, from a
 * numeric string, a JSON body, a TE link, a link id or a plain integer id. populateObjects does
 * the string parsing, and isOperationAllowed loads the NPA when only its id is known before asking
 * nadMgmt to judge it. The NAD context and its set flag are read from NADContextHolder, so they
 * must be in place before validatePost runs.
 */
package com.belvevan.oms1350.wdm.nad.validator;

import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Npa;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.TeLink;

import jakarta.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("nadAsonNpaPostValidator")
public class NadAsonNpaPostValidator implements NadPostProcessor {
    static final Logger log = LoggerFactory.getLogger(NadAsonNpaPostValidator.class);
    @Autowired
    private NprMapperService nprMapperService;

    @Autowired
    @Qualifier("otnNadMgmt")
    private NADMgmt nadMgmt;

    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    /**
     * Returns the input unchanged, so validatePost receives the raw request data and does all
     * unpacking itself.
     */
    @Override
    public Object extractData(Object input) {
        return input;
    }

    @Override
    public boolean validatePost(Object inputData, Object additionalInfo) {
        boolean isOperAllowed = false;
        log.debug("NadAsonNpaPostValidator entered");
        Ason_Npa npa = null;
        String[] addInfo = null;
        Integer npaId = null;
        Object object = null;
        if (additionalInfo != null) {
            // additionalInfo must be a String array with at least two elements, because index 1
            // selects the operation kind (OPERATEONNPA, OPERATEONLINK or OPERATEONTELINK).
            addInfo = (String[]) additionalInfo;
            log.debug("AdditionalInfo --> {} - {}",  addInfo[0], addInfo[1]);
        }
        Object input = inputData;
        // For an Object array, the last element that is not an HttpSession becomes the input; for
        // example, [session, "12"] yields "12".
        if (inputData instanceof Object[]) {
            log.debug("Input is still an object Array!");
            for (Object data : (Object[]) inputData) {
                if (data instanceof HttpSession) {
                    log.debug("HttpSession object.. skip");
                } else
                    input = data;

            }
        }
        if (input instanceof String) {
            log.debug("Input is a string {}", input);
            // A comma-separated string without "Tag" under OPERATEONNPA is treated as several ids.
            // For "3,7", id 3 is checked and then id 7, and false is returned as soon as one is
            // refused.
            if (addInfo != null && "OPERATEONNPA".equals(addInfo[1])
                    && ((String) input).contains(",") && !((String) input).contains("Tag")) {
                log.debug("multiple NPAs selected");
                String[] npaIds = ((String) input).split(",");
                for (String id : npaIds) {
                    Object ob = populateObjects(id, addInfo);
                    // npa and npaId are still null here, so the outcome for each id rests only on
                    // ob.
                    isOperAllowed = isOperationAllowed(npa, npaId, id, addInfo, ob);
                    if (!isOperAllowed)
                        return isOperAllowed;
                }
                return isOperAllowed;
            } else {

                object = populateObjects((String) input, addInfo);
            }
        } else if (input instanceof Integer) {
            // Under OPERATEONLINK the integer is a LinkAson id, and the NPA id comes from that
            // link. If no link is found, npaId stays null and the check returns false.
            if (addInfo != null && "OPERATEONLINK".equals(addInfo[1])) {
                LinkAson linkAson = otnAsonGenericService.get(LinkAson.class, (Integer) input);
                if (linkAson != null) {
                    npaId = linkAson.getNpaId();
                }
                log.debug("NpaID from LinkAson = {}", npaId);
            }
            else {
                npaId = (Integer) input;
                log.debug("Npa id in validatePost is {}", npaId);
            }
        }

        // For integer input, object is null and npaId decides; for a single string, object carries
        // the resolved id or NPA.
        isOperAllowed = isOperationAllowed(npa, npaId, input, addInfo, object);
        log.debug("Returning from NadAsonNpaPostValidator validatePost with operationAllowed = {}", isOperAllowed);
        return isOperAllowed;
    }

    private Object populateObjects(String input, String[] addInfo) {
        JsonNode orderNode = getJsonNode(input);
        Integer npaId = null;
        Ason_Npa npa = null;
        log.debug("Ordernode --> {}", orderNode);

        // A numeric string such as "42" becomes npaId 42, and the parsed JSON is not used.
        if (StringUtils.isNumeric(input)) {
            log.debug("Input is a numeric.. {}", input);
            npaId = Integer.parseInt(input);
            log.debug("npaId is {}", npaId);
        } else if (addInfo != null && "OPERATEONTELINK".equals(addInfo[1])) {
            TeLink teLink = (TeLink) nprMapperService.getAsonTeLinkFromJSon("", null, orderNode);
            npaId = teLink.getNpaId();
            log.debug("NpaID from TeLink = {}", npaId);
        } else {
            npa = nprMapperService.getAson_NpaFromJSon(orderNode);
        }
        log.debug("populateObjects :: returning with NPA as {} and NPA-ID as {}", npa, npaId);
        // Returns the Integer id when one was found, otherwise the Ason_Npa, which may be null.
        return (null != npaId) ? npaId : npa;
    }

    private boolean isOperationAllowed(Ason_Npa npa, Integer npaId, Object input, String[] addInfo, Object obj) {
        boolean isOperAllowed = false;
        // A resolved obj overrides the npa or npaId passed in.
        if (obj instanceof Integer) {
            npaId = (Integer) obj;
        } else if (obj instanceof Ason_Npa) {
            npa = (Ason_Npa) obj;
        }

        if (npa == null && npaId != null) {
            log.debug("Extract NPA from npaID {}", npaId);
            npa = otnAsonGenericService.get(Ason_Npa.class, npaId);
        }

        log.debug("Npa Object ----> {}", npa);

        String userNadContext = NADContextHolder.getNadContext();
        log.debug("Nad Context ----> {}", userNadContext);

        // The check runs only when input and npa are non-null and either the context is non-null
        // with the flag unset, or the flag is FALSE. A TRUE flag always gives false.
        if (input != null && ((userNadContext != null && NADContextHolder.getHasBeenSet() == null) ||
                (NADContextHolder.getHasBeenSet() == Boolean.FALSE)) && npa != null) {
            log.debug("isOperationAllowed :: condition met");
            isOperAllowed = nadMgmt.isNpaOperationValidForGivenNAD(npa, userNadContext, addInfo);
        }
        log.debug("isOperationAllowed :: returning with - {}", isOperAllowed);
        return isOperAllowed;
    }

    /**
     * Returns null for text that is not valid JSON, so numeric input still works.
     */
    private JsonNode getJsonNode(String form) {
        JsonNode orderNode = null;
        try {
            orderNode = new ObjectMapper().readTree(form);

        } catch (Exception e) {
            orderNode = null;
            log.debug("", e);
        }
        return orderNode;
    }


}
