package com.quavinor.kan.model;

/**
 * Follow reply; nothing in it is read.
 */
public class UserFollow {
}
