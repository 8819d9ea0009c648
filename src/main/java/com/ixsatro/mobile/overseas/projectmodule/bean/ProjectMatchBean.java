package com.ixsatro.mobile.overseas.projectmodule.bean;

import java.io.Serializable;

/**
 * The match an entry of a project page points at; only its league type is needed, to pick the
 * football or the other-sports screens when it is opened.
 */
public class ProjectMatchBean implements Serializable {

    /**
     * "1" football, anything else another sport.
     */
    private String league_type;

    public String getLeague_type() {
        return league_type;
    }

    public void setLeague_type(String league_type) {
        this.league_type = league_type;
    }
}
