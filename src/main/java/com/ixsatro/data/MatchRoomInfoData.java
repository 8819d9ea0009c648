/*
 * Holds one match room's data as private fields, each with a getter and setter and no other logic.
 * Several fields have two setters whose names differ only in letter case, and both write the same
 * field. The class is Serializable, so its object fields, jumpInfo and the lineInfos list, are
 * serialized along with it and must hold serializable objects for that to succeed.
 */
package com.ixsatro.data;

import java.io.Serializable;
import java.util.List;

public class MatchRoomInfoData implements Serializable {
	private String order;
	private String matchRoomId;
	private String narrator1Name;
	private String narrator2Name;
	private String narrator3Name;
	private String narrator1Pic;
	private String narrator2Pic;
	private String narrator3Pic;

	private String matchRoomPayType;	//付费类型
	private String roomOrder;
	private String room;
	private String title;
	/**
	 * type and isScheduleShow are ints and default to 0 when never set. The other flags, such as
	 * isDefault, are Strings and default to null.
	 */
	private int type;
	private String url;
	private JumpInfoData jumpInfo;
	private String language;
	private String qipuId;

	private int isScheduleShow;//是否仅在赛程中展示
	private String isDefault;//是否默认显示的直播间

	private List<String> lineInfos;	//直播间互动线路
	private String matchRoomlang;//界面语言

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public int getIsScheduleShow() {
		return isScheduleShow;
	}

	public void setIsScheduleShow(int isScheduleShow) {
		this.isScheduleShow = isScheduleShow;
	}

	public JumpInfoData getJumpInfo() {
		return jumpInfo;
	}

	public void setJumpInfo(JumpInfoData jumpInfo) {
		this.jumpInfo = jumpInfo;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * The list is stored and returned by reference, not copied, so changes a caller makes to it
	 * show up in this object. setLineInfo and setLineInfos both assign this same field.
	 */
	public List<String> getLineInfo() {
		return lineInfos;
	}

	public void setLineInfo(List<String> value) {
		this.lineInfos = value;
	}

	public String getMatchRoomPayType() {return matchRoomPayType;}

	public void setMatchRoomPayType(String payType) {this.matchRoomPayType = payType;}

	/**
	 * The field is matchRoomlang, and setMatchRoomLang and setMatchRoomlang below assign it the
	 * same way.
	 */
	public String getMatchRoomLang() {
		return matchRoomlang;
	}

	public void setMatchRoomLang(String lang) {
		this.matchRoomlang = lang;
	}

	/**
	 * qipuId is written by both setQiPuId and setQipuId, which perform the same assignment.
	 */
	public String getQiPuId() {
		return qipuId;
	}

	public void setQiPuId(String qipuId) {
		this.qipuId = qipuId;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getRoomOrder() {
		return roomOrder;
	}

	public void setRoomOrder(String roomOrder) {
		this.roomOrder = roomOrder;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMatchRoomId() {
		return matchRoomId;
	}

	public void setMatchRoomId(String matchRoomId) {
		this.matchRoomId = matchRoomId;
	}

	public String getNarrator1Name() {
		return narrator1Name;
	}

	public void setNarrator1Name(String narrator1Name) {
		this.narrator1Name = narrator1Name;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getNarrator2Name() {
		return narrator2Name;
	}

	public void setNarrator2Name(String narrator2Name) {
		this.narrator2Name = narrator2Name;
	}

	public String getNarrator3Name() {
		return narrator3Name;
	}

	public void setNarrator3Name(String narrator3Name) {
		this.narrator3Name = narrator3Name;
	}

	public String getNarrator1Pic() {
		return narrator1Pic;
	}

	public void setNarrator1Pic(String narrator1Pic) {
		this.narrator1Pic = narrator1Pic;
	}

	public String getNarrator2Pic() {
		return narrator2Pic;
	}

	public void setNarrator2Pic(String narrator2Pic) {
		this.narrator2Pic = narrator2Pic;
	}

	public String getNarrator3Pic() {
		return narrator3Pic;
	}

	public void setNarrator3Pic(String narrator3Pic) {
		this.narrator3Pic = narrator3Pic;
	}

	public void setLineInfos(List<String> lineInfos) {
		this.lineInfos = lineInfos;
	}

	public void setMatchRoomlang(String matchRoomlang) {
		this.matchRoomlang = matchRoomlang;
	}

	public void setQipuId(String qipuId) {
		this.qipuId = qipuId;
	}
}
