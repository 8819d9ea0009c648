package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of GET_AGREEMENT: the privacy agreement shown at start.
 */
public class StartAgreementEntity extends SSBaseEntity implements Serializable {
    private AgreementEntity retData;

    public AgreementEntity getRetData() {
        return retData;
    }

    public void setRetData(AgreementEntity retData) {
        this.retData = retData;
    }

    public static class AgreementEntity implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
