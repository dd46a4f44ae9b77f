package com.hn.union.hnu.spg.model;

/**
 * Stand-in for the HN union core's PayInfo; nothing calls a member.
 */
public class PayInfo {
}
