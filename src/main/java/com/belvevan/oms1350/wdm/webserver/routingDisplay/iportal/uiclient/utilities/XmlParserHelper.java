package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds the request fragments the data handlers send and turns the elements of the server's
 * responses into ListResponse objects.
 * <p>
 * An element id is {@code <MEId type="t"><KA id="k">value</KA>...</MEId>}; a list attribute
 * request is {@code <LA><AI>listId</AI><PA>attrId</PA>...</LA>}. In a response, each child element
 * of a list content update (LCU) is one row, and each child element of a row is one attribute,
 * named by its "id" attribute (or by its tag when it has none) and valued by its text.
 */
public class XmlParserHelper {

	/**
	 * Ids and values pair by index. An id without a value gets an empty KA, and values beyond the
	 * ids are ignored. For example, type "NE", ids {"name"} and values {"n1"} give <MEId
	 * type="NE"><KA id="name">n1</KA></MEId>.
	 */
	public static String buildElementId(String type, String[] keyAttrIds, String[] keyAttrValues) {
		StringBuilder buf = new StringBuilder();
		buf.append("<MEId type=\"").append(escape(type)).append("\">");
		for (int i = 0; i < keyAttrIds.length; i++) {
			buf.append("<KA id=\"").append(escape(keyAttrIds[i])).append("\">");
			buf.append(escape(i < keyAttrValues.length ? keyAttrValues[i] : null)).append("</KA>");
		}
		buf.append("</MEId>");
		return buf.toString();
	}

	/**
	 * Every attribute id is escaped. An empty array gives just the AI element.
	 */
	public static String getListAttrReq(String listAttrId, String[] primitiveAttrIds) {
		StringBuilder buf = new StringBuilder();
		buf.append("<LA><AI>").append(escape(listAttrId)).append("</AI>");
		for (String attrId : primitiveAttrIds) {
			buf.append("<PA>").append(escape(attrId)).append("</PA>");
		}
		buf.append("</LA>");
		return buf.toString();
	}

	/**
	 * The trimmed text of the element; null for a null element.
	 */
	public static String getElementValue(Element element) {
		// getTextContent joins the text of all descendants, so the text of nested elements is
		// included.
		return element == null ? null : element.getTextContent().trim();
	}

	/**
	 * One update per row of the list content update; the update type is the LCU's "type"
	 * attribute, full when it has none. A null element gives an empty response.
	 */
	public static ListResponse getListResponse(Element lcu) {
		ListResponse response = new ListResponse();
		if (lcu == null) {
			return response;
		}
		// getAttribute returns an empty string for a missing attribute, hence the length check.
		if (lcu.getAttribute("type").length() > 0) {
			response.setUpdateType(lcu.getAttribute("type"));
		}
		NodeList rows = lcu.getChildNodes();
		for (int i = 0; i < rows.getLength(); i++) {
			// Whitespace text and comments between rows are skipped, because only element children
			// count.
			if (rows.item(i).getNodeType() == Node.ELEMENT_NODE) {
				response.createListUpdate(getAttributes((Element) rows.item(i)));
			}
		}
		return response;
	}

	/**
	 * A response holding one update made of the element's attributes.
	 */
	public static ListResponse getElementResponse(Element element) {
		ListResponse response = new ListResponse();
		response.createListUpdate(getAttributes(element));
		return response;
	}

	private static Map<String, String> getAttributes(Element row) {
		Map<String, String> data = new HashMap<String, String>();
		NodeList attrs = row.getChildNodes();
		for (int i = 0; i < attrs.getLength(); i++) {
			if (attrs.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element attr = (Element) attrs.item(i);
				// When a name repeats, the last value is kept.
				String name = attr.getAttribute("id").length() > 0 ? attr.getAttribute("id") : attr.getTagName();
				data.put(name, getElementValue(attr));
			}
		}
		return data;
	}

	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		// & is replaced first so that the entities added afterwards are not escaped again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
