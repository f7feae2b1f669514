package com.quavinor.kan.api.response;

/**
 * Reply of the city list call; nothing in it is read.
 */
public class ResCityList {
}
