/*
 * Reads and writes dark fiber rows, rows of their read-only view, and the association rows that
 * tie a physical link to a dark fiber, all through the current Hibernate session of the injected
 * session factory. Every data method except the Raman update is annotated with the named
 * transaction manager, so getCurrentSession returns the session bound to that transaction. Queries
 * are built three ways: Criteria API, named queries defined on the entities, and native SQL
 * against the fiber table or view. Lookups by physical link first read the association row to get
 * a dark fiber id, then fetch the fiber or its view by that id. Most failures are logged and
 * rethrown as DarkFiberException; the label, DCM and Raman updates and the DCM read log them and
 * return a default instead.
 */
package com.nokia.nfmt.wdm.darkfiber.dao.impl;

import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.nfmt.wdm.darkfiber.dao.DarkFiberDao;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.PhyLinkDarkFiberAssocEntity;

import jakarta.persistence.NoResultException;
import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.CriteriaUpdate;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * DarkfiberService Dao Impl
 */
@Repository(value = "darkFiberDao")
public class DarkFiberDaoImpl implements DarkFiberDao {

	/**
	 * Logger instance
	 */
	private static final Logger logger = LoggerFactory
			.getLogger("com.nokia.nfmt.wdm.darkfiber");

	/**
	 * String constant holding id column
	 */
	private static final String DARKFIBER_HQL_ID_COL = "DFID";

	/**
	 * String constant holding delete statement
	 */
	private static final String DELETE_DARK_FIBER = "delete from DarkFiber where "
			+ DARKFIBER_HQL_ID_COL + "= :id";

	/**
	 * Session Factory Object
	 */
	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	/**
	 * @return the sessionFactory
	 */
	public SessionFactory getSessionFactory() {
		// Returns the factory injected under the otnAsonSessionFactory qualifier, or whatever the
		// setter last stored.
		return sessionFactory;
	}

	/**
	 * @param sessionFactory
	 *            the sessionFactory to set
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		// Replacing the factory affects the very next call of every method, since no method caches
		// a session, builder or query between calls.
		this.sessionFactory = sessionFactory;
	}

	/**
	 * To save the darkfiber table details into database
	 * 
	 * @param DarkFiberInput
	 * @return int
	 */
	@Override
	@Transactional(value="otnAsonTransactionManager",readOnly = false)
	public int saveDarkFiberDetail(DarkFiber DarkFiberInput)
			throws DarkFiberException {
		logger.info("Save  darkfiber data into db");
		int id = 0;
		try {
			Session session = getSessionFactory().getCurrentSession();
			// session.save assigns and returns the identifier, and the object becomes managed for
			// the rest of this transaction. The cast assumes an integer id; any failure, including
			// a ClassCastException from that cast, is rethrown as DarkFiberException.
			id = (Integer) session.save(DarkFiberInput);
		} catch (Exception e) {
			logger.error("Exception in  saveDarkFiberDetail", e);
			throw new DarkFiberException(e.getMessage());
		}
		logger.error("saveDarkFiberDetail returning id {}", id);
		return id;
	}

	/**
	 * To delete the details of a darkfiber
	 * 
	 * @param darkFiberId
	 * @return boolean
	 */
	@Override
	@Transactional(value="otnAsonTransactionManager")
	public boolean deleteDarkFiber(int darkFiberId) throws DarkFiberException {
		logger.debug("deleteDarkFiberDetail for darfiber with id {}",
				darkFiberId);
		Session session = getSessionFactory().getCurrentSession();
        // HQL bulk delete on the entity's id property. It goes straight to the database, so
        // DarkFiber objects already loaded in this session keep their old state. Building the
        // query sits outside the try, so errors there are not wrapped.
        Query query = session.createQuery("DELETE FROM DarkFiber WHERE id = :id");
        query.setParameter("id", darkFiberId);
		int status = 0;
		try {
			status = query.executeUpdate();
		} catch (Exception e) {
			logger.error("Exception in  updateDarkFiberDetail", e);
			throw new DarkFiberException(e.getMessage());
		}
		// executeUpdate returns the deleted row count: 1 gives true, and 0 gives false when no
		// fiber has that id.
		if (status > 0)
			return true;
		else
			return false;
	}

	/**
	 * To get the details of darkfiber in database
	 * 
	 * @return List<DarkFiber>
	 */
	@Override
	@Transactional(value="otnAsonTransactionManager")
	public List<DarkFiber> getDarkFiberDetail() throws DarkFiberException {
		List<DarkFiber> darkFibers = new ArrayList<DarkFiber>();
		CriteriaBuilder cb = sessionFactory.getCriteriaBuilder();
		CriteriaQuery<DarkFiber> criteriaQuery = cb
				.createQuery(DarkFiber.class);
		Root<DarkFiber> root = criteriaQuery.from(DarkFiber.class);
		criteriaQuery = criteriaQuery.select(root);
		try {
			// Selects every fiber with no filter or ordering; an empty table gives an empty list.
			// As elsewhere in this class, only the cause's message travels in the
			// DarkFiberException, so the full stack trace is only in the log.
			darkFibers = sessionFactory.getCurrentSession()
					.createQuery(criteriaQuery).list();
		} catch (Exception e) {
			logger.error("Exception in  getDarkFiberDetail", e);
			throw new DarkFiberException(e.getMessage());
		}
		logger.debug("Returning darkfiber {}", darkFibers);
		return darkFibers;
	}

