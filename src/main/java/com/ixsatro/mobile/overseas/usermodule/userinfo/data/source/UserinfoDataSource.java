/*
 * Declares an empty public interface that defines no methods or constants.
 */
package com.ixsatro.mobile.overseas.usermodule.userinfo.data.source;

public interface UserinfoDataSource {
}
