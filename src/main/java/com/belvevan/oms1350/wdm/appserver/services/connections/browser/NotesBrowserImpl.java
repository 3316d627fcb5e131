package com.belvevan.oms1350.wdm.appserver.services.connections.browser;

import com.belvevan.oms1350.commonweb.services.UserNotesServices;
import com.belvevan.oms1350.commonweb.services.data.UserNoteForObject;
import com.belvevan.oms1350.wdm.common.stereotypes.TransactionalServiceMethod;
import com.nokia.mnc.notes.dao.NotesDAO;
import com.nokia.mnc.notes.model.NotesDataDO;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Adapter from the user notes service onto the notes DAO. Each method logs failures and returns an
 * empty or false result instead of throwing.
 */
@SuppressWarnings("rawtypes")
public class NotesBrowserImpl implements UserNotesServices {
    final static Logger DEFAULT_LOG = LoggerFactory.getLogger(NotesBrowserImpl.class);

    private NotesDAO notesDao;

    public NotesDAO getNotesDao() {
        return notesDao;
    }

    public void setNotesDao(NotesDAO noteDao) {
        this.notesDao = noteDao;
    }

    /**
     * This method returns the most recent note for each objectId.
     * 
     * @param objectTypes :params to filter 0, 1 string or more.
     * @return  Map of objectId & UserNoteForObject
     */
    @Override
    @Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
	public Map<String, UserNoteForObject>getMostRecentNotes(String... objectTypes) {
        long startTime = System.currentTimeMillis();
        Map<String, UserNoteForObject>result = new HashMap<>();
        StringBuilder dbg = new StringBuilder(1000);
        dbg.append(getClass().getSimpleName()).append(".getMostRecentNotes() ");

        // If they passed a filter then add the filter
        NamedFilter namedFilter = new NamedFilter();
        // One type goes into the filter as is; several are joined with commas into a single
        // "objecttype" value, e.g. {"A","B"} gives "A,B". Null or empty input adds no filter, so
        // every object type is returned.
        if (objectTypes != null && objectTypes.length == 1) {
        		namedFilter.addFilter("objecttype", objectTypes[0]);
        		dbg.append(" filter(").append(objectTypes[0]).append(") ");
        } else if (objectTypes != null && objectTypes.length > 1) {
            // turn the filter(s) into a comma separated string
        		StringBuilder otypelist = new StringBuilder(200);
        		for (int x = 0; x < objectTypes.length; ++x) {
        			if (x > 0) {
        				otypelist.append(",");
        			}
        			otypelist.append(objectTypes[x]);
        		}
        		
        		namedFilter.addFilter("objecttype", otypelist.toString());
            dbg.append(" filters(").append(otypelist.toString()).append(") ");
        }
        
        List<NotesDataDO> notesList = null;
        // With no DAO wired the caller gets an empty map, not an exception; only the error log
        // shows the cause.
        if (getNotesDao() == null) {
        	// log and return...
        	dbg.append(" ** failed, notes DAO object is null");
    		if (DEFAULT_LOG.isErrorEnabled()) DEFAULT_LOG.error(dbg.toString());
    		return result;
        }
        
        // execute the lookup
        try {
        	notesList = getNotesDao().getLastNotes(namedFilter);      
        } catch (Throwable t) {
        		StringBuilder err = new StringBuilder(200);
        		err.append(dbg.toString()).append(" ** exception: ");
        		DEFAULT_LOG.error(err.toString(), t);
        }

        if (notesList == null) {
        		notesList = new ArrayList<>();
        }
        
        // run thru the list to load up the resulting map
        int count = 0;
        StringBuilder trace = null;
        if (DEFAULT_LOG.isTraceEnabled()) trace = new StringBuilder(500);
        for (NotesDataDO item : notesList) {
        		UserNoteForObject n = new UserNoteForObject();
        		n.setNotesId(item.getNotesDetailsId());
        		n.setObjectId(item.getObjectId());
        		n.setObjectClassName(item.getObjectType());
        		n.setNotesText(item.getNotes());
        		n.setUserName(item.getUserName());
        		n.setCreatedDate(item.getCreatedDate());
        		// Keyed by object id, so if the DAO returns several rows for one id the last row
        		// wins.
        		result.put(n.getObjectId(), n);
        	
        		// do a little trace logging
        		if (trace != null && DEFAULT_LOG.isTraceEnabled()) {
                trace.append("\n").append(count++).append(". ").append(n.getObjectId()).append("/");
                trace.append(n.getObjectClassName()).append(" ");
                // Trace shows at most the first 19 characters of note text; a null note text would
                // throw here when trace logging is on.
                if (n.getNotesText().length() > 20) {
                		trace.append(n.getNotesText().substring(0,19));
                } else {
                		trace.append(n.getNotesText());
                }
        		}
        }
        
        // Counts distinct object ids kept in the map, which can be fewer than rows returned.
        dbg.append(" recordsFound(").append(result.size()).append(") ");
        dbg.append("elaspedTime(").append(System.currentTimeMillis()-startTime).append("ms) ");
        if (trace != null && DEFAULT_LOG.isTraceEnabled()) dbg.append(trace.toString());
		if (DEFAULT_LOG.isDebugEnabled()) DEFAULT_LOG.debug(dbg.toString());
		return result;
    }
	