	/**
	 * To get details of darkfiber based on id
	 * 
	 * @param darkFiberId
	 * @return DarkFiber
	 */
	@Override
	@Transactional(value="otnAsonTransactionManager")
	public DarkFiber getDarkFiberBasedOnId(int darkFiberId)
			throws DarkFiberException {

		logger.debug("getDarkFiberBasedOnId recieved for darkfiber with id {} ",
				darkFiberId);

		DarkFiber darkFiber = null;
		try {
			Session session = getSessionFactory().getCurrentSession();

			// The named query is defined on the entity and bound through dfID. uniqueResult gives
			// null when no row matches and throws when more than one does, which surfaces as
			// DarkFiberException. The OTDR add and remove methods load their fiber through this
			// method.
			darkFiber =  (DarkFiber) session.getNamedQuery("DarkFiber.findByID").setParameter("dfID", darkFiberId).uniqueResult();
		} catch (Exception e) {
			logger.error("Exception in  getDarkFiberBasedOnId", e);
			throw new DarkFiberException(e.getMessage());
		}
		logger.debug("Returning darkfiber {}", darkFiber);
		return darkFiber;
	}

	/**
	 * To get darkfiber details based user lable
	 * 
	 * @param label
	 * @return DarkFiber
	 */
	@Override
	@Transactional(value="otnAsonTransactionManager")
	public DarkFiber getDarkFiberBasedOnLabel(String label)
			throws DarkFiberException {

		logger.debug(
				"getDarkFiberBasedOnLabel recieved for darkfiber with label {} ",
				label);

		DarkFiber darkFiber = null;
		try {
			CriteriaBuilder cb = sessionFactory.getCriteriaBuilder();
			CriteriaQuery<DarkFiber> criteriaQuery = cb
					.createQuery(DarkFiber.class);
			Root<DarkFiber> root = criteriaQuery.from(DarkFiber.class);
			// Exact match on userLabel through cb.literal. Two fibers sharing a label make
			// uniqueResult throw, which surfaces as DarkFiberException; no match gives null.
			criteriaQuery = criteriaQuery.select(root).where(
					cb.equal(root.get("userLabel"), cb.literal(label)));
			darkFiber = sessionFactory.getCurrentSession()
					.createQuery(criteriaQuery).uniqueResult();
		} catch (Exception e) {
			logger.error("Exception in  getDarkFiberBasedOnLabel", e);
			throw new DarkFiberException(e.getMessage());
		}
		logger.debug("Returning darkfiber {}", darkFiber);
		return darkFiber;
	}

	/**
	 * To get darkfiber based on endPoints
	 * 
	 * @param node
	 * @param port
	 * @return DarkFiber
	 */
	@Override
	@Transactional(value="otnAsonTransactionManager")
	public DarkFiber getDfWithEndPoints(String node, String port)
			throws DarkFiberException {

		logger.debug(
				"getDfWithEndPoints recieved for darkfiber for node {}, port {}",
				node, port);

		DarkFiber darkFiber = null;
		try {
			// Native SQL on table columns. The node must pair with the port on the same end: the A
			// end through SRCNENAME and AZTX, or the Z end through DESTNENAME and ZATX. Each named
			// parameter appears twice but is bound once.
			String sql = "SELECT * FROM DarkFiber WHERE (SRCNENAME = :node AND AZTX = :port) OR (DESTNENAME = :node AND ZATX = :port)";
			Query query = sessionFactory.getCurrentSession()
					.createNativeQuery(sql, DarkFiber.class);

			query.setParameter("node", node);
			query.setParameter("port", port);

			List<DarkFiber> resultList = query.getResultList();

			// The SQL has no ORDER BY, so when several fibers match, which one is returned depends
			// on the database. No match gives null.
			darkFiber = resultList.isEmpty() ? null : resultList.get(0);

		} catch (Exception e) {
			logger.error("Exception in  getDfWithEndPoints", e);
			throw new DarkFiberException(e.getMessage());
		}
		logger.debug("Returning darkfiber {}", darkFiber);
		return darkFiber;
	}

	/**
	 * As each Physical link can tagged only with one data fiber
	 *  DataFiber Id is returned
	 * 
	 * @param phyLinkId
	 * @return Integer
	 */
	@Override
	@Transactional(value="otnAsonTransactionManager")
	public Integer getDarkFiberAssociation(int phyLinkId)
			throws DarkFiberException {
		PhyLinkDarkFiberAssocEntity entity = null;
		Integer result = null;
		logger.debug("getDarkFiberAssociation for phyLinkId with id {}",
				phyLinkId);
		try {
			CriteriaBuilder cb = sessionFactory.getCriteriaBuilder();
			CriteriaQuery<PhyLinkDarkFiberAssocEntity> criteriaQuery = cb
					.createQuery(PhyLinkDarkFiberAssocEntity.class);
			Root<PhyLinkDarkFiberAssocEntity> root = criteriaQuery
					.from(PhyLinkDarkFiberAssocEntity.class);
			// Returns the dark fiber id of the single association row for phyLinkId, or null when
			// there is none. Two rows for the same link make uniqueResult throw, which becomes
			// DarkFiberException.
			criteriaQuery = criteriaQuery.select(root).where(
					cb.equal(root.get("phyLinkId"), phyLinkId));
			entity = sessionFactory.getCurrentSession()
					.createQuery(criteriaQuery).uniqueResult();
		} catch (Exception e) {
			logger.error("Exception in  getDarkFiberAssociation", e);
			throw new DarkFiberException(e.getMessage());
		}
		if (entity != null) {
			result = entity.getDarkFiberId();
		}
		return result;
	}

