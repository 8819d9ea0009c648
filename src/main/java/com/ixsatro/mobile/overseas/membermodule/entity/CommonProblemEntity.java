/*
 * Holds the parsed FAQ reply. retData carries a list of question beans and one feedback bean, and
 * each is a plain holder of fields and accessors with no logic of its own. Callers go through
 * getRetData() to getCommonProblem() to fill the list, and through getFeedback() for the link
 * under it. Any level stays null when the reply leaves it out, so each step has to be checked
 * before the next is read.
 */
package com.ixsatro.mobile.overseas.membermodule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.util.List;

/**
 * The membership FAQ (json/channel/commonProblem.json): the questions with their answers and the
 * feedback page linked under them.
 */
public class CommonProblemEntity extends SSBaseEntity {

    /**
     * Null until the parser or setRetData fills it; no default object is built here.
     */
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData {
        /**
         * Kept in the order the reply gives; null, not empty, when the reply has no such array.
         */
        private List<CommonProblemBean> commonProblem;
        private FeedbackBean feedback;

        public List<CommonProblemBean> getCommonProblem() {
            return commonProblem;
        }

        public void setCommonProblem(List<CommonProblemBean> commonProblem) {
            this.commonProblem = commonProblem;
        }

        public FeedbackBean getFeedback() {
            return feedback;
        }

        public void setFeedback(FeedbackBean feedback) {
            this.feedback = feedback;
        }

        /**
         * One FAQ row. title and content come from the reply, and expand defaults to false, which
         * means collapsed, unless setExpand is called.
         */
        public static class CommonProblemBean {
            /**
             * The question.
             */
            private String title;
            /**
             * The answer.
             */
            private String content;
            /**
             * Whether the answer is shown; list state only.
             */
            private boolean expand;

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

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }
        }

        /**
         * A single object rather than a list, so there is at most one feedback entry per reply;
         * title is its label.
         */
        public static class FeedbackBean {
            private String title;
            /**
             * Address of the feedback page.
             */
            private String h5;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getH5() {
                return h5;
            }

            public void setH5(String h5) {
                this.h5 = h5;
            }
        }
    }
}
