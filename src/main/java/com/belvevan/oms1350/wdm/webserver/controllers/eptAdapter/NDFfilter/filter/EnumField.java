/*
 * Matches a column value against a comma-separated list of allowed values, exactly and
 * case-sensitively, and returns false when either side is null.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.NDFfilter.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnumField implements ListField
{
    private static EnumField                        INSTANCE = null;
    public static final Logger                      log      = LoggerFactory.getLogger(EnumField.class);

    public static EnumField getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new EnumField();
        }
        return INSTANCE;
    }

    @Override
    public boolean evaluate(ListFieldInfo fieldInfo)
    {
        log.debug("Enum field evaluation starts");
        if (fieldInfo.getColumnValue() == null || fieldInfo.getExpected() == null)
        {
            return false;
        }

        String actual = fieldInfo.getColumnValue();
        String expected = fieldInfo.getExpected();

        // The split also drops whitespace around each comma, so "UP , DOWN" gives [UP, DOWN], but
        // spaces at the very start or end of expected stay, so " UP" would not match "UP".
        List<String> enumValues = new ArrayList<>(Arrays.asList(expected.split("\\s*,\\s*")));

        log.debug("Enum field evaluation ends");
        return enumValues.contains(actual);
    }
}