	/**
	 * To get darkfiber associated with otdr port
	 * 
	 * @param neLabel
	 * @param otdrPort
	 * @return DarkFiber
	 */
	@Override
	@Transactional(value="otnAsonTransactionManager")
	public DarkFiber getAssociatedDarkFiberForOtdr(String neLabel,
			String otdrPort) throws DarkFiberException {
		DarkFiber result = null;
		logger.debug(
				"getAssociatedDarkFiberForOtdr recieved for neLabel {}, otdrPort {}",
				neLabel, otdrPort);
		try {
			Session session = sessionFactory.getCurrentSession();
			CriteriaBuilder cb = session.getCriteriaBuilder();
			CriteriaQuery<DarkFiber> query = cb.createQuery(DarkFiber.class);
			Root<DarkFiber> root = query.from(DarkFiber.class);

			List<Predicate> predicates = new ArrayList<>();
			// A fiber matches when either end carries the given NE label together with the
			// given OTDR port.
			predicates.add(cb.and(cb.equal(root.get("aOtdrPort"), otdrPort),
					cb.equal(root.get("aNode"), neLabel)));
			predicates.add(cb.and(cb.equal(root.get("zOtdrPort"), otdrPort),
					cb.equal(root.get("zNode"), neLabel)));

			query.select(root).where(
					cb.or(predicates.toArray(new Predicate[0])));

			List<DarkFiber> resultList = session.createQuery(query)
					.getResultList();

			// Several fibers can satisfy the OR-ed end conditions; only the first is kept, in no
			// defined order, and no match gives null.
			result = resultList.isEmpty() ? null : resultList.get(0);
			logger.debug("getAssociatedDarkFiberForOtdr result ={}", result);
			return result;
		} catch (Exception e) {
			logger.error("Exception in  getAssociatedDarkFiberForOtdr", e);
			throw new DarkFiberException(e.getMessage());
		}
	}

	/**
	 * To get list of darkfibers in database
	 * 
	 * @return List<DarkFiberView>
	 */
	@Override
	@Transactional(value="otnAsonTransactionManager")
	public List<DarkFiberView> getDarkFiberList() throws DarkFiberException {

		Session session = getSessionFactory().getCurrentSession();
		// Runs the view's named query for all rows. The query is created before the try, so an
		// unknown query name propagates unwrapped.
		Query query = session.getNamedQuery("DarkFiberView.findAll");
		List<DarkFiberView> dfList = new ArrayList<DarkFiberView>();
		try {

			dfList = query.list();

		} catch (Exception e) {
			logger.error("Exception in  getDarkFiberDetail", e);
			throw new DarkFiberException(e.getMessage());
		}

		return dfList;
	}

	/**
	 * To update the details of a darkfiber
	 * 
	 * @param DarkFiberInput
	 * @return int
	 */
	@Override
	@Transactional(value="otnAsonTransactionManager",readOnly = false)
	public int modifyDarkFiberDetail(DarkFiber DarkFiberInput, int dfId) throws DarkFiberException {
		
		logger.info("Modify  darkfiber data, dfID{}",dfId);
		int id = 0;
		
		try {
			Session session = getSessionFactory().getCurrentSession();
					
			// Binds every editable column from DarkFiberInput, plus dfId as dfID, into the named
			// update. The value returned is the changed row count, not a generated id, so 0 means
			// nothing matched. Fields that are null on the input are bound as null.
			id = session.getNamedQuery("DarkFiber.updateAll")
					  .setParameter("dfName", DarkFiberInput.getUserLabel())
					  .setParameter("anode", DarkFiberInput.getaNode())
		    	      .setParameter("znode", DarkFiberInput.getzNode())
		    	      .setParameter("srcPort", DarkFiberInput.getaPort())
		    	      .setParameter("destPort", DarkFiberInput.getzPort())
		    	      .setParameter("aOtdr", DarkFiberInput.getaOtdrPort())
		    	      .setParameter("zOtdr", DarkFiberInput.getzOtdrPort())
		    	      .setParameter("srcId", DarkFiberInput.getSourceNeId())
		    	      .setParameter("dstId", DarkFiberInput.getDestNeId())
		    	      .setParameter("aFibType", DarkFiberInput.getaFiberType())
		    	      .setParameter("zFibType", DarkFiberInput.getzFiberType())
		    	      .setParameter("aFibLen", DarkFiberInput.getaFiberLength())
		    	      .setParameter("zFibLen", DarkFiberInput.getzFiberLength())
		    		  .setParameter("otdrState",DarkFiberInput.getOtdrPortState())
		    		  .setParameter("modifiedOperator", DarkFiberInput.getModifiedOpertor())
		    		  .setParameter("modifyDate", DarkFiberInput.getModifyDate())
		    	      .setParameter("dfID", dfId).executeUpdate();

		} catch (Exception e) {
			logger.error("Exception in  modifyDarkFiberDetail", e);
			throw new DarkFiberException(e.getMessage());
		}
		logger.info("modifyDarkFiberDetail returning id {}",id);
		return id;
	}

	@Override
	@Transactional(value="otnAsonTransactionManager")
	public void associatePhysicalLinkWithDarkFibers(int darkFiberId, int physicalLinkId) throws DarkFiberException {
		// The constructor takes the physical link id first and the dark fiber id second, the
		// reverse of this method's parameter order.
		PhyLinkDarkFiberAssocEntity entity = new PhyLinkDarkFiberAssocEntity(physicalLinkId,darkFiberId);
		logger.info("Saving associatePhysicalLinkWithDarkFibers data into db");
		try {
			Session session = getSessionFactory().getCurrentSession();
			// Only failures thrown by persist itself are wrapped here. Errors raised by a later
			// flush or at commit fall outside this try.
			session.persist(entity);
			
		} catch (Exception e) {
			logger.error("Exception in  saveDarkFiberDetail", e);
			throw new DarkFiberException(e.getMessage());
		}
	}

