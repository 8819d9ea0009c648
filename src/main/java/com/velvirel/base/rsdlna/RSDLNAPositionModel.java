package com.velvirel.base.rsdlna;

/** Result of GetPositionInfo: times as "H:MM:SS". */
public class RSDLNAPositionModel {

    public String track = "";
    public String trackDuration = "";
    public String trackURI = "";
    public String relTime = "";
    public String absTime = "";
}