	/**
     * This method updates the most recent note of the given object for a user.
     * 
     * @param objectType : object type
     * @param objectId   : object id
     * @param note       : UserNoteForObject holding the user name and the new note text
     * @return  returns a true or false status if the operation was successful.
     */
	@Transactional (value = "OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
    public boolean updateMostRecentNote(String objectType, String objectId, UserNoteForObject note) {
    	boolean result = false;
        StringBuilder dbg = new StringBuilder(200);
        dbg.append(getClass().getSimpleName()).append("updateMostRecentNote(");
    		dbg.append(objectType).append("/").append(objectId).append(") ");
        
        // validate the inbound objects
        if (note == null) {
        	dbg.append(" - null note object, no update performed");
        	if (DEFAULT_LOG.isDebugEnabled()) DEFAULT_LOG.debug(dbg.toString());
        	return result;
        }
        dbg.append(" userName(").append(note.getUserName()).append(") ");
        dbg.append("text(").append(note.getNotesText()).append(") ");
        
        // was there a dao?
        if (getNotesDao() == null) {
    			// log and return...
    			dbg.append(" ** failed, notes DAO object is null");
    			if (DEFAULT_LOG.isErrorEnabled()) DEFAULT_LOG.error(dbg.toString());
    			return result;
        }
        
        // execute the update
        try {
        		result = getNotesDao().editLastNote(objectType, objectId, note.getUserName(), note.getNotesText());
        		dbg.append(" - completed successfully!");
        } catch (Throwable t) {
        		StringBuilder err = new StringBuilder(200);
        		err.append(dbg.toString()).append(" ** exception: ");
        		DEFAULT_LOG.error(err.toString(), t);
        		result = false;
        }
        
		if (DEFAULT_LOG.isDebugEnabled()) DEFAULT_LOG.debug(dbg.toString());
		return result;
    }
    
	/**
     * This method deletes all notes of the given object.
     * 
     * @param objectId   : object id
     * @param objectType : object type
     * @return  returns a true or false status if the operation was successful.
     */
    @Override
    @Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
    public boolean deleteAllNotesByIdandType(String objectId, String objectType) {
    	boolean result = false;
        StringBuilder dbg = new StringBuilder(200);
        dbg.append(getClass().getSimpleName()).append(".deleteAllNotesByIdandType(");
    	dbg.append(objectId).append(" ").append(objectType).append(")");
		if (DEFAULT_LOG.isDebugEnabled()) DEFAULT_LOG.debug(dbg.toString());
        
		// Unlike the other methods there is no DAO null check; a missing DAO surfaces as the
		// caught exception and returns false.
		try {
			result = getNotesDao().deleteAllNotesByIdandType(objectId, objectType);
        	dbg.append(" - completed successfully!");
		} catch (Throwable t) {
			StringBuilder err = new StringBuilder(200);
			err.append(dbg.toString()).append(" ** exception: ");
		    DEFAULT_LOG.error(err.toString(), t);
		    result = false;
		}

		if (DEFAULT_LOG.isDebugEnabled()) DEFAULT_LOG.debug(dbg.toString());
		return result;
    }
    
}
