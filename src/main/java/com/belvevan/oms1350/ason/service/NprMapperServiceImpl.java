package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nokia.oms1350.otn.ason.nml.entities.ASAProfile;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Npa;
import com.nokia.oms1350.otn.ason.nml.entities.ColorProfile;
import com.nokia.oms1350.otn.ason.nml.entities.ControlPlaneDomain;
import com.nokia.oms1350.otn.ason.nml.entities.EthPhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import com.nokia.oms1350.otn.ason.nml.entities.TeLink;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;
import com.nokia.oms1350.otn.ason.nml.entities.enums.GmplsOspfAdjacency;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Maps the JSON forms of the ASON pages to the ASON entities. A form is a flat JSON object whose
 * field names carry the prefix of the object they describe ("asonLink_guiLabel"); an object with an
 * id is read through the generic service and the form's fields are laid over it, one without an id
 * is new. List fields ("srg_", "inniLinks_") hold the ids or the GUI labels of existing objects.
 */
@Service("nprMapperService")
public class NprMapperServiceImpl implements NprMapperService {

	private static final Logger LOG = LoggerFactory.getLogger(NprMapperServiceImpl.class);

	private static final String ENTITY_PACKAGE = "com.nokia.oms1350.otn.ason.nml.entities.";
	private static final String GUI_LABEL = "guiLabel";

