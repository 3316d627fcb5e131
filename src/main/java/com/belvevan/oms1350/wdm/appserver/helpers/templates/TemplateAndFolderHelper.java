/*
 * Converts between the JSON exchanged with a web client and the template and folder model objects
 * used by the template services. Request bodies are parsed with Jackson in parseJsonString, and
 * their "data" subtree is read into TemplateInfo or FolderInfo. Those are then wrapped in create,
 * modify or delete request objects with fixed client fields. Browse and publish responses go the
 * other way, into grid rows, folder-tree nodes or attribute maps, filtered by page type, search
 * key and folder kind. The only instance state is templateRestriction, which
 * genFolderTreeNodeListFromResponse reads, and several methods read the "userId" attribute of the
 * current HTTP session through Spring's request context.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.templates;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateFolderAndInfoBrowseResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.templates.TemplateRestriction;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateCreateRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateDeleteRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateFolderCreateRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateFolderDeleteRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateInfoModifyRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplateModifyRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.publish.templates.TemplatePublishResponse;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.FolderInfo;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@SuppressWarnings("Duplicates")
public class TemplateAndFolderHelper {
    static final Logger log = LoggerFactory.getLogger(TemplateAndFolderHelper.class);

    /**
     * Times in the models are seconds since the epoch, and Date takes milliseconds, so every
     * formatter multiplies by this.
     */
    protected static final int MILLISEC_PER_SEC = 1000;
    private static final String INVALID_DATE = "";
    /**
     * Read only by genFolderTreeNodeListFromResponse, which calls checkBestPracticeCompliance on
     * it without a null check, so it must be set before that method runs.
     */
    TemplateRestriction templateRestriction;

    public TemplateRestriction getTemplateRestriction() {
        return templateRestriction;
    }

    public void setTemplateRestriction(TemplateRestriction templateRestriction) {
        this.templateRestriction = templateRestriction;
    }

    /**
     * Parse errors and I/O errors are logged, not thrown, and the method then returns null. An
     * IllegalArgumentException from decodeInput is not caught here and reaches the caller. Callers
     * that call get on the result straight away throw on malformed input.
     */
    public JsonNode parseJsonString(String in, boolean decodeFlag) {
        String s = in;
        JsonNode jn = null;
        try {
            if (decodeFlag) {
                // round-trip the incoming data through URL encoding and decoding
                s = decodeInput(in);
            }

            ObjectMapper mapper = new ObjectMapper();
            JsonFactory factory = mapper.getJsonFactory();
            JsonParser jp = factory.createJsonParser(s);
            jn = mapper.readTree(jp);
        } catch (JsonParseException e) {
            logerror(e.getLocalizedMessage());
        } catch (IOException e) {
            logerror(e.getLocalizedMessage());
        }
        return jn;
    }

    /**
     * Encodes with UTF-8 and decodes the result again. Either exception is logged together with
     * the full input and then rethrown.
     */
    String decodeInput(String in) throws UnsupportedEncodingException, IllegalArgumentException {
        String encoding = "UTF-8";
        try {
            String encodedStr = URLEncoder.encode(in, encoding);
            return URLDecoder.decode(encodedStr, encoding);
        } catch (UnsupportedEncodingException uee) {
            logerror("Encoding(" + encoding + ") exception: " + in);
            throw uee;
        } catch (IllegalArgumentException iae) {
            logerror("Payload data formatting exception: " + in);
            throw iae;
        }
    }

    /**
     * Reads the keys written by genFolderTreeNodeFromFolderInfo. A missing key makes get return
     * null, and the NullPointerException is caught and logged. Fields read before that point keep
     * their values and later ones keep FolderInfo defaults. Root nodes carry no "parent" key, so
     * for them folderId and the three flags are never read.
     */
    public FolderInfo genFolderInfoFromFolderTreeNode(JsonNode folder) {
        FolderInfo folderInfo = new FolderInfo();
        try {
            folderInfo.setFolderFullName(folder.get("path").textValue());
            folderInfo.setOwner(folder.get("owner").textValue());
            folderInfo.setFolderName(folder.get("name").textValue());
            folderInfo.setParentFolderId(folder.get("parent").intValue());
            folderInfo.setFolderId(folder.get("folderId").intValue());
            folderInfo.setPublishedFolder(folder.get("isPublished").booleanValue());
            folderInfo.setSystemFolder(folder.get("isSystemFolder").booleanValue());
            folderInfo.setUserFolder(folder.get("isUserFolder").booleanValue());
        } catch (Throwable t) {
            logerror(t.getLocalizedMessage());
        }
        return folderInfo;
    }

    /**
     * Unlike convertTime, this formats in the JVM default time zone, and zero is formatted as the
     * epoch instead of an empty string.
     */
    public String formatDateTime(long intime) {

        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                format(new Date(intime * MILLISEC_PER_SEC));
    }

    // given a time in seconds since the 1970 epoch convert
    // to formatted string in UTC
    public String convertTime(long time) {
        // Zero is treated as "no time set" and gives an empty string instead of the epoch.
        if (time == 0) {
            return ("");
        }
        Date date = new Date(time * MILLISEC_PER_SEC);
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Forcing UTC makes the text independent of the server zone, for example 86400 gives
        // "1970-01-02 00:00:00".
        simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcTime = simpleFormat.format(date);
        return (utcTime);
    }

    /**
     * Accepts the output of convertTime or a two-digit-year form and returns the ISO-like form
     * from convertDate(long). A parse failure yields an empty string. A non-blank string shorter
     * than three characters makes charAt throw StringIndexOutOfBoundsException.
     */
    public String convertDate(String dateString) {
        if (dateString == null || dateString.trim().length() == 0) {
            return ("");
        }
        Character separator = dateString.charAt(2);

        SimpleDateFormat formatter;
        // date format could be MM-dd-yy HH:mm:ss or yyyy-MM-dd HH:mm:ss
        // based on the date separator we will determine the date format
        if (separator == '-'){
            formatter = new SimpleDateFormat("MM-dd-yy HH:mm:ss");
        }
        else {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        String newDateStr = "";
        try {
            // Parsing and the later formatting both use the default zone, so the wall-clock digits
            // carry through unchanged: "1970-01-02 00:00:00" becomes "1970-01-02T00:00:00Z".
            Date date = formatter.parse(dateString);
            newDateStr = convertDate(date.getTime());
        } catch (ParseException e) {
        }
        return (newDateStr);
    }

    // given a date in milliseconds since the 1970 epoch convert
    // to formatted string in default time zone
    public String convertDate(long dateAsLong) {
        // Zero milliseconds gives an empty string, so a string that parses to the epoch in the
        // default zone also comes back empty.
        if (dateAsLong == 0) {
            return ("");
        }
        Date date = new Date(dateAsLong);
        // The 'Z' is a quoted literal, and no zone is set, so the digits are in the default zone
        // and only labelled Z.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        String utcTime = simpleFormat.format(date);
        return (utcTime);
    }

    /**
     * Builds one row for the template grid, and the result is the element type of
     * getGridRowListFromResponse. Here lastmodified goes seconds, then UTC text, then the T/Z
     * form, so 86400 ends as "1970-01-02T00:00:00Z".
     */
    public ObjectNode genGridRowFromTemplateInfo(TemplateInfo ti, String pageType) {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode onode = mapper.createObjectNode();
        onode.put("folderId", ti.getFolderId());
        onode.put("name", ti.templateName);
        onode.put("folder", ti.getFolderFullName());
        onode.put("owner", ti.owner);
        onode.put("lastmodified", convertDate(convertTime(ti.lastModifiedTime)));
        onode.put("templateType", ti.getTemplateType());
        onode.put("isPublished", ti.isPublishedTemplate());
        onode.put("description", ti.getDescription());

        // add the key, className and id fields to Template info to make its usage compatible with AutoComplete results
        // ALWAYS add the class name 'connectionTemplate' if some unknown type is encountered
        String className = getClassNameFromTemplateInfo(ti);
        onode.put("className", className);
        onode.put("id", ti.getTemplateId());
        onode.put("key", getKey("" + ti.getTemplateId(), className));
        if (className.equals("rcTemplate"))
            onode.remove("guiLabel");

        onode.put("page", pageType);
        onode.put("data", ti.getDataStr());
        return onode;
    }

    /**
     * Holds the same template values as the grid row in a plain map. It adds guiLabel (the
     * template name) and parent (the folder id), and it carries no description.
     */
    public Map<String, Object> genEventAttributes_TemplateInfo(TemplateInfo ti, String pageType) {
        Map<String, Object> onode = new HashMap<>();

        // add the key, className and id fields to Template info to make its usage compatible with AutoComplete results
        // ALWAYS add the class name 'connectionTemplate' if some unknown type is encountered
        String className = getClassNameFromTemplateInfo(ti);
        onode.put("className", className);
        onode.put("guiLabel", ti.templateName);
        onode.put("id", ti.getTemplateId());
        onode.put("key", getKey("" + ti.getTemplateId(), className));
        onode.put("page", pageType);

        onode.put("folderId", ti.getFolderId());
        onode.put("parent", ti.getFolderId());

        onode.put("name", ti.templateName);
        onode.put("folder", ti.getFolderFullName());
        onode.put("owner", ti.owner);
        onode.put("lastmodified", convertDate(convertTime(ti.lastModifiedTime)));
        onode.put("templateType", ti.getTemplateType());
        onode.put("isPublished", ti.isPublishedTemplate());
        onode.put("data", ti.getDataStr());

        return onode;
    }

    /**
     * The inner method catches its own errors, so null is returned only when something fails
     * outside that catch, such as no request being bound to the thread. A null parse result
     * instead gives a TemplateInfo with default fields and the session owner.
     */
    public TemplateInfo genTemplateInfoFromGridRow(String in) {
        try {
            JsonNode jn = parseJsonString(in, true);
            return genTemplateInfoFromGridRow(jn);
        } catch (Throwable t) {
            logerror(t.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Accepts a JSON number or a numeric string, so "42" and 42 both give 42, and a missing key
     * gives 0. Non-numeric text throws NumberFormatException to the caller. Numbers are read with
     * intValue, so only values in int range come through intact.
     */
    private long getIntegerValueFromJsonNode(JsonNode jn, String fid) {
        long l = 0;
        JsonNode idNode = jn.get(fid);
        if (idNode != null) {
            if (idNode.isTextual()) {
                String idstr = idNode.textValue();
                l = Long.parseLong(idstr);
            } else {
                l = idNode.intValue();
            }
        }
        return l;
    }

    /**
     * Only a real JSON boolean counts, so the string "true" or a missing key gives false.
     */
    private boolean getBooleanValueFromJsonNode(JsonNode jn, String fid) {
        boolean rtn = false;
        JsonNode idNode = jn.get(fid);
        if (idNode != null && idNode.isBoolean()) {
            rtn = idNode.asBoolean();
        }
        return rtn;
    }

    /**
     * A missing key or a non-text value gives an empty string, never null.
     */
    private String getStringValueFromJsonNode(JsonNode jn, String fid) {
        String rtn = "";
        JsonNode idNode = jn.get(fid);
        if (idNode != null && idNode.isTextual()) {
            rtn = idNode.textValue();
        }
        return rtn;
    }

    /**
     * Needs a request bound to the current thread, because currentRequestAttributes throws
     * otherwise. getSession(true) creates a session when none exists.
     */
    public TemplateInfo genTemplateInfoFromGridRow(JsonNode jn) {

        ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        HttpSession httpSession = attr.getRequest().getSession(true);
        Object o2 = httpSession.getAttribute("userId");
        String userId = "";
        if (o2 instanceof String) {
            userId = (String) o2;
        }

        TemplateInfo ti = new TemplateInfo();
        // All reads share one try block, so the first failure (such as a non-numeric "id") leaves
        // every later field at its default, while the owner is still unset at that point.
        try {
            JsonNode uiNode = jn;

            ti.templateId = getIntegerValueFromJsonNode(uiNode, "id");
            ti.folderId = getIntegerValueFromJsonNode(uiNode, "folderId");
            ti.publishedFolderId = getIntegerValueFromJsonNode(uiNode, "publishedFolderId");
            ti.setFolderChanged(getBooleanValueFromJsonNode(uiNode, "isFolderChanged"));

            // Grid rows carry the folder path as "folder", and "folderFullName" is the fallback.
            // If both are missing the field stays unset.
            JsonNode tmpNode = uiNode.get("folder");
            if (tmpNode != null) {
                ti.folderFullName = tmpNode.textValue();
            } else {
                tmpNode = uiNode.get("folderFullName");
                if (tmpNode != null) {
                    ti.folderFullName = tmpNode.textValue();
                }
            }

            // "templateName" wins over "name" when both are present.
            tmpNode = uiNode.get("templateName");
            if (tmpNode != null) {
                ti.templateName = tmpNode.textValue();
            } else {
                tmpNode = uiNode.get("name");
                if (tmpNode != null) {
                    ti.templateName = tmpNode.textValue();
                }
            }

            tmpNode = uiNode.get("isPublished");
            if (tmpNode != null) {
                // booleanValue gives false for a value that is not a JSON boolean.
                ti.isPublishedTemplate = tmpNode.booleanValue();
            }

            // take the owner from the session's userId when present, otherwise from the payload
            if (StringUtils.isNotBlank(userId)) {
                ti.owner = userId;
            } else {
                ti.setOwner(getStringValueFromJsonNode(uiNode, "owner"));
            }

            tmpNode = uiNode.get("description");
            if (tmpNode != null) {
                // textValue gives null when description is present but not a string.
                ti.description = uiNode.get("description").textValue();
            }


            tmpNode = uiNode.get("data");
            if (tmpNode != null) {
                ti.dataStr = uiNode.get("data").textValue();
            }
        } catch (Throwable t) {
            logerror(t.getLocalizedMessage());
        }
        return ti;
    }

    /**
     * A null templateId becomes -1 below, which means "do not filter by id".
     */
    public ArrayList<ObjectNode> getGridRowListFromResponse(TemplateFolderAndInfoBrowseResponse resp, String pageType, String folderId) {
        return getGridRowListFromResponse(resp, pageType, folderId, null);
    }

    public ArrayList<ObjectNode> getGridRowListFromResponse(TemplateFolderAndInfoBrowseResponse resp, String pageType, String folderId, String templateId) {
        return getGridRowListFromResponse(resp, pageType, folderId, templateId, null, null);
    }

    /**
     * folderId must be numeric text, because Long.parseLong throws on null or on other text. It is
     * parsed here but not used by the filtering overload. With a null searchKey the non-search
     * overload is taken, which calls back with null search arguments, so the rows come out the
     * same either way.
     */
    public ArrayList<ObjectNode> getGridRowListFromResponse(TemplateFolderAndInfoBrowseResponse resp, String pageType, String folderId, String templateId, String searchKey ,String context) {
        long fid = Long.parseLong(folderId);
        long tid = -1;
        if (templateId != null) {
            tid = Long.parseLong(templateId);
        }
        if(searchKey != null){
            return getGridRowListFromResponse(resp, pageType, fid, tid , searchKey ,context);
        }else{
            return getGridRowListFromResponse(resp, pageType, fid, tid);
        }
    }

    // all templates are currently supported
    private boolean isSupportedTemplate(TemplateInfo ti) {
        return (true);
    }

    public ArrayList<ObjectNode> getGridRowListFromResponse(TemplateFolderAndInfoBrowseResponse resp, String pageType, long folderId, long templateId) {
        return getGridRowListFromResponse(resp, pageType, folderId, templateId, null, null);
    }

    /**
     * Builds grid rows from the browse response after removing duplicates and sorting by
     * TemplateInfo's natural order. Each template is then checked against every filter in turn,
     * and any failing filter drops it.
     */
    public ArrayList<ObjectNode> getGridRowListFromResponse(TemplateFolderAndInfoBrowseResponse resp, String pageType, long folderId, long templateId, String searchKey ,String context) {

        ArrayList<ObjectNode> ln = new ArrayList<ObjectNode>();
        List<TemplateInfo> templateInfoList = getUniqTemplateIinfoList(resp);
        if (templateInfoList == null) {
            return ln;
        }
        Collections.sort(templateInfoList);

        for (int t = 0; t < templateInfoList.size(); t++) {
            TemplateInfo ti = templateInfoList.get(t);
            boolean addThisRec = true;
            // -1 keeps every template; any other value keeps only the template with that id.
            if (templateId != -1) {
                if (templateId != ti.getTemplateId()) {
                    addThisRec = false;
                }
            }
            // Entries with no name, or the name "/", are not real templates and are never shown.
            if (ti.templateName == null || ti.templateName.length() == 0 || ti.templateName.equals("/") ) {
                addThisRec = false;
            }
            if (!isSupportedTemplate(ti))
                addThisRec = false;
            // The deploy page lists only published templates, whatever the other filters say.
            if (pageType.equalsIgnoreCase("deploy")) {
                if (!ti.isPublishedTemplate()) {
                    addThisRec = false;
                }
            }
            // Search is a case-insensitive substring match on the name, the folder path or either,
            // chosen by context. For example, key "Ab" matches the name "myABc". A context other
            // than these three applies no search filter at all.
            if(searchKey != null && context != null && context.equalsIgnoreCase("template")){

                if(ti.templateName == null || !(ti.templateName.toLowerCase().contains(searchKey.toLowerCase()))){
                    addThisRec = false;
                }

            }
            if(searchKey != null && context != null && context.equalsIgnoreCase("folder")){
                if(ti.getFolderFullName() == null || !(ti.getFolderFullName().toLowerCase().contains(searchKey.toLowerCase()))){
                    addThisRec = false;
                }
            }
            if(searchKey != null && context != null && context.equalsIgnoreCase("both")){
                if(!((ti.getFolderFullName() != null && ti.getFolderFullName().toLowerCase().contains(searchKey.toLowerCase())) || (ti.templateName != null && ti.templateName.toLowerCase().contains(searchKey.toLowerCase())))){
                    addThisRec = false;
                }
            }
            if (addThisRec == true) {
                ObjectNode rowNode = genGridRowFromTemplateInfo(ti, pageType);
                ln.add(rowNode);
            }
        }

        // Each row is serialized only when debug logging is on, so this stays cheap otherwise.
        if (log.isDebugEnabled()) {
            log.debug("getGridRowListFromResponse {{{{{{{{{{{{{{{}", pageType);
            for (int x = 0; x < ln.size(); x++) {
                log.debug("" + ln.get(x).toString());
            }
            log.debug("}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}");
        }

        return (ln);
    }


    /**
     * Builds a folder-tree node, the inverse of genFolderInfoFromFolderTreeNode. id and folderId
     * both hold the folder id, while template nodes use a composite id.
     */
    public ObjectNode genFolderTreeNodeFromFolderInfo(FolderInfo fi) {

        ObjectMapper mapper = new ObjectMapper();
        ObjectNode onode = mapper.createObjectNode();
        onode.put("id", fi.getFolderId());
        onode.put("folderId", fi.getFolderId());

        String name = fi.getFolderName();
        String path = fi.getFolderFullName();
        // A folder is shown as the root when its id is 0, when it is folder 10 under parent 0, or
        // when its parent is -1. genFakeRootFolderInfo meets the first and third tests. A root
        // gets "root" and the name template_root and no "parent" key, and any other folder gets
        // "parent".
        if (fi.folderId == 0 || (fi.folderId == 10 && (fi.parentFolderId == 0)) || fi.parentFolderId == -1) {
            onode.put("root", true);
            name = "template_root";
        } else {
            onode.put("parent", fi.parentFolderId);
        }


        onode.put("path", path);
        onode.put("name", name);
        // key is the display name, so two folders with the same name share a key while their ids
        // differ.
        onode.put("key", name);
        onode.put("folder", true); // default for folder
        onode.put("owner", fi.owner);
        onode.put("isUserFolder", fi.isUserFolder);
        onode.put("isSystemFolder", fi.isSystemFolder);
        onode.put("isPublished", fi.isPublishedFolder);


        return (onode);
    }

    /**
     * Map form of genFolderTreeNodeFromFolderInfo. Here only folder id 0 is treated as the root.
     */
    public Map<String, Object> genEventAttributes_FolderTreeNode(FolderInfo fi) {
        Map<String, Object> onode = new HashMap<>();
        onode.put("id", fi.getFolderId());
        onode.put("folderId", fi.getFolderId());

        String name = fi.getFolderName();
        String path = fi.getFolderFullName();
        if (fi.folderId == 0) {
            onode.put("root", true);
            name = "template_root";
        } else {
            onode.put("parent", fi.parentFolderId);
        }


        onode.put("path", path);
        onode.put("name", name);
        onode.put("key", name);
        onode.put("folder", true); // default for folder
        onode.put("owner", fi.owner);
        onode.put("isUserFolder", fi.isUserFolder);
        onode.put("isSystemFolder", fi.isSystemFolder);
        onode.put("isPublished", fi.isPublishedFolder);

        return (onode);
    }


    /**
     * Maps completion status codes to names: 0, 1, 11, 12 and 13 are known. Any other code gives
     * an empty string.
     */
    public String responseStatusString(int status) {

        if (status == 0) {
            return ("REQ_ACCEPTED");
        } else if (status == 1) {
            return ("REQ_INPROGRESS");
        } else if (status == 11) {
            return ("REQ_SUCCESS");
        } else if (status == 12) {
            return ("REQ_FAILED");
        } else if (status == 13) {
            return ("REQ_TIMEOUT");
        } else {
            return ("");
        }
    }

    /**
     * One object per message, in array order. A null array throws NullPointerException at
     * msgs.length.
     */
    public ArrayNode messageArrayNode(OtnI18nMessage[] msgs) {
        JsonNodeFactory jnf = JsonNodeFactory.instance;
        ObjectMapper mapper = new ObjectMapper();
        ArrayNode an = new ArrayNode(jnf);
        for (int m = 0; m < msgs.length; m++) {
            OtnI18nMessage msg = msgs[m];
            ObjectNode onode = mapper.createObjectNode();
            onode.put("message", msg.getMessage());
            onode.put("messageId", msg.getMessageId());
            onode.put("messageTime", msg.getMessageTime());
            an.add(onode);
        }
        return (an);
    }

    /**
     * Status block of every publish reply. The numeric completion status is replaced by its name
     * from responseStatusString.
     */
    public ObjectNode genResponseObjFromResponse(Response res) {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode onode = mapper.createObjectNode();
        onode.put("reqCompletionStatus", responseStatusString(res.getReqCompletionStatus()));
        onode.put("requestId", res.getRequestId());
        onode.put("sessionId", res.getSessionId());
        onode.put("clientName", res.getClientName());
        onode.put("clientUser", res.getClientUser());
        onode.put("clientLocation", res.getClientLocation());
        onode.put("messages", messageArrayNode(res.getMessages()));
        onode.put("hasMore", res.hasMore());
        return (onode);
    }

    /**
     * Returns JSON text with the caller's tag and the status block. A folder, if present, is added
     * as a tree node. A template, if present, is added twice: as a "design" grid row under "info"
     * and as a tree node under "infoAsFolder".
     */
    public String parseTemplatePublishResponse(TemplatePublishResponse res, String tag) {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode onode = mapper.createObjectNode();
        Response baseRes = (Response) res;
        onode.put("tag", tag);
        onode.put("status", genResponseObjFromResponse(res));
        FolderInfo folderInfo = res.getFolderInfo();
        if (folderInfo != null) {
            onode.put("folder", genFolderTreeNodeFromFolderInfo(folderInfo));
        }
        TemplateInfo tempInfo = res.getTemplateInfo();
        if (tempInfo != null) {
            onode.put("info", genGridRowFromTemplateInfo(tempInfo, "design"));
            onode.put("infoAsFolder", genFolderTreeNodeFromTemplateInfo(tempInfo));
        }
        return (onode.toString());
    }


    /**
     * Template leaf for the folder tree, with the template's folder as its parent.
     */
    public ObjectNode genFolderTreeNodeFromTemplateInfo(TemplateInfo fi) {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode onode = mapper.createObjectNode();

        // id is the folder id followed by the template id in ten digits, so that two templates,
        // or a template and a folder, do not share an id
        StringBuilder sidbuf = new StringBuilder();
        sidbuf.append("" + fi.folderId);
        sidbuf.append(String.format("%010d", fi.templateId));
        long id = Long.parseLong(sidbuf.toString());
        onode.put("id", id);

        onode.put("parent", fi.folderId);
        onode.put("name", fi.templateName);
        onode.put("key", fi.templateName);
        onode.put("path", fi.getFolderFullName());
        onode.put("folder", false);
        onode.put("folderId", fi.getFolderId());
        onode.put("templateId", fi.getTemplateId());
        onode.put("owner", fi.owner);
        // Unlike the grid row, lastModifiedTime is sent here as raw seconds, not as formatted
        // text.
        onode.put("lastModifiedTime", fi.lastModifiedTime);
        onode.put("templateType", fi.getTemplateType());
        onode.put("isPublished", fi.isPublishedTemplate);
        onode.put("data", fi.getDataStr());
        String desc = fi.getDescription();
        if (desc == null) {
            desc = "";
        }
        onode.put("description", desc);

        return (onode);
    }

    /**
     * Map form of genFolderTreeNodeFromTemplateInfo, with the same composite id rule and fields.
     */
    public Map<String, Object> genEventAttributes_FolderTreeNode(TemplateInfo fi) {
        Map<String, Object> onode = new HashMap<>();

        // id is the folder id followed by the template id in ten digits, so that two templates,
        // or a template and a folder, do not share an id
        StringBuilder sidbuf = new StringBuilder();
        sidbuf.append("" + fi.folderId);
        sidbuf.append(String.format("%010d", fi.templateId));
        long id = Long.parseLong(sidbuf.toString());
        onode.put("id", id);

        onode.put("parent", fi.folderId);
        onode.put("name", fi.templateName);
        onode.put("key", fi.templateName);
        onode.put("path", fi.getFolderFullName());
        onode.put("folder", false);
        onode.put("folderId", fi.getFolderId());
        onode.put("templateId", fi.getTemplateId());
        onode.put("owner", fi.owner);
        onode.put("lastModifiedTime", fi.lastModifiedTime);
        onode.put("templateType", fi.getTemplateType());
        onode.put("isPublished", fi.isPublishedTemplate);
        onode.put("data", fi.getDataStr());
        String desc = fi.getDescription();
        if (desc == null) {
            desc = "";
        }
        onode.put("description", desc);

        return (onode);
    }


    /**
     * Expects a body of the form {"data": {...}}. If parsing failed, jn is null and this line
     * throws.
     */
    public TemplateCreateRequest genTemplateCreateRequestObject(String in) {
        JsonNode jn = parseJsonString(in, true);
        return (genTemplateCreateRequestObject(jn.get("data")));
    }

    /**
     * Needs folder.folderId, folder.path, templateName, isPublished and description, and owner
     * when there is no session user. Any missing key throws, and the error is logged and rethrown,
     * so the caller never gets a partly filled request.
     */
    public TemplateCreateRequest genTemplateCreateRequestObject(JsonNode jn) {
        TemplateCreateRequest req = new TemplateCreateRequest();
        TemplateInfo ti = new TemplateInfo();
        try {
            JsonNode folder = jn.get("folder");
            JsonNode template = jn.get("template");

            ti.templateId = -1;

            ti.folderId = (long) folder.get("folderId").intValue();

            ti.folderFullName = folder.get("path").textValue();

            ti.templateName = jn.get("templateName").textValue();


            ti.isPublishedTemplate = jn.get("isPublished").booleanValue();

            // take the owner from the session's userId when present, otherwise from the payload
            String userId = getSessionUserId();
            if (StringUtils.isNotBlank(userId)) {
                ti.owner = userId;
            } else {
                // The payload owner is read only when no session user exists, so a body without
                // "owner" still works for a logged-in session.
                ti.owner = jn.get("owner").textValue();
            }

            ti.description = jn.get("description").textValue();

            req.templateInfo = ti;
            req.clientName = "webclient";
            req.clientUser = "webclient";
            req.requestId = 1012;
            req.clientLocation = "client";
            req.setRequestType(1);

            ConnectionTemplateDataStr ctd = new ConnectionTemplateDataStr();
            // The "template" subtree is passed on as JSON text, not as parsed fields.
            ctd.setData(template.toString());
            req.setTemplateData(ctd);

        } catch (Throwable t) {
            log.error("", t);
            throw t;
        }

        return (req);
    }

    /**
     * Unlike genTemplateInfoFromGridRow, this never throws when no request is bound and never
     * creates a session. In both cases it returns an empty string.
     */
    private String getSessionUserId() {
        Object attrs = RequestContextHolder.getRequestAttributes();
        if (attrs instanceof ServletRequestAttributes) {
            HttpSession httpSession = ((ServletRequestAttributes) attrs).getRequest().getSession(false);
            if (httpSession != null) {
                Object o = httpSession.getAttribute("userId");
                if (o instanceof String) {
                    return (String) o;
                }
            }
        }
        return "";
    }

    /**
     * Joins with exactly one slash, so "/a" and "b" give "/a/b" and "/" and "b" give "/b". A null
     * parent throws NullPointerException.
     */
    public String composeFolderFullName(String parentFullName, String folderName) {
        StringBuilder sb = new StringBuilder();
        sb.append(parentFullName);
        if (!parentFullName.endsWith("/")) {
            sb.append("/");
        }
        sb.append(folderName);
        return (sb.toString());
    }

    public TemplateFolderCreateRequest genTemplateFolderCreateRequestObject(String requestBody) {
        JsonNode jn = parseJsonString(requestBody, true);
        return (genTemplateFolderCreateRequestObject(jn.get("data")));
    }

    /**
     * Expects "folder" (the parent's tree node), "newFolderName" and "isPublishedFolder". Errors
     * are logged and swallowed, so a request filled only up to the failing step is returned.
     */
    public TemplateFolderCreateRequest genTemplateFolderCreateRequestObject(JsonNode jn) {
        TemplateFolderCreateRequest req = new TemplateFolderCreateRequest();
        try {

            // A parent given as a root tree node has no "parent" key, so its folderId and flags
            // stay at defaults (see genFolderInfoFromFolderTreeNode).
            FolderInfo existingFolder = genFolderInfoFromFolderTreeNode(jn.get("folder"));

            req.clientName = "webclient";
            req.clientUser = "webclient";
            req.requestId = 1012;
            req.clientLocation = "client";

            FolderInfo newFolder = new FolderInfo();

            JsonNode newFolderNameObj = jn.get("newFolderName");
            String newFolderName = newFolderNameObj.textValue();

            String newFolderFullName = composeFolderFullName(existingFolder.getFolderFullName(), newFolderName);

            newFolder.setFolderName(newFolderName);
            // New folders are always user folders with the fixed owner "user", whatever owner the
            // session or payload has.
            newFolder.setOwner("user");
            newFolder.setFolderFullName(newFolderFullName);

            JsonNode isPublishedFolderObj = jn.get("isPublishedFolder");
            // asBoolean also accepts the strings "true" and "false", unlike the strict boolean
            // readers above.
            boolean isPublishedFolderBool = isPublishedFolderObj.asBoolean();
            newFolder.setPublishedFolder(isPublishedFolderBool);
            newFolder.setUserFolder(true);
            newFolder.setSystemFolder(false);

            req.setFolderInfo(existingFolder);
            req.setNewFolderInfo(newFolder);

        } catch (Throwable t) {
            log.error("", t);
        }

        return (req);
    }

    /**
     * Goes through genTemplateInfoFromGridRow, so it needs a bound request. Only folder path, id
     * and name are copied into the request.
     */
    public TemplateDeleteRequest genTemplateDeleteRequestObject(JsonNode data) {
        TemplateDeleteRequest req = new TemplateDeleteRequest();

        TemplateInfo ti = genTemplateInfoFromGridRow(data);
        req.folderFullPath = ti.folderFullName;
        req.setTemplateId(ti.templateId);
        req.setTemplateName(ti.getTemplateName());

        req.clientName = "guiclient";

        req.requestId = 1010;
        req.deletionType = 1;
        return (req);
    }

    /**
     * Deletes by id alone. Non-numeric text throws NumberFormatException.
     */
    public TemplateDeleteRequest genTemplateDeleteRequestObject(String templateId) {
        TemplateDeleteRequest req = new TemplateDeleteRequest();
        req.setTemplateId(Long.parseLong(templateId));

        req.clientName = "guiclient";

        req.requestId = 1010;
        req.deletionType = 1;
        return (req);
    }

    /**
     * Only the folder id is sent. For a root tree node the id is never read, as explained at
     * genFolderInfoFromFolderTreeNode.
     */
    public TemplateFolderDeleteRequest genTemplateFolderDeleteRequestObject(JsonNode data) {
        TemplateFolderDeleteRequest req = new TemplateFolderDeleteRequest();

        FolderInfo fi = genFolderInfoFromFolderTreeNode(data);
        req.setFolderId(fi.getFolderId());

        req.clientName = "guiclient";

        req.requestId = 1010;
        req.setRequestType(1);
        return (req);
    }

    /**
     * The whole TemplateInfo from the grid row is passed on, including the session owner rule.
     */
    public TemplateInfoModifyRequest genTemplateInfoModifyRequestObject(JsonNode data) {
        TemplateInfoModifyRequest req = new TemplateInfoModifyRequest();

        req.templateInfo = genTemplateInfoFromGridRow(data);
        req.clientName = "webclient";
        req.requestId = 1011;
        return (req);
    }

    /**
     * Returns null if parsing or conversion throws, and the error is logged.
     */
    public TemplateInfoModifyRequest genTemplateInfoModifyRequestObject(String requestBody) {
        TemplateInfoModifyRequest req = null;
        try {
            JsonNode jn = parseJsonString(requestBody, true);
            req = genTemplateInfoModifyRequestObject(jn.get("data"));
        } catch (Throwable t) {
            log.error("", t);
        }
        return (req);
    }

    /**
     * Returns null on any failure, including a body without "data".
     */
    public TemplateModifyRequest genTemplateModifyRequestObject(String requestBody) {
        try {
            JsonNode jn = parseJsonString(requestBody, true);
            return (genTemplateModifyRequestObject(jn.get("data")));
        } catch (Throwable t) {
            logerror(t.getLocalizedMessage());
        }
        return null;
    }

    /**
     * templateId must be a JSON string of digits. A numeric JSON value has a null textValue, so
     * parseLong throws. Failures are logged only at debug level and return a partly filled
     * request.
     */
    public TemplateModifyRequest genTemplateModifyRequestObject(JsonNode jn) {
        TemplateModifyRequest req = new TemplateModifyRequest();
        try {
            JsonNode template = jn.get("template");
            String templateId = jn.get("templateId").textValue();
            long id = Long.parseLong(templateId);
            String templateType = jn.get("templateType").textValue();
            req.setTemplateId(id);
            req.setTemplateType(templateType);
            req.clientName = "webclient";
            req.clientUser = "webclient";
            req.requestId = 1012;
            req.clientLocation = "client";

            ConnectionTemplateDataStr ctd = new ConnectionTemplateDataStr();
            ctd.setData(template.toString());
            req.setTemplateData(ctd);

        } catch (Throwable t) {
            log.debug("", t);
        }

        return (req);

    }

    /**
     * Like genTemplateInfoModifyRequestObject, but reads the template from a "templateInfo"
     * subtree of the given node.
     */
    public TemplateInfoModifyRequest genTemplateInfoModifyRequestObject2(JsonNode jn) {
        TemplateInfoModifyRequest req = new TemplateInfoModifyRequest();
        try {

            JsonNode template = jn.get("templateInfo");
            req = genTemplateInfoModifyRequestObject(template);
        } catch (Throwable t) {
            log.debug("", t);
        }

        return (req);

    }

    /**
     * Returns null when the id is absent from the map.
     */
    public FolderInfo findFolderInfo(Long folderId, Map<Long, FolderInfo> folderMap) {
        FolderInfo fi = folderMap.get(folderId);
        return (fi);
    }

    /**
     * findPath also searches nested objects. A node without "id" reads as 0, so an id of 0 matches
     * such nodes.
     */
    public boolean findObjectNode(Long inid, ArrayList<ObjectNode> ln) {
        for (int x = 0; x < ln.size(); x++) {
            ObjectNode on = ln.get(x);
            JsonNode idn = on.findPath("id");
            long id = idn.longValue();
            if (inid.longValue() == id) {
                return (true);
            }
        }
        return (false);
    }

    /**
     * Skips nulls and templates with id 0, and drops repeats by TemplateInfo.equals. The first
     * occurrence is kept, in input order. A null templateInfoList throws NullPointerException.
     */
    public ArrayList<TemplateInfo> getUniqTemplateIinfoList(TemplateFolderAndInfoBrowseResponse resp) {
        ArrayList<TemplateInfo> out = new ArrayList<TemplateInfo>();
        List<TemplateInfo> in = resp.templateInfoList;
        for (int t = 0; t < in.size(); t++) {
            TemplateInfo ti = in.get(t);
            if (ti != null && (ti.templateId != 0) && !out.contains(ti)) {
                out.add(in.get(t));
            }
        }
        return (out);
    }

    /**
     * Only "folder", in any case, leaves templates out; null or any other value includes them.
     */
    private boolean templateNodeRequested(String nodeType) {
        boolean ret = true;
        if ((nodeType != null) && (nodeType.equalsIgnoreCase("folder"))) {
            ret = false;
        }
        return (ret);
    }

    /**
     * Applies two tests. The folder type test passes all folders when the type is null or "all".
     * Otherwise a type containing "system" admits only system folders and any other type admits
     * only non-system folders. The publish test uses null/"all", "published" or "unpublished".
     * page must be non-null, and fi is dereferenced whenever a filter is set.
     */
    private boolean matchFolder(FolderInfo fi, String folderType, String publish, String page) {

        boolean ret = false;
        if ((folderType == null) || folderType.equalsIgnoreCase("all")) {
            ret = true;
        } else {
            if (fi.isSystemFolder) {
                if (folderType.indexOf("system") >= 0) {
                    ret = true;
                }
            } else {
                if (folderType.indexOf("system") < 0) {
                    ret = true;
                }
            }
        }
        // Returning early means a folder-type mismatch can never be undone by the publish test.
        if (!ret) {
            return (ret);
        }

        ret = false;
        if ((publish == null) || publish.equalsIgnoreCase("all")) {
            ret = true;
        } else {
            if (fi.isPublishedFolder) {
                if (publish.equalsIgnoreCase("published")) {
                    ret = true;
                }
            } else {
                if (publish.equalsIgnoreCase("unpublished")) {
                    ret = true;
                }
            }
        }
        // The deploy page needs a published folder even when publish is "all" or null.
        if (page.equalsIgnoreCase("deploy")) {
            if (fi.isPublishedFolder == false) {
                ret = false;
            }
        }

        return (ret);
    }


    /**
     * No filters: all folders and all templates, and "" as the page so matchFolder never hits a
     * null page.
     */
    public ArrayList<ObjectNode> genFolderTreeNodeListFromResponse(TemplateFolderAndInfoBrowseResponse resp) {
        return (genFolderTreeNodeListFromResponse(resp, null, null, null, ""));
    }

    /**
     * Returns a flat node list: folders first, in ascending child-id order, each followed by its
     * parent when not yet listed, then template leaves. The client links nodes through "parent".
     * folderHierarchy maps child id to parent id.
     */
    public ArrayList<ObjectNode> genFolderTreeNodeListFromResponse(TemplateFolderAndInfoBrowseResponse resp, String nodeType, String folderType, String publish, String page) {

        Map<Long, FolderInfo> folderMap = resp.folderMap;

        ArrayList<ObjectNode> ln = new ArrayList<ObjectNode>();
        Map<Long, Long> folderHierarchy = resp.folderHierarchy;
        Set<Long> folderKeySet = folderHierarchy.keySet();
        // Copying into a TreeSet fixes the order to ascending id, whatever map type the response
        // uses.
        SortedSet<Long> set = new TreeSet<Long>(folderKeySet);
        folderKeySet = set;
        Iterator<Long> folderKeySetIter = folderKeySet.iterator();
        while (folderKeySetIter.hasNext()) {
            Long child_id = folderKeySetIter.next();
            Long parent_id = folderHierarchy.get(child_id);

            // skip folder 1 and its direct children if best practice compliance is enabled
            if (templateRestriction.checkBestPracticeCompliance() && (child_id == 1 || parent_id == 1)) {
                log.debug("filtering the folders child = {} and parent = {}",child_id,parent_id);
                continue;
            }

            // A child with no FolderInfo gives null here, which is then passed to matchFolder.
            FolderInfo childFolderInfo = findFolderInfo(child_id, folderMap);
            if (matchFolder(childFolderInfo, folderType, publish, page)) {
                ObjectNode cnode = genFolderTreeNodeFromFolderInfo(childFolderInfo);
                // ObjectNode equality compares content, so a folder already added as some earlier
                // child's parent is not added again.
                if (!ln.contains(cnode)) {
                    ln.add(cnode);
                } else {
                    log.debug("{}, already added, skip", child_id);
                }
            }

            // Parents are looked up by "id" in the list so far. This adds folders that appear only
            // as parents, such as the root with id 0, when they are in folderMap.
            if (!findObjectNode(parent_id, ln)) {
                FolderInfo parentFolderInfo = findFolderInfo(parent_id, folderMap);
                if (parentFolderInfo != null) {
                    if (matchFolder(parentFolderInfo, folderType, publish, page)) {
                        ObjectNode pnode = genFolderTreeNodeFromFolderInfo(parentFolderInfo);
                        ln.add(pnode);
                    }
                }
            }

        } // end outer while

        // Template leaves are not filtered by folder type, publish state or page, only by name.
        if (templateNodeRequested(nodeType)) {
            List<TemplateInfo> templateInfoList = getUniqTemplateIinfoList(resp);
            Collections.sort(templateInfoList);
            for (int t = 0; t < templateInfoList.size(); t++) {
                TemplateInfo ti = templateInfoList.get(t);
                String n = ti.getTemplateName();
                if (n == null || n.length() == 0 || n.equals("/")) {
                    continue;
                }
                ObjectNode cnode = genFolderTreeNodeFromTemplateInfo(ti);
                ln.add(cnode);
            }
        }

        return (ln);

    }


    public ObjectNode getTemplateObjectNode_notUsed(TemplateFolderAndInfoBrowseResponse resp) {

        Map<Long, FolderInfo> folderMap = resp.folderMap;

        ObjectNode rootNode = genRootFolderNode();

        Map<Long, Long> folderHierarchy = resp.folderHierarchy;


        Set<Long> folderKeySet = folderHierarchy.keySet();
        Iterator<Long> folderKeySetIter = folderKeySet.iterator();
        while (folderKeySetIter.hasNext()) {
            Long child_id = folderKeySetIter.next();
            Long parent_id = folderHierarchy.get(child_id);
            FolderInfo childFolderInfo = findFolderInfo(child_id, folderMap);
            FolderInfo parentFolderInfo = findFolderInfo(parent_id, folderMap);
            ObjectNode cnode = genFolderTreeNodeFromFolderInfo(childFolderInfo);

            if (parent_id == 0) {  // assumes no duplicates
                rootNode.put("node_" + child_id, cnode);
            } else {
                ObjectNode on = (ObjectNode) rootNode.findPath("node_" + parent_id);

                if (on != null) {
                    on.put("node_" + child_id, cnode);
                } else {
                    ObjectNode pnode = genFolderTreeNodeFromFolderInfo(parentFolderInfo);
                    pnode.put("node_" + child_id, cnode);

                    long ppid = parentFolderInfo.parentFolderId;
                    if (ppid == 0) {
                        rootNode.put("node_" + parent_id, pnode);
                    } else {
                        on = (ObjectNode) rootNode.findPath("node_" + ppid);
                        if (on != null) {
                            on.put("node_" + parent_id, pnode);
                        }
                    }
                }
            }
        } // end outer while
        return (rootNode);
    }

    /**
     * Placeholder root object with id 0 and fixed literal labels.
     */
    public ObjectNode genRootFolderNode() {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode onode = mapper.createObjectNode();
        onode.put("id", (long) 0);
        onode.put("name", "rootName");
        onode.put("path", "");
        onode.put("root", true);
        onode.put("filename", "filename");
        onode.put("key", "key");
        onode.put("label", "label");
        onode.put("path", "");

        onode.put("folder", true);
        return (onode);
    }


    /**
     * Builds a FolderInfo for the tree root. Id 0 and parent -1 make
     * genFolderTreeNodeFromFolderInfo mark it as the root named template_root.
     */
    public FolderInfo genFakeRootFolderInfo() {
        FolderInfo f = new FolderInfo();
        f.setFolderFullName("");
        f.setFolderId(0);
        f.setFolderName("template_root");
        f.setOwner("system");
        f.setParentFolderId(-1);
        f.setPublishedFolder(true);
        f.setSystemFolder(true);
        f.setUserFolder(false);
        return (f);
    }

    static final String KEY_SEPARATOR = "/";

    private void logerror(String msg) {
        log.error(msg);
        log.error(msg);
    }

    /**
     * For example, id "42" and className "rcTemplate" give "42/rcTemplate".
     */
    protected String getKey(String id, String className) {
        StringBuilder sb = new StringBuilder();
        sb.append(id).append(KEY_SEPARATOR).append(className);
        return sb.toString();
    }

    /**
     * Maps the type name to the client's class name with a case-sensitive switch. A null or
     * unknown type, or "connection" in lower case, gives "connectionTemplate".
     */
    public String getClassNameFromTemplateInfo(TemplateInfo ti) {
        String className = "connectionTemplate";
        String templateType = ti.getTemplateType();
        if (templateType != null) {
            switch (templateType) {
                case "Connection":
                    className = "connectionTemplate";
                    break;
                case "RoutingConstraint":
                    className = "rcTemplate";
                    break;
                case "OtsGroup":
                    className = "otsGroupTemplate";
                    break;
                case "TxParams":
                    className = "txTemplate";
                    break;
                case "StParams":
                    className = "stTemplate";
                    break;
            }
        }
        return className;
    }
}
