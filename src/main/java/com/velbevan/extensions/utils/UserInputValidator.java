/*
 * Passwords and emails pass the same check as any string: non-null with at least one character.
 */
package com.velbevan.extensions.utils;

public class UserInputValidator {
    public static boolean validateString( CharSequence input )
    {
        return input != null && input.length() > 0;
    }

    public static boolean validatePassword( CharSequence input )
    {
        return validateString(input);
    }

    public static boolean validateEmail( CharSequence input )
    {
        return validateString(input);
    }
}
