package com.quavinor.kan.model;

/**
 * A reply under a comment: a comment of the same shape.
 */
public class CommentsChildEntity extends CommentsEntity {
}
