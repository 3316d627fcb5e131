package com.belvevan.oms1350.wdm.appserver.dao.tp.jdbc;

public class TPBrowserJdbcDao {


}
