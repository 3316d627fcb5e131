package com.nokia.oms1350.otn.common;

import java.util.List;

public interface OtuTypeFindHelper {

	String getAddedOtuType(String arg0, int arg1, int arg2);

	List<String> getOtuType(Integer value);
}
