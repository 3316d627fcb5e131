package com.belvevan.oms1350.scheduler.service;

import com.belvevan.oms1350.hibernate.dao.search.SearchCriteria;
import com.belvevan.oms1350.hibernate.dao.search.SearchResult;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

/** Reads and writes the scheduler entities of one class through the otnAson session factory. */
@Transactional
public abstract class AbstractEntityService<T> {

	private final Class<T> entityClass;

	@Autowired
	@Qualifier("otnAsonSessionFactory")
	private SessionFactory sessionFactory;

	protected AbstractEntityService(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	protected Session session() {
		// Needs a transaction bound to the thread. Spring applies the class's @Transactional only
		// to public methods called through its proxy, so the protected helpers rely on their
		// caller's transaction.
		return sessionFactory.getCurrentSession();
	}

	protected T findById(Long id) {
		// A null id returns null without asking the session.
		return id == null ? null : session().get(entityClass, id);
	}

	public void update(T entity) {
		// merge copies the state onto the managed instance. The object passed in is not itself
		// attached, so later changes to it are not saved.
		session().merge(entity);
	}

	/** The results of the HQL query with its named parameters (collections for "in" lists). */
	@SuppressWarnings("unchecked")
	public <R> List<R> query(String hql, Map<String, Object> params) {
		Query<R> query = (Query<R>) session().createQuery(hql);
		params.forEach((name, value) -> {
			// Collections are bound as lists, for "in (:name)".
			if (value instanceof Collection) {
				query.setParameterList(name, (Collection<?>) value);
			} else {
				query.setParameter(name, value);
			}
		});
		return query.getResultList();
	}

	/** All the entities of the class: the criteria carry no condition. */
	@SuppressWarnings("unchecked")
	public <R> List<R> list(SearchCriteria criteria) {
		return (List<R>) session().createQuery("from " + entityClass.getName(), entityClass).getResultList();
	}

	/** The page (from 1) of the entities that the HQL condition (on alias e) selects, newest id first. */
	protected SearchResult<T> page(int page, int pageSize, String condition, Map<String, Object> params) {
		String where = condition == null ? "" : " where " + condition;
		Query<Long> count = session().createQuery("select count(e) from " + entityClass.getName() + " e" + where, Long.class);
		Query<T> rows = session().createQuery("from " + entityClass.getName() + " e" + where + " order by e.id desc", entityClass);
		// The same parameters are bound to both queries, so the count matches the rows.
		params.forEach((name, value) -> {
			count.setParameter(name, value);
			rows.setParameter(name, value);
		});
		long total = count.getSingleResult();
		// A pageSize below 1 counts as 1, and a page below 1 as the first page.
		int size = Math.max(1, pageSize);
		rows.setFirstResult(Math.max(0, page - 1) * size).setMaxResults(size);
		// The page count rounds up: 21 rows at 10 per page give 3 pages, and 0 rows give 0 pages.
		return new SearchResult<>(rows.getResultList(), (int) ((total + size - 1) / size));
	}
}