	/**
	 * To get darkfiber associated with a physical link
	 * 
	 * @param physicalLinkID
	 * @return DarkFiber
	 */
	@Override
	@Transactional(value="otnAsonTransactionManager")
	public DarkFiber getAssociatedDarkFiberForPhyLink(int physicalLinkID) throws DarkFiberException {
		DarkFiber result = null;
		PhyLinkDarkFiberAssocEntity result1 = null;
		logger.debug("getAssociatedDarkFiberForPhyLink recieved for physicalLinkID {}", physicalLinkID);
		try {
			CriteriaBuilder cb = sessionFactory.getCriteriaBuilder();
			CriteriaQuery<PhyLinkDarkFiberAssocEntity> criteriaQuery = cb
					.createQuery(PhyLinkDarkFiberAssocEntity.class);
			Root<PhyLinkDarkFiberAssocEntity> root = criteriaQuery
					.from(PhyLinkDarkFiberAssocEntity.class);
			// First step: read the single association row for the link. If there is none, the
			// second query is skipped and null is returned.
			criteriaQuery = criteriaQuery.select(root).where(
					cb.equal(root.get("phyLinkId"), physicalLinkID));
			result1 = sessionFactory.getCurrentSession()
					.createQuery(criteriaQuery).uniqueResult();
			logger.debug("getAssociatedDarkFiberForPhyLink retrieved PhyLinkDarkFiberAssocEntity :{}", result1);
			if (result1 != null) {
				CriteriaQuery<DarkFiber> criteriaQuery1 = cb
						.createQuery(DarkFiber.class);
				Root<DarkFiber> root1 = criteriaQuery1.from(DarkFiber.class);
				// Second step: load the fiber whose id equals the association's darkFiberId. This
				// gives null if the association names a fiber that no longer exists.
				criteriaQuery1.select(root1).where(
						cb.equal(root1.get("id"), result1.getDarkFiberId()));
				result = sessionFactory.getCurrentSession()
						.createQuery(criteriaQuery1).uniqueResult();
				logger.debug("getAssociatedDarkFiberForPhyLink retrieved DarkFiber :", result);				
			} 
			return result;
		} catch (Exception e) {
			logger.error("Exception in  getAssociatedDarkFiberForPhyLink", e);
			throw new DarkFiberException(e.getMessage());
		}
		
		
	}
	
	@Override
	@Transactional(value="otnAsonTransactionManager")
	public void removePhyLinkDfAssociation(int phyLinkId) throws DarkFiberException {
		logger.debug("removePhyLinkDfAssociation recieved for phyLinkId {}", phyLinkId);
	
		// The lookup runs outside the try, so its failures, such as two association rows for one
		// link, propagate as they are instead of as DarkFiberException.
		CriteriaBuilder cb = sessionFactory.getCriteriaBuilder();
		CriteriaQuery<PhyLinkDarkFiberAssocEntity> criteriaQuery = cb
				.createQuery(PhyLinkDarkFiberAssocEntity.class);
		Root<PhyLinkDarkFiberAssocEntity> root = criteriaQuery
				.from(PhyLinkDarkFiberAssocEntity.class);
		criteriaQuery = criteriaQuery.select(root).where(
				cb.equal(root.get("phyLinkId"), phyLinkId));
		PhyLinkDarkFiberAssocEntity assoc = sessionFactory.getCurrentSession()
				.createQuery(criteriaQuery).uniqueResult();
		logger.debug("removePhyLinkDfAssociation removing association {} ", assoc);
		try {
			// Deletes the association row found above; only failures of this removal are wrapped.
			sessionFactory.getCurrentSession()
					.remove(assoc);
				} catch (Exception e) {
			logger.error("Exception in  removePhyLinkDfAssociation", e);
			throw new DarkFiberException(e.getMessage());
		}
	
		}
	@Override
	@Transactional(value="otnAsonTransactionManager")
	public List<DarkFiber> getAllDarkFibersWithNEs(int aNode, int zNode) throws DarkFiberException {
		logger.debug(
				"getAllDarkFibersWithNEs recieved for darkfiber for node {}, port {}",
				aNode, zNode);
		List<DarkFiber> darkFibers = new ArrayList<DarkFiber>();
		try {
			CriteriaBuilder cb = sessionFactory.getCriteriaBuilder();
			CriteriaQuery<DarkFiber> criteriaQuery = cb
					.createQuery(DarkFiber.class);
			Root<DarkFiber> root = criteriaQuery.from(DarkFiber.class);
			// The four conditions are OR-ed, so a fiber with either NE at either end is returned.
			// With aNode 4 and zNode 9, fibers 4–9, 9–4 and 4–12 all match; an empty list means
			// neither NE has a fiber.
			criteriaQuery = criteriaQuery.select(root).where(
					cb.or(
						cb.equal(root.get("sourceNeId"), aNode),
						cb.equal(root.get("destNeId"), zNode),
						cb.equal(root.get("destNeId"), aNode),
						cb.equal(root.get("sourceNeId"), zNode)
						
				)
		);
			darkFibers = sessionFactory.getCurrentSession()
					.createQuery(criteriaQuery).list();
		} catch (Exception e) {
			logger.error("Exception in  getDfWithEndPoints", e);
			throw new DarkFiberException(e.getMessage());
		}
		logger.debug("Returning darkfiber {}", darkFibers);
		return darkFibers;
	}
	
