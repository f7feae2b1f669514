/*
 * Holds a show's detail reply parsed from JSON: the session entity, an introduction with cover
 * data, a list of preview videos, three counters and a follow flag. ShowIntroduce and VideoItem
 * are public static nested beans, so other replies such as ResProjectDetail hold the same shapes.
 * Every field is filled through its setter; absent numbers stay 0 and absent objects or lists stay
 * null.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.ShowDetailEntity;
import java.util.List;

/**
 * Show detail reply; isFollow is 0/1.
 */
public class ResShowDetail {
    /**
     * The session here is a ShowDetailEntity, while ResProjectDetail's sessions are
     * LiveShowEntity.
     */
    private ShowDetailEntity session;
    private ShowIntroduce showIntroduce;
    private List<VideoItem> videoList;
    /**
     * The browse, follow and praise counts as sent; any that are absent parse as 0.
     */
    private int browseNum;
    private int followNum;
    private int praiseNum;
    private int isFollow;

    /** Introduction and cover of the show. */
    public static class ShowIntroduce {
        /**
         * Shares its name with the outer field holding this object, so the key showIntroduce
         * appears both as the outer object and as a string inside it.
         */
        private String showIntroduce;
        /**
         * A second text form of the introduction, parsed independently of showIntroduce.
         */
        private String showIntroduceText;
        /**
         * Two separate image references, a poster URL and a cover path, each filled from its own
         * key.
         */
        private String posterUrl;
        private String coverPath;
        /**
         * Cover width and height as sent. Both default to 0 when missing, so a ratio such as
         * 720/1280 can only be taken once both are non-zero.
         */
        private int coverWidth;
        private int coverHeight;
        private String landscapeUrl;

        public String getShowIntroduce() {
            return showIntroduce;
        }

        public void setShowIntroduce(String showIntroduce) {
            this.showIntroduce = showIntroduce;
        }

        public String getShowIntroduceText() {
            return showIntroduceText;
        }

        public void setShowIntroduceText(String showIntroduceText) {
            this.showIntroduceText = showIntroduceText;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public int getCoverWidth() {
            return coverWidth;
        }

        public void setCoverWidth(int coverWidth) {
            this.coverWidth = coverWidth;
        }

        public int getCoverHeight() {
            return coverHeight;
        }

        public void setCoverHeight(int coverHeight) {
            this.coverHeight = coverHeight;
        }

        public String getLandscapeUrl() {
            return landscapeUrl;
        }

        public void setLandscapeUrl(String landscapeUrl) {
            this.landscapeUrl = landscapeUrl;
        }
    }

    /** A preview video, also parsed by Gson. */
    public static class VideoItem {
        /**
         * Neither field is annotated, so Gson, which maps by field name, and fastjson, which maps
         * by setter, read the same keys picUrl and videoUrl.
         */
        private String picUrl;
        private String videoUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    public ShowDetailEntity getSession() {
        return session;
    }

    public void setSession(ShowDetailEntity session) {
        this.session = session;
    }

    public ShowIntroduce getShowIntroduce() {
        return showIntroduce;
    }

    public void setShowIntroduce(ShowIntroduce showIntroduce) {
        this.showIntroduce = showIntroduce;
    }

    public List<VideoItem> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoItem> videoList) {
        this.videoList = videoList;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
