/*
 * Stand-in for the job list framework's JobTaskDaoImpl, which this program only declares as a bean type in its UI test profile.
 */
package com.belvevan.oms.jobs.impl.dao;

public class JobTaskDaoImpl {
}
