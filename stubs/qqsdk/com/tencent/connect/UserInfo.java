/*
 * Stand-in for the QQ SDK's UserInfo (the QQ user profile request). The app only declares a field
 * of this type; with nobody signed in to QQ here there is no profile to ask for.
 */
package com.tencent.connect;

public class UserInfo {
}
