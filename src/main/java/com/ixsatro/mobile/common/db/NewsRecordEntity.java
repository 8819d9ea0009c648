package com.ixsatro.mobile.common.db;

/**
 * A news item (article or match) the user has opened, kept in the table news_read_record.
 */
public class NewsRecordEntity {

    private final String newsId;
    private final long createTime;

    public NewsRecordEntity(String newsId) {
        this.newsId = newsId;
        this.createTime = System.currentTimeMillis();
    }

    public String getNewsId() {
        return newsId;
    }

    public long getCreateTime() {
        return createTime;
    }
}
