/*
 * Carries the live room response: retData bundles share info, the room and its camera list. The
 * nested classes are Serializable, so the entity can travel as an Intent extra, as
 * LandscapeRoomActivity's request reads it back. Room and Camera store display and screenMode as
 * raw strings, and their getters turn them into the DISPLAY and SCREEN_MODE enums. Only the exact
 * code "1" maps to VALID or LANDSCAPE; any other value, including null, falls back to INVALID or
 * PORTRAIT.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间信息
 * 
 */
public class LiveRoomEntity extends SSBaseEntity{
	/**
	 * Null until set; LandscapeRoomActivity reads room from it without a null check.
	 */
	private RetData retData;
	
	public RetData getRetData() {
		return retData;
	}
	public void setRetData(RetData retData) {
		this.retData = retData;
	}
	
	public static class RetData  implements Serializable{
		private ShareEntity share;
		private Room room;
		/**
		 * May be null when the response has no cameras; it is not defaulted to an empty list.
		 */
		private List<Camera> camera_list;
		public ShareEntity getShare() {
			return share;
		}
		public void setShare(ShareEntity share) {
			this.share = share;
		}
		public Room getRoom() {
			return room;
		}
		public void setRoom(Room room) {
			this.room = room;
		}
		public List<Camera> getCamera_list() {
			return camera_list;
		}
		public void setCamera_list(List<Camera> camera_list) {
			this.camera_list = camera_list;
		}
	}
	
	public static class Room implements Serializable{
		private String chartId;
		/**
		 * LandscapeRoomActivity uses this as the faded chat background in portrait, skipping the
		 * load when it is empty.
		 */
		private String chartImg;
		private String createtime;
		private String roomDesc;
		private int roomId;
		private String display;
		private String roomImg;
		private String roomName;
		private String teamId;
		private String teamName;
		
		public String getChartId() {
			return chartId;
		}
		public void setChartId(String chartId) {
			this.chartId = chartId;
		}
		public String getChartImg() {
			return chartImg;
		}
		public void setChartImg(String chartImg) {
			this.chartImg = chartImg;
		}
		public String getCreatetime() {
			return createtime;
		}
		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}
		public String getRoomDesc() {
			return roomDesc;
		}
		public void setRoomDesc(String roomDesc) {
			this.roomDesc = roomDesc;
		}
		public int getRoomId() {
			return roomId;
		}
		public void setRoomId(int roomId) {
			this.roomId = roomId;
		}
		/**
		 * The setter takes the raw string while this getter returns the enum; e.g. "1" gives
		 * VALID, and "0", "" or null give INVALID.
		 */
		public DISPLAY getDisplay() {
			return DISPLAY.get(display);
		}
		public void setDisplay(String display) {
			this.display = display;
		}
		public String getRoomImg() {
			return roomImg;
		}
		public void setRoomImg(String roomImg) {
			this.roomImg = roomImg;
		}
		public String getRoomName() {
			return roomName;
		}
		public void setRoomName(String roomName) {
			this.roomName = roomName;
		}
		public String getTeamId() {
			return teamId;
		}
		public void setTeamId(String teamId) {
			this.teamId = teamId;
		}
		public String getTeamName() {
			return teamName;
		}
		public void setTeamName(String teamName) {
			this.teamName = teamName;
		}
	}
	
	public static class Camera implements Serializable {
		private int anchorId;
		private int cameraId;
		private String cameraName;
		private String display;
		private String createtime;
		private int roomId;
		private String screenMode;
		private String url;
		/**
		 * Kept as the raw string with no enum mapping.
		 */
		private String default_camera;
		
		public int getAnchorId() {
			return anchorId;
		}
		public void setAnchorId(int anchorId) {
			this.anchorId = anchorId;
		}
		public int getCameraId() {
			return cameraId;
		}
		public void setCameraId(int cameraId) {
			this.cameraId = cameraId;
		}
		public String getCameraName() {
			return cameraName;
		}
		public void setCameraName(String cameraName) {
			this.cameraName = cameraName;
		}
		public DISPLAY getDisplay() {
			return DISPLAY.get(display);
		}
		public void setDisplay(String display) {
			this.display = display;
		}
		public String getCreatetime() {
			return createtime;
		}
		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}
		
		public int getRoomId() {
			return roomId;
		}
		public void setRoomId(int roomId) {
			this.roomId = roomId;
		}
		/**
		 * e.g. "1" gives LANDSCAPE; "0", null or any unknown code gives PORTRAIT.
		 */
		public SCREEN_MODE getScreenMode() {
			return SCREEN_MODE.get(screenMode);
		}
		public void setScreenMode(String screenMode) {
			this.screenMode = screenMode;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getDefault_camera() {
			return default_camera;
		}
		public void setDefault_camera(String default_camera) {
			this.default_camera = default_camera;
		}
		
	}
	
	/**
	 * The get lookup is package-private, so only classes in this package can map raw codes;
	 * getName returns the code for the reverse direction.
	 */
	public enum SCREEN_MODE {
		LANDSCAPE("1"), PORTRAIT("0");
		private String name;
		private SCREEN_MODE(String name) {
			this.name = name;
		};
		
		static SCREEN_MODE get(String name) {
			// The constant's name is on the left of equals, so a null input safely falls through
			// to PORTRAIT.
			if(LANDSCAPE.name.equals(name)) {
				return LANDSCAPE;
			}
			return PORTRAIT;
		}
		public String getName() {
			return name;
		}
	}
	
	/**
	 * Unlike SCREEN_MODE, there is no public accessor for the code string.
	 */
	public enum DISPLAY {
		VALID("1"), INVALID("0");
		private String name;
		private DISPLAY(String name) {
			this.name = name;
		};
		
		static DISPLAY get(String name) {
			// Same null-safe comparison as SCREEN_MODE; anything but "1" falls through to INVALID.
			if(VALID.name.equals(name)) {
				return VALID;
			}
			return INVALID;
		}
	}
}
