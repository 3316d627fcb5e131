package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.NDFfilter.filter;

import com.nokia.nfmt.util.URLParser;

import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* <How to use Text filter>
 *    1. TextField is expected as a parameter  (ie: text type)
 *    
 *    2. Any number of expressions can be used as user expected filter parameters
 *    
 *    3. Logical AND can be performed among expressions using '&'
 *              ie: 'X&Y' 
 *                X is compared and then Y is compared
 *                    
 *    4. Logical OR can be performed among expressions using '|'
 *              ie: 'X|Y|Z'
 *                  X, Y & Z are compared 
 *                  
 *    5. If the filter contains any OR, it matches when any one of its parts matches;
 *       otherwise all parts must match
 *                  
 *    6. Logical NOT can be performed using '!' as prefix of an expression
 *              ie: 'X&!Y'
 *                    X is compared and then Y.notequals
 *    7. if the query is case sensitive other than starts with or ends with matching ,then should wrap with double quotes
 *          ie : "x*"
 *          
 *    <?Patterns supported to filter>      
 *          
 *        *(Asterisk)         -matches any sequence of characters     ie: '*str*ing*'   
 *        str*                -is used for string starts with         ie: 'str*'
 *        *str                -is used for string ends with           ie: '*str'  
 *        ?(Question)         -it matches at most one character       ie: 'str?ing'     
 *        . ^ $ + [ ] { }     -are matched as plain characters
 *              
 */
public class TextField implements ListField
{
    private static TextField                INSTANCE = null;
    private static final String             OR = "|";
    private static final String             AND = "&";
    private static final String             OR_ALTERNATIVE = "Ø";
    private static final String             AND_ALTERNATIVE = "÷";
    private static final String             NOT = "!";
    /**
     * Characters escaped by appendLiteral so they match literally.
     */
    private static final String             REGEX_META_CHARS = "\\.[]{}()*+?^$|";
    public static final Logger              log           = LoggerFactory.getLogger(TextField.class);

    /**
     * Get instance of specific fieldType filter class
     * 
     * @return instance
     */
    public static TextField getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new TextField();
        }
        return INSTANCE;
    }

    @Override
    public boolean evaluate(ListFieldInfo fieldInfo)
    {
        log.debug("Text field evaluation starts");
        if (fieldInfo == null || fieldInfo.getColumnValue() == null || fieldInfo.getExpected() == null)
        {
            return false;
        }

        String actual = fieldInfo.getColumnValue();
        String expected = fieldInfo.getExpected();

        if ((actual != null) && (expected != null))
        {
            // The lookbehind keeps each delimiter at the end of its part, e.g. "aØb" becomes "aØ"
            // and "b"; evaluateExpression then removes it.
            Stream<String> stream = Arrays.stream(expected.split("(?<=[" + AND_ALTERNATIVE + OR_ALTERNATIVE + "])"));
            // A single OR anywhere makes the whole filter an OR of all parts, even parts joined by
            // AND.
            boolean hasLocalOr = expected.contains(OR_ALTERNATIVE);
            boolean isColumnMatch = hasLocalOr ? 
                    stream.anyMatch(expr -> evaluateExpression(actual, expr)):
                    stream.allMatch(expr -> evaluateExpression(actual, expr));
            log.debug("Text field evaluation ends");
            return isColumnMatch;
        } 
        else
        {
            return false;
        }
    }

    /**
     * Check whether filter parameter contains desired Regex expression
     * 
     * @param String (actual value)
     * @param String (user expected value)
     * @return boolean
     */
    private final boolean evaluateExpression(String actual, String expected)
    {
        if ((actual == null) || (expected == null))
        {
            return false;
        }

        if (expected != null)
        {
            expected = expected.replace(AND_ALTERNATIVE, AND).replace(OR_ALTERNATIVE, OR);
        }

        expected = URLParser.endsWithAndOrOperator(expected) ? StringUtils.chop(expected) : expected;
        // The wildcards are converted before the NOT and quote checks, so those checks see the
        // escaped regex form.
        expected = (expected != null) ? this.convertToRegex(expected) : expected;
        boolean hasNotOperator = (expected != null && expected.startsWith(NOT)) ? true : false;

        if (expected != null && hasNotOperator)
        {
            // Removes only the leading '!'; the result of the pattern match is negated afterwards.
            expected = expected.replaceFirst(NOT, "");
        }

        // The quote check comes before the quotes are stripped below; anything not in double
        // quotes is compared in lower case.
        if (expected != null && !TextField.isCaseSensitive(expected))
        {
            actual = (actual != null) ? actual.toLowerCase() : actual;
            expected = (expected != null) ? expected.toLowerCase() : expected;
        }

        expected = (expected != null) ? expected.replaceAll("^[\"']|[\"']$", "") : expected;

        // Only a trailing '*' anchors to the start and only a leading '*' anchors to the end; with
        // both or neither, find() matches anywhere.
        if (expected != null && startsWith(expected))
        {
            expected = "^" + expected;
        } 
        else if (expected != null && endsWith(expected))
        {
            expected = expected + "$";
        }

        log.debug("actual : {}", actual);
        log.debug("expected : {}", expected);

        // If the specified pattern matches on any part of the input string
        // then find() return true.
        boolean expressionResult = Pattern.compile(expected).matcher(actual).find();
        log.debug("is Match : {}", expressionResult);
        return (hasNotOperator) ? !expressionResult : expressionResult;
    }

    /**
     * Check whether '*' str match (xxstr.*) expression
     * 
     * @param expression
     * @return boolean
     */
    private boolean startsWith(String expression)
    {
        // Tests the converted regex, where '*' has become ".*".
        return (expression != null && !expression.startsWith(".*") && expression.endsWith(".*")) ? true : false;
    }
    
    /**
     * Check whether '*' str match (.*strxx) expression
     * 
     * @param expression
     * @return boolean
     */
    private boolean endsWith(String expression)
    {
        return (expression != null && expression.startsWith(".*") && !expression.endsWith(".*")) ? true : false;
    }
    
    /**
     * Check whether query is case sensitive and textFiled should be wrapped with double quotes. 
     *     Example "StrINg"
     * 
     * @param query
     * @return boolean
     */
    private static final boolean isCaseSensitive(String query)
    {
        return (query != null && query.startsWith("\"") && query.endsWith("\"")) ? true : false;
    }

    /**
     * Convert Regex queries into Java pattern, For regex pattern like dot(.) we must use backSlash
     *        (\\.).Special characters needs to add backslash prefix, if user missed this add backSlash
     * 
     * @param expression
     * @return String
     */
    private final String convertToRegex(String expression)
    {
        if (expression == null)
        {
            return expression;
        }
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < expression.length(); i++)
        {
            char c = expression.charAt(i);
            // A backslash makes the next character literal; a trailing lone backslash is escaped
            // by appendLiteral instead.
            if (c == '\\' && i + 1 < expression.length())
            {
                appendLiteral(regex, expression.charAt(++i));
            }
            else if (c == '*')
            {
                regex.append(".*");
            }
            else if (c == '?')
            {
                // ".?" lets '?' match zero or one character.
                regex.append(".?");
            }
            else
            {
                appendLiteral(regex, c);
            }
        }
        return regex.toString(); 
    }

    /**
     * Append a character so that it is matched as a plain character
     * 
     * @param regex
     * @param c
     */
    private static void appendLiteral(StringBuilder regex, char c)
    {
        if (REGEX_META_CHARS.indexOf(c) >= 0)
        {
            regex.append('\\');
        }
        regex.append(c);
    }
}
