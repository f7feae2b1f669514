package com.quavinor.kan.api.response;

/**
 * Reply of the browse-session call; nothing in it is read.
 */
public class ResBrowseSession {
}
