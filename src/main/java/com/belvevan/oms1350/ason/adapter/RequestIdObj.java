package com.belvevan.oms1350.ason.adapter;

public class RequestIdObj {

	public Object id;
}
