package com.quavinor.kan.api.response;

/**
 * Reply of the openfire user name call; nothing in it is read.
 */
public class ResOpenfireUserName {
}
