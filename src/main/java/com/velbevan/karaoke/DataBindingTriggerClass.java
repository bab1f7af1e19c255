/*
 * Declares an empty public class with no fields or methods.
 */
package com.velbevan.karaoke;

public class DataBindingTriggerClass {
}
