package com.nokia.oms1350.npr.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OtuSignalType;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;
import java.util.List;
import org.springframework.http.HttpEntity;
import org.springframework.web.context.request.ServletWebRequest;

public interface NprPhysicalConnectionService {

	HttpEntity<String> alarmedPhysicalConn(ServletWebRequest arg0, String arg1, HttpSession arg2, HttpServletResponse arg3);

	NprResponse deimpliAndImplimentOTSLink(int arg0, String arg1);

	NprResponse deimpliAndImplimentOTSLink(Integer arg0, String arg1);

	NprResponse delete(PhysicalConn arg0, String arg1, JsonNode arg2);

	List<OtuSignalType> getSupportedContainerTypeByPort(int value);

	NprResponse uncorelateSRG(String arg0, Integer arg1, String arg2, String arg3);
}
