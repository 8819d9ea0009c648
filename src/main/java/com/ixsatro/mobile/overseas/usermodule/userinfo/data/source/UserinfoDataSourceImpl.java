/*
 * Declares a public class that implements the empty interface and adds no members.
 */
package com.ixsatro.mobile.overseas.usermodule.userinfo.data.source;

public class UserinfoDataSourceImpl implements UserinfoDataSource{
}
