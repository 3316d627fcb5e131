/*
 * Static, stateless conversions between the web controller's data classes and the framework's
 * types. Inbound, a controller request becomes a CpbRestRequest, and its JSON-style criteria tree
 * is rebuilt as an And/Or/leaf expression tree. Outbound, framework managed objects become a
 * controller response with string attributes. OtnCpbResponseHandler uses the outbound path for
 * both query and config replies.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.cpb;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.webserver.controllers.cpb.data.OtnCpbControllerCriteria;
import com.belvevan.oms1350.wdm.webserver.controllers.cpb.data.OtnCpbControllerManagedObject;
import com.belvevan.oms1350.wdm.webserver.controllers.cpb.data.OtnCpbControllerRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.cpb.data.OtnCpbControllerResponse;
import com.nokia.oms1350.app.aurora.interfaces.AuroraAppMangedObject;
import com.nokia.oms1350.app.aurora.model.AuroraCriteria;
import com.nokia.oms1350.app.aurora.model.AuroraExpression;
import com.nokia.oms1350.app.aurora.model.AuroraExpressionAnd;
import com.nokia.oms1350.app.aurora.model.AuroraExpressionLeaf;
import com.nokia.oms1350.app.aurora.model.AuroraExpressionOr;
import com.nokia.oms1350.app.cpb.rest.CpbRestManagedObject;
import com.nokia.oms1350.app.cpb.rest.CpbRestRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OtnCpbTransformer
{
	/**
	 * Always reports "success" with an empty error message. When items is null, the managed-object
	 * list is never set on the response.
	 */
	public static OtnCpbControllerResponse transformToCpbControllerResponse (List<AuroraAppMangedObject> items)
	{
		OtnCpbControllerResponse rsp = new OtnCpbControllerResponse();
		rsp.setResponseStatus("success");
		rsp.setErrorMessage("");
		ArrayList<OtnCpbControllerManagedObject> list = new ArrayList<OtnCpbControllerManagedObject>();
		if (items != null)
		{
			for (AuroraAppMangedObject ao : items)
			{
				OtnCpbControllerManagedObject obj = new OtnCpbControllerManagedObject();
				obj.setClassname(ao.getClassname());
				// Overwritten on every iteration, so the response ends with the last item's
				// classname. The FDN likewise: items with FDNs X then Y leave Y, and a last item
				// with no FDN keeps the previous one.
				rsp.setClassname(ao.getClassname());
				if (ao.getFdn() != null)
				{
					obj.setFdn(ao.getFdn().getFDN());
					rsp.setFdn(obj.getFdn());
				}
				// Each control value is stored through toString; null values are skipped.
				Map<String, Object> properties = ao.getProperties().getControls();
		        for (Map.Entry<String, Object> entry : properties.entrySet()) {
		            if (entry.getValue() == null) continue;
		            String name = entry.getKey();
		            String value = entry.getValue().toString();
		            obj.addAttribute(name, value);
		        }
				list.add(obj);
			}
			rsp.setManagedObjects(list);
		}
		return rsp;
	}

	/**
	 * Copies classname, FDN and each attribute pair field by field, and converts the criteria. The
	 * list is attached before it is filled, so a null input list leaves an empty list on the
	 * request.
	 */
	public static CpbRestRequest transformToCpbRestRequest(OtnCpbControllerRequest req, WdmOperation wdmOperation)
	{		
		CpbRestRequest cpbRequest  = new CpbRestRequest();
		cpbRequest.setClassname(req.getClassname());
		cpbRequest.setFdn(req.getFdn());
		cpbRequest.setCriteria(OtnCpbTransformer.transformToAuroraCriteria(req.getCriteria()));
		
		ArrayList<CpbRestManagedObject> moList = new ArrayList<CpbRestManagedObject>();
		cpbRequest.setManagedObjects(moList);
		
	    List<OtnCpbControllerManagedObject> items= req.getManagedObjects();
	    if (items != null)
	    {
	    	 for (OtnCpbControllerManagedObject  mo  : items) {
	    		 CpbRestManagedObject  restManagedObject =new CpbRestManagedObject();
	    		 restManagedObject.setClassname(mo.getClassname());
	    		 restManagedObject.setFdn(mo.getFdn());
	    		 Map<String, String> map = mo.getAttrs();
	    		 for (Map.Entry<String, String> entry : map.entrySet()) {
	    		 restManagedObject.setAttribute(entry.getKey(), entry.getValue());
	    		 }
	    		 moList.add(restManagedObject);
	    	 }
	    }
		 
		return cpbRequest;	
	}
	
	/**
	 * Always returns a criteria object. The expression is set only when conversion yields one, so
	 * a null criteria or a null expression list leaves it unset.
	 */
	public static AuroraCriteria transformToAuroraCriteria(OtnCpbControllerCriteria jsonCriteria) {
    
		AuroraCriteria criteria = new AuroraCriteria();
    
		if (jsonCriteria != null) {
      
			AuroraExpression expression = transformToAuroraExpression(jsonCriteria.expression);
			if (expression != null) {
				criteria.setExpression(expression);
			}
		}
    
		return criteria;
	}

	/**
	 * The list's expressions are combined with and; an empty list returns an empty and, not null.
	 */
	public static AuroraExpression transformToAuroraExpression(List<OtnCpbControllerCriteria> jsonCriteria) {
    
		// A null list yields null, which transformToAuroraCriteria treats as no expression.
		if (jsonCriteria == null) return null;
    
		AuroraExpressionAnd ae = new AuroraExpressionAnd();
    
		for (OtnCpbControllerCriteria c : jsonCriteria) {
			ae.addExpression(transformToAuroraExpression(c));
		}
    
		return ae;
	}
  
	/**
	 * Operators are tested by a chain of independent ifs. "and" and "or" are matched
	 * case-insensitively and recurse into the child list. "in" is also case-insensitive, while the
	 * comparison symbols must match exactly. An unrecognised operator returns the bare
	 * AuroraExpression created first.
	 */
	public static AuroraExpression transformToAuroraExpression(OtnCpbControllerCriteria jsonCriteria) {
    
		AuroraExpression o = new AuroraExpression();
    
		if (jsonCriteria == null) return null;
		if (jsonCriteria.operator.equalsIgnoreCase("and"))
		{
			AuroraExpressionAnd andExpression = new AuroraExpressionAnd();
			for (OtnCpbControllerCriteria c : jsonCriteria.expression) 
			{
				AuroraExpression ae = transformToAuroraExpression(c);
				andExpression.addExpression(ae);
			}
      
			o = andExpression;
		}
		if (jsonCriteria.operator.equalsIgnoreCase("or"))
		{
			AuroraExpressionOr orExpression = new AuroraExpressionOr();
			for (OtnCpbControllerCriteria c : jsonCriteria.expression)
			{
				AuroraExpression ae = transformToAuroraExpression(c);
				orExpression.addExpression(ae);
			}
      
			o = orExpression;
		}
    
    
		String name = jsonCriteria.getName();
		// Missing name or value default to empty strings before they reach the leaf factories.
		if (name == null) name = "";
		String value  = jsonCriteria.getValue();
		if (value == null) value  = "";
    
		if (jsonCriteria.operator.equals("!=")) o = AuroraExpressionLeaf.ne(name, value);
		if (jsonCriteria.operator.equals("<")) o = AuroraExpressionLeaf.lt(name, value);
		if (jsonCriteria.operator.equals(">")) o = AuroraExpressionLeaf.gt(name, value);
		if (jsonCriteria.operator.equals("<=")) o = AuroraExpressionLeaf.le(name, value);
		if (jsonCriteria.operator.equals(">=")) o = AuroraExpressionLeaf.ge(name, value);
    
		if (jsonCriteria.operator.equalsIgnoreCase("in"))
		{
			// Splits on commas without trimming: "a,b,c" gives [a, b, c], while "a, b" keeps " b"
			// with its leading space.
			String[] values = value.split(",");
			ArrayList<String> arr = new ArrayList<String>();
			for (int i = 0; i < values.length; i++) {
				arr.add(values[i]);
			}
			o = AuroraExpressionLeaf.in(name, arr);
		}
    
    // Equality is tested last but still exclusive, because no other branch accepts "==".
    if (jsonCriteria.operator.equals("==")) o = AuroraExpressionLeaf.eq(name, value);
    
    return o;
  }
	
}