	/**
	 * Unknown form fields are ignored, a single value is accepted where a list is expected,
	 * "guilabel" fills guiLabel, and fields are set directly, even private ones without setters.
	 */
	private static final ObjectMapper MAPPER = JsonMapper.builder()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
			.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
			.visibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY).build();

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;

	@Override
	public List<LinkAson> createAsonLinkListFromJsonObject(JsonNode orderNode, String prefix) {
		return existingObjects(LinkAson.class, orderNode, prefix);
	}

	@Override
	public ColorProfile createColorProfileFromJsonObject(JsonNode orderNode, String prefix) {
		List<ColorProfile> profiles = existingObjects(ColorProfile.class, orderNode, prefix);
		// Only the first profile found is kept; no match gives null.
		return profiles.isEmpty() ? null : profiles.get(0);
	}

	@Override
	public ASAProfile getASAProfileFromJSon(Integer asapId, JsonNode orderNode) {
		return map(ASAProfile.class, asapId, orderNode, "");
	}

	@Override
	public ASAProfile getAsapProfileFromJSon(String prefix, Integer asapId, JsonNode orderNode) {
		return map(ASAProfile.class, asapId, orderNode, prefix);
	}

	@Override
	public LinkAson getAsonLinkAsonFromJSon(String prefix, Integer linkAsonId, JsonNode orderNode) {
		return map(LinkAson.class, linkAsonId, orderNode, prefix);
	}

	/** A negative id stands for a new TE link. */
	@Override
	public Object getAsonTeLinkFromJSon(String prefix, Integer teLinkId, JsonNode orderNode) {
		// A null or negative id skips the lookup and builds a new TE link from the form alone.
		return map(TeLink.class, teLinkId == null || teLinkId < 0 ? null : teLinkId, orderNode, prefix);
	}

	@Override
	public Ason_Npa getAson_NpaFromJSon(JsonNode orderNode) {
		return map(Ason_Npa.class, null, orderNode, "");
	}

	@Override
	public Ason_Npa getAson_NpaFromJSon(Integer npaId, JsonNode orderNode) {
		return map(Ason_Npa.class, npaId, orderNode, "");
	}

	@Override
	public Object getControlPlaneGmreDetailsFromJSon(Integer ctrPlaneId, JsonNode orderNode) {
		return map(ControlPlaneDomain.class, ctrPlaneId, orderNode, "");
	}

	@Override
	public Object getEthPhysicalConnFromJSon(Integer connectId, JsonNode orderNode) {
		return map(EthPhysicalConn.class, connectId, orderNode, "");
	}

	@Override
	public GmplsOspfAdjacency getGmplsOspfAdjacencyFromJsonObject(JsonNode orderNode, String prefix) {
		JsonNode value = field(orderNode, prefix);
		// An absent, null or empty field means no adjacency.
		if (value == null || value.isNull() || value.asText().isEmpty()) {
			return null;
		}
		try {
			// An unknown adjacency name fails the mapping; it is logged and null is returned.
			return MAPPER.treeToValue(value, GmplsOspfAdjacency.class);
		} catch (IOException e) {
			LOG.warn("getGmplsOspfAdjacencyFromJsonObject: no adjacency {}", value);
			return null;
		}
	}

	@Override
	public Integer getIntgerValueFromJsonObjectWithPrefix(JsonNode orderNode, String prefix) {
		JsonNode value = field(orderNode, prefix);
		if (value == null || value.isNull() || value.asText().trim().isEmpty()) {
			return null;
		}
		try {
			// A numeric node is cut to int, so 3.7 gives 3 and a long outside int range wraps;
			// text is trimmed, so " 42 " gives 42, while "4.2" fails and gives null.
			return value.isNumber() ? Integer.valueOf(value.intValue()) : Integer.valueOf(value.asText().trim());
		} catch (NumberFormatException e) {
			LOG.warn("getIntgerValueFromJsonObjectWithPrefix: {} is no number: {}", prefix, value);
			return null;
		}
	}

	@Override
	public List<String> getNpaNameListFromJSon(String prefix, JsonNode orderNode) {
		List<String> names = new ArrayList<>();
		// Every field of the prefix adds its values; a null element inside an array comes out as
		// the text "null".
		for (JsonNode value : listValues(orderNode, prefix)) {
			names.add(value.asText());
		}
		return names;
	}

	/** The object of the entity named objectType with this id, the form (when one is given) laid over it. */
	@Override
	public List<Object> getObjectFromJSon(String objectType, Integer id, String tag, Object orderNode) {
		List<Object> objects = new ArrayList<>();
		Class<?> type;
		try {
			// objectType must be the simple name of a class in the entity package; any other name
			// gives an empty list.
			type = Class.forName(ENTITY_PACKAGE + objectType);
		} catch (ClassNotFoundException e) {
			LOG.error("getObjectFromJSon({}): no such ASON object type", objectType);
			return objects;
		}
		// An order that is no JsonNode counts as no form: the object is returned as read, or blank
		// apart from its class name when id is null.
		Object object = map(type, id, orderNode instanceof JsonNode ? (JsonNode) orderNode : null, "");
		LOG.debug("getObjectFromJSon {} {} for {}: {}", objectType, id, tag, object);
		// An id with no object gives an empty list.
		if (object != null) {
			objects.add(object);
		}
		return objects;
	}

	@Override
	public List<SharedRiskGroup> getOtnAsonSharedRiskGroup(String prefix, JsonNode orderNode) {
		return existingObjects(SharedRiskGroup.class, orderNode, prefix);
	}

	@Override
	public Object getPhysicalConnFromJSon(Integer connectId, JsonNode orderNode) {
		return map(PhysicalConn.class, connectId, orderNode, "");
	}

	@Override
	public List<Object> getPhysicalConnListFromJSon(String prefix, JsonNode orderNode) {
		return new ArrayList<>(existingObjects(PhysicalConn.class, orderNode, prefix));
	}

	@Override
	public Object getSharedRiskGroupFromJSon(Integer srgId) {
		return map(SharedRiskGroup.class, srgId, null, "");
	}

	@Override
	public Object getThreeRFromJSon(Integer threerId) {
		// the delete reads only the class name from it, and answers an unknown id by its own lookup
		return map(ThreeR.class, null, null, "");
	}

	@Override
	public Object getThreeRFromJSon(Integer threerId, JsonNode orderNode) {
		return map(ThreeR.class, threerId, orderNode, "");
	}

	/**
	 * The object with this id (null when there is none), or a new one without id, with the form's
	 * fields of the prefix laid over it.
	 */
	private <T> T map(Class<T> type, Integer id, JsonNode orderNode, String prefix) {
		// An id that finds nothing gives null, never a new object, so a stale id cannot create
		// one.
		T object = id == null ? null : otnAsonGenericService.get(type, id);
		if (id != null && object == null) {
			LOG.warn("{} {} not found", type.getSimpleName(), id);
			return null;
		}
		ObjectNode fields = fields(orderNode, prefix);
		// the object carries the name of its class, as the generic service knows its entity
		fields.put("className", type.getSimpleName());
		try {
			// readerForUpdating changes the instance the generic service returned, and only the
			// fields present in the form; without an id a new instance is built from the fields
			// alone.
			return object == null ? MAPPER.treeToValue(fields, type) : MAPPER.readerForUpdating(object).readValue(fields);
		} catch (IOException e) {
			LOG.error("{} not mapped from the form", type.getSimpleName(), e);
			// On a mapping error the fetched object is returned and may already hold some of the
			// form's values; a new object gives null.
			return object;
		}
	}

	/** The existing objects named by id or GUI label in the list fields of the prefix. */
	private <T> List<T> existingObjects(Class<T> type, JsonNode orderNode, String prefix) {
		List<T> objects = new ArrayList<>();
		for (JsonNode value : listValues(orderNode, prefix)) {
			String text = value.asText().trim();
			if (text.isEmpty()) {
				continue;
			}
			// Digits only count as an id. A digit string beyond long range makes Long.valueOf
			// throw NumberFormatException. An id with no object is skipped.
			if (text.matches("\\d+")) {
				T object = otnAsonGenericService.get(type, Long.valueOf(text));
				if (object != null) {
					objects.add(object);
				}
			} else {
				// A GUI label may match several objects, and all of them are added.
				objects.addAll(otnAsonGenericService.get(type, Filter.eq(GUI_LABEL, text)));
			}
		}
		return objects;
	}

	/** The values of the fields whose names start with the prefix; array fields give each element. */
	private static List<JsonNode> listValues(JsonNode orderNode, String prefix) {
		List<JsonNode> values = new ArrayList<>();
		if (orderNode == null) {
			return values;
		}
		for (Iterator<Map.Entry<String, JsonNode>> it = orderNode.fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> field = it.next();
			// A prefix matches every field that starts with it, so "srg_" takes "srg_1" and
			// "srg_2", and an empty prefix takes every field.
			if (field.getKey().startsWith(prefix)) {
				if (field.getValue().isArray()) {
					field.getValue().forEach(values::add);
				} else if (!field.getValue().isNull()) {
					values.add(field.getValue());
				}
			}
		}
		return values;
	}

	/** The field of this name, else the first field whose name starts with it. */
	private static JsonNode field(JsonNode orderNode, String name) {
		if (orderNode == null) {
			return null;
		}
		// An exact name wins; otherwise only the first field with that start, in the form's own
		// field order, is used.
		if (orderNode.has(name)) {
			return orderNode.get(name);
		}
		for (Iterator<Map.Entry<String, JsonNode>> it = orderNode.fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> field = it.next();
			if (field.getKey().startsWith(name)) {
				return field.getValue();
			}
		}
		return null;
	}

	/** The fields of the prefix, with the prefix taken off their names. */
	private static ObjectNode fields(JsonNode orderNode, String prefix) {
		ObjectNode fields = MAPPER.createObjectNode();
		// A form that is no object, such as an array or text, gives no fields, so only className
		// is set.
		if (orderNode == null || !orderNode.isObject()) {
			return fields;
		}
		for (Iterator<Map.Entry<String, JsonNode>> it = orderNode.fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> field = it.next();
			// The field named just the prefix is skipped, as it would give an empty name; with
			// prefix "asonLink_", "asonLink_guiLabel" becomes "guiLabel".
			if (field.getKey().startsWith(prefix) && field.getKey().length() > prefix.length()) {
				fields.set(field.getKey().substring(prefix.length()), field.getValue());
			}
		}
		return fields;
	}
}
