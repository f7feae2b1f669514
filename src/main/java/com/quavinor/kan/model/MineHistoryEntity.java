package com.quavinor.kan.model;

/**
 * 我的足迹
 */
public class MineHistoryEntity {
    /**
     * id
     */
    private int id;
    /**
     * 用户ID
     */
    private int userId;
    /**
     * 项目ID
     */
    private int projectId;
    /**
     * 演出ID
     */
    private int sessionId;
}
