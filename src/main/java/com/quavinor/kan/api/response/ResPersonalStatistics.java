/*
 * Personal statistics response carrying five int values for the user centre, each read and written
 * through its own getter and setter.
 */
package com.quavinor.kan.api.response;

public class ResPersonalStatistics {
    /**
     * All five fields are primitive ints, so a missing value reads as 0 and cannot be told apart
     * from a real zero.
     */
    private int followNum;          // 关注数量
    private int orderNum;           // 订单数量
    private int collectionNum;      // 收藏数量
    /**
     * Unlike the other four fields, this holds an order status rather than a count, and its
     * allowed values are not defined here.
     */
    private int orderStatus;        // 记录订单状态
    private int projectNum;         // 项目数量

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(int projectNum) {
        this.projectNum = projectNum;
    }
}
