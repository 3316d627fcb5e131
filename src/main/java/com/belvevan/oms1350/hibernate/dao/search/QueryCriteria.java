package com.belvevan.oms1350.hibernate.dao.search;

/** The parameters and page of a search given as a query. */
public class QueryCriteria {
}
