package com.quavinor.kan.model;

/**
 * Share payload of a discovery info item (ResShareDiscoveryInfo.mshare): the same keys as ShareData.
 */
public class ShareDiscoveryInfo extends ShareData {
}
