package com.quavinor.kan.model;

/**
 * Red packet share reply; nothing in it is read.
 */
public class ShareRedPacketSetEntity {
}
