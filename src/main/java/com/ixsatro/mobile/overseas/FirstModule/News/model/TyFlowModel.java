package com.ixsatro.mobile.overseas.FirstModule.News.model;

/**
 * One filter tag above the news list (a "list" entry of the type 7 block): the project it filters
 * by. Project id "-1" with type "-1" is the "all" tag.
 */
public class TyFlowModel {

    private String projectId;
    private String projectName;
    private String type;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * One tag the server reports as selected ("selectClassifyList"); its id is matched against the
     * project ids of the shown tags.
     */
    public static class TySelectFlowModel {

        private String id;
        private String name;
        private String type;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
