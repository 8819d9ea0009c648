/*
 * Parses one feed entry into the display fields of a news card: a JSON array whose first element
 * is the news item and whose optional second element is a match. parseModel2 is the entry point
 * and does all the work, while the single-object parseModel override is empty. The parse reads the
 * nested info objects in turn: ids and style, account, pictures, text, counts, then jump target.
 * It picks the inherited viewType and viewHeight from style, content type and image count. The
 * two-argument constructor prepares the inherited s23Str suffix, which parseModel2 appends to
 * jumpUri, so it must run first.
 */
package com.ixsatro.mobile.overseas.FirstModule.News.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotMatchModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYNewsModel extends TYBaseModel {
	
	public String title = "";
	public String iconUrl = "";
	public String iconUrl2 = "";
	public String iconUrl3 = "";
	public String hotStr = "";
	public String seeCountStr = "";
	public String videoDur = "";
	public String timeStr = "";
	public String jumpUri = "";
	public String contId = "";
	public String contentType = "";
	public String accountName = "";
	public String accountHead = "";
	public String accountId = "";
	public int accountNameWidth = 0;
	public int dzCount = 0;
	public int plCount = 0;
	public int fxCount = 0;
	public String dzStr = "";
	public String plStr = "";
	public String fxStr = "";
	public String desc = "";
	public int dzWidth = 0;
	public int plWidth = 0;
	public int fxWidth = 0;
	public String tagUrl = "";
	public String typeTagUrl = "";
	public boolean canPlay = false;
	public boolean isYYW = false;
	public String origin = "";
	public JSONObject shareInfo;
	public boolean isZan;
	public boolean addH = false;
	public String newTag = "";
	public boolean isTopViewShow = false;
	public String isTop = "";
	public String sportNoLevel;
	public boolean mIsTop;

	public TYHotMatchModel mam;
	
	public TYNewsModel(){
		
	}
	/**
	 * Builds a query suffix from the channel and content ids; the no-arg constructor leaves s23Str
	 * untouched.
	 */
	public TYNewsModel(String chid, String contId){
		s23Str = "&s2=war_report&s3=" + contId + "&s4=news&chid=" + chid;
	}

	public void parseModel2(JSONArray array){
		JSONObject json = null;
		try{
			// A null or empty array returns at once, so every field keeps its default.
			if(array == null || array.length() <= 0)
				return;
			json = array.getJSONObject(0);//新闻
			isTop = RSEngine.getString("isTop");
			JSONObject commonBaseInfo = RSEngine.getJObj(json, "commonBaseInfo");
			// Defaults to 1 when commonBaseInfo is absent, so the single-image layout branch is
			// taken.
			int style = 1;
			if(commonBaseInfo != null){
				contId = RSEngine.getString(commonBaseInfo, "value");
				contentType = RSEngine.getString(commonBaseInfo, "type");
				style = RSEngine.getInt(commonBaseInfo, "style");
				newTag = RSEngine.getString(commonBaseInfo, "newTag");
			}
			
			origin = RSEngine.getString(json, "origin");
			
			JSONObject sportInfo = RSEngine.getJObj(json, "sportNumberInfo");
			
			if(sportInfo != null){
				// The name is shortened to fit SCREEN_VALUE(200), using the same 24/true text
				// settings later used to measure accountNameWidth.
				accountName = TYFMCountStrUtil.getMaxAccName(RSEngine.getString(sportInfo, "sportName"), RSScreenUtils.SCREEN_VALUE(200), 24, true);
				
				accountHead = RSEngine.getString(sportInfo, "userHeadPic");
				accountId = RSEngine.getString(sportInfo, "sportNo");
				accountNameWidth = RSEngine.getTextWidth(accountName, 24, true);
				sportNoLevel = RSEngine.getString(sportInfo,"sportNoLevel");
			}
			
			JSONObject picInfo = RSEngine.getJObj(json, "picInfo");
			boolean hasImg = false;
			if(picInfo != null){
				tagUrl = RSEngine.getString(picInfo, "payTypeMarker");
				// The pay-type marker wins, and the custom marker is used only when it is empty.
				if(tagUrl.length() == 0)
					tagUrl = RSEngine.getString(picInfo, "customTypeMarker");
				
				typeTagUrl = RSEngine.getString(picInfo, "contentTypeMarker");
				
				String recommendPic1 = RSEngine.getString(picInfo, "recommendPic1");
				String recommendPic2 = RSEngine.getString(picInfo, "recommendPic2");
				String recommendPic3 = RSEngine.getString(picInfo, "recommendPic3");
				
				// For any other style, the three-image form is used only when both the second and
				// third pictures are non-empty; only then is hasImg set, which later selects the
				// taller 90005 layout.
				if(style == 1){ // 资讯新闻的style=1是单张
					iconUrl = TYFMCountStrUtil.getIconUrl(recommendPic1, true);
				}else{
					iconUrl = TYFMCountStrUtil.getIconUrl(recommendPic1, false);
					if(recommendPic2.length() > 0 && recommendPic3.length() > 0){
						iconUrl2 = TYFMCountStrUtil.getIconUrl(recommendPic2, false);
						iconUrl3 = TYFMCountStrUtil.getIconUrl(recommendPic3, false);
						hasImg = true;
					}
				}
			}
			
			JSONObject specialBaseInfo = RSEngine.getJObj(json, "specialBaseInfo");
			
			if(specialBaseInfo != null){
				title = RSEngine.getString(specialBaseInfo, "title");
				videoDur = RSEngine.getString(specialBaseInfo, "playTime");
				timeStr = RSEngine.getString(specialBaseInfo, "publishTimeStamp");
				if(contentType.toLowerCase().equals("a")){
					desc = RSEngine.getString(specialBaseInfo, "specialBaseInfo");
				}
			}
			
			
			// Decides whether count text widths are measured, or set to -1 to mark counts as not
			// shown.
			boolean needCount = false;
			// Style 1 or 10 always gives height 502, as video (90003) or not (90007); e.g. style
			// 2, type "A", three pictures lowercases to "a" and gives 90005 at 370; the same
			// without pictures gives 90004 at 208.
			if(style == 1 || style == 10){
				if(contentType.toLowerCase().equals("v")){
					viewType = "90003";
					canPlay = true;
				}else{
					viewType = "90007";
				}
				
				viewHeight = RSScreenUtils.SCREEN_VALUE(502);
				
				needCount = true;
			}else if(contentType.toLowerCase().equals("v")){
				viewType = "90004";
				canPlay = true;
				viewHeight = RSScreenUtils.SCREEN_VALUE(208);
				needCount = true;
			}else if(contentType.toLowerCase().equals("a")){
				if(hasImg){
					viewType = "90005";
					viewHeight = RSScreenUtils.SCREEN_VALUE(370);
				}else{
					viewType = "90004";
					viewHeight = RSScreenUtils.SCREEN_VALUE(208);
				}
				needCount = true;
			}else{
				viewType = "90004";
				viewHeight = RSScreenUtils.SCREEN_VALUE(208);
			}
			
			JSONObject otherInfo = RSEngine.getJObj(json, "otherInfo");
			if(otherInfo != null){
				dzCount = RSEngine.getInt(otherInfo, "likeNum");
				plCount = RSEngine.getInt(otherInfo, "commentNum");
				fxCount = RSEngine.getInt(otherInfo, "shareNum");
				
				// Only feeds the hot label text and is not kept as a field.
				int hotNum = RSEngine.getInt(otherInfo, "hotNum");
				
				shareInfo = RSEngine.getJObj(otherInfo, "shareInfo");
				
				hotStr = TYFMCountStrUtil.getCountString(hotNum, "热度");
				dzStr = TYFMCountStrUtil.getCountString(dzCount);
				plStr = TYFMCountStrUtil.getCountString(plCount);
				fxStr = TYFMCountStrUtil.getCountString(fxCount);
				// An empty count string keeps its width at 0. The widths also stay 0 when
				// otherInfo is missing, whatever needCount is.
				if(needCount){
					if(dzStr.length() > 0)
						dzWidth = RSEngine.getTextWidth(dzStr, 24, true);
					
					if(plStr.length() > 0)
						plWidth = RSEngine.getTextWidth(plStr, 24, true);
					
					if(fxStr.length() > 0)
						fxWidth = RSEngine.getTextWidth(fxStr, 24, true);
				}else{
					dzWidth = -1;
					plWidth = -1;
					fxWidth = -1;
				}
			}
			JSONObject jmpinfo = RSEngine.getJObj(json, "jumpInfo");
			if(jmpinfo != null){
				jumpUri = RSEngine.getString(jmpinfo, "ixsatroAndroidUri");
				// The auto-skip flag and s23Str suffix are appended only when jumpInfo exists;
				// otherwise jumpUri stays empty.
				jumpUri +=  "&autoSkip=1";
				jumpUri +=  s23Str;
			}
			// The second element is parsed as a match only when the array has exactly two
			// elements; longer arrays skip it.
			if(array.length()==2){//比赛
				JSONObject mat = array.getJSONObject(1);
				parseMatch(mat);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing; callers must use parseModel2 to fill this model.
	 */
	@Override
	public void parseModel(JSONObject json) {
		
	}
	/**
	 * Reads the highlight and review flags from matchBaseInfo and then builds mam from the whole
	 * match object; exceptions are swallowed silently.
	 */
	public void parseMatch(JSONObject topJson){

		try {
			JSONObject MatchBaseInfo = RSEngine.getJObj(topJson, "matchBaseInfo");
			int isHighlight = RSEngine.getInt(MatchBaseInfo, "isHighlight");
			// 回放
			int isReview = RSEngine.getInt(MatchBaseInfo, "isReview");
			JSONArray foot = new JSONArray();
			// Each flag equal to 1 adds an entry with a label, its entry URI from topJson, a
			// numeric tag and a drawable icon.
			if(isHighlight == 1){
				JSONObject item = new JSONObject();
				item.put("name", "集錦");
				item.put("uri", RSEngine.getString(topJson, "highlightEnter"));
				item.put("tag", 3302);
				item.put("icon", R.drawable.hot_jj_icon);
				foot.put(item);
			}
			if(isReview == 1){
				JSONObject item = new JSONObject();
				item.put("name", "回放");
				item.put("uri", RSEngine.getString(topJson, "reviewEnter"));
				item.put("tag", 3303);
				item.put("icon", R.drawable.hot_hf_icon);
				foot.put(item);
			}
			List<TYBaseModel> mAdapterModels = new ArrayList<>();
			// Replaced on every call; if parseModel throws, mam keeps the partly parsed object.
			mam = new TYHotMatchModel();
			mam.parseModel(topJson);
		} catch (Exception e) {

		}
	}
}