	@Override
	@Transactional(value = "otnAsonTransactionManager")
	public DarkFiberView getAssociatedDarkFiber(int phyLinkId)
			throws DarkFiberException {
		logger.debug("getAssociatedDarkFiber recieved for phyLinkId {}",
				phyLinkId);
		PhyLinkDarkFiberAssocEntity phyLinkDarkFiberAssocEntity = null;
		Integer dfId = null;
		
		try {
		CriteriaBuilder cb = sessionFactory.getCriteriaBuilder();
		CriteriaQuery<PhyLinkDarkFiberAssocEntity> criteriaQuery = cb
				.createQuery(PhyLinkDarkFiberAssocEntity.class);
		Root<PhyLinkDarkFiberAssocEntity> root = criteriaQuery
				.from(PhyLinkDarkFiberAssocEntity.class);
		criteriaQuery = criteriaQuery.select(root).where(
				cb.equal(root.get("phyLinkId"), phyLinkId));
		phyLinkDarkFiberAssocEntity = sessionFactory.getCurrentSession()
				.createQuery(criteriaQuery).uniqueResult();

		} catch (Exception e) {
			logger.error("Exception in  getDarkFiberDetail", e);
			throw new DarkFiberException(e.getMessage());
		}
		// With an association present, this delegates to getDarkfiberviewDetailsById. That call is
		// made on this object, so it runs inside the current transaction rather than through a
		// separately proxied one. With no association, null is returned.
		if (phyLinkDarkFiberAssocEntity != null) {
			dfId = phyLinkDarkFiberAssocEntity.getDarkFiberId();
			logger.debug("Returning darkfiber with id {}", dfId);
			return getDarkfiberviewDetailsById(dfId.intValue());
		}
		logger.debug("No dark fiber association found for  phyLinkId {}",
				phyLinkId);
		return null;
	}
	
	/**
	 * TO get phyLinkDF association based on DF ID
	 * 
	 * @param dfId
	 * @return List<PhyLinkDarkFiberAssocEntity>
	 */
	@Override
	@Transactional(value = "otnAsonTransactionManager")
	public List<PhyLinkDarkFiberAssocEntity> getAssociatedPhyLinksForDarkFiber(int dfId) throws DarkFiberException {

		List<PhyLinkDarkFiberAssocEntity> phyLinkDarkFiberAssocEntities = new ArrayList<>();

		try {
			CriteriaBuilder cb = sessionFactory.getCriteriaBuilder();

			CriteriaQuery<PhyLinkDarkFiberAssocEntity> criteriaQuery = cb
					.createQuery(PhyLinkDarkFiberAssocEntity.class);

			Root<PhyLinkDarkFiberAssocEntity> root = criteriaQuery
					.from(PhyLinkDarkFiberAssocEntity.class);

			// Lists every association row for the fiber; the list is empty when no link is tied to
			// it. Unlike the lookups by link, this query accepts many rows.
			criteriaQuery = criteriaQuery.select(root)
					.where(cb.equal(root.get("darkFiberId"), dfId));

			phyLinkDarkFiberAssocEntities = sessionFactory.getCurrentSession().createQuery(criteriaQuery).list();

		} catch (Exception e) {
			logger.error("Exception in  getDarkFiberDetail", e);
			throw new DarkFiberException(e.getMessage());
		}

		logger.debug("Returning darkfiber {}", phyLinkDarkFiberAssocEntities);

		return phyLinkDarkFiberAssocEntities;
	}

	/**
	 * To get the darkfiber details from view
	 *
	 * @param dfID
	 * @return DarkFiberView
	 */
	@Override
	@Transactional(value = "otnAsonTransactionManager")
	public DarkFiberView getDarkfiberviewDetailsById(long dfID) throws DarkFiberException {

		logger.debug("getDarkfiberviewDetailsById recieved for darkfiber with id {} ", dfID);

		DarkFiberView darkFiber = null;
		try {

			// The narrowing cast keeps only the low 32 bits: 5 stays 5, and 4294967301 also
			// becomes 5.
			int darkFID = (int) dfID;

			Session session = getSessionFactory().getCurrentSession();

			// The view's named query, bound through dfID. It gives null when no row matches and
			// DarkFiberException when more than one does.
			darkFiber = (DarkFiberView) session.getNamedQuery("DarkFiberView.findByID").setParameter("dfID", darkFID)
					.uniqueResult();

		} catch (Exception e) {
			logger.error("Exception in  getDarkfiberviewDetailsById", e);
			throw new DarkFiberException(e.getMessage());
		}

		logger.debug("Returning darkfiber view details {}", darkFiber);

		return darkFiber;
	}

	/**
	 * @param phyLinkId
	 * @return DarkFiberView
	 */

