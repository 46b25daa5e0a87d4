/*
 * Holds one record of 22 private fields, each with a setter and a getter. Ids and counts are ints;
 * names, text, paths and addresses are strings; shrTime is a ShrTime object. No method validates
 * or links values, so setters accept anything and getters return the last value stored.
 */
package com.peldevex.app.android.bean;

public class ShrLog {

    /**
     * Ten int fields (id, readCount, status, userId and the shr ids) default to 0 when never set,
     * so 0 cannot be told apart from an absent value.
     */
    private int id;
    private String imgPath;
    private String imgUrl;
    /**
     * params is a single String, and any structure inside it is left to callers to build and
     * parse.
     */
    private String params;
    private int readCount;
    /**
     * Each shr id has a matching name field, such as shrBusinessTypeId with shrBusinessTypeName,
     * and the two are set separately, so nothing keeps them consistent.
     */
    private int shrBusinessTypeId;
    private String shrBusinessTypeName;
    private int shrChannelId;
    private int shrInfoId;
    private int shrModeId;
    private String shrModeName;
    /**
     * shrTime is an object reference and is null until setShrTime is called.
     */
    private ShrTime shrTime;
    private int shrTypeId;
    private String shrTypeName;
    private int shrWayId;
    private String shrWayName;
    private int status;
    private String target;
    private String text;
    private String title;
    private String url;
    private int userId;

    /**
     * Setters assign without checks, and getters return the stored value or reference.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }

    /**
     * setReadCount stores any int, negatives included, since no range is enforced.
     */
    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setShrBusinessTypeId(int shrBusinessTypeId) {
        this.shrBusinessTypeId = shrBusinessTypeId;
    }

    public int getShrBusinessTypeId() {
        return shrBusinessTypeId;
    }

    public void setShrBusinessTypeName(String shrBusinessTypeName) {
        this.shrBusinessTypeName = shrBusinessTypeName;
    }

    public String getShrBusinessTypeName() {
        return shrBusinessTypeName;
    }

    public void setShrChannelId(int shrChannelId) {
        this.shrChannelId = shrChannelId;
    }

    public int getShrChannelId() {
        return shrChannelId;
    }

    public void setShrInfoId(int shrInfoId) {
        this.shrInfoId = shrInfoId;
    }

    public int getShrInfoId() {
        return shrInfoId;
    }

    public void setShrModeId(int shrModeId) {
        this.shrModeId = shrModeId;
    }

    public int getShrModeId() {
        return shrModeId;
    }

    public void setShrModeName(String shrModeName) {
        this.shrModeName = shrModeName;
    }

    public String getShrModeName() {
        return shrModeName;
    }

    /**
     * The ShrTime object is kept, not copied, so later changes made to it through another
     * reference show up here too.
     */
    public void setShrTime(ShrTime shrTime) {
        this.shrTime = shrTime;
    }

    public ShrTime getShrTime() {
        return shrTime;
    }

    public void setShrTypeId(int shrTypeId) {
        this.shrTypeId = shrTypeId;
    }

    public int getShrTypeId() {
        return shrTypeId;
    }

    public void setShrTypeName(String shrTypeName) {
        this.shrTypeName = shrTypeName;
    }

    public String getShrTypeName() {
        return shrTypeName;
    }

    public void setShrWayId(int shrWayId) {
        this.shrWayId = shrWayId;
    }

    public int getShrWayId() {
        return shrWayId;
    }

    public void setShrWayName(String shrWayName) {
        this.shrWayName = shrWayName;
    }

    public String getShrWayName() {
        return shrWayName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

}
