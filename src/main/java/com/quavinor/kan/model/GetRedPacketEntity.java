package com.quavinor.kan.model;

/**
 * Red packet reply; nothing in it is read.
 */
public class GetRedPacketEntity {
}