	@Override
	@Transactional(value = "otnAsonTransactionManager")
	public DarkFiberView getDarkFiberviewDetailsByAssociatedPhyLink(int phyLinkId) throws DarkFiberException {

		logger.debug("--start--");

		DarkFiberView darkFiberView = null;
		PhyLinkDarkFiberAssocEntity phyDfAssocEntity = null;
		logger.debug("getAssociatedDarkFiberForPhyLink recieved for physicalLinkID {}", phyLinkId);
		try {
			CriteriaBuilder cb = sessionFactory.getCriteriaBuilder();
			CriteriaQuery<PhyLinkDarkFiberAssocEntity> criteriaQuery = cb
					.createQuery(PhyLinkDarkFiberAssocEntity.class);
			Root<PhyLinkDarkFiberAssocEntity> root = criteriaQuery.from(PhyLinkDarkFiberAssocEntity.class);

			criteriaQuery = criteriaQuery.select(root).where(cb.equal(root.get("phyLinkId"), phyLinkId));

			phyDfAssocEntity = sessionFactory.getCurrentSession().createQuery(criteriaQuery).uniqueResult();

			logger.debug("getAssociatedDarkFiberForPhyLink retrieved PhyLinkDarkFiberAssocEntity :{}",
					phyDfAssocEntity);

			// Same two-step lookup as getAssociatedDarkFiberForPhyLink, but the second query reads
			// the view entity, so the caller gets the view's columns. The result is null when
			// either step finds nothing.
			if (phyDfAssocEntity != null) {

				CriteriaQuery<DarkFiberView> criteriaQuery1 = cb.createQuery(DarkFiberView.class);
				Root<DarkFiberView> root1 = criteriaQuery1.from(DarkFiberView.class);
				criteriaQuery1.select(root1).where(cb.equal(root1.get("id"), phyDfAssocEntity.getDarkFiberId()));
				darkFiberView = sessionFactory.getCurrentSession().createQuery(criteriaQuery1).uniqueResult();

				logger.debug("getAssociatedDarkFiberForPhyLink retrieved DarkFiber :", darkFiberView);
			}

		} catch (Exception e) {
			logger.error("Exception in  getAssociatedDarkFiberForPhyLink", e);
			throw new DarkFiberException(e.getMessage());
		}

		logger.debug("Returning darkfiber view details {}", darkFiberView);

		return darkFiberView;
	}


	/*
		modifyDarkFiberNeLable : modify To modify the NodeLabel of a darkfiber
		The NE Label is not fixed 
		However, the NEID is fixed . 
	 */
	@Override
	@Transactional(value = "otnAsonTransactionManager",readOnly = false)
	public int modifyDarkFiberNeLable(int neId, String guiLabel)  {
		
		logger.info("modifyDarkFiberNeLable recieved neId= {}    guiLabel= {}", neId, guiLabel);
		 
		int  srcCount=0;
		int  dstCount=0;
		
		try {
			Session session = getSessionFactory().getCurrentSession();
			// SRCNENAME
			srcCount = session.getNamedQuery("DarkFiber.updateSourceNeId")
					.setParameter("anode", guiLabel).setParameter("srcId", neId)
					.executeUpdate();
			logger.info("modifyDarkFiberNeLable - total updated rows for SRCNENAME=  {}",srcCount);
			
			// DESTNENAME
			dstCount = session.getNamedQuery("DarkFiber.updateDestNeId")
					.setParameter("znode", guiLabel).setParameter("dstId", neId)
					.executeUpdate();
			logger.info("modifyDarkFiberNeLable - total updated rows for DESTNENAME=  {}",dstCount);
		} catch (Exception e) {
			// Failures are only logged. If the source update throws, the destination update never
			// runs and 0 is returned; if the destination update throws, the source count is
			// returned.
			logger.error("Exception in  modifyDarkFiberNeLable", e);
		}
		
		// Returns the source count when it is positive, otherwise the destination count. Counts 2
		// and 3 give 2; counts 0 and 3 give 3. The sum of both is never returned.
		return ( srcCount > 0 ? srcCount :dstCount);
	}


	/*
		removeOtdrFromDarkFiber : Updates the OTDR tagged with dark fiber on the particular NE

		Check if this NE is in A-end then update A-end otdr port else check if it is in Z-end
		and remove otdr from Z-end
	 */
	@Override
	@Transactional(value = "otnAsonTransactionManager",readOnly = false)
	public void removeOtdrFromDarkFiber(int dfId, int neId, String otdrPort) throws DarkFiberException {
		// The fiber is loaded inside this same transaction, so df is a managed object. A missing
		// fiber makes the whole call do nothing.
		DarkFiber df = getDarkFiberBasedOnId(dfId);

		if(df != null) {
			// remove already associated OTDR from Dark FIber
			if((df.getSourceNeId() == neId) && (df.getaOtdrPort() != null) && df.getaOtdrPort().equals(otdrPort)) {
				// The A end is cleared only when its NE and port both match, and the Z end is
				// tested only when the A test fails. When neither end matches, the unchanged fiber
				// is still merged.
				df.setaOtdrPort(null);
			} else if ((df.getDestNeId() == neId) && (df.getzOtdrPort() != null) && df.getzOtdrPort().equals(otdrPort)) {
				df.setzOtdrPort(null);
			}

			try{
				Session session = getSessionFactory().getCurrentSession();
				// df was loaded in this session and is already managed, so merge keeps that same
				// instance; the nulled port is written at flush or commit.
				session.merge(df);
				logger.debug("Updating dark fiber with entity {}", df);
			} catch (Exception e) {
				logger.error("Exception in  removeOtdrFromDarkFiber", e);
				throw new DarkFiberException(e.getMessage());
			}
		}
	}

	/*
		addOtdrForDarkFiber : Associates OTDR with dark Fiber

		Check if this NE is in A-end then add A-end otdr port else check if it is in Z-end
		and add otdr to Z-end
	 */
	@Override
	@Transactional(value = "otnAsonTransactionManager",readOnly = false)
	public void addOtdrForDarkFiber(int dfId, int neId, String otdrPort) throws DarkFiberException {
		DarkFiber df = getDarkFiberBasedOnId(dfId);

		// A port is set only on an empty slot, A end first. For a fiber with source NE 7,
		// destination NE 9 and an A-end port already set, a call for NE 7 changes nothing, because
		// the Z branch also needs destination 9 to equal 7.
		if(df != null) {
			// if not already associate OTDR to DarkFiber
			if(df.getSourceNeId() == neId && df.getaOtdrPort() == null) {
				df.setaOtdrPort(otdrPort);
			} else if (df.getDestNeId() == neId && df.getzOtdrPort() == null) {
				df.setzOtdrPort(otdrPort);
			}

			try {
				Session session = getSessionFactory().getCurrentSession();
				logger.debug("Updating dark fiber with entity {}", df);
				// As in the removal method, the fiber is managed already, so the new port is
				// written at flush or commit.
				session.merge(df);

			} catch (Exception e) {
				logger.error("Exception in  addOtdrForDarkFiber", e);
				throw new DarkFiberException(e.getMessage());
			}

		}
	}

