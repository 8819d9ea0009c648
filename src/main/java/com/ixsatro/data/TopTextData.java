/*
 * Holds one set of display texts, identified by id and name, with a separate string each for
 * having a right, an expired right, no right and no login. The class only stores them; choosing
 * which text to show for a user's state is left to the caller.
 */
package com.ixsatro.data;

import java.io.Serializable;

public class TopTextData implements Serializable {

    /**
     * id : 2
     * name : 播放
     * haveRight : 播放
     * expireRight : 重新登录
     * noRight : 续费会员观看全场
     * noLogin : 登录
     */
    private String id;
    private String name;
    /**
     * Each state text is independent. A missing one stays null rather than falling back to
     * another.
     */
    private String haveRight;
    private String expireRight;
    private String noRight;
    private String noLogin;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHaveRight() {
        return haveRight;
    }

    public void setHaveRight(String haveRight) {
        this.haveRight = haveRight;
    }

    public String getExpireRight() {
        return expireRight;
    }

    public void setExpireRight(String expireRight) {
        this.expireRight = expireRight;
    }

    public String getNoRight() {
        return noRight;
    }

    public void setNoRight(String noRight) {
        this.noRight = noRight;
    }

    public String getNoLogin() {
        return noLogin;
    }

    public void setNoLogin(String noLogin) {
        this.noLogin = noLogin;
    }
}
