/*
 * Holds a PushInfoRepository for the view layer and forwards push info requests to it. setRepo
 * keeps only the first repository it is given, and getPushInfo needs one to have been set.
 */
package com.ixsatro.mobile.overseas.mainpagepush;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ixsatro.mobile.common.entity.PushInfoEntity;

public class PushInfoViewModel extends ViewModel {

    private LiveData<PushInfoEntity> entity;
    private PushInfoRepository repository;

    public void init() {
        if (entity != null) {
            return;
        }
    }
    public void setRepo(PushInfoRepository repository){
        if (this.repository == null)
            this.repository = repository;
    }

    public LiveData<PushInfoEntity> getPushInfo(){
        return  repository.getPushInfo();
    }
}
