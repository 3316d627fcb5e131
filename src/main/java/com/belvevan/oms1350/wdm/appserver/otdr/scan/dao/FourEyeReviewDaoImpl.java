/*
 * Stores and queries four-eye review records and the scan-job rows linked to them, through two
 * channels. Entity queries on FourEyeReview use the Hibernate session bound to the current
 * "otnAsonTransactionManager" transaction, with the criteria API and HQL bulk updates and deletes.
 * Native SQL goes through a named-parameter JdbcTemplate against JOB_DETAILS, JOB_HISTORY,
 * OTDR_HISTORY, FOUREYEREVIEW and a few lookup tables. Most lookups catch failures and return a
 * sentinel such as 0, -1, null, an empty string or an empty list. The filtered search passes
 * through createPreicateListForFilters, which calls the date and wildcard predicate builders, and
 * birth-scan marking clears old marks before setting new ones.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.FourEyeReviewResponseDto;
import com.nokia.oms1350.otn.entities.FourEyeReview;
import com.nokia.oms1350.otn.entities.enums.foureye.ReviewStatus;

import jakarta.persistence.NoResultException;
import jakarta.persistence.TypedQuery;
import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.sql.Clob;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.MutationQuery;
import org.hibernate.query.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class FourEyeReviewDaoImpl implements FourEyeReviewDao {
	private static final Logger log = LoggerFactory.getLogger(FourEyeReviewDaoImpl.class);

	/**
	 * Both data sources are injected by qualifier name, so the context must define beans named
	 * "otnNamedJdbcTemplate" and "otnAsonSessionFactory"; the template serves every native-SQL
	 * method below.
	 */
	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	/**
	 * @return the sessionFactory
	 */
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	/**
	 * @param sessionFactory the sessionFactory to set
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Transactional(value = "otnAsonTransactionManager")
	@Override
	public long createFourEyeRequest(FourEyeReview fourEyeReview) {
		log.debug("Save  createFourEyeRequest data into db");
		long id = 0;
		try {
			Session session = getSessionFactory().getCurrentSession();
			id = (Long) session.save(fourEyeReview);
		} catch (Exception e) {
			log.error("Exception in  createFourEyeRequest", e);
		}
		log.debug("createFourEyeRequest returning id {}", id);
		return id;
	}

	@Transactional(readOnly = true, value = "otnAsonTransactionManager")
	@Override
	public ReviewStatus getReviewStatusByAssociatedObjectId(Long associatedObjectId) {
		try {
			Session session = sessionFactory.getCurrentSession();
			CriteriaBuilder criteriaBuilder = session.getCriteriaBuilder();
			CriteriaQuery<ReviewStatus> criteriaQuery = criteriaBuilder.createQuery(ReviewStatus.class);
			Root<FourEyeReview> root = criteriaQuery.from(FourEyeReview.class);
			criteriaQuery.select(root.get("reviewStatus"))
					.where(criteriaBuilder.equal(root.get("associatedObjectId"), associatedObjectId))
					.orderBy(criteriaBuilder.desc(root.get("requestTimestamp")));

			TypedQuery<ReviewStatus> query = session.createQuery(criteriaQuery);
			query.setMaxResults(1);
			return query.getSingleResult();
		} catch (NoResultException e) {
			return null;
		}
	}

	@Transactional(readOnly = true, value = "otnAsonTransactionManager")
	@Override
	public boolean isAssociatedObjectTypeExists(String associatedObjectType) {
		try {
			log.debug(" isAssociatedObjectTypeExists associatedObjectType: {}", associatedObjectType);
			Session session = sessionFactory.getCurrentSession();
			CriteriaBuilder criteriaBuilder = session.getCriteriaBuilder();
			CriteriaQuery<Long> criteriaQuery = criteriaBuilder.createQuery(Long.class);
			Root<FourEyeReview> root = criteriaQuery.from(FourEyeReview.class);

			criteriaQuery.select(criteriaBuilder.count(root))
					.where(criteriaBuilder
							.and(criteriaBuilder.equal(root.get("associatedObjectType"), associatedObjectType), criteriaBuilder
									.equal(root.get("reviewStatus"), ReviewStatus.APPROVED)));

			Long count = session.createQuery(criteriaQuery).getSingleResult();
			log.debug(" isAssociatedObjectTypeExists count: {}", count);
			return count > 0;
		} catch (Exception e) {
			log.error("  Exception isAssociatedObjectTypeExists count");
			return false;
		}
	}

	@Transactional(readOnly = true, value = "otnAsonTransactionManager")
	@Override
	public FourEyeReview getReviewByObjectId(Long objectId) {
		log.debug("getReviewByObjectId with objectId: {}", objectId);
		FourEyeReview review = new FourEyeReview();
		try {
			Session session = sessionFactory.getCurrentSession();
			CriteriaBuilder cb = session.getCriteriaBuilder();

			CriteriaQuery<FourEyeReview> cq = cb.createQuery(FourEyeReview.class);
			Root<FourEyeReview> root = cq.from(FourEyeReview.class);

			cq.select(root).where(cb.equal(root.get("objectId"), objectId));

			TypedQuery<FourEyeReview> query = session.createQuery(cq);
			review = query.getSingleResult();
		} catch (NoResultException e) {
			log.error("No FourEyeReview found for objectId: {}", objectId);
			return review;
		} catch (Exception e) {
			log.error("Error retrieving FourEyeReview for objectId: {}", objectId, e);
			return review;
		}
		log.debug("getReviewByObjectId completed");
		return review;
	}

	@Transactional(value = "otnAsonTransactionManager")
	@Override
	public int approveReview(FourEyeReview fourEyeReview) {
		log.debug("approve fourEyeReview {}", fourEyeReview.getObjectId());
		try {
			String hql = """
					UPDATE FourEyeReview
					SET reviewStatus = :reviewStatus,
					    reviewComment = :reviewComment,
					    approverUser = :approverUser,
					    lastUpdateTimestamp = :lastUpdateTimestamp,
					    associatedObjectId = :associatedObjectId
					WHERE objectId = :objectId
					""";

			Session session = sessionFactory.getCurrentSession();
			Query query = session.createQuery(hql);
			query.setParameter("reviewStatus", fourEyeReview.getReviewStatus());
			query.setParameter("reviewComment", fourEyeReview.getReviewComment());
			query.setParameter("approverUser", fourEyeReview.getApproverUser());
			// The timestamp is the server's local clock at the moment of the update, not a value
			// taken from the argument.
			query.setParameter("lastUpdateTimestamp", LocalDateTime.now());
			query.setParameter("associatedObjectId", fourEyeReview.getAssociatedObjectId());
			query.setParameter("objectId", fourEyeReview.getObjectId());

			int rowsUpdated = query.executeUpdate();
			log.debug("No of review Updated " + rowsUpdated);

			return rowsUpdated;
		} catch (Exception e) {
			log.error("approveReview Exception ", e);
		}
		return 0;
	}

	@Transactional(value = "otnAsonTransactionManager")
	@Override
	public int rejectReview(FourEyeReview fourEyeReview) {
		log.debug(" rejectReview fourEyeReview {}", fourEyeReview.getObjectId());
		int rowsUpdated = 0;
		try {
			String hql = """
					UPDATE FourEyeReview
					SET reviewStatus = :reviewStatus,
					    reviewComment = :reviewComment,
					    approverUser = :approverUser,
					    lastUpdateTimestamp = :lastUpdateTimestamp
					WHERE objectId = :objectId
					""";

			Session session = sessionFactory.getCurrentSession();
			Query query = session.createQuery(hql);
			query.setParameter("reviewStatus", fourEyeReview.getReviewStatus());
			query.setParameter("reviewComment", fourEyeReview.getReviewComment());
			query.setParameter("approverUser", fourEyeReview.getApproverUser());
			query.setParameter("lastUpdateTimestamp", LocalDateTime.now());
			query.setParameter("objectId", fourEyeReview.getObjectId());

			rowsUpdated = query.executeUpdate();
			if (rowsUpdated != 0) {
				return rowsUpdated;
			} else {
				log.debug("No review found with object ID: " + fourEyeReview.getObjectId());
			}
		} catch (Exception e) {
			log.error("approveReview Exception ", e);
		}
		return rowsUpdated;

	}

	@Override
	public long getMaxJobId() {
		String maxJobIdQuery = "SELECT MAX(job_details_id) FROM job_details";
		Long result = namedParameterJdbcTemplate.queryForObject(maxJobIdQuery, new HashMap<>(), Long.class);

		return Objects.requireNonNullElse(result, 0L);
	}
	@Transactional(readOnly = true, value = "otnAsonTransactionManager")
	@Override
	public List<Long> findExpiredPendingReviews(LocalDateTime currentTime) {
	    try {
	        log.debug("findExpiredPendingReviews  {} ", currentTime);

	        Session session = sessionFactory.getCurrentSession();
	        CriteriaBuilder cb = session.getCriteriaBuilder();
	        CriteriaQuery<Long> query = cb.createQuery(Long.class);
	        Root<FourEyeReview> root = query.from(FourEyeReview.class);

	        query.select(root.get("jobId"))
	             .where(
	                cb.and(
	                    cb.equal(root.get("reviewStatus"), ReviewStatus.PENDING),
	                    cb.lessThanOrEqualTo(root.get("requestTimestamp"), currentTime)
	                )
	             );
	        log.debug("findExpiredPendingReviews  {} ", currentTime);
	        return session.createQuery(query).getResultList();

	    } catch (Exception e) {
	        log.error("Exception in findExpiredPendingReviews", e);
	        return List.of();
	    }
	}

	@Transactional(value = "otnAsonTransactionManager")
	@Override
	public int markExpiredReviews(LocalDateTime currentTime, String reviewComment) {
	    String hql =  """
	     UPDATE FourEyeReview  SET reviewStatus = :expiredStatus,
	     reviewComment =:reviewComment, lastUpdateTimestamp = :currentTime
	           WHERE reviewStatus = :reviewStatus AND requestTimestamp < :expiredTime
	    """;
	    log.debug(" markExpiredReviews sql {} currentTime {} ", hql, currentTime);
	    Session session = sessionFactory.getCurrentSession();
	    Query query = session.createQuery(hql);
	    query.setParameter("reviewStatus", ReviewStatus.PENDING);
	    query.setParameter("expiredStatus", ReviewStatus.EXPIRED);
	    query.setParameter("reviewComment", reviewComment);
	    query.setParameter("currentTime", LocalDateTime.now());
	    query.setParameter("expiredTime", currentTime);
	    try {
	    return query.executeUpdate();
	    } catch (Exception e) {
	    	log.error(" Exception markExpiredReviews ",e);
	    }
	    return 0;
	}

	@Override
	public String getJobdetailsByJobID(long jobID) {
		log.debug("inside getJobdetailsByJobID");
		
	        String sql = """
	            SELECT SCHEDULED_DETAILS FROM JOB_DETAILS WHERE JOB_DETAILS_ID = :jobId
	            """;

	        Map<String, Object> paramMap = new HashMap<>();
	        paramMap.put("jobId", jobID);
	        String result =null;
	        try {
		          result = namedParameterJdbcTemplate.queryForObject(sql, paramMap, (rs, rowno) -> {
		            Clob clob = rs.getClob("SCHEDULED_DETAILS");
		            // CLOB positions start at 1, so getSubString(1, length) takes the full
		            // content; the int cast caps the readable length at Integer.MAX_VALUE
		            // characters.
		            return clob.getSubString(1, (int) clob.length());
		        });  	        
	        log.debug(" get sheduled job string {} ", result);

	        }catch(Exception e) {
	        	log.error(" getJobdetailsByJobID Exception {}" , e);
	        }
	        return result;
	    }



	/**
	 * getLong returns 0 for an SQL NULL, so a job without a group gives 0, while a missing job
	 * gives null. getJobGroupIdByJobId runs the same query but returns -1 instead of null.
	 */
	public Long getGroupIdByJobID(long jobID) {
		log.debug("Inside getGroupIdByJobID");

		String sql = """
				SELECT JOB_GROUP_ID FROM JOB_DETAILS WHERE JOB_DETAILS_ID = :jobId
				""";

		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("jobId", jobID);

		Long result = null;
		try {
			result = namedParameterJdbcTemplate.queryForObject(sql, paramMap, (rs, rowNum) -> rs.getLong("JOB_GROUP_ID"));

			log.debug("Got job group id: {}", result);
		} catch (Exception e) {
			log.error("Error in getGroupIdByJobID for jobId {}: {}", jobID, e.getMessage());
		}

		return result;
	}


	@Transactional(value = "otnAsonTransactionManager")
	@Override
	public int deleteSheduledJobByJobID(long jobId) {
	    log.debug(" deleteSheduledJobByJobID "  );
	    String sql = """
	                            DELETE FROM JOB_DETAILS where JOB_DETAILS_ID = :jobId
	    """;

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("jobId", jobId);

        int deleteStatus = namedParameterJdbcTemplate.update(sql, paramMap);
        log.debug(" deleteSheduledJobByJobID  delete status ");

        return deleteStatus;
	}
	
	@Transactional(value = "otnAsonTransactionManager")
	@Override
	public int deleteScheduledJobsByJobIDs(List<Long> jobIds) {
	    log.debug("deleteScheduledJobsByJobIDs - deleting {} jobs", jobIds.size());
	    
	    String sql = """
	            DELETE FROM JOB_DETAILS
	            WHERE JOB_DETAILS_ID IN (:jobIds)
	         """;
	    
	    Map<String, Object> paramMap = new HashMap<>();
	    paramMap.put("jobIds", jobIds);
	    
	    int deleteStatus = namedParameterJdbcTemplate.update(sql, paramMap);
	    log.debug("deleteScheduledJobsByJobIDs - deleted {} records", deleteStatus);
	    
	    return deleteStatus;
	}

	@Transactional(value = "otnAsonTransactionManager")
	@Override
	public int updateBirthScan(Long job_id, Long connId) {
	    log.debug("updateBirthScan updated job_id = {} connId = {}", job_id,connId);
	    unmarkExistingBirthScan(connId);
        int row = setScanAsBirthScan(job_id, connId);

	    log.debug("updateBirthScan updated rows {}",row);
	    return row;
	}
	@Override
	public int unmarkExistingBirthScan(Long connId) {
	    String sql = "UPDATE otdr_history oh SET oh.note = null WHERE oh.CONNECTID = :connId";
	    Map<String, Object> params = Map.of("connId", connId);
	    MapSqlParameterSource paramSource = new MapSqlParameterSource(params);
	    return namedParameterJdbcTemplate.update(sql, paramSource);
	}

	@Override
	public int setScanAsBirthScan(Long job_id,Long connectid) {
	    String sql = """
	        UPDATE OTDR_HISTORY SET NOTE = 'BirthScan'
	        WHERE otdr_id IN (
	            SELECT oh.otdr_id FROM OTDR_HISTORY oh
	            WHERE oh.NOTE IS NULL
	            AND oh.CONNECTID = :connectid
	            AND SUBSTR(
	                oh.scan_file_name,
	                INSTR(oh.scan_file_name, '-', INSTR(oh.scan_file_name, 'PROFILE')) + 1,
	                INSTR(oh.scan_file_name, '-', INSTR(oh.scan_file_name, '-', INSTR(oh.scan_file_name, 'PROFILE')) + 1)
	                - INSTR(oh.scan_file_name, '-', INSTR(oh.scan_file_name, 'PROFILE')) - 1
	            ) = :job_id
	        )
	        """;

	    Map<String, Object> params = Map.of(
	        "job_id", job_id,
	        "connectid", connectid
	    );

	    MapSqlParameterSource paramSource = new MapSqlParameterSource(params);
	    return namedParameterJdbcTemplate.update(sql, paramSource);
	}


	@Override
	public List<FourEyeReviewResponseDto> getAllReviews() {
		  String sql = "SELECT OBJECTID,OBJECTTYPE,ASSOCIATEDOBJECTID,ASSOCIATEDOBJECTTYPE,REVIEWCOMMENT,REVIEWSTATUS,LASTUPDATETIMESTAMP,REQUESTTIMESTAMP,APPROVERUSER,CONTROLLERUSER,JOBID FROM FOUREYEREVIEW";
		    List<FourEyeReviewResponseDto> reviewList = namedParameterJdbcTemplate.query(sql, new HashMap<>(), (rs, rn) -> {
		        FourEyeReviewResponseDto dto = new FourEyeReviewResponseDto();
		        dto.setId(rs.getLong("OBJECTID"));
		        dto.setObjectType(rs.getString("OBJECTTYPE"));
		        dto.setAssociatedObjectId(rs.getLong("ASSOCIATEDOBJECTID"));
		        dto.setAssociatedObjectType(rs.getString("ASSOCIATEDOBJECTTYPE"));
		        dto.setReviewComment(rs.getString("REVIEWCOMMENT"));
		        dto.setReviewStatus(ReviewStatus.valueOf(rs.getString("REVIEWSTATUS")));
				// Each timestamp is read as a local date-time, treated as UTC and turned into
				// epoch seconds as text, so a stored time one minute after the epoch becomes "60".
				// A null timestamp column throws here.
				dto.setLastUpdateTimestamp(String.valueOf(rs.getTimestamp("LASTUPDATETIMESTAMP").toLocalDateTime().toEpochSecond(ZoneOffset.UTC)));
				dto.setRequestTimestamp(String.valueOf(rs.getTimestamp("REQUESTTIMESTAMP").toLocalDateTime().toEpochSecond(ZoneOffset.UTC)));
		        dto.setApproverUser(rs.getString("APPROVERUSER"));
		        dto.setRequesterUser(rs.getString("CONTROLLERUSER"));
		        dto.setJobId(rs.getLong("JOBID"));
		        return dto;
		    });
		    return reviewList;
	}
	@Transactional(readOnly = true, value = "otnAsonTransactionManager")
	@Override
	public List<FourEyeReview> getReviewsByFilters(Map<String, Object> filterParam) {
		try {
			log.debug("getReviewByStatus: {}", filterParam.size());
			Session session = sessionFactory.getCurrentSession();
			CriteriaBuilder cb = session.getCriteriaBuilder();
			CriteriaQuery<FourEyeReview> query = cb.createQuery(FourEyeReview.class);
			Root<FourEyeReview> root = query.from(FourEyeReview.class);
			List<Predicate> predicates = new ArrayList<>();
			createPreicateListForFilters(filterParam, root, cb, predicates);
			if (!predicates.isEmpty()) {
				if (predicates.size() == 1) {
					query.where(predicates.get(0));
				} else {
					query.where(cb.and(predicates.toArray(new Predicate[0])));
				}
			}
			return session.createQuery(query).getResultList();
		} catch (Exception e) {
			log.error("Exception in getReviewByStatus for status: ", e);
		}
		return List.of();
	}

	@Override
	public String getAssociatedObjectName(long associatedObjectId) {
	    log.debug(" getAssociatedObjectName  start");
	    String associatedObjectName = "";
	    try {
	    String sql = "SELECT tlname FROM topologicallink WHERE nprtlid=:associatedObjectId";
	    Map<String, Object> params = Map.of("associatedObjectId", associatedObjectId);
	    List<String> results = namedParameterJdbcTemplate.queryForList(sql, params, String.class);
        if (!results.isEmpty()) {
        	associatedObjectName = results.get(0);
        }
	    log.debug("getAssociatedObjectName associatedObjectName {}", associatedObjectName);
	    }catch(Exception e) {
	    	log.error("Exception in getAssociatedObjectName: {}", e.getMessage());
	    }
	    return associatedObjectName;
	}
	/**
	 * Appends predicates to the caller's list, one per recognised key at most. Each value is
	 * turned into a string with toString, so a null value throws NullPointerException. Keys
	 * outside the cases below are logged and ignored.
	 */
	public void createPreicateListForFilters(Map<String, Object> filterParam, Root<FourEyeReview> root, CriteriaBuilder cb,
			List<Predicate> filterPredicates) {
		if (filterParam == null || filterParam.isEmpty()) {
			return;
		}
		for (Map.Entry<String, Object> entry : filterParam.entrySet()) {
			switch (entry.getKey()) {
			case "requestTimestamp":
			case "lastUpdateTimestamp":
				String timestampValues = entry.getValue().toString();
				// createDatePredicate can return null for an empty range, and that null is skipped,
				// as with the wildcard filters below.
				Predicate timestampPredicate = createDatePredicate(cb, root, entry.getKey(), timestampValues);
				if (timestampPredicate != null) {
					filterPredicates.add(timestampPredicate);
				}
				break;
			case "reviewComment":
				String reviewCommentValues = entry.getValue().toString();
				Predicate reviewCommentPredicate = createWildcardPredicate(cb, root, "reviewComment",
						reviewCommentValues);
				if (reviewCommentPredicate != null) {
					filterPredicates.add(reviewCommentPredicate);
				}
				break;
			// "All" in any case adds no condition. A comma list becomes an IN over the named
			// statuses with "All" items dropped, so "All,PENDING" filters on PENDING only. Names
			// are matched by valueOf exactly, with no trimming or case folding, so "PENDING,
			// APPROVED" fails on " APPROVED" and the whole search returns empty.
			case "reviewStatus":
				String reviewStatusValues = entry.getValue().toString();
				if (reviewStatusValues.equalsIgnoreCase("All")) {
					break;
				}
				if (reviewStatusValues.contains(",")) {
					String[] statuses = reviewStatusValues.split(",");
					List<ReviewStatus> statusList = Arrays.stream(statuses)
							.filter(s -> !s.equalsIgnoreCase("All")).map(ReviewStatus::valueOf)
							.collect(Collectors.toList());
					filterPredicates.add(root.get("reviewStatus").in(statusList));

				} else {
					filterPredicates.add(
							cb.equal(root.get("reviewStatus"), ReviewStatus.valueOf(reviewStatusValues)));

				}
				break;
			case "associatedObjectType":
				String associatedObjectTypeValue = entry.getValue().toString();
				Predicate associatedObjectTypePredicate = createWildcardPredicate(cb, root,
						"associatedObjectType", associatedObjectTypeValue);
				log.debug(" associatedObjectType {}", associatedObjectTypeValue);
				log.debug(" associatedObjectTypePredicate {}", associatedObjectTypePredicate);

				if (associatedObjectTypePredicate != null) {
					filterPredicates.add(associatedObjectTypePredicate);
				}
				break;
			case "requesterUser":
				String requesterUserValues = entry.getValue().toString();

				Predicate requesterUserPredicate = createWildcardPredicate(cb, root, "requesterUser",
						requesterUserValues);
				if (requesterUserPredicate != null) {
					filterPredicates.add(requesterUserPredicate);
				}
				break;
			case "approverUser":
				String approverUserValues = entry.getValue().toString();
				Predicate approverUserPredicate = createWildcardPredicate(cb, root, "approverUser",
						approverUserValues);
				if (approverUserPredicate != null) {
					filterPredicates.add(approverUserPredicate);
				}
				break;

			case "objectType":
				String objectTypeValue = entry.getValue().toString();
				Predicate objectTypePredicate = createWildcardPredicate(cb, root, "objectType",
						objectTypeValue);
				if (objectTypePredicate != null) {
					filterPredicates.add(objectTypePredicate);
				}
				break;
			default:
				log.warn("Unknown filter parameter: {}", entry.getKey());
				break;
			}
		}
	}

	/**
	 * Expects "start;end" with ISO-8601 instants parsed by Instant.parse. Both bounds give an
	 * inclusive BETWEEN, "start;" gives >= start, and ";end" gives <= end. A value of just ";"
	 * splits into an empty array, so neither bound is set and the result is null. An unparsable
	 * side becomes an IllegalArgumentException, which getReviewsByFilters turns into an empty
	 * list.
	 */
	public Predicate createDatePredicate(CriteriaBuilder cb, Root<FourEyeReview> root, String fieldName,
			String dateRangeStr) {
		if (dateRangeStr == null || dateRangeStr.isEmpty()) {
			return null;
		}
		String[] range = dateRangeStr.split(";"); // "start;end", either side may be empty
		Instant startDate = null;
		Instant endDate = null;
		try {
			if (range.length > 0 && !range[0].isEmpty()) {
				startDate = Instant.parse(range[0]);
			}
			if (range.length > 1 && !range[1].isEmpty()) {
				endDate = Instant.parse(range[1]);
			}
		} catch (DateTimeParseException e) {
			throw new IllegalArgumentException("Invalid date format in range: " + dateRangeStr, e);
		}
		if (startDate != null && endDate != null) {
			return cb.between(root.get(fieldName), startDate, endDate);
		} else if (startDate != null) {
			return cb.greaterThanOrEqualTo(root.get(fieldName), startDate);
		} else if (endDate != null) {
			return cb.lessThanOrEqualTo(root.get(fieldName), endDate);
		}
		return null;
	}

	/**
	 * A leading "!=" negates the match, and any double quote makes it case-sensitive. All "!=",
	 * single quotes and double quotes are then stripped. Only a leading or trailing '*' becomes
	 * '%', so an inner '*' stays literal, while '%' or '_' typed by the user still act as SQL
	 * wildcards. For example, "!=*abc*" becomes NOT LIKE '%abc%' on the lower-cased field, and
	 * "\"Abc*\"" becomes a case-sensitive LIKE 'Abc%'.
	 */
	public static Predicate createWildcardPredicate(CriteriaBuilder cb, Root<FourEyeReview> root, String fieldName,
			String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		boolean isNegation = value.startsWith("!=");
		boolean isCaseSensitive = value.contains("\"");

		String pattern = value.replace("!=", "").replace("'", "").replace("\"", "");
		// A value of just "*" skips this branch and becomes "%", which matches every non-null
		// value.
		if (pattern.length() > 1 && pattern.startsWith("*") && pattern.endsWith("*")) {
			pattern = "%" + pattern.substring(1, pattern.length() - 1) + "%";
		} else if (pattern.startsWith("*")) {
			pattern = "%" + pattern.substring(1);
		} else if (pattern.endsWith("*")) {
			pattern = pattern.substring(0, pattern.length() - 1) + "%";
		}

		Expression<String> fieldExpression = root.get(fieldName);
		if (!isCaseSensitive) {
			fieldExpression = cb.lower(fieldExpression);
			pattern = pattern.toLowerCase();
		}
		log.debug("Pattern {}", pattern);
		log.debug("fieldExpression {}", fieldExpression);
		// An explicit escape character: without one Hibernate sends escape '', which Oracle mode reads as null.
		Predicate predicate = cb.like(fieldExpression, pattern, '\\');

		// Under SQL null logic, NOT LIKE is not true for a null column, so rows with a null field
		// are left out of negated matches too.
		return isNegation ? cb.not(predicate) : predicate;
	}

	@Transactional(value = "otnAsonTransactionManager")
	@Override
	public void triggerFourEyeReviewRemoval(long nprtlid) {
	    final String query = "DELETE FROM FOUREYEREVIEW WHERE ASSOCIATEDOBJECTID= :ASSOCIATEDOBJECTID";

	    try {
	        Map<String, Object> paramMap = new HashMap<>();
	        paramMap.put("ASSOCIATEDOBJECTID", nprtlid);
	        
	        int rows = namedParameterJdbcTemplate.update(query, paramMap);
	        log.debug("triggerFourEyeReviewRemoval ncid: {} deleted rows {}", nprtlid, rows);

	    } catch (Exception e) {
	        log.error("triggerFourEyeReviewRemoval Exception: {}", e.getMessage());
	    }
	}

	@Override
	public long getJobTaskListId(long jobHandleId) {
		log.debug("getJobTaskListId jobHandleId: {} ", jobHandleId);
		Map<String, Object> jobTaskListIdMap = new HashMap<>();
		jobTaskListIdMap.put("id", jobHandleId);
		String query = "SELECT handle FROM esm_n_jobtasklist  WHERE jobhandle=:id";
		log.debug("getJobTaskListId query: {} ", query);
		Long handleID = 0l;
		try {
			handleID = namedParameterJdbcTemplate.queryForObject(query, jobTaskListIdMap, Long.class);
			log.debug("getJobTaskListId handleID: {} ", handleID);
		} catch (DataAccessException e) {
			log.error("Unable to find handle id: {} ", e);
		}
		return handleID;
	}

	@Override
	public String getConnectionName(long dfid) {
		String query = "SELECT DFNAME from DARKFIBER where DFID = :connectionId";
		try {
			log.debug("getConnectionName query:{} ", query);
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("connectionId", dfid);
			return namedParameterJdbcTemplate.queryForObject(query, paramMap, String.class);
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	@Override
	public String getReviewStatusByJobidAndAssociatesObjectId(long jobid, long connectionId) {
		log.debug("getReviewStatusByJobidAndAssociatesObjectId jobid {} connectionId: {}  ", jobid, connectionId);
		String reviewStatus = "";
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("jobId", jobid);
		paramMap.put("associatedObjectId", connectionId);
		String query = "SELECT reviewStatus FROM FourEyeReview  WHERE jobid=:jobId and AssociatedObjectId=:associatedObjectId";

		try {
			reviewStatus = namedParameterJdbcTemplate.queryForObject(query, paramMap, String.class);
			log.debug("ReviewStatus for jobid {} connectionId: {}  = {}", jobid, connectionId, reviewStatus);
		} catch (Exception e) {
			log.error("Unable to find ReviewStatus : {} ", e.getMessage());
		}
		return reviewStatus;
	}

	@Transactional(value = "otnAsonTransactionManager")
	@Override
	public int updateReviewStatusbyJobIdandAssociatedObjecId(long jobid, long connectionId) {
		log.debug("updateReviewStatusbyJobIdandAssociatedObjecId jobid {} connectionId: {}  ", jobid, connectionId);
		Map<String, Object> paramMap = new HashMap<>();
		int rowupdated=0;
		paramMap.put("jobId", jobid);
		paramMap.put("associatedObjectId", connectionId);
		paramMap.put("expiredStatus", ReviewStatus.EXPIRED.getDisplayName().toUpperCase());
		paramMap.put("reviewComment", "Review timeout");
		paramMap.put("currentTime", LocalDateTime.now());
		
		String query = "UPDATE FourEyeReview  SET reviewStatus = :expiredStatus,reviewComment =:reviewComment, lastUpdateTimestamp = :currentTime WHERE JOBID=:jobId and AssociatedObjectId=:associatedObjectId\n" +
				"";
		try {
			rowupdated = namedParameterJdbcTemplate.update(query, paramMap);
			log.debug("Update status for mark updateReviewStatusbyJobIdandAssociatedObjecId {}",rowupdated);
		} catch (Exception e) {
			log.error("Error while updating review status to Expired: {} ", e.getMessage());
		}
		return rowupdated;
	
	}

	@Transactional(value = "otnAsonTransactionManager")
	@Override
	public int deleteExpiredReviews(LocalDateTime currentTime, Long fourEyeExpiredDeleteDays) {
		String hql = """
		    DELETE FROM FourEyeReview
		    WHERE reviewStatus = :expiredStatus
		      AND requestTimestamp < :thresholdTime
		""";

		log.debug("deleteExpiredAndRejectedReviews sql {} currentTime {}", hql, currentTime);

		Session session = sessionFactory.getCurrentSession();
		MutationQuery query = session.createMutationQuery(hql);
		query.setParameter("expiredStatus", ReviewStatus.EXPIRED);
		query.setParameter("thresholdTime", currentTime.minusDays(fourEyeExpiredDeleteDays));

		try {
			return query.executeUpdate();
		} catch (Exception e) {
			log.error("Exception deleteExpiredAndRejectedReviews", e);
			return 0;
		}
	}
	
	@Override
	@Transactional(value = "otnAsonTransactionManager")
	public void deleteFourEyeReviewByJobId(long jobid) {
	    final String query = "DELETE FROM FOUREYEREVIEW WHERE JOBID = :JOBID AND ASSOCIATEDOBJECTTYPE = :ASSOCIATEDOBJECTTYPE";
	    try {
	        Map<String, Object> paramMap = new HashMap<>();
	        paramMap.put("JOBID", jobid);
			paramMap.put("ASSOCIATEDOBJECTTYPE", "BASELINE");
	        int rows = namedParameterJdbcTemplate.update(query, paramMap);
	        log.debug("deleteFourEyeReviewByJobId jobid: {} deleted rows {}", jobid, rows);
	    } catch (Exception e) {
	        log.error("deleteFourEyeReviewByJobId Exception: {}", e.getMessage());
	    }
	}
	
	
/**
 * A ResultSetExtractor receives the whole result set, so it must advance it with rs.next() itself,
 * unlike the row mappers elsewhere. An empty group gives an empty map, a null CLOB keeps its job
 * id with a null value, and a failure returns null rather than an empty map.
 */
public Map<Long,String> getJobIdandScheduledetailsByJobGroupID(long jobGroupId) {
		
		log.debug("inside getJobdetailsByJobGroupID");
		
	        String sql = """
	            SELECT JOB_DETAILS_ID,SCHEDULED_DETAILS FROM JOB_DETAILS WHERE JOB_GROUP_ID = :jobGroupId
	            """;

	        Map<String, Object> paramMap = new HashMap<>();
	        paramMap.put("jobGroupId", jobGroupId);
	        Map<Long, String> result =null; 
	        try {
		          result = namedParameterJdbcTemplate.query(sql, paramMap, (ResultSetExtractor< Map<Long, String>>) rs -> {
		            Map<Long, String> map = new HashMap<>();

	                while (rs.next()) {
	                    Clob scheduleDetailsclob = rs.getClob("SCHEDULED_DETAILS");
	                    Long jobid = rs.getLong("JOB_DETAILS_ID");
	                    String sheduleDetails = scheduleDetailsclob != null
	                        ? scheduleDetailsclob.getSubString(1, (int) scheduleDetailsclob.length())
	                        : null;
	                    map.put(jobid, sheduleDetails);
	                }
	                return map;
	        });  	        
	        log.debug(" get sheduled job getJobdetailsByJobGroupID result size {} ", result.size());

	        }catch(Exception e) {
	        	log.error(" getJobdetailsByJobGroupID Exception {}" , e);
	        }
	        return result;
	    }

/**
 * Returns an empty list when the group has no jobs and null when the query fails, so callers must
 * check for both.
 */
public List<Long> getListOfJobIdByJobGroupId(long JobGroupId) {
	log.debug("Inside getListOfJobIdByJobGroupId");

	String sql = """
			SELECT JOB_DETAILS_ID FROM JOB_DETAILS WHERE JOB_GROUP_ID = :JobGroupId
			""";

	Map<String, Object> paramMap = new HashMap<>();
	paramMap.put("JobGroupId", JobGroupId);

	List<Long> result = null;
	try {
		result = namedParameterJdbcTemplate.query(sql, paramMap, (rs, rowNum) -> rs.getLong("JOB_DETAILS_ID"));

		log.debug("getListOfJobIdByJobGroupIdGot jobID by Jobgroupid: result size {}", result.size());
	} catch (Exception e) {
		log.error("Error in getListOfJobIdByJobGroupId for jobId {}: {}", JobGroupId, e.getMessage());
	}

	return result;
}

/**
 * Expects exactly one review per job id; none, several or an error leave the result null.
 */
public String getAssociatedObjectType(Long jobId) {
	log.debug("Inside getListOfJobIdByJobGroupId");

	String sql = """
			SELECT ASSOCIATEDOBJECTTYPE FROM FOUREYEREVIEW WHERE JOBID = :jobId
			""";

	Map<String, Object> paramMap = new HashMap<>();
	paramMap.put("jobId", jobId);

	String result = null;
	try {
		result = namedParameterJdbcTemplate.queryForObject(sql, paramMap, String.class);

		log.debug("getListOfJobIdByJobGroupIdGot jobID by Jobgroupid: result size {}", result);
	} catch (Exception e) {
		log.error("Error in getListOfJobIdByJobGroupId for jobId {}: {}", jobId, e.getMessage());
	}

	return result;
}

/**
 * Looks the name up by job-list handle; null unless exactly one row matches.
 */
public String getAssociatedObjectNameBulk(long associatedObjectId) {
	log.debug("Inside getAssociatedObjectNameBulk");

	String sql = """
			SELECT NAME FROM esm_n_joblist WHERE Handle = :associatedObjectId
			""";

	Map<String, Object> paramMap = new HashMap<>();
	paramMap.put("associatedObjectId", associatedObjectId);

	String result = null;
	try {
		result = namedParameterJdbcTemplate.queryForObject(sql, paramMap, String.class);

		log.debug("getAssociatedObjectNameBulk NAME by associatedObjectId: result  {}", result);
	} catch (Exception e) {
		log.error("Error in getAssociatedObjectNameBulk for jobId {}: {}", associatedObjectId, e.getMessage());
	}

	return result;
}

/**
 * The primitive holder keeps -1 unless the query succeeds. A missing row throws, and a null
 * JOB_GROUP_ID fails while unboxing before the assignment, so both leave -1. The value is boxed on
 * return.
 */
public Long getJobGroupIdByJobId(long jobId) {
	log.debug("Inside getJobGroupIdByJobId");

	String sql = """
			SELECT JOB_GROUP_ID FROM JOB_DETAILS WHERE JOB_DETAILS_ID = :jobId
			""";

	Map<String, Object> paramMap = new HashMap<>();
	paramMap.put("jobId", jobId);

	long result = -1;
	try {
		result = namedParameterJdbcTemplate.queryForObject(sql, paramMap, Long.class);

		log.debug("getJobGroupIdByJobId : result size {}", result);
	} catch (Exception e) {
		log.error("Error in getJobGroupIdByJobId for jobId {}: {}", jobId, e.getMessage());
	}

	return result;
}

/**
 * Returns -1 when the object has no review, has several (for example two reviews for one object
 * raise a result-size error), or the query fails.
 */
public Long getReviewJobIdByAssociatedObjectIdForBulkCase(long associatedObjectId) {
	log.debug("Inside getReviewJobIdByAssociatedObjectIdForBulkCase");

	String sql = """
			SELECT JOBID FROM FOUREYEREVIEW WHERE ASSOCIATEDOBJECTID = :associatedObjectId
			""";

	Map<String, Object> paramMap = new HashMap<>();
	paramMap.put("associatedObjectId", associatedObjectId);

	long result = -1;
	try {
		result = namedParameterJdbcTemplate.queryForObject(sql, paramMap, Long.class);

		log.debug("getReviewJobIdByAssociatedObjectIdForBulkCase  result {}", result);
	} catch (Exception e) {
		log.error("Error in getReviewJobIdByAssociatedObjectIdForBulkCase for associatedObjectId {}: {}", associatedObjectId, e.getMessage());
	}

	return result;
}

public void deleteFourEyeReviewAutoBaselineByJobId(long jobid) {
    final String query = "DELETE FROM FOUREYEREVIEW WHERE JOBID = :JOBID AND ASSOCIATEDOBJECTTYPE = :ASSOCIATEDOBJECTTYPE";
    try {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("JOBID", jobid);
		paramMap.put("ASSOCIATEDOBJECTTYPE", "AUTOBASELINE");
        int rows = namedParameterJdbcTemplate.update(query, paramMap);
        log.debug("deleteFourEyeReviewAutoBaselineByJobId jobid: {} deleted rows {}", jobid, rows);
    } catch (Exception e) {
        log.error("deleteFourEyeReviewAutoBaselineByJobId Exception: {}", e.getMessage());
    }
}

/**
 * Returns the raw status of the job's AUTOBASELINE review, or an empty string when there is no
 * single row or the query fails.
 */
public String getReviewStatusAutoBaselineByJobid(long jobid) {
	log.debug("getReviewStatusAutoBaselineByJobid jobid {}  ", jobid);
	String reviewStatus = "";
	Map<String, Object> paramMap = new HashMap<>();
	paramMap.put("jobId", jobid);
	paramMap.put("ASSOCIATEDOBJECTTYPE", "AUTOBASELINE");
	String query = "SELECT reviewStatus FROM FourEyeReview  WHERE jobid=:jobId and associatedobjectType=:ASSOCIATEDOBJECTTYPE";

	try {
		reviewStatus = namedParameterJdbcTemplate.queryForObject(query, paramMap, String.class);
		log.debug("ReviewStatus for jobid {}  = {}",  jobid, reviewStatus);
	} catch (Exception e) {
		log.error("Unable to find ReviewStatus : {} ", e.getMessage());
	}
	return reviewStatus;
}
@Override
public void updateJobHistoryStatus(Long jobDetailsId, int status) {
	try {
		String sql = "UPDATE JOB_HISTORY SET status = :status WHERE job_details_id = :jobDetailsId";
		Map<String, Object> params = Map.of("status", status, "jobDetailsId", jobDetailsId);
		MapSqlParameterSource paramSource = new MapSqlParameterSource(params);
		namedParameterJdbcTemplate.update(sql, paramSource);
	} catch (Exception e) {
		log.error("Error in updateJobHistoryStatus for jobDetailsId {}: {}", jobDetailsId, e.getMessage());
	}
}
}
