/*
 * Gathers the parts of one content record into a single object: match data, pictures, jump
 * targets, play info, other counters, album, links, sport numbers, base and content info,
 * special-topic data and a list of related articles. Each part is held by reference and exposed
 * through a getter and setter. A part that was never set reads null, so callers must check before
 * going deeper, as in getPlayInfo().getVideo720Pm3u8(). origin, article_count and mDataTag are the
 * only plain strings.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;
import java.util.List;

public class RetDataBean implements Serializable
{

    private String origin;

    /**
     * This field is public and starts as an empty string, so unlike the other fields it reads null
     * only if null is assigned. It has no accessors.
     */
    public String mDataTag = "";
    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    private MatchBaseInfoBean matchBaseInfo;

    public MatchBaseInfoBean getMatchBaseInfo() {
        return matchBaseInfo;
    }

    public void setMatchBaseInfo(MatchBaseInfoBean matchBaseInfo) {
        this.matchBaseInfo = matchBaseInfo;
    }

    /**
     * This count is held as text under its underscore name and must be parsed before any
     * arithmetic.
     */
    private String article_count;
    public  String getArticle_count()

    {
        return article_count;
    }

    public void setArticle_count(String article_count)

    {
        this.article_count = article_count;
    }

    /**
     * The setter keeps the given reference, so edits made to that PicInfoBean afterwards are
     * visible through this record.
     */
    private PicInfoBean picInfo;


    public PicInfoBean getPicInfo()
    {
        return picInfo;
    }
    public void setPicInfo(PicInfoBean picInfo)
    {
        this.picInfo = picInfo;
    }

    private JumpInfoBean jumpInfo;

    public JumpInfoBean getJumpInfo()
    {
        return jumpInfo;
    }

    public void setJumpInfo(JumpInfoBean jumpInfo)
    {
        this.jumpInfo = jumpInfo;
    }

    private PlayInfoBean playInfo;
    public PlayInfoBean getPlayInfo()
    {
        return playInfo;
    }

    public void setPlayInfo(PlayInfoBean playInfo)
    {
        this.playInfo = playInfo;
    }

    private OtherInfoBean otherInfo;

    public OtherInfoBean getOtherInfo()
    {
        return otherInfo;
    }

    public void setOtherInfo(OtherInfoBean otherInfo)
    {
        this.otherInfo = otherInfo;
    }

    private AlbumInfoBean albumInfo;

    public AlbumInfoBean getAlbumInfo()
    {
        return albumInfo;
    }

    public void setAlbumInfo(AlbumInfoBean albumInfo)
    {
        this.albumInfo = albumInfo;
    }

    private RelatedLinkBean relatedLink;

    public RelatedLinkBean getRelatedLink()
    {
        return relatedLink;
    }

    public void setRelatedLink(RelatedLinkBean relatedLink)
    {
        this.relatedLink = relatedLink;
    }


    private SportNumberInfoBean sportNumberInfo;

    public SportNumberInfoBean getSportNumberInfo()
    {
        return sportNumberInfo;
    }

    public void setSportNumberInfo(SportNumberInfoBean sportNumberInfo)
    {
        this.sportNumberInfo = sportNumberInfo;
    }

    private CommonBaseInfoBean commonBaseInfo;

    public CommonBaseInfoBean getCommonBaseInfo()
    {
        return commonBaseInfo;
    }

    public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo)
    {
        this.commonBaseInfo = commonBaseInfo;
    }

    private ContentInfoBean contentInfo;

    public ContentInfoBean getContentInfo()
    {
        return contentInfo;
    }

    public void setContentInfo(ContentInfoBean contentInfo)
    {
        this.contentInfo = contentInfo;
    }

    private SpecialBaseInfoBean specialBaseInfo; //专题基本信息

    public SpecialBaseInfoBean getSpecialBaseInfo()
    {
        return specialBaseInfo;
    }

    public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo)
    {
        this.specialBaseInfo = specialBaseInfo;
    }

    /**
     * The setter keeps the caller's list itself, so later edits to that list appear here. The list
     * may also be null.
     */
    private List<RelatedArticleListBean> relatedArticleList; //专题相关文章

    public List<RelatedArticleListBean> getRelatedArticleList()
    {
        return relatedArticleList;
    }

    public void setRelatedArticleList(List<RelatedArticleListBean> relatedArticleList)
    {
        this.relatedArticleList = relatedArticleList;
    }

}
