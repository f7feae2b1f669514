package com.quavinor.kan.api.response;

/**
 * Reply of the project score call; nothing in it is read.
 */
public class ResProjectScore {
}
