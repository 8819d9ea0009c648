/*
 * MVP view contract for the live screen: the presenter fills in match detail and security data,
 * joins an IM group by account id and sends chat text.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.view;

import com.ixsatro.mobile.common.entity.match.MatchSecurityEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

public interface ILiveView extends BaseMvpView {

    void setMatchInfoUI(NewMatchDetailEntity.RetDataBean mMatchDetail, MatchSecurityEntity.RetDataBean security);

    void joinGroupIM(String accid);

    void sendMessage(String textTrim);

}
