package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl_Mapper;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTxParamEditorArgs;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTxParamTableFormat;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.SpinnerConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Converts Tx param(s) structures, either a Map of String arrays or a List of
 * NeTxParameter objects, to an array list of OtnTxParamTableFormat objects used
 * for table display. Parameters whose isReadonly is true and whose value is not
 * a valid Tx parameter value, as well as parameters not shown in the table, are
 * skipped.
 */
public class OtnTxDataForTableView
{
	// Map comes from Tx Param Map with String key and String array (can be of
	// length 1 as well) as value

	public ArrayList<OtnTxParamTableFormat> transform(Map<String, String[]> txParamsMap)
	{

		// Rows follow the key order of the map, so the table order depends on the map
		// implementation passed in.
		ArrayList<OtnTxParamTableFormat> list = new ArrayList<OtnTxParamTableFormat>();

		Set<String> txParamSet = txParamsMap.keySet();

		Iterator<String> txParamIterator = txParamSet.iterator();

		while (txParamIterator.hasNext())
		{

			OtnTxParamTableFormat txParam = new OtnTxParamTableFormat();

			String paramName = txParamIterator.next();

			// An empty value array throws when the first value is read below; a missing array
			// throws as well.
			String[] paramValArr = txParamsMap.get(paramName);

			txParam.setParameter(paramName);

			/*
			 * signalType in Tx param is of string type.
			 * container is of enumeration.
			 */

			if (paramName.equalsIgnoreCase("signalType"))
			{
				// Any parameter other than signalType or container gets no type and no editor
				// arguments.
				txParam.setType("String");
			}
			else if (paramName.equalsIgnoreCase("container"))
			{
				txParam.setType("Enumeration");
				OtnTxParamEditorArgs editorArgs = new OtnTxParamEditorArgs();
				ArrayList<String> options = new ArrayList<String>();

				// For container, all values become the options and the first is also the current
				// value.
				for (String paramVal : paramValArr)
				{
					options.add(paramVal);
				}
				editorArgs.setOptions(options);
				txParam.setEditorArgs(editorArgs);
			}

			// the first value is taken as the current value
			txParam.setCurrentValue(paramValArr[0]);
			list.add(txParam);
		}
		return list;
	}

	/**
	 * This method transforms the NeParam Model to Table View Model.
	 */
	public ArrayList<OtnTxParamTableFormat> transform(List<NeTxParameter> params)
	{
		ArrayList<OtnTxParamTableFormat> list = new ArrayList<OtnTxParamTableFormat>();

		for (NeTxParameter txp : params)
		{

			// A read-only parameter whose value is not a valid Tx value is not shown, since it can
			// neither be edited nor displayed meaningfully.
			if (txp.isReadonly() && (!NeTxParamsImpl_Mapper.isValidTxParameterValue(txp.getValue())))
			{
				continue;
			}

			if (!txp.isShownInTable())
			{
				continue;
			}

			OtnTxParamTableFormat txParam = new OtnTxParamTableFormat();

			// Label and name are deliberately crossed: the table's parameter takes the label and
			// its name takes the NE name.
			String paramName = txp.getLabel();
			String paramLabel = txp.getName();

			String[] paramValArr = null;

			// Creating Editable arguments based on the type.
			if ((txp.getType() != null && txp.getType().equalsIgnoreCase("Integer")))
			{

				// "Use NE Value" is the default in case value is not set.
				if (txp.getValue() == null || txp.getValue().length() == 0)
				{
					// This writes the placeholder back into the input parameter, so the caller's
					// list is changed as well.
					txp.setValue("Use NE Value"); // UI to set this value with
					// name show as "Use NE Value"
				}
				paramValArr = new String[1];
				paramValArr[0] = txp.getValue();

				txParam.setType("numberSpinner");

				// creating spinner configuration for Integer data
				// type parameter
				if (txp.getMaxVal() != null)
				{
					OtnTxParamEditorArgs editorArgs = new OtnTxParamEditorArgs();
					SpinnerConfig config = new SpinnerConfig();
					config.setMax(txp.getMaxVal());
					config.setMin(txp.getMinVal());
					config.setStep(txp.getStepValue());
					editorArgs.setSpinnerConfig(config);
					txParam.setEditorArgs(editorArgs);
				}
			}
			else if (txp.getValueList() == null)
			{ // in case of string which is
				// not enumeration

				if (txp.getValue() == null || txp.getValue().length() == 0)
				{
					txp.setValue("Use NE Value"); // UI to set this value with
					// name show as "Use NE Value"
				}
				paramValArr = new String[1];
				paramValArr[0] = txp.getValue();

				txParam.setType("String");

				if (txp.getMaxLength() != null)
				{

					OtnTxParamEditorArgs editorArgs = new OtnTxParamEditorArgs();
					// A max length that is not an integer string throws NumberFormatException.
					editorArgs.setMaxlength(Integer.parseInt(txp.getMaxLength()));
					txParam.setEditorArgs(editorArgs);
				}
			}
			else
			{
				// The value list is split on commas without trimming, so "a, b" gives the option "
				// b".
				paramValArr = txp.getValueList().split(",");

				txParam.setType("Enumeration");

				OtnTxParamEditorArgs editorArgs = new OtnTxParamEditorArgs();

				ArrayList<String> options = new ArrayList<String>();

				for (String paramVal : paramValArr)
				{
					options.add(paramVal);
				}
				editorArgs.setOptions(options);
				txParam.setEditorArgs(editorArgs);
			}

			txParam.setParameter(paramName);

			txParam.setName(paramLabel);

			txParam.setProvisioningLayer(txp.getProvisioningLayer());
			// getValueList may also be non-null on the Integer branch, which can leave editor
			// args unset, so getEditorArgs is checked here; other types fall to the first value,
			// which is the value itself.
			if (txp.getValue() != null && txp.getValueList() != null && txParam.getEditorArgs() != null && txParam.getEditorArgs().containsOption(txp.getValue()))
			{
				txParam.setCurrentValue(txp.getValue());
			}
			else
			{
				// For an enumeration whose current value is not among the options, the first
				// option is shown; an empty value list gives an array holding one empty string.
				txParam.setCurrentValue(paramValArr[0]);
			}
			list.add(txParam);
		}
		return list;
	}

}
