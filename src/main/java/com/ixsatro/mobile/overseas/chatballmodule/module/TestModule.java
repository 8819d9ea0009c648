/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.ixsatro.mobile.overseas.chatballmodule.module;

public class TestModule {
}
