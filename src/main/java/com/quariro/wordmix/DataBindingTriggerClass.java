/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.quariro.wordmix;

public class DataBindingTriggerClass {
}
