/*
 * Persists and queries diversity groups and their network connections. Creation, update and
 * deletion go through writeableDao, while lookups by id and full listings go through
 * otnAsonGenericService with Filter criteria. Lookup by name runs the named query
 * OtnDiversitygroup.findByName on a Hibernate session obtained from sessionFactory.
 * deleteDiversityGroup depends on that name lookup. Both single-group lookups return null unless
 * exactly one row matches.
 */
package com.nokia.nfmt.wdm.diversitygroup.dao;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.dao.GenericWritableDAO;
import com.belvevan.oms1350.ason.service.GenericService;
import com.nokia.oms1350.otn.entities.OtnDiversitygroup;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("diversitygroupdaoimpl")
public class DiversityGroupDaoImpl implements DiversityGroupDao{

    private static final Logger Log = LoggerFactory.getLogger(DiversityGroupDaoImpl.class);

    /**
     * Handles all three write operations: saveOrUpdate on create, update, and delete.
     */
    @Autowired
    @Qualifier("otnAsonGenericWritableDao")
    protected GenericWritableDAO writeableDao;

    /**
     * Used only by getDiversityGroupByName to run the named query.
     */
    @Autowired
    @Qualifier("otnAsonSessionFactory")
    private SessionFactory sessionFactory;

    public SessionFactory getSessionFactory() {
        return this.sessionFactory;
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Serves the id-filtered and unfiltered reads of groups and connections.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;



    @Override
    public void createDiversityGroup(String diversityGroupName, List<OtnNetworkconnection> networkConnections) {

      // A new entity object is built on every call from the given name and connection list. No
      // lookup of an existing group by that name happens first.
      OtnDiversitygroup otnDiversitygroup = new OtnDiversitygroup();

      otnDiversitygroup.setDiversitygroupname(diversityGroupName);
      otnDiversitygroup.setNetworkconnections1(networkConnections);

      writeableDao.saveOrUpdate(otnDiversitygroup);

    }

    @Override
    public void updateDiversityGroup(OtnDiversitygroup newotnDiversitygroup) {

      writeableDao.update(newotnDiversitygroup);

    }

    @Override
    public void deleteDiversityGroup(String diversityGroupName) {

        // Deletion is keyed by name. When the name matches no group or more than one, the lookup
        // yields null and nothing is deleted, without any error.
        OtnDiversitygroup diversityGroup =  getDiversityGroupByName(diversityGroupName );
        if(diversityGroup != null){
            writeableDao.delete(diversityGroup);
        }
    }

    @Override
    public List<OtnNetworkconnection> getNcsByDiversityGroupId(long diversityGroupId) {

      Log.debug("Entered getNcsByDiversityGroupId diversityGroupId is {}",diversityGroupId);

      // Selects connections whose diversitygroupid property equals the given id.
      Filter idFilter = Filter.eq("diversitygroupid", diversityGroupId);
      List<OtnNetworkconnection> otnNcs = otnAsonGenericService.get(OtnNetworkconnection.class, idFilter );

      // A null or empty result is turned into a new empty list, so callers get a list they can
      // iterate without a null check.
      if(otnNcs == null || otnNcs.isEmpty()){
    	  Log.debug("Exited getNcsByDiversityGroupId. No connections retrieved for {}",diversityGroupId);
          return new ArrayList<OtnNetworkconnection>();
      } else {
          Log.debug("Exited getNcIdsByDiversityGroupId");
          return otnNcs;
      }
    }


    public GenericWritableDAO getWriteableDao() {
      return writeableDao;
    }


    public void setWriteableDao(GenericWritableDAO writeableDao) {
      this.writeableDao = writeableDao;
    }

    @Override
	public OtnDiversitygroup getDiversityGroupByName(String diversityGroupName) {
        // Prefers the session bound to the current context and falls back to opening a new one when
        // none is returned or getCurrentSession throws. Only a session opened here is closed here.
        Session current = null;
        Session session = null;
        try {
            current = getSessionFactory().getCurrentSession();
            session = current != null ? current : getSessionFactory().openSession();
        } catch (HibernateException he) {
            Log.error("HibernateException while getting session, trying again", he);
            session = getSessionFactory().openSession();
        } finally {
            Log.debug("using session ::: {}", session);
        }
        // Assigned inside the second try. If the query throws, the finally block still runs before
        // the exception propagates.
        List<OtnDiversitygroup> diversitygrouplist;
        try {
            Query q = session.getNamedQuery("OtnDiversitygroup.findByName");

            q.setParameter("diversitygroupname", diversityGroupName);

            diversitygrouplist = q.list();
        } finally {
            if (session != current) {
                session.close();
            }
        }
        OtnDiversitygroup diversityGroup = null;
        // A name shared by two groups yields null just as a missing name does. Only a single match
        // is returned.
        if(diversitygrouplist != null && diversitygrouplist.size() == 1){
        	diversityGroup = diversitygrouplist.get( 0 );
        }
        return diversityGroup;
	}

    @Override
    public List<OtnDiversitygroup> getAllDiversityGroup() {

      // Unfiltered read of every group row, returned exactly as the generic service produces it.
      return otnAsonGenericService.get(OtnDiversitygroup.class);
    }


	@Override
	public OtnDiversitygroup getdiversityGroupById(long diversityGroupId) {
		List<OtnDiversitygroup> diversityGroups = otnAsonGenericService.get(OtnDiversitygroup.class,Filter.eq("diversitygroupid", diversityGroupId));
		OtnDiversitygroup otnDiversitygroup = null;
        // The same single-match rule applies here. Zero or several matches both log at info and
        // return null.
        if(diversityGroups != null && diversityGroups.size() == 1){
        	otnDiversitygroup = diversityGroups.get( 0 );
		} else {
			Log.info("Diversity Group not found with given id: {}",diversityGroupId);
		}
		return otnDiversitygroup;

	}
}