	/**
	 * Finds the one fiber that has neId at either end and otdrPort in either OTDR slot, clears one
	 * slot and returns that fiber's id, or 0 when nothing matched.
	 */
	@Override
	@Transactional(value = "otnAsonTransactionManager")
	public Integer updateDarkFibersAfterOtdrPortRemoval(int neId, String otdrPort) throws DarkFiberException {

		logger.debug("updateDarkFibersAfterOtdrPortRemoval start for neId {}, otdrPort {}", neId, otdrPort);
		int dfId = 0;

		Session session = getSessionFactory().getCurrentSession();

		try {
			CriteriaBuilder criteriaBuilder = session.getCriteriaBuilder();
			CriteriaQuery<DarkFiber> criteriaQuery = criteriaBuilder.createQuery(DarkFiber.class);
			Root<DarkFiber> root = criteriaQuery.from(DarkFiber.class);

			Predicate srcNeIdPredicate =  criteriaBuilder.equal(root.get("sourceNeId"), neId);
			Predicate destNeIdPredicate =  criteriaBuilder.equal(root.get("destNeId"), neId);

			Predicate otdrPortSrcPredicate =  criteriaBuilder.equal(root.get("aOtdrPort"), otdrPort);
			Predicate otdrPortDestPredicate =  criteriaBuilder.equal(root.get("zOtdrPort"), otdrPort);

			Predicate neIdPredicate =  criteriaBuilder.or(srcNeIdPredicate, destNeIdPredicate);
			Predicate otdrPortPredicate =  criteriaBuilder.or(otdrPortSrcPredicate, otdrPortDestPredicate);

			// The final condition is (neId at source or destination) AND (otdrPort in the A-end or
			// Z-end OTDR slot).
			Predicate finalPredicate = criteriaBuilder.and(neIdPredicate, otdrPortPredicate);

			criteriaQuery.where(finalPredicate);

			Query<DarkFiber> query1 = session.createQuery(criteriaQuery);

			// uniqueResult returns null when no row matches and throws when more than one row
			// matches. The latter surfaces as DarkFiberException with a fixed message.
			DarkFiber darkFiber = query1.uniqueResult();

			logger.debug("updateDarkFibersAfterOtdrPortRemoval darkFiber:{}",darkFiber);

			if (darkFiber != null) {

				// The slot to clear is picked by NE id alone, source end first. The id returned is
				// the one read from the merged fiber.
				if (darkFiber.getSourceNeId() == neId) {
					darkFiber.setaOtdrPort(null);
				} else if(darkFiber.getDestNeId() == neId)  {
					darkFiber.setzOtdrPort(null);
				}
				session.merge(darkFiber);
				dfId = darkFiber.getId();
			}

		} catch (Exception e) {
			logger.error("Exception thrown while updating DarkFiber OTDRPORT columns", e);
			throw new DarkFiberException("Exception has thrown either while reading dark fiber data OR updating the OTDRPORT column");
		}

		logger.debug("updateDarkFibersAfterOtdrPortRemoval status:{} for neId: {}, otdrPort: {}", (dfId != 0), neId, otdrPort);
		return dfId;
	}

	@Transactional(value = "otnAsonTransactionManager")
	public void saveDCMFlagInDarkFiber(Integer dfid, boolean dcmpresent) {
		logger.debug("Saving DCM Flag in DarkFiber for dfId: {}, dcmpresent: {}", dfid, dcmpresent);
		Session session = getSessionFactory().getCurrentSession();
		try {
			// This loads the existing fiber and updates its flag; the loaded fiber is managed, so the
			// change is written at commit. Errors here are logged and swallowed. Errors raised at
			// commit still reach the caller.
			DarkFiber darkFiber = session.get(DarkFiber.class, dfid);
			// session.get returns null for an unknown dfid, so this line then throws a
			// NullPointerException. The catch logs it and nothing is written.
			darkFiber.setDcmpresent(dcmpresent);
			logger.debug("Updated DarkFiber record for dfId: {}", dfid);
		} catch (Exception e) {
			logger.error("Error inserting DCM Flag in DarkFiber for dfId: {}", dfid, e);
		}
	}

	@Override
	@Transactional(value = "otnAsonTransactionManager")
	public boolean getDCMFlagFromDarkFiber(Integer dfId) {
		logger.debug("Fetching DCM Flag from DarkFiber for dfId: {}", dfId);
		Session session = getSessionFactory().getCurrentSession();
		try {
			CriteriaBuilder cb = session.getCriteriaBuilder();
			CriteriaQuery<Boolean> cq = cb.createQuery(Boolean.class);
			Root<DarkFiber> root = cq.from(DarkFiber.class);
			cq.select(root.get("dcmpresent"))
					.where(cb.equal(root.get("id"), dfId));
			// getSingleResult throws NoResultException when no fiber has dfId, and the catch below
			// maps that to false. A stored null flag fails when unboxed to boolean and lands in
			// the general catch, which also gives false.
			return session.createQuery(cq).getSingleResult();
		} catch (NoResultException e) {
			logger.warn("DCM flag not available for dfId: {}. Defaulting to false.", dfId);
			return false;
		} catch (Exception e) {
			logger.error("Error fetching DCM flag from DarkFiber", e);
			return false;
		}
	}

