package com.quavinor.kan.model;

/**
 * A help document; nothing in it is read.
 */
public class HelpEntity {
}
