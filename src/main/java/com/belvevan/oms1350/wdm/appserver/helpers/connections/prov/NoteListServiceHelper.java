/*
 * Handles note requests for network objects. addNote, editNote and deleteNote map the incoming
 * NoteData to a NotesDataDO, write it through the injected NetworkConnectionBrowser and, on
 * success, publish the note on the NoteEventPublisher with an action tag.
 * deleteAllNotesByIdandType goes through UserNotesServices instead. Reads run the other way:
 * retrieveNoteList and retrieveNoteById turn stored rows back into NoteData through mapNoteData.
 * Each request method answers with a response marked failed when the first input is null or the
 * store reports false. Spring sets the three collaborators through the setters, and they must be
 * in place before any request method runs.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.commonweb.services.UserNotesServices;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.events.NoteEventPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.NoteListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.NoteData;
import com.lucent.oms.idl.FMCommon.Sort;
import com.nokia.mnc.notes.model.NotesDataDO;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class NoteListServiceHelper extends WdmCorbaBeanPropertiesImpl  {
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(NoteListServiceHelper.class);
	static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	static final String DELETE_ALLNOTE = "DELETE_ALLNOTES_FOR_USER";
	/**
	 * Set by setConnectionBrowser; every single-note read and write goes through it, while the
	 * bulk delete uses userNotesServices.
	 */
	NetworkConnectionBrowser connectionBrowser = null;
	NoteEventPublisher noteEventPublisher;
	UserNotesServices userNotesServices;
	
	public UserNotesServices getUserNotesServices() {
		return userNotesServices;
	}

	@Autowired
	public void setUserNotesServices(@Qualifier("userNotesServices") UserNotesServices userNotesServices) {
		this.userNotesServices = userNotesServices;
	}

	public NoteEventPublisher getNoteEventPublisher() {
		return noteEventPublisher;
	}

	@Autowired
	public void setNoteEventSubscriberPublisher(NoteEventPublisher noteEventPublisher) {
		this.noteEventPublisher = noteEventPublisher;
	}

	static int dummyid = 10001;
	
	@Autowired
	public void setConnectionBrowser(NetworkConnectionBrowser c) {
		connectionBrowser = c;
	}

	public NetworkConnectionBrowser getConnectionBrowser() {
		return connectionBrowser;
	}

	/**
	 * Adds the note from the first request input; the event is published only after the store
	 * reports success, so no event goes out for a failed write.
	 */
	public WdmResponse addNote(WdmRequest req) {
		OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(req);
		NoteData note = (NoteData)req.getInputs().get(0);
		if (note == null) {
			response.setCompletionStatus_failed();
		} else {
			NotesDataDO noteJdbcObj = mapNoteDataToJdbcDao(note, req.getClientName());
			boolean value = connectionBrowser.addNote(noteJdbcObj);
			if(value) {
				response.setCompletionStatus_successful();
				// Re-reads the stored row by the id the DAO recorded for the insert, so the
				// published note carries the stored id, user and timestamp rather than the
				// client's copy.
				note = retrieveNoteById(note, connectionBrowser.getNotesDao().getCreateNoteId());
				getNoteEventPublisher().publishToChannel(note, "ADD_NOTE");
			} else {
				response.setCompletionStatus_failed();
			}
		}
		return response;
	}
	
	public WdmResponse editNote(WdmRequest req) {
		OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(req);
		NoteData note = (NoteData)req.getInputs().get(0);
		if (note == null) {
			response.setCompletionStatus_failed();
		} else {
			NotesDataDO noteJdbcObj = mapNoteDataToJdbcDao(note, req.getClientName());
			boolean value = connectionBrowser.editNote(noteJdbcObj);
			if(value) {
				response.setCompletionStatus_successful();
				// An edited row keeps its id, so it is re-read by the note's own notesDetailsId.
				note = retrieveNoteById(note, note.getNotesDetailsId());
				getNoteEventPublisher().publishToChannel(note, "EDIT_NOTE");
			} else {
				response.setCompletionStatus_failed();
			}
		}
		return response;
	}
	
	public WdmResponse deleteNote(WdmRequest req) {
		OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(req);
		NoteData note = (NoteData)req.getInputs().get(0);
		if (note == null) {
			response.setCompletionStatus_failed();
		} else {
			NotesDataDO noteJdbcObj = mapNoteDataToJdbcDao(note, req.getClientName());
			boolean value = connectionBrowser.deleteNote(noteJdbcObj);
			if(value) {
				response.setCompletionStatus_successful();
				// The row no longer exists, so the client's note is published as sent instead of
				// being re-read.
				getNoteEventPublisher().publishToChannel(note, "DELETE_NOTE");
			} else {
				response.setCompletionStatus_failed();
			}
		}
		return response;
	}
	
	/**
	 * Removes every note for one object through UserNotesServices; a null objectId or objectType
	 * fails the response without calling the store.
	 */
	public WdmResponse deleteAllNotesByIdandType(WdmRequest req,String objectId,String objectType) {
		OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(req);
		Logger log = req.getLogger();
		log.info("NoteListServiceHelper {}/{}", objectId, objectType);
		if (objectId == null || objectType == null) {
			response.setCompletionStatus_failed();
		} else {
			boolean value = userNotesServices.deleteAllNotesByIdandType(objectId,objectType);
			if(value) {
				response.setCompletionStatus_successful();
				// Only the objectId is published here, not a note, under the same tag text as
				// DELETE_ALLNOTE.
				getNoteEventPublisher().publishToChannel(objectId, "DELETE_ALLNOTES_FOR_USER");
			} else {
				response.setCompletionStatus_failed();
			}
		}
		return response;
	}
	
	/**
	 * @param note the note to map
	 * @param userName the user owning the note
	 * @return LC Note DAO
	 */
	private NotesDataDO mapNoteDataToJdbcDao(NoteData note,String userName) {
		// The timestamp is taken in UTC, so the stored string and the millisecond value agree
		// whatever the server's time zone is.
		SimpleDateFormat simpleFormat= new SimpleDateFormat(DATE_FORMAT);
		simpleFormat.setTimeZone(TimeZone.getTimeZone(("UTC")));	
		
		NotesDataDO obj=new NotesDataDO();
		obj.setNotes(note.getNote());
		obj.setObjectId(note.getFieldId());
		obj.setObjectType(note.getFromType());
		// notesDetailsId is left unset for a null or empty id, as for a new note; a non-numeric id
		// makes Long.parseLong throw NumberFormatException.
		if (note.getNotesDetailsId() != null && note.getNotesDetailsId().length() > 0) {
			obj.setNotesDetailsId(Long.parseLong(note.getNotesDetailsId()));
		}		
		Date createdDate=new Date();
		Long createdTimeStamp=0L;
		String dateStr = "";
		// Formatting to whole seconds and parsing back drops the sub-second part, so a clock value
		// ending in 345 ms is stored ending in 000 ms.
		try{	
			dateStr = simpleFormat.format(createdDate);  
			createdDate=simpleFormat.parse(dateStr);
			createdTimeStamp=createdDate.getTime();				
		}catch(Exception e){
			// If the round trip fails, the raw clock value is stored and dateStr may stay empty.
			createdTimeStamp=System.currentTimeMillis();				
		}	
		obj.setCreatedDate(createdTimeStamp);
		obj.setDateAsStr(dateStr);
		obj.setUserName(userName);
		return obj;
	}
	
    /**
     * Lists the notes stored for the object named by the filter's field id and type, each mapped
     * to NoteData.
     */
    public WdmResponse retrieveNoteList(WdmRequest req, ConnFilterParams ctx) {
    	NoteListRsp rsp = new NoteListRsp(req);	
    	Logger log=req.getLogger();			
		if (log.isInfoEnabled()) {
			log.info(toStringService(req));
		}
		
		StringBuilder dbg=new StringBuilder(100);
		dbg.append("Retrieve Note list: ");
		
		List<NotesDataDO> arr=null;
		String fieldId=ctx.getFieldId();
		String fromtype=ctx.getFromType();
		arr=connectionBrowser.getNotesbyId(fieldId, fromtype);	
		
		List<NoteData>  arr1=mapResult(arr);		
		rsp.setItems(arr1);
        return rsp;
    }
    
    /**
     * An empty noteId returns the given note untouched; otherwise the row is fetched by the note's
     * field id, type and noteId. A null noteId throws NullPointerException.
     */
    public NoteData retrieveNoteById(NoteData note, String noteId) {
    	if (noteId.equals("")) {
    		return note;
    	}
		NotesDataDO data = connectionBrowser.getNotesbyNoteId(note.getFieldId(), note.getFromType(), noteId);
		return mapNoteData(data);
    }
    
    /**
     * Maps rows one to one, keeping their order.
     */
    private List<NoteData> mapResult(List<NotesDataDO> arr) {
    	List<NoteData> arr1=new ArrayList<NoteData>();
		for (NotesDataDO data: arr){
			NoteData noteData=mapNoteData(data);
			arr1.add(noteData);					
		}
		return arr1;
    }
    
    /**
     * Builds a NoteData from one row; id and notesDetailsId both get the row's numeric id as text,
     * and getFieldId translates the field id for physical objects.
     */
    private NoteData mapNoteData(NotesDataDO data) {
    	int id=1;
		NoteData noteData=new NoteData();
		noteData.setClassName("note");
		noteData.setFieldId(getFieldId(data));
		noteData.setFromType(data.getObjectType());
		noteData.setId(String.valueOf(data.getNotesDetailsId()));
		noteData.setNote(data.getNotes());			
		noteData.setUserName(data.getUserName());
		noteData.setCreatedDate(convertDate(convertTime(data.getCreatedDate())));
		noteData.setNotesDetailsId(String.valueOf(data.getNotesDetailsId()));

		if(id-1 == 1){
			noteData.setEditNotes(true);
		}else{
			noteData.setEditNotes(false);	
		}
		return noteData;	
    }
    
    private String getFieldId(NotesDataDO data) {
    	// convert OTN-NC id to NPR TL id if data.getObjectType()= physical
    	if (data.getObjectType() != null && data.getObjectType().equalsIgnoreCase("physical")) {
    		// For physical objects the stored object id must be numeric, or Long.parseLong throws.
    		final long otnNcId = Long.parseLong(data.getObjectId());
    		final Set<Long> ncIdSet = new HashSet<Long>();
    		ncIdSet.add(otnNcId);
    		final Map<Long, Long> nprIdMap = getConnectionBrowser().getNprTlIdsByOtnNcIds(ncIdSet);
    		// A missing mapping and a mapped -1 both yield -1, so the caller gets the text -1 when
    		// no NPR id is known.
    		Long nprId = Optional.ofNullable(nprIdMap.get(otnNcId)).filter(v -> v != -1L).orElse(-1L);
    		return String.valueOf(nprId);
    	} else {
    		return data.getObjectId();
    	}
    }
    
    /**
     * Multiplies the value by 1000 before building the Date, then formats it in UTC as
     * DATE_FORMAT.
     */
    public static String convertTime(long time){		
        Date date = new Date(time*1000);		
        SimpleDateFormat simpleFormat= new SimpleDateFormat(DATE_FORMAT);
		simpleFormat.setTimeZone(TimeZone.getTimeZone(("UTC")));
		return simpleFormat.format(date);	
    }


	public static String convertDate(String dateString) {
    	
    	// The character at index 2 picks the input pattern: a '-' there means MM-dd-yy HH:mm:ss,
    	// and anything else means the four-digit-year DATE_FORMAT. A string shorter than three
    	// characters throws StringIndexOutOfBoundsException.
    	Character separator = dateString.charAt(2);
    	SimpleDateFormat formatter = null;
    	if (separator == '-') {	    		
    		formatter = new SimpleDateFormat("MM-dd-yy HH:mm:ss");
    	} else {
    		formatter = new SimpleDateFormat(DATE_FORMAT);
    	}
    	Date date = new Date();
		// On a parse failure the error is logged and the current time is formatted instead.
		try {
			date = formatter.parse(dateString);
		} catch (ParseException e) {
			DEFAULT_LOG.error("convertDate parser error",e);
		}
		// The T and the Z are literal characters in this pattern, not parsed fields.
		SimpleDateFormat simpleFormat= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		return simpleFormat.format(date);				    	
    }
   
    
	/**
	 * Produces "SimpleName: serviceName id(requestId)" for the info log in retrieveNoteList.
	 */
	public String toStringService(WdmRequest req){
		StringBuilder dud=new StringBuilder(500);
		dud.append(getClass().getSimpleName());
		dud.append(": ");
		
		dud.append(req.getServiceName());

		dud.append(" id(");
		dud.append(req.getRequestId());
		dud.append(")");
											
		return dud.toString();
	}

	public Sort[] getSortSpecData() {		
		Sort[] sorts = new Sort[1];
		sorts[0] = new Sort((short)10, (short)10, false);
		return sorts;
	}


}
