package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

public class SncBrowserJdbcRowMappers {


}
