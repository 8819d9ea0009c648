/*
 * Declares an empty public class with no fields or methods.
 */
package com.draletec;

public class DemoHelper {
}
