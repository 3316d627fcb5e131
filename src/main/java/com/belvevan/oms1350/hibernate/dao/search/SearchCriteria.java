package com.belvevan.oms1350.hibernate.dao.search;

/** The conditions, order and page of a search over the rows of an entity. */
public class SearchCriteria {
}
