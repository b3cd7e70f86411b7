/*
 * Declares a self-check that returns the problems found, given a locale.
 */
package com.cynotix.Validation;

import java.util.Locale;

public interface ValidableSettings
{
   public ValidationProblem[] validate(Locale iLocale);
}
