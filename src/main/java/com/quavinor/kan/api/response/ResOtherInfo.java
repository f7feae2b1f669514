package com.quavinor.kan.api.response;

/**
 * Reply of the other-user info call; nothing in it is read.
 */
public class ResOtherInfo {
}
