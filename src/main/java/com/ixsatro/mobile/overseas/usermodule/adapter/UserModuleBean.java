/*
 * Holds the data for one row in the user module list. Each constructor fills only the fields that
 * its kind of row needs and leaves the rest at Java defaults (null or 0). Adapters read the public
 * fields directly, with no getters. In UserModuleLAdapter, each child row supplies its type,
 * title, texts and icon, while memberCardList and userInfo are read from one outer bean shared by
 * every row.
 */
package com.ixsatro.mobile.overseas.usermodule.adapter;

import com.ixsatro.data.TopTextData;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.common.entity.UserModuleEntity;
import com.ixsatro.mobile.common.entity.UserRightEntity;

import java.util.List;

public class UserModuleBean {

    /**
     * Compared against the UserModuleType constants. UserModuleLAdapter uses it to choose the
     * click target and the title and description styling.
     */
    public int type;
    public String title;
    public String icon;
    public String jumpUrl;
    public String des;
    public String tag;
    public String moreText;
    /**
     * A drawable resource id. UserModuleLAdapter sets the image only when this is above 0, so the
     * default 0 leaves the image view untouched.
     */
    public int iconId;//icon res
    public int desColor;
    public List<UserModuleBean> moduleBeanList;
    /**
     * When non-null, UserModuleLAdapter builds the description from this bean's login and right
     * texts instead of from des.
     */
    public TopTextData menuConfigBean;
    /**
     * Read only from the outer bean handed to UserModuleLAdapter, so every row shows the same
     * member state.
     */
    public List<UserMemberCardEntity> memberCardList;
    public List<UserRightEntity.RetDataBean> userRightList;
    public UserModuleEntity.RetDataBean retDataBean;
    public UserEntity.RetData userInfo;

    public UserModuleBean(){

    }

    public UserModuleBean(int type,String title,String des,int iconId,int desColor){
        this.type = type;
        this.title = title;
        this.des = des;
        this.iconId = iconId;
        this.desColor = desColor;
    }

    public UserModuleBean(int type,String title,String icon,String jumpUrl) {
        this.type = type;
        this.title = title;
        this.icon = icon;
        this.jumpUrl = jumpUrl;
    }

    public UserModuleBean(int type,String icon) {
        this.icon = icon;
        this.type = type;
    }

    public UserModuleBean(int type) {
        this.type = type;
    }

    public UserModuleBean(int type,List<UserModuleBean> moduleBeanList) {
        this.type = type;
        this.moduleBeanList = moduleBeanList;
    }

    public UserModuleBean(int type,UserModuleEntity.RetDataBean retDataBean) {
        this.type = type;
        this.retDataBean = retDataBean;
    }

}
