/*
 * Models a record with room name, topic, counts, times and status, one embedded user and a list of
 * media entries, all through plain getters and setters. Of the three types here, only the nested
 * media entry crosses Parcel boundaries: its writeToParcel writes seven fields in one sequence,
 * and its Parcel constructor, reached via CREATOR, reads them back in that same sequence. The
 * outer class and the user type only hold data in memory and have no parcel code.
 */
package com.quavinor.kan.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServerMcgEntity {

    /**
     * Primitive counters and ids such as this one are 0 until set, never null.
     */
    private int barrageNum;
    /**
     * createTime and time are separate long fields. Each has its own getter and setter, and
     * nothing here links them.
     */
    private long createTime;
    private String roomName;
    private String topic;
    private String topicType;
    private int matGroupId;
    private long time;

    /**
     * Null until setUserInfo is called. The getter returns the stored reference itself.
     */
    private UserInfoEntity userInfo;
    private String desc;
    private int status;

    /**
     * Kept by reference: setMatIdList stores the caller's list and getMatIdList returns that same
     * list, so a change made through either side shows in both. It is null until set.
     */
    private List<MatIdListEntity> matIdList;

    public int getBarrageNum() {
        return barrageNum;
    }

    public void setBarrageNum(int barrageNum) {
        this.barrageNum = barrageNum;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setMatGroupId(int matGroupId) {
        this.matGroupId = matGroupId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setMatIdList(List<MatIdListEntity> matIdList) {
        this.matIdList = matIdList;
    }

    public String getTopic() {
        return topic;
    }

    public int getMatGroupId() {
        return matGroupId;
    }

    public long getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }

    public String getTopicType() {
        return topicType;
    }

    public int getStatus() {
        return status;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public List<MatIdListEntity> getMatIdList() {
        return matIdList;
    }

    @Override
    public String toString() {
        // Shows only topic, topicType, matGroupId, time, desc and status. The counts, room name,
        // createTime, user and media list do not appear in the output.
        return "ServerMcgEntity{" +
                "topic='" + topic + '\'' +
                ", topicType='" + topicType + '\'' +
                ", matGroupId=" + matGroupId +
                ", time=" + time +
                ", desc='" + desc + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Holds a user's id, name and icon string. It does not implement Parcelable, so it cannot be
     * written to a Parcel as it stands.
     */
    public static class UserInfoEntity {
        /**
         * 0 when unset. userName and userIcon are null when unset.
         */
        private int userId;
        private String userName;
        private String userIcon;

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        @Override
        public String toString() {
            return "UserInfoEntity{" +
                    "userId=" + userId +
                    ", userName='" + userName + '\'' +
                    ", userIcon='" + userIcon + '\'' +
                    '}';
        }
    }

    /**
     * One media entry with id, thumbnail, MIME type, duration, two URL strings and a collected
     * flag. It can be parcelled on its own or as part of a list, through its CREATOR.
     */
    public static class MatIdListEntity implements Parcelable {
        /**
         * id and duration are boxed so they can be null. Both go through writeValue and readValue,
         * which carry a null marker.
         */
        private Integer id;
        private String thumbnail;
        private String mimeType;
        private Integer duration;
        private String url;
        private String urlH;
        /**
         * Primitive int flag, written with writeInt. It is 0 when unset, and the code sets no
         * range on it.
         */
        private int isCollected;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Sequence here must match the constructor below read for read. Moving one line on
            // either side alone misaligns every later field.
            dest.writeValue(this.id);
            dest.writeString(this.thumbnail);
            dest.writeString(this.mimeType);
            dest.writeValue(this.duration);
            dest.writeString(this.url);
            dest.writeString(this.urlH);
            dest.writeInt(this.isCollected);
        }

        /**
         * Leaves id, duration and all strings null, and isCollected 0.
         */
        public MatIdListEntity() {
        }

        protected MatIdListEntity(Parcel in) {
            // readValue returns null when a null marker was written, otherwise the Integer, so the
            // cast holds for both cases.
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.thumbnail = in.readString();
            this.mimeType = in.readString();
            this.duration = (Integer) in.readValue(Integer.class.getClassLoader());
            this.url = in.readString();
            this.urlH = in.readString();
            // Last read matches the last write, so the whole entry is consumed and the next item
            // in the parcel starts cleanly.
            this.isCollected = in.readInt();
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public Integer getDuration() {
            return duration;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlH() {
            return urlH;
        }

        public void setUrlH(String urlH) {
            this.urlH = urlH;
        }

        public int getIsCollected() {
            return isCollected;
        }

        public void setIsCollected(int isCollected) {
            this.isCollected = isCollected;
        }

        /**
         * Android looks up this public static final CREATOR field by reflection to rebuild
         * entries, including when a list of them is read back from a parcel.
         */
        public static final Creator<MatIdListEntity> CREATOR = new Creator<MatIdListEntity>() {
            @Override
            public MatIdListEntity createFromParcel(Parcel source) {
                return new MatIdListEntity(source);
            }

            @Override
            public MatIdListEntity[] newArray(int size) {
                return new MatIdListEntity[size];
            }
        };

        @Override
        public String toString() {
            // Unlike the outer toString, this includes every field of the entry. Null strings
            // print as 'null'.
            return "MatIdListEntity{" +
                    "id=" + id +
                    ", thumbnail='" + thumbnail + '\'' +
                    ", mimeType='" + mimeType + '\'' +
                    ", duration=" + duration +
                    ", url='" + url + '\'' +
                    ", urlH='" + urlH + '\'' +
                    ", isCollected=" + isCollected +
                    '}';
        }
    }
}
