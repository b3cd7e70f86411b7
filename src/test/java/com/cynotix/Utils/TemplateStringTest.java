/*
 * Checks that TemplateString splits a template into an ordered list of literal text items and
 * brace-delimited parameter items, and that an unclosed brace is rejected when the object is
 * built.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TemplateStringTest {

    /**
     * Flattens each parsed item to "TYPE:value", so a whole parse can be compared as one list of
     * strings.
     */
    private static List<String> items(String iTemplate) {
        List<String> lResult = new ArrayList<String>();
        for (TemplateString.TemplateItem lItem : new TemplateString(iTemplate).getItems()) {
            lResult.add(lItem.getType() + ":" + lItem.getValue());
        }
        return lResult;
    }

    @Test
    public void parsesTextAndParameters() {
        assertEquals(List.of("TEXT:Dear ", "PARAM:name", "TEXT:, you owe ", "PARAM:amount"),
                items("Dear {name}, you owe {amount}"));
    }

    @Test
    public void adjacentParametersHaveNoTextBetween() {
        // No empty TEXT item appears between two adjacent parameters or before a leading one.
        assertEquals(List.of("PARAM:first", "PARAM:last", "TEXT:!"), items("{first}{last}!"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnUnclosedParameter() {
        new TemplateString("Dear {name");
    }
}
