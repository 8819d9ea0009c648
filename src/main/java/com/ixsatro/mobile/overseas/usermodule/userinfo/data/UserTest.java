/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixsatro.mobile.overseas.usermodule.userinfo.data;

public class UserTest {
}
