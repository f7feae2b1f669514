package com.quavinor.kan.model;

/**
 * One of the user's comments; nothing in it is read.
 */
public class MineCommentEntity {
}