	@Override
	@Transactional(value = "otnAsonTransactionManager")
	public int updateDCMFlagbyDfId(Integer dfId, boolean dcmpresent) {
		logger.debug("Updating DCM Flag for dfId: {} with value: {}", dfId, dcmpresent);
		Session session = getSessionFactory().getCurrentSession();
		try {
			CriteriaBuilder cb = session.getCriteriaBuilder();
			CriteriaUpdate<DarkFiber> update = cb.createCriteriaUpdate(DarkFiber.class);
			Root<DarkFiber> root = update.from(DarkFiber.class);
			// Bulk update straight to the database; fiber objects already loaded in this session
			// keep the old flag. It returns 1 for an existing id, and 0 both for an unknown id and
			// for any failure.
			update.set("dcmpresent", dcmpresent)
					.where(cb.equal(root.get("id"), dfId));
			return session.createQuery(update).executeUpdate();
		} catch (Exception e) {
			logger.error("Error updating DCM flag for dfId: {}", dfId, e);
			return 0;
		}
	}

	@Override
	@Transactional(value = "otnAsonTransactionManager")
	public int bulkupdateDCMFlagbyDfIds(List<Integer> dfIds, boolean dcmpresent) {
		logger.debug("Performing bulk update for DCM Flags for dfIds: {}", dfIds);
		Session session = getSessionFactory().getCurrentSession();
		try {
			CriteriaBuilder cb = session.getCriteriaBuilder();
			CriteriaUpdate<DarkFiber> update = cb.createCriteriaUpdate(DarkFiber.class);
			Root<DarkFiber> root = update.from(DarkFiber.class);
			// Sets the flag on every fiber whose id is in dfIds in one statement and returns the
			// changed row count. For dfIds [3, 8, 99] where only 3 and 8 exist, it returns 2; any
			// failure gives 0.
			update.set("dcmpresent", dcmpresent)
					.where(root.get("id").in(dfIds));
			return session.createQuery(update).executeUpdate();
		} catch (Exception e) {
			logger.error("Error performing bulk update for DCM Flags", e);
			return 0;
		}
	}

	/**
	 * This method has no transaction annotation, so getCurrentSession needs a session bound by the
	 * caller's transaction. That call sits outside the try, so its failure propagates. The update
	 * stores ramanReady as given and returns the changed row count, or 0 on failure.
	 */
	@Override
	public int updateRamanReadyFlagbyDfId(Integer dfId, String ramanReady) {
	    logger.debug("updateRamanReadyFlagbyDfId: Updating RAMAN READY  Flag for dfId: {} with value: {}", dfId, ramanReady);
	    Session session = getSessionFactory().getCurrentSession();
	    try {
	        CriteriaBuilder cb = session.getCriteriaBuilder();
	        CriteriaUpdate<DarkFiber> update = cb.createCriteriaUpdate(DarkFiber.class);
	        Root<DarkFiber> root = update.from(DarkFiber.class);
	        update.set("ramanReady", ramanReady)
	                .where(cb.equal(root.get("id"), dfId));
	        return session.createQuery(update).executeUpdate();
	    } catch (Exception e) {
	        logger.error("updateRamanReadyFlagbyDfId:Error updating ramanReady flag for dfId: {}", dfId, e);
	        return 0;
	    }
	}

	
	/**
	 * To get list of darkfiber based on Domain Scope
	 * 
	 * @param userName
	 * @return List<DarkFiberView>
	 */
	@Override
	@Transactional(value = "otnAsonTransactionManager", readOnly = true)
	public List<DarkFiberView> getDarkFiberConnectionList(String userName) throws DarkFiberException  {
		getSessionFactory().getCurrentSession();
		logger.debug("getDarkFiberConnectionList: ");
			// A view row is kept only when NAD_UTIL.COMMONBETWEEN gives more than 0 for both
			// tokens. It compares the upper-cased DOMAINLIST of the NADCLIENTCONTEXT row keyed by
			// userName with the upper-cased first, and then the second, run of non-space
			// characters in NADSTRING, which REGEXP_SUBSTR picks with occurrence 1 and 2. userName
			// is bound once and serves both subqueries.
			String sql = "SELECT * FROM DARKFIBER_VIEW WHERE (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName),UPPER(REGEXP_SUBSTR(NADSTRING, '[^ ]+', 1, 1))) > 0) AND (NAD_UTIL.COMMONBETWEEN((SELECT UPPER(DOMAINLIST) FROM NADCLIENTCONTEXT WHERE NADCLIENTCONTEXTID = :userName),UPPER(REGEXP_SUBSTR(NADSTRING, '[^ ]+', 1, 2))  ) > 0)";
			logger.debug("checking query: {}", sql);
			Query query = sessionFactory.getCurrentSession().createNativeQuery(sql, DarkFiberView.class);
			query.setParameter("userName", userName);
			List<DarkFiberView> dfList = new ArrayList<DarkFiberView>();
		// Building the native query happens before the try, so only failures while executing it
		// are wrapped as DarkFiberException.
		try {
			dfList = query.getResultList();
		} catch (Exception e) {
			logger.error("Exception in  getDarkFiberConnectionList", e);
			throw new DarkFiberException(e.getMessage());
		}
		return dfList;
	}

}
