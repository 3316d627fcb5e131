/*
 * Adapts the generic ListFilter to network data file records. getListColumnValue maps five column
 * names to a field value and a type tag (text, enum or date). getSortingComparators turns a
 * comma-separated sort specification into an ordered list of comparators over the same fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.NDFfilter;

import com.belvevan.oms1350.wdm.common.model.ept.EPTNetworkDataFileData;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.NDFfilter.filter.ListFieldInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.NDFfilter.filter.ListFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NDFListFilter extends ListFilter<EPTNetworkDataFileData> {

	public static final String NDF_FILE_NAME = "networkDataFileName";
	public static final String STATUS = "status";
	public static final String FILE_GENERATION_TIME = "fileGenerationTime";
	public static final String NAD_STRING = "nadString";
	public static final String SCOPING_CONSTRAINT = "scopingConstraintCriteria";

	/**
	 * A single instance is reused by every call, so each returned ListFieldInfo is overwritten by
	 * the next call and must be read before calling again.
	 */
	private ListFieldInfo fieldInfo = new ListFieldInfo();

	public static final Logger log = LoggerFactory.getLogger(NDFListFilter.class);

	public NDFListFilter(List<EPTNetworkDataFileData> input) {
		super(input);
	}

	@Override
	public ListFieldInfo getListColumnValue(String columnName, EPTNetworkDataFileData data) {
		switch (columnName) {
		case NDF_FILE_NAME:
			fieldInfo.setColumnValue(data.getNetworkDataFileName());
			fieldInfo.setColumnType(TYPE_TEXT);
			return fieldInfo;
		case STATUS:
			fieldInfo.setColumnValue(data.getStatus());
			fieldInfo.setColumnType(TYPE_ENUM);
			return fieldInfo;
		case SCOPING_CONSTRAINT:
			fieldInfo.setColumnValue(data.getScopingConstraintCriteria());
			fieldInfo.setColumnType(TYPE_ENUM);
			return fieldInfo;
		case FILE_GENERATION_TIME:
			// The generation time is converted to text so it fits the string value slot, and it is
			// tagged as a date.
			fieldInfo.setColumnValue(String.valueOf(data.getFileGenerationTime()));
			fieldInfo.setColumnType(TYPE_DATE);
			return fieldInfo;
		case NAD_STRING:
			fieldInfo.setColumnValue(data.getNadString());
			fieldInfo.setColumnType(TYPE_TEXT);
			return fieldInfo;
		default:
			// Unknown column names return null, which callers must handle.
			return null;
		}
	}

	@Override
	public List<Comparator<EPTNetworkDataFileData>> getSortingComparators(String columnValue) {
		List<Comparator<EPTNetworkDataFileData>> comparators = new ArrayList<Comparator<EPTNetworkDataFileData>>();
		// Each comma-separated token is matched by substring containment, and a '-' anywhere in it
		// means descending. For example, "-status,networkDataFileName" gives status descending,
		// then name ascending.
		List<String> sortColumns = Arrays.stream(columnValue.split(",")).toList();
		// The checks are independent ifs rather than else-ifs, so a token containing several
		// column names adds one comparator for each. Tokens matching no name add nothing.
		for (String col : sortColumns) {
			if (col.contains(NDF_FILE_NAME)) {
				if (col.contains("-"))
					comparators.add(Comparator.comparing(EPTNetworkDataFileData::getNetworkDataFileName).reversed());
				else
					comparators.add(Comparator.comparing(EPTNetworkDataFileData::getNetworkDataFileName));
			}
			if (col.contains(STATUS)) {

				if (col.contains("-"))
					comparators.add(Comparator.comparing(EPTNetworkDataFileData::getStatus).reversed());
				else
					comparators.add(Comparator.comparing(EPTNetworkDataFileData::getStatus));
			}
			if (col.contains(FILE_GENERATION_TIME)) {
				if (col.contains("-"))
					comparators.add(Comparator.comparing(EPTNetworkDataFileData::getFileGenerationTime).reversed());
				else
					comparators.add(Comparator.comparing(EPTNetworkDataFileData::getFileGenerationTime));

			}
			if (col.contains(SCOPING_CONSTRAINT)) {
				if (col.contains("-"))
					comparators.add(
							Comparator.comparing(EPTNetworkDataFileData::getScopingConstraintCriteria).reversed());
				else
					comparators.add(Comparator.comparing(EPTNetworkDataFileData::getScopingConstraintCriteria));
			}
			if (col.contains(NAD_STRING)) {
				if (col.contains("-"))
					comparators.add(Comparator.comparing(EPTNetworkDataFileData::getNadString).reversed());
				else
					comparators.add(Comparator.comparing(EPTNetworkDataFileData::getNadString));

			}
		}
		// Comparator order follows token order. The list is empty if no token matched.
		return comparators;
	}
}
