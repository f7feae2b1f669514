package com.quavinor.kan.model;

/**
 * Share payload of a project: the same keys as ShareData.
 */
public class ShareEntity extends ShareData {
}
